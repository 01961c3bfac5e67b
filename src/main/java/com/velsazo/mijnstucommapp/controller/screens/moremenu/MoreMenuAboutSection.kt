/*
 * Holds four flags, all off by default, for the about-section entries; hasAnyItem is true when at
 * least one is set.
 */
package com.velsazo.mijnstucommapp.controller.screens.moremenu

data class MoreMenuAboutSection(
    val shouldShowShareApp: Boolean = false,
    val shouldShowRateApp: Boolean = false,
    val shouldShowGiveFeedback: Boolean = false,
    val shouldShowBetaTest: Boolean = false
) {
    fun hasAnyItem(): Boolean {
        return shouldShowRateApp || shouldShowShareApp || shouldShowGiveFeedback || shouldShowBetaTest
    }
}
