/*
 * Captures the views of a survey question layout as public final fields and reserves a view model
 * slot for a subclass to fill. It declares no setter or inflate method, so its only work is
 * assigning views in the constructor.
 */
package com.velsazo.mijnstucommapp.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.databinding.ViewDataBinding;

import com.velsazo.mijnstucommapp.controller.screens.survey.questions.SurveyViewModel;

public abstract class SurveyQuestionBinding extends ViewDataBinding {
    public final Button yesButton;
    public final Button noButton;
    public final ImageView image;
    public final TextView titleText;
    public final TextView descriptionText;
    public final RatingBar ratingBar;
    public final View divider;
    public final TextView questionText;
    public final TextView answerText;

    protected SurveyViewModel viewModel;

    /**
     * Views arrive in a fixed order and several share a type, two Buttons and four TextViews, so a
     * swap by the caller compiles but exposes the wrong view under a field name.
     */
    protected SurveyQuestionBinding(Object _bindingComponent, View _root, int _localFieldCount,
            Button yesButton, Button noButton, CardView card, ImageView image, TextView titleText,
            TextView descriptionText, RatingBar ratingBar, View divider, TextView questionText,
            TextView answerText) {
        super(_bindingComponent, _root, _localFieldCount);
        this.yesButton = yesButton;
        this.noButton = noButton;
        this.image = image;
        this.titleText = titleText;
        this.descriptionText = descriptionText;
        this.ratingBar = ratingBar;
        this.divider = divider;
        this.questionText = questionText;
        this.answerText = answerText;
    }

}
