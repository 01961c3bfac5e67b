/*
 * Shows one talent wizard step in which the user picks a location on a map and a search radius
 * around it. The fragment turns the view model's LiveData into map actions: a new latLng places a
 * marker and zooms in, a radius answer draws a circle and fits the camera to it, the current step
 * rebuilds the radius options, and a permission event fetches the device location. Fetching first
 * tries the cached last location and otherwise starts high-accuracy updates that stop after the
 * first fix. The map field stays null until getMapAsync delivers the map and again after
 * onDestroyView, and every map call uses a safe call, so map work in those windows is skipped. The
 * location request and callback must exist before any location fetch, because the fallback
 * dereferences both with !!.
 */
package com.velsazo.mijnstucommapp.controller.screens.talent.wizard.steptypes.location

import android.Manifest
import android.content.Context
import android.content.pm.PackageManager
import android.location.Geocoder
import android.location.Location
import android.os.Bundle
import android.view.View
import android.view.animation.AnimationUtils
import android.view.inputmethod.InputMethodManager
import androidx.core.content.ContextCompat
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import com.google.android.gms.location.FusedLocationProviderClient
import com.google.android.gms.location.LocationCallback
import com.google.android.gms.location.LocationRequest
import com.google.android.gms.location.LocationResult
import com.google.android.gms.location.LocationServices
import com.google.android.gms.maps.CameraUpdateFactory
import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.MapsInitializer
import com.google.android.gms.maps.OnMapReadyCallback
import com.google.android.gms.maps.SupportMapFragment
import com.google.android.gms.maps.model.BitmapDescriptorFactory
import com.google.android.gms.maps.model.Circle
import com.google.android.gms.maps.model.CircleOptions
import com.google.android.gms.maps.model.LatLng
import com.google.android.gms.maps.model.MarkerOptions
import com.google.android.gms.tasks.OnSuccessListener
import com.google.android.libraries.places.api.Places
import com.velsazo.mijnstucommapp.controller.screens.talent.wizard.TalentWizardViewModel
import com.velsazo.mijnstucommapp.databinding.TalentLocationRadiusCircleBinding
import com.velsazo.mijnstucommapp.databinding.TalentWizardStepFragmentLocationBinding
import com.velsazo.mijnstucommapp.basescreen.BaseFragment
import com.velsazo.mijnstucommapp.basescreen.GenericAdapter
import com.velsazo.mijnstucommapp.models.talent.Answer
import com.velsazo.mijnstucommapp.models.talent.Step
import com.velsazo.mijnstucommapp.util.DeviceLocationUtils
import com.velsazo.mijnstucommapp.util.ErrorLogger
import com.velsazo.mijnstucommapp.util.NumberUtil
import com.velsazo.mijnstucommapp.util.UiUtils
import com.velsazo.mijntio.R
import java.io.IOException

/**
 * The binding and viewModel used throughout come from BaseFragment, typed by the two generic
 * arguments, and the layout comes from getLayoutId.
 */
