/*
 * Connects the issue-reporting screen to its view model and passes that view model on to the
 * included form binding. executeBindings registers the view model's isLoading and isBusy LiveData,
 * and the one taken from isSubmitEnabled, as local fields 0 to 2. When one of them changes,
 * onFieldChange marks its bit, and a later pass updates the refresh spinner, the progress bar or
 * the submit button. The listeners for refresh, submit and the header icon are installed once, and
 * the form's own bindings run at the end of each pass.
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

import com.google.android.material.button.MaterialButton;
import com.velsazo.mijnstucommapp.basescreen.BindingAdapters;
import com.velsazo.mijnstucommapp.controller.screens.student_support.report_issue.StudentSupportReportIssueViewModel;
import com.velsazo.mijnstucommapp.views.CustomHeader;
import com.velsazo.mijntio.R;

/**
 * Binds student_support_report_issue_activity to the view model (variable 58), which it hands on
 * to the included form (student_support_report_issue_form): pull-to-refresh shows isLoading and
 * reloads the categories (onRefresh), the progress bar shows while categories load or the issue
 * is sent (isBusy), the submit button is enabled by isSubmitEnabled and sends the issue, and
 * the header's close icon finishes the screen. Local fields: 0 isLoading, 1 isBusy,
 * 2 isSubmitEnabled. Dirty bits: 0x1..0x4 the local fields, 0x8 view model, 0x10 full rebind.
 */
