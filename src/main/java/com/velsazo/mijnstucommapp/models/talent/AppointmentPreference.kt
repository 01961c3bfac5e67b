/*
 * Lists the appointment time-of-day preferences, each with a fixed number that the companion turns
 * into an IDName.
 */
package com.velsazo.mijnstucommapp.models.talent

enum class AppointmentPreference(val value: Int) {
    NO_PREFERENCE(0),
    MORNING(1),
    AFTERNOON(2),
    END_AFTERNOON(3);

    companion object {
        // maps a preference value to its IDName, falling back to NO_PREFERENCE
        @JvmStatic
        fun getTalentIDNameById(id: Int): IDName {
            // The lookup scans the four constants in order: id 2 gives IDName(2, "AFTERNOON"),
            // while an unknown id such as 7 gives IDName(0, "NO_PREFERENCE").
            for (preference in values()) {
                if (id == preference.value) {
                    return IDName(preference.value, preference.name)
                }
            }
            return IDName(NO_PREFERENCE.value, NO_PREFERENCE.name)
        }
    }
}
