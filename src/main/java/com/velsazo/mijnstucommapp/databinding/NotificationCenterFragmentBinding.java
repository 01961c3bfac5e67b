/*
 * Keeps the notification center screen in step with a NotificationCenterViewModel held in the
 * inherited viewModel field. Four LiveData values are observed as local fields, and each change, a
 * new view model or a full rebind sets a bit in mDirtyFlags. executeBindings clears those bits and
 * updates the refresh indicator and progress bar, the placeholder text, or both, depending on
 * which bits were set. The header, progress bar, list and swipe layout live in the superclass, and
 * the root and placeholder are held here. Pull-to-refresh calls come back through
 * IndexedRefreshListener into handleRefresh.
 */
package com.velsazo.mijnstucommapp.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LiveData;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.velsazo.mijnstucommapp.basescreen.BaseViewModel.ErrorType;
import com.velsazo.mijnstucommapp.basescreen.BindingAdapters;
import com.velsazo.mijnstucommapp.controller.screens.notificationcenter.NotificationCenterViewModel;
import com.velsazo.mijnstucommapp.listeners.IndexedRefreshListener;
import com.velsazo.mijnstucommapp.views.CustomHeader;
import com.velsazo.mijnstucommapp.views.RecyclerViewWithTransparentHeader;
import com.velsazo.mijntio.R;

/**
 * Binds notification_center_fragment to the view model (variable 58): pull-to-refresh shows
 * isLoading and calls onRefresh, the progress bar shows while a load runs (isBusy) or a
 * row is being swiped (loading), and the empty-state text follows getEmptyState. The list itself
 * is filled by the screen. Local fields: 0 isLoading, 1 isBusy, 2 loading, 3 empty state.
 * Dirty bits: 0x1..0x8 the local fields, 0x10 view model, 0x20 full rebind.
 */
