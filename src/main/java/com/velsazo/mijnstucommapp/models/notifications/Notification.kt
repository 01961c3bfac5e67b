package com.velsazo.mijnstucommapp.models.notifications

import java.io.Serializable

/**
 * A message in the notification center. triggerDate stays an unparsed string.
 */
data class Notification(
    val id: Int = 0,
    val title: String? = null,
    val description: String? = null,
    val triggerDate: String? = null,
    val type: Type? = null,
    var read: Boolean = false
) : Serializable {

    /**
     * The kind of notification, shown by its name.
     */
    data class Type(
        val name: String? = null
    ) : Serializable
}
