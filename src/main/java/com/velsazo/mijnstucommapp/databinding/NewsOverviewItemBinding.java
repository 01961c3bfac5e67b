/*
 * Binds one news item card: the card, image, title, date and summary texts and a container. It
 * also declares the News item and the NewsViewModel as variables whose setters a subclass
 * implements. The static inflate methods create the news_overview_item layout and return it typed
 * as this binding.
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
import androidx.databinding.ViewDataBinding;

import com.velsazo.mijnstucommapp.controller.screens.news.NewsViewModel;
import com.velsazo.mijnstucommapp.models.news.News;
import com.velsazo.mijntio.R;

public abstract class NewsOverviewItemBinding extends ViewDataBinding {

    public final CardView card;

    public final ImageView imageView;

    public final TextView titleText;

    public final TextView dateText;

    public final TextView summaryText;

    public final RelativeLayout container;

    /**
     * Backing field for the item; filled only through the subclass's setNews.
     */
    protected News news;

    protected NewsViewModel viewModel;

    protected NewsOverviewItemBinding(Object component, View view, int localFieldCount
    , CardView card
    , LinearLayout headerLayout
    , ImageView imageView
    , TextView titleText
    , TextView dateText
    , TextView summaryText
    , RelativeLayout container
    ) {
        super(component, view, localFieldCount);
        this.card = card;
        this.imageView = imageView;
        this.titleText = titleText;
        this.dateText = dateText;
        this.summaryText = summaryText;
        this.container = container;
    }

    public abstract void setNews(News News);

    public abstract void setViewModel(NewsViewModel viewModel);

    /**
     * Fills in DataBindingUtil's default component and forwards to the four-argument inflate.
     */
    public static NewsOverviewItemBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        return inflate(inflater, parent, attachToParent, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static NewsOverviewItemBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent, Object component) {
        // inflateInternal builds the binding for R.layout.news_overview_item. The cast holds only
        // if that layout is bound to this class; otherwise it throws ClassCastException.
        return (NewsOverviewItemBinding) ViewDataBinding.inflateInternal(inflater, R.layout.news_overview_item, parent, attachToParent, component);
    }

}
