/*
 * Fills a course row from its course and its view model. Each setter stores its value, marks a
 * dirty bit and asks for a rebind. executeBindings then takes all bits at once, derives the name,
 * points, result, mark colour and percentage through the view model, and writes them to two
 * alternative layouts, only one of which is visible. The expand action is never drawn: the shared
 * click listener reads it at click time and hands it to the view model to run.
 */
package com.velsazo.mijnstucommapp.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;

import com.velsazo.mijnstucommapp.basescreen.BindingAdapters;
import com.velsazo.mijnstucommapp.controller.screens.studyprogress.detail.StudyProgressDetailViewModel;
import com.velsazo.mijnstucommapp.models.studyprogress.Course;

/**
 * Binds study_progress_detail_list_item. A course counted in points shows its name, result (in the
 * colour of its mark) and points; a course counted in percentages ("percentage" type) shows its
 * name, the share achieved and its points. A click on the row runs onExpandClick, which folds the
 * tests out or in. Dirty bits: 0x1 course, 0x2 view model, 0x4 onExpandClick, 0x8 full rebind.
 */
public class StudyProgressDetailListItemBinding2 extends StudyProgressDetailListItemBinding {

    /**
     * Both are null, so there are no included layouts and every bound view is found by its binding
     * tag rather than by id.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds = null;

    /**
     * View 1 shows when the course is not counted in percentages and view 6 when it is. Views 2
     * and 7 carry the name in each layout, 3 the result and 4 the points.
     */
    @NonNull
    private final LinearLayout mboundView1;
    @NonNull
    private final TextView mboundView2;
    @NonNull
    private final TextView mboundView3;
    @NonNull
    private final TextView mboundView4;
    @NonNull
    private final LinearLayout mboundView6;
    @NonNull
    private final TextView mboundView7;

    /**
     * One listener serves both layouts, so whichever layout is visible expands the row.
     */
    private final View.OnClickListener mCallback;

    /**
     * Starts with every bit set; the constructor's invalidateAll narrows it to the full-rebind
     * bit.
     */
    private long mDirtyFlags = -1L;

    public StudyProgressDetailListItemBinding2(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // Twelve slots, 0 to 11, matching the casts below.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 12, sIncludes, sViewsWithIds));
    }

