/*
 * Declares one floor row of the campus map list: the row container, the floor title, and the
 * floor, building and view model the row is bound to.
 */
package com.velsazo.mijnstucommapp.databinding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import com.velsazo.mijnstucommapp.controller.screens.campus_map.CampusMapViewModel;
import com.velsazo.mijnstucommapp.models.campus_map.Building;
import com.velsazo.mijnstucommapp.models.campus_map.Floor;
import com.velsazo.mijnstucommapp.views.DashDividerLine;

/**
 * Base of one floor row under a building of the campus map overview: the row and the floor's title.
 */
public abstract class CampusMapBaseBinding extends ViewDataBinding {

    public final LinearLayout container;

    public final TextView title;

    @Bindable
    protected Floor floor;

    @Bindable
    protected Building building;

    @Bindable
    protected CampusMapViewModel viewModel;

    /**
     * The subclass passes the views found in the mapped row layout; _localFieldCount is how many
     * observables it watches.
     */
    protected CampusMapBaseBinding(Object _bindingComponent, View _root, int _localFieldCount,
            DashDividerLine dottedLine, LinearLayout container, TextView title) {
        super(_bindingComponent, _root, _localFieldCount);
        this.container = container;
        this.title = title;
    }
}
