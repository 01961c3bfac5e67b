/*
 * Declares the binding for a notification center list item. It keeps references to the main icon,
 * the card and the title, and holds a notification and its view model as bindable values for a
 * subclass to apply. It also offers inflate methods for the notification_center_list_item layout.
 */
package com.velsazo.mijnstucommapp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.velsazo.mijnstucommapp.controller.screens.notificationcenter.NotificationCenterViewModel;
import com.velsazo.mijnstucommapp.models.notifications.Notification;
import com.velsazo.mijntio.R;

public abstract class NotificationCenterListItemBinding extends ViewDataBinding {

  @NonNull
  public final ImageView icon;

  @NonNull
  public final CardView card;

  @NonNull
  public final TextView title;

  @Bindable
  protected Notification mNotification;

  @Bindable
  protected NotificationCenterViewModel mViewModel;

  /**
   * Of the views passed in, only ivNotificationItemIcon, cardView and notificationItemTitle are
   * kept, as icon, card and title; callers needing another view must find it through the root.
   */
  protected NotificationCenterListItemBinding(Object _bindingComponent, View _root,
      int _localFieldCount, RelativeLayout itemView, RelativeLayout notificationViewIconContainer,
      ImageView ivNotificationItemIcon, CardView cardView, ImageView ivNotificationItemSecondaryIcon,
      ImageView ivNotificationItemTertiaryIcon, ImageView ivNotificationItemStatusIcon,
      TextView notificationDate, TextView notificationItemTitle, TextView tvNotificationItemSubTitle,
      TextView notificationTime) {
    super(_bindingComponent, _root, _localFieldCount);
    this.icon = ivNotificationItemIcon;
    this.card = cardView;
    this.title = notificationItemTitle;
  }

  /**
   * Abstract setters; the concrete binding decides which views each value updates.
   */
  public abstract void setNotification(@Nullable Notification notification);

  public abstract void setViewModel(@Nullable NotificationCenterViewModel viewModel);

  @NonNull
  public static NotificationCenterListItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachImmediately) {
    // Delegates with the default binding component taken from DataBindingUtil.
    return inflate(inflater, root, attachImmediately, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static NotificationCenterListItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachImmediately, @Nullable Object component) {
    // Inflates the list item layout through inflateInternal and returns its binding cast to this
    // type; attachImmediately true adds the view to root.
    return ViewDataBinding.<NotificationCenterListItemBinding>inflateInternal(inflater, R.layout.notification_center_list_item, root, attachImmediately, component);
  }
}
