/*
 * Holds the company name view of the company tab together with the match and view model it is
 * bound with. A concrete subclass supplies the layout mapping and the two setters.
 */
package com.velsazo.mijnstucommapp.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.velsazo.mijnstucommapp.controller.screens.talent.detail.TalentDetailViewModel;
import com.velsazo.mijnstucommapp.models.talent.Match;

/**
 * Base for the company tab of the talent detail screen (talent_detail_subview_tab_company). The
 * subclass implements setMatch and setViewModel.
 */
public abstract class TalentDetailBinding3 extends ViewDataBinding {

    @NonNull
    public final TextView companyNameText;

    /**
     * Both match and viewModel may be null, so a subclass that reads them has to handle that case.
     */
    @Nullable
    protected Match match;

    @Nullable
    protected TalentDetailViewModel viewModel;

    protected TalentDetailBinding3(Object component, View view, int localFieldCount, TextView companyNameText) {
        super(component, view, localFieldCount);
        this.companyNameText = companyNameText;
    }

    public abstract void setMatch(@Nullable Match match);

    public abstract void setViewModel(@Nullable TalentDetailViewModel viewModel);
}
