/*
 * Abstract binding base for a follow-function device row. It exposes one icon view and keeps
 * protected view model and device fields for a subclass to bind.
 */
package com.velsazo.mijnstucommapp.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.cardview.widget.CardView;
import androidx.databinding.ViewDataBinding;

import com.velsazo.mijnstucommapp.controller.screens.followfunction.overview.FollowFunctionOverviewViewModel;
import com.velsazo.mijnstucommapp.models.external.ExternalDevice;

public abstract class FollowFunctionOverviewBinding extends ViewDataBinding {

    public final ImageView icon;

    /**
     * viewModel and device are protected, so only subclasses set and read them.
     */
    protected FollowFunctionOverviewViewModel viewModel;

    protected ExternalDevice device;

    /**
     * icon takes the first image argument, t0ImageView.
     */
    protected FollowFunctionOverviewBinding(Object root, View rowView, int viewType, RelativeLayout row
                                    , CardView cardView, ImageView t0ImageView
                                    , ImageView t1ImageView, ImageView t2ImageView
    ) {
        super(root, rowView, viewType);
        this.icon = t0ImageView;
    }

}
