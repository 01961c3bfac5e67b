/*
 * Serializable check-in notification data holding an id, a title and a notification frequency.
 */
package com.velsazo.mijnstucommapp.models.check_in

import java.io.Serializable

data class CheckInNotificationData(
    val id: Int,
    val title: String,
    val notificationFrequency: Int
): Serializable
