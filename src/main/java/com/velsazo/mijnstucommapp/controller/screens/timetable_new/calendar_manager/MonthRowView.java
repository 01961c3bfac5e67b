/*
 * Builds one row of a month calendar. It inflates the row layout, bound to a Row and the timetable
 * view model, then inflates and attaches one bound item layout per RowItem into that layout's
 * container. Both constructors store their arguments and then call setupView, so every field must
 * be assigned before that call.
 */
package com.velsazo.mijnstucommapp.controller.screens.timetable_new.calendar_manager;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.databinding.DataBindingUtil;
import androidx.lifecycle.LifecycleOwner;

import com.velsazo.mijnstucommapp.controller.screens.timetable_new.TimetableOverviewViewModel;
import com.velsazo.mijnstucommapp.databinding.TimetableOverviewRowItemBinding;
import com.velsazo.mijnstucommapp.databinding.TimetableRowBinding;
import com.velsazo.mijnstucommapp.views.calendar_manager.Row;
import com.velsazo.mijnstucommapp.views.calendar_manager.RowItem;
import com.velsazo.mijntio.R;

@SuppressLint("ViewConstructor")
public class MonthRowView extends LinearLayout {
    private final Row week;
    private final LifecycleOwner lifecycleOwner;
    private final TimetableOverviewViewModel viewModel;

    private TimetableRowBinding binding;
    private int textColor;

    /**
     * Variant with a lifecycle owner, so the bindings can observe LiveData; the text color stays
     * 0.
     */
    public MonthRowView(Context context, Row week, TimetableOverviewViewModel viewModel, LifecycleOwner lifecycleOwner) {
        super(context);
        this.week = week;
        this.viewModel = viewModel;
        this.lifecycleOwner = lifecycleOwner;
        this.textColor = 0;
        setupView();
    }

    /**
     * Variant without a lifecycle owner; the given textColor is passed to every item binding
     * instead of 0.
     */
    public MonthRowView(Context context, Row week, TimetableOverviewViewModel viewModel, int textColor) {
        super(context);
        this.week = week;
        this.lifecycleOwner = null;
        this.viewModel = viewModel;
        this.textColor = textColor;
        setupView();
    }

    /**
     * Each item binding is inflated with attachToRoot true, so it joins binding.container as it is
     * created, in the order of getRowItems.
     */
    private void addDayViews() {
        for (RowItem rowItem: week.getRowItems()) {
            TimetableOverviewRowItemBinding itemBinding = DataBindingUtil.inflate(LayoutInflater.from(getContext()), R.layout.timetable_overview_row_item_view, binding.container, true);
            if (lifecycleOwner != null) {
                itemBinding.setLifecycleOwner(lifecycleOwner);
            }
            // The stored textColor is handed to the item binding as its day index.
            itemBinding.setDayIndex(textColor);
            itemBinding.setCalendarItem(rowItem);
            itemBinding.setViewModel(viewModel);
        }
    }

    private void setupView() {

        /* decorate the main container */
        binding = DataBindingUtil.inflate(LayoutInflater.from(getContext()), R.layout.timetable_row_view, this, true);
        // Receives null when the textColor constructor was used.
        binding.setLifecycleOwner(lifecycleOwner);
        binding.setRow(week);
        binding.setViewModel(viewModel);
        // Applies the row bindings immediately instead of waiting for the next frame.
        binding.executePendingBindings();

        LayoutParams layoutParams = new LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);

        // With no row items, only the bound row layout is shown.
        if (week != null && week.getRowItems() != null && !week.getRowItems().isEmpty()) { // Null safety
            addDayViews();
        }

        setLayoutParams(layoutParams);

    }
}
