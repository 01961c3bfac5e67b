/*
 * Declares two overview display checks, each taking the news configuration provider; NewsViewModel
 * implements it.
 */
package com.velsazo.mijnstucommapp.controller.screens.news

import com.velsazo.mijnstucommapp.config.ConfigProviderNews

interface NewsOverviewOptions {
    fun shouldShowOverviewImages(configProviderNews: ConfigProviderNews): Boolean
    fun shouldShowSubtitle(configProviderNews: ConfigProviderNews): Boolean
}
