/*
 * Abstract binding for a timetable event item with a container, a nested list, and title, subtitle
 * and time texts. It holds the event, an expanded flag and the view model; setExpanded is the only
 * setter declared here.
 */
package com.velsazo.mijnstucommapp.databinding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.velsazo.mijnstucommapp.controller.screens.timetable.overview.TimetableViewModel;
import com.velsazo.mijnstucommapp.models.timetable.TimetableEvent;

public abstract class TimetableEventItemBinding2 extends ViewDataBinding {
  public final LinearLayout container;

  public final RecyclerView list;

  public final TextView title;

  public final TextView subtitle;

  public final TextView time;

  protected Boolean mExpanded;

  protected TimetableEvent mEvent;

  protected TimetableViewModel mViewModel;

  protected TimetableEventItemBinding2(Object _bindingComponent, View _root, int _localFieldCount,
      LinearLayout container, RecyclerView list, LinearLayout bars, TextView title,
      TextView subtitle, TextView time) {
    super(_bindingComponent, _root, _localFieldCount);
    this.container = container;
    this.list = list;
    this.title = title;
    this.subtitle = subtitle;
    this.time = time;
  }

  /**
   * Implemented by a subclass; the boxed Boolean lets callers pass null.
   */
  public abstract void setExpanded(Boolean expanded);
}
