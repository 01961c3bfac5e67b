package com.velsazo.mijnstucommapp.controller.screens.registration

import android.os.Bundle
import android.view.View
import com.velsazo.mijnstucommapp.basescreen.BaseFragment
import com.velsazo.mijnstucommapp.databinding.RegistrationScreenBinding
import com.velsazo.mijnstucommapp.models.registration.EnrollmentProgress
import com.velsazo.mijnstucommapp.util.UiUtils
import com.velsazo.mijnstucommapp.views.DropdownDialog
import com.velsazo.mijntio.R

/**
 * The screen to show registration progresses to the user.
 *
 */
class RegistrationFragment : BaseFragment<RegistrationScreenBinding, RegistrationViewModel>()  {
    /**
     * Assigned in onViewCreated before observeData() registers the observers that show and dismiss
     * it.
     */
    private lateinit var dropdownDialog: DropdownDialog<EnrollmentProgress>

    /**
     * Updates the dropdown with the selected progress.
     *
     * @param selectedIndex
     * The index of the currently selected progress.
     */
    private fun showDropdown(selectedIndex: Int?) {
        dropdownDialog.setSelectedIndex(selectedIndex)
        dropdownDialog.show()
    }

    /**
     * Setups a RecyclerViewAdapter to show the selected progress.
     */
    private fun setupAdapter(): EnrollmentAdapter {
        val adapter = EnrollmentAdapter(viewModel)
        binding.recyclerView.adapter = adapter
        // The adapter's header height follows the list's measured height on every layout pass.
        binding.recyclerView.addOnLayoutChangeListener { rvView: View, _: Int, _: Int, _: Int, _: Int, _: Int, _: Int, _: Int, _: Int ->
            adapter.headerHeight = rvView.measuredHeight
        }

        return adapter
    }

    /**
     * Observes the data that is being shown on this screen.
     *
     * @param adapter
     * The RecyclerViewAdapter that will show the selected progress.
     */
    private fun observeData(adapter: EnrollmentAdapter) {
        // Two observers on the same data: the adapter shows the chosen progress and the open
        // dropdown is closed.
        viewModel.getSelectedProgress().observe(viewLifecycleOwner, adapter::setEnrollmentProgress)
        viewModel.getSelectedProgress().observe(viewLifecycleOwner) { dropdownDialog.dismiss() }
        // Each selectedIndex emission opens the dropdown with that index marked; null is passed
        // through.
        viewModel.getSelectedIndex().observe(viewLifecycleOwner) { showDropdown(it) }
    }

    /**
     * Setup the screen.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        dropdownDialog = DropdownDialog(context)
        // The dialog gets its items before any selectedIndex emission can open it.
        dropdownDialog.setup(viewModel.getProgresses(), R.layout.registration_dropdown_dialog_item, viewModel)

        val adapter = setupAdapter()
        UiUtils.applyRefreshColors(binding.refreshLayout)
        UiUtils.setProgressBarColor(binding.progressBar, viewModel.getIconColor())
        observeData(adapter)

        // A missing arguments bundle means no preselection. The preselection runs after the
        // observers exist, so the adapter receives it.
        if (arguments?.containsKey("enrollment_progress") == true && arguments?.getSerializable("enrollment_progress") != null) {
            (arguments?.getSerializable("enrollment_progress") as EnrollmentProgress?)?.let {
                viewModel.setSelectedProgress(
                    it
                )
            }
        }
    }

    /**
     * The custom event returns the list to its top.
     */
    override fun onCustomEventReceived() {
        binding.recyclerView.scrollToPosition(0)
    }

    override fun getLayoutId() = R.layout.registration_fragment

    override fun onDestroyView() {
        super.onDestroyView()
    }
}
