/*
 * Screen for editing a followed person: on creation it hands the device sent in the intent to the
 * view model, shows each error message the view model posts, and registers the screen once per
 * creation rather than on each resume.
 */
package com.velsazo.mijnstucommapp.controller.screens.followfunction.edit_person

import android.os.Bundle
import androidx.lifecycle.Observer
import com.velsazo.mijnstucommapp.basescreen.BaseActivity
import com.velsazo.mijnstucommapp.databinding.FollowFunctionEditPersonBinding
import com.velsazo.mijnstucommapp.models.external.ExternalDevice
import com.velsazo.mijntio.R

class FollowFunctionEditActivity :
    BaseActivity<FollowFunctionEditPersonBinding, FollowFunctionEditPersonViewModel>() {

    override fun getLayoutId(): Int = R.layout.follow_function_activity_edit_person

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        loadPersonFromIntent()
        observeStatus()
        viewModel.registerScreen(localClassName, "FollowFunctionEditPerson")
    }

    private fun loadPersonFromIntent() {
        // A missing extra gives null, which reaches setDevice as is; a value of another type
        // throws ClassCastException.
        val person = intent.getSerializableExtra("editPerson") as ExternalDevice?
        viewModel.setDevice(person)
    }

    private fun observeStatus() {
        viewModel.errorMessageId.observe(this, Observer { message ->
            showMessage(message)
        })
    }
}
