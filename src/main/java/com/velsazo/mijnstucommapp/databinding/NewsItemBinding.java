/*
 * Abstract data-binding base for one news entry with title, date and content text views. It
 * carries two nullable variables, a News item and a DashboardViewModel. A subclass passes the
 * views in and fills the variables.
 */
package com.velsazo.mijnstucommapp.databinding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.velsazo.mijnstucommapp.controller.screens.dashboard.DashboardViewModel;
import com.velsazo.mijnstucommapp.models.news.News;

public abstract class NewsItemBinding extends ViewDataBinding {

    // views
    @NonNull
    public final TextView titleText;
    @NonNull
    public final TextView dateText;
    @NonNull
    public final TextView contentText;
    // variables
    @Nullable
    protected DashboardViewModel mViewModel;
    @Nullable
    protected News mNews;

    protected NewsItemBinding(Object _bindingComponent, View _root, int _localFieldCount
        , LinearLayout root
        , TextView titleText
        , TextView dateText
        , TextView contentText
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.titleText = titleText;
        this.dateText = dateText;
        this.contentText = contentText;
    }
}
