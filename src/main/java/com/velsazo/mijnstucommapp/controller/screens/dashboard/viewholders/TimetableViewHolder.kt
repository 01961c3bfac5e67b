/*
 * Lists timetable events in a dashboard card and rebuilds the container each time
 * timetableEventsLiveData emits. setData walks the list in the order given and parses each event's
 * start date. It places a day divider before the first event of each day other than today, then
 * adds an event row bound to the view model and the event. Because only the first occurrence of a
 * day gets a divider, events of one day that are not adjacent share a single divider.
 */
package com.velsazo.mijnstucommapp.controller.screens.dashboard.viewholders

import android.view.LayoutInflater
import android.widget.LinearLayout
import android.widget.TextView
import androidx.lifecycle.LifecycleOwner
import androidx.recyclerview.widget.RecyclerView
import com.velsazo.mijnstucommapp.controller.screens.dashboard.DashboardViewModel
import com.velsazo.mijnstucommapp.databinding.DashboardTimetableCardBinding
import com.velsazo.mijnstucommapp.databinding.TimetableEventItemBinding
import com.velsazo.mijnstucommapp.models.timetable.TimetableEvent
import com.velsazo.mijnstucommapp.util.DateTimeStringUtils
import com.velsazo.mijnstucommapp.util.DateTimeUtil
import com.velsazo.mijnstucommapp.util.UiUtils
import com.velsazo.mijntio.R
import org.joda.time.DateTime

class TimetableViewHolder(
    private val binding: DashboardTimetableCardBinding,
    private val viewModel: DashboardViewModel,
    lifecycleOwner: LifecycleOwner): RecyclerView.ViewHolder(binding.root) {

    init {
        binding.lifecycleOwner = lifecycleOwner

        UiUtils.setProgressBarColor(binding.progressBar, viewModel.getIconColor())

        viewModel.timetableEventsLiveData.observe(lifecycleOwner) { setData(it) }
    }

    private fun addDayDivider(
        layout: LinearLayout,
        time: DateTime
    ) {
        // The container is passed only for layout params; attachToRoot is false because the view
        // is added explicitly below.
        val dayDivider =
            LayoutInflater.from(layout.context)
                .inflate(
                    R.layout.timetable_day_divider,
                    layout,
                    false
                )

        val tvDivider = dayDivider.findViewById<TextView>(R.id.timetable_day_divider_text)
        tvDivider.text =
            DateTimeStringUtils.getStringForDateTimeWithOptionalDayIndicator(
                time,
                true,
                layout.context
            )
        layout.addView(dayDivider)
    }

    fun setData(list: List<TimetableEvent>?) {
        // Clearing first keeps repeated emissions from stacking duplicate rows.
        binding.container.removeAllViews()
        val layoutInflater = LayoutInflater.from(binding.root.context)
        // This holds the time.withTimeAtStartOfDay() values that already have a divider, so each value gets at most
        // one, placed before its first event in list order.
        val addedDays = mutableListOf<Any>()

        // A null list leaves the container empty. Example, today being Sunday: Mon 9:00, Mon
        // 11:00, Tue 10:00 gives divider Mon, row, row, divider Tue, row.
        list?.forEach {
            // If the date cannot be parsed, time is null; the event still gets a row but no
            // divider.
            val time = DateTimeUtil.parseAnyFormat(it.startDate)

            // Add a day divider if this hasn't been added yet, unless it's today
            if (time != null && !DateTimeUtil.isToday(
                    time
                ) && !addedDays.contains(
                    time.withTimeAtStartOfDay()
                )
            ) {
                addDayDivider(binding.container, time)
                // Keys are start-of-day DateTimes; contains compares them with Joda equals, so two
                // events on the same day match.
                addedDays.add(time.withTimeAtStartOfDay())
            }

            val timetableItemBinding =
                TimetableEventItemBinding.inflate(layoutInflater, null, false)

            timetableItemBinding.setViewModel(viewModel)
            timetableItemBinding.setEvent(it)

            binding.container.addView(timetableItemBinding.root)
        }
    }
}
