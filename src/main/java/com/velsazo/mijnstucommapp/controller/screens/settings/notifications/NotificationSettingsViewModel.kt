/*
 * Holds the notification settings in a MediatorLiveData, which is fed by a repository load source
 * and by one short-lived source for each save. Loading runs at construction and again on
 * reconnect, and each load swaps out the previous load source. Toggling flips an item's flag at
 * once and then saves it. A failed save flips the flag back and publishes the list again.
 * viewState derives an error state from the list and the connection flag.
 */
package com.velsazo.mijnstucommapp.controller.screens.settings.notifications

import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import com.velsazo.mijnstucommapp.basescreen.BaseViewModel
import com.velsazo.mijnstucommapp.livedata.combine
import com.velsazo.mijnstucommapp.models.notifications.NotificationSetting
import com.velsazo.mijnstucommapp.resource.ResourceStatus
import com.velsazo.mijnstucommapp.repository.NotificationRepository
import com.velsazo.mijntio.R

class NotificationSettingsViewModel : BaseViewModel() {
    private val notificationSettingsItems = MediatorLiveData<MutableList<NotificationSetting>>()

    private val repository by lazy { NotificationRepository() }
    /**
     * Remembered so the next load can detach it; without that, an old load and a new load would
     * both write the list.
     */
    private var settingsSource: LiveData<*>? = null

    init {
        loadSettings()
    }

    override fun onConnectionRestored() = loadSettings()

    val notificationSettings: LiveData<MutableList<NotificationSetting>> get() = notificationSettingsItems

    fun toggleSetting(item: NotificationSetting) {
        // The flag is changed in place on the list item before the server answers.
        item.enabled = !item.enabled
        saveSetting(item)
    }

    val viewState: LiveData<ErrorType>
        get() {
            return notificationSettingsItems.combine(
                isConnected,
                body = { list, _ -> when {
                    // Order matters. An empty list while offline gives NO_INTERNET, and an
                    // empty list while connected gives NO_DATA.
                    isNotConnected && list.isNullOrEmpty() -> ErrorType.NO_INTERNET
                    list.isNullOrEmpty() -> ErrorType.NO_DATA
                    else -> ErrorType.DONT_SHOW
                }}
            )
        }

    private fun loadSettings() {
        isBusy.value = true
        settingsSource?.let { notificationSettingsItems.removeSource(it) }
        val source = repository.notificationSettings
        settingsSource = source
        notificationSettingsItems.addSource(source) {
            isBusy.value = it.status == ResourceStatus.LOADING
            if (it.hasData()) {
                notificationSettingsItems.value = it.data as MutableList<NotificationSetting>
            }
            if (it.hasError()) {
                when (it.response!!.networkingError.statusCode) {
                    -200 -> {} // no connection: no message shown
                    else -> messageEvents.value = R.string.settings_notification_change_error
                }
            }
        }
    }

    /**
     * Puts the setting back at every index with a matching id, then reassigns the same list so
     * observers see the change. With no list loaded, it does nothing.
     */
    private fun replaceSetting(setting: NotificationSetting) {
        val list = notificationSettingsItems.value ?: return
        for (i in list.indices) {
            if (list[i].id == setting.id) {
                list[i] = setting
            }
        }

        notificationSettingsItems.value = list
    }

    private fun saveSetting(setting: NotificationSetting)
    {
        isBusy.value = true
        // Each save adds its own update source to the mediator and removes it once done.
        val requested = setting.enabled
        val source = repository.updateNotificationSetting(setting, requested)
        notificationSettingsItems.addSource(source) {

            isBusy.value = it.status == ResourceStatus.LOADING
            // Any final status, success or error, detaches this save's source.
            if (it.status != ResourceStatus.LOADING) notificationSettingsItems.removeSource(source)
            if (it.isSuccess) replaceSetting(setting)
            if (it.hasError()) {
                setting.enabled = !requested
                replaceSetting(setting)
                when (it.error!!.statusCode) {
                    -200 -> messageEvents.value = R.string.no_internet_available
                    else -> messageEvents.value = R.string.settings_notification_change_error
                }
            }
        }
    }
}
