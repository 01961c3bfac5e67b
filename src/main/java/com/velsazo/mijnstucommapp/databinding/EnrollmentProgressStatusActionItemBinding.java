/*
 * Inflates the dashboard enrollment progress status action row and exposes its icon and title
 * views. Its bound variables are an enrollment progress item and a ProgressStatusFormatter
 * handler. Callers use inflate, which passes the default binding component to
 * inflateWithComponent; that method inflates the layout and casts the result to this type.
 */
package com.velsazo.mijnstucommapp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.velsazo.mijnstucommapp.controller.screens.registration.ProgressStatusFormatter;
import com.velsazo.mijnstucommapp.models.registration.EnrollmentProgressItem;
import com.velsazo.mijntio.R;

public abstract class EnrollmentProgressStatusActionItemBinding extends ViewDataBinding {

    @NonNull
    public static EnrollmentProgressStatusActionItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // DataBindingUtil.getDefaultComponent returns whatever component was registered globally,
        // and returns null if none was set.
        return inflateWithComponent(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static EnrollmentProgressStatusActionItemBinding inflateWithComponent(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        // inflateInternal returns the binding class that the data binding library registered for
        // this layout, which is why the cast holds. With attachToRoot false the new view is not
        // added to root, and the caller must attach it.
        return (EnrollmentProgressStatusActionItemBinding) ViewDataBinding.inflateInternal(inflater, R.layout.dashboard_enrollment_progress_status_action_list_item, root, attachToRoot, component);
    }
    @NonNull
    public final ImageView icon;
    @NonNull
    public final TextView title;
    protected EnrollmentProgressItem mItem;

    /**
     * The handler is set through setHandler and the item through setItem; both accept null.
     */
    protected ProgressStatusFormatter mHandler;

    protected EnrollmentProgressStatusActionItemBinding(Object _bindingComponent, View _root, int _localFieldCount
        , ImageView icon
        , TextView title
        ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.icon = icon;
        this.title = title;
    }

    public abstract void setItem(@Nullable EnrollmentProgressItem Item);

    public abstract void setHandler(@Nullable ProgressStatusFormatter Handler);

}
