/*
 * Keeps the absence screen's views in step with an AbsenceViewModel. Setting the model, or a
 * change in one of its four observed LiveData values, sets a dirty bit. executeBindings then takes
 * and clears the bits under the lock and updates only the views tied to them. The swipe and button
 * callbacks go through handleRefresh and handleClick to the current model, and do nothing while it
 * is null.
 */
package com.velsazo.mijnstucommapp.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LiveData;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.velsazo.mijnstucommapp.basescreen.BindingAdapters;
import com.velsazo.mijnstucommapp.controller.screens.absence.AbsenceViewModel;
import com.velsazo.mijnstucommapp.controller.screens.absence.AbsenceViewModel.AbsenceStatus;
import com.velsazo.mijnstucommapp.listeners.IndexedClickListener;
import com.velsazo.mijnstucommapp.listeners.IndexedRefreshListener;
import com.velsazo.mijnstucommapp.views.CustomHeader;
import com.velsazo.mijntio.R;

/**
 * Binds absence_fragment to the view model (variable 58): pull-to-refresh shows isLoading and
 * calls onRefresh (which loads the report again), the progress bar shows while a first load runs
 * (isBusy), the status text follows statusMessageId, and the call-in-sick button shows only
 * when no status is shown (DONT_SHOW) and opens the confirm dialog. Local fields: 0 isLoading,
 * 1 isBusy, 2 absenceStatus, 3 statusMessageId. Dirty bits: 0x1..0x8 the local fields,
 * 0x10 view model, 0x20 full rebind.
 */
