/*
 * Exposes the views of an event detail screen: header and detail layouts, icon, thumbnail and
 * status images, title, date, location and description texts, a scroll view and a divider. It also
 * holds the Event being shown and the events view model. A subclass implements setEvent, and
 * getEvent reads back what was stored.
 */
package com.velsazo.mijnstucommapp.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.databinding.ViewDataBinding;

import com.velsazo.mijnstucommapp.controller.screens.events.EventsViewModel;
import com.velsazo.mijnstucommapp.models.event.Event;
import com.velsazo.mijnstucommapp.views.NestedScrollViewWithTransparentHeader;

public abstract class EventDetailBinding extends ViewDataBinding {

    public final RelativeLayout headerLayout;

    public final ImageView iconImage;

    public final RelativeLayout detailLayout;

    public final ImageView thumbnailImage;

    public final ImageView statusImage;

    public final TextView titleText;

    public final TextView dateText;

    public final TextView locationText;

    public final TextView descriptionText;

    public final NestedScrollViewWithTransparentHeader scrollView;

    public final View divider;

    /**
     * Backing field for getEvent, written by the subclass's setEvent.
     */
    protected Event event;

    /**
     * This class declares no setter for the view model, so subclasses decide how it is assigned.
     */
    protected EventsViewModel viewModel;

    /**
     * Views are taken by position. Several share a type (four ImageView-based and four TextView
     * arguments), so a reordered call still compiles but fills the wrong fields.
     */
    protected EventDetailBinding(Object component, View view, int localFieldCount
    , RelativeLayout headerLayout
    , CardView ResourcesHeaderHeaderCardStyleHeader
    , ImageView iconImage
    , RelativeLayout detailLayout
    , ImageView thumbnailImage
    , ImageView statusImage
    , LinearLayout container
    , TextView titleText
    , TextView dateText
    , TextView locationText
    , TextView descriptionText
    , NestedScrollViewWithTransparentHeader scrollView
    , View divider
    ) {
        super(component, view, localFieldCount);
        this.headerLayout = headerLayout;
        this.iconImage = iconImage;
        this.detailLayout = detailLayout;
        this.thumbnailImage = thumbnailImage;
        this.statusImage = statusImage;
        this.titleText = titleText;
        this.dateText = dateText;
        this.locationText = locationText;
        this.descriptionText = descriptionText;
        this.scrollView = scrollView;
        this.divider = divider;
    }

    public abstract void setEvent(Event Event);

    /**
     * Returns the stored Event reference as is, or null if nothing has been set yet.
     */
    public Event getEvent() {
        return event;
    }
}
