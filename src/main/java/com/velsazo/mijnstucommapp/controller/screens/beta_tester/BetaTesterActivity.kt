/*
 * Shows the beta tester layout and, on every resume, registers the screen through its view model
 * under its local class name and the label "BetaTester".
 */
package com.velsazo.mijnstucommapp.controller.screens.beta_tester

import com.velsazo.mijnstucommapp.basescreen.BaseActivity
import com.velsazo.mijnstucommapp.databinding.BetaTesterBinding
import com.velsazo.mijntio.R

class BetaTesterActivity : BaseActivity<BetaTesterBinding, BetaTesterViewModel>() {

    override fun getLayoutId() = R.layout.beta_tester_activity

    override fun onResume() {
        super.onResume()
        viewModel.registerScreen(localClassName, "BetaTester")
    }
}
