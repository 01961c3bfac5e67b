/*
 * Maps a progress list to whether it is empty, passing null through as null;
 * RegistrationViewModel.isEmptyLive uses it.
 */
package com.velsazo.mijnstucommapp.controller.screens.registration

import androidx.arch.core.util.Function
import com.velsazo.mijnstucommapp.models.registration.EnrollmentProgress

class IsEmptyMapper : Function<List<EnrollmentProgress>, Boolean> {

    override fun apply(items: List<EnrollmentProgress>?): Boolean? = items?.isEmpty()
}
