package com.velsazo.mijnstucommapp.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.velsazo.mijnstucommapp.controller.screens.talent.detail.call_me.TalentCallMeViewModel;
import com.velsazo.mijnstucommapp.views.NestedScrollViewWithTransparentHeader;

/**
 * Base for talent_detail_call_me_activity: the scrolling form in which a student leaves a phone
 * number and a preferred time to be called about a vacancy.
 */
public abstract class ActivityTalentCallMeBinding extends ViewDataBinding {

    @NonNull
    public final NestedScrollViewWithTransparentHeader nsvwthTalentDetailNestedScrollview;

    @Nullable
    protected TalentCallMeViewModel mViewModel;

    protected ActivityTalentCallMeBinding(Object _bindingComponent, View _root, int _localFieldCount,
            NestedScrollViewWithTransparentHeader nsvwthTalentDetailNestedScrollview) {
        super(_bindingComponent, _root, _localFieldCount);
        this.nsvwthTalentDetailNestedScrollview = nsvwthTalentDetailNestedScrollview;
    }

    public abstract void setViewModel(@Nullable TalentCallMeViewModel viewModel);

    @Nullable
    public TalentCallMeViewModel getViewModel() {
        return mViewModel;
    }
}
