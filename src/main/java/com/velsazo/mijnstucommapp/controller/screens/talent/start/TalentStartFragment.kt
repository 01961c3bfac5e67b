/*
 * Start screen of the talent flow that asks its view model to continue the flow on every resume.
 */
package com.velsazo.mijnstucommapp.controller.screens.talent.start

import com.velsazo.mijnstucommapp.basescreen.BaseFragment
import com.velsazo.mijnstucommapp.databinding.TalentStartBinding
import com.velsazo.mijntio.R

/**
 * Fragment representing the TalentStart screen.
 */
class TalentStartFragment : BaseFragment<TalentStartBinding, TalentStartViewModel>()
{
    override fun onResume()
    {
        super.onResume()
        // This also runs on first display, so the screen may navigate straight on to Talent.
        viewModel.resumeFlow()
    }

    override fun getLayoutId(): Int
    {
        return R.layout.talent_start_fragment
    }
}
