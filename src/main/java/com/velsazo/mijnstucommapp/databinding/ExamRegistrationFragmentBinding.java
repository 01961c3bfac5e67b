/*
 * Data binding for the exam registration screen. It extends ViewDataBinding directly and owns its
 * view fields. Three LiveData slots are observed, and onFieldChange maps each slot through
 * onChangeField to its own dirty bit. executeBindings re-reads only the values whose bits are set
 * and writes the tabs, refresh indicator, progress bar and empty text. The refresh listener is a
 * lambda that reads mViewModel when the pull happens, so it is created once and attached once on
 * the full rebind.
 */
package com.velsazo.mijnstucommapp.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LiveData;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.google.android.material.tabs.TabLayout;
import com.velsazo.mijnstucommapp.basescreen.BindingAdapters;
import com.velsazo.mijnstucommapp.controller.screens.examregistration.ExamRegistrationViewModel;
import com.velsazo.mijnstucommapp.controller.screens.examregistration.ExamRegistrationViewModel.ExamTabState;
import com.velsazo.mijntio.R;

/**
 * Binding for exam_registration_fragment: the tabs (shown when the view model shows tabs), the
 * swipe refresh (refreshing while isLoading, a pull calls onRefresh), the progress bar (while
 * isBusy is true) and the empty-state text of getListState. The list itself is filled by
 * the screen. Dirty bits: 0x1 isLoading, 0x2 isBusy, 0x4 list state, 0x8 view model,
 * 0x10 full rebind.
 */
