/*
 * Shows the room availability screen. It wires the overview adapter to the RecyclerView and feeds
 * that adapter the RecyclerView's measured height on every layout change. Room lists reach the
 * adapter through the static setRooms helper. A custom event scrolls the list back to the top.
 */
package com.velsazo.mijnstucommapp.controller.screens.room_availability.main

import android.os.Bundle
import android.view.View
import com.velsazo.mijnstucommapp.basescreen.BaseFragment
import com.velsazo.mijnstucommapp.databinding.RoomAvailabilityOverviewBinding
import com.velsazo.mijnstucommapp.models.roomavailability.RoomNameAndId
import com.velsazo.mijnstucommapp.util.UiUtils
import com.velsazo.mijnstucommapp.views.RecyclerViewWithTransparentHeader
import com.velsazo.mijntio.R

class RoomAvailabilityOverviewFragment :
    BaseFragment<RoomAvailabilityOverviewBinding, RoomAvailabilityOverviewViewModel>() {

    private lateinit var adapter: RoomAvailabilityOverviewAdapter

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The adapter is created here first, because the layout listener added next calls the
        // lateinit adapter.
        setupRecyclerView()
        setupLayoutListener()
        UiUtils.applyRefreshColors(binding.refreshLayout)
        UiUtils.attachHideKeyboardOnTouch(binding.refreshLayout, activity)
    }

    override fun onCustomEventReceived() {
        // Position 0 is the transparent header, so this scrolls back to the very top.
        binding.recyclerView.smoothScrollToPosition(0)
    }

    override fun getLayoutId() = R.layout.room_availability_overview_fragment

    override fun onDestroyView() {
        super.onDestroyView()
    }
    private fun setupRecyclerView() {
        adapter = RoomAvailabilityOverviewAdapter(viewModel, viewLifecycleOwner)
        binding.recyclerView.adapter = adapter
        // Nested scrolling is turned off for the list.
        binding.recyclerView.isNestedScrollingEnabled = false
    }

    private fun setupLayoutListener() {
        binding.recyclerView.addOnLayoutChangeListener(object : View.OnLayoutChangeListener {
            override fun onLayoutChange(
                rvView: View,
                left: Int,
                top: Int,
                right: Int,
                bottom: Int,
                oldLeft: Int,
                oldTop: Int,
                oldRight: Int,
                oldBottom: Int
            ) {
                // This runs on every layout change, so the adapter's gap calculations always use
                // the current height, for example after the keyboard resizes the view.
                adapter.setRecyclerHeight(rvView.measuredHeight)
            }
        })
    }

    companion object RoomHeaderUpdater {

        /**
         * Does nothing when no adapter is attached. Otherwise it hands the list to setRoomItems,
         * which redraws every row.
         */
        @JvmStatic
        fun setRooms(
            recyclerViewWithTransparentHeader: RecyclerViewWithTransparentHeader,
            roomNameAndIdList: List<RoomNameAndId>
        ) {
            if (recyclerViewWithTransparentHeader.adapter != null) {
                (recyclerViewWithTransparentHeader.adapter as RoomAvailabilityOverviewAdapter?)?.setRoomItems(roomNameAndIdList)
            }
        }
    }
}
