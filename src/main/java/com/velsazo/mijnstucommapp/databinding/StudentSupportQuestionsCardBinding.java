/*
 * Abstract binding for the ask-questions card of the student support overview. It has no view
 * fields, only a view model set through the abstract setter. It is created with inflate on the
 * student_support_overview_ask_questions_card layout.
 */
package com.velsazo.mijnstucommapp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.velsazo.mijnstucommapp.controller.screens.student_support.overview.StudentSupportOverviewViewModel;
import com.velsazo.mijntio.R;

public abstract class StudentSupportQuestionsCardBinding extends ViewDataBinding {
  /**
   * Protected so the implementing subclass can read it when binding.
   */
  protected StudentSupportOverviewViewModel mViewModel;

  protected StudentSupportQuestionsCardBinding(Object _bindingComponent, View _root,
      int _localFieldCount) {
    super(_bindingComponent, _root, _localFieldCount);
  }

  public abstract void setViewModel(StudentSupportOverviewViewModel viewModel);

  public static StudentSupportQuestionsCardBinding inflate(LayoutInflater inflater,
      ViewGroup root, boolean attachToRoot) {
    // Passes the default binding component so callers need not supply one; the four-argument
    // overload does the inflation.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * @deprecated Use {@link #inflate(LayoutInflater, ViewGroup, boolean)} instead.
   */
  @Deprecated
  @SuppressWarnings("unchecked")
  public static StudentSupportQuestionsCardBinding inflate(LayoutInflater inflater,
      ViewGroup root, boolean attachToRoot, Object bindingComponent) {
    return (StudentSupportQuestionsCardBinding)ViewDataBinding.<StudentSupportQuestionsCardBinding>inflateInternal(inflater, R.layout.student_support_overview_ask_questions_card, root, attachToRoot, bindingComponent);
  }
}
