/*
 * Renders one month of the timetable calendar as a vertical stack of MonthRowView rows inside the
 * inflated month layout. When built in code with an index, view model and lifecycle owner, it
 * observes the view model's calendar for that index and redraws whenever a non-empty month
 * arrives. When built from XML, it receives its view model, month data and text color through the
 * binding adapters and draws rows from the stored MonthObject.
 */
package com.velsazo.mijnstucommapp.controller.screens.timetable_new.calendar_manager;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.LinearLayout;

import androidx.databinding.BindingAdapter;
import androidx.databinding.DataBindingUtil;
import androidx.lifecycle.LifecycleOwner;

import com.velsazo.mijnstucommapp.controller.screens.timetable_new.TimetableOverviewViewModel;
import com.velsazo.mijnstucommapp.databinding.MonthViewBinding;
import com.velsazo.mijnstucommapp.views.calendar_manager.MonthObject;
import com.velsazo.mijnstucommapp.views.calendar_manager.Row;
import com.velsazo.mijntio.R;

@SuppressLint("ViewConstructor")
public class MonthView extends LinearLayout {
    private int monthOffset;
    private MonthViewBinding binding;
    private LifecycleOwner lifecycleOwner;

    private TimetableOverviewViewModel viewModel;

    private MonthObject monthObject;
    private int textColor;

    /**
     * Inflation constructor: viewModel and lifecycleOwner are still null when bind() runs, so no
     * calendar observation starts.
     */
    public MonthView(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
        bind();
    }

    private void bind() {
        setOrientation(VERTICAL);
        binding = DataBindingUtil.inflate(LayoutInflater.from(getContext()), R.layout.timetable_month_view, this, true);
        binding.setLifecycleOwner(lifecycleOwner);
        // Observation starts only if both viewModel and lifecycleOwner were set before bind(),
        // which only the index constructor does; a later setViewModel does not start it.
        if (viewModel != null && lifecycleOwner != null)
            viewModel.getCalendar(monthOffset).observe(lifecycleOwner, monthObject -> {
                // Null or empty months are ignored and leave the current rows in place; the
                // observed month goes straight to setRows and is not stored in the monthObject
                // field.
                if (monthObject != null && monthObject.getRows() != null && !monthObject.getRows().isEmpty())
                    setRows(monthObject);
            });
    }

    @SuppressWarnings("unused")
    @BindingAdapter("viewModel")
    public static void bindViewModel(MonthView monthView, TimetableOverviewViewModel viewModel) {
        monthView.setViewModel(viewModel);
    }

    @SuppressWarnings("unused")
    @BindingAdapter("monthData")
    public static void bindMonthObject(MonthView monthView, MonthObject monthObject) {
        monthView.setMonthObject(monthObject);
    }

    @SuppressWarnings("unused")
    @BindingAdapter("textColor")
    public static void bindTextColor(MonthView monthView, int textColor) {
        monthView.setTextColor(textColor);
    }

    private void setRows(MonthObject monthObject) {
        // Clearing first makes repeated calls replace the rows rather than append to them.
        binding.container.removeAllViews();
        for (Row row : monthObject.getRows()) {
            MonthRowView rowView;
            // Without a lifecycle owner, rows get the stored textColor; with one, rows use the
            // lifecycle variant and textColor is not passed on.
            if (lifecycleOwner == null)
                rowView = new MonthRowView(getContext(), row, viewModel, textColor);
            else
                rowView = new MonthRowView(getContext(), row, viewModel, lifecycleOwner);
            binding.container.addView(rowView);
        }
    }

    public MonthView(Context context, int index, TimetableOverviewViewModel viewModel, LifecycleOwner lifecycleOwner) {
        super(context);
        // Fields are assigned before bind() because bind() reads monthOffset, viewModel and
        // lifecycleOwner to start observing.
        this.monthOffset = index;
        this.viewModel = viewModel;
        this.lifecycleOwner = lifecycleOwner;
        bind();
    }

    public void setMonthObject(MonthObject monthObject) {
        this.monthObject = monthObject;
        // The layout is inflated once by the constructor; bind() runs here only if it has not yet.
        if (binding == null)
            bind();
        // While textColor is 0, the month is only stored; setTextColor draws it later.
        if (textColor != 0)
            setRows(monthObject);
    }

    /**
     * Redraws with the new color when month data was set earlier, so the rows appear whichever of
     * the two binding adapters runs first.
     */
    public void setTextColor(int textColor) {
        this.textColor = textColor;
        if (this.monthObject != null)
            setRows(monthObject);
    }

    /**
     * Only stores the view model; it does not start observing the calendar.
     */
    public void setViewModel(TimetableOverviewViewModel viewModel) {
        this.viewModel = viewModel;
    }

}
