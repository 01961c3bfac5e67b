/*
 * Holds the views of a result detail layout, plus the Result shown and its view model, for a
 * concrete subclass to bind. Views are captured once in the constructor. setResult is abstract,
 * and no view model setter or getters are declared here, so viewModel is written only by
 * subclasses.
 */
package com.velsazo.mijnstucommapp.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.velsazo.mijnstucommapp.controller.screens.results.detail.ResultDetailViewModel;
import com.velsazo.mijnstucommapp.models.results.Result;
import com.velsazo.mijnstucommapp.views.NestedScrollViewWithTransparentHeader;

public abstract class ResultDetailBinding extends ViewDataBinding {
    public final ImageView headerImage;
    public final RecyclerView gradesList;
    public final RecyclerView detailsList;
    public final View divider;
    public final TextView courseName;
    public final TextView gradeText;

    protected Result result;
    protected ResultDetailViewModel viewModel;

    /**
     * The two RecyclerViews share a type, so passing gradesList and detailsList in swapped order
     * compiles but binds the wrong list.
     */
    protected ResultDetailBinding(Object _bindingComponent, View _root, int _localFieldCount,
            ImageView headerImage, LinearLayout headerContainer,
            NestedScrollViewWithTransparentHeader header, LinearLayout detailsContainer,
            RecyclerView gradesList, RecyclerView detailsList, View divider, TextView courseName,
            TextView gradeText) {
        super(_bindingComponent, _root, _localFieldCount);
        this.headerImage = headerImage;
        this.gradesList = gradesList;
        this.detailsList = detailsList;
        this.divider = divider;
        this.courseName = courseName;
        this.gradeText = gradeText;
    }

    public abstract void setResult(Result result);

}
