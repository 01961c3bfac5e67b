/*
 * Declares what one issue-row binding exposes: the card view, the issue and overview view model it
 * is bound to, and two ways to inflate the row layout. The subclass supplies the setters and the
 * binding logic. Both inflate methods end in inflateInternal, which returns the binding created
 * for student_support_overview_question_item.
 */
package com.velsazo.mijnstucommapp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.velsazo.mijnstucommapp.controller.screens.student_support.overview.StudentSupportOverviewViewModel;
import com.velsazo.mijnstucommapp.models.student_support.Issue;
import com.velsazo.mijntio.R;

/**
 * Base for one issue row of the student support overview (student_support_overview_question_item):
 * the card with the issue's title, date and status.
 */
public abstract class StudentSupportIssueBinding extends ViewDataBinding {

    @NonNull
    public final CardView card;

    /**
     * Set through the subclass's setIssue; it is protected so that the subclass can read it while
     * binding.
     */
    @Nullable
    protected Issue mIssue;

    @Nullable
    protected StudentSupportOverviewViewModel mViewModel;

    protected StudentSupportIssueBinding(Object _bindingComponent, View _root, int _localFieldCount,
            CardView card) {
        // _localFieldCount sizes the observer slots in which the subclass can register LiveData.
        super(_bindingComponent, _root, _localFieldCount);
        this.card = card;
    }

    public abstract void setIssue(@Nullable Issue issue);

    public abstract void setViewModel(@Nullable StudentSupportOverviewViewModel viewModel);

    @NonNull
    public static StudentSupportIssueBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
            boolean attachToRoot) {
        // Uses the app-wide default component, which is null when none was set.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static StudentSupportIssueBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
            boolean attachToRoot, @Nullable Object component) {
        return ViewDataBinding.<StudentSupportIssueBinding>inflateInternal(inflater,
                R.layout.student_support_overview_question_item, root, attachToRoot, component);
    }
}
