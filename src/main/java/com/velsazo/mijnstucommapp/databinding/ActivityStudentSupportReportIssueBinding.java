/*
 * Holds the report-issue screen's views and its view model for a concrete subclass to bind.
 * setViewModel is abstract, and the getter returns whatever that subclass stored. The form is an
 * included layout with its own binding, which the constructor links to this one.
 */
package com.velsazo.mijnstucommapp.databinding;

import android.view.View;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.google.android.material.button.MaterialButton;
import com.velsazo.mijnstucommapp.controller.screens.student_support.report_issue.StudentSupportReportIssueViewModel;
import com.velsazo.mijnstucommapp.views.CustomHeader;

/**
 * Base for student_support_report_issue_activity: the header, the pull-to-refresh around the form
 * (student_support_report_issue_form, included as attachmentLayout), the submit button and the
 * progress bar.
 */
public abstract class ActivityStudentSupportReportIssueBinding extends ViewDataBinding {

    @NonNull
    public final CustomHeader header;

    @NonNull
    public final SwipeRefreshLayout srlStudentSupportReportIssue;

    @NonNull
    public final StudentSupportReportIssueBinding attachmentLayout;

    @NonNull
    public final MaterialButton submitButton;

    @NonNull
    public final ProgressBar pbStudentSupportReportIssue;

    @Nullable
    protected StudentSupportReportIssueViewModel mViewModel;

    protected ActivityStudentSupportReportIssueBinding(Object _bindingComponent, View _root, int _localFieldCount,
            CustomHeader header, SwipeRefreshLayout srlStudentSupportReportIssue,
            StudentSupportReportIssueBinding attachmentLayout, MaterialButton submitButton,
            ProgressBar pbStudentSupportReportIssue) {
        super(_bindingComponent, _root, _localFieldCount);
        this.header = header;
        this.srlStudentSupportReportIssue = srlStudentSupportReportIssue;
        this.attachmentLayout = attachmentLayout;
        // Registers the included form binding as a child of this one, so the form's rebind
        // requests are passed up to this binding instead of being scheduled on their own.
        setContainedBinding(this.attachmentLayout);
        this.submitButton = submitButton;
        this.pbStudentSupportReportIssue = pbStudentSupportReportIssue;
    }

    /**
     * Implemented by the concrete binding, which is what stores the model in mViewModel;
     * getViewModel only reads it back.
     */
    public abstract void setViewModel(@Nullable StudentSupportReportIssueViewModel viewModel);

    @Nullable
    public StudentSupportReportIssueViewModel getViewModel() {
        return mViewModel;
    }
}
