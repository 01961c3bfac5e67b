/*
 * Holds one room's location details for the detail screen and turns them into display rows, a
 * status colour and an unusable flag. setRoomNameAndId stores the id and starts a load;
 * onConnectionRestored and onRefresh reload through the same path. Each load swaps the repository
 * LiveData that feeds the locationDetails mediator. As a result, the LiveData built by detailItems
 * and isUnusable, and the permanent observer that sets lastBlocked, all follow the newest
 * response.
 */
package com.velsazo.mijnstucommapp.controller.screens.room_availability.detail

import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.map
import com.velsazo.mijnstucommapp.basescreen.BaseViewModel
import com.velsazo.mijnstucommapp.basescreen.GenericDetailItem
import com.velsazo.mijnstucommapp.models.roomavailability.Availability
import com.velsazo.mijnstucommapp.models.roomavailability.LocationDetails
import com.velsazo.mijnstucommapp.models.roomavailability.RoomNameAndId
import com.velsazo.mijnstucommapp.resource.ResourceStatus
import com.velsazo.mijnstucommapp.repository.RoomAvailabilityRepository
import com.velsazo.mijnstucommapp.util.DateTimeStringUtils
import com.velsazo.mijnstucommapp.util.DateTimeUtil
import com.velsazo.mijnstucommapp.util.ResourceUtils
import com.velsazo.mijntio.R

class RoomAvailabilityDetailViewModel : BaseViewModel() {


    /**
     * Set only by setRoomNameAndId. Calling onConnectionRestored or onRefresh before that throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var roomAndNameId: RoomNameAndId
    val locationDetails = MediatorLiveData<LocationDetails>()
    private val repository by lazy { RoomAvailabilityRepository() }
    /**
     * Detaches the source of the previous load from locationDetails. It is null until the first
     * load.
     */
    private var removePreviousSource: (() -> Unit)? = null

    /**
     * Sets lastBlocked to true whenever locationDetails emits a non-null value.
     */
    private val detailsObserver = androidx.lifecycle.Observer<LocationDetails> {
        lastBlocked.value = it != null
    }

    init {
        // Registered with observeForever, so it has no lifecycle owner and is removed by hand in
        // onCleared.
        locationDetails.observeForever(detailsObserver)
    }

    private fun buildDetailItems(locationDetails: LocationDetails): List<GenericDetailItem> {
        val items = arrayListOf<GenericDetailItem>()

        val status = locationDetails.status
        // The reserved row, when there is one, comes before the availability row. For example,
        // status UNAVAILABLE with capacity 12 gives reserved, availability and "12"; with capacity
        // 0 the capacity row is left out.
        if (status != null && status.availability == Availability.UNAVAILABLE) {
            items.add(reservedItem(locationDetails))
        }

        if (locationDetails.status != null) {
            items.add(availabilityItem(locationDetails))
        }

        locationDetails.capacity?.let {
            if (it != 0) {
                items.add(capacityItem(it))
            }
        }

        return items
    }

    private fun availabilityItem(locationDetails: LocationDetails): GenericDetailItem {
        // buildDetailItems only calls this when status is non-null, so this else branch is reached
        // only when availability is null. It logs the case and returns a row with empty text.
        return if (locationDetails.status?.availability != null) {
            val availability = when (locationDetails.status?.availability) {
                // An unavailable room shows the next status window from..until when there is one;
                // otherwise it shows the current status end.
                Availability.UNAVAILABLE -> if (locationDetails.nextStatus != null) {
                    DateTimeStringUtils.getAvailabilityDateTimeToDateTime(
                        DateTimeUtil.parseAnyFormat(locationDetails.nextStatus?.from),
                        DateTimeUtil.parseAnyFormat(locationDetails.nextStatus?.until),
                        ResourceUtils.getContext()
                    )
                } else {
                    DateTimeStringUtils.getFromDateTimeAndTime(DateTimeUtil.parseAnyFormat(locationDetails.status?.until))
                }
                Availability.POSSIBLY_AVAILABLE -> ResourceUtils.getString2(R.string.room_availability_detail_possibly_available)
                else -> DateTimeStringUtils.getFromDateTimeAndTime(DateTimeUtil.parseAnyFormat(locationDetails.status?.until))
            }

            GenericDetailItem(
                R.string.room_availability_detail_available,
                availability,
                R.drawable.ic_timetable
            )
        } else {
            val msg = "${screenClassName}_getAvailabilityDetailItem() - locationDetails, getStatus or getAvailability == null"
            tracker.logError(msg, NullPointerException())
            GenericDetailItem(
                R.string.room_availability_detail_available,
                "",
                R.drawable.ic_timetable
            )
        }
    }

