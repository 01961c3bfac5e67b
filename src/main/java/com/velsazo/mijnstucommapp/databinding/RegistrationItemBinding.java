/*
 * Inflates one registration list row and exposes its card, dashed divider, start and end icons,
 * and title, subtitle, detail and status text views. Its bound variables are an enrollment
 * progress item, the registration view model and a retry action. A concrete subclass implements
 * the three setters, and the getters here return the stored fields. Callers create the row with
 * inflate, which uses the default binding component.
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

import com.velsazo.mijnstucommapp.controller.screens.registration.RegistrationViewModel;
import com.velsazo.mijnstucommapp.models.registration.EnrollmentProgressItem;
import com.velsazo.mijntio.R;

public abstract class RegistrationItemBinding extends ViewDataBinding {

    @NonNull
    public static RegistrationItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflateWithComponent(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static RegistrationItemBinding inflateWithComponent(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        // The registration fragment item layout is inflated through inflateInternal and cast to
        // this class; with attachToRoot false the caller must add the view itself.
        return (RegistrationItemBinding) ViewDataBinding.inflateInternal(inflater,
                R.layout.registration_fragment_item,root,attachToRoot,component);
    }
    @NonNull
    public final androidx.cardview.widget.CardView cardView;
    @NonNull
    public final com.velsazo.mijnstucommapp.views.DashDividerLine divider;
    @NonNull
    public final ImageView iconStart;
    @NonNull
    public final ImageView iconEnd;
    @NonNull
    public final TextView titleView;
    @NonNull
    public final TextView subtitleView;
    @NonNull
    public final TextView detailView;
    @NonNull
    public final TextView statusView;
    protected EnrollmentProgressItem mItem;
    protected RegistrationViewModel mViewModel;
    /**
     * The retry action is a plain Runnable and is null until a subclass assigns it.
     */
    protected Runnable mRetryAction;

    protected RegistrationItemBinding(Object _bindingComponent, View _root, int _localFieldCount
        , androidx.cardview.widget.CardView cardView
        , com.velsazo.mijnstucommapp.views.DashDividerLine divider
        , ImageView iconStart
        , ImageView iconEnd
        , TextView titleView
        , TextView subtitleView
        , TextView detailView
        , TextView statusView
        ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.cardView = cardView;
        this.divider = divider;
        this.iconStart = iconStart;
        this.iconEnd = iconEnd;
        this.titleView = titleView;
        this.subtitleView = subtitleView;
        this.detailView = detailView;
        this.statusView = statusView;
    }

    public abstract void setItem(@Nullable EnrollmentProgressItem Item);

    public abstract void setViewModel(@Nullable RegistrationViewModel ViewModel);

    public abstract void setRetryAction(@Nullable Runnable RetryAction);

    /**
     * Each getter returns its field as it stands and can return null, for example before the
     * matching setter has run.
     */
    @Nullable
    public EnrollmentProgressItem getItem() {
        return mItem;
    }

    @Nullable
    public RegistrationViewModel getViewModel() {
        return mViewModel;
    }

    @Nullable
    public Runnable getRetryAction() {
        return mRetryAction;
    }

}