public class ExamRegistrationFragmentBinding extends ViewDataBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        // These two views get indexes 4 and 5 by id. Unlike indexes 0 to 3, they have no
        // expressions here, so their tags are not cleared below.
        sViewsWithIds.put(R.id.scroll_view, 4);
        sViewsWithIds.put(R.id.rv_exam_registrations, 5);
    }

    @NonNull
    public final SwipeRefreshLayout swipeRefreshLayout;
    @NonNull
    public final TabLayout tabLayout;
    @NonNull
    public final ProgressBar pbExamRegistration;
    @NonNull
    private final TextView emptyText;
    @NonNull
    public final NestedScrollView scrollView;
    @NonNull
    public final RecyclerView rvExamRegistrations;

    @Nullable
    private ExamRegistrationViewModel mViewModel;
    @Nullable
    private LiveData<ExamTabState> mListState;

    private final SwipeRefreshLayout.OnRefreshListener mCallback;

    private long mDirtyFlags = -1L;

    public ExamRegistrationFragmentBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }

    private ExamRegistrationFragmentBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 3 local fields are the observed slots 0..2 used in executeBindings.
        super(bindingComponent, root, 3);
        this.swipeRefreshLayout = (SwipeRefreshLayout) bindings[0];
        this.swipeRefreshLayout.setTag(null);
        this.tabLayout = (TabLayout) bindings[1];
        this.tabLayout.setTag(null);
        this.pbExamRegistration = (ProgressBar) bindings[2];
        this.pbExamRegistration.setTag(null);
        this.emptyText = (TextView) bindings[3];
        this.emptyText.setTag(null);
        this.scrollView = (NestedScrollView) bindings[4];
        this.rvExamRegistrations = (RecyclerView) bindings[5];
        setRootTag(root);
        // The lambda reads mViewModel when the pull happens, so a later setViewModel needs no new
        // listener. With a null view model the pull is not forwarded.
        mCallback = () -> {
            ExamRegistrationViewModel viewModel = mViewModel;
            if (viewModel != null) {
                viewModel.onRefresh();
            }
        };
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x10 is included in every mask below, so a full rebind runs every block.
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
        if (58 == variableId) {
            setViewModel((ExamRegistrationViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setViewModel(@Nullable ExamRegistrationViewModel ViewModel) {
        this.mViewModel = ViewModel;
        synchronized(this) {
            mDirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(58);
        super.requestRebind();
    }
    @Nullable
    public ExamRegistrationViewModel getViewModel() {
        return mViewModel;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Slot 0 (isLoading) maps to 0x1, slot 1 (isBusy) to 0x2 and slot 2 (list state) to 0x4.
        // Any other slot returns false.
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
        // Only fieldId 0, the observed value itself, sets the bit. Any other id returns false, so
        // no rebind is scheduled.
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
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        ExamRegistrationViewModel viewModel = mViewModel;
        boolean isLoading = false;
        boolean isBusy = false;
        ExamTabState listState = null;
        boolean showsTabs = false;
        int tabIndicatorColor = 0;

        // Mask 0x19 means isLoading, view model or full rebind. Each LiveData has its own mask
        // here, so a change to isBusy does not re-read isLoading.
        if ((dirtyFlags & 0x19L) != 0) {
            LiveData<Boolean> viewModelIsLoading = viewModel != null ? viewModel.isLoading : null;
            updateLiveDataRegistration(0, viewModelIsLoading);
            // safeUnbox turns a missing value into false.
            isLoading = ViewDataBinding.safeUnbox(viewModelIsLoading != null ? viewModelIsLoading.getValue() : null);
        }
        if ((dirtyFlags & 0x1aL) != 0) {
            LiveData<Boolean> viewModelHasConnection = viewModel != null ? viewModel.isBusy : null;
            updateLiveDataRegistration(1, viewModelHasConnection);
            isBusy = ViewDataBinding.safeUnbox(viewModelHasConnection != null ? viewModelHasConnection.getValue() : null);
        }
        // The list-state LiveData, tab visibility and indicator colour all come from the view
        // model, so they are re-read only on 0x8 or 0x10. A null view model leaves the tabs hidden
        // and the colour at 0.
        if ((dirtyFlags & 0x18L) != 0) {
            // getListState builds a new LiveData on each call, so it is taken once per view model.
            mListState = viewModel != null ? viewModel.getListState() : null;
            updateLiveDataRegistration(2, mListState);
            if (viewModel != null) {
                showsTabs = viewModel.showsTabs();
                tabIndicatorColor = viewModel.getTabIndexIndicatorColor();
            }
        }
        // Mask 0x1c adds the list-state bit, so a newly posted state is read from the stored
        // LiveData without fetching a new one.
        if ((dirtyFlags & 0x1cL) != 0) {
            listState = mListState != null ? mListState.getValue() : null;
        }
        // batch finished
        if ((dirtyFlags & 0x10L) != 0) {
            this.swipeRefreshLayout.setOnRefreshListener(mCallback);
        }
        if ((dirtyFlags & 0x19L) != 0) {
            this.swipeRefreshLayout.setRefreshing(isLoading);
        }
        if ((dirtyFlags & 0x1aL) != 0) {
            // The bar follows isBusy alone, so it can show at the same time as the swipe
            // indicator.
            BindingAdapters.setProgressLoading(this.pbExamRegistration, isBusy);
        }
        if ((dirtyFlags & 0x18L) != 0) {
            BindingAdapters.setVisible(this.tabLayout, showsTabs);
            // Runs even with a null view model, in which case it passes colour 0.
            BindingAdapters.setTabIndicatorColor(this.tabLayout, tabIndicatorColor);
        }
        if ((dirtyFlags & 0x1cL) != 0) {
            // For example, MY_EXAMS_TAB gives exam_registration_empty_my_exams, so the text shows.
            // A null state gives 0, which hides the view. The text colour is not changed here.
            int emptyTextId = emptyTextFor(listState);
            BindingAdapters.setVisible(this.emptyText, emptyTextId != 0);
            BindingAdapters.setText(this.emptyText, emptyTextId);
        }
    }

    /**
     * The text shown for an empty list; 0 (nothing shown) for DONT_SHOW or no state yet.
     */
    private static int emptyTextFor(@Nullable ExamTabState listState) {
        if (listState == null) {
            return 0;
        }
        // Any state not listed in the cases returns 0.
        switch (listState) {
            case ALL_EXAMS_TAB:
                return R.string.exam_registration_empty_all_exams;
            case MY_EXAMS_TAB:
                return R.string.exam_registration_empty_my_exams;
            case NO_EXAMS_FOUND:
                return R.string.exam_registration_empty;
            case NO_INTERNET:
                return R.string.error_no_internet;
            default:
                return 0;
        }
    }
}
