/*
 * Holds the three views of one month header in the results list and the two inputs that fill it, a
 * date and the view model. A subclass implements setDate and setViewModel and turns them into the
 * header text; the static inflate methods create the binding for results_overview_list_header, so
 * a header row can be built from a LayoutInflater and parent without finding views by id.
 */
package com.velsazo.mijnstucommapp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.velsazo.mijnstucommapp.controller.screens.results.overview.ResultsOverviewViewModel;
import com.velsazo.mijntio.R;

import org.joda.time.DateTime;

/**
 * Base for results_overview_list_header: the month header card above the results of that month.
 */
public abstract class ResultsOverviewListHeaderBinding extends ViewDataBinding {

    @NonNull
    public final CardView cvResultOverviewHeader;

    @NonNull
    public final RelativeLayout rlResultOverviewHeader;

    @NonNull
    public final TextView tvResultOverviewHeader;

    /**
     * ResultsOverviewListHeaderBinding2 shows no text while this or the view model is null.
     */
    @Nullable
    protected DateTime mDate;

    @Nullable
    protected ResultsOverviewViewModel mViewModel;

    /**
     * Views arrive already looked up; _localFieldCount is zero for
     * ResultsOverviewListHeaderBinding2, which observes nothing.
     */
    protected ResultsOverviewListHeaderBinding(Object _bindingComponent, View _root, int _localFieldCount,
            CardView cvResultOverviewHeader, RelativeLayout rlResultOverviewHeader, TextView tvResultOverviewHeader) {
        super(_bindingComponent, _root, _localFieldCount);
        this.cvResultOverviewHeader = cvResultOverviewHeader;
        this.rlResultOverviewHeader = rlResultOverviewHeader;
        this.tvResultOverviewHeader = tvResultOverviewHeader;
    }

    public abstract void setDate(@Nullable DateTime date);

    public abstract void setViewModel(@Nullable ResultsOverviewViewModel viewModel);

    @Nullable
    public DateTime getDate() {
        return mDate;
    }

    @Nullable
    public ResultsOverviewViewModel getViewModel() {
        return mViewModel;
    }

    @NonNull
    public static ResultsOverviewListHeaderBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup root, boolean attachToRoot) {
        // Passes the app's default binding component, null if none was set.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static ResultsOverviewListHeaderBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        // root and attachToRoot behave as in LayoutInflater.inflate.
        return ViewDataBinding.<ResultsOverviewListHeaderBinding>inflateInternal(inflater, R.layout.results_overview_list_header, root, attachToRoot, component);
    }
}
