package com.velsazo.mijnstucommapp.controller.screens.dashboard.viewholders

import android.content.Context
import android.util.AttributeSet
import androidx.annotation.ColorInt
import androidx.core.content.ContextCompat
import androidx.core.content.res.ResourcesCompat
import com.velsazo.mijnstucommapp.models.registration.EnrollmentProgress
import com.velsazo.mijntio.R
import g.d.a.a.d.f_2
import g.d.a.a.d.g_2
import g.d.a.a.d.h_2

class EnrollmentProgressPieChart : g.d.a.a.b.b {
    companion object {

        /**
         * Binds the progress (amount completed of total items) to a pie chart
         */
        @JvmStatic
        fun bindProgress(pieChart: EnrollmentProgressPieChart, enrollmentProgress: EnrollmentProgress) {
            var total = enrollmentProgress.enrollmentProgressItems.size
            val completed = enrollmentProgress.amountItemsCompleted
            val dataEntries = mutableListOf<h_2>()

            // The gap slices are 1% of the item count, e.g. 20 items give 0.2.
            var whiteSpaceSlice = (total * .01).toFloat()

            // Nothing completed: the whole ring is shown as uncompleted
            if (completed == 0) {
                // With nothing completed, the entries become 0, 0, 100, 0, so only the uncompleted
                // slice is drawn and the gaps disappear.
                total = 100
                whiteSpaceSlice = 0f
            } else if (completed >= total) {
                // Raising total to completed makes the uncompleted slice exactly 0 instead of
                // negative when more items are completed than listed.
                total = completed
                whiteSpaceSlice = 0f
            }

            // The entries must stay in this order (completed, gap, uncompleted, gap) to match the
            // four colors passed in setupPieChart.
            dataEntries.add(h_2(completed.toFloat()))
            dataEntries.add(h_2(whiteSpaceSlice))
            dataEntries.add(h_2((total - completed).toFloat()))
            dataEntries.add(h_2(whiteSpaceSlice))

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

    fun setupPieChart(entries: List<h_2>) {

        val dataSet = g_2(entries, "")
        dataSet.h0(greenColor, whiteSpaceColor, uncompletedColor, whiteSpaceColor)
        dataSet.i0(false)

        val data = f_2(dataSet)

        legend.g(false)
        holeRadius = 85.0F

        isHardwareAccelerationEnabled = true

        maxAngle = 400F
        setUsePercentValues(true)
        isTouchEnabled = false

        setBackgroundColor(ContextCompat.getColor(context, R.color.transparent))
        setHoleColor(ContextCompat.getColor(context, R.color.transparent))
        setDrawEntryLabels(false)
        description = null

        this.data = data
        invalidate()
        n()
    }
}
