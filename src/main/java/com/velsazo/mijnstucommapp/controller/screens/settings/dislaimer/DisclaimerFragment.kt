/*
 * Shows the disclaimer screen on a base fragment that supplies the binding and view model. Once
 * the view exists, it colors the pull-to-refresh indicator and tints the progress bar with the
 * view model's icon color.
 */
package com.velsazo.mijnstucommapp.controller.screens.settings.dislaimer

import android.os.Bundle
import android.view.View
import com.velsazo.mijnstucommapp.basescreen.BaseFragment
import com.velsazo.mijnstucommapp.databinding.DisclaimerFragmentBinding
import com.velsazo.mijnstucommapp.util.UiUtils
import com.velsazo.mijntio.R

class DisclaimerFragment : BaseFragment<DisclaimerFragmentBinding, DisclaimerViewModel>() {

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        UiUtils.applyRefreshColors(binding.srlDisclaimer)
        UiUtils.setProgressBarColor(binding.pbDisclaimer, viewModel.getIconColor())
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    override fun getLayoutId(): Int =
        R.layout.disclaimer_fragment
}
