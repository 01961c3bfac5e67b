/*
 * Supplies event-calendar settings: the module name for the base class, plus two image-hiding
 * switches read from boolean resources rather than from module config.
 */
package com.velsazo.mijnstucommapp.config

import com.velsazo.mijnstucommapp.util.ResourceUtils
import com.velsazo.mijntio.R

class ConfigProviderEvents: BaseConfigProvider() {
    override fun getModuleName(): String {
        return "module_event_calendar"
    }

    fun shouldHideEventDetailImage(): Boolean {
        return ResourceUtils.getBoolean2(R.bool.hide_events_detail_image)
    }

    fun shouldHideEventsOverviewImages(): Boolean {
        return ResourceUtils.getBoolean2(R.bool.hide_events_overview_images)
    }
}
