/*
 * Supplies the presence registration time limits as integer attributes of its module. Whether the
 * timetable is used comes from a boolean resource, not from the config module.
 */
package com.velsazo.mijnstucommapp.config

import com.velsazo.mijnstucommapp.util.getBoolean
import com.velsazo.mijnstucommapp.util.AttributeUtils.getIntegerAttribute
import com.velsazo.mijntio.R

class ConfigProviderPresenceRegistration : BaseConfigProvider() {
    fun getMaximumAllowedAwayTime(): Int = getIntegerAttribute(module, "maximum_allowed_away_time")

    fun getMaximumRegistrationTimeAfterStart(): Int = getIntegerAttribute(module, "maximum_registrationtime_after_start")

    fun getRegisterTimeBeforeStart(): Int = getIntegerAttribute(module, "registertime_before_start")

    fun shouldUseTimetableInPresenceRegistration(): Boolean =
        getBoolean(R.bool.uses_event_id_presence_registration)

    override fun getModuleName(): String = "module_presence_registration"
}
