/*
 * Wraps the notification endpoints in LiveData, most through loadOnce and the paged list through
 * loadForced, which takes the forceRefresh flag. getNotifications moves or resets the shared
 * offset before each request. prefetchNotifications sends the current page with a callback that
 * ignores the response, so it returns no data to the caller.
 */
package com.velsazo.mijnstucommapp.repository

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import app.network.callback.NetworkCallback
import app.network.callback.NetworkResponse
import com.google.gson.JsonObject
import com.velsazo.mijnstucommapp.resource.Resource
import com.velsazo.mijnstucommapp.models.notifications.Notification
import com.velsazo.mijnstucommapp.models.notifications.NotificationSetting

/**
 * offset pages in steps of 10 and persists between calls on this instance. The API is asked for
 * the page index offset / 10.
 */
class NotificationRepository : BaseRepository() {
    private var offset = 0

    fun deleteNotification(notificationId: Int): LiveData<Resource<Void>> {
        val deleteNotificationResponse = MutableLiveData<Resource<Void>>()

        loadOnce(studentCardApi.deleteNotification(notificationId),
            deleteNotificationResponse)

        return deleteNotificationResponse
    }

    fun prefetchNotifications() {
        studentCardApi?.getNotifications(offset / 10, 10)?.enqueue(NotificationNoOpCallback<List<Notification>>())
    }

    val notificationSettings: LiveData<Resource<List<NotificationSetting>>>
        get() {
            val notificationSettingResponse = MutableLiveData<Resource<List<NotificationSetting>>>()

            loadOnce(studentCardApi.getNotificationSettings(), notificationSettingResponse)

            return notificationSettingResponse
        }

    fun getNotifications(
        loadMore: Boolean,
        forceRefresh: Boolean
    ): LiveData<Resource<List<Notification>>> {
        // Example: reset, then two loadMore calls give offsets 0, 10 and 20, which request pages
        // 0, 1 and 2. A later prefetch reuses whichever page was requested last.
        if (loadMore) {
            offset += 10
        } else {
            offset = 0
        }

        val notifications = MutableLiveData<Resource<List<Notification>>>()

        loadForced(studentCardApi.getNotifications(offset / 10, 10), notifications, forceRefresh)

        return notifications
    }

    fun setNotificationRead(notificationId: Int, isRead: Boolean): LiveData<Resource<Void>> {
        val notificationUpdateResponse = MutableLiveData<Resource<Void>>()

        // The body is a single property, {"read": true} or {"read": false}, sent to the
        // notification id in the call.
        val postData = JsonObject()
        postData.addProperty("read", isRead)

        loadOnce(studentCardApi.updateNotification(notificationId, postData),
            notificationUpdateResponse)

        return notificationUpdateResponse
    }

    fun updateNotificationSetting(
        notificationSetting: NotificationSetting,
        isEnabled: Boolean
    ): LiveData<Resource<Void>> {
        val notificationSettingUpdateResponse = MutableLiveData<Resource<Void>>()

        // Only the setting's typeId and the new enabled value are sent, not the whole
        // NotificationSetting.
        loadOnce(
            studentCardApi.updateNotificationSetting( notificationSetting.typeId, isEnabled ),
            notificationSettingUpdateResponse
        )

        return notificationSettingUpdateResponse
    }

    /**
     * Accepts any response and drops it, including errors.
     */
    private class NotificationNoOpCallback<T> : NetworkCallback<T> {
        public override fun onResponse(response: NetworkResponse<T>) {
            // no-op
        }
    }
}
