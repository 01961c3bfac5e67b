package com.velsazo.mijnstucommapp.models.registration

import java.io.Serializable

/**
 * The progress of one enrollment. dashboardEnrollmentProgressItems are the items the dashboard
 * card shows.
 */
data class EnrollmentProgress(
    val name: String? = null,
    val amountItemsCompleted: Int = 0,
    val enrollmentProgressItems: List<EnrollmentProgressItem> = listOf(),
    val dashboardEnrollmentProgressItems: List<EnrollmentProgressItem> = listOf()
) : Serializable
