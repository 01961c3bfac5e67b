/*
 * Binds the student support detail view to an Issue and a StudentSupportDetailViewModel, keeping
 * only the divider and title text from the views passed in.
 */
package com.velsazo.mijnstucommapp.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
import androidx.databinding.ViewDataBinding;

import com.velsazo.mijnstucommapp.controller.screens.student_support.detail.StudentSupportDetailViewModel;
import com.velsazo.mijnstucommapp.models.student_support.Issue;
import com.velsazo.mijnstucommapp.views.DashDividerLine;

public abstract class StudentSupportDetailBinding extends ViewDataBinding {

  public final View divider;

  @NonNull
  public final TextView titleText;

  protected Issue issue;

  protected StudentSupportDetailViewModel viewModel;

  /**
   * card, detailDivider, icon and subtitleText are accepted but not stored. detailDivider is a
   * DashDividerLine, separate from the plain View kept as divider.
   */
  protected StudentSupportDetailBinding(Object _bindingComponent, View _root, int _localFieldCount,
      CardView card, DashDividerLine detailDivider, ImageView icon, View divider,
      TextView titleText, TextView subtitleText) {
    super(_bindingComponent, _root, _localFieldCount);
    this.divider = divider;
    this.titleText = titleText;
  }

  public abstract void setIssue(Issue issue);
}
