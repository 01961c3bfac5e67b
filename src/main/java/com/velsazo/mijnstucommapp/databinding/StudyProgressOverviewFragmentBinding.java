/*
 * Keeps the study progress overview screen in step with its view model. The view model's LiveData
 * values are observed through eight registration slots whose numbers match dirty bits 0x1 to 0x80.
 * A value change sets its bit, and a new view model sets 0x100. executeBindings then rereads and
 * redraws only the values whose bits are set. Two included placeholder bindings are invalidated,
 * given the lifecycle owner and bound together with this one. The refresh, the button and the
 * programme card call into whichever view model is set when they fire, and do nothing if none is
 * set.
 */
package com.velsazo.mijnstucommapp.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.LiveData;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.google.android.material.button.MaterialButton;
import com.velsazo.mijnstucommapp.basescreen.BaseViewModel.ErrorType;
import com.velsazo.mijnstucommapp.basescreen.BindingAdapters;
import com.velsazo.mijnstucommapp.controller.screens.studyprogress.main.StudyProgressOverviewFragment;
import com.velsazo.mijnstucommapp.controller.screens.studyprogress.main.StudyProgressOverviewViewModel;
import com.velsazo.mijnstucommapp.models.studyprogress.StudyProgress;
import com.velsazo.mijnstucommapp.util.ResourceUtils;
import com.velsazo.mijnstucommapp.views.CustomHeader;
import com.velsazo.mijnstucommapp.views.DropdownCard;
import com.velsazo.mijnstucommapp.views.NestedScrollViewWithTransparentHeader;
import com.velsazo.mijnstucommapp.views.card.CardItem;
import com.velsazo.mijntio.R;

import java.util.List;

/**
 * Binds study_progress_overview_fragment: the programmes (handed to the list's adapter), the card
 * of the programme in view (a click opens the choice of programmes), the "all results" button
 * (opens the detail of the programme in view), the disclaimer text, the swipe refresh and the
 * progress bar, and the placeholders: the card with the logo when there are no programmes, the
 * full-screen one when offline without programmes. Dirty bits: 0x1 isLoading, 0x2 isBusy,
 * 0x4 empty state, 0x8 programmes, 0x10 card items, 0x20 index in view, 0x40 disclaimer,
 * 0x80 disclaimer visible, 0x100 view model, 0x200 full rebind.
 */
