package com.velsazo.mijnstucommapp.models.timetable

import java.io.Serializable

/**
 * A timetable the user is subscribed to. The options picked for it are in enabledTimetableOptions;
 * childSubscriptions holds its options as subscriptions that can be switched on and off.
 */
data class Subscription @JvmOverloads constructor(
    val id: String = "",
    val name: String = "",
    var enabled: Boolean = false,
    val removable: Boolean = false,
    val enabledTimetableOptions: ArrayList<TimetableOption> = arrayListOf(),
    var childSubscriptions: ArrayList<Subscription> = arrayListOf()
) : Serializable {

    /**
     * Adds the option to the enabled options and returns them.
     */
    fun addEnabledTimetableOption(option: TimetableOption): List<TimetableOption> {
        enabledTimetableOptions.add(option)
        return enabledTimetableOptions
    }

    /**
     * Removes the option from the enabled options and returns the ones left.
     */
    fun removeEnabledTimetableOption(option: TimetableOption): List<TimetableOption> {
        enabledTimetableOptions.remove(option)
        return enabledTimetableOptions
    }
}
