/*
 * Chooses service tokens and URLs by environment type, reading them from string resources or from
 * the loaded ConfigHandler.
 */
package com.velsazo.mijnstucommapp.util

import com.velsazo.mijnstucommapp.config.ConfigHandler
import com.velsazo.mijntio.R

object ServiceConfigUtils : AppBase() {

    /**
     * Type 2 reads the unsuffixed resource, 1 reads the _acc one, and 0 or any other value reads
     * the _test one. getTerraToken and getTerraUrl use the same mapping.
     */
    fun getExplorerToken(): String = when(AppEnvironment.getEnvironmentType()){
        2 -> resources.getString(R.string.explorer_token)
        1 -> resources.getString(R.string.explorer_token_acc)
        0 -> resources.getString(R.string.explorer_token_test)
        else -> resources.getString(R.string.explorer_token_test)
    }

    /**
     * Falls back to a fixed placeholder URL when ConfigHandler has no instance or no explorerUrl,
     * so callers always get a non-null string.
     */
    fun getExplorerUrl() = ConfigHandler.getInstance()?.explorerUrl ?: "https://not-existing-url"

    fun getTerraToken(): String = when(AppEnvironment.getEnvironmentType()){
        2 -> resources.getString(R.string.terra_token)
        1 -> resources.getString(R.string.terra_token_acc)
        0 -> resources.getString(R.string.terra_token_test)
        else -> resources.getString(R.string.terra_token_test)
    }

    fun getTerraUrl(): String = when(AppEnvironment.getEnvironmentType()){
        2 -> resources.getString(R.string.terra_url)
        1 -> resources.getString(R.string.terra_url_acc)
        0 -> resources.getString(R.string.terra_url_test)
        else -> resources.getString(R.string.terra_url_test)
    }

    fun getActiveCampaignUrl(): String = resources.getString(R.string.active_campaign_url)

}
