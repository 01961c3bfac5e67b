/*
 * Holds a dynamic content page's views and two bindable variables, the selected DynamicContent and
 * the view model, for a concrete binding to fill. Both setters are abstract. The getters return
 * what the subclass stored, which is null until a setter has run.
 */
package com.velsazo.mijnstucommapp.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.velsazo.mijnstucommapp.controller.screens.dynamiccontent.DynamicContentViewModel;
import com.velsazo.mijnstucommapp.models.content.DynamicContent;
import com.velsazo.mijnstucommapp.views.CustomHeader;
import com.velsazo.mijnstucommapp.views.DropdownCard;
import com.velsazo.mijnstucommapp.views.NestedScrollViewWithTransparentHeader;
import com.velsazo.mijnstucommapp.views.RecyclerViewWithTransparentHeader;

/**
 * Binding of a dynamic content page (dynamic_content_fragment): the header, the dropdown card of
 * the page's entries, the list of the selected entry's items, the refresh layout and the progress
 * bar. Variables: content (the entry the dropdown card marks) and viewModel.
 */
public abstract class BaseDynamicContentBinding extends ViewDataBinding {

    @NonNull
    public final CustomHeader header;

    @NonNull
    public final DropdownCard dropdownCard;

    @NonNull
    public final ImageView ivResultIndicator;

    @NonNull
    public final NestedScrollViewWithTransparentHeader scrollView;

    @NonNull
    public final ProgressBar progressBar;

    @NonNull
    public final RecyclerViewWithTransparentHeader recyclerView;

    @NonNull
    public final SwipeRefreshLayout refreshLayout;

    @Bindable
    protected DynamicContent mContent;

    @Bindable
    protected DynamicContentViewModel mViewModel;

    /**
     * The views are passed in and stored as given; this constructor does no lookup of its own and
     * does not request a bind.
     */
    protected BaseDynamicContentBinding(Object _bindingComponent, View _root, int _localFieldCount,
            CustomHeader header, DropdownCard dropdownCard, ImageView ivResultIndicator,
            NestedScrollViewWithTransparentHeader scrollView, ProgressBar progressBar,
            RecyclerViewWithTransparentHeader recyclerView, SwipeRefreshLayout refreshLayout) {
        super(_bindingComponent, _root, _localFieldCount);
        this.header = header;
        this.dropdownCard = dropdownCard;
        this.ivResultIndicator = ivResultIndicator;
        this.scrollView = scrollView;
        this.progressBar = progressBar;
        this.recyclerView = recyclerView;
        this.refreshLayout = refreshLayout;
    }

    /**
     * The subclass implementation is what stores the value in mContent; getContent only reads it
     * back.
     */
    public abstract void setContent(@Nullable DynamicContent content);

    @Nullable
    public DynamicContent getContent() {
        return mContent;
    }

    /**
     * As with setContent, the model reaches mViewModel only through the subclass's implementation.
     */
    public abstract void setViewModel(@Nullable DynamicContentViewModel viewModel);

    @Nullable
    public DynamicContentViewModel getViewModel() {
        return mViewModel;
    }
}