public class AbsenceFragmentBinding extends AbsenceBinding implements IndexedRefreshListener.RefreshHandler, IndexedClickListener.ClickHandler {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        // Slots 0 to 3 are found by their binding tags; the header has none, so mapBindings puts
        // it in slot 4 by this id.
        sViewsWithIds.put(R.id.ch_absence, 4);
    }

    @Nullable
    private final SwipeRefreshLayout.OnRefreshListener mCallback1;
    @Nullable
    private final View.OnClickListener mCallback2;

    // absenceStatus and statusMessageId build a new LiveData on each read, so each is taken once
    // per view model.
    @Nullable
    private LiveData<AbsenceStatus> mAbsenceStatus;
    @Nullable
    private LiveData<Integer> mStatusMessageId;

    /**
     * Starts with all bits set; the constructor's invalidateAll replaces that with 0x20 before any
     * binding runs.
     */
    private long mDirtyFlags = -1L;

    public AbsenceFragmentBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // Five slots: the four tagged views plus the header.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }

    private AbsenceFragmentBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // 4 is the number of LiveData slots that updateLiveDataRegistration and onFieldChange use.
        super(bindingComponent, root, 4
                , (SwipeRefreshLayout) bindings[0]
                , (CustomHeader) bindings[4]
                , (TextView) bindings[1]
                , (Button) bindings[2]
                , (ProgressBar) bindings[3]
        );
        // Clears the tags mapBindings used to find these views; the header, found by id, is left
        // alone.
        this.swipeRefresh.setTag(null);
        this.tvAbsenceStatus.setTag(null);
        this.btnAbsence.setTag(null);
        this.pbAbsence.setTag(null);
        setRootTag(root);
        mCallback1 = new IndexedRefreshListener(this, 1);
        mCallback2 = new IndexedClickListener(this, 2);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigning rather than OR-ing is enough: 0x20 is in every mask executeBindings
                // tests, so it redoes every step, including setting the listeners.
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
        // 58 is the view model's variable id; any other id leaves the binding unchanged and
        // returns false.
        if (58 == variableId) {
            setViewModel((AbsenceViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setViewModel(@Nullable AbsenceViewModel ViewModel) {
        this.mViewModel = ViewModel;
        synchronized(this) {
            // 0x10 makes the next pass fetch the model's LiveData again and re-register all four
            // slots.
            mDirtyFlags |= 0x10L;
        }
        notifyPropertyChanged(58);
        super.requestRebind();
    }

    @Nullable
    public AbsenceViewModel getViewModel() {
        return mViewModel;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Only slots 0 to 3 and field 0 count. Slot 2, for example, sets 0x4, so only the button's
        // visibility is bound again.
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
            // Reading and clearing under the lock means a change that arrives while binding sets
            // fresh bits for the next pass instead of being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        AbsenceViewModel viewModel = mViewModel;
        boolean isLoading = false;
        boolean loadingInProgress = false;
        AbsenceStatus absenceStatus = null;
        Integer statusMessageId = null;

        // 0x30 means the model changed or a full rebind is due. Only then are new status and
        // message LiveData fetched, so the cached ones survive plain field changes.
        if ((dirtyFlags & 0x30L) != 0) {
                mAbsenceStatus = viewModel != null ? viewModel.getAbsenceStatus() : null;
                mStatusMessageId = viewModel != null ? viewModel.getStatusMessageId() : null;
        }
        if ((dirtyFlags & 0x33L) != 0) {
                LiveData<Boolean> viewModelIsLoading = viewModel != null ? viewModel.isLoading : null;
                LiveData<Boolean> viewModelHasConnection = viewModel != null ? viewModel.isBusy : null;
                // Registering a LiveData in a slot replaces the one observed there before, so a
                // replaced model stops driving these views.
                updateLiveDataRegistration(0, viewModelIsLoading);
                updateLiveDataRegistration(1, viewModelHasConnection);
                // safeUnbox turns a null model, LiveData or value into false.
                isLoading = ViewDataBinding.safeUnbox(viewModelIsLoading != null ? viewModelIsLoading.getValue() : null);
                loadingInProgress = ViewDataBinding.safeUnbox(viewModelHasConnection != null ? viewModelHasConnection.getValue() : null);
        }
        if ((dirtyFlags & 0x34L) != 0) {
                updateLiveDataRegistration(2, mAbsenceStatus);
                absenceStatus = mAbsenceStatus != null ? mAbsenceStatus.getValue() : null;
        }
        if ((dirtyFlags & 0x38L) != 0) {
                updateLiveDataRegistration(3, mStatusMessageId);
                statusMessageId = mStatusMessageId != null ? mStatusMessageId.getValue() : null;
        }
        // batch finished
        if ((dirtyFlags & 0x33L) != 0) {
            // Example: isLoading false and isBusy true shows the progress bar; both true shows
            // only the swipe spinner.
            this.swipeRefresh.setRefreshing(isLoading);
            // The progress bar shows a first load; a pull-to-refresh shows its own indicator.
            BindingAdapters.setProgressLoading(this.pbAbsence, loadingInProgress && !isLoading);
        }
        if ((dirtyFlags & 0x34L) != 0) {
            // A null status, from a null model or an unset value, hides the button just like any
            // status other than DONT_SHOW.
            BindingAdapters.setVisible(this.btnAbsence, absenceStatus == AbsenceStatus.DONT_SHOW);
        }
        if ((dirtyFlags & 0x38L) != 0) {
            BindingAdapters.setVisible(this.tvAbsenceStatus, statusMessageId != null);
            // statusMessageId is a string resource id; a null id hides the text view and clears
            // its text.
            this.tvAbsenceStatus.setText(statusMessageId != null ? getRoot().getResources().getString(statusMessageId) : null);
        }
        if ((dirtyFlags & 0x20L) != 0) {
            // Listeners are set only on a full rebind, since they are final and do not depend on
            // the model.
            this.swipeRefresh.setOnRefreshListener(mCallback1);
            this.btnAbsence.setOnClickListener(mCallback2);
        }
    }

    @Override
    public final void handleRefresh(int sourceId) {
        // viewModel.onRefresh()
        AbsenceViewModel viewModel = mViewModel;
        if (viewModel != null) {
            viewModel.onRefresh();
        }
    }

    @Override
    public final void handleClick(int sourceId, View callbackArg_0) {
        // viewModel.showConfirmDialog()
        AbsenceViewModel viewModel = mViewModel;
        if (viewModel != null) {
            viewModel.showConfirmDialog();
        }
    }
}
