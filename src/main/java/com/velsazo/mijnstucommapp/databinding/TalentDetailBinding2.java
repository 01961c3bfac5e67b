/*
 * Declares a talent detail binding that keeps only a title text. Its Match and
 * TalentDetailViewModel variables are set through abstract setters that a subclass implements.
 */
package com.velsazo.mijnstucommapp.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import com.velsazo.mijnstucommapp.controller.screens.talent.detail.TalentDetailViewModel;
import com.velsazo.mijnstucommapp.models.talent.Match;

public abstract class TalentDetailBinding2 extends ViewDataBinding {

    public final TextView titleText;

    protected Match match;

    protected TalentDetailViewModel viewModel;

    /**
     * Only titleText is stored; arguments are taken by position after ViewDataBinding's
     * constructor runs.
     */
    protected TalentDetailBinding2(Object component, View view, int localFieldCount
    , ImageView icon
    , TextView titleText
    ) {
        super(component, view, localFieldCount);
        this.titleText = titleText;
    }

    public abstract void setMatch(Match Match);

    public abstract void setViewModel(TalentDetailViewModel viewModel);
}
