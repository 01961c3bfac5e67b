/*
 * Inflates the header of the exam registration overview list and exposes its card view, with a
 * title string as the one bound variable. inflate forwards to inflateWithComponent using the
 * default binding component, and that method inflates the layout and casts the result to this
 * class.
 */
package com.velsazo.mijnstucommapp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.velsazo.mijntio.R;

public abstract class ExamRegistrationHeaderBinding extends ViewDataBinding {

    @NonNull
    public static ExamRegistrationHeaderBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflateWithComponent(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static ExamRegistrationHeaderBinding inflateWithComponent(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        // Inflation goes through ViewDataBinding.inflateInternal with the exam registration
        // overview header layout, and the binding it returns is cast to this type.
        return (ExamRegistrationHeaderBinding) ViewDataBinding.inflateInternal(inflater, R.layout.exam_registration_overview_list_header, root, attachToRoot, component);
    }
    @NonNull
    public final androidx.cardview.widget.CardView cardView;
    protected String mTitle;

    protected ExamRegistrationHeaderBinding(Object _bindingComponent, View _root, int _localFieldCount
        , androidx.cardview.widget.CardView cardView
        , android.widget.RelativeLayout headerContainer
        ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.cardView = cardView;
    }

    public abstract void setTitle(@Nullable String Title);

    /**
     * Returns the stored title directly, which is null until a subclass assigns mTitle.
     */
    @Nullable
    public String getTitle() {
        return mTitle;
    }

}
