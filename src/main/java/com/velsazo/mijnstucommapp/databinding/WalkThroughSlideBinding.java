/*
 * Binds one walkthrough slide: its title, image and description views are public fields, while the
 * slide and view model it displays are set through abstract setters that a subclass implements.
 * The static inflate methods create an instance from the slide layout. The short form fills in
 * DataBindingUtil's default component before calling the long form, which goes through
 * inflateInternal.
 */
package com.velsazo.mijnstucommapp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.velsazo.mijnstucommapp.controller.screens.walkthrough.WalkThroughSlide;
import com.velsazo.mijnstucommapp.controller.screens.walkthrough.WalkThroughViewModel;
import com.velsazo.mijntio.R;

public abstract class WalkThroughSlideBinding extends ViewDataBinding {
    public final TextView title;
    public final ImageView image;
    public final TextView description;

    protected WalkThroughSlide slide;
    protected WalkThroughViewModel viewModel;

    protected WalkThroughSlideBinding(Object _bindingComponent, View _root, int _localFieldCount,
            TextView title, ImageView image, TextView description) {
        super(_bindingComponent, _root, _localFieldCount);
        this.title = title;
        this.image = image;
        this.description = description;
    }

    /**
     * No getters are declared, so slide and viewModel can be read only from subclasses and this
     * package.
     */
    public abstract void setSlide(WalkThroughSlide slide);

    public abstract void setViewModel(WalkThroughViewModel viewModel);

    public static WalkThroughSlideBinding inflate(LayoutInflater inflater, ViewGroup container,
            boolean attachToParent) {
        return inflate(inflater, container, attachToParent, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static WalkThroughSlideBinding inflate(LayoutInflater inflater, ViewGroup container,
            boolean attachToParent, Object component) {
        return ViewDataBinding.inflateInternal(inflater, R.layout.fragment_walkthrough_slide_mvvm, container, attachToParent, component);
    }

}
