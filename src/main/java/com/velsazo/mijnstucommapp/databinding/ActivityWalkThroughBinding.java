/*
 * Holds the walkthrough views and the view model for a concrete binding to fill. setViewModel is
 * abstract, and the getter only returns the stored field.
 */
package com.velsazo.mijnstucommapp.databinding;

import android.view.View;
import android.widget.Button;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;
import androidx.viewpager.widget.ViewPager;

import com.velsazo.mijnstucommapp.controller.screens.student_card.main.StudentCardPageIndicator;
import com.velsazo.mijnstucommapp.controller.screens.walkthrough.WalkThroughViewModel;

/**
 * Views of the walkthrough screen: the slide pager, its page indicator and the skip and next
 * buttons.
 */
public abstract class ActivityWalkThroughBinding extends ViewDataBinding {
    @NonNull
    public final ViewPager walkthroughViewpager;

    @NonNull
    public final StudentCardPageIndicator indicator;

    @NonNull
    public final Button btnWalkthroughSkip;

    @NonNull
    public final Button btnWalkthroughNext;

    @Bindable
    protected WalkThroughViewModel mViewModel;

    /**
     * The views arrive in a different order from the field declarations (next, skip, indicator,
     * pager), so a subclass must pass them in this order; swapping the two Buttons would still
     * compile but would wire next and skip the wrong way round.
     */
    protected ActivityWalkThroughBinding(Object _bindingComponent, View _root, int _localFieldCount,
            Button btnWalkthroughNext, Button btnWalkthroughSkip, StudentCardPageIndicator indicator,
            ViewPager walkthroughViewpager) {
        super(_bindingComponent, _root, _localFieldCount);
        this.btnWalkthroughNext = btnWalkthroughNext;
        this.btnWalkthroughSkip = btnWalkthroughSkip;
        this.indicator = indicator;
        this.walkthroughViewpager = walkthroughViewpager;
    }

    public abstract void setViewModel(@Nullable WalkThroughViewModel viewModel);

    @Nullable
    public WalkThroughViewModel getViewModel() {
        return mViewModel;
    }
}
