/*
 * Compares the device, school and user time zones by their current UTC offset. The school zone
 * comes from config, falling back to a string resource, and the user zone comes from shared
 * preferences, looked up with the school id. The device zone is the JVM default after aliasing.
 * Calling getDeviceTimeZoneId can replace the JVM default TimeZone for the whole process.
 */
package com.velsazo.mijnstucommapp.util

import com.velsazo.mijnstucommapp.config.ConfigProviderGeneral
import com.velsazo.mijnstucommapp.models.storage.SharedPreferencesLocalStorage
import com.velsazo.mijntio.R
import org.joda.time.DateTimeZone
import java.util.TimeZone

object TimeZoneUtils : AppBase() {

    /**
     * Maps a device zone id to the id used in its place; for example, a device reporting
     * Asia/Yangon is treated as Asia/Rangoon.
     */
    private val timezoneAliases = mutableMapOf<String, String>()

    init {
        timezoneAliases["Asia/Yangon"] = "Asia/Rangoon"
        timezoneAliases["GMT+01:00"] = "Europe/London"
    }

    @JvmStatic
    fun isSameOffsetAsSchool(): Boolean {
        // DateTimeZone.forID throws IllegalArgumentException for an unknown id, and nothing
        // catches it here.
        val deviceZone = DateTimeZone.forID(getDeviceTimeZoneId())
        val schoolZone = DateTimeZone.forID(getSchoolTimeZoneId())
        return hasSameOffset(deviceZone, schoolZone)
    }

    /**
     * Device Time zone
     */
    @JvmStatic
    fun getDeviceTimeZoneId(): String {
        val timeZone = TimeZone.getDefault()
        val altTimeZoneId = timezoneAliases[timeZone.id]

        // Apply alias
        if (altTimeZoneId != null) {
            // setDefault is process-wide, so every later TimeZone.getDefault call anywhere in the
            // app sees the aliased zone.
            TimeZone.setDefault(TimeZone.getTimeZone(altTimeZoneId))
        }

        // return the modified Time zone id.
        return TimeZone.getDefault().id
    }

    @JvmStatic
    fun getSchoolTimeZoneId(): String {
        var schoolTimeZoneId = ConfigProviderGeneral().getCurrentTimezone()
        // An empty configured id falls back to the timezone string resource.
        if (!schoolTimeZoneId.isNotEmpty()) {
            schoolTimeZoneId = getResources().getString(R.string.timezone)
        }
        return schoolTimeZoneId
    }

    @JvmStatic
    fun getUserDateTimeZone(): DateTimeZone? {
        val timeZoneId = SharedPreferencesLocalStorage.getInstance().getUserTimeZone(getSchoolTimeZoneId())
        try {
            val schoolTimeZone = DateTimeZone.forID(timeZoneId)
            return schoolTimeZone
        } catch (e: IllegalArgumentException) {
            val msg = "TimeZoneUtils_userDateTimeZone() - The datetime zone id '$timeZoneId' is not recognised"
            // An unrecognised id is logged and null is returned, which hasTimeZoneMismatch treats
            // as no mismatch.
            logError(msg, Throwable(msg, e))
        }
        return null
    }

    @JvmStatic
    fun hasTimeZoneMismatch(): Boolean {
        // A null user zone means no mismatch is reported; otherwise the user zone is looked up a
        // second time for the comparison.
        if (getUserDateTimeZone() != null) {
            val deviceDateTimeZone = DateTimeZone.forID(getDeviceTimeZoneId())
            return !hasSameOffset(deviceDateTimeZone, getUserDateTimeZone()!!)
        }
        return false
    }

    /**
     * Check if both date time zones have the same offset
     */
    private fun hasSameOffset(firstZone: DateTimeZone,
                              secondZone: DateTimeZone): Boolean {
        // Offsets are compared only at this instant. Europe/London and Europe/Lisbon agree all
        // year, but Europe/Amsterdam and Africa/Lagos agree only in winter (both +1, while
        // Amsterdam is +2 in summer).
        val now = System.currentTimeMillis()
        return firstZone.getOffset(now) == secondZone.getOffset(now)
    }

}
