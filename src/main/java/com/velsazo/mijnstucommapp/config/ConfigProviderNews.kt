/*
 * Exposes two news overview display flags, each read from a module attribute through a visibility
 * check.
 */
package com.velsazo.mijnstucommapp.config

class ConfigProviderNews : BaseConfigProvider() {
    fun shouldShowNewsOverviewImages(): Boolean = checkModuleAttributeVisibilityDefaultFalse("showImagesInOverview")

    fun shouldShowSubtitleInOverview(): Boolean = checkModuleAttributeVisibilityDefaultFalse("showSubtitleInOverview")

    override fun getModuleName(): String = "module_news"
}
