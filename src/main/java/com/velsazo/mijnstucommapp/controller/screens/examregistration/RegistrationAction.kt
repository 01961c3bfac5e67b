/*
 * Lists the two registration actions, register and unregister.
 */
package com.velsazo.mijnstucommapp.controller.screens.examregistration

internal enum class RegistrationAction {
    REGISTER,
    UNREGISTER
}
