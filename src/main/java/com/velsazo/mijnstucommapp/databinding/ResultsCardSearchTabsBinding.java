/*
 * Gives the results overview's search field, its container and the tab bar as final fields and
 * keeps the view model that a subclass's setViewModel stores. The static inflate methods inflate
 * results_card_search_tabs and return the binding the data binding library creates for it, so
 * callers reach the views without finding them by id.
 */
package com.velsazo.mijnstucommapp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.tabs.TabLayout;
import com.velsazo.mijnstucommapp.controller.screens.results.overview.ResultsOverviewViewModel;
import com.velsazo.mijntio.R;

/**
 * Base for results_card_search_tabs: the search field and the tabs of the results overview.
 */
public abstract class ResultsCardSearchTabsBinding extends ViewDataBinding {

    @NonNull
    public final EditText etSearch;

    @NonNull
    public final RelativeLayout searchContainer;

    @NonNull
    public final TabLayout tabLayout;

    @Nullable
    protected ResultsOverviewViewModel mViewModel;

    /**
     * Views are passed in already found; _localFieldCount is the number of observable values the
     * subclass watches.
     */
    protected ResultsCardSearchTabsBinding(Object _bindingComponent, View _root, int _localFieldCount,
            EditText etSearch, RelativeLayout searchContainer, TabLayout tabLayout) {
        super(_bindingComponent, _root, _localFieldCount);
        this.etSearch = etSearch;
        this.searchContainer = searchContainer;
        this.tabLayout = tabLayout;
    }

    public abstract void setViewModel(@Nullable ResultsOverviewViewModel viewModel);

    /**
     * Returns whatever the subclass last stored, or null before any view model is set.
     */
    @Nullable
    public ResultsOverviewViewModel getViewModel() {
        return mViewModel;
    }

    @NonNull
    public static ResultsCardSearchTabsBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup root, boolean attachToRoot) {
        // Uses the data binding component set as the app's default, which is null if none was set.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static ResultsCardSearchTabsBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        return ViewDataBinding.<ResultsCardSearchTabsBinding>inflateInternal(inflater, R.layout.results_card_search_tabs, root, attachToRoot, component);
    }
}
