/*
 * Maps each support issue status to three values: a title string resource, a long description
 * string resource and a colour key string. The detail and overview view models read titleRes and
 * descriptionRes from the status that ConfigProviderStudentSupport resolves for a raw status
 * string.
 */
package com.velsazo.mijnstucommapp.controller.screens.student_support.detail

import androidx.annotation.StringRes
import com.velsazo.mijntio.R

enum class IssueStatus constructor(
    @JvmField @StringRes val titleRes: Int,
    @JvmField @StringRes val descriptionRes: Int,
    val colorKey: String
) {
    OPEN(R.string.student_support_detail_status_open, R.string.student_support_detail_status_open_long_description, "status_open_color"),
    IN_PROGRESS(R.string.student_support_detail_status_in_progress, R.string.student_support_detail_status_in_progress_long_description, "status_in_progress_color"),
    CLOSED(R.string.student_support_detail_status_closed, R.string.student_support_detail_status_closed_long_description, "status_closed_color"),
    /**
     * UNKNOWN has its own resources and colour key, so it can be shown like any other state.
     */
    UNKNOWN(R.string.student_support_detail_status_unknown, R.string.student_support_detail_status_unknown_long_description, "status_unknown_color"),
    INPUT_NEEDED_REPORTER(R.string.student_support_detail_status_input_needed_reporter, R.string.student_support_detail_status_input_needed_reporter_long_description, "status_input_needed_reporter_color"),
    INPUT_NEEDED_EXTERNAL(R.string.student_support_detail_status_input_needed_external, R.string.student_support_detail_status_input_needed_external_long_description, "status_input_needed_external_color"),
    INPUT_RECEIVED(R.string.student_support_detail_status_input_received, R.string.student_support_detail_status_input_received_long_description, "status_input_received_color");
}