public class StudentSupportReportIssueActivityBinding extends ActivityStudentSupportReportIssueBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // The form is included in the container (2) and bound at 5.
        sIncludes = new ViewDataBinding.IncludedLayouts(7);
        sIncludes.setIncludes(2, new String[] {"student_support_report_issue_form"},
                new int[] {5}, new int[] {R.layout.student_support_report_issue_form});
        sViewsWithIds = new SparseIntArray();
        // The header is found by its id and stored at index 6 of the array that mapBindings
        // returns.
        sViewsWithIds.put(R.id.ch_student_support_report_issue, 6);
    }

    @NonNull
    private final RelativeLayout mboundView0;
    @NonNull
    private final LinearLayout mboundView2;

    @Nullable
    private LiveData<Boolean> mSubmitEnabled;

    private final SwipeRefreshLayout.OnRefreshListener mRefreshCallback;
    private final View.OnClickListener mSubmitCallback;
    private final Runnable mCloseCallback;

    private long mDirtyFlags = -1L;

    public StudentSupportReportIssueActivityBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
    }

    private StudentSupportReportIssueActivityBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // 3 is the number of LiveData slots this binding observes, matching the ids 0 to 2 that
        // onFieldChange accepts.
        super(bindingComponent, root, 3
            , (CustomHeader) bindings[6]
            , (SwipeRefreshLayout) bindings[1]
            , (StudentSupportReportIssueBinding) bindings[5]
            , (MaterialButton) bindings[3]
            , (ProgressBar) bindings[4]
            );
        this.mboundView0 = (RelativeLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.srlStudentSupportReportIssue.setTag(null);
        this.mboundView2 = (LinearLayout) bindings[2];
        this.mboundView2.setTag(null);
        this.submitButton.setTag(null);
        this.pbStudentSupportReportIssue.setTag(null);
        setRootTag(root);
        // Each callback looks up mViewModel when it fires, so the listeners set once stay correct
        // after the view model changes and do nothing while it is null.
        mRefreshCallback = () -> {
            StudentSupportReportIssueViewModel viewModel = mViewModel;
            if (viewModel != null) {
                viewModel.onRefresh();
            }
        };
        mSubmitCallback = v -> {
            StudentSupportReportIssueViewModel viewModel = mViewModel;
            if (viewModel != null) {
                viewModel.submitIssue();
            }
        };
        mCloseCallback = () -> {
            StudentSupportReportIssueViewModel viewModel = mViewModel;
            if (viewModel != null) {
                viewModel.finishEvents.clear();
            }
        };
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x10L;
        }
        // The included form is invalidated too, so a full rebind also redraws it.
        attachmentLayout.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        // Bindings are pending while this binding or the included form still has dirty bits.
        return attachmentLayout.hasPendingBindings();
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        if (58 == variableId) {
            setViewModel((StudentSupportReportIssueViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setViewModel(@Nullable StudentSupportReportIssueViewModel ViewModel) {
        this.mViewModel = ViewModel;
        synchronized(this) {
            mDirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(58);
        super.requestRebind();
    }

    @Override
    public void setLifecycleOwner(@Nullable LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        // The form gets the same lifecycle owner, so its own LiveData observations start and stop
        // with this screen.
        attachmentLayout.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // LiveData changes arrive with field id 0; slot ids beyond the three registered slots, and
        // other field ids, are ignored. For example, a change of isBusy (slot 1) sets bit 0x2.
        if (localFieldId < 0 || localFieldId > 2 || fieldId != 0) {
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
            // Copying and clearing under the lock keeps a setter that runs during this pass from
            // being lost; it schedules another pass instead.
            mDirtyFlags = 0;
        }
        StudentSupportReportIssueViewModel viewModel = mViewModel;
        boolean isLoading = false;
        boolean loadingInProgress = false;
        boolean submitEnabled = false;

        // 0x1b covers isLoading, isBusy, the view model and a full rebind. Passing null to
        // updateLiveDataRegistration drops the old observation when the view model is cleared, and
        // safeUnbox turns a null value into false.
        if ((dirtyFlags & 0x1bL) != 0) {
                LiveData<Boolean> viewModelIsLoading = viewModel != null ? viewModel.isLoading : null;
                LiveData<Boolean> viewModelHasConnection = viewModel != null ? viewModel.isBusy : null;
                updateLiveDataRegistration(0, viewModelIsLoading);
                updateLiveDataRegistration(1, viewModelHasConnection);
                isLoading = ViewDataBinding.safeUnbox(viewModelIsLoading != null ? viewModelIsLoading.getValue() : null);
                loadingInProgress = ViewDataBinding.safeUnbox(viewModelHasConnection != null ? viewModelHasConnection.getValue() : null);
        }
        if ((dirtyFlags & 0x18L) != 0) {
                // isSubmitEnabled builds a new LiveData on each read, so it is taken once per view model.
                mSubmitEnabled = viewModel != null ? viewModel.isSubmitEnabled() : null;
                updateLiveDataRegistration(2, mSubmitEnabled);
        }
        // Runs after mSubmitEnabled is refreshed above, so a new view model's value is read in the
        // same pass.
        if ((dirtyFlags & 0x1cL) != 0) {
                submitEnabled = ViewDataBinding.safeUnbox(mSubmitEnabled != null ? mSubmitEnabled.getValue() : null);
        }
        // batch finished
        if ((dirtyFlags & 0x10L) != 0) {
            this.srlStudentSupportReportIssue.setOnRefreshListener(mRefreshCallback);
            this.submitButton.setOnClickListener(mSubmitCallback);
            CustomHeader.setLeftIconClickRunnable2(this.header, mCloseCallback);
        }
        if ((dirtyFlags & 0x18L) != 0) {
            // The form receives the view model only when it is set or on a full rebind.
            this.attachmentLayout.setViewModel(viewModel);
        }
        if ((dirtyFlags & 0x1bL) != 0) {
            this.srlStudentSupportReportIssue.setRefreshing(isLoading);
            // The bar hides while the swipe spinner shows: isBusy true with isLoading false shows
            // the bar, while both true shows only the spinner.
            BindingAdapters.setProgressLoading(this.pbStudentSupportReportIssue, loadingInProgress && !isLoading);
        }
        if ((dirtyFlags & 0x1cL) != 0) {
            this.submitButton.setEnabled(submitEnabled);
        }
        // Runs the form's pending bindings in this pass, after it has received the view model.
        executeBindingsOn(attachmentLayout);
    }
}
