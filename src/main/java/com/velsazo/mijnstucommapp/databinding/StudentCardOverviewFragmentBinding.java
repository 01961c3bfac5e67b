/*
 * Drives the student card overview screen from its view model. Nine LiveData values from the view
 * model are observed in slots 0 to 8, and a change in slot n sets dirty bit 1 << n through
 * onFieldChange. executeBindings first reads the values whose bits are set, then writes the views
 * in a second pass, so each view is touched only when one of its inputs changed. Setting a new
 * view model (bit 0x200) or a full rebind (0x400) fetches and registers the sources again, which
 * is why every mask here contains 0x600. The pull-to-refresh listener is created once and forwards
 * to the current view model's onRefresh.
 */
package com.velsazo.mijnstucommapp.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LiveData;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.google.android.material.tabs.TabLayout;
import com.velsazo.mijnstucommapp.basescreen.BindingAdapters;
import com.velsazo.mijnstucommapp.controller.screens.student_card.StudentCardViewModel;
import com.velsazo.mijnstucommapp.controller.screens.student_card.main.StudentCardOverviewFragment;
import com.velsazo.mijnstucommapp.controller.screens.student_card.main.StudentCardPageIndicator;
import com.velsazo.mijnstucommapp.models.user.StudentCardStudyProgram;
import com.velsazo.mijnstucommapp.views.CustomHeader;
import com.velsazo.mijnstucommapp.views.NestedScrollViewWithTransparentHeader;
import com.velsazo.mijntio.R;

import java.util.List;

/**
 * Binds student_card_overview_fragment: the tabs (shown when the config has several and there is a
 * card), the programme cards with their page dots on the student card tab, the frame holding the
 * selected tab's page, the placeholder card (no internet, no data or an error, once loading is
 * over), the disclaimer shown alone, the swipe refresh and the progress bar. Dirty bits:
 * 0x1 isLoading, 0x2 isBusy, 0x4 programmes, 0x8 multiple tabs, 0x10 error state,
 * 0x20 placeholder text, 0x40 student card page, 0x80 student card tab with programmes,
 * 0x100 disclaimer only, 0x200 view model, 0x400 full rebind.
 */
