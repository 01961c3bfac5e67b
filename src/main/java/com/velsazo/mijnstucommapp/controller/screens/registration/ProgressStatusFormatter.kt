/*
 * Turns enrollment progress into display resources through default methods that an implementing
 * class inherits as they are. summaryText picks one status string for a whole progress, and
 * statusColorRes picks a color for a single item's status.
 */
package com.velsazo.mijnstucommapp.controller.screens.registration

import androidx.annotation.ColorRes
import com.velsazo.mijnstucommapp.models.registration.EnrollmentProgress
import com.velsazo.mijnstucommapp.models.registration.EnrollmentProgressItem
import com.velsazo.mijnstucommapp.util.ResourceUtils
import com.velsazo.mijntio.R

interface ProgressStatusFormatter {

    fun summaryText(enrollmentProgress: EnrollmentProgress): String {
        val dashboardItems = enrollmentProgress.dashboardEnrollmentProgressItems
        // First match wins. An ACTION_REQUIRED dashboard item comes before PENDING, and PENDING
        // before a COMPLETED item, which is looked up in enrollmentProgressItems rather than the
        // dashboard list. Dashboard [PENDING, COMPLETED] gives the warning text; no match at all
        // gives the empty text.
        return when {
            dashboardItems.any { it.status == EnrollmentProgressItem.Status.ACTION_REQUIRED } ->
                ResourceUtils.getString2(R.string.enrollment_progress_status_action)
            dashboardItems.any { it.status == EnrollmentProgressItem.Status.PENDING } ->
                ResourceUtils.getString2(R.string.enrollment_progress_status_warning)
            enrollmentProgress.enrollmentProgressItems.any { it.status == EnrollmentProgressItem.Status.COMPLETED } ->
                ResourceUtils.getString2(R.string.enrollment_progress_status_completed)
            else -> ResourceUtils.getString2(R.string.enrollment_progress_status_empty)
        }
    }

    @ColorRes
    fun statusColorRes(enrollmentProgressEnrollmentProgressItem: EnrollmentProgressItem): Int {
        // The when covers all four statuses with no else, so adding a status stops this from
        // compiling until it is mapped.
        return when (enrollmentProgressEnrollmentProgressItem.status) {
            EnrollmentProgressItem.Status.UNKNOWN -> R.color.grayb9
            EnrollmentProgressItem.Status.ACTION_REQUIRED -> R.color.result_red
            EnrollmentProgressItem.Status.PENDING -> R.color.result_orange
            EnrollmentProgressItem.Status.COMPLETED -> R.color.default_green
        }
    }

}
