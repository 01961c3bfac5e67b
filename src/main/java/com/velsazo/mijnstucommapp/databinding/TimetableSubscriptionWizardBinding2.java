/*
 * Keeps the title text and icon of a search-result row in the timetable subscription wizard. The
 * TimetableSubscriptionWizardViewModel and the SearchResult arrive through abstract setters into
 * protected fields.
 */
package com.velsazo.mijnstucommapp.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import com.velsazo.mijnstucommapp.controller.screens.timetable.subscription_wizard.TimetableSubscriptionWizardViewModel;
import com.velsazo.mijnstucommapp.models.timetable.SearchResult;

public abstract class TimetableSubscriptionWizardBinding2 extends ViewDataBinding {
  public final TextView titleText;

  public final ImageView icon;

  protected TimetableSubscriptionWizardViewModel mViewModel;

  protected SearchResult mResult;

  protected TimetableSubscriptionWizardBinding2(Object _bindingComponent, View _root,
      int _localFieldCount, TextView titleText, ImageView icon) {
    super(_bindingComponent, _root, _localFieldCount);
    this.titleText = titleText;
    this.icon = icon;
  }

  /**
   * Both setters are abstract and no getters are declared here, so subclasses own how the view
   * model and the result are stored and bound.
   */
  public abstract void setViewModel(
      TimetableSubscriptionWizardViewModel viewModel);

  public abstract void setResult(SearchResult result);
}
