/*
 * Exposes the text view of one survey overview row and holds the survey and its overview view
 * model for a subclass to bind.
 */
package com.velsazo.mijnstucommapp.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

import com.velsazo.mijnstucommapp.controller.screens.survey.overview.SurveyOverviewViewModel;
import com.velsazo.mijnstucommapp.models.survey.Survey;

public abstract class SurveyOverviewItemBinding extends ViewDataBinding {
    @NonNull
    public final TextView textView;
    protected SurveyOverviewViewModel mViewModel;
    protected Survey mSurvey;

    /**
     * The image view argument is accepted but not stored, so only textView is reachable as a
     * field.
     */
    protected SurveyOverviewItemBinding(Object _bindingComponent, View _root, int _localFieldCount
        , ImageView imageView
        , TextView textView
        ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.textView = textView;
    }

}
