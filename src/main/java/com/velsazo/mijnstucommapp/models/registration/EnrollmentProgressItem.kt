package com.velsazo.mijnstucommapp.models.registration

import java.io.Serializable

/**
 * One step of an enrollment and how far it is.
 */
data class EnrollmentProgressItem(
    val title: String? = null,
    val message: String? = null,
    val status: Status = Status.UNKNOWN
) : Serializable {

    enum class Status {
        UNKNOWN,
        ACTION_REQUIRED,
        PENDING,
        COMPLETED
    }
}
