/*
 * Answers the overview image and subtitle checks for NewsViewModel by returning the matching flag
 * from the passed news configuration provider.
 */
package com.velsazo.mijnstucommapp.controller.screens.news

import com.velsazo.mijnstucommapp.config.ConfigProviderNews

object NewsOverviewResolver {

    fun resolveOverviewImages(options: NewsOverviewOptions, configProviderNews: ConfigProviderNews): Boolean {
        return configProviderNews.shouldShowNewsOverviewImages()
    }

    fun resolveSubtitleInOverview(options: NewsOverviewOptions, configProviderNews: ConfigProviderNews): Boolean {
        return configProviderNews.shouldShowSubtitleInOverview()
    }
}