public class NotificationCenterFragmentBinding extends NotificationCenterBinding implements IndexedRefreshListener.RefreshHandler {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        // Only the header is found by id, at index 5, so its tag is not cleared in the
        // constructor.
        sViewsWithIds.put(R.id.ch_notification_center, 5);
    }

    @NonNull
    private final RelativeLayout mboundView0;
    @NonNull
    private final TextView tvNotificationCenterPlaceholder;

    @Nullable
    private final SwipeRefreshLayout.OnRefreshListener mCallback1;

    @Nullable
    private LiveData<ErrorType> mEmptyState;

    private long mDirtyFlags = -1L;

    public NotificationCenterFragmentBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }

    private NotificationCenterFragmentBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // 4 observable local fields, matching the 0 to 3 range in onFieldChange. Binding indexes
        // 5, 4, 2 and 1 go to the header, progress bar, list and swipe layout.
        super(bindingComponent, root, 4
                , (CustomHeader) bindings[5]
                , (ProgressBar) bindings[4]
                , (RecyclerViewWithTransparentHeader) bindings[2]
                , (SwipeRefreshLayout) bindings[1]
        );
        this.mboundView0 = (RelativeLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.tvNotificationCenterPlaceholder = (TextView) bindings[3];
        this.tvNotificationCenterPlaceholder.setTag(null);
        this.swipeRefresh.setTag(null);
        this.recyclerView.setTag(null);
        this.progress.setTag(null);
        setRootTag(root);
        // Created once and attached only on a full rebind (0x20).
        mCallback1 = new IndexedRefreshListener(this, 1);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x20 is part of every mask in executeBindings, so this bit alone redraws
                // everything.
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
            setViewModel((NotificationCenterViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setViewModel(@Nullable NotificationCenterViewModel ViewModel) {
        // Stored in the superclass field that handleRefresh and executeBindings read. Bit 0x10
        // re-reads getEmptyState and re-registers all four observers.
        this.viewModel = ViewModel;
        synchronized(this) {
            mDirtyFlags |= 0x10L;
        }
        notifyPropertyChanged(58);
        super.requestRebind();
    }

    @Nullable
    public NotificationCenterViewModel getViewModel() {
        return viewModel;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Only whole-value changes (fieldId 0) of local fields 0 to 3 count. Anything else is
        // reported as no change.
        if (localFieldId < 0 || localFieldId > 3 || fieldId != 0) {
            return false;
        }
        synchronized(this) {
                // Field n sets bit 1 << n. For example, the empty state (field 3) sets 0x8, which
                // only the placeholder mask 0x38 picks up.
                mDirtyFlags |= 1L << localFieldId;
        }
        return true;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // The flags are copied and cleared under the lock, so changes made during this pass
            // start a new pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        NotificationCenterViewModel viewModel = this.viewModel;
        boolean isLoading = false;
        boolean loadInProgress = false;
        ErrorType emptyState = null;

        // A change to the empty-state value alone (0x8) does not call getEmptyState again, so the
        // observer in slot 3 stays on the same LiveData.
        if ((dirtyFlags & 0x30L) != 0) {
                // getEmptyState builds a new LiveData on each call, so it is taken once per view model.
                mEmptyState = viewModel != null ? viewModel.getEmptyState() : null;
        }
        if ((dirtyFlags & 0x37L) != 0) {
                LiveData<Boolean> viewModelIsLoading = viewModel != null ? viewModel.isLoading : null;
                LiveData<Boolean> viewModelHasConnection = viewModel != null ? viewModel.isBusy : null;
                LiveData<Boolean> viewModelLoading = viewModel != null ? viewModel.loading : null;
                // A null view model passes null here, which drops the observer in that slot.
                updateLiveDataRegistration(0, viewModelIsLoading);
                updateLiveDataRegistration(1, viewModelHasConnection);
                updateLiveDataRegistration(2, viewModelLoading);
                isLoading = ViewDataBinding.safeUnbox(viewModelIsLoading != null ? viewModelIsLoading.getValue() : null);
                // The progress bar counts as busy when isBusy or loading is true, and safeUnbox
                // turns a null value into false. Example: isBusy false, loading true and isLoading
                // false give loadInProgress true, and the bar shows.
                loadInProgress = ViewDataBinding.safeUnbox(viewModelHasConnection != null ? viewModelHasConnection.getValue() : null)
                        || ViewDataBinding.safeUnbox(viewModelLoading != null ? viewModelLoading.getValue() : null);
        }
        if ((dirtyFlags & 0x38L) != 0) {
                updateLiveDataRegistration(3, mEmptyState);
                emptyState = mEmptyState != null ? mEmptyState.getValue() : null;
        }
        // batch finished
        if ((dirtyFlags & 0x37L) != 0) {
            // Mask 0x37 combines isLoading 0x1, isBusy 0x2, loading 0x4, view model 0x10 and full
            // rebind 0x20.
            this.swipeRefresh.setRefreshing(isLoading);
            // A pull-to-refresh shows its own indicator.
            BindingAdapters.setProgressLoading(this.progress, loadInProgress && !isLoading);
        }
        if ((dirtyFlags & 0x38L) != 0) {
            // NO_INTERNET and NO_DATA each give a string and make the placeholder visible. Every
            // other state, or null, gives 0 and hides it. Unlike the news screen, the text colour
            // is left unchanged.
            int emptyText = emptyTextFor(emptyState);
            BindingAdapters.setVisible(this.tvNotificationCenterPlaceholder, emptyText != 0);
            BindingAdapters.setText(this.tvNotificationCenterPlaceholder, emptyText);
        }
        if ((dirtyFlags & 0x20L) != 0) {
            // The listener reads the current view model when it fires, so it needs no reattaching
            // when the view model changes.
            this.swipeRefresh.setOnRefreshListener(mCallback1);
        }
    }

    /**
     * The text shown for an empty list; 0 (nothing shown) for DONT_SHOW or no state yet.
     */
    private static int emptyTextFor(@Nullable ErrorType emptyState) {
        if (emptyState == null) {
            return 0;
        }
        switch (emptyState) {
            case NO_INTERNET:
                return R.string.notification_center_placeholder_no_internet;
            case NO_DATA:
                return R.string.notification_center_placeholder_no_data;
            default:
                return 0;
        }
    }

    @Override
    public final void handleRefresh(int sourceId) {
        // viewModel.onRefresh()
        NotificationCenterViewModel viewModel = this.viewModel;
        if (viewModel != null) {
            // sourceId is ignored. With no view model set, a refresh gesture calls nothing.
            viewModel.onRefresh();
        }
    }
}
