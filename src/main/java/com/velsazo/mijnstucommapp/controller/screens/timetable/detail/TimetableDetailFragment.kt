/*
 * Shows the details of one timetable event: it reads the event from the fragment arguments, hands
 * it to TimetableDetailViewModel and fills two RecyclerViews whose rows are bound through data
 * binding. setupRecyclerViews must install the adapters before the companion binding adapters run,
 * because bindStaffMembers reuses the adapter it finds and only swaps its items.
 * setWrapContentHeight lets the layout switch a view between wrap_content and match_parent from a
 * boolean.
 */
package com.velsazo.mijnstucommapp.controller.screens.timetable.detail

import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import androidx.databinding.BindingAdapter
import androidx.recyclerview.widget.RecyclerView
import com.velsazo.mijnstucommapp.basescreen.BaseFragment
import com.velsazo.mijnstucommapp.basescreen.GenericAdapter as SingleLayoutListAdapter
import com.velsazo.mijnstucommapp.databinding.TimetableDetailBinding
import com.velsazo.mijnstucommapp.models.staffmembers.StaffMember
import com.velsazo.mijnstucommapp.models.timetable.TimetableEvent
import com.velsazo.mijntio.R

class TimetableDetailFragment : BaseFragment<TimetableDetailBinding, TimetableDetailViewModel>() {

    override fun getLayoutId(): Int {
        return R.layout.timetable_event_detail_layout
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Retrieve selected event from arguments
        val event = arguments?.getSerializable("event") as TimetableEvent?
        viewModel.setEvent(event)
        setupRecyclerViews()
    }

    private fun setupRecyclerViews() {
        // Setup all standard info views
        val detailAdapter = SingleLayoutListAdapter<Any>(R.layout.item_generic_detail)
        // 58 is the data binding variable id under which the view model is passed to the items
        detailAdapter.setExtraVariable(58, viewModel)
        binding.lessonsList.adapter = detailAdapter
        // Disabling nested scrolling makes the list scroll with the enclosing layout instead of on
        // its own.
        binding.lessonsList.isNestedScrollingEnabled = false

        // Setup lecturer info views
        val lecturerAdapter = SingleLayoutListAdapter<Any>(R.layout.lecturer_info_list_item)
        lecturerAdapter.setExtraVariable(58, viewModel)
        binding.examsList.adapter = lecturerAdapter
        binding.examsList.isNestedScrollingEnabled = false
    }

    // Contains all binding adapters for this class
    companion object {

        @JvmStatic
        @BindingAdapter(value = ["android:staff_members"])
        fun bindStaffMembers(recyclerView: RecyclerView, list: List<StaffMember>?) {
            // Expects the adapter installed by setupRecyclerViews, because any other or absent
            // adapter makes this cast throw. A null list is passed to setItems unchanged.
            @Suppress("UNCHECKED_CAST") val adapter = recyclerView.adapter as SingleLayoutListAdapter<StaffMember>
            adapter.setItems(list)
        }

        // Sets the view's height to wrap_content or match_parent
        @JvmStatic
        @BindingAdapter(value = ["android:wrap_content_height"])
        fun setWrapContentHeight(view: View, wrapContent: Boolean) {
            // Assumes the view already has layout params, as an inflated child does. Assigning
            // them back requests a new layout so the height change takes effect.
            val layoutParams: ViewGroup.LayoutParams = view.layoutParams
            layoutParams.height =
                if (wrapContent) ViewGroup.LayoutParams.WRAP_CONTENT else ViewGroup.LayoutParams.MATCH_PARENT
            view.layoutParams = layoutParams
        }
    }
}
