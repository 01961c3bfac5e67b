/*
 * Fills the study progress detail screen from its view model's LiveData. executeBindings registers
 * eight LiveData sources as local fields 0 to 7. It reads isLoading, isBusy, the study progress
 * and the selected index straight from view model fields, and takes the parts, the selected
 * courses and the placeholder state and text from getters once per view model. When one changes,
 * onFieldChange sets its bit, and the next pass updates only the views that depend on it. The
 * placeholder is an included binding that is invalidated, given the lifecycle owner and executed
 * together with this one.
 */
package com.velsazo.mijnstucommapp.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.LiveData;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.velsazo.mijnstucommapp.basescreen.BaseViewModel.ErrorType;
import com.velsazo.mijnstucommapp.basescreen.BindingAdapters;
import com.velsazo.mijnstucommapp.controller.screens.studyprogress.detail.StudyProgressDetailFragment;
import com.velsazo.mijnstucommapp.controller.screens.studyprogress.detail.StudyProgressDetailViewModel;
import com.velsazo.mijnstucommapp.models.studyprogress.Course;
import com.velsazo.mijnstucommapp.models.studyprogress.StudyProgram;
import com.velsazo.mijnstucommapp.models.studyprogress.StudyProgress;
import com.velsazo.mijnstucommapp.util.ResourceUtils;
import com.velsazo.mijnstucommapp.views.CustomHeader;
import com.velsazo.mijnstucommapp.views.NestedScrollViewWithTransparentHeader;
import com.velsazo.mijntio.R;

import java.util.List;

/**
 * Binds study_progress_detail_fragment: the programme (name and description), the card of the
 * selected part (its name, with an arrow and a click that opens the choice of parts when there is
 * more than one), the courses of the selected part (handed to the list's adapter), the
 * placeholder for no courses or no connection, the swipe refresh and the progress bar. Dirty
 * bits: 0x1 isLoading, 0x2 isBusy, 0x4 study progress, 0x8 parts, 0x10 selected index,
 * 0x20 selected courses, 0x40 placeholder state, 0x80 placeholder text, 0x100 view model,
 * 0x200 full rebind.
 */
