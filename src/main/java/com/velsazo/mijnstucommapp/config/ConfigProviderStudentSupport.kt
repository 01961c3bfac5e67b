/*
 * Reads the student support module's configuration and turns it into colours and issue statuses
 * for the support screens. Each colour getter fetches a string attribute from the module through
 * the visibility-checked lookup and parses it with Color.parseColor. When the string is empty or
 * cannot be parsed, the getter returns a bundled resource colour, logging the error only in the
 * unparseable case. Status strings are mapped onto IssueStatus constants by name, and null or
 * unmatched input gives UNKNOWN.
 */
package com.velsazo.mijnstucommapp.config

import android.graphics.Color
import com.velsazo.mijnstucommapp.controller.screens.student_support.detail.IssueStatus
import com.velsazo.mijnstucommapp.util.ResourceUtils
import com.velsazo.mijnstucommapp.util.logError
import com.velsazo.mijntio.R
import java.util.Locale

class ConfigProviderStudentSupport: BaseConfigProvider() {

    override fun getModuleName(): String =
        "module_student_support"

    /**
     * Get the [addTicketButtonColor]. Defaults to [R.color.default_blue] if not found in remote config
     *
     * @return addTicketButtonColor based on the remote config
     */
    fun getAddTicketButtonColor(): Int {
        val addTicketButtonColor = getStringOfModuleAttributeWithVisibilityCheck("add_ticket_button_color", module)

        // An empty value goes straight to the resource default, with no parse attempt and no log
        // entry.
        if (addTicketButtonColor.isNotEmpty()) {
            try {
                // parseColor accepts forms such as "#RRGGBB" or "#AARRGGBB", so "#FF0000" gives
                // the opaque int 0xFFFF0000.
                return Color.parseColor(addTicketButtonColor)
            } catch (exception: IllegalArgumentException) {
                // A malformed value such as "blue1" is logged together with its raw text, and
                // control falls through to the default below.
                logError("${baseConfigTag}_getAddTicketButtonColor() - addTicketButtonColor could not be parsed to Color, ${exception.message}, addTicketButtonColor: $addTicketButtonColor", IllegalStateException())
            }
        }

        return ResourceUtils.getColor(R.color.default_blue)
    }

    /**
     * Get the [studentSupportIndicatorColor]. Defaults to [R.color.default_blue] if not found in remote config
     *
     * @param studentSupportStatus
     * @return studentSupportIndicatorColor based on the remote config
     */
    fun getStudentSupportIndicatorColor(studentSupportStatus: IssueStatus): Int {
        // The attribute key comes from the status itself, so each IssueStatus can carry its own
        // indicator colour in the config.
        val studentSupportIndicatorColor =
                getStringOfModuleAttributeWithVisibilityCheck(studentSupportStatus.colorKey, module)

        if (studentSupportIndicatorColor.isNotEmpty()) {
            try {
                return Color.parseColor(studentSupportIndicatorColor)
            } catch (exception: IllegalArgumentException) {
                logError("${baseConfigTag}_getTicketIndicatorColor() - ticketIndicatorColor could not be parsed to Color, ${exception.message}, ticketIndicatorColor: $studentSupportIndicatorColor", IllegalStateException())
            }
        }

        return ResourceUtils.getColor(R.color.default_blue)
    }

    /**
     * Get the [overlayBackgroundColor]. Defaults to [R.color.default_blue] if not found in remote config
     *
     * @return overlayBackgroundColor based on the remote config
     */
    fun getOverlayBackgroundColor() : Int {
        val overlayBackgroundColor = getStringOfModuleAttributeWithVisibilityCheck("overlay_background_color", module)

        if (overlayBackgroundColor.isNotEmpty()) {
            try {
                return Color.parseColor(overlayBackgroundColor)
            } catch (exception: IllegalArgumentException) {
                logError("${baseConfigTag}_getOverlayBackgroundColor() - overlayBackgroundColor could not be parsed to Color, ${exception.message}, overlayBackgroundColor: $overlayBackgroundColor", IllegalStateException())
            }
        }

        return ResourceUtils.getColor(R.color.default_blue)
    }

    /**
     * Get the [overlayTextColor]. Defaults to [R.color.white20] if not found in remote config
     *
     * @return overlayTextColor based on the remote config
     */
    fun getOverlayTextColor() : Int {
        val overlayTextColor = getStringOfModuleAttributeWithVisibilityCheck("overlay_text_color", module)

        if (overlayTextColor.isNotEmpty()) {
            try {
                return Color.parseColor(overlayTextColor)
            } catch (exception: IllegalArgumentException) {
                logError("${baseConfigTag}_getOverlayTextColor() - overlayTextColor could not be parsed to Color, ${exception.message}, overlayTextColor: $overlayTextColor", IllegalStateException())
            }
        }

        // Unlike the other getters, the overlay text falls back to white20 rather than
        // default_blue.
        return ResourceUtils.getColor(R.color.white20)
    }

    fun getStudentSupportStatusForString(status: String?): IssueStatus {
        return try {
            // A null status skips valueOf and yields UNKNOWN through the elvis operator.
            status?.let {
                // Uppercasing with Locale.ROOT keeps the mapping independent of the device
                // language. For example, "closed" becomes "CLOSED", which resolves only if a
                // constant of exactly that name exists.
                IssueStatus.valueOf(status.uppercase(Locale.ROOT))
            } ?: IssueStatus.UNKNOWN
        } catch (exception: IllegalArgumentException) {
            // valueOf throws IllegalArgumentException for a name with no matching constant, and
            // that case is logged and also mapped to UNKNOWN.
            logError("${baseConfigTag}_getStringResIdForIssueStatus() - something went wrong, status: $status", Exception(exception))

            IssueStatus.UNKNOWN
        }
    }
}
