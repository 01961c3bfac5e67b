/*
 * Shows one Result passed in the fragment arguments, with a list of detail fields and a list of
 * lecturers. onViewCreated hands the result to the view model and the binding and attaches a
 * generic adapter to each list. It then observes hideWhenEmptyIds, loads the string array behind
 * each emitted resource id and sends it back to the view model as the requested detail fields. The
 * two binding adapters feed lecturers into an already attached adapter and size cards from an
 * integer height.
 */
package com.velsazo.mijnstucommapp.controller.screens.results.detail

import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import androidx.cardview.widget.CardView
import androidx.databinding.BindingAdapter
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.RecyclerView
import com.velsazo.mijnstucommapp.basescreen.BaseFragment
import com.velsazo.mijnstucommapp.basescreen.GenericAdapter
import com.velsazo.mijnstucommapp.databinding.ResultDetailBinding
import com.velsazo.mijnstucommapp.models.results.Result
import com.velsazo.mijnstucommapp.models.staffmembers.StaffMember
import com.velsazo.mijntio.R

class ResultDetailFragment : BaseFragment<ResultDetailBinding, ResultDetailViewModel>() {
    companion object {
        /**
         * Nothing happens if no adapter is attached yet or the list is null, and such a call is
         * not replayed later. In that case the old items stay.
         */
        @JvmStatic @BindingAdapter("app:setItems") fun setLecturers(recyclerView: RecyclerView, lecturers: List<StaffMember>?) {
            if (recyclerView.adapter != null && lecturers != null)
                (recyclerView.adapter as GenericAdapter<StaffMember>?)?.setItems(lecturers)
        }

        /**
         * Any nonzero value means full height: height 0 gives WRAP_CONTENT, and height 120 gives
         * MATCH_PARENT, not 120 pixels.
         */
        @JvmStatic @BindingAdapter("android:layout_height") fun setCardHeight(cardView: CardView, height: Int){
            val layoutParams = cardView.layoutParams
            layoutParams.height = if (height == 0) ViewGroup.LayoutParams.WRAP_CONTENT else ViewGroup.LayoutParams.MATCH_PARENT
            cardView.layoutParams = layoutParams
        }
    }

    override fun getLayoutId(): Int = R.layout.result_fragment_detail

    override fun onDestroyView() {
        super.onDestroyView()
    }

    private fun setupLecturersList(){
        GenericAdapter<StaffMember>(R.layout.lecturer_info_list_item).apply {
            // data-binding variable id 58 carries the view model into each item
            setExtraVariable(58, viewModel!!)
        }.let{
            binding.gradesList.adapter = it
            // With nested scrolling off, the list moves with its scrolling parent instead of
            // scrolling on its own.
            binding.gradesList.isNestedScrollingEnabled = false
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // A null arguments bundle counts as no result. If the key is present with a null value, the
        // result and its detail adapter are skipped, but the lecturers list and the observer are
        // still set up.
        if(arguments?.containsKey("result") == true) {
            if(arguments?.getSerializable("result") != null) {
                val result = arguments?.getSerializable("result") as Result?
                result?.let { viewModel.setResult(it) }
                binding.setResult(result)
                // The details list gets an adapter only when a non-null result was found.
                GenericAdapter<Unit>(R.layout.item_generic_detail).let{
                    binding.detailsList.adapter = it
                    binding.detailsList.isNestedScrollingEnabled = false
                }
            }
        }
        // Runs whatever the arguments held, so the lecturers list always gets its adapter.
        setupLecturersList()
        observeStringArrays()
    }

    private fun observeStringArrays(){
        // Tied to the view lifecycle, so updates stop once the view is destroyed.
        viewModel.hideWhenEmptyIds.observe(viewLifecycleOwner, object : Observer<Int?> {
            override fun onChanged(requestedIds: Int?) {
                // If the fragment has no context, the emitted id is ignored.
                context?.resources?.let {
                    it.getStringArray(requestedIds!!)?.let{
                        viewModel.setRequestedDetailFields(it)
                    }
                }
            }
        })
    }
}
