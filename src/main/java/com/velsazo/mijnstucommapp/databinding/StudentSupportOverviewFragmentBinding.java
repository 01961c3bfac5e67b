/*
 * Drives the student support overview from a StudentSupportOverviewViewModel through four observed
 * LiveData values and one included placeholder binding. Each observed change sets its own bit in
 * onFieldChange. executeBindings then reruns only the blocks whose mask contains that bit, so a
 * list update does not touch the refresh state or the placeholder. The placeholder is a contained
 * binding: invalidation, pending checks and the lifecycle owner are forwarded to it. Its own
 * bindings run at the end of each pass, after this binding has set its icon and label.
 * Pull-to-refresh reaches the view model through one listener that reads it at refresh time.
 */
package com.velsazo.mijnstucommapp.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.LiveData;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.velsazo.mijnstucommapp.basescreen.BaseViewModel.ErrorType;
import com.velsazo.mijnstucommapp.basescreen.BindingAdapters;
import com.velsazo.mijnstucommapp.controller.screens.student_support.overview.StudentSupportOverviewFragment;
import com.velsazo.mijnstucommapp.controller.screens.student_support.overview.StudentSupportOverviewViewModel;
import com.velsazo.mijnstucommapp.models.student_support.Issue;
import com.velsazo.mijnstucommapp.util.ResourceUtils;
import com.velsazo.mijnstucommapp.views.CustomHeader;
import com.velsazo.mijnstucommapp.views.NestedScrollViewWithTransparentHeader;
import com.velsazo.mijnstucommapp.views.RecyclerViewWithTransparentHeader;
import com.velsazo.mijntio.R;

import java.util.List;

/**
 * Binds student_support_overview_fragment to the view model (variable 58): the issues go to the
 * list's adapter, pull-to-refresh shows isLoading and calls onRefresh, the progress bar shows a
 * first load (isBusy), and the placeholder card (card_placeholder_student_support) shows
 * for the empty states of screenState. Local fields: 0 isLoading, 1 isBusy, 2 issues,
 * 3 screenState. Dirty bits: 0x1..0x8 the local fields, 0x10 view model, 0x20 full rebind.
 */
