package com.velsazo.mijnstucommapp.repository

import app.network.callback.NetworkCallback
import app.network.callback.NetworkResponse
import com.velsazo.mijnstucommapp.models.messaging.StatusMessage
import com.velsazo.mijnstucommapp.models.storage.SharedPreferencesLocalStorage
import com.velsazo.mijnstucommapp.util.DateTimeUtil
import com.velsazo.mijnstucommapp.util.ResourceUtils
import com.velsazo.mijntio.R
import org.joda.time.base.AbstractInstant
import java.util.Date

class StatusMessageRepository : BaseRepository() {

    interface StatusMessageCallback {
        fun onStatusMessage(statusMessage: StatusMessage)
    }

    /**
     * True once enough time has passed since the request time stored for this message id. With no
     * stored cooldown date, the period is the configured seconds times 1000, in milliseconds. With
     * a stored date, the period is the time from the stored request time until that date, so the
     * check passes once that date is reached.
     */
    private fun isCooldownOver(statusMessageId: Int): Boolean {
        // check if the time since the last request is at least the cooldown period
        val lastStatusRequestTime = SharedPreferencesLocalStorage.getInstance().getStatusMessageRequestDate(statusMessageId).time
        val cooldownTime = SharedPreferencesLocalStorage.getInstance().getStatusMessageCooldownDate(statusMessageId).time
        val currentTime = Date().time
        val cooldownPeriod: Long = if (cooldownTime != 0L)
            cooldownTime - lastStatusRequestTime
        else
            ResourceUtils.getInteger2(R.integer.status_message_cooldown_in_seconds) * 1000L

        return (currentTime - lastStatusRequestTime) >= cooldownPeriod
    }

    fun getStatusMessage(messageId: Int, callback: StatusMessageCallback) {
        // The stored cooldown date is removed before requesting, so later checks fall back to the
        // default period until a new date is stored.
        if(isCooldownOver(messageId)) {
            SharedPreferencesLocalStorage.getInstance().removeStatusMessageCooldownDate(messageId)
            requestStatusMessage(messageId, callback)
        }
    }

    fun storeCooldownDate(statusMessage: StatusMessage, messageId: Int) {
        val defaultCooldown = DateTimeUtil.now().plusDays(1).withTimeAtStartOfDay()
        // Null when endDate does not parse; the safe call below then stores null.
        var cooldownDate: AbstractInstant? = DateTimeUtil.parseUtc(statusMessage.endDate)
        if(defaultCooldown.isBefore(cooldownDate))
            cooldownDate = defaultCooldown

        SharedPreferencesLocalStorage.getInstance().storeStatusMessageCooldownDate(cooldownDate?.toDate(), messageId)
    }

    private fun requestStatusMessage(messageId: Int, callback: StatusMessageCallback) {
        // The request time is stored before the call is sent, so a failed or rejected response
        // still starts the cooldown.
        SharedPreferencesLocalStorage.getInstance().storeStatusMessageRequestDate(Date(), messageId)

        val call = userApi.getStatusMessages(messageId)
        call.enqueue(object: NetworkCallback<StatusMessage> {
            override fun onResponse(networkResponse: NetworkResponse<StatusMessage>) {
                // The callback fires only for a non-null message whose end date parses and passes
                // the check; otherwise nothing is reported.
                if(networkResponse.data != null
                    && isEndDateValid(networkResponse.data))
                    callback.onStatusMessage(networkResponse.data)
            }
        })
    }

    /**
     * False when the message is null or its end date does not parse.
     */
    private fun isEndDateValid(statusMessage: StatusMessage?): Boolean {
        var isValid = false
        statusMessage?.let {
            DateTimeUtil.parseUtc(it.endDate)?.let {
                isValid = it.isAfterNow()
            }
        }
        return isValid
    }
}
