/*
 * Shows the check-in overview, wiring the list adapter and keeping device alarms in step with
 * registration status. Lists from the view model go to the adapter. Each approved registration
 * schedules an alarm and every other one cancels its alarm. The alarm manager must be assigned
 * before the observers start, since both alarm callbacks read it.
 */
package com.velsazo.mijnstucommapp.controller.screens.check_in.overview

import android.app.AlarmManager
import android.content.Context
import android.os.Bundle
import android.view.View
import androidx.lifecycle.Observer
import com.velsazo.mijnstucommapp.basescreen.BaseFragment
import com.velsazo.mijnstucommapp.databinding.CheckInOverviewBinding
import com.velsazo.mijnstucommapp.util.cancelCheckInAlarm
import com.velsazo.mijnstucommapp.util.scheduleCheckInAlarm
import com.velsazo.mijnstucommapp.util.UiUtils
import com.velsazo.mijntio.R

class CheckInOverviewFragment : BaseFragment<CheckInOverviewBinding, CheckInOverviewViewModel>() {

    private lateinit var alarmManager: AlarmManager

    override fun getLayoutId(): Int = R.layout.check_in_overview_fragment

    override fun onResume() {
        super.onResume()
        // Reloads on every resume, so the list is refreshed each time the screen comes back.
        viewModel.reloadRegistrations()
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    override fun onCustomEventReceived() {
        // Position 0 is the header, so this returns the list to its top.
        binding.list.scrollToPosition(0)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        UiUtils.applyRefreshColors(binding.refreshLayout)
        UiUtils.setProgressBarColor(binding.loadingBar, viewModel.getIconColor())
        val alarmManagerTemp = context?.getSystemService(Context.ALARM_SERVICE)
        alarmManager = alarmManagerTemp as AlarmManager
        val adapter = createAdapter()
        // The adapter is created and attached before the observers, so the first emitted list
        // lands in the adapter the list shows.
        attachLayoutListener(adapter)
        observeRegistrations(adapter)
    }

    private fun observeRegistrations(adapter: CheckInAdapter) {
        viewModel.registrationsLive.observe(
            viewLifecycleOwner, Observer { registrations ->
                adapter.setItems(registrations.orEmpty())
            }
        )
        viewModel.approvedRegistrations.observe(
            viewLifecycleOwner,
            Observer { registration -> scheduleCheckInAlarm(registration, requireContext(), alarmManager) }
        )
        viewModel.otherRegistrations.observe(
            viewLifecycleOwner,
            Observer { registration -> cancelCheckInAlarm(registration, requireContext(), alarmManager) }
        )
    }

    private fun createAdapter() : CheckInAdapter{
        val adapter = CheckInAdapter(viewModel)
        binding.list.adapter = adapter
        return adapter
    }

    private fun attachLayoutListener(adapter: CheckInAdapter) {
        // Fires on each layout change and passes the list's own measured height.
        binding.list.addOnLayoutChangeListener { rvView, _, _, _, _, _, _, _, _ ->
            adapter.onHeaderHeightChanged(rvView.measuredHeight)
        }
    }
}
