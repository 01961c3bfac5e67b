/*
 * Keeps the views of a presence registration screen: an action button, an image, a relative
 * layout, a frame, a pull-to-refresh container, and title and subtitle texts. It also has a
 * protected slot for the presence registration view model that subclasses fill.
 */
package com.velsazo.mijnstucommapp.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.velsazo.mijnstucommapp.controller.screens.presence_registration.PresenceRegistrationViewModel;

public abstract class PresenceRegistrationBinding extends ViewDataBinding {

    public final Button button;

    public final ImageView imageView;

    public final RelativeLayout layout;

    public final FrameLayout frame;

    public final SwipeRefreshLayout refreshLayout;

    public final TextView titleText;

    public final TextView subtitleText;

    protected PresenceRegistrationViewModel viewModel;

    /**
     * Views are assigned by position. titleText and subtitleText share a type, so swapping them at
     * the call site would compile but exchange the two fields.
     */
    protected PresenceRegistrationBinding(Object component, View view, int localFieldCount
    , Button button
    , ConstraintLayout rootLayout
    , androidx.cardview.widget.CardView DimensionsAppbarChildViewHeight
    , ImageView imageView
    , RelativeLayout layout, FrameLayout frame
    , SwipeRefreshLayout refreshLayout
    , TextView titleText
    , TextView subtitleText
    ) {
        super(component, view, localFieldCount);
        this.button = button;
        this.imageView = imageView;
        this.layout = layout;
        this.frame = frame;
        this.refreshLayout = refreshLayout;
        this.titleText = titleText;
        this.subtitleText = subtitleText;
    }

}
