/*
 * Abstract base for the absence screen's binding. It holds the five bound views as final fields,
 * set once by the constructor, and the view model that a subclass stores in setViewModel and reads
 * when it binds.
 */
package com.velsazo.mijnstucommapp.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.velsazo.mijnstucommapp.controller.screens.absence.AbsenceViewModel;
import com.velsazo.mijnstucommapp.views.CustomHeader;

/**
 * Binding for the call-in-sick screen: the refreshable page with its header, the status text, the
 * call-in-sick button and the loading indicator.
 */
public abstract class AbsenceBinding extends ViewDataBinding {
    @NonNull
    public final SwipeRefreshLayout swipeRefresh;
    @NonNull
    public final CustomHeader header;
    @NonNull
    public final TextView tvAbsenceStatus;
    @NonNull
    public final Button btnAbsence;
    @NonNull
    public final ProgressBar pbAbsence;

    /**
     * Null until setViewModel is called. It is read when binding and when a callback fires.
     */
    @Nullable
    protected AbsenceViewModel mViewModel;

    /**
     * The first three arguments go unchanged to ViewDataBinding; the views come in the order they
     * are stored.
     */
    protected AbsenceBinding(Object _bindingComponent, View _root, int _localFieldCount,
            SwipeRefreshLayout swipeRefresh, CustomHeader header, TextView tvAbsenceStatus,
            Button btnAbsence, ProgressBar pbAbsence) {
        super(_bindingComponent, _root, _localFieldCount);
        this.swipeRefresh = swipeRefresh;
        this.header = header;
        this.tvAbsenceStatus = tvAbsenceStatus;
        this.btnAbsence = btnAbsence;
        this.pbAbsence = pbAbsence;
    }

    /**
     * AbsenceFragmentBinding stores the model here, marks it dirty and schedules a rebind.
     */
    public abstract void setViewModel(@Nullable AbsenceViewModel viewModel);
}
