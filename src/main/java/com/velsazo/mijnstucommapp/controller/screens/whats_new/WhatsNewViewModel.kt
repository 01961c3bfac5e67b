/*
 * Backs the feature-highlight list. It resolves each row's icon from the feature's module through
 * ConfigProviderMenuItems. On finish it records the shown features as seen and navigates to the
 * main screen.
 */
package com.velsazo.mijnstucommapp.controller.screens.whats_new

import androidx.lifecycle.MutableLiveData
import com.velsazo.mijnstucommapp.basescreen.BaseViewModel
import com.velsazo.mijnstucommapp.config.ConfigProviderMenuItems
import com.velsazo.mijnstucommapp.models.whats_new.FeatureHighlight
import com.velsazo.mijnstucommapp.repository.WhatsNewViewModel2
import com.velsazo.mijnstucommapp.util.ResourceUtils
import com.velsazo.mijntio.R

class WhatsNewViewModel :  BaseViewModel() {
     val featureHighlights = MutableLiveData<List<FeatureHighlight>>()
    private val featureStore = WhatsNewViewModel2()
    private val configProvider: ConfigProviderMenuItems =
        ConfigProviderMenuItems()

    private fun getIconName(feature: FeatureHighlight): String? {
        return  configProvider.getIconFromModuleName(feature.module)
    }

   fun getIconResourceId(item: FeatureHighlight): Int {
        val iconName: String? = getIconName(item)
        // A module with no configured icon falls back to the ic_information drawable.
        return    ResourceUtils.getDrawableResId(iconName ?: "ic_information")
    }

    fun finishFeatureTour() {
        // Ids are turned into strings and collected in a set, so duplicates are stored once. When
        // no list has been set, nothing is marked, but navigation still happens.
        featureHighlights.value
            ?.map { it.id.toString() }
            ?.let { featureStore.markSeen(it.toSet()) }
        navigateToScreen(R.id.Main)
        finishEvents.clear()
    }

}
