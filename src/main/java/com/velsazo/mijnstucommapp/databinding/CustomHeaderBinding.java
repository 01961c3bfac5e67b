/*
 * Holds the views of the custom_header layout and declares the collapsed and mid-section mirroring
 * variables that a concrete binding must implement. Inflating goes through the data binding
 * library, which returns the concrete binding for the layout.
 */
package com.velsazo.mijnstucommapp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.velsazo.mijntio.R;

/**
 * Views of the custom header layout. The collapsed and midSectionIconMirrored variables are set
 * through the abstract setters.
 */
public abstract class CustomHeaderBinding extends ViewDataBinding {
    @NonNull
    public final RelativeLayout headerBackground;
    @NonNull
    public final ImageView iconLeft;
    @NonNull
    public final LinearLayout midSectionContainer;
    @NonNull
    public final ImageView iconMidSection;
    @NonNull
    public final LinearLayout midSection;
    @NonNull
    public final ImageView iconRight;
    @NonNull
    public final LinearLayout rightIconSpacer;
    @NonNull
    public final ImageButton iconRightSecondary;
    @NonNull
    public final TextView subTitle;
    @NonNull
    public final TextView title;
    @NonNull
    public final RelativeLayout content;

    /**
     * Subclass setters write these fields; being boxed Booleans, they can hold null.
     */
    protected Boolean mCollapsed;
    protected Boolean mMidSectionIconMirrored;

    protected CustomHeaderBinding(Object _bindingComponent, View _root, int _localFieldCount
        , RelativeLayout headerBackground
        , ImageView iconLeft
        , LinearLayout midSectionContainer
        , ImageView iconMidSection
        , LinearLayout midSection
        , ImageView iconRight
        , LinearLayout rightIconSpacer
        , ImageButton iconRightSecondary
        , TextView subTitle
        , TextView title
        , RelativeLayout content
        ) {
        // _localFieldCount sizes the slots that the base class keeps for fields this binding
        // observes.
        super(_bindingComponent, _root, _localFieldCount);
        this.headerBackground = headerBackground;
        this.iconLeft = iconLeft;
        this.midSectionContainer = midSectionContainer;
        this.iconMidSection = iconMidSection;
        this.midSection = midSection;
        this.iconRight = iconRight;
        this.rightIconSpacer = rightIconSpacer;
        this.iconRightSecondary = iconRightSecondary;
        this.subTitle = subTitle;
        this.title = title;
        this.content = content;
    }

    public abstract void setCollapsed(@Nullable Boolean collapsed);

    public abstract void setMidSectionIconMirrored(@Nullable Boolean midSectionIconMirrored);

    @NonNull
    public static CustomHeaderBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // Uses DataBindingUtil's default component, which stays null unless the app has set one.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static CustomHeaderBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        // The component is typed Object and passed on unchanged. inflateInternal inflates
        // custom_header and returns its binding, attaching it to root only when attachToRoot is
        // true.
        return ViewDataBinding.inflateInternal(inflater, R.layout.custom_header, root, attachToRoot, component);
    }
}
