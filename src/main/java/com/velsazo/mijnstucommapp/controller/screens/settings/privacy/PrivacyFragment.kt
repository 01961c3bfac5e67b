/*
 * Shows the privacy content screen. Once the view exists, it applies the shared refresh colours to
 * the swipe-refresh layout and tints the progress bar with the view model's icon colour.
 */
package com.velsazo.mijnstucommapp.controller.screens.settings.privacy

import android.os.Bundle
import android.view.View
import com.velsazo.mijnstucommapp.basescreen.BaseFragment
import com.velsazo.mijnstucommapp.databinding.PrivacyFragmentBinding
import com.velsazo.mijnstucommapp.util.UiUtils
import com.velsazo.mijntio.R

class PrivacyFragment : BaseFragment<PrivacyFragmentBinding, PrivacyViewModel>() {
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        UiUtils.applyRefreshColors(binding.srlPrivacy)
        UiUtils.setProgressBarColor(binding.pbPrivacy, viewModel.getIconColor())
    }

    override fun getLayoutId(): Int = R.layout.privacy_fragment
}