public class StudentSupportOverviewFragmentBinding extends StudentSupportOverviewBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // The list's container (2) holds the placeholder, bound at 5.
        sIncludes = new ViewDataBinding.IncludedLayouts(8);
        // The include is registered against index 2, the LinearLayout, and mapBindings places the
        // placeholder's binding at index 5 of the 8-slot array.
        sIncludes.setIncludes(2, new String[] {"card_placeholder_student_support"},
                new int[] {5}, new int[] {R.layout.card_placeholder_student_support});
        sViewsWithIds = new SparseIntArray();
        // The header and the scroll view are bound by id only, at the indexes after the tagged
        // views.
        sViewsWithIds.put(R.id.ch_student_support_overview, 6);
        sViewsWithIds.put(R.id.nsv_student_support_overview, 7);
    }

    @NonNull
    private final RelativeLayout mboundView0;
    @NonNull
    private final LinearLayout mboundView2;
    /**
     * The included card's own binding. setIcon and setLabel feed it, and its bindings run through
     * executeBindingsOn.
     */
    @NonNull
    private final CardPlaceholderStudentSupportBinding placeholder;

    /**
     * Cached so that a screenState change can be read without calling getScreenState again.
     */
    @Nullable
    private LiveData<ErrorType> mScreenState;

    private final SwipeRefreshLayout.OnRefreshListener mCallback;

    private long mDirtyFlags = -1L;

    public StudentSupportOverviewFragmentBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds));
    }

    private StudentSupportOverviewFragmentBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // 4 reserves the observer slots for isLoading, isBusy, issues and screenState, in that
        // order.
        super(bindingComponent, root, 4
            , (CustomHeader) bindings[6]
            , (NestedScrollViewWithTransparentHeader) bindings[7]
            , (ProgressBar) bindings[4]
            , (RecyclerViewWithTransparentHeader) bindings[3]
            , (SwipeRefreshLayout) bindings[1]
            );
        this.mboundView0 = (RelativeLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.refreshLayout.setTag(null);
        this.mboundView2 = (LinearLayout) bindings[2];
        this.mboundView2.setTag(null);
        this.recyclerView.setTag(null);
        this.progressBar.setTag(null);
        this.placeholder = (CardPlaceholderStudentSupportBinding) bindings[5];
        // Registering it as contained routes the placeholder's rebind requests through this
        // binding.
        setContainedBinding(this.placeholder);
        setRootTag(root);
        // The view model is read when the user pulls, so with no view model set the pull calls
        // nothing.
        mCallback = () -> {
            StudentSupportOverviewViewModel viewModel = mViewModel;
            if (viewModel != null) {
                viewModel.onRefresh();
            }
        };
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x20L;
        }
        // The placeholder is invalidated too, so a full rebind also redraws the included card.
        placeholder.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        // Pending work in the placeholder counts as pending for the whole screen.
        return placeholder.hasPendingBindings();
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        if (58 == variableId) {
            setViewModel((StudentSupportOverviewViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setViewModel(@Nullable StudentSupportOverviewViewModel ViewModel) {
        this.mViewModel = ViewModel;
        synchronized(this) {
            mDirtyFlags |= 0x10L;
        }
        notifyPropertyChanged(58);
        super.requestRebind();
    }

    @Nullable
    public StudentSupportOverviewViewModel getViewModel() {
        return mViewModel;
    }

    @Override
    public void setLifecycleOwner(@Nullable LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        // Forwarded so the placeholder binding uses the same lifecycle owner as this binding.
        placeholder.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Slots outside 0 to 3, and any change other than a whole-value one, are rejected. A kept
        // slot maps to bit 1L << slot; for example, slot 3 (screenState) gives 0x8.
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
            // The bits are read and cleared in one locked step, so a LiveData change during
            // binding marks a new bit and causes another pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        StudentSupportOverviewViewModel viewModel = mViewModel;
        boolean isLoading = false;
        boolean loadingInProgress = false;
        List<Issue> issues = null;
        ErrorType screenState = null;

        // 0x33 joins the isLoading and isBusy bits with the view-model and full-rebind bits. Both
        // flags are read together because the progress bar depends on both.
        if ((dirtyFlags & 0x33L) != 0) {
                LiveData<Boolean> viewModelIsLoading = viewModel != null ? viewModel.isLoading : null;
                LiveData<Boolean> viewModelHasConnection = viewModel != null ? viewModel.isBusy : null;
                updateLiveDataRegistration(0, viewModelIsLoading);
                updateLiveDataRegistration(1, viewModelHasConnection);
                isLoading = ViewDataBinding.safeUnbox(viewModelIsLoading != null ? viewModelIsLoading.getValue() : null);
                loadingInProgress = ViewDataBinding.safeUnbox(viewModelHasConnection != null ? viewModelHasConnection.getValue() : null);
        }
        // Example: a new issues list sets 0x4, which matches only this mask and the adapter update
        // below. The refresh and placeholder views are skipped.
        if ((dirtyFlags & 0x34L) != 0) {
                LiveData<List<Issue>> viewModelIssues = viewModel != null ? viewModel.getIssues() : null;
                updateLiveDataRegistration(2, viewModelIssues);
                issues = viewModelIssues != null ? viewModelIssues.getValue() : null;
        }
        if ((dirtyFlags & 0x30L) != 0) {
                // getScreenState builds a new LiveData on each call, so it is taken once per view model.
                mScreenState = viewModel != null ? viewModel.getScreenState() : null;
                updateLiveDataRegistration(3, mScreenState);
        }
        // The value is read when it changes (0x8) or when the LiveData was replaced. A null view
        // model leaves screenState null.
        if ((dirtyFlags & 0x38L) != 0) {
                screenState = mScreenState != null ? mScreenState.getValue() : null;
        }
        // batch finished
        if ((dirtyFlags & 0x20L) != 0) {
            this.refreshLayout.setOnRefreshListener(mCallback);
        }
        if ((dirtyFlags & 0x33L) != 0) {
            // Example: isBusy true with isLoading false shows the progress bar, while both true
            // shows only the refresh spinner. safeUnbox turns missing values into false.
            this.refreshLayout.setRefreshing(isLoading);
            // The progress bar shows a first load; a pull-to-refresh shows its own indicator.
            BindingAdapters.setProgressLoading(this.progressBar, loadingInProgress && !isLoading);
        }
        if ((dirtyFlags & 0x34L) != 0) {
            // A null list, from a missing view model or a LiveData with no value yet, is passed on
            // as it is.
            StudentSupportOverviewFragment.setIssues(this.recyclerView, issues);
        }
        if ((dirtyFlags & 0x38L) != 0) {
            boolean noInternet = screenState == ErrorType.NO_INTERNET;
            // Only NO_INTERNET and NO_DATA show the card; any other state, or null, hides it.
            BindingAdapters.setVisible(this.placeholder.getRoot(), noInternet || screenState == ErrorType.NO_DATA);
            // The icon and text are chosen even while the card is hidden. NO_INTERNET picks the
            // no-internet pair, and every other state picks the no-issues pair.
            this.placeholder.setIcon(ResourceUtils.getDrawable(noInternet ? R.drawable.ic_no_internet : R.drawable.ic_information));
            this.placeholder.setLabel(getRoot().getContext().getString(noInternet
                    ? R.string.student_support_overview_no_internet : R.string.student_support_overview_no_issues));
        }
        // Runs the placeholder's pending bindings last, so the icon and label just set are applied
        // in this same pass.
        executeBindingsOn(placeholder);
    }
}
