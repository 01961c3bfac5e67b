package com.velsazo.mijnstucommapp.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.databinding.DataBindingComponent;

/**
 * Binding for student_support_issue_report_overlay, the result of reporting an issue (sent or
 * failed). The layout has the views of deprecated_overlay, so the binding of
 * FullscreenOverlayBinding2 applies unchanged.
 */
public class StudentSupportIssueReportOverlayBinding extends FullscreenOverlayBinding2 {

    public StudentSupportIssueReportOverlayBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root);
    }
}
