/*
 * Keeps the start and end icons of a report-issue card for student support, and takes its
 * StudentSupportReportIssueViewModel through an abstract setter.
 */
package com.velsazo.mijnstucommapp.databinding;

import android.view.View;
import android.widget.ImageView;

import androidx.cardview.widget.CardView;
import androidx.databinding.ViewDataBinding;

import com.velsazo.mijnstucommapp.controller.screens.student_support.report_issue.StudentSupportReportIssueViewModel;
import com.velsazo.mijnstucommapp.views.DashDividerLine;

public abstract class StudentSupportReportIssueBinding extends ViewDataBinding {
  public final ImageView startIcon;

  public final ImageView endIcon;

  protected StudentSupportReportIssueViewModel mViewModel;

  /**
   * The dash divider and the card container are passed in but not stored; only the two icons
   * become fields.
   */
  protected StudentSupportReportIssueBinding(Object _bindingComponent, View _root,
      int _localFieldCount, DashDividerLine divider, ImageView startIcon, ImageView endIcon,
      CardView container) {
    super(_bindingComponent, _root, _localFieldCount);
    this.startIcon = startIcon;
    this.endIcon = endIcon;
  }

  public abstract void setViewModel(StudentSupportReportIssueViewModel viewModel);
}
