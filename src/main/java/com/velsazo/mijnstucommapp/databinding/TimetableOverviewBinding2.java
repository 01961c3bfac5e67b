/*
 * Holds a card, a container and a list of a timetable overview entry, plus a nested
 * StudyProgressDetails binding. The position and the TimetableOverviewViewModel are set through
 * abstract setters and read back from protected fields.
 */
package com.velsazo.mijnstucommapp.databinding;

import android.view.View;
import android.widget.RelativeLayout;

import androidx.cardview.widget.CardView;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.velsazo.mijnstucommapp.controller.screens.timetable_new.TimetableOverviewViewModel;

public abstract class TimetableOverviewBinding2 extends ViewDataBinding {
  public final CardView card;

  protected TimetableOverviewViewModel mViewModel;

  /**
   * Boxed Integer, so a position can be absent (null) as well as a number.
   */
  protected Integer mPosition;

  public final StudyProgressDetails progressDetails;

  public final RelativeLayout container;

  public final RecyclerView list;

  protected TimetableOverviewBinding2(Object _bindingComponent, View _root, int _localFieldCount,
      CardView card, StudyProgressDetails progressDetails, RelativeLayout container,
      RecyclerView list) {
    super(_bindingComponent, _root, _localFieldCount);
    this.card = card;
    this.progressDetails = progressDetails;
    // Registers progressDetails as a contained binding, so the nested binding's rebind requests go
    // through this binding.
    setContainedBinding(progressDetails);
    this.container = container;
    this.list = list;
  }

  public abstract void setPosition(Integer position);

  public Integer getPosition() {
    return mPosition;
  }

  public abstract void setViewModel(TimetableOverviewViewModel viewModel);

  public TimetableOverviewViewModel getViewModel() {
    return mViewModel;
  }
}