    private fun capacityItem(capacity: Int): GenericDetailItem {
        return GenericDetailItem(
            R.string.room_availability_detail_capacity,
            "$capacity",
            R.drawable.ic_staffmembers
        )
    }

    private fun reservedItem(locationDetails: LocationDetails): GenericDetailItem {
        val until = DateTimeUtil.parseAnyFormat(locationDetails.status?.until)
        return GenericDetailItem(
            R.string.room_availability_detail_reserved,
            DateTimeStringUtils.getTillDateAtTimeString(until, ResourceUtils.getContext()),
            R.drawable.ic_timetable
        )
    }


    private fun loadLocationDetails(forced: Boolean) {
        // isBusy is raised before the request and then follows the resource: true while
        // LOADING, false once it settles.
        isBusy.value = true
        val source = repository.getLocationDetails(roomAndNameId.id, forced)
        // Only the latest request's source feeds locationDetails, so late emissions from an
        // earlier request cannot overwrite newer details.
        removePreviousSource?.invoke()
        removePreviousSource = { locationDetails.removeSource(source) }
        locationDetails.addSource(source) {
            isBusy.value = it.status == ResourceStatus.LOADING
            // A resource without data, such as a plain LOADING state, keeps the previous details
            // on screen.
            if (it.hasData()) {
                locationDetails.value = it.data
            }
        }
    }

    override fun onConnectionRestored() {
        loadLocationDetails(false)
    }

    /**
     * A refresh forces the repository request, while a restored connection does not.
     */
    override fun onRefresh() {
        // Raises isLoading in addition to the isBusy flag that loadLocationDetails manages.
        isLoading.value = true
        loadLocationDetails(true)
    }

    fun availabilityColor(locationDetails: LocationDetails?): Int {
        // Null details, a null status or an unmatched availability all fall through to gray.
        return when (locationDetails?.status?.availability) {
            Availability.AVAILABLE -> ResourceUtils.getColor(R.color.default_green)
            Availability.POSSIBLY_AVAILABLE -> ResourceUtils.getColor(R.color.default_orange)
            Availability.UNAVAILABLE -> ResourceUtils.getColor(R.color.default_red)
            else -> ResourceUtils.getColor(R.color.disabled_gray)
        }
    }

    fun detailItems(): LiveData<List<GenericDetailItem>> {
        // Each call returns a new mapped LiveData, which only rebuilds rows while something
        // observes it.
        return locationDetails.map {
            buildDetailItems(it)
        }
    }

    override fun onCleared() {
        super.onCleared()
        // Unregisters the forever observer added in init.
        locationDetails.removeObserver(detailsObserver)
    }

    fun isUnusable(): LiveData<Boolean> {
        // Uses LocationUnusableMapper's rule on each emitted value.
        return locationDetails.map(LocationUnusableMapper::apply)
    }

    fun setRoomNameAndId(roomNameAndId: RoomNameAndId) {
        // Must run before any reload, because loadLocationDetails reads this id.
        this.roomAndNameId = roomNameAndId
        loadLocationDetails(false)
    }
}
