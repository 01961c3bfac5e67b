/*
 * Shows the notification history: onViewCreated builds the adapter, attaches it to the list,
 * colours the refresh and progress views, then observes the view model's notifications, with each
 * emission handed to the adapter.
 */
package com.velsazo.mijnstucommapp.controller.screens.notificationcenter

import android.os.Bundle
import android.view.View
import com.velsazo.mijnstucommapp.basescreen.BaseFragment
import com.velsazo.mijnstucommapp.databinding.NotificationCenterBinding
import com.velsazo.mijnstucommapp.util.UiUtils
import com.velsazo.mijntio.R

/**
 * The screen to show the user their notification history.
 */
class NotificationCenterFragment : BaseFragment<NotificationCenterBinding, NotificationCenterViewModel>() {
    /**
     * Assigned in onViewCreated before the observer is registered; reading it before that
     * assignment throws.
     */
    private lateinit var adapter: NotificationCenterAdapter

    /**
     * Receives the notifications that should be shown on screen.
     */
    private fun observeNotifications() {
        // Bound to the view lifecycle, so updates stop reaching the adapter once the view is
        // destroyed.
        viewModel.notifications.observe(viewLifecycleOwner) {
            adapter.setNotifications(it)
        }
    }

    /**
     * Setups the screen.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        adapter = NotificationCenterAdapter(viewModel)
        binding.recyclerView.adapter = adapter
        binding.recyclerView.isNestedScrollingEnabled = false

        UiUtils.applyRefreshColors(binding.swipeRefresh)
        UiUtils.setProgressBarColor(binding.progress, viewModel.getIconColor())
        observeNotifications()
    }

    /**
     * Returns the list to its first entry when a custom event arrives.
     */
    override fun onCustomEventReceived() {
        binding.recyclerView.scrollToPosition(0)
    }

    override fun getLayoutId(): Int
        = R.layout.notification_center_fragment

    override fun onDestroyView() {
        super.onDestroyView()
    }
}
