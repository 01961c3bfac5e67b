/*
 * Wraps the student support overview header layout, exposing its card and holding the view model a
 * subclass binds. The static inflate methods build an instance from the layout resource. The
 * three-argument form fills in the default binding component and delegates to the four-argument
 * form, which calls inflateInternal.
 */
package com.velsazo.mijnstucommapp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.cardview.widget.CardView;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.velsazo.mijnstucommapp.controller.screens.student_support.overview.StudentSupportOverviewViewModel;
import com.velsazo.mijntio.R;

public abstract class StudentSupportHeaderBinding extends ViewDataBinding {
    public final CardView card;

    protected StudentSupportOverviewViewModel viewModel;

    protected StudentSupportHeaderBinding(Object _bindingComponent, View _root, int _localFieldCount,
            CardView card) {
        super(_bindingComponent, _root, _localFieldCount);
        this.card = card;
    }

    public abstract void setViewModel(StudentSupportOverviewViewModel viewModel);

    /**
     * With attachToParent true the inflated root is added to container; with false, container only
     * supplies layout parameters.
     */
    public static StudentSupportHeaderBinding inflate(LayoutInflater inflater, ViewGroup container,
            boolean attachToParent) {
        return inflate(inflater, container, attachToParent, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static StudentSupportHeaderBinding inflate(LayoutInflater inflater, ViewGroup container,
            boolean attachToParent, Object component) {
        return ViewDataBinding.inflateInternal(inflater, R.layout.student_support_overview_header_item, container, attachToParent, component);
    }

}
