/*
 * Holds the navigation buttons, search input, containers, answer list and texts of a
 * multiple-choice step in a talent wizard. The Step shown is set through the abstract setStep and
 * read back from mStep by getStep, with a protected slot for the step's view model.
 */
package com.velsazo.mijnstucommapp.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.velsazo.mijnstucommapp.controller.screens.talent.wizard.steptypes.multiple_choice.TalentWizardStepMultipleChoiceViewModel;
import com.velsazo.mijnstucommapp.models.talent.Step;
import com.velsazo.mijnstucommapp.views.DashDividerLine;
import com.velsazo.mijnstucommapp.views.NestedScrollViewWithTransparentHeader;

public abstract class TalentWizardStepMultipleChoiceBinding extends ViewDataBinding {
  public final Button backButton;

  public final Button nextButton;

  public final EditText searchInput;

  public final LinearLayout container;

  public final RelativeLayout contentLayout;

  public final RecyclerView answerList;

  public final TextView titleText;

  public final TextView subtitleText;

  protected TalentWizardStepMultipleChoiceViewModel mViewModel;

  protected Step mStep;

  /**
   * The divider, the header scroll view and the bottom bar are passed in but not kept as fields,
   * so they stay reachable only through the root view.
   */
  protected TalentWizardStepMultipleChoiceBinding(Object _bindingComponent, View _root,
      int _localFieldCount, Button backButton, Button nextButton, EditText searchInput,
      DashDividerLine divider, LinearLayout container, NestedScrollViewWithTransparentHeader header,
      RelativeLayout bottomBar, RelativeLayout contentLayout, RecyclerView answerList,
      TextView titleText, TextView subtitleText) {
    super(_bindingComponent, _root, _localFieldCount);
    this.backButton = backButton;
    this.nextButton = nextButton;
    this.searchInput = searchInput;
    this.container = container;
    this.contentLayout = contentLayout;
    this.answerList = answerList;
    this.titleText = titleText;
    this.subtitleText = subtitleText;
  }

  public abstract void setStep(Step step);

  /**
   * Returns mStep as the subclass left it, which is null until a setStep implementation stores a
   * step there.
   */
  public Step getStep() {
    return mStep;
  }
}