class TalentWizardStepLocationFragment :
    BaseFragment<TalentWizardStepFragmentLocationBinding, TalentWizardStepLocationViewModel>() {

    /**
     * Set in onMapReady and cleared in onDestroyView; every use goes through a safe call, so
     * drawing or camera moves before the map is ready do nothing.
     */
    private var map: GoogleMap? = null
    /**
     * Holds at most one circle: drawRadiusCircle removes the previous one before adding a new one.
     */
    private var radiusCircle: Circle? = null
    private var locationClient: FusedLocationProviderClient? = null
    /**
     * Built in onViewCreated together with locationCallback, and used only for the fallback when
     * no cached location exists.
     */
    private var locationRequest: LocationRequest? = null
    private var locationCallback: LocationCallback? = null

    /**
     * A null answer, a null title or an empty title all clear the search field.
     */
    private fun setSearchText(answer: Answer?) {
        if (answer?.title?.isNotEmpty() == true) {
            binding.etTalentWizardSearch.setText(answer.title)
        } else {
            binding.etTalentWizardSearch.setText("")
        }
    }

    /**
     * Only fine location is checked here; if the fragment has no context, it goes straight to the
     * permission request.
     */
    private fun checkLocationPermission() {
        if (context != null && ContextCompat.checkSelfPermission(requireContext(), Manifest.permission.ACCESS_FINE_LOCATION) ==
            PackageManager.PERMISSION_GRANTED
        ) {
            viewModel.onLocationPermissionGranted()
        } else {
            // The request code is checked again in onRequestPermissionsResult.
            requestPermissions(
                arrayOf(Manifest.permission.ACCESS_FINE_LOCATION),
                123
            )
        }
    }

    /**
     * Geocoder lookups can block on network I/O, so the lookup runs on a separate thread and only
     * the camera move is posted back to the UI thread; if the fragment is detached, activity is
     * null and the move is skipped.
     */
    private fun zoomToDefaultLocation() {
        val geocoder = Geocoder(context)
        Thread {
        try {
            val addresses = geocoder.getFromLocationName("Netherlands", 1)
            if (addresses != null && addresses.isNotEmpty()) {
                // Only the first match is used; zoom level 6 shows the whole country rather than a
                // city.
                val add = addresses[0]
                val defaultLocation = LatLng(add.latitude, add.longitude)
                activity?.runOnUiThread { map?.animateCamera(CameraUpdateFactory.newLatLngZoom(defaultLocation, 6f)) }
            }
        } catch (e: IOException) {
            viewModel.tracker.logError(
                tag + "_doDefaultZoomIn() - Unable to do the first zoom in.",
                IOException(e)
            )
        }
        }.start()
    }

    /**
     * Three gates apply in order: location services on, then a context and client present, then
     * both fine and coarse permission granted. Failing the first shows a dialog; failing the
     * others does nothing.
     */
    private fun fetchCurrentLocation() {
        if (DeviceLocationUtils.isLocationEnabled()) {
            context?.let { context ->
                if (locationClient != null) {
                    if (ContextCompat.checkSelfPermission(context, Manifest.permission.ACCESS_FINE_LOCATION) ==
                        PackageManager.PERMISSION_GRANTED &&
                        ContextCompat.checkSelfPermission(
                            context,
                            Manifest.permission.ACCESS_COARSE_LOCATION
                        ) == PackageManager.PERMISSION_GRANTED
                    ) {
                        locationClient?.lastLocation?.addOnSuccessListener(object : OnSuccessListener<Location> {
                            override fun onSuccess(location: Location?) {
                                // The Fused Location Provider returns a null last location when no
                                // fix is cached, which is when live updates are started instead.
                                if (location != null) {
                                    val currentLocation = LatLng(location.latitude, location.longitude)
                                    viewModel.onLatLngSelected(currentLocation)
                                } else {
                                    // With a null Looper, the callback runs on the calling
                                    // thread's looper, here the main thread where the success
                                    // listener runs, so the view model is updated on the UI
                                    // thread.
                                    locationClient?.requestLocationUpdates(locationRequest!!, locationCallback!!, null)
                                }
                            }
                        })
                    }
                }
            }
        } else {
            viewModel.showLocationDisabledDialog()
        }
    }

    private fun setupMap() {
        // The map is requested once per view. Later calls keep the existing instance and do not zoom
        // to the default location again.
        if (map == null)
            (childFragmentManager.findFragmentById(R.id.map) as SupportMapFragment?)?.getMapAsync(object :
                OnMapReadyCallback {
                // All gestures and map controls are disabled, so the map only displays and the
                // camera moves only from code.
                override fun onMapReady(googleMap: GoogleMap) {
                    map = googleMap
                    map?.mapType = GoogleMap.MAP_TYPE_NORMAL
                    map?.uiSettings?.isMapToolbarEnabled = false
                    map?.uiSettings?.isZoomControlsEnabled = false
                    map?.uiSettings?.isCompassEnabled = false
                    map?.uiSettings?.isMyLocationButtonEnabled = false
                    map?.uiSettings?.setAllGesturesEnabled(false)
                    // Called only once the map exists, so the later camera animation has a target.
                    zoomToDefaultLocation()
                }
            })
    }

    /**
     * The step comes from the Serializable argument under "CURRENT_STEP"; when that argument is
     * missing, null is passed to both the view model and the layout.
     */
    private fun loadStep() {
        val step = (arguments?.getSerializable("CURRENT_STEP")) as Step?
        viewModel.setStep(step)
        binding.setStep(step)
    }

    /**
     * The answer title is read as a radius in kilometres, so "25" gives 25000 metres. Without a
     * selected latLng or with a non-numeric title, only the old circle is removed.
     */
    private fun drawRadiusCircle(answer: Answer?) {
        radiusCircle?.remove()
        if (answer != null && viewModel.latLng.value != null && NumberUtil.isNumeric(answer.title!!)) {
            val center = viewModel.latLng.value as LatLng
            val radiusMeters = answer.title!!.toDouble() * 1000
            context?.let { context ->
                radiusCircle = map?.addCircle(CircleOptions().apply {
                    center(center)
                    radius(radiusMeters)
                    strokeWidth(2f)
                    strokeColor(ContextCompat.getColor(
                        context,
                        R.color.default_blue
                    ))
                    fillColor(ContextCompat.getColor(
                        context,
                        R.color.talent_wizard_step_location_circle_color
                    ))
                    clickable(false)
                })
                // The camera is fitted to the bounds the view model builds around the circle, with
                // 30 pixels of padding on each side.
                val cameraUpdate = CameraUpdateFactory.newLatLngBounds(
                    viewModel.createBounds(
                        radiusMeters,
                        center
                    ), 30
                )
                map?.animateCamera(cameraUpdate)
            }
        }
    }

    private fun plotUserLocation(currentLocation: LatLng?) {
        if (currentLocation != null) {
            // clear() also removes the radius circle from the map, which is why the circle is
            // drawn again at the end when a radius is selected.
            map?.clear()
            try {
                val markerOptions = MarkerOptions()
                markerOptions.position(currentLocation)
                markerOptions.icon(BitmapDescriptorFactory.fromResource(R.drawable.ic_location_blue))
                map?.addMarker(markerOptions)
            } catch (e: NullPointerException) {
                ErrorLogger.logError(
                    tag + " _plotCurrentUserLocationOnMap still throws NPE - presumably IBitmapDescriptionFactory " + e + ".",
                    Exception(e)
                )
            }
            // Zoom level 8 is closer than the country-wide level 6 used by zoomToDefaultLocation.
            val cameraUpdate =
                CameraUpdateFactory.newLatLngZoom(currentLocation, 8f)
            map?.animateCamera(cameraUpdate)

            // When a radius is selected, the circle is redrawn around the new centre, and its
            // bounds animation replaces the zoom to level 8.
            if (viewModel.radiusEvent.value != null)
                drawRadiusCircle(viewModel.radiusEvent.value as Answer?)
        }
    }

    private fun setupCitiesList() {
        // The list is set up with an empty generic adapter and a layout animation that plays once,
        // from the bottom.
        val controller =
            AnimationUtils.loadLayoutAnimation(binding.rvTalentCities.context, R.anim.layout_animation_from_bottom)
        val currentStepCitiesAdapter = GenericAdapter<Any>(R.layout.talent_wizard_list_item_step_location)
        // Data binding variable id under which the view model is bound to each item.
        currentStepCitiesAdapter.setExtraVariable(58, viewModel)

        binding.rvTalentCities.adapter = currentStepCitiesAdapter
        binding.rvTalentCities.isNestedScrollingEnabled = false

        binding.rvTalentCities.layoutAnimation = controller
        binding.rvTalentCities.scheduleLayoutAnimation()
    }

    /**
     * A null or false value does nothing; SHOW_IMPLICIT asks for the keyboard without forcing it
     * open.
     */
    private fun focusSearchField(shouldRequestFocus: Boolean?) {
        if (shouldRequestFocus != null && shouldRequestFocus && activity != null) {
            binding.etTalentWizardSearch.requestFocus()
            activity?.apply {
                val imm = getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
                imm.showSoftInput(binding.etTalentWizardSearch, InputMethodManager.SHOW_IMPLICIT)
            }
        }
    }

    private fun setupSearchFocusListener() {
        binding.etTalentWizardSearch.onFocusChangeListener = object : View.OnFocusChangeListener {
            // Each time the search field gains focus, the view model is told permission was
            // granted, which leads to a location fetch when the view model emits
            // permissionGrantedEvent.
            override fun onFocusChange(v: View, focusChanged: Boolean) {
                if (focusChanged) {
                    viewModel.onLocationPermissionGranted()
                }
            }
        }
    }

    /**
     * Rebuilds the options from scratch on each step emission, with one inflated item per possible
     * answer; executePendingBindings applies the answer and view model before the view is added.
     */
    private fun renderRadiusOptions(currentStep: Step?) {
        binding.llRadiusOptions.removeAllViews()

        currentStep?.possibleAnswers?.let { possibleAnswers ->
            for (answer in possibleAnswers) {
                val checkBoxView = TalentLocationRadiusCircleBinding.inflate(layoutInflater, binding.llRadiusOptions, false)
                checkBoxView.setAnswer(answer)
                checkBoxView.setViewModel(viewModel)
                checkBoxView.executePendingBindings()
                binding.llRadiusOptions.addView(checkBoxView.root)
            }
        }
    }

    private fun createLocationCallback() {
        locationCallback = object : LocationCallback() {
            // Each non-null location in the batch is forwarded and the callback is then removed,
            // so the request ends after the first delivery that holds a location.
            override fun onLocationResult(locationResult: LocationResult) {
                for (location in locationResult.locations) {
                    if (location != null) {
                        val currentLocation = LatLng(location.latitude, location.longitude)
                        viewModel.onLatLngSelected(currentLocation)
                        locationClient?.removeLocationUpdates(locationCallback!!)
                    }
                }
            }
        }
    }

    /**
     * Requests high-accuracy fixes every second, but the callback stops updates after the first
     * result.
     */
    private fun createLocationRequest() {
        locationRequest = LocationRequest.create()
        locationRequest?.setPriority(LocationRequest.PRIORITY_HIGH_ACCURACY)
        locationRequest?.setInterval(1000)
        locationRequest?.setFastestInterval(1000)
    }

    /**
     * All observers use viewLifecycleOwner, so they stop at onDestroyView and are attached again
     * for a new view.
     */
    private fun observeViewModel() {
        viewModel.dismissEvent.observe(
            viewLifecycleOwner,
            Observer<Any> { binding.etTalentWizardSearch.clearFocus() })
        // Clearing the selection moves the camera back to the country view; the marker is removed
        // only by the next plotUserLocation call.
        viewModel.clearSelectionEvent.observe(
            viewLifecycleOwner,
            Observer<Any> { zoomToDefaultLocation() })
        viewModel.currentStep.observe(
            viewLifecycleOwner,
            Observer<Step> { currentStep ->
                renderRadiusOptions(currentStep)
            })
        viewModel.permissionGrantedEvent.observe(
            viewLifecycleOwner,
            Observer<Any> { fetchCurrentLocation() })
        viewModel.latLng.observe(
            viewLifecycleOwner,
            Observer<LatLng> { currentLocation -> plotUserLocation(currentLocation) })
        viewModel.radiusEvent.observe(
            viewLifecycleOwner,
            Observer<Answer> { r -> drawRadiusCircle(r) })
        viewModel.getSelectedAnswerLiveData().observe(
            viewLifecycleOwner,
            Observer<Answer> { r ->
                setSearchText(r)
            })
        viewModel.locationEnabled.observe(
            viewLifecycleOwner,
            Observer<Boolean> { shouldRequestFocus ->
                focusSearchField(shouldRequestFocus)
            })
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Places, the fused location client and the Maps SDK are initialised here, before any view
        // exists; the view uses them later in setupMap and onViewCreated.
        context?.let { context ->
            Places.initialize(context, getString(R.string.google_maps_api_key))
            locationClient = LocationServices.getFusedLocationProviderClient(context)
            MapsInitializer.initialize(context)
        }
    }

    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<String>,
        grantResults: IntArray
    ) {
        when (requestCode) {
            123 -> {
                // Only the first entry is checked, since checkLocationPermission asks for just one
                // permission.
                if (permissions.isNotEmpty() && permissions[0] == Manifest.permission.ACCESS_FINE_LOCATION &&
                    grantResults[0] == PackageManager.PERMISSION_GRANTED
                ) {
                    viewModel.onLocationPermissionGranted()
                } else {
                    viewModel.onLocationPermissionDenied()
                }
            }
        }
    }

    /**
     * createLocationRequest and createLocationCallback run before observeViewModel, because a
     * LiveData that already holds a value can fire its observer at once and lead to
     * fetchCurrentLocation, which needs both.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        val talentActivityModel: TalentWizardViewModel? =
            this@TalentWizardStepLocationFragment.activity?.run {
                ViewModelProvider(this).get(TalentWizardViewModel::class.java)
            }
        viewModel.setWizardViewModel(talentActivityModel)

        createLocationRequest()
        createLocationCallback()

        /**
         * Set map.
         */
        setupMap()

        /**
         * Set up cities list. Get the RecyclerView and attach the adapter to it.
         */
        setupCitiesList()

        /**
         * Load the relevant option of the current step.
         */
        loadStep()

        /**
         * Set up events observers.
         */
        observeViewModel()

        /**
         * Close keyboard when clicking outside the input field.
         */
        UiUtils.attachHideKeyboardOnTouch(binding.rlTalentWizardStepLocationContainer, activity)

        /**
         * Attach an onFocusChangeListener to the search TextInput.
         */
        setupSearchFocusListener()

        /**
         * Set up the client for all the Places SDK transactions.
         */
        viewModel.setPlacesClient(context?.let { Places.createClient(it) })
    }

    override fun onDestroyView() {
        // Live updates asked for when no fix was cached stop with the view.
        locationCallback?.let { locationClient?.removeLocationUpdates(it) }
        // Clearing the map lets setupMap on the next view request a fresh map and zoom to the
        // default location again.
        map = null
        radiusCircle = null
        super.onDestroyView()
    }

    /**
     * Returns the layout that BaseFragment inflates for this step.
     */
    override fun getLayoutId(): Int = R.layout.talent_wizard_step_fragment_location
}
