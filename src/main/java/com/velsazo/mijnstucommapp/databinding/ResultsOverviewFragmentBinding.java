/*
 * Keeps the results overview screen in step with its view model: setting the view model or a
 * change in any observed LiveData sets a dirty bit and schedules a rebind, and executeBindings
 * then writes only the views whose inputs changed. Refresh gestures come back through mCallback1
 * to handleRefresh, which forwards them to the view model. The dirty flags are shared by the
 * setters, onFieldChange and executeBindings and are read and written only under the binding's
 * lock.
 */
package com.velsazo.mijnstucommapp.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LiveData;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.velsazo.mijnstucommapp.basescreen.BindingAdapters;
import com.velsazo.mijnstucommapp.controller.screens.results.overview.ResultsOverviewFragment;
import com.velsazo.mijnstucommapp.controller.screens.results.overview.ResultsOverviewViewModel;
import com.velsazo.mijnstucommapp.listeners.IndexedRefreshListener;
import com.velsazo.mijnstucommapp.models.results.Result;
import com.velsazo.mijnstucommapp.views.CustomHeader;
import com.velsazo.mijnstucommapp.views.RecyclerViewWithTransparentHeader;
import com.velsazo.mijntio.R;

import org.joda.time.DateTime;

import java.util.List;
import java.util.Map;

/**
 * Binds results_overview_fragment to the view model (variable 58): the results of the selected tab
 * grouped by month go to the list's adapter, the placeholder shows the empty message while the
 * filtered list is empty, the progress bar shows while results load and pull-to-refresh reloads.
 * Local fields: 0 isLoading, 1 isBusy (loading in progress), 2 filtered results, 3 list
 * empty, 4 empty message. The derived LiveData are taken from the view model once per view model.
 * Dirty bits: 0x1..0x10 the local fields, 0x20 view model, 0x40 full rebind.
 */
