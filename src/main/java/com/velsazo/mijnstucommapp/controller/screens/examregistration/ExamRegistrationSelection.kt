/*
 * Remembers one pending choice: a registration and whether to register or unregister it. Both
 * values change only together through setSelection. Until then, registration is null and type is
 * VALUES_NOT_SET.
 */
package com.velsazo.mijnstucommapp.controller.screens.examregistration

import com.velsazo.mijnstucommapp.models.examregistration.ExamRegistration

internal class ExamRegistrationSelection {

    var registration: ExamRegistration? = null
        private set
    var type: SelectionType = SelectionType.VALUES_NOT_SET
        private set

    fun setSelection(registration: ExamRegistration?, type: SelectionType) {
        this.registration = registration
        this.type = type
    }

    enum class SelectionType {
        REGISTER,
        UNREGISTER,
        VALUES_NOT_SET
    }
}
