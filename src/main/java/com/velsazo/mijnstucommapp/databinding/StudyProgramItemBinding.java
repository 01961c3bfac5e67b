/*
 * Abstract binding for one study program row on the study progress detail screen, exposing its
 * icon and title. It holds the program, a highlighted flag and the view model for a subclass to
 * bind.
 */
package com.velsazo.mijnstucommapp.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import com.velsazo.mijnstucommapp.controller.screens.studyprogress.detail.StudyProgressDetailViewModel;
import com.velsazo.mijnstucommapp.models.studyprogress.StudyProgram;

public abstract class StudyProgramItemBinding extends ViewDataBinding {
  public final ImageView icon;

  public final TextView title;

  protected StudyProgram mStudyProgram;

  protected Boolean mHighlighted;

  protected StudyProgressDetailViewModel mViewModel;

  protected StudyProgramItemBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView icon, TextView title) {
    super(_bindingComponent, _root, _localFieldCount);
    this.icon = icon;
    this.title = title;
  }
}
