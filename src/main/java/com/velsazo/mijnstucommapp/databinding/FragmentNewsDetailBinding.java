/*
 * Holds the nine view references of the news detail screen together with the news item and view
 * model variables. Subclasses supply the views through the constructor and implement setNews and
 * setViewModel. The two getters return whatever those setters last stored, and null before that.
 * Only the two variables are mutable, and only subclasses can write them.
 */
package com.velsazo.mijnstucommapp.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.velsazo.mijnstucommapp.controller.screens.news.NewsViewModel;
import com.velsazo.mijnstucommapp.models.news.News;
import com.velsazo.mijnstucommapp.views.NestedScrollViewWithTransparentHeader;

/**
 * Base for news_detail_fragment: the header image behind a scroll view whose transparent top
 * (transparentHeaderOverlay) lets it show, the news texts below, and a back and a share button on
 * top.
 */
public abstract class FragmentNewsDetailBinding extends ViewDataBinding {

    @NonNull
    public final ImageView backButton;

    @NonNull
    public final ImageView shareButton;

    @NonNull
    public final ImageView newsDetailImage;

    @NonNull
    public final NestedScrollViewWithTransparentHeader transparentHeader;

    /**
     * Declared as a plain View, so the layout can use any view type for the overlay.
     */
    @NonNull
    public final View transparentHeaderOverlay;

    @NonNull
    public final TextView titleText;

    @NonNull
    public final TextView dateText;

    @NonNull
    public final TextView subtitleText;

    @NonNull
    public final TextView descriptionText;

    /**
     * Returned by getNews; it stays null until a subclass's setNews stores a value.
     */
    @Nullable
    protected News mNews;

    @Nullable
    protected NewsViewModel mViewModel;

    protected FragmentNewsDetailBinding(Object _bindingComponent, View _root, int _localFieldCount,
            ImageView backButton, ImageView shareButton, ImageView newsDetailImage,
            NestedScrollViewWithTransparentHeader transparentHeader, View transparentHeaderOverlay,
            TextView titleText, TextView dateText, TextView subtitleText, TextView descriptionText) {
        // The views are assigned in parameter order. Three ImageViews and four TextViews sit in
        // runs of the same type, so swapped arguments compile but bind the wrong views.
        super(_bindingComponent, _root, _localFieldCount);
        this.backButton = backButton;
        this.shareButton = shareButton;
        this.newsDetailImage = newsDetailImage;
        this.transparentHeader = transparentHeader;
        this.transparentHeaderOverlay = transparentHeaderOverlay;
        this.titleText = titleText;
        this.dateText = dateText;
        this.subtitleText = subtitleText;
        this.descriptionText = descriptionText;
    }

    public abstract void setNews(@Nullable News news);

    public abstract void setViewModel(@Nullable NewsViewModel viewModel);

    /**
     * Returns the field itself as last written, with no copy.
     */
    @Nullable
    public News getNews() {
        return mNews;
    }

    @Nullable
    public NewsViewModel getViewModel() {
        return mViewModel;
    }
}
