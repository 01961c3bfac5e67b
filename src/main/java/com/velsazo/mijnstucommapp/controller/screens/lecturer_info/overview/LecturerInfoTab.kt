/*
 * Lists the lecturer-info tabs; each constant pairs a string resource for the tab title with one
 * for the placeholder shown when that tab has no data.
 */
package com.velsazo.mijnstucommapp.controller.screens.lecturer_info.overview

import androidx.annotation.StringRes
import com.velsazo.mijntio.R

enum class LecturerInfoTab(
    @param:StringRes val title: Int,
    @param:StringRes val placeholder: Int
) {
    ABSENT(
        R.string.staffmembers_tab_absent,
        R.string.staffmembers_placeholder_no_absent_lecturers_data
    ),
    INFO(
        R.string.staffmembers_tab_info,
        R.string.staffmembers_placeholder_no_lecturers_data
    );
}
