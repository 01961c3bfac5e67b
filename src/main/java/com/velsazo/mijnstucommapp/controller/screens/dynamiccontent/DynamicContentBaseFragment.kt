/*
 * Hosts a dynamic content page. On view creation it builds the dropdown dialog over the view
 * model's content list, wires the RecyclerView to a DynamicContentAdapter and registers the
 * LiveData observers, then stores the page id from the arguments in the view model. Each new
 * current content is pushed into the adapter and also closes the dropdown. A selected-index
 * emission reopens the dialog with that index preselected, and the selected content is bound to
 * the layout. Subclasses supply initViews, which runs before the adapter and observers exist.
 */
package com.velsazo.mijnstucommapp.controller.screens.dynamiccontent

import android.os.Bundle
import android.util.TypedValue
import android.view.View
import android.widget.TextView
import com.velsazo.mijnstucommapp.databinding.BaseDynamicContentBinding
import com.velsazo.mijnstucommapp.basescreen.BaseFragment
import com.velsazo.mijnstucommapp.models.content.DynamicContent
import com.velsazo.mijnstucommapp.util.UiUtils
import com.velsazo.mijnstucommapp.views.DropdownDialog
import com.velsazo.mijntio.R

/**
 * Base fragment that displays a DynamicContent page
 */
abstract class DynamicContentBaseFragment<T, U> : BaseFragment<BaseDynamicContentBinding, DynamicContentViewModel>() {

    override fun getLayoutId(): Int =
        R.layout.dynamic_content_fragment

    private lateinit var dropdownDialog: DropdownDialog<DynamicContent>
    private lateinit var adapter: DynamicContentAdapter

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        dropdownDialog = DropdownDialog(context)
        dropdownDialog.setup(
            viewModel.dynamicContentList, R.layout.dynamic_content_dropdown_dialog_item, viewModel
        )

        UiUtils.applyRefreshColors(binding.refreshLayout)
        UiUtils.setProgressBarColor(binding.progressBar, viewModel.getIconColor())
        initViews()
        // This must run before observeViewModel, because the content observer calls addData on the
        // lateinit adapter.
        setupRecyclerView()
        observeViewModel()

        // Set last, after the observers are in place. Without arguments or the key, the page id
        // becomes null.
        viewModel.pageId.value = arguments?.getString("dynamic_content_page_id")
    }

    // Scrolls the page back to the top
    override fun onCustomEventReceived() {
        binding.scrollView.smoothScrollTo(0, 0)
    }

    private fun showDropdownWithSelection(index: Int?) {
        dropdownDialog.setSelectedIndex(index)
        dropdownDialog.show()
    }

    private fun setupRecyclerView() {
        adapter = DynamicContentAdapter(viewModel)
        binding.recyclerView.adapter = adapter
        // Scrolling is left to the enclosing scroll view, which onCustomEventReceived resets to
        // the top.
        binding.recyclerView.isNestedScrollingEnabled = false
    }

    private fun observeViewModel() {
        viewModel.currentDynamicContent.observe(viewLifecycleOwner) { dynamicContent ->
            adapter.addData(dynamicContent)
        }
        viewModel.currentDynamicContent.observe(viewLifecycleOwner) {
            dropdownDialog.dismiss()
        }
        viewModel.getSelectedIndex().observe(viewLifecycleOwner, ::showDropdownWithSelection)
        viewModel.selectedDynamicContent.observe(viewLifecycleOwner) { dynamicContent ->
            binding.content = dynamicContent
        }
    }

    protected abstract fun initViews()

    companion object {
        @JvmStatic
        fun applyTextSize(textView: TextView, textSize: Int) {
            // The integer is read as scaled pixels, so the text size follows the user's font scale
            // setting.
            textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, textSize.toFloat())
        }
    }
}
