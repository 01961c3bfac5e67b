package com.velsazo.mijnstucommapp.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import com.velsazo.mijnstucommapp.controller.screens.campus_map.CampusMapViewModel;
import com.velsazo.mijnstucommapp.models.campus_map.Floor;

/**
 * Base of one floor row of the campus map's floor dropdown: the check icon of the selected floor and the floor's
 * label.
 */
public abstract class FloorItemBinding extends ViewDataBinding {

    public final ImageView icon;

    public final TextView label;

    @Bindable
    protected Floor mFloor;

    @Bindable
    protected CampusMapViewModel mViewModel;

    @Bindable
    protected Boolean mSelected;

    protected FloorItemBinding(Object _bindingComponent, View _root, int _localFieldCount, ImageView icon,
            TextView label) {
        super(_bindingComponent, _root, _localFieldCount);
        this.icon = icon;
        this.label = label;
    }
}
