/*
 * Hosts the talent wizard; pressing back does not close the activity but makes the view model
 * refresh.
 */
package com.velsazo.mijnstucommapp.controller.screens.talent.wizard

import com.velsazo.mijnstucommapp.basescreen.BaseActivity
import com.velsazo.mijnstucommapp.databinding.BaseEmptyBinding
import com.velsazo.mijntio.R

class TalentWizardActivity : BaseActivity<BaseEmptyBinding, TalentWizardViewModel>()
{
    override fun onBackPressed()
    {
        viewModel.refresh()
    }

    override fun getLayoutId(): Int
    {
        return R.layout.talent_wizard_activity
    }
}
