/*
 * Abstract binding base for one event card. It keeps the card, date, badge image, title, location
 * and description texts and the content layout as public final views, declares setters for the
 * view model and the event, and offers static inflate methods that build the binding from the
 * events_overview_item layout.
 */
package com.velsazo.mijnstucommapp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.velsazo.mijnstucommapp.controller.screens.events.EventsViewModel;
import com.velsazo.mijnstucommapp.models.event.Event;
import com.velsazo.mijntio.R;

public abstract class EventsOverviewItemBinding extends ViewDataBinding {
    public final CardView card;

    public final TextView dateText;

    public final ImageView imageView;

    public final TextView titleText;

    public final TextView locationText;

    public final TextView descriptionText;

    public final RelativeLayout contentLayout;

    protected EventsViewModel eventsViewModel;

    protected Event event;

    /**
     * Arguments are stored under new names: badge becomes imageView, title becomes titleText,
     * location becomes locationText and description becomes descriptionText.
     */
    protected EventsOverviewItemBinding(Object root, View rowView, int viewType, CardView card
            , LinearLayout cardLayout, TextView dateText, ImageView badge
            , TextView title, TextView location, TextView description
            , RelativeLayout contentLayout) {
        super(root, rowView, viewType);
        // fields
        this.card = card;
        this.dateText = dateText;
        this.imageView = badge;
        this.titleText = title;
        this.locationText = location;
        this.descriptionText = description;
        this.contentLayout = contentLayout;
    }

    public abstract void setViewModel(EventsViewModel viewModel);

    public abstract void setEvent(Event event);

    /**
     * Uses the default DataBindingComponent from DataBindingUtil and delegates to the
     * four-argument variant.
     */
    public static EventsOverviewItemBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static EventsOverviewItemBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, Object c) {
        return (EventsOverviewItemBinding) ViewDataBinding.inflateInternal(inflater, R.layout.events_overview_item, root, attachToRoot, c);
    }
}
