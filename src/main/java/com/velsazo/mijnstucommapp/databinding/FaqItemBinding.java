/*
 * Declares the FAQ card's four views and its three bindable variables, leaving the setters to a
 * concrete subclass; each getter returns the last value stored in its protected field.
 */
package com.velsazo.mijnstucommapp.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import com.velsazo.mijnstucommapp.controller.screens.faq.FaqViewModel;
import com.velsazo.mijnstucommapp.models.content.DynamicContentItem;

/**
 * Binding of one FAQ card: the question, the chevron and the answer, which the expand action shows
 * and hides. Variables: item, expandAction and viewModel.
 */
public abstract class FaqItemBinding extends ViewDataBinding {

    @NonNull
    public final CardView cvFaqItem;

    @NonNull
    public final ImageView ivFaqItemChevron;

    @NonNull
    public final TextView tvFaqItemTitle;

    @NonNull
    public final TextView tvFaqItemDescription;

    @Bindable
    protected DynamicContentItem mItem;

    @Bindable
    protected Runnable mExpandAction;

    @Bindable
    protected FaqViewModel mViewModel;

    /**
     * The views are mapped by the subclass and handed in; _localFieldCount goes on unchanged to
     * ViewDataBinding as the number of observed slots.
     */
    protected FaqItemBinding(Object _bindingComponent, View _root, int _localFieldCount,
            CardView cvFaqItem, ImageView ivFaqItemChevron, TextView tvFaqItemTitle,
            TextView tvFaqItemDescription) {
        super(_bindingComponent, _root, _localFieldCount);
        this.cvFaqItem = cvFaqItem;
        this.ivFaqItemChevron = ivFaqItemChevron;
        this.tvFaqItemTitle = tvFaqItemTitle;
        this.tvFaqItemDescription = tvFaqItemDescription;
    }

    /**
     * The three setters are abstract, so only a subclass defines how a new value reaches the
     * views.
     */
    public abstract void setItem(@Nullable DynamicContentItem item);

    @Nullable
    public DynamicContentItem getItem() {
        return mItem;
    }

    public abstract void setExpandAction(@Nullable Runnable expandAction);

    @Nullable
    public Runnable getExpandAction() {
        return mExpandAction;
    }

    public abstract void setViewModel(@Nullable FaqViewModel viewModel);

    @Nullable
    public FaqViewModel getViewModel() {
        return mViewModel;
    }
}
