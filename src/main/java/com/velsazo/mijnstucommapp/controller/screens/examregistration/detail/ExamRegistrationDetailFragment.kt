/*
 * Shows the detail screen for one exam registration taken from the fragment arguments. In
 * onViewCreated the serialized "exam" argument is passed to the shared ExamRegistrationViewModel
 * and to the data binding, and the recycler view gets a generic detail adapter. Afterwards the
 * view model's messageId array resource is observed, and its strings are handed back to the view
 * model as detail field names. The companion binding adapter chooses the button label from the
 * registration's status code.
 */
package com.velsazo.mijnstucommapp.controller.screens.examregistration.detail

import android.os.Bundle
import android.view.View
import android.widget.Button
import androidx.databinding.BindingAdapter
import com.velsazo.mijnstucommapp.basescreen.BaseFragment
import com.velsazo.mijnstucommapp.basescreen.GenericAdapter
import com.velsazo.mijnstucommapp.basescreen.GenericDetailItem
import com.velsazo.mijnstucommapp.controller.screens.examregistration.ExamRegistrationViewModel
import com.velsazo.mijnstucommapp.databinding.ExamRegistrationBinding
import com.velsazo.mijnstucommapp.models.examregistration.ExamRegistration
import com.velsazo.mijntio.R

class ExamRegistrationDetailFragment :
    BaseFragment<ExamRegistrationBinding, ExamRegistrationViewModel>() {
    override fun getLayoutId(): Int =
        R.layout.exam_registration_fragment_detail

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)


        arguments!!.let {
            // The binding and adapter are set up only when an "exam" entry exists and is non-null;
            // otherwise nothing is bound, but the field-name observer below is still registered.
            if (it.containsKey("exam") && it.getSerializable("exam") != null) {
                val selectedExam = it.getSerializable("exam") as ExamRegistration?
                selectedExam?.let { exam ->
                    viewModel.setSelectedExam(exam)
                }
                binding.examRegistration = selectedExam
                binding.viewModel = viewModel

                binding.recyclerView.adapter = GenericAdapter<GenericDetailItem>(R.layout.item_generic_detail)
                binding.recyclerView.isNestedScrollingEnabled = false
            }
        }

        observeStringArrayResource()
    }

    private fun observeStringArrayResource() {
        // Each time messageId emits, its value is read as a string-array resource id and the
        // resolved array becomes the detail field names; nothing happens while the fragment has no
        // context.
        viewModel.messageId.observe(viewLifecycleOwner) { arrayRes ->
            context?.resources?.getStringArray(arrayRes!!)?.let {
                viewModel.setDetailFieldNames(it)
            }
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    companion object {
        @BindingAdapter("android:text")
        @JvmStatic
        fun bindStatusText(view: Button, registration: ExamRegistration?) {
            // A null registration or status, or a code outside the four listed statuses, falls to
            // the else branch and clears the button text.
            when (registration?.status?.code) {
                ExamRegistrationViewModel.ExamStatusCode.OPEN.code -> {
                    view.text = view.resources.getString(R.string.exam_register)
                }
                ExamRegistrationViewModel.ExamStatusCode.REGISTERED.code -> {
                    view.text = view.resources.getString(R.string.exam_deregister)
                }
                ExamRegistrationViewModel.ExamStatusCode.PENDING_REGISTRATION.code -> {
                    view.text = view.resources.getString(R.string.exam_pending_registration)
                }
                ExamRegistrationViewModel.ExamStatusCode.PENDING_DEREGISTRATION.code -> {
                    view.text = view.resources.getString(R.string.exam_pending_deregistration)
                }
                else -> {
                    view.text = ""
                }
            }

        }
    }
}
