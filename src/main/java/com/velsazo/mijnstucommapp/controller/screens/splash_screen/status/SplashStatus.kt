/*
 * Names the states a splash screen status can take; the enum carries no data or behaviour.
 */
package com.velsazo.mijnstucommapp.controller.screens.splash_screen.status

enum class SplashStatus {
    NO_INTERNET,
    NO_CONFIG,
    FORCED_UPDATE,
    DEPRECATED,
    OBSOLETE,
    ISSUE_REPORT_SUCCESS,
    ISSUE_REPORT_FAILED,
    CHECK_IN_SUCCESS,
    CHECK_IN_TOO_CROWDED,
    CHECK_IN_FAILED
}