public class StudyProgressDetailFragmentBinding extends StudyProgressDetailBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // The placeholder is included in the container (1) and bound at 12.
        sIncludes = new ViewDataBinding.IncludedLayouts(15);
        sIncludes.setIncludes(1, new String[] {"card_placeholder_full_screen_no_margin"},
                new int[] {12}, new int[] {R.layout.card_placeholder_full_screen_no_margin});
        sViewsWithIds = new SparseIntArray();
        // The scroll view and the course list are found by id and stored at indexes 13 and 14;
        // with the placeholder at 12, that fills the 15 slots.
        sViewsWithIds.put(R.id.scroll_view, 13);
        sViewsWithIds.put(R.id.rv_study_program, 14);
    }

    @NonNull
    private final LinearLayout mboundView3;
    @NonNull
    private final ImageView mboundView7;

    @Nullable
    private LiveData<List<StudyProgram>> mComponents;
    @Nullable
    private LiveData<List<Course>> mSelectedCourses;
    @Nullable
    private LiveData<ErrorType> mPlaceholderState;
    @Nullable
    private LiveData<Integer> mPlaceholderText;

    private final SwipeRefreshLayout.OnRefreshListener mCallback;
    private final View.OnClickListener mHeaderCallback;

    private long mDirtyFlags = -1L;

    public StudyProgressDetailFragmentBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 15, sIncludes, sViewsWithIds));
    }

    private StudyProgressDetailFragmentBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // 8 is the number of LiveData slots, matching the ids 0 to 7 that onFieldChange accepts.
        super(bindingComponent, root, 8
            , (CustomHeader) bindings[10]
            , (CardView) bindings[2]
            , (ImageView) bindings[4]
            , (ImageView) bindings[7]
            , (LinearLayout) bindings[3]
            , (NestedScrollViewWithTransparentHeader) bindings[13]
            , (ProgressBar) bindings[9]
            , (StudyProgressDetails) bindings[12]
            , (RecyclerView) bindings[14]
            , (SwipeRefreshLayout) bindings[0]
            , (TextView) bindings[5]
            , (TextView) bindings[6]
            , (TextView) bindings[8]
            );
        ((View) bindings[1]).setTag(null);
        ((View) bindings[2]).setTag(null);
        ((View) bindings[4]).setTag(null);
        this.header.setTag(null);
        this.progressBar.setTag(null);
        this.refreshLayout.setTag(null);
        this.titleText.setTag(null);
        this.valueText.setTag(null);
        this.footerText.setTag(null);
        this.mboundView3 = (LinearLayout) bindings[3];
        this.mboundView3.setTag(null);
        this.mboundView7 = (ImageView) bindings[7];
        this.mboundView7.setTag(null);
        setRootTag(root);
        // Both callbacks read the viewModel field when they fire, so they stay correct when the
        // view model is replaced and do nothing while it is null.
        mCallback = () -> {
            StudyProgressDetailViewModel viewModel = this.viewModel;
            if (viewModel != null) {
                viewModel.onRefresh();
            }
        };
        // Tapping the part card asks the view model to emit its selected index; the card takes
        // clicks only when there is more than one part.
        mHeaderCallback = v -> {
            StudyProgressDetailViewModel viewModel = this.viewModel;
            if (viewModel != null) {
                viewModel.emitSelectedIndex();
            }
        };
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x200L;
        }
        // A full rebind reaches the included placeholder as well.
        summary.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        // Pending while this binding or the placeholder still has dirty bits.
        return summary.hasPendingBindings();
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        if (58 == variableId) {
            setViewModel((StudyProgressDetailViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setViewModel(@Nullable StudyProgressDetailViewModel ViewModel) {
        this.viewModel = ViewModel;
        synchronized(this) {
            mDirtyFlags |= 0x100L;
        }
        notifyPropertyChanged(58);
        super.requestRebind();
    }
    @Nullable
    public StudyProgressDetailViewModel getViewModel() {
        return viewModel;
    }

    @Override
    public void setLifecycleOwner(@Nullable LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        // The placeholder observes with the same lifecycle owner as this screen.
        summary.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // LiveData changes come in with field id 0, and slot n sets bit 1 << n: for example, a new
        // selected index (slot 4) sets 0x10.
        if (localFieldId >= 0 && localFieldId < 8 && fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 1L << localFieldId;
            }
            return true;
        }
        return false;
    }

    @Override
    @SuppressWarnings("unchecked")
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Copying and clearing under the lock keeps a setter that runs during this pass from
            // being lost; it schedules another pass instead.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        StudyProgressDetailViewModel viewModel = this.viewModel;
        boolean isLoading = false;
        boolean isBusy = false;
        StudyProgress studyProgress = null;
        List<StudyProgram> components = null;
        Integer selectedIndex = null;
        List<Course> courses = null;
        ErrorType placeholderState = null;
        Integer placeholderText = null;

        // Each mask is one LiveData bit plus 0x100 (view model) and 0x200 (full rebind), so 0x301
        // rereads isLoading only when it changed or the view model was replaced. A null view model
        // unregisters the slot and leaves the value false.
        if ((dirtyFlags & 0x301L) != 0) {
            LiveData<Boolean> viewModelIsLoading = viewModel != null ? viewModel.isLoading : null;
            updateLiveDataRegistration(0, viewModelIsLoading);
            isLoading = ViewDataBinding.safeUnbox(viewModelIsLoading != null ? viewModelIsLoading.getValue() : null);
        }
        if ((dirtyFlags & 0x302L) != 0) {
            LiveData<Boolean> viewModelHasConnection = viewModel != null ? viewModel.isBusy : null;
            updateLiveDataRegistration(1, viewModelHasConnection);
            isBusy = ViewDataBinding.safeUnbox(viewModelHasConnection != null ? viewModelHasConnection.getValue() : null);
        }
        if ((dirtyFlags & 0x304L) != 0) {
            LiveData<StudyProgress> viewModelStudyProgress = viewModel != null ? viewModel.studyProgressLiveData : null;
            updateLiveDataRegistration(2, viewModelStudyProgress);
            studyProgress = viewModelStudyProgress != null ? viewModelStudyProgress.getValue() : null;
        }
        // This block must run before the reads below it: on a view model change the new LiveData
        // objects are registered first, so the following blocks read their values in the same
        // pass.
        if ((dirtyFlags & 0x300L) != 0) {
            // These getters build a new LiveData on each call, so they are taken once per view model.
            mComponents = viewModel != null ? viewModel.getComponentsLiveData() : null;
            updateLiveDataRegistration(3, mComponents);
            mSelectedCourses = viewModel != null ? (LiveData<List<Course>>) (LiveData<?>) viewModel.getSelectedCoursesLiveData() : null;
            updateLiveDataRegistration(5, mSelectedCourses);
            mPlaceholderState = viewModel != null ? viewModel.getPlaceholderStateLiveData() : null;
            updateLiveDataRegistration(6, mPlaceholderState);
            mPlaceholderText = viewModel != null ? viewModel.getPlaceholderTextLiveData() : null;
            updateLiveDataRegistration(7, mPlaceholderText);
        }
        // The part card depends on two sources, the parts list (0x8) and the selected index
        // (0x10), so a change to either one rereads both.
        if ((dirtyFlags & 0x318L) != 0) {
            components = mComponents != null ? mComponents.getValue() : null;
            LiveData<Integer> viewModelSelectedIndex = viewModel != null ? viewModel.selectedIndexLiveData : null;
            updateLiveDataRegistration(4, viewModelSelectedIndex);
            selectedIndex = viewModelSelectedIndex != null ? viewModelSelectedIndex.getValue() : null;
        }
        if ((dirtyFlags & 0x320L) != 0) {
            courses = mSelectedCourses != null ? mSelectedCourses.getValue() : null;
        }
        if ((dirtyFlags & 0x340L) != 0) {
            placeholderState = mPlaceholderState != null ? mPlaceholderState.getValue() : null;
        }
        if ((dirtyFlags & 0x380L) != 0) {
            placeholderText = mPlaceholderText != null ? mPlaceholderText.getValue() : null;
        }
        // batch finished
        if ((dirtyFlags & 0x200L) != 0) {
            this.refreshLayout.setOnRefreshListener(mCallback);
            this.mboundView3.setOnClickListener(mHeaderCallback);
        }
        if ((dirtyFlags & 0x301L) != 0) {
            this.refreshLayout.setRefreshing(isLoading);
        }
        if ((dirtyFlags & 0x302L) != 0) {
            // The bar follows isBusy alone and is shown even while the swipe spinner runs.
            BindingAdapters.setProgressLoading(this.progressBar, isBusy);
        }
        if ((dirtyFlags & 0x304L) != 0) {
            String name = null;
            String description = null;
            if (studyProgress != null) {
                // The long name wins when present: with a null long name and a name set, the name
                // is shown.
                name = studyProgress.getLongName() != null ? studyProgress.getLongName() : studyProgress.getName();
                description = studyProgress.getDescription();
            }
            TextViewBindingAdapter.setText(this.titleText, name);
            TextViewBindingAdapter.setText(this.footerText, description);
            // The footer is hidden for a null or empty description, so no blank line is left under
            // the title.
            BindingAdapters.setVisible(this.footerText, description != null && !description.isEmpty());
        }
        if ((dirtyFlags & 0x318L) != 0) {
            // With one part there is nothing to choose: hasChoice is false, the arrow is hidden
            // and the card ignores clicks.
            boolean hasChoice = components != null && components.size() > 1;
            String partName = null;
            // The index is range-checked against the list: with three parts, an index of 3, an
            // index of -1 or a null index clears the part name instead of throwing.
            if (components != null && selectedIndex != null && selectedIndex >= 0 && selectedIndex < components.size()) {
                partName = components.get(selectedIndex).getName();
            }
            TextViewBindingAdapter.setText(this.valueText, partName);
            BindingAdapters.setVisible(this.mboundView7, hasChoice);
            this.mboundView3.setClickable(hasChoice);
        }
        if ((dirtyFlags & 0x320L) != 0) {
            // The course list goes to the fragment's static helper, which receives null while the
            // courses are not loaded.
            StudyProgressDetailFragment.setCourses(this.recyclerView, (List<Course>) (List<?>) courses);
        }
        if ((dirtyFlags & 0x340L) != 0) {
            // A null state counts as hidden; any state other than DONT_SHOW shows the placeholder
            // and hides the list, so only one of the two is visible.
            boolean placeholderVisible = placeholderState != null && placeholderState != ErrorType.DONT_SHOW;
            BindingAdapters.setVisible(this.summary.getRoot(), placeholderVisible);
            BindingAdapters.setVisible(this.recyclerView, !placeholderVisible);
            // NO_INTERNET picks the no-connection icon; every other state, null included, uses the
            // study progress logo.
            this.summary.setIcon(ResourceUtils.getDrawable(placeholderState == ErrorType.NO_INTERNET
                    ? R.drawable.ic_no_internet : R.drawable.ic_logo_study_progress));
        }
        if ((dirtyFlags & 0x380L) != 0) {
            this.summary.setTextRes(placeholderText);
        }
        // Runs the placeholder's pending bindings in this pass, after its icon and text have been
        // set.
        executeBindingsOn(summary);
    }
}