public class ResultsOverviewFragmentBinding extends ResultsOverviewBinding implements IndexedRefreshListener.RefreshHandler {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * The header has an id but no binding expression, so mapBindings finds it by id and stores it
     * at index 6, the last of the seven slots.
     */
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.ch_results_overview, 6);
    }

    @NonNull
    private final RelativeLayout mboundView0;

    /**
     * Routes the swipe to handleRefresh with source id 1; made once here and set on the layout
     * only in a full rebind.
     */
    @Nullable
    private final SwipeRefreshLayout.OnRefreshListener mCallback1;

    /**
     * Cached once per view model in executeBindings, so the same LiveData stays registered across
     * passes until the view model changes.
     */
    @Nullable
    private LiveData<Map<DateTime, List<Result>>> mFilteredResults;
    @Nullable
    private LiveData<Boolean> mListEmpty;
    @Nullable
    private LiveData<Integer> mEmptyMessage;

    /**
     * Starts with every bit set until the constructor's invalidateAll replaces it with the
     * full-rebind bit.
     */
    private long mDirtyFlags = -1L;

    public ResultsOverviewFragmentBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
    }
    private ResultsOverviewFragmentBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 5
            , (CustomHeader) bindings[6]
            , (SwipeRefreshLayout) bindings[1]
            , (RecyclerViewWithTransparentHeader) bindings[2]
            , (CardView) bindings[3]
            , (TextView) bindings[4]
            , (ProgressBar) bindings[5]
            );
        this.mboundView0 = (RelativeLayout) bindings[0];
        // Clear the tags mapBindings used to find these views.
        this.mboundView0.setTag(null);
        this.srlResultsOverview.setTag(null);
        this.rvwthResultsOverview.setTag(null);
        this.cvResultsOverviewPlaceholder.setTag(null);
        this.tvResultsOverviewPlaceholder.setTag(null);
        this.pbResultsOverview.setTag(null);
        setRootTag(root);
        mCallback1 = new IndexedRefreshListener(this, 1);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigning rather than or-ing is enough: 0x40 is part of every mask
                // executeBindings tests, so this one bit redoes all blocks.
                mDirtyFlags = 0x40L;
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
        // Only the view model (id 58) is bound here; any other id returns false, and a value of
        // the wrong type fails the cast.
        if (58 == variableId) {
            setViewModel((ResultsOverviewViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setViewModel(@Nullable ResultsOverviewViewModel ViewModel) {
        this.mViewModel = ViewModel;
        synchronized(this) {
            // 0x20 is in every mask but 0x40, so a new view model refetches and rereads all
            // LiveData but leaves the refresh listener as it is.
            mDirtyFlags |= 0x20L;
        }
        notifyPropertyChanged(58);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Only value changes (fieldId 0) on the five local fields count; returning false tells
        // ViewDataBinding not to schedule a rebind.
        if (localFieldId < 0 || localFieldId > 4 || fieldId != 0) {
            return false;
        }
        synchronized(this) {
                // Local field n maps to bit 1 << n, e.g. a change to the empty flag (field 3) sets
                // 0x8 and reruns only the placeholder block.
                mDirtyFlags |= 1L << localFieldId;
        }
        return true;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Take and clear the flags under the lock so a change arriving during binding marks a
            // new pass instead of being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        ResultsOverviewViewModel viewModel = mViewModel;
        boolean isLoading = false;
        boolean loadingInProgress = false;
        Map<DateTime, List<Result>> filteredResults = null;
        boolean listEmpty = false;
        Integer emptyMessage = null;

        // Runs only for a new view model or a full rebind; a null view model drops all three
        // cached LiveData.
        if ((dirtyFlags & 0x60L) != 0) {
                // read viewModel.getFilteredResultsByDate(), viewModel.isListEmpty(), viewModel.emptyMessage
                if (viewModel != null) {
                    mFilteredResults = viewModel.getFilteredResultsByDate();
                    mListEmpty = viewModel.isListEmpty();
                    mEmptyMessage = viewModel.getEmptyMessage();
                } else {
                    mFilteredResults = null;
                    mListEmpty = null;
                    mEmptyMessage = null;
                }
        }
        if ((dirtyFlags & 0x63L) != 0) {
                LiveData<Boolean> viewModelIsLoading = viewModel != null ? viewModel.isLoading : null;
                LiveData<Boolean> viewModelHasConnection = viewModel != null ? viewModel.isBusy : null;
                // Registering at ids 0 and 1 observes these LiveData so their changes reach
                // onFieldChange; passing null unregisters the previous one.
                updateLiveDataRegistration(0, viewModelIsLoading);
                updateLiveDataRegistration(1, viewModelHasConnection);
                // safeUnbox turns a null value, such as a LiveData with nothing set yet, into
                // false.
                isLoading = ViewDataBinding.safeUnbox(viewModelIsLoading != null ? viewModelIsLoading.getValue() : null);
                loadingInProgress = ViewDataBinding.safeUnbox(viewModelHasConnection != null ? viewModelHasConnection.getValue() : null);
        }
        if ((dirtyFlags & 0x64L) != 0) {
                updateLiveDataRegistration(2, mFilteredResults);
                filteredResults = mFilteredResults != null ? mFilteredResults.getValue() : null;
        }
        // The empty flag and message share one block, so a change to either rereads and rewrites
        // both.
        if ((dirtyFlags & 0x78L) != 0) {
                updateLiveDataRegistration(3, mListEmpty);
                updateLiveDataRegistration(4, mEmptyMessage);
                listEmpty = ViewDataBinding.safeUnbox(mListEmpty != null ? mListEmpty.getValue() : null);
                emptyMessage = mEmptyMessage != null ? mEmptyMessage.getValue() : null;
        }
        // batch finished
        if ((dirtyFlags & 0x63L) != 0) {
            // With isLoading and isBusy both true the swipe spinner runs and the bar stays hidden;
            // with isLoading false and isBusy true only the bar shows; both false hides both.
            this.srlResultsOverview.setRefreshing(isLoading);
            // The progress bar shows a first load; a pull-to-refresh shows its own indicator.
            BindingAdapters.setProgressLoading(this.pbResultsOverview, loadingInProgress && !isLoading);
        }
        if ((dirtyFlags & 0x64L) != 0) {
            // Receives null when there is no view model or the map has no value yet.
            ResultsOverviewFragment.submitResults(this.rvwthResultsOverview, filteredResults);
        }
        if ((dirtyFlags & 0x78L) != 0) {
            BindingAdapters.setVisible(this.cvResultsOverviewPlaceholder, listEmpty);
            BindingAdapters.setText(this.tvResultsOverviewPlaceholder, emptyMessage);
        }
        if ((dirtyFlags & 0x40L) != 0) {
            // The listener never changes, so it is set once per full rebind.
            this.srlResultsOverview.setOnRefreshListener(mCallback1);
        }
    }

    @Override
    public final void handleRefresh(int sourceId) {
        // viewModel.onRefresh()
        ResultsOverviewViewModel viewModel = mViewModel;
        // sourceId is ignored since only one refresh listener exists; with no view model the swipe
        // is dropped.
        if (viewModel != null) {
            viewModel.onRefresh();
        }
    }
}
