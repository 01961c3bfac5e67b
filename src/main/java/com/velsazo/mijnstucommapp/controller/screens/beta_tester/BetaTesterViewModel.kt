/*
 * Opens the beta test page by appending the app's package name to a prefix string resource and
 * handing the result to openWebsiteInCustomTab.
 */
package com.velsazo.mijnstucommapp.controller.screens.beta_tester

import com.velsazo.mijnstucommapp.basescreen.BaseViewModel
import com.velsazo.mijnstucommapp.util.PackageInfoUtils
import com.velsazo.mijnstucommapp.util.ResourceUtils
import com.velsazo.mijnstucommapp.util.openWebsiteInCustomTab
import com.velsazo.mijntio.R

class BetaTesterViewModel : BaseViewModel() {

    fun openBetaTesterPage() {
        openWebsiteInCustomTab(ResourceUtils.getString2(R.string.google_play_beta_test_prefix_url) + PackageInfoUtils.getPackageName2())
    }
}