public class StudentCardOverviewFragmentBinding extends StudentCardBinding3 {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        // The scroll view is found by its id and lands at index 12 of the 13 mapped views.
        sViewsWithIds.put(R.id.scroll_view, 12);
    }

    @NonNull
    private final TextView mboundView5;
    @NonNull
    private final TextView mboundView9;

    /**
     * Slots 2 to 8 are kept in fields because the 0x600 block fetches them once per view model,
     * and later reads on their own bits use these stored instances.
     */
    @Nullable
    private LiveData<List<StudentCardStudyProgram>> mStudyProgrammes;
    @Nullable
    private LiveData<Boolean> mHasMultipleTabs;
    @Nullable
    private LiveData<Boolean> mErrorState;
    @Nullable
    private LiveData<Integer> mPlaceholderText;
    @Nullable
    private LiveData<Boolean> mStudentCardPageSelected;
    @Nullable
    private LiveData<Boolean> mStudentCardTabWithPrograms;
    @Nullable
    private LiveData<Boolean> mDisclaimerOnly;

    private final SwipeRefreshLayout.OnRefreshListener mCallback;

    private long mDirtyFlags = -1L;

    public StudentCardOverviewFragmentBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 13, sIncludes, sViewsWithIds));
    }

    private StudentCardOverviewFragmentBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Nine observed slots, matching the bound check in onFieldChange.
        super(bindingComponent, root, 9
            , (CustomHeader) bindings[11]
            , (LinearLayout) bindings[1]
            , (CardView) bindings[4]
            , (FrameLayout) bindings[8]
            , (NestedScrollViewWithTransparentHeader) bindings[12]
            , (ProgressBar) bindings[10]
            , (StudentCardPageIndicator) bindings[7]
            , (RecyclerView) bindings[6]
            , (SwipeRefreshLayout) bindings[0]
            , (TabLayout) bindings[2]
            , (View) bindings[3]
            );
        this.header.setTag(null);
        this.container.setTag(null);
        this.card.setTag(null);
        this.frame.setTag(null);
        this.progressBar.setTag(null);
        this.pageIndicator.setTag(null);
        this.recyclerView.setTag(null);
        this.refreshLayout.setTag(null);
        this.tabLayout.setTag(null);
        this.divider.setTag(null);
        this.mboundView5 = (TextView) bindings[5];
        this.mboundView5.setTag(null);
        this.mboundView9 = (TextView) bindings[9];
        this.mboundView9.setTag(null);
        setRootTag(root);
        // Reads this.viewModel at refresh time, so a view model set later is still the one
        // refreshed; with none set, a swipe does nothing.
        mCallback = () -> {
            StudentCardViewModel viewModel = this.viewModel;
            if (viewModel != null) {
                viewModel.onRefresh();
            }
        };
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x400L;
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
            setViewModel((StudentCardViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setViewModel(@Nullable StudentCardViewModel ViewModel) {
        this.viewModel = ViewModel;
        synchronized(this) {
            mDirtyFlags |= 0x200L;
        }
        notifyPropertyChanged(58);
        super.requestRebind();
    }
    @Nullable
    public StudentCardViewModel getViewModel() {
        return viewModel;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Only field id 0, the whole LiveData value, counts. For example, when slot 5, the
        // placeholder text, changes, bit 1 << 5 = 0x20 is set and only the 0x620 block runs.
        if (localFieldId >= 0 && localFieldId < 9 && fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 1L << localFieldId;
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
        // Locals keep these defaults when their block below is skipped, but each view is written
        // under the same mask as its read, so a default reaches a view only when the view model,
        // its LiveData or the value is null.
        StudentCardViewModel viewModel = this.viewModel;
        boolean isLoading = false;
        boolean isBusy = false;
        List<StudentCardStudyProgram> programmes = null;
        boolean tabsVisible = false;
        boolean errorState = false;
        Integer placeholderText = null;
        boolean studentCardPageSelected = false;
        boolean studentCardTabWithPrograms = false;
        boolean disclaimerOnly = false;

        // 0x601 is the isLoading bit 0x1 plus view model and full rebind; registering slot 0 again
        // moves the observer to the new view model's LiveData, or drops it when that is null.
        if ((dirtyFlags & 0x601L) != 0) {
            LiveData<Boolean> viewModelIsLoading = viewModel != null ? viewModel.isLoading : null;
            updateLiveDataRegistration(0, viewModelIsLoading);
            isLoading = ViewDataBinding.safeUnbox(viewModelIsLoading != null ? viewModelIsLoading.getValue() : null);
        }
        if ((dirtyFlags & 0x602L) != 0) {
            LiveData<Boolean> viewModelHasConnection = viewModel != null ? viewModel.isBusy : null;
            updateLiveDataRegistration(1, viewModelHasConnection);
            // A missing LiveData or a null value gives false.
            isBusy = ViewDataBinding.safeUnbox(viewModelHasConnection != null ? viewModelHasConnection.getValue() : null);
        }
        if ((dirtyFlags & 0x600L) != 0) {
            // These getters build a new LiveData on each call, so they are taken once per view model.
            mStudyProgrammes = viewModel != null ? viewModel.getStudyProgrammes() : null;
            updateLiveDataRegistration(2, mStudyProgrammes);
            mHasMultipleTabs = viewModel != null ? viewModel.hasMultipleTabs() : null;
            updateLiveDataRegistration(3, mHasMultipleTabs);
            mErrorState = viewModel != null ? viewModel.isErrorState() : null;
            updateLiveDataRegistration(4, mErrorState);
            mPlaceholderText = viewModel != null ? viewModel.getPlaceholderText() : null;
            updateLiveDataRegistration(5, mPlaceholderText);
            mStudentCardPageSelected = viewModel != null ? viewModel.isStudentCardPageSelected() : null;
            updateLiveDataRegistration(6, mStudentCardPageSelected);
            mStudentCardTabWithPrograms = viewModel != null ? viewModel.isStudentCardTabWithPrograms() : null;
            updateLiveDataRegistration(7, mStudentCardTabWithPrograms);
            mDisclaimerOnly = viewModel != null ? viewModel.shouldShowDisclaimerOnly() : null;
            updateLiveDataRegistration(8, mDisclaimerOnly);
        }
        // Runs on a new list in slot 2 (0x4) as well as on a new view model.
        if ((dirtyFlags & 0x604L) != 0) {
            programmes = mStudyProgrammes != null ? mStudyProgrammes.getValue() : null;
        }
        if ((dirtyFlags & 0x608L) != 0) {
            // Tabs show only when the view model exists, tabs are enabled and the multiple-tabs
            // value is true; a null value counts as false, so the tabs stay hidden until it
            // arrives.
            tabsVisible = viewModel != null && viewModel.isTabsEnabled()
                    && ViewDataBinding.safeUnbox(mHasMultipleTabs != null ? mHasMultipleTabs.getValue() : null);
        }
        // 0x652 gathers the busy bit 0x2, error state 0x10 and student card page 0x40 with 0x600,
        // because the three visibilities below depend on all of them together.
        if ((dirtyFlags & 0x652L) != 0) {
            errorState = ViewDataBinding.safeUnbox(mErrorState != null ? mErrorState.getValue() : null);
            isBusy = ViewDataBinding.safeUnbox(viewModel != null ? viewModel.isBusy.getValue() : null);
            studentCardPageSelected = ViewDataBinding.safeUnbox(mStudentCardPageSelected != null ? mStudentCardPageSelected.getValue() : null);
        }
        if ((dirtyFlags & 0x620L) != 0) {
            placeholderText = mPlaceholderText != null ? mPlaceholderText.getValue() : null;
        }
        if ((dirtyFlags & 0x680L) != 0) {
            studentCardTabWithPrograms = ViewDataBinding.safeUnbox(mStudentCardTabWithPrograms != null ? mStudentCardTabWithPrograms.getValue() : null);
        }
        if ((dirtyFlags & 0x700L) != 0) {
            disclaimerOnly = ViewDataBinding.safeUnbox(mDisclaimerOnly != null ? mDisclaimerOnly.getValue() : null);
        }
        // batch finished
        if ((dirtyFlags & 0x400L) != 0) {
            this.refreshLayout.setOnRefreshListener(mCallback);
        }
        if ((dirtyFlags & 0x600L) != 0) {
            if (viewModel != null) {
                // Tab colours and the overview disclaimer text come from the view model but are
                // not observed, so they refresh only on a new view model or a full rebind; with a
                // null view model these views keep their earlier state.
                BindingAdapters.setTabColors(this.tabLayout, ViewDataBinding.getColorFromResource(this.tabLayout, R.color.gray777), viewModel.getTabIndexIndicatorColor());
                BindingAdapters.setTabIndicatorColor(this.tabLayout, viewModel.getTabIndexIndicatorColor());
                BindingAdapters.setText(this.mboundView9, viewModel.getDisclaimerResId(null));
            }
        }
        if ((dirtyFlags & 0x601L) != 0) {
            // Keeps the swipe spinner in step with isLoading, including stopping it when the value
            // turns false or null.
            this.refreshLayout.setRefreshing(isLoading);
        }
        if ((dirtyFlags & 0x602L) != 0) {
            BindingAdapters.setProgressLoading(this.progressBar, isBusy);
        }
        if ((dirtyFlags & 0x604L) != 0) {
            // Both receive the same list, so the cards and their dots are built from one source; a
            // null list is passed on as null.
            StudentCardOverviewFragment.bindStudyPrograms(this.recyclerView, programmes);
            StudentCardOverviewFragment.bindPageIndicator(this.pageIndicator, programmes);
        }
        if ((dirtyFlags & 0x608L) != 0) {
            // The divider gets the same visibility as the tabs.
            BindingAdapters.setVisible(this.tabLayout, tabsVisible);
            BindingAdapters.setVisible(this.divider, tabsVisible);
        }
        if ((dirtyFlags & 0x652L) != 0) {
            // The placeholder waits until loading is over; the page and the cards give way to it.
            BindingAdapters.setVisible(this.card, errorState && !isBusy);
            BindingAdapters.setVisible(this.frame, !errorState);
            // The programme list needs the student card page selected as well as no error.
            BindingAdapters.setVisible(this.recyclerView, studentCardPageSelected && !errorState);
        }
        if ((dirtyFlags & 0x620L) != 0) {
            // placeholderText is an Integer, so before the LiveData has a value this passes null.
            BindingAdapters.setText(this.mboundView5, placeholderText);
        }
        if ((dirtyFlags & 0x680L) != 0) {
            // The page dots follow only the student card tab flag, not the list bound above.
            BindingAdapters.setVisible(this.pageIndicator, studentCardTabWithPrograms);
        }
        if ((dirtyFlags & 0x700L) != 0) {
            // The disclaimer's visibility is observed in slot 8, while its text is set only in the
            // 0x600 block.
            BindingAdapters.setVisible(this.mboundView9, disclaimerOnly);
        }
    }
}
