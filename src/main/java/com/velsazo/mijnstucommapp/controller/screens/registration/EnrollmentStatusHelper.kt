package com.velsazo.mijnstucommapp.controller.screens.registration

import androidx.annotation.ColorRes
import com.velsazo.mijnstucommapp.models.registration.EnrollmentProgress
import com.velsazo.mijnstucommapp.models.registration.EnrollmentProgressItem

/**
 * The default bodies of [ProgressStatusFormatter], for implementers that override its methods and
 * hand them on to these.
 */
object EnrollmentStatusHelper {

    private object Defaults : ProgressStatusFormatter

    @JvmStatic
    @ColorRes
    fun statusColorRes(formatter: ProgressStatusFormatter, item: EnrollmentProgressItem): Int =
        Defaults.statusColorRes(item)

    @JvmStatic
    fun summaryText(formatter: ProgressStatusFormatter, enrollmentProgress: EnrollmentProgress): String =
        Defaults.summaryText(enrollmentProgress)
}
