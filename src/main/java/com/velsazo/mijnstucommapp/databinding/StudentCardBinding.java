/*
 * Exposes the student card screen's details scroll layout, details title, logo and pager subtitle
 * as final fields set once in the constructor. The student card view model is kept in mViewModel
 * for subclasses.
 */
package com.velsazo.mijnstucommapp.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import com.velsazo.mijnstucommapp.controller.screens.student_card.StudentCardViewModel;
import com.velsazo.mijnstucommapp.views.DashDividerLine;

public abstract class StudentCardBinding extends ViewDataBinding {
  public final LinearLayout detailsScrollLayout;

  public final TextView detailsTitle;

  public final ImageView logo;

  public final TextView pagerSubTitle;

  protected StudentCardViewModel mViewModel;

  /**
   * The constructor also receives the dashed divider, the first label and the NFC label. Callers
   * reach only the four views assigned below.
   */
  protected StudentCardBinding(Object _bindingComponent, View _root, int _localFieldCount,
      DashDividerLine dashedDivider, LinearLayout detailsScrollLayout, TextView detailsTitle,
      TextView firstLabel, ImageView logo, TextView nfcLabel, TextView pagerSubTitle) {
    super(_bindingComponent, _root, _localFieldCount);
    this.detailsScrollLayout = detailsScrollLayout;
    this.detailsTitle = detailsTitle;
    this.logo = logo;
    this.pagerSubTitle = pagerSubTitle;
  }
}
