package com.velsazo.mijnstucommapp.models.notifications

import java.io.Serializable

/**
 * Whether notifications of one type are sent to this device.
 */
data class NotificationSetting(
    val id: Int = 0,
    val typeId: Int = 0,
    var enabled: Boolean = false
) : Serializable
