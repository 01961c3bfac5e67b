/*
 * Base for the result card binding. It holds eight view references and the result and view model
 * variables, exposes getters for both, and offers static inflate helpers. The three-argument
 * inflate uses DataBindingUtil's default component and forwards to the four-argument form. That
 * form passes the layout id to inflateInternal, which inflates the layout and returns the binding
 * registered for it, typed as this base class.
 */
package com.velsazo.mijnstucommapp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.velsazo.mijnstucommapp.controller.screens.results.overview.ResultsOverviewViewModel;
import com.velsazo.mijnstucommapp.models.results.Result;
import com.velsazo.mijntio.R;

/**
 * Base for fragment_results_list_item: one result card of the results overview.
 */
public abstract class FragmentResultsListItemBinding extends ViewDataBinding {

    @NonNull
    public final CardView cvResultItem;

    @NonNull
    public final RelativeLayout rlResultItemContent;

    @NonNull
    public final RelativeLayout rlResultsBadge;

    @NonNull
    public final ImageView ivResultIndicator;

    @NonNull
    public final TextView tvResultMark;

    @NonNull
    public final TextView tvResultTitle;

    @NonNull
    public final TextView tvResultSubtitleFirst;

    @NonNull
    public final TextView tvResultSubtitleSecond;

    /**
     * Returned by getResult; it stays null until setResult is called on the concrete binding.
     */
    @Nullable
    protected Result mResult;

    @Nullable
    protected ResultsOverviewViewModel mViewModel;

    protected FragmentResultsListItemBinding(Object _bindingComponent, View _root, int _localFieldCount,
            CardView cvResultItem, RelativeLayout rlResultItemContent, RelativeLayout rlResultsBadge,
            ImageView ivResultIndicator, TextView tvResultMark, TextView tvResultTitle,
            TextView tvResultSubtitleFirst, TextView tvResultSubtitleSecond) {
        // The views are assigned in parameter order. Two RelativeLayouts and four TextViews come
        // in runs of the same type, so swapped arguments compile but bind the wrong views.
        super(_bindingComponent, _root, _localFieldCount);
        this.cvResultItem = cvResultItem;
        this.rlResultItemContent = rlResultItemContent;
        this.rlResultsBadge = rlResultsBadge;
        this.ivResultIndicator = ivResultIndicator;
        this.tvResultMark = tvResultMark;
        this.tvResultTitle = tvResultTitle;
        this.tvResultSubtitleFirst = tvResultSubtitleFirst;
        this.tvResultSubtitleSecond = tvResultSubtitleSecond;
    }

    public abstract void setResult(@Nullable Result result);

    public abstract void setViewModel(@Nullable ResultsOverviewViewModel viewModel);

    @Nullable
    public Result getResult() {
        return mResult;
    }

    @Nullable
    public ResultsOverviewViewModel getViewModel() {
        return mViewModel;
    }

    @NonNull
    public static FragmentResultsListItemBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup root, boolean attachToRoot) {
        // The default component stays null unless the app has installed one through
        // DataBindingUtil.setDefaultComponent.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static FragmentResultsListItemBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        // As with LayoutInflater, root supplies the layout parameters, and attachToRoot decides
        // whether the inflated card is also added to it.
        return ViewDataBinding.<FragmentResultsListItemBinding>inflateInternal(inflater, R.layout.fragment_results_list_item, root, attachToRoot, component);
    }
}
