/*
 * Fills one test row from a test, its course and the view model. Each setter stores its value,
 * sets a dirty bit and asks for a rebind. executeBindings then reads all three together: the
 * description, the passed flag, and the formatted result with its colour come from the test, and
 * whether the course counts in percentages comes from the course. That last flag chooses between
 * the score text and the chart, so a row needs its course as well as its test to show the right
 * one. The view and variable fields are inherited from the base binding.
 */
package com.velsazo.mijnstucommapp.databinding;

import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;

import com.velsazo.mijnstucommapp.basescreen.BindingAdapters;
import com.velsazo.mijnstucommapp.controller.screens.studyprogress.detail.StudyProgressDetailPieChart;
import com.velsazo.mijnstucommapp.controller.screens.studyprogress.detail.StudyProgressDetailViewModel;
import com.velsazo.mijnstucommapp.models.studyprogress.Course;
import com.velsazo.mijnstucommapp.models.studyprogress.Test;
import com.velsazo.mijntio.R;

/**
 * Binds study_progress_list_item_row, one test of a course: its description, the check icon when
 * it is passed, and its result in the colour of its mark, or, for a course counted in percentages,
 * the ring the view holder fills from the result. Dirty bits: 0x1 course, 0x2 test, 0x4 view
 * model, 0x8 full rebind.
 */
public class StudyProgressListItemRowBinding extends StudyProgressListItemBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds = null;

    /**
     * Starts fully set; the constructor narrows it to the full-rebind bit.
     */
    private long mDirtyFlags = -1L;

    public StudyProgressListItemRowBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // Five slots, one per cast below.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }

    private StudyProgressListItemRowBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (ImageView) bindings[1]
            , (LinearLayout) bindings[0]
            , (StudyProgressDetailPieChart) bindings[4]
            , (TextView) bindings[2]
            , (TextView) bindings[3]
            );
        // Tags are cleared once each view is held in a field; setRootTag then links the root view
        // to this binding.
        this.icon.setTag(null);
        this.container.setTag(null);
        this.chart.setTag(null);
        this.title.setTag(null);
        this.score.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    /**
     * Inflates study_progress_list_item_row with the default binding component.
     */
    @NonNull
    public static StudyProgressListItemRowBinding inflate(@NonNull LayoutInflater inflater,
        @Nullable ViewGroup root, boolean attachToRoot) {
        // The result is cast to this class, so the layout must resolve to this binding; otherwise
        // the cast throws ClassCastException.
        return (StudyProgressListItemRowBinding) ViewDataBinding.<StudyProgressListItemBinding>inflateInternal(inflater, R.layout.study_progress_list_item_row, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Every test in executeBindings includes 0x8, so this redraws the whole row.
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
        // Ids 5, 50 and 58 go to course, test and view model. Any other id returns false.
        if (5 == variableId) {
            setCourse((Course) variable);
        }
        else if (50 == variableId) {
            setTest((Test) variable);
        }
        else if (58 == variableId) {
            setViewModel((StudyProgressDetailViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setCourse(@Nullable Course Course) {
        this.mCourse = Course;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(5);
        super.requestRebind();
    }

    @Override
    public void setTest(@Nullable Test Test) {
        // Each setter stores its value before setting its bit, so the pass that clears the bit
        // sees the value.
        this.mTest = Test;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(50);
        super.requestRebind();
    }

    @Override
    public void setViewModel(@Nullable StudyProgressDetailViewModel ViewModel) {
        this.mViewModel = ViewModel;
        synchronized(this) {
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(58);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            // Taken and cleared under the lock, so a setter called mid-pass schedules a new pass
            // rather than being lost.
            mDirtyFlags = 0;
        }
        Course course = mCourse;
        Test test = mTest;
        StudyProgressDetailViewModel viewModel = mViewModel;
        String description = null;
        String result = null;
        boolean passed = false;
        boolean hasResult = false;
        boolean percentageUnit = false;
        int markColor = 0;

        // 0xf covers every bit, so any single change recomputes the whole row.
        if ((dirtyFlags & 0xfL) != 0) {
            if (test != null) {
                description = test.getDescription();
                // Passed means "true" in any letter case or exactly "1". Null, "0", "yes" and
                // everything else count as not passed, and calling equals on a literal does not
                // throw on null.
                passed = "true".equalsIgnoreCase(test.getPassed()) || "1".equals(test.getPassed());
                hasResult = test.getResult() != null && !test.getResult().isEmpty();
                // Without a view model the result text stays null even when the test has one, and
                // no colour is chosen.
                if (viewModel != null && hasResult) {
                    result = viewModel.formatResult(test.getResult());
                    markColor = viewModel.getMarkColor(test.getResult());
                }
            }
            // Needs both the view model and the course; otherwise percentageUnit stays false and
            // the score is shown.
            if (viewModel != null && course != null) {
                percentageUnit = viewModel.isPercentageUnit(course.getType());
            }
        }
        // batch finished
        if ((dirtyFlags & 0xfL) != 0) {
            TextViewBindingAdapter.setText(this.title, description);
            BindingAdapters.setVisible(this.icon, passed);
            TextViewBindingAdapter.setText(this.score, result);
            // The colour is set only for a formatted result; a row without one keeps its previous
            // colour.
            if (result != null) {
                this.score.setTextColor(markColor);
            }
            // Exactly one of score and chart is visible. In a percentage course the score text is
            // still filled but hidden, and the chart shows.
            BindingAdapters.setVisible(this.score, !percentageUnit);
            BindingAdapters.setVisible(this.chart, percentageUnit);
        }
    }
}
