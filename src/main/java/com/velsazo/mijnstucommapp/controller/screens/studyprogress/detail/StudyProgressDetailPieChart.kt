package com.velsazo.mijnstucommapp.controller.screens.studyprogress.detail

import android.content.Context
import android.util.AttributeSet
import androidx.core.content.ContextCompat
import androidx.core.content.res.ResourcesCompat
import com.velsazo.mijnstucommapp.util.NumberUtil
import com.velsazo.mijntio.R
import com.github.mikephil.charting.charts.PieChart
import com.github.mikephil.charting.data.PieData
import com.github.mikephil.charting.data.PieDataSet
import com.github.mikephil.charting.data.PieEntry

class StudyProgressDetailPieChart : PieChart {
    constructor(context: Context?, attrs: AttributeSet?) : super(context, attrs)

    private val greenColor = ResourcesCompat.getColor(resources, R.color.study_progress_pie_chart_green, null)
    private val whiteColor = ResourcesCompat.getColor(resources, R.color.white, null)
    private fun setUpStudyProgressDetailPieChart(list: List<PieEntry>?) {
        // Initialize a new data set for this pie chart
        val dataSet = PieDataSet(list, "")

        // Set colors for this pie chart
        dataSet.setColors(greenColor, whiteColor)
        dataSet.setDrawValues(false)
        val pieData = PieData(dataSet)
        legend.setEnabled(false)
        setHoleRadius(79f)
        setHardwareAccelerationEnabled(true)
        setMaxAngle(400f)
        setUsePercentValues(true)
        setTouchEnabled(false)
        setHoleColor(ContextCompat.getColor(context, R.color.bg_light_gray))
        setDrawEntryLabels(false)
        setDescription(null)
        setData(pieData)
        invalidate()
        notifyDataSetChanged()
    }

    /**
     * Initialize pie chart with all the relevant information.
     * It will make a given amount out of 100% in the pie chart.
     * If the given amount is 0.44 it will show a pie chart with 44% green and 56% white
     */
    fun setStudyProgressCompleted(amount: String?) {
        // Entries are added green first, then white, in the same order as the two colors given to
        // the data set.
        val dataPoints: MutableList<PieEntry> = ArrayList()
        // Throws on a null amount. A fraction between 0 and 1 is expected.
        val actualDegree = NumberUtil.parseFloat(amount!!)
        // For example, "1" gives a green entry of 100 and a white entry of 0.
        val degree = actualDegree * 100
        dataPoints.add(PieEntry(degree)) // green piece
        dataPoints.add(PieEntry(100 - degree)) // white piece
        setUpStudyProgressDetailPieChart(dataPoints)
    }
}
