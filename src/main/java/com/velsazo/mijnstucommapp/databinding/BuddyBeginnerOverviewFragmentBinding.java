/*
 * Wires the buddy beginner overview to its view model through four observed LiveData values.
 * setViewModel and invalidateAll set bits and request a rebind. executeBindings reads the view
 * model, registers each LiveData in its local-field slot and pushes the values into the views.
 * When a registered LiveData changes, onFieldChange sets the matching bit, so the next pass redoes
 * only the views fed by it. A pull on the refresh layout comes back through handleRefresh.
 */
package com.velsazo.mijnstucommapp.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LiveData;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.velsazo.mijnstucommapp.basescreen.BaseViewModel.ErrorType;
import com.velsazo.mijnstucommapp.basescreen.BindingAdapters;
import com.velsazo.mijnstucommapp.controller.screens.buddy.beginner.BuddyBeginnerViewModel;
import com.velsazo.mijnstucommapp.listeners.IndexedRefreshListener;
import com.velsazo.mijnstucommapp.views.CustomHeader;
import com.velsazo.mijnstucommapp.views.NestedScrollViewWithTransparentHeader;
import com.velsazo.mijntio.R;

/**
 * Binds buddy_beginner_overview_fragment to the view model (variable 58): the header shows
 * getTitle, pull-to-refresh shows isLoading and calls onRefresh, the progress bar shows a first
 * load (isBusy) and the overlay text follows getEmptyState. The list of buddies is filled by
 * the screen. Local fields: 0 isLoading, 1 isBusy, 2 title, 3 empty state. Dirty bits:
 * 0x1..0x8 the local fields, 0x10 view model, 0x20 full rebind.
 */
