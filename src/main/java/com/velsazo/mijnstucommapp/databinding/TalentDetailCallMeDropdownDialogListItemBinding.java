/*
 * Renders one option row of the call-time dialog from three plain variables instead of observed
 * LiveData, so nothing updates unless a setter is called. Each setter stores its value, sets its
 * dirty bit and requests a rebind. executeBindings then updates the title, the icon and the text
 * colour as those bits require. A click on the row hands the stored item to the view model's
 * onPreferenceSelected.
 */
package com.velsazo.mijnstucommapp.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;

import com.velsazo.mijnstucommapp.basescreen.BindingAdapters;
import com.velsazo.mijnstucommapp.controller.screens.talent.detail.call_me.TalentCallMeViewModel;
import com.velsazo.mijntio.R;

/**
 * Binds one row of the dialog choosing when to be called: the preference text, marked with the
 * check icon and the selected colour when it is the selected one. A click selects it. Variables:
 * 23 preference, 43 selected, 58 view model. Dirty bits: 0x1 preference, 0x2 selected, 0x4 view
 * model, 0x8 full rebind.
 */
public class TalentDetailCallMeDropdownDialogListItemBinding extends ViewDataBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * With no ids to look up, mapBindings finds all three views (root 0, title 1, icon 2) by their
     * binding tags.
     */
    @Nullable
    private static final SparseIntArray sViewsWithIds = null;

    @NonNull
    public final TextView titleText;
    @NonNull
    public final ImageView icon;

    @NonNull
    private final RelativeLayout mboundView0;

    @Nullable
    protected String mItem;
    @Nullable
    protected Boolean mSelected;
    @Nullable
    protected TalentCallMeViewModel mViewModel;

    /**
     * Reads mItem and mViewModel at click time; the click is ignored until both have been set to
     * non-null values.
     */
    private final View.OnClickListener mCallback;

    private long mDirtyFlags = -1L;

    public TalentDetailCallMeDropdownDialogListItemBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }

    private TalentDetailCallMeDropdownDialogListItemBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // A local field count of 0: this row observes no LiveData, which is why onFieldChange
        // always returns false.
        super(bindingComponent, root, 0);
        this.titleText = (TextView) bindings[1];
        this.titleText.setTag(null);
        this.icon = (ImageView) bindings[2];
        this.icon.setTag(null);
        this.mboundView0 = (RelativeLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        mCallback = v -> {
            TalentCallMeViewModel viewModel = mViewModel;
            String item = mItem;
            if (viewModel != null && item != null) {
                viewModel.onPreferenceSelected(item);
            }
        };
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Every mask below contains 0x8, so the first pass after construction sets the
                // click listener, the text and the selected look.
                mDirtyFlags = 0x8L;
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
        // Ids 23, 43 and 58 map to the three setters; any other id is rejected with false.
        boolean variableSet = true;
        if (23 == variableId) {
            setItem((String) variable);
        }
        else if (43 == variableId) {
            setSelected((Boolean) variable);
        }
        else if (58 == variableId) {
            setViewModel((TalentCallMeViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setItem(@Nullable String Item) {
        this.mItem = Item;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(23);
        super.requestRebind();
    }

    public void setSelected(@Nullable Boolean Selected) {
        this.mSelected = Selected;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(43);
        super.requestRebind();
    }

    public void setViewModel(@Nullable TalentCallMeViewModel ViewModel) {
        this.mViewModel = ViewModel;
        synchronized(this) {
            // Bit 0x4 is in no mask of executeBindings: a new view model changes nothing shown,
            // only where the click goes.
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(58);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        String item = mItem;
        // A null selection renders as not selected.
        boolean selected = ViewDataBinding.safeUnbox(mSelected);
        // batch finished
        if ((dirtyFlags & 0x8L) != 0) {
            this.mboundView0.setOnClickListener(mCallback);
        }
        // Example: setSelected(true) alone gives dirtyFlags 0x2; 0x2 & 0x9 is 0 and 0x2 & 0xa is
        // 0x2, so the text stays and only the icon and colour change.
        if ((dirtyFlags & 0x9L) != 0) {
            TextViewBindingAdapter.setText(this.titleText, item);
        }
        if ((dirtyFlags & 0xaL) != 0) {
            BindingAdapters.setVisible(this.icon, selected);
            // The colour follows the same flag as the icon, so a selected row shows both the check
            // icon and the selected colour.
            this.titleText.setTextColor(ViewDataBinding.getColorFromResource(this.titleText,
                    selected ? R.color.dropdown_dialog_selected_color : R.color.dropdown_dialog_title_text_color));
        }
    }
}
