/*
 * Connects the lecturer overview's search field and tab bar to a LecturerOverviewViewModel.
 * setViewModel marks bit 0x4. executeBindings then fetches two LiveData values from the view model
 * and registers them as local fields 0 and 1, so a later change sets bit 0x1 or 0x2 through
 * onFieldChange. Only the views that depend on the changed bits are updated. Listeners and tab
 * colours are set on a full rebind only. Typed text flows back through handleTextChanged, and the
 * keyboard action through handleEditorAction.
 */
package com.velsazo.mijnstucommapp.databinding;

import android.text.Editable;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;
import androidx.lifecycle.LiveData;

import com.google.android.material.tabs.TabLayout;
import com.velsazo.mijnstucommapp.basescreen.BindingAdapters;
import com.velsazo.mijnstucommapp.controller.screens.lecturer_info.overview.LecturerOverviewViewModel;
import com.velsazo.mijnstucommapp.listeners.IndexedEditorActionListener;
import com.velsazo.mijnstucommapp.listeners.IndexedTextWatcher;
import com.velsazo.mijntio.R;

/**
 * Binds lecturer_overview_card_search_tabs to the view model (variable 58): typing filters the staff members by
 * name, the search action dismisses the keyboard, the field is enabled while there are staff members, the card
 * shows while the tab bar is visible and the tabs show when more than one tab is enabled. Local fields:
 * 0 hasStaffMembers, 1 tab bar visibility. Dirty bits: 0x1, 0x2 the local fields, 0x4 view model, 0x8 full rebind.
 */
public class LecturerOverviewCardSearchTabsBinding extends ViewDataBinding implements IndexedTextWatcher.TextChangedHandler, IndexedEditorActionListener.EditorActionHandler {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;

    @NonNull
    private final CardView mboundView0;
    @NonNull
    public final EditText searchView;
    @NonNull
    public final TabLayout tabLayout;

    @Nullable
    private LecturerOverviewViewModel mViewModel;

    /**
     * Indexes 1 and 2 come back as sourceId in the handlers, which ignore it because each handler
     * has a single source.
     */
    private final TextViewBindingAdapter.AfterTextChanged mCallback1;
    private final TextView.OnEditorActionListener mCallback2;

    /**
     * The LiveData instances are cached between passes, so a change in one can rebind without
     * asking the view model again. They are replaced only when the view-model or full-rebind bit
     * is set.
     */
    @Nullable
    private LiveData<Boolean> mHasStaffMembers;
    @Nullable
    private LiveData<Boolean> mTabBarVisibility;

    private long mDirtyFlags = -1L;

    public LecturerOverviewCardSearchTabsBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // Three views are mapped: the card root at 0, the search field at 1 and the tabs at 2.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 3, sIncludes, null));
    }
    private LecturerOverviewCardSearchTabsBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Two local field slots, matching the two LiveData values registered in executeBindings.
        super(bindingComponent, root, 2);
        this.mboundView0 = (CardView) bindings[0];
        this.mboundView0.setTag(null);
        this.searchView = (EditText) bindings[1];
        this.searchView.setTag(null);
        this.tabLayout = (TabLayout) bindings[2];
        this.tabLayout.setTag(null);
        setRootTag(root);
        mCallback1 = new IndexedTextWatcher(this, 1);
        mCallback2 = new IndexedEditorActionListener(this, 2);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x8L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            return mDirtyFlags != 0;
        }
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        if (58 == variableId) {
            setViewModel((LecturerOverviewViewModel) variable);
            return true;
        }
        return false;
    }

    public void setViewModel(@Nullable LecturerOverviewViewModel ViewModel) {
        this.mViewModel = ViewModel;
        synchronized(this) {
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(58);
        super.requestRebind();
    }

    @Nullable
    public LecturerOverviewViewModel getViewModel() {
        return mViewModel;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Accepts only whole-value changes (field id 0) on slots 0 and 1. The shift maps slot 0 to
        // bit 0x1 and slot 1 to bit 0x2.
        if (localFieldId < 0 || localFieldId > 1 || fieldId != 0) {
            return false;
        }
        synchronized(this) {
                mDirtyFlags |= 1L << localFieldId;
        }
        return true;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        LecturerOverviewViewModel viewModel = mViewModel;
        boolean searchEnabled = false;
        boolean cardVisible = false;
        boolean showTabs = false;
        int tabIndicatorColor = 0;

        // 0xc is the view-model bit plus the full-rebind bit. With a null view model both cached
        // LiveData are cleared, which unregisters both slots below, leaves search disabled and
        // hides the card. showTabs and the colour stay at false and 0.
        if ((dirtyFlags & 0xcL) != 0) {
                // read viewModel.hasStaffMembers(), viewModel.getTabBarVisibility(), viewModel.areTabsEnabled()
                if (viewModel != null) {
                    mHasStaffMembers = viewModel.hasStaffMembers();
                    mTabBarVisibility = viewModel.getTabBarVisibility();
                    showTabs = viewModel.areTabsEnabled();
                    tabIndicatorColor = viewModel.getTabIndexIndicatorColor();
                } else {
                    mHasStaffMembers = null;
                    mTabBarVisibility = null;
                }
        }
        // 0xd is the hasStaffMembers, view-model and full-rebind bits, so a change of only the tab
        // bar value (0x2) skips this. safeUnbox turns a missing value into false.
        if ((dirtyFlags & 0xdL) != 0) {
                updateLiveDataRegistration(0, mHasStaffMembers);
                searchEnabled = ViewDataBinding.safeUnbox(mHasStaffMembers != null ? mHasStaffMembers.getValue() : null);
        }
        // For example, dirtyFlags 0x2 gives 0x2 & 0xe = 0x2, so only the card's visibility is
        // recomputed.
        if ((dirtyFlags & 0xeL) != 0) {
                updateLiveDataRegistration(1, mTabBarVisibility);
                cardVisible = ViewDataBinding.safeUnbox(mTabBarVisibility != null ? mTabBarVisibility.getValue() : null);
        }
        // batch finished
        if ((dirtyFlags & 0x8L) != 0) {
            this.searchView.setOnEditorActionListener(mCallback2);
            // Only the after-text-changed callback is wired; the before and on-change slots stay
            // null.
            TextViewBindingAdapter.setTextWatcher(this.searchView, null, null, mCallback1, null);
            // Both colour arguments resolve from the same black resource.
            BindingAdapters.setTabColors(this.tabLayout, ViewDataBinding.getColorFromResource(this.tabLayout, R.color.black), ViewDataBinding.getColorFromResource(this.tabLayout, R.color.black));
        }
        if ((dirtyFlags & 0xdL) != 0) {
            this.searchView.setEnabled(searchEnabled);
        }
        if ((dirtyFlags & 0xeL) != 0) {
            BindingAdapters.setVisible(this.mboundView0, cardVisible);
        }
        if ((dirtyFlags & 0xcL) != 0) {
            // The indicator colour and tab visibility come straight from the view model, so they
            // refresh only on view-model or full rebinds, not on LiveData changes.
            BindingAdapters.setTabIndicatorColor(this.tabLayout, tabIndicatorColor);
            BindingAdapters.setVisible(this.tabLayout, showTabs);
        }
    }

    @Override
    public final void handleTextChanged(int sourceId, Editable s) {
        // viewModel.setSearchQuery(s)
        LecturerOverviewViewModel viewModel = mViewModel;
        if (viewModel != null) {
            viewModel.setSearchQuery(s);
        }
    }

    @Override
    public final boolean handleEditorAction(int sourceId, TextView textView, int actionId, KeyEvent keyEvent) {
        // viewModel.dismissSnackbar()
        LecturerOverviewViewModel viewModel = mViewModel;
        if (viewModel != null) {
            // The view model's result is returned as the action's handled flag. Without a view
            // model the action is reported as unhandled.
            return viewModel.dismissSnackbar();
        }
        return false;
    }
}
