/*
 * Shows the notification settings in a RecyclerView backed by a GenericAdapter, and each row gets
 * the view model as an extra binding variable. The list itself arrives through the updateSettings
 * binding adapter, which hands it to whatever GenericAdapter is already attached.
 * setupRecyclerView therefore has to run before the binding pushes a list.
 */
package com.velsazo.mijnstucommapp.controller.screens.settings.notifications

import android.os.Bundle
import android.view.View
import androidx.databinding.BindingAdapter
import androidx.recyclerview.widget.RecyclerView
import com.velsazo.mijnstucommapp.basescreen.BaseFragment
import com.velsazo.mijnstucommapp.basescreen.GenericAdapter
import com.velsazo.mijnstucommapp.databinding.NotificationSettingsFragmentOverviewBinding
import com.velsazo.mijnstucommapp.models.notifications.NotificationSetting
import com.velsazo.mijntio.R

class NotificationSettingsFragment
    : BaseFragment<NotificationSettingsFragmentOverviewBinding, NotificationSettingsViewModel>() {

    override fun getLayoutId(): Int {
        return R.layout.notification_settings_fragment_overview
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        setupRecyclerView()
    }

    private fun setupRecyclerView() {
        val adapter = GenericAdapter<Any>(R.layout.fragment_notifications_settings_item)
        // 58 is the data binding variable id the item layout uses for the view model
        adapter.setExtraVariable(58, viewModel)
        binding.rvNotificationSettings.adapter = adapter
        binding.rvNotificationSettings.isNestedScrollingEnabled = false
    }

    companion object {

        @JvmStatic
        @BindingAdapter("app:updateSettings")
        fun bindSettings(recyclerView: RecyclerView, list: List<NotificationSetting>?) {
            // When no adapter is attached yet, the list is dropped rather than kept, and it only
            // appears once the binding pushes it again.
            if (recyclerView.adapter != null) {
                val adapter = recyclerView.adapter as GenericAdapter<Any>?
                adapter?.setItems(list)
            }
        }

    }

}
