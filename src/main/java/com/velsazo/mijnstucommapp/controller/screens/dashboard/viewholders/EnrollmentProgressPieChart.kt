/*
 * Draws enrollment progress as a ring chart. The static bindProgress turns an EnrollmentProgress
 * into four slices in this order: completed, gap, remaining, gap. It passes them to setupPieChart,
 * which colours the slices by position in the same order and sets the chart up for display only.
 * Any change to the slice order in bindProgress must be matched in the setColors call, or slices
 * get the wrong colours.
 */
package com.velsazo.mijnstucommapp.controller.screens.dashboard.viewholders

import android.content.Context
import android.util.AttributeSet
import androidx.annotation.ColorInt
import androidx.core.content.ContextCompat
import androidx.core.content.res.ResourcesCompat
import com.velsazo.mijnstucommapp.models.registration.EnrollmentProgress
import com.velsazo.mijntio.R
import com.github.mikephil.charting.charts.PieChart
import com.github.mikephil.charting.data.PieData
import com.github.mikephil.charting.data.PieDataSet
import com.github.mikephil.charting.data.PieEntry

class EnrollmentProgressPieChart : PieChart {
    companion object {

        /**
         * Binds the progress (amount completed of total items) to a pie chart
         */
        @JvmStatic
        fun bindProgress(pieChart: EnrollmentProgressPieChart, enrollmentProgress: EnrollmentProgress) {
            // total is a var because the two edge cases below replace it with a value that gives
            // the ring a sensible shape.
            var total = enrollmentProgress.enrollmentProgressItems.size
            val completed = enrollmentProgress.amountItemsCompleted
            val dataEntries = mutableListOf<PieEntry>()

            // Each gap is 1% of the item count, so gaps stay small next to whole items; for
            // example 10 items gives gaps of 0.1.
            var whiteSpaceSlice = (total * .01).toFloat()

            // Nothing completed: the whole ring is shown as uncompleted
            if (completed == 0) {
                total = 100
                whiteSpaceSlice = 0f
            } else if (completed >= total) {
                total = completed
                whiteSpaceSlice = 0f
            }

            // Example for 3 of 10 completed: entries are 3, 0.1, 7, 0.1, coloured green, white
            // space, uncompleted, white space.
            dataEntries.add(PieEntry(completed.toFloat()))
            dataEntries.add(PieEntry(whiteSpaceSlice))
            dataEntries.add(PieEntry((total - completed).toFloat()))
            dataEntries.add(PieEntry(whiteSpaceSlice))

            pieChart.setupPieChart(dataEntries)
        }
    }

    @ColorInt
    private val greenColor = ResourcesCompat.getColor(resources, R.color.study_progress_pie_chart_green, null)

    @ColorInt
    private val uncompletedColor = ResourcesCompat.getColor(resources, R.color.study_progress_pie_chart_uncompleted, null)

    @ColorInt
    private val whiteSpaceColor = ResourcesCompat.getColor(resources, R.color.study_progress_pie_chart_white_space, null)

    constructor(context: Context?, attrs: AttributeSet?) : super(context, attrs)

    fun setupPieChart(entries: List<PieEntry>) {

        val dataSet = PieDataSet(entries, "")
        // Colours are matched to entries by index, so this order must follow the add order in
        // bindProgress.
        dataSet.setColors(greenColor, whiteSpaceColor, uncompletedColor, whiteSpaceColor)
        dataSet.setDrawValues(false)

        val data = PieData(dataSet)

        legend.setEnabled(false)
        holeRadius = 85.0F

        isHardwareAccelerationEnabled = true

        maxAngle = 400F
        setUsePercentValues(true)
        isTouchEnabled = false

        setBackgroundColor(ContextCompat.getColor(context, R.color.transparent))
        setHoleColor(ContextCompat.getColor(context, R.color.transparent))
        setDrawEntryLabels(false)
        description = null

        // Assigning data and then invalidating and notifying makes the chart redraw with the new
        // entries on each bind.
        this.data = data
        invalidate()
        notifyDataSetChanged()
    }
}
