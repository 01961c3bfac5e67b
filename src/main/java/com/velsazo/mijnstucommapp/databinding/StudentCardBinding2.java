/*
 * Exposes an icon and a title text for a study-program entry on a student card, with protected
 * slots for the view model, a selected flag and the StudentCardStudyProgram shown.
 */
package com.velsazo.mijnstucommapp.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import com.velsazo.mijnstucommapp.controller.screens.student_card.StudentCardViewModel;
import com.velsazo.mijnstucommapp.models.user.StudentCardStudyProgram;

public abstract class StudentCardBinding2 extends ViewDataBinding {
  public final ImageView icon;

  public final TextView titleText;

  protected StudentCardViewModel mViewModel;

  /**
   * Boxed Boolean, so it can be null as well as true or false until a subclass assigns it.
   */
  protected Boolean mSelected;

  protected StudentCardStudyProgram mStudyProgram;

  protected StudentCardBinding2(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView icon, TextView titleText) {
    super(_bindingComponent, _root, _localFieldCount);
    this.icon = icon;
    this.titleText = titleText;
  }
}