public class BuddyBeginnerOverviewFragmentBinding extends BuddyBeginnerBinding implements IndexedRefreshListener.RefreshHandler {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // Views that have ids but no bound expressions get slots 5 to 9, after the root and the
        // four tagged views; this is why mapBindings is sized 10.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.nsvwth_buddy_beginner, 5);
        sViewsWithIds.put(R.id.cv_buddy_beginner_image, 6);
        sViewsWithIds.put(R.id.iv_buddy_beginner_image, 7);
        sViewsWithIds.put(R.id.rv_buddy_beginner, 8);
        sViewsWithIds.put(R.id.tv_buddy_beginner_quote, 9);
    }

    @NonNull
    private final RelativeLayout mboundView0;

    @Nullable
    private final SwipeRefreshLayout.OnRefreshListener mCallback1;

    @Nullable
    private LiveData<String> mTitle;
    @Nullable
    private LiveData<ErrorType> mEmptyState;

    private long mDirtyFlags = -1L;

    public BuddyBeginnerOverviewFragmentBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 10, sIncludes, sViewsWithIds));
    }

    private BuddyBeginnerOverviewFragmentBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Four local fields: slots 0 to 3, matching the four LiveData registrations in
        // executeBindings.
        super(bindingComponent, root, 4
            , (CustomHeader) bindings[1]
            , (CardView) bindings[6]
            , (ImageView) bindings[7]
            , (NestedScrollViewWithTransparentHeader) bindings[5]
            , (ProgressBar) bindings[3]
            , (RecyclerView) bindings[8]
            , (SwipeRefreshLayout) bindings[2]
            , (View) bindings[4]
            , (TextView) bindings[9]
            );
        this.mboundView0 = (RelativeLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.header.setTag(null);
        this.swipeRefresh.setTag(null);
        this.progressBar.setTag(null);
        this.overlayView.setTag(null);
        setRootTag(root);
        mCallback1 = new IndexedRefreshListener(this, 1);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x20 alone is enough, because every mask tested in executeBindings includes it.
                mDirtyFlags = 0x20L;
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
        if (58 == variableId) {
            setViewModel((BuddyBeginnerViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setViewModel(@Nullable BuddyBeginnerViewModel ViewModel) {
        this.mViewModel = ViewModel;
        synchronized(this) {
            mDirtyFlags |= 0x10L;
        }
        notifyPropertyChanged(58);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Only slots 0 to 3 with fieldId 0 are accepted. Example: a change of the title LiveData
        // in slot 2 gives 1 << 2 = 0x4, so the next pass meets the 0x34 test and redoes only the
        // header title.
        if (localFieldId < 0 || localFieldId > 3 || fieldId != 0) {
            return false;
        }
        synchronized(this) {
                mDirtyFlags |= 1L << localFieldId;
        }
        return true;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        BuddyBeginnerViewModel viewModel = mViewModel;
        boolean isLoading = false;
        boolean loadingInProgress = false;
        String title = null;
        ErrorType emptyState = null;

        // 0x30 means a new view model or a full rebind. Either one refreshes mTitle and
        // mEmptyState, which then stay cached for later passes that are triggered only by their
        // own changes.
        if ((dirtyFlags & 0x30L) != 0) {
                // getTitle and getEmptyState build a new LiveData on each call, so they are taken
                // once per view model.
                mTitle = viewModel != null ? viewModel.getTitle() : null;
                mEmptyState = viewModel != null ? viewModel.getEmptyState() : null;
        }
        // Entered for isLoading (0x1), isBusy (0x2), a new view model or a full rebind, since the
        // refresh spinner and the progress bar both depend on these two values.
        if ((dirtyFlags & 0x33L) != 0) {
                LiveData<Boolean> viewModelIsLoading = viewModel != null ? viewModel.isLoading : null;
                LiveData<Boolean> viewModelHasConnection = viewModel != null ? viewModel.isBusy : null;
                // Registering a null LiveData drops the earlier observer for that slot, so the old
                // view model's values stop marking this binding.
                updateLiveDataRegistration(0, viewModelIsLoading);
                updateLiveDataRegistration(1, viewModelHasConnection);
                // safeUnbox turns a missing value, or an absent LiveData, into false.
                isLoading = ViewDataBinding.safeUnbox(viewModelIsLoading != null ? viewModelIsLoading.getValue() : null);
                loadingInProgress = ViewDataBinding.safeUnbox(viewModelHasConnection != null ? viewModelHasConnection.getValue() : null);
        }
        if ((dirtyFlags & 0x34L) != 0) {
                updateLiveDataRegistration(2, mTitle);
                // Reads from the cached mTitle, so a title change alone does not call getTitle
                // again.
                title = mTitle != null ? mTitle.getValue() : null;
        }
        if ((dirtyFlags & 0x38L) != 0) {
                updateLiveDataRegistration(3, mEmptyState);
                emptyState = mEmptyState != null ? mEmptyState.getValue() : null;
        }
        // batch finished
        if ((dirtyFlags & 0x33L) != 0) {
            // Example: isBusy true with isLoading false shows the progress bar; when both are
            // true, only the refresh spinner shows.
            this.swipeRefresh.setRefreshing(isLoading);
            // The progress bar shows a first load; a pull-to-refresh shows its own indicator.
            BindingAdapters.setProgressLoading(this.progressBar, loadingInProgress && !isLoading);
        }
        if ((dirtyFlags & 0x34L) != 0) {
            this.header.setTitle(title);
        }
        if ((dirtyFlags & 0x38L) != 0) {
            int emptyText = emptyTextFor(emptyState);
            // The overlay is visible only when a text was found. For example, NO_DATA shows
            // buddy_beginner_no_data, while DONT_SHOW or a null state hides the overlay.
            BindingAdapters.setVisible(this.overlayView, emptyText != 0);
            BindingAdapters.setText((TextView) this.overlayView, emptyText);
        }
        if ((dirtyFlags & 0x20L) != 0) {
            // The listener is attached only on a full rebind; it looks up the view model itself
            // when it is called.
            this.swipeRefresh.setOnRefreshListener(mCallback1);
        }
    }

    /**
     * The text shown over an empty list; 0 (nothing shown) for DONT_SHOW or no state yet.
     */
    private static int emptyTextFor(@Nullable ErrorType emptyState) {
        // A null state means no value has been posted yet, or there is no view model.
        if (emptyState == null) {
            return 0;
        }
        switch (emptyState) {
            case NO_INTERNET:
                return R.string.buddy_beginner_no_internet;
            case NO_DATA:
                return R.string.buddy_beginner_no_data;
            // Any state other than the two above gives no text.
            default:
                return 0;
        }
    }

    @Override
    public final void handleRefresh(int sourceId) {
        // viewModel.onRefresh()
        BuddyBeginnerViewModel viewModel = mViewModel;
        // A pull before a view model is set calls nothing.
        if (viewModel != null) {
            viewModel.onRefresh();
        }
    }
}