    private StudyProgressDetailListItemBinding2(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (ImageView) bindings[5]
            , (ImageView) bindings[10]
            , (LinearLayout) bindings[11]
            , (TextView) bindings[9]
            , (TextView) bindings[8]
            );
        ((View) bindings[0]).setTag(null);
        // Each view's binding tag is cleared once the view is held in a field, and setRootTag then
        // links the root view to this binding.
        this.btnExpand.setTag(null);
        this.btnExpandMbo.setTag(null);
        this.llStudyProgressExpansion.setTag(null);
        this.tvStudyProgressDetailListItemProfessional.setTag(null);
        this.tvStudyProgressDetailListItemStarter.setTag(null);
        this.mboundView1 = (LinearLayout) bindings[1];
        this.mboundView1.setTag(null);
        this.mboundView2 = (TextView) bindings[2];
        this.mboundView2.setTag(null);
        this.mboundView3 = (TextView) bindings[3];
        this.mboundView3.setTag(null);
        this.mboundView4 = (TextView) bindings[4];
        this.mboundView4.setTag(null);
        this.mboundView6 = (LinearLayout) bindings[6];
        this.mboundView6.setTag(null);
        this.mboundView7 = (TextView) bindings[7];
        this.mboundView7.setTag(null);
        setRootTag(root);
        // Reads both fields when clicked, so the latest action and view model apply. With no view
        // model the click is ignored, and a null action is still passed to runIfNotNull.
        mCallback = v -> {
            Runnable onExpandClick = mOnExpandClick;
            StudyProgressDetailViewModel viewModel = mViewModel;
            if (viewModel != null) {
                viewModel.runIfNotNull(onExpandClick);
            }
        };
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Replaces all bits with 0x8. Every test in executeBindings includes 0x8, so the
                // next pass redraws everything and sets the listeners.
                mDirtyFlags = 0x8L;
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
        // Ids 5, 58 and 28 go to the three setters, the same ids each setter reports. Any other id
        // returns false.
        if (5 == variableId) {
            setCourse((Course) variable);
        }
        else if (58 == variableId) {
            setViewModel((StudyProgressDetailViewModel) variable);
        }
        else if (28 == variableId) {
            setOnExpandClick((Runnable) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setCourse(@Nullable Course Course) {
        // The value is stored before its bit is set, so whichever pass clears the bit reads this
        // value.
        this.mCourse = Course;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        // requestRebind schedules executeBindings instead of running it now, so several setters
        // called in a row share one pass.
        notifyPropertyChanged(5);
        super.requestRebind();
    }

    @Override
    public void setViewModel(@Nullable StudyProgressDetailViewModel ViewModel) {
        this.mViewModel = ViewModel;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(58);
        super.requestRebind();
    }

    @Override
    public void setOnExpandClick(@Nullable Runnable OnExpandClick) {
        // Marks 0x4, which no branch of executeBindings tests. Setting only the action therefore
        // redraws nothing, and the listener picks it up on the next click.
        this.mOnExpandClick = OnExpandClick;
        synchronized(this) {
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(28);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // The constructor passes a count of zero, so no observable fields are registered and there
        // is nothing to react to.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Bits are taken and cleared under the lock, so a setter running during this pass sets
            // fresh bits and schedules another pass instead of being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        Course course = mCourse;
        StudyProgressDetailViewModel viewModel = mViewModel;
        String name = null;
        String result = null;
        String points = null;
        String percentage = null;
        boolean percentageUnit = false;
        boolean hasResult = false;
        int markColor = 0;

        // 0xb means course, view model or full rebind. With a course but no view model, only the
        // name is set: percentageUnit stays false, so the points layout shows with an empty result
        // and empty points.
        if ((dirtyFlags & 0xbL) != 0) {
            if (course != null) {
                name = course.getName();
                if (viewModel != null) {
                    percentageUnit = viewModel.isPercentageUnit(course.getType());
                    points = viewModel.formatAmount(course.getPoints());
                    // A null or empty result leaves the result, colour and percentage unset.
                    // Example: in a percentage course whose result toPercentage turns into 80, the
                    // starter text shows "80%"; without a result it shows nothing.
                    hasResult = course.getResult() != null && !course.getResult().isEmpty();
                    if (hasResult) {
                        result = viewModel.formatResult(course.getResult());
                        markColor = viewModel.getMarkColor(course.getResult());
                        if (percentageUnit) {
                            percentage = viewModel.toPercentage(course.getResult()) + "%";
                        }
                    }
                }
            }
        }
        // batch finished
        if ((dirtyFlags & 0x8L) != 0) {
            // Listeners are set only on a full rebind. They never need resetting because they read
            // the current variables when clicked.
            this.mboundView1.setOnClickListener(mCallback);
            this.mboundView6.setOnClickListener(mCallback);
        }
        if ((dirtyFlags & 0xbL) != 0) {
            BindingAdapters.setVisible(this.mboundView1, !percentageUnit);
            BindingAdapters.setVisible(this.mboundView6, percentageUnit);
            TextViewBindingAdapter.setText(this.mboundView2, name);
            TextViewBindingAdapter.setText(this.mboundView7, name);
            TextViewBindingAdapter.setText(this.mboundView3, result);
            // The colour is set only when there is a result. Without one, the text is cleared but
            // keeps the colour it had.
            if (hasResult) {
                this.mboundView3.setTextColor(markColor);
            }
            TextViewBindingAdapter.setText(this.mboundView4, points);
            // The percentage layout shows the percentage and the points; its points text is the
            // same string as in the other layout.
            TextViewBindingAdapter.setText(this.tvStudyProgressDetailListItemStarter, percentage);
            TextViewBindingAdapter.setText(this.tvStudyProgressDetailListItemProfessional, points);
        }
    }
}
