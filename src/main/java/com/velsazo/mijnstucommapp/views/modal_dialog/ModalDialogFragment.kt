/*
 * Shows a ModalDialogData that arrives in the fragment arguments. onViewCreated binds it to the
 * layout, pushes it into the view model so the derived flags update, and applies its
 * cancelability. It then dismisses the dialog on any actionEvent emission. onResume sizes the
 * window to 90% of the screen width, and dismissing while hosted in LoginActivity also triggers a
 * back press there.
 */
package com.velsazo.mijnstucommapp.views.modal_dialog

import android.content.DialogInterface
import android.os.Bundle
import android.view.View
import android.view.Window
import android.widget.LinearLayout
import com.velsazo.mijnstucommapp.controller.screens.login.LoginActivity
import com.velsazo.mijnstucommapp.databinding.ModalDialogBinding
import com.velsazo.mijnstucommapp.views.BaseDialogFragment
import com.velsazo.mijntio.R

class ModalDialogFragment : BaseDialogFragment<ModalDialogBinding, ModalDialogViewModel>() {
    private var savedViews: HashMap<*, *>? = null
    override val layoutResId: Int
        get() = R.layout.modal_dialog_fragment

    /**
     * Receives the current input text when a button that has a callback but no action is pressed.
     */
    interface InputCallback {
        fun onInputConfirmed(output: String?)
    }

    // Since fragment 1.3 the dialog gets its content before onViewCreated, so the title goes here.
    override fun onCreateDialog(savedInstanceState: Bundle?) =
        super.onCreateDialog(savedInstanceState).apply { requestWindowFeature(Window.FEATURE_NO_TITLE) }

    public override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Arguments must hold a ModalDialogData under "modal_dialog"; missing arguments or a
        // missing key make this non-null cast throw.
        val modalDialogData = arguments?.get("modal_dialog") as ModalDialogData
        binding.setDialogState(modalDialogData)
        // The view model's visibility and input flags are all mapped from this value, so they emit
        // nothing until it is set.
        viewModel.dialogLiveData.setValue(modalDialogData)
        // Controls whether back press and outside touches may dismiss the dialog.
        isCancelable = modalDialogData.cancelable
        observeDismissEvent()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        clearSavedViews()
    }

    /**
     * Runs on every resume, so the width follows the current screen width, for example 1080 px
     * becomes 972 px after rotation or a configuration change.
     */
    override fun onResume() {
        super.onResume()
        val factor = 0.9

        // Retrieve the screen width in pixels
        val displayMetrics = resources.displayMetrics
        val screenWidth = displayMetrics.widthPixels

        // Calculate the width based on the desired factor
        val width = (screenWidth * factor).toInt()
        dialog?.window?.setLayout(width, LinearLayout.LayoutParams.WRAP_CONTENT)
    }

    private fun observeDismissEvent() {
        // The emitted value is ignored; any action event closes the dialog.
        viewModel.actionEvent.observe(viewLifecycleOwner) { runnable: Any? -> dismiss() }
    }

    fun clearSavedViews() {
        savedViews?.clear()
    }

    /**
     * Runs on every dismissal, including cancel, so in LoginActivity closing the dialog also
     * navigates back.
     */
    override fun onDismiss(dialogInterface: DialogInterface) {
        super.onDismiss(dialogInterface)
        val activity = activity
        if (activity is LoginActivity) {
            activity.onBackPressed()
        }
    }
}
