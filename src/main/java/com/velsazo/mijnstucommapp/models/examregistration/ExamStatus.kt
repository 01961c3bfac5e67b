/*
 * An exam status: an integer code, zero by default, with an optional name.
 */
package com.velsazo.mijnstucommapp.models.examregistration

import java.io.Serializable

data class ExamStatus(
    var code: Int = 0,
    var name: String? = null
) : Serializable
