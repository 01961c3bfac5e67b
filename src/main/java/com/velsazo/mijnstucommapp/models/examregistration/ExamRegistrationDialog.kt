/*
 * Holds the dialog's title, description and drawable ids and an optional click action; Java
 * serialization skips the transient listener.
 */
package com.velsazo.mijnstucommapp.models.examregistration

import java.io.Serializable

data class ExamRegistrationDialog(
    var titleId: Int? = null,
    var descriptionId: Int? = null,
    var resDrawableId: Int? = null,
    var registrationSuccessful: Boolean? = false,
    @Transient
    var onClickListener: Runnable? = null
) : Serializable
