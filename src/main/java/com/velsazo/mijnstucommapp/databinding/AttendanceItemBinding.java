/*
 * Holds typed references to the icon, title and subtitle views of an attendance row, plus the
 * attendance view model and the attendance record that a concrete subclass binds into those views.
 */
package com.velsazo.mijnstucommapp.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

import com.velsazo.mijnstucommapp.controller.screens.attendance.AttendanceViewModel;
import com.velsazo.mijnstucommapp.models.attendance.AttendanceInfo;

public abstract class AttendanceItemBinding extends ViewDataBinding {
    @NonNull
    public final ImageView icon;
    @NonNull
    public final TextView title;
    @NonNull
    public final TextView subtitle;
    /**
     * These bound variables are protected and have no setters declared here, so only subclasses
     * assign them; both start as null.
     */
    protected AttendanceViewModel mViewModel;
    protected AttendanceInfo mAttendance;

    protected AttendanceItemBinding(Object _bindingComponent, View _root, int _localFieldCount
        , ImageView icon
        , TextView title
        , TextView subtitle
        , RelativeLayout container
        ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.icon = icon;
        this.title = title;
        this.subtitle = subtitle;
    }

}
