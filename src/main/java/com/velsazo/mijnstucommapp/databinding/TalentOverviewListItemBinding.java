/*
 * Fills one list row from a match and the overview view model. The title depends on the match
 * only, while the subtitle and logo also need the view model, so setting either value reruns that
 * part. The row's click listener is attached once and reads both fields when tapped.
 * executeBindings takes and clears the dirty bits before reading, so a setter called during a pass
 * gets its own pass.
 */
package com.velsazo.mijnstucommapp.databinding;

import android.graphics.drawable.Drawable;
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
import com.velsazo.mijnstucommapp.controller.screens.talent.overview.TalentOverviewViewModel;
import com.velsazo.mijnstucommapp.models.talent.Match;

/**
 * Binds one vacancy of the talent overview: the company logo (or its initials), the vacancy title
 * and "company | location". A click opens the match. Variables: 23 match, 58 view model. Dirty
 * bits: 0x1 match, 0x2 view model, 0x4 full rebind.
 */
public class TalentOverviewListItemBinding extends TalentOverviewBinding2 {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds = null;

    @NonNull
    private final LinearLayout mboundView0;

    private final View.OnClickListener mCallback;

    private long mDirtyFlags = -1L;

    public TalentOverviewListItemBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // Four slots: 0 the row, 1 the logo image, 2 the title and 3 the subtitle; there are no
        // includes and no id-only views.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }

    private TalentOverviewListItemBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (ImageView) bindings[1]
            , (TextView) bindings[2]
            , (TextView) bindings[3]
            );
        this.mboundView0 = (LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.image.setTag(null);
        this.titleText.setTag(null);
        this.subtitleText.setTag(null);
        setRootTag(root);
        // Reads fields at click time, so nothing happens until both the match and the view model
        // are set.
        mCallback = v -> {
            TalentOverviewViewModel viewModel = this.viewModel;
            Match match = this.match;
            if (viewModel != null && match != null) {
                viewModel.onMatchClicked(match);
            }
        };
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Bit 0x4 alone reaches all three branches of executeBindings.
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
        if (23 == variableId) {
            setMatch((Match) variable);
        }
        else if (58 == variableId) {
            setViewModel((TalentOverviewViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setMatch(@Nullable Match Match) {
        this.match = Match;
        synchronized(this) {
            // Set under the lock executeBindings uses, so the bit cannot be lost between its read
            // and its reset.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(23);
        super.requestRebind();
    }

    public void setViewModel(@Nullable TalentOverviewViewModel ViewModel) {
        this.viewModel = ViewModel;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(58);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Nothing observable is registered, so no change is ever reported.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            // Snapshot and reset together, so a setter called during this pass schedules another
            // one.
            mDirtyFlags = 0;
        }
        Match match = this.match;
        TalentOverviewViewModel viewModel = this.viewModel;
        String title = null;
        String logoUrl = null;
        String subtitle = null;
        Drawable initials = null;

        // 0x5 is the match or full-rebind bit, so a view-model change alone (0x2) leaves the title
        // untouched.
        if ((dirtyFlags & 0x5L) != 0 && match != null) {
                title = match.getTitle();
        }
        if ((dirtyFlags & 0x7L) != 0 && match != null) {
                // A match without a company gives no logo URL, and loadImage still receives the
                // initials drawable.
                logoUrl = match.getCompany() != null ? match.getCompany().getLogoUrl() : null;
                // Without a view model, subtitle and initials stay null but the logo URL is still
                // passed on. Example: with the match set and no view model yet, 0x1 & 0x7 runs
                // this branch with a null subtitle.
                if (viewModel != null) {
                    subtitle = viewModel.getMatchSubtitle(match);
                    initials = viewModel.getCompanyLogo(match);
                }
        }
        // batch finished
        if ((dirtyFlags & 0x4L) != 0) {
            // The listener object never changes, so it is attached on a full rebind only.
            this.mboundView0.setOnClickListener(mCallback);
        }
        if ((dirtyFlags & 0x5L) != 0) {
            TextViewBindingAdapter.setText(this.titleText, title);
        }
        if ((dirtyFlags & 0x7L) != 0) {
            TextViewBindingAdapter.setText(this.subtitleText, subtitle);
            // The URL and the initials drawable are handed to loadImage in one call.
            BindingAdapters.loadImage(this.image, logoUrl, initials);
        }
    }
}
