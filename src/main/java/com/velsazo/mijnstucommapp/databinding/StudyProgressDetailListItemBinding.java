/*
 * Declares the views and variables of one course row, and a subclass binds them. The constructor
 * stores the five views that the subclass found. The abstract setters store a course, a view model
 * and an expand action, and the getters hand back whatever was last stored. inflate builds the row
 * from its layout and returns the binding attached to it.
 */
package com.velsazo.mijnstucommapp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.velsazo.mijnstucommapp.controller.screens.studyprogress.detail.StudyProgressDetailViewModel;
import com.velsazo.mijnstucommapp.models.studyprogress.Course;
import com.velsazo.mijntio.R;

/**
 * Binding of one course row of the study progress detail (study_progress_detail_list_item): the
 * course, the view model and the action the expand arrows run; the expansion holds the rows of the
 * course's tests.
 */
public abstract class StudyProgressDetailListItemBinding extends ViewDataBinding {

    /**
     * Holds the test rows of the course. Like the four views below, it is final and assigned once
     * in the constructor.
     */
    @NonNull
    public final LinearLayout llStudyProgressExpansion;
    @NonNull
    public final ImageView btnExpand;
    @NonNull
    public final ImageView btnExpandMbo;
    @NonNull
    public final TextView tvStudyProgressDetailListItemStarter;
    @NonNull
    public final TextView tvStudyProgressDetailListItemProfessional;

    /**
     * These three variables are written by the subclass setters. Each may be null, and the getters
     * return them as stored.
     */
    protected Course mCourse;
    protected StudyProgressDetailViewModel mViewModel;
    /**
     * The click listener reads this when the row is clicked rather than when it is bound, so a new
     * action takes effect without redrawing the row.
     */
    protected Runnable mOnExpandClick;

    protected StudyProgressDetailListItemBinding(Object _bindingComponent, View _root, int _localFieldCount
        , ImageView btnExpand
        , ImageView btnExpandMbo
        , LinearLayout llStudyProgressExpansion
        , TextView tvStudyProgressDetailListItemProfessional
        , TextView tvStudyProgressDetailListItemStarter
        ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.btnExpand = btnExpand;
        this.btnExpandMbo = btnExpandMbo;
        this.llStudyProgressExpansion = llStudyProgressExpansion;
        this.tvStudyProgressDetailListItemProfessional = tvStudyProgressDetailListItemProfessional;
        this.tvStudyProgressDetailListItemStarter = tvStudyProgressDetailListItemStarter;
    }

    public abstract void setCourse(@Nullable Course course);

    public abstract void setViewModel(@Nullable StudyProgressDetailViewModel viewModel);

    public abstract void setOnExpandClick(@Nullable Runnable onExpandClick);

    @Nullable
    public Course getCourse() {
        return mCourse;
    }

    @Nullable
    public StudyProgressDetailViewModel getViewModel() {
        return mViewModel;
    }

    @Nullable
    public Runnable getOnExpandClick() {
        return mOnExpandClick;
    }

    @NonNull
    public static StudyProgressDetailListItemBinding inflate(@NonNull LayoutInflater inflater,
        @Nullable ViewGroup root, boolean attachToRoot) {
        // With attachToRoot false, the parent only supplies layout parameters and the row is not
        // added to it.
        return ViewDataBinding.<StudyProgressDetailListItemBinding>inflateInternal(inflater, R.layout.study_progress_detail_list_item, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
}
