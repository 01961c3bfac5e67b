/*
 * Sets lastBlocked to true while the observed registration is present and to false when it is
 * null. Because it uses setValue, it must be called on the main thread.
 */
package com.velsazo.mijnstucommapp.controller.screens.examregistration

import androidx.lifecycle.Observer
import com.velsazo.mijnstucommapp.models.examregistration.ExamRegistration

internal class RegistrationObserver(private val viewModel: ExamRegistrationViewModel) : Observer<ExamRegistration?> {

    override fun onChanged(examRegistration: ExamRegistration?) {
        viewModel.lastBlocked.setValue(examRegistration != null)
    }
}
