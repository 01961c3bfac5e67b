/*
 * Shows one room's location details and sets up the list, refresh colours and progress bar colour
 * when the view is created. The room arrives as a serialized RoomNameAndId under the
 * "ROOM_AVAILABILITY" argument and is passed to the view model, which starts the load. The
 * fragment only renders what locationDetails emits.
 */
package com.velsazo.mijnstucommapp.controller.screens.room_availability.detail

import android.os.Bundle
import android.view.View
import androidx.lifecycle.Observer
import com.velsazo.mijnstucommapp.basescreen.BaseFragment
import com.velsazo.mijnstucommapp.basescreen.GenericAdapter
import com.velsazo.mijnstucommapp.basescreen.GenericDetailItem
import com.velsazo.mijnstucommapp.databinding.RoomAvailabilityDetailBinding
import com.velsazo.mijnstucommapp.models.roomavailability.LocationDetails
import com.velsazo.mijnstucommapp.models.roomavailability.RoomNameAndId
import com.velsazo.mijnstucommapp.util.UiUtils
import com.velsazo.mijntio.R

class RoomAvailabilityDetailFragment : BaseFragment<RoomAvailabilityDetailBinding, RoomAvailabilityDetailViewModel>() {

    override fun getLayoutId(): Int = R.layout.room_availability_detail_fragment

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.list.adapter = GenericAdapter<GenericDetailItem>(R.layout.item_generic_detail)
        binding.list.isNestedScrollingEnabled = false
        UiUtils.applyRefreshColors(binding.refreshLayout)
        UiUtils.setProgressBarColor(binding.loadingBar, viewModel.getIconColor())
        observeLocationDetails()
        // This runs on every view creation, so a recreated view starts another non-forced load.
        setPassedItemOnViewModel()
    }

    private fun observeLocationDetails() {
        // The observer is tied to viewLifecycleOwner, so it is dropped with the view and
        // registered again on the next onViewCreated.
        viewModel.locationDetails.observe(viewLifecycleOwner, Observer {
            showLocation(it)
        })
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    private fun showLocation(locationDetails: LocationDetails) {
        binding.setLocation(locationDetails)
        // Applies the new location to the views right away instead of on the next frame.
        binding.executePendingBindings()
    }

    private fun setPassedItemOnViewModel() {
        // With no arguments bundle nothing is passed on, and no load starts.
        arguments?.let {
            // A missing key gives null, which is logged below; a stored value of another type
            // would throw ClassCastException here.
            val id = it.getSerializable("ROOM_AVAILABILITY") as RoomNameAndId?
            if (id == null) {
                val msg = "${tag}_setPassedItemOnViewModel roomNameAndId == null"
                viewModel.tracker.logError(msg, IllegalStateException())
            } else {
                viewModel.setRoomNameAndId(id)
            }
        }
    }
}
