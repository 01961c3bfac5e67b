/*
 * Holds the icon and the title, value and detail text views of one study progress row. It also
 * holds a highlighted flag, the overview view model and the study progress record that a subclass
 * binds into those views.
 */
package com.velsazo.mijnstucommapp.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

import com.velsazo.mijnstucommapp.controller.screens.studyprogress.main.StudyProgressOverviewViewModel;
import com.velsazo.mijnstucommapp.models.studyprogress.StudyProgress;

public abstract class StudyProgressItemBinding extends ViewDataBinding {
    @NonNull
    public final ImageView icon;
    @NonNull
    public final TextView titleView;
    @NonNull
    public final TextView valueView;
    @NonNull
    public final TextView detailView;
    /**
     * mHighlighted is a boxed Boolean, so it can be null as well as true or false.
     */
    protected Boolean mHighlighted;
    protected StudyProgressOverviewViewModel mViewModel;
    protected StudyProgress mStudyProgress;

    protected StudyProgressItemBinding(Object _bindingComponent, View _root, int _localFieldCount
        , ImageView icon
        , TextView titleView
        , TextView valueView
        , TextView detailView
        ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.icon = icon;
        this.titleView = titleView;
        this.valueView = valueView;
        this.detailView = detailView;
    }

}
