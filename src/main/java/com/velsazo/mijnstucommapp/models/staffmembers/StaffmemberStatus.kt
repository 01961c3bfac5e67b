/*
 * Status period and details for a staff member, all nullable unparsed strings.
 */
package com.velsazo.mijnstucommapp.models.staffmembers

import java.io.Serializable

data class StaffmemberStatus(
    val startDate: String?,
    val endDate: String?,
    val notes: String?,
    val type: String?,
    val reason: String?
) : Serializable
