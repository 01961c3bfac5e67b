/*
 * Keeps the company tab's four views in step with a match and a view model. Each setter stores its
 * value, marks a dirty bit and asks for a rebind. executeBindings later takes and clears those
 * bits and refreshes only the views whose inputs changed. Texts that come from the match alone are
 * rebound on the match bit, while the location and website rows, which the view model derives from
 * the match, are rebound on either bit. The click listener reads both fields at click time, so it
 * acts on whatever was last set.
 */
package com.velsazo.mijnstucommapp.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;

import com.velsazo.mijnstucommapp.basescreen.GenericDetailItem;
import com.velsazo.mijnstucommapp.controller.screens.talent.detail.TalentDetailViewModel;
import com.velsazo.mijnstucommapp.models.talent.Match;

/**
 * Binds the company tab of the talent detail screen: the company's name and description, its
 * location and website rows (getLocationInfo, getWebsiteInfo); a click on the website opens it.
 * Variables: 25 match, 58 view model. Dirty bits: 0x1 match, 0x2 view model, 0x4 full rebind.
 */
public class TalentDetailSubviewTabCompanyBinding extends TalentDetailBinding3 {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds = null;

    @NonNull
    private final LinearLayout mboundView0;
    @NonNull
    private final TextView mboundView2;
    @NonNull
    private final TextView mboundView3;
    @NonNull
    private final TextView mboundView4;

    private final View.OnClickListener mCallback;

    /**
     * Starts with every bit set, but the constructor's invalidateAll narrows it to 0x4, which
     * every branch of executeBindings tests, so the first pass binds everything.
     */
    private long mDirtyFlags = -1L;

    public TalentDetailSubviewTabCompanyBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // Five slots: 0 the root layout, 1 the company name, 2 to 4 the description, location and
        // website texts. There are no included layouts and no views found only by id.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }

    private TalentDetailSubviewTabCompanyBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Zero observed local fields, so onFieldChange never has anything to handle; slot 1
        // becomes the inherited companyNameText.
        super(bindingComponent, root, 0
            , (TextView) bindings[1]
            );
        this.mboundView0 = (LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.companyNameText.setTag(null);
        this.mboundView2 = (TextView) bindings[2];
        this.mboundView2.setTag(null);
        this.mboundView3 = (TextView) bindings[3];
        this.mboundView3.setTag(null);
        this.mboundView4 = (TextView) bindings[4];
        this.mboundView4.setTag(null);
        setRootTag(root);
        // Fields are read on each click rather than captured, so a later setMatch or setViewModel
        // takes effect without a new listener. A missing view model, match, company or website
        // makes the click do nothing.
        mCallback = v -> {
            TalentDetailViewModel viewModel = this.viewModel;
            Match match = this.match;
            if (viewModel != null && match != null && match.getCompany() != null && match.getCompany().getWebsite() != null) {
                viewModel.openUrl(match.getCompany().getWebsite());
            }
        };
        // Schedules the first binding pass; nothing is written to the views until executeBindings
        // runs.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Replaces rather than ORs the bits, because 0x4 alone already selects every
                // branch of executeBindings.
                mDirtyFlags = 0x4L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Pending while any bit is set; executeBindings clears them all at its start.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Ids other than 25 and 58 return false, so the caller knows this layout has no such
        // variable; a value of the wrong type fails the cast.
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
            // Marked under the same lock executeBindings uses, so the bit cannot be lost between
            // that method's read and its reset.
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
        // No LiveData or observable fields are registered here, so no change can ever arrive.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Snapshot and reset happen together, so a setter running during this pass sets fresh
            // bits and gets its own later pass instead of being dropped.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        Match match = this.match;
        TalentDetailViewModel viewModel = this.viewModel;
        String companyName = null;
        String companyDescription = null;
        GenericDetailItem location = null;
        GenericDetailItem website = null;

        // 0x5 is the match or full-rebind bit. Example: setViewModel alone leaves 0x2, and 0x2 &
        // 0x5 is 0, so name and description are left as they were.
        if ((dirtyFlags & 0x5L) != 0 && match != null && match.getCompany() != null) {
                companyName = match.getCompany().getName();
                companyDescription = match.getCompany().getDescription();
        }
        // 0x7 adds the view-model bit because both rows are derived by the view model from the
        // match; with 0x2 alone, 0x2 & 0x7 is 2 and both rows are recomputed.
        if ((dirtyFlags & 0x7L) != 0 && match != null && viewModel != null) {
                location = viewModel.getLocationInfo(match);
                website = viewModel.getWebsiteInfo(match);
        }
        // batch finished
        if ((dirtyFlags & 0x4L) != 0) {
            // The listener object never changes, so it is attached only on a full rebind.
            this.mboundView4.setOnClickListener(mCallback);
        }
        if ((dirtyFlags & 0x5L) != 0) {
            // With no match or no company the values stay null and both texts are cleared.
            TextViewBindingAdapter.setText(this.companyNameText, companyName);
            TextViewBindingAdapter.setText(this.mboundView2, companyDescription);
        }
        if ((dirtyFlags & 0x7L) != 0) {
            TextViewBindingAdapter.setText(this.mboundView3, location != null ? location.getSubTitle() : null);
            // A missing row gives image resource 0, which removes the start drawable, and its text
            // is cleared as well.
            this.mboundView3.setCompoundDrawablesRelativeWithIntrinsicBounds(location != null ? location.getImgRes() : 0, 0, 0, 0);
            TextViewBindingAdapter.setText(this.mboundView4, website != null ? website.getSubTitle() : null);
            this.mboundView4.setCompoundDrawablesRelativeWithIntrinsicBounds(website != null ? website.getImgRes() : 0, 0, 0, 0);
        }
    }
}
