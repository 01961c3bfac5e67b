/*
 * Exposes the views of a timetable detail screen as public final fields (lists, cards, header,
 * icon and divider), with a view model slot for a subclass. The constructor only assigns views; no
 * setters, getters or inflate helpers are declared.
 */
package com.velsazo.mijnstucommapp.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.velsazo.mijnstucommapp.controller.screens.timetable.detail.TimetableDetailViewModel;
import com.velsazo.mijnstucommapp.views.CustomHeader;
import com.velsazo.mijnstucommapp.views.DashDividerLine;
import com.velsazo.mijnstucommapp.views.NestedScrollViewWithTransparentHeader;

public abstract class TimetableDetailBinding extends ViewDataBinding {
    public final Button backButton;
    public final RecyclerView lessonsList;
    public final RecyclerView examsList;
    public final RelativeLayout container;
    public final CustomHeader header;
    public final CardView firstCard;
    public final CardView secondCard;
    public final ImageView icon;
    public final View divider;

    /**
     * Null until a subclass stores a view model; this class declares no accessor for it.
     */
    protected TimetableDetailViewModel viewModel;

    /**
     * Argument order must match: lessonsList and examsList are both RecyclerViews, and firstCard
     * and secondCard are both CardViews, so a swap compiles but binds the wrong view.
     */
    protected TimetableDetailBinding(Object _bindingComponent, View _root, int _localFieldCount,
            Button backButton, DashDividerLine firstDivider, ImageView examDivider,
            RecyclerView lessonsList, RecyclerView examsList, RelativeLayout container,
            CardView cardContainer, CustomHeader header,
            NestedScrollViewWithTransparentHeader appbar, CardView firstCard, CardView secondCard,
            ImageView icon, TextView displayDate, LinearLayout icons, View divider) {
        super(_bindingComponent, _root, _localFieldCount);
        this.backButton = backButton;
        this.lessonsList = lessonsList;
        this.examsList = examsList;
        this.container = container;
        this.header = header;
        this.firstCard = firstCard;
        this.secondCard = secondCard;
        this.icon = icon;
        this.divider = divider;
    }

}
