/*
 * Draws the three ring charts of a study progress card on top of MPAndroidChart's PieChart. Each
 * public setter turns its numbers into four slices in a fixed order (filled part, gap, remaining
 * part, gap) and hands them to drawChart. drawChart colors the slices by that order and applies
 * the shared styling. Slice values are relative, because the library sizes each slice by its share
 * of the sum, so the gaps scale with the other entries.
 */
package com.velsazo.mijnstucommapp.controller.screens.studyprogress.main

import android.content.Context
import android.util.AttributeSet
import androidx.core.content.ContextCompat
import androidx.core.content.res.ResourcesCompat
import com.github.mikephil.charting.charts.PieChart
import com.github.mikephil.charting.data.PieData
import com.github.mikephil.charting.data.PieDataSet
import com.github.mikephil.charting.data.PieEntry
import com.velsazo.mijntio.R

class StudyProgressPieChart(context: Context?, attrs: AttributeSet?) : PieChart(context, attrs) {

    private val colorGreen = ResourcesCompat.getColor(
            this.resources,
            R.color.study_progress_pie_chart_green,
            null)
    private val colorUncompleted = ResourcesCompat.getColor(
            this.resources,
            R.color.study_progress_pie_chart_uncompleted,
            null)
    private val colorWhiteSpace = ResourcesCompat.getColor(
            this.resources,
            R.color.study_progress_pie_chart_white_space,
            null)

    private fun drawChart(pieEntries: List<PieEntry>, holeRadius: Float) {
        val pieDataSet = PieDataSet(pieEntries, "")
                .apply {
                    // Colors pair with entries by index, so each setter must add its four entries
                    // in the order filled, gap, remaining, gap.
                    setColors(colorGreen, colorWhiteSpace, colorUncompleted, colorWhiteSpace)
                    setDrawValues(false)
                }

        val pieData = PieData(pieDataSet)

        // Legend, entry labels, values and description are all turned off, leaving only the
        // colored ring. The hole uses the card background color, so the ring looks cut out of the
        // card.
        legend.setEnabled(false)
        this.holeRadius = holeRadius
        setHardwareAccelerationEnabled(true)
        maxAngle = MAX_ANGLE
        setUsePercentValues(true)
        setTouchEnabled(false)
        setBackgroundColor(ContextCompat.getColor(context, R.color.card_background))
        setHoleColor(ContextCompat.getColor(context, R.color.card_background))
        setDrawEntryLabels(false)
        description = null

        data = pieData
        invalidate()
        notifyDataSetChanged()
    }

    fun setPointsProgress(achievedPoints: Float, requiredPoints: Float) {
        val pieEntries = ArrayList<PieEntry>()
        // Example: 30 of 60 gives 50 achieved, 50 remaining and gaps of 1. At or above the
        // required points the entries become 100, 0 and no gaps.
        val obtainedPointsPercentage = if (achievedPoints == requiredPoints ||
                achievedPoints > requiredPoints) {
            // Any achieved value at or above required becomes a full 100 with 0 remaining, so an
            // overshoot such as 90 of 60 never goes past a full ring.
            FULL_DOUBLE_PERCENTAGE
        } else {
            (achievedPoints / requiredPoints) * FULL_DOUBLE_PERCENTAGE
        }
        val remainingPointsPercentage = if (achievedPoints == requiredPoints ||
                achievedPoints > requiredPoints) {
            MINIMUM_PERCENTAGE
        } else {
            ((requiredPoints - achievedPoints) / requiredPoints) * FULL_DOUBLE_PERCENTAGE
        }
        var emptySpacePercentage = MINIMUM_SPACE_PERCENTAGE

        // Makes current chart prettier by removing space when either percentage is 100%.
        if (achievedPoints >= requiredPoints) {
            emptySpacePercentage = MINIMUM_PERCENTAGE
        }
        if (obtainedPointsPercentage == FULL_DOUBLE_PERCENTAGE) {
            emptySpacePercentage /= EVEN_NUMBERS
        }

        pieEntries.add(PieEntry(obtainedPointsPercentage))
        pieEntries.add(PieEntry(emptySpacePercentage))
        pieEntries.add(PieEntry(remainingPointsPercentage))
        pieEntries.add(PieEntry(emptySpacePercentage))

        drawChart(pieEntries, POINTS_PIE_CHART_RADIUS)
    }

    fun setPointsAndMinimum(achievedPoints: Float, requiredPoints: Float) {
        var achievedPoints = achievedPoints
        var requiredPoints = requiredPoints
        val pieEntries = ArrayList<PieEntry>()
        // The gap is one percent of the required points, for example 0.6 for a minimum of 60. The
        // constant is a Double, which makes the product a Double, hence toFloat.
        var percentage = (requiredPoints * ONE_PERCENT).toFloat()

        // Shows a full circle when points are both zero.
        if (achievedPoints == 0F && achievedPoints == requiredPoints) {
            achievedPoints = FULL_PERCENTAGE
            requiredPoints = FULL_PERCENTAGE
            percentage = MINIMUM_PERCENTAGE
        } else if (achievedPoints >= requiredPoints) {
            requiredPoints = achievedPoints
            percentage = MINIMUM_PERCENTAGE
        }

        pieEntries.add(PieEntry(achievedPoints))

        // Separates the two segments from each other.
        pieEntries.add(PieEntry(percentage))

        pieEntries.add(PieEntry(requiredPoints - achievedPoints))

        // Separates the two segments from each other.
        pieEntries.add(PieEntry(percentage))

        drawChart(pieEntries, POINT_MINIMUM_PIE_CHART_RADIUS)
    }

    fun setStudyProgressAverage(average: Float) {
        val pieEntries = ArrayList<PieEntry>()
        // The average is on a scale up to 10: 7.5 gives 7.5, 0.1, 2.5, 0.1, while 10 gives 10,
        // 0.05, 0, 0.05.
        var emptySpacePercentage = AVERAGE_SPACE_PERCENTAGE

        // Halves the spacing for a perfect average.
        if (average == PERFECT_AVERAGE) {
            emptySpacePercentage /= EVEN_NUMBERS
        }

        pieEntries.add(PieEntry(average))
        pieEntries.add(PieEntry(emptySpacePercentage))
        pieEntries.add(PieEntry(PERFECT_AVERAGE - average))
        pieEntries.add(PieEntry(emptySpacePercentage))

        drawChart(pieEntries, AVERAGE_PIE_CHART_RADIUS)
    }

    companion object {
        private const val MAX_ANGLE = 400f
        private const val MINIMUM_PERCENTAGE = 0f
        private const val FULL_DOUBLE_PERCENTAGE = 100f
        private const val FULL_PERCENTAGE = 100f
        private const val MINIMUM_SPACE_PERCENTAGE = 1f
        private const val EVEN_NUMBERS = 2f
        private const val ONE_PERCENT = 0.01
        private const val AVERAGE_SPACE_PERCENTAGE = 0.1f
        private const val PERFECT_AVERAGE = 10f
        /**
         * Hole radii are percentages of the chart radius, so the points-and-minimum ring at 74 is
         * slightly thicker than the other two at 77.
         */
        private const val POINTS_PIE_CHART_RADIUS = 77f
        private const val POINT_MINIMUM_PIE_CHART_RADIUS = 74f
        private const val AVERAGE_PIE_CHART_RADIUS = 77f
    }
}
