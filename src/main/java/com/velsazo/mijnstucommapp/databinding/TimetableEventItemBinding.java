/*
 * Binds one timetable event item: eleven views of R.layout.timetable_card_event_item_layout, a
 * TimetableEvent, and a TimetableEventRules object used as the view model. Static inflate methods
 * build the layout and return this binding, and callers then supply data through setEvent and
 * setViewModel, which concrete subclasses implement.
 */
package com.velsazo.mijnstucommapp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

import com.velsazo.mijnstucommapp.controller.screens.timetable_new.TimetableEventRules;
import com.velsazo.mijnstucommapp.models.timetable.TimetableEvent;
import com.velsazo.mijntio.R;

public abstract class TimetableEventItemBinding extends ViewDataBinding {

  @NonNull
  public final TextView titleText;

  @NonNull
  public final TextView locationText;

  @NonNull
  public final ImageView icon;

  @NonNull
  public final TextView timeText;

  @NonNull
  public final TextView endTimeText;

  @NonNull
  public final ConstraintLayout container;

  @NonNull
  public final TextView dateText;

  @NonNull
  public final TextView roomText;

  @NonNull
  public final TextView teacherText;

  @NonNull
  public final TextView groupText;

  @NonNull
  public final TextView noteText;

  protected TimetableEvent event;

  /**
   * Typed as TimetableEventRules even though the field is named viewModel.
   */
  protected TimetableEventRules viewModel;

  /**
   * Several parameters are stored under different names: iconView becomes icon, fromLabel becomes
   * timeText, toLabel becomes endTimeText, weekDateText becomes dateText and lecturerText becomes
   * teacherText. Match arguments by position, not by name, when changing this order.
   */
  protected TimetableEventItemBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView titleText, TextView locationText, ImageView iconView, TextView fromLabel,
      TextView toLabel, ConstraintLayout container, TextView weekDateText, TextView roomText,
      TextView lecturerText, TextView groupText, TextView noteText) {
    super(_bindingComponent, _root, _localFieldCount);
    this.titleText = titleText;
    this.locationText = locationText;
    this.icon = iconView;
    this.timeText = fromLabel;
    this.endTimeText = toLabel;
    this.container = container;
    this.dateText = weekDateText;
    this.roomText = roomText;
    this.teacherText = lecturerText;
    this.groupText = groupText;
    this.noteText = noteText;
  }

  /**
   * Uses the default binding component from DataBindingUtil. root may be null, and when
   * attachToRoot is true the item is added to root.
   */
  public static TimetableEventItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, androidx.databinding.DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static TimetableEventItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Returns the binding that inflateInternal creates for this layout id.
    return ViewDataBinding.inflateInternal(inflater, R.layout.timetable_card_event_item_layout, root, attachToRoot, component);
  }

  public abstract void setEvent(TimetableEvent event);

  public abstract void setViewModel(TimetableEventRules viewModel);
}
