/*
 * Keeps the survey overview views in step with three LiveData values of the view model. Setters
 * and observer callbacks only OR bits into mDirtyFlags and request a rebind. executeBindings later
 * takes and clears those bits and updates only the views whose mask matches. The refresh listener
 * is installed once, on a full rebind, and reads the current view model each time it fires.
 */
package com.velsazo.mijnstucommapp.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LiveData;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.velsazo.mijnstucommapp.basescreen.BindingAdapters;
import com.velsazo.mijnstucommapp.controller.screens.survey.overview.SurveyOverviewFragment;
import com.velsazo.mijnstucommapp.controller.screens.survey.overview.SurveyOverviewViewModel;
import com.velsazo.mijnstucommapp.models.survey.Survey;
import com.velsazo.mijntio.R;

import java.util.List;

/**
 * Binding for survey_overview_fragment: the swipe refresh (refreshing while isLoading, a pull calls
 * onRefresh), the progress bar (while isBusy is true) and the list of open surveys.
 * Local fields: 0 isLoading, 1 isBusy, 2 surveys. Dirty bits: 0x1 isLoading,
 * 0x2 isBusy, 0x4 surveys, 0x8 view model, 0x10 full rebind.
 */
public class SurveyOverviewFragmentBinding2 extends SurveyOverviewFragmentBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        // The scroll view has no binding expression, so mapBindings looks it up by id into slot 3
        // of its four-slot array; slots 0 to 2 are found by their binding tags.
        sViewsWithIds.put(R.id.scroll_view, 3);
    }

    private final SwipeRefreshLayout.OnRefreshListener mCallback;

    private long mDirtyFlags = -1L;

    public SurveyOverviewFragmentBinding2(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }

    private SurveyOverviewFragmentBinding2(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 3
            , (SwipeRefreshLayout) bindings[0]
            , (NestedScrollView) bindings[3]
            , (ProgressBar) bindings[1]
            , (RecyclerView) bindings[2]
            );
        // Clears the tags that mapBindings used to locate these views.
        this.swipeRefresh.setTag(null);
        this.progressBar.setTag(null);
        this.surveyList.setTag(null);
        setRootTag(root);
        // Reads mViewModel when the pull happens, not when the listener is made, so a later
        // setViewModel needs no new listener; without a view model the pull does nothing.
        mCallback = () -> {
            SurveyOverviewViewModel viewModel = mViewModel;
            if (viewModel != null) {
                viewModel.onRefresh();
            }
        };
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Replaces any pending bits with the full-rebind bit; every mask in
                // executeBindings contains 0x10, so the next pass touches every view.
                mDirtyFlags = 0x10L;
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
        // Only variable id 58 is accepted; any other id returns false and changes nothing.
        if (58 == variableId) {
            setViewModel((SurveyOverviewViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setViewModel(@Nullable SurveyOverviewViewModel ViewModel) {
        this.mViewModel = ViewModel;
        synchronized(this) {
            // 0x8 is part of all three masks, so the next pass re-reads and re-registers every
            // LiveData of the new view model.
            mDirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(58);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0:
                return onChangeField(0x1L, fieldId);
            case 1:
                return onChangeField(0x2L, fieldId);
            case 2:
                return onChangeField(0x4L, fieldId);
        }
        return false;
    }

    private boolean onChangeField(long flag, int fieldId) {
        // Only field id 0 marks the binding dirty; any other id returns false and leaves the flags
        // as they were.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= flag;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Taking and clearing the flags under the lock means a change that arrives while views
            // are being updated sets new bits for the next pass instead of being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        SurveyOverviewViewModel viewModel = mViewModel;
        boolean isLoading = false;
        boolean isBusy = false;
        List<Survey> surveys = null;

        if ((dirtyFlags & 0x19L) != 0) {
            LiveData<Boolean> viewModelIsLoading = viewModel != null ? viewModel.isLoading : null;
            // Moves the observer in slot 0 to this LiveData, or drops it when null; later value
            // changes come back through onFieldChange as bit 0x1.
            updateLiveDataRegistration(0, viewModelIsLoading);
            // safeUnbox turns null into false, so a missing view model, LiveData or value stops
            // the refreshing indicator.
            isLoading = ViewDataBinding.safeUnbox(viewModelIsLoading != null ? viewModelIsLoading.getValue() : null);
        }
        if ((dirtyFlags & 0x1aL) != 0) {
            LiveData<Boolean> viewModelHasConnection = viewModel != null ? viewModel.isBusy : null;
            updateLiveDataRegistration(1, viewModelHasConnection);
            isBusy = ViewDataBinding.safeUnbox(viewModelHasConnection != null ? viewModelHasConnection.getValue() : null);
        }
        if ((dirtyFlags & 0x1cL) != 0) {
            LiveData<List<Survey>> viewModelSurveys = viewModel != null ? viewModel.surveys : null;
            updateLiveDataRegistration(2, viewModelSurveys);
            surveys = viewModelSurveys != null ? viewModelSurveys.getValue() : null;
        }
        // batch finished
        if ((dirtyFlags & 0x10L) != 0) {
            this.swipeRefresh.setOnRefreshListener(mCallback);
        }
        // Example: if only isBusy changed, dirtyFlags is 0x2; 0x2 & 0x19 and 0x2 & 0x1c are both
        // 0, so only the progress bar below is updated.
        if ((dirtyFlags & 0x19L) != 0) {
            this.swipeRefresh.setRefreshing(isLoading);
        }
        if ((dirtyFlags & 0x1aL) != 0) {
            BindingAdapters.setProgressLoading(this.progressBar, isBusy);
        }
        if ((dirtyFlags & 0x1cL) != 0) {
            SurveyOverviewFragment.setSurveys(this.surveyList, surveys);
        }
    }
}