public class StudyProgressOverviewFragmentBinding extends StudyProgressOverviewBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // The container (1) holds the two placeholders, bound at 10 and 11.
        sIncludes = new ViewDataBinding.IncludedLayouts(14);
        // The two included layouts are bound as a CardItemBinding and a StudyProgressDetails,
        // which executeBindings uses as the summary and details placeholders.
        sIncludes.setIncludes(1, new String[] {"card_placeholder", "card_placeholder_full_screen_no_margin"},
                new int[] {10, 11}, new int[] {R.layout.card_placeholder, R.layout.card_placeholder_full_screen_no_margin});
        sViewsWithIds = new SparseIntArray();
        // These two views are found by id and placed in slots 12 and 13; the constructor clears no
        // tag on them.
        sViewsWithIds.put(R.id.scroll_view, 12);
        sViewsWithIds.put(R.id.rv_study_programmes, 13);
    }

    /**
     * The programme card. Its lines, visibility and selected index are bound, and its dropdown
     * action runs mDropdownCallback.
     */
    @NonNull
    private final DropdownCard mboundView2;

    /**
     * Kept so that each pass reads the same LiveData instance that is registered; each is replaced
     * only when the view model changes or everything is rebound.
     */
    @Nullable
    private LiveData<ErrorType> mEmptyState;
    @Nullable
    private LiveData<List<CardItem>> mStudyProgressItems;
    @Nullable
    private LiveData<Boolean> mDisclaimerVisible;

    /**
     * All three callbacks read the viewModel field when fired, so replacing the view model needs
     * no new listeners.
     */
    private final SwipeRefreshLayout.OnRefreshListener mCallback;
    private final View.OnClickListener mButtonCallback;
    private final Runnable mDropdownCallback;

    private long mDirtyFlags = -1L;

    public StudyProgressOverviewFragmentBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // Fourteen slots, 0 to 13: the tagged views, the two includes and the two views found by
        // id.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 14, sIncludes, sViewsWithIds));
    }

    private StudyProgressOverviewFragmentBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Eight local fields: the LiveData slots 0 to 7 that updateLiveDataRegistration fills and
        // onFieldChange reports.
        super(bindingComponent, root, 8
            , (MaterialButton) bindings[3]
            , (CustomHeader) bindings[6]
            , (LinearLayout) bindings[1]
            , (NestedScrollViewWithTransparentHeader) bindings[12]
            , (ProgressBar) bindings[5]
            , (CardItemBinding) bindings[10]
            , (StudyProgressDetails) bindings[11]
            , (RecyclerView) bindings[13]
            , (SwipeRefreshLayout) bindings[0]
            , (TextView) bindings[4]
            );
        this.button.setTag(null);
        this.header.setTag(null);
        this.container.setTag(null);
        this.progress.setTag(null);
        this.swipeRefresh.setTag(null);
        this.titleText.setTag(null);
        this.mboundView2 = (DropdownCard) bindings[2];
        this.mboundView2.setTag(null);
        setRootTag(root);
        mCallback = () -> {
            StudyProgressOverviewViewModel viewModel = this.viewModel;
            if (viewModel != null) {
                viewModel.onRefresh();
            }
        };
        mButtonCallback = v -> {
            StudyProgressOverviewViewModel viewModel = this.viewModel;
            if (viewModel != null) {
                viewModel.openStudyProgressDetail();
            }
        };
        mDropdownCallback = () -> {
            StudyProgressOverviewViewModel viewModel = this.viewModel;
            // Nothing is selected when there is no view model or no programme in view.
            StudyProgress inView = viewModel != null ? programmeInView(viewModel) : null;
            if (inView != null) {
                viewModel.selectItemForDetail(inView);
            }
        };
        invalidateAll();
    }

    /**
     * The programme whose card is in view, or null while the list or the index is missing.
     */
    @Nullable
    private static StudyProgress programmeInView(@NonNull StudyProgressOverviewViewModel viewModel) {
        List<StudyProgress> list = viewModel.studyProgressList.getValue();
        Integer index = viewModel.getIndexItemInRecyclerValue().getValue();
        // Example: with three programmes, index 2 returns the third, while index 3 or -1 returns
        // null. A missing list or index also gives null.
        if (list == null || index == null || index < 0 || index >= list.size()) {
            return null;
        }
        return list.get(index);
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Every mask in executeBindings contains 0x200, so this redraws everything. The
                // includes are invalidated too, so their content is redrawn.
                mDirtyFlags = 0x200L;
        }
        summary.invalidateAll();
        details.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        // Also reports pending while either include still has bindings of its own to run.
        return summary.hasPendingBindings() || details.hasPendingBindings();
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Only id 58, the view model, is accepted; any other id returns false.
        if (58 == variableId) {
            setViewModel((StudyProgressOverviewViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setViewModel(@Nullable StudyProgressOverviewViewModel ViewModel) {
        this.viewModel = ViewModel;
        synchronized(this) {
            // 0x100 is in every mask of executeBindings (as 0x300, together with the full-rebind
            // bit), so a new view model rereads and reregisters every value.
            mDirtyFlags |= 0x100L;
        }
        notifyPropertyChanged(58);
        super.requestRebind();
    }
    @Nullable
    public StudyProgressOverviewViewModel getViewModel() {
        return viewModel;
    }

    @Override
    public void setLifecycleOwner(@Nullable LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        // The includes get the same owner, so they run under this screen's lifecycle.
        summary.setLifecycleOwner(lifecycleOwner);
        details.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // A change in slot n sets bit 1 << n, which is that value's dirty bit. Example: a new
        // index in view comes from slot 5, sets 0x20 and reruns only the index blocks. Only
        // fieldId 0, the whole-value change a LiveData reports, counts.
        if (localFieldId >= 0 && localFieldId < 8 && fieldId == 0) {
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
            // Taken and cleared under the lock, so a change arriving mid-pass sets a fresh bit and
            // schedules another pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        StudyProgressOverviewViewModel viewModel = this.viewModel;
        boolean isLoading = false;
        boolean isBusy = false;
        ErrorType emptyState = null;
        List<StudyProgress> programmes = null;
        List<CardItem> cardItems = null;
        Integer indexInView = null;
        String disclaimer = null;
        boolean disclaimerVisible = false;
        boolean allResultsVisible = false;

        if ((dirtyFlags & 0x301L) != 0) {
            LiveData<Boolean> viewModelIsLoading = viewModel != null ? viewModel.isLoading : null;
            // Registering replaces whatever this slot observed before. With no view model the slot
            // is emptied, and safeUnbox turns the missing value into false.
            updateLiveDataRegistration(0, viewModelIsLoading);
            isLoading = ViewDataBinding.safeUnbox(viewModelIsLoading != null ? viewModelIsLoading.getValue() : null);
        }
        if ((dirtyFlags & 0x302L) != 0) {
            LiveData<Boolean> viewModelHasConnection = viewModel != null ? viewModel.isBusy : null;
            updateLiveDataRegistration(1, viewModelHasConnection);
            isBusy = ViewDataBinding.safeUnbox(viewModelHasConnection != null ? viewModelHasConnection.getValue() : null);
        }
        if ((dirtyFlags & 0x300L) != 0) {
            // These getters build a new LiveData on each call, so they are taken once per view model.
            mEmptyState = viewModel != null ? viewModel.getEmptyState() : null;
            // Slots 2, 4 and 7 are registered here, once per view model. The blocks that read
            // their values also enter on 0x300, so a new view model's values are shown in the same
            // pass.
            updateLiveDataRegistration(2, mEmptyState);
            mStudyProgressItems = viewModel != null ? viewModel.getStudyProgressItems() : null;
            updateLiveDataRegistration(4, mStudyProgressItems);
            mDisclaimerVisible = viewModel != null ? viewModel.getDisclaimerVisible() : null;
            updateLiveDataRegistration(7, mDisclaimerVisible);
        }
        if ((dirtyFlags & 0x304L) != 0) {
            emptyState = mEmptyState != null ? mEmptyState.getValue() : null;
        }
        if ((dirtyFlags & 0x308L) != 0) {
            LiveData<List<StudyProgress>> viewModelStudyProgressList = viewModel != null ? viewModel.studyProgressList : null;
            updateLiveDataRegistration(3, viewModelStudyProgressList);
            programmes = viewModelStudyProgressList != null ? viewModelStudyProgressList.getValue() : null;
            // The button flag is evaluated only in this block, so it is refreshed when the
            // programme list or the view model changes, not on its own.
            allResultsVisible = viewModel != null && viewModel.isShowAllResultsButtonVisible();
        }
        if ((dirtyFlags & 0x310L) != 0) {
            cardItems = mStudyProgressItems != null ? mStudyProgressItems.getValue() : null;
        }
        if ((dirtyFlags & 0x320L) != 0) {
            LiveData<Integer> viewModelIndexItemInRecycler = viewModel != null ? viewModel.getIndexItemInRecyclerValue() : null;
            updateLiveDataRegistration(5, viewModelIndexItemInRecycler);
            // The index may be null; the card's selection is then left as it was.
            indexInView = viewModelIndexItemInRecycler != null ? viewModelIndexItemInRecycler.getValue() : null;
        }
        if ((dirtyFlags & 0x340L) != 0) {
            LiveData<String> viewModelDisclaimer = viewModel != null ? viewModel.disclaimer : null;
            updateLiveDataRegistration(6, viewModelDisclaimer);
            disclaimer = viewModelDisclaimer != null ? viewModelDisclaimer.getValue() : null;
        }
        if ((dirtyFlags & 0x380L) != 0) {
            // safeUnbox turns a missing value into false, which hides the disclaimer.
            disclaimerVisible = ViewDataBinding.safeUnbox(mDisclaimerVisible != null ? mDisclaimerVisible.getValue() : null);
        }
        // batch finished
        if ((dirtyFlags & 0x200L) != 0) {
            // Listeners and the fixed placeholder content are set only on a full rebind. The
            // callbacks read the current view model, so they need no resetting.
            this.swipeRefresh.setOnRefreshListener(mCallback);
            this.button.setOnClickListener(mButtonCallback);
            this.mboundView2.setDropdownCardRunnable(mDropdownCallback);
            this.summary.setIcon(ResourceUtils.getDrawable(R.drawable.ic_logo_study_progress));
            // The summary takes a resolved string, while the details placeholder takes a string
            // resource id.
            this.summary.setLabel(getRoot().getContext().getString(R.string.study_progress_no_programmes));
            this.details.setIcon(ResourceUtils.getDrawable(R.drawable.ic_no_internet));
            this.details.setTextRes(R.string.study_progress_detail_placeholder_no_internet);
        }
        if ((dirtyFlags & 0x301L) != 0) {
            this.swipeRefresh.setRefreshing(isLoading);
        }
        if ((dirtyFlags & 0x302L) != 0) {
            BindingAdapters.setProgressLoading(this.progress, isBusy);
        }
        if ((dirtyFlags & 0x304L) != 0) {
            // Each placeholder shows for one error type: NO_DATA shows the summary card and
            // NO_INTERNET the full-screen one. Null or any other type hides both.
            BindingAdapters.setVisible(this.summary.getRoot(), emptyState == ErrorType.NO_DATA);
            BindingAdapters.setVisible(this.details.getRoot(), emptyState == ErrorType.NO_INTERNET);
        }
        if ((dirtyFlags & 0x308L) != 0) {
            // The list, even when null, goes to the fragment's static setter together with the
            // recycler view.
            StudyProgressOverviewFragment.setProgrammes(this.recyclerView, programmes);
            // Example: even when the view model allows the button, an empty or null list keeps it
            // hidden.
            BindingAdapters.setVisible(this.button, allResultsVisible && programmes != null && !programmes.isEmpty());
        }
        if ((dirtyFlags & 0x310L) != 0) {
            this.mboundView2.setCardLines(cardItems);
            // The card is hidden when its list of lines is null or empty.
            BindingAdapters.setVisible(this.mboundView2, cardItems != null && !cardItems.isEmpty());
        }
        if ((dirtyFlags & 0x320L) != 0 && indexInView != null) {
            this.mboundView2.setSelectedIndex(indexInView);
        }
        if ((dirtyFlags & 0x340L) != 0) {
            TextViewBindingAdapter.setText(this.titleText, disclaimer);
        }
        if ((dirtyFlags & 0x380L) != 0) {
            BindingAdapters.setVisible(this.titleText, disclaimerVisible);
        }
        // The includes are bound after this binding's own writes, so the icons and texts set above
        // are applied in this same pass.
        executeBindingsOn(summary);
        executeBindingsOn(details);
    }
}
