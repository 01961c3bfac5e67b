/*
 * Shows the function tab from the match alone. Setters record a dirty bit and request a rebind,
 * and executeBindings reads the offer type, description and optional start date and writes them to
 * three texts. The view model is stored and marks bit 0x2, but no branch of executeBindings tests
 * that bit, so setting it alone leaves the views unchanged.
 */
package com.velsazo.mijnstucommapp.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;

import com.velsazo.mijnstucommapp.basescreen.BindingAdapters;
import com.velsazo.mijnstucommapp.controller.screens.talent.detail.TalentDetailViewModel;
import com.velsazo.mijnstucommapp.models.talent.Match;
import com.velsazo.mijnstucommapp.util.ResourceUtils;
import com.velsazo.mijntio.R;

/**
 * Binds the function tab of the talent detail screen: the kind of offer, its description and,
 * when known, the start date. Variables: 25 match, 58 view model. Dirty bits: 0x1 match, 0x2 view
 * model, 0x4 full rebind.
 */
public class TalentDetailSubviewTabFunctionBinding extends TalentDetailBinding2 {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        // The image view has an id but no bound expression, so it is located through this table
        // and lands in slot 4.
        sViewsWithIds.put(R.id.iv_talent_detail_function, 4);
    }

    @NonNull
    private final LinearLayout mboundView0;
    @NonNull
    private final TextView mboundView2;
    @NonNull
    private final TextView mboundView3;

    private long mDirtyFlags = -1L;

    public TalentDetailSubviewTabFunctionBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // Five slots: 0 the root, 1 the title, 2 the description, 3 the start date and 4 the image
        // found by id.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }

    private TalentDetailSubviewTabFunctionBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (ImageView) bindings[4]
            , (TextView) bindings[1]
            );
        this.mboundView0 = (LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.titleText.setTag(null);
        this.mboundView2 = (TextView) bindings[2];
        this.mboundView2.setTag(null);
        this.mboundView3 = (TextView) bindings[3];
        this.mboundView3.setTag(null);
        setRootTag(root);
        // Starts the first pass; the field's initial -1 is replaced here by the full-rebind bit
        // 0x4.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x4L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Other ids return false; a value of the wrong type fails the cast.
        if (25 == variableId) {
            setMatch((Match) variable);
        }
        else if (58 == variableId) {
            setViewModel((TalentDetailViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setMatch(@Nullable Match Match) {
        this.match = Match;
        synchronized(this) {
            // Set under the same lock that executeBindings uses to take and clear the bits.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(25);
        super.requestRebind();
    }

    @Override
    public void setViewModel(@Nullable TalentDetailViewModel ViewModel) {
        this.viewModel = ViewModel;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(58);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Nothing observable is registered, so this never reports a change.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Taken and reset together, so a setter called during the pass triggers another pass
            // instead of being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        Match match = this.match;
        String offerType = null;
        String description = null;
        String startDate = null;

        // 0x5 is the match or full-rebind bit. A null match leaves all three values null and
        // clears the texts.
        if ((dirtyFlags & 0x5L) != 0 && match != null) {
                offerType = match.getJobOfferType();
                description = match.getDescription();
                // The date is formatted only when it exists. Example: a match with no start date
                // leaves startDate null, so the third text is cleared and hidden.
                if (match.getDateStart() != null) {
                    startDate = ResourceUtils.getFormattedString(R.string.talent_detail_start_date, match.getDateStart());
                }
        }
        // batch finished
        if ((dirtyFlags & 0x5L) != 0) {
            TextViewBindingAdapter.setText(this.titleText, offerType);
            TextViewBindingAdapter.setText(this.mboundView2, description);
            TextViewBindingAdapter.setText(this.mboundView3, startDate);
            // Visibility uses the same null test that chose the text, so an empty date row never
            // shows.
            BindingAdapters.setVisible(this.mboundView3, startDate != null);
        }
    }
}
