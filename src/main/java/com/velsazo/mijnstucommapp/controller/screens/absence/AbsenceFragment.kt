/*
 * Shows the absence screen from the absence_fragment layout, reloads the report each time the
 * screen resumes, and tints the pull-to-refresh control and progress bar.
 */
package com.velsazo.mijnstucommapp.controller.screens.absence

import android.os.Bundle
import android.view.View
import com.velsazo.mijnstucommapp.basescreen.BaseFragment
import com.velsazo.mijnstucommapp.databinding.AbsenceBinding
import com.velsazo.mijnstucommapp.util.UiUtils
import com.velsazo.mijntio.R

class AbsenceFragment : BaseFragment<AbsenceBinding, AbsenceViewModel>() {

    override fun getLayoutId(): Int {
        return R.layout.absence_fragment
    }

    override fun onResume() {
        super.onResume()
        // refresh2 requests the absence report again on every resume unless the login is a demo
        // login, so returning to the screen shows the current status.
        viewModel.refresh2()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        UiUtils.applyRefreshColors(binding.swipeRefresh)
        val progressBar = binding.pbAbsence
        UiUtils.setProgressBarColor(progressBar, viewModel.getIconColor())
    }
}
