/*
 * Screen for adding a followed person; the base class builds it from the layout id given here, and
 * on every resume it registers itself with the view model as FollowFunctionAddPerson.
 */
package com.velsazo.mijnstucommapp.controller.screens.followfunction.add_person

import com.velsazo.mijnstucommapp.basescreen.BaseActivity
import com.velsazo.mijnstucommapp.databinding.FollowFunctionAddPersonBinding
import com.velsazo.mijntio.R

class FollowFunctionAddPersonActivity :
    BaseActivity<FollowFunctionAddPersonBinding, FollowFunctionAddPersonViewModel>() {

    override fun getLayoutId(): Int = R.layout.follow_function_activity_add_person


    override fun onResume() {
        super.onResume()
        viewModel.registerScreen(localClassName, "FollowFunctionAddPerson")
    }
}
