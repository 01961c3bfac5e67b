/*
 * Shows one building's floor map as a PDF, plus a dropdown for choosing a floor. It shares
 * CampusMapViewModel with the activity, reads the building from the BUILDING argument, and fills a
 * DropdownDialog with that building's floors. It then observes the view model: a floor-selection
 * event opens the dialog at the given index, any floor index change dismisses it, and each new
 * floor image path reloads the PDF view.
 */
package com.velsazo.mijnstucommapp.controller.screens.campus_map

import android.os.Bundle
import android.view.View
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import com.velsazo.mijnstucommapp.basescreen.BaseFragment
import com.velsazo.mijnstucommapp.databinding.CampusMapBinding
import com.velsazo.mijnstucommapp.models.campus_map.Building
import com.velsazo.mijnstucommapp.models.campus_map.Floor
import com.velsazo.mijnstucommapp.util.ThemeUtils
import com.velsazo.mijnstucommapp.views.DropdownDialog
import com.velsazo.mijntio.R

class CampusMapDetailFragment : BaseFragment<CampusMapBinding, CampusMapViewModel>() {
    override fun getLayoutId(): Int {
        return R.layout.campus_map_detail_fragment
    }

    override fun createViewModelProvider(): ViewModelProvider? {
        // Scoped to the activity, so this screen sees the building and floor index that
        // openBuilding set from the overview screen. getActivity()!! throws if the fragment is
        // detached.
        return ViewModelProvider(getActivity()!!)
    }

    private var floorDialog: DropdownDialog<Floor>? = null
    private var building: Building? = null


    private fun loadBuildingArgument() {
        // Reads the key that CampusMapViewModel.openBuilding passes. The value is null when the
        // argument is missing.
        building = arguments?.getSerializable("BUILDING") as Building?
    }


    private fun openDropdownDialog(integer: Int?) {
        if (integer == null) {
            return
        }

        // Preselects the index from the event before showing the dialog.
        integer.let { floorDialog?.setSelectedIndex(it) }
        floorDialog?.show()
    }


    private fun loadMapPdf(s: String?) {

        if (s == null) {
            return
        }

        // Releases the currently loaded document before loading the new asset, so switching floors
        // replaces the map.
        binding.pdfView.recycle()
        binding.pdfView.setMaxZoom(10f)
        // The path is opened as an app asset, and night mode follows the current dark-mode
        // setting.
        binding.pdfView.fromAsset(s)
                .nightMode(ThemeUtils.isDarkModeActive())
                .load()

    }

    override fun onDestroy() {
        super.onDestroy()
        binding.pdfView.recycle()
    }

    private fun observeViewModel() {

        viewModel.floorSelection.observe(
                viewLifecycleOwner,
                Observer(this::openDropdownDialog))
        // Any floor index change, such as a pick that reaches selectFloor, closes the dropdown.
        viewModel.floorIndex1.observe(
                viewLifecycleOwner,
                object : Observer<Int?> {
                    override fun onChanged(integer: Int?) {
                        floorDialog?.dismiss()
                    }
                }
        )

        viewModel.floorImageLiveData.observe(
                viewLifecycleOwner,
                object : Observer<String?> {
                    override fun onChanged(s: String?) {
                        loadMapPdf(s)
                    }
                }
        )

    }

    private var viewCache: HashMap<*,*>? = null

    fun clearViewCache(){
        viewCache?.clear()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        clearViewCache()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Order matters here. The building must be loaded before the dialog is set up with its
        // floors, and the dialog must exist before the observers that call floorDialog are
        // registered.
        loadBuildingArgument()
        floorDialog = DropdownDialog(context)
        floorDialog?.setup(
                building?.floors,
                R.layout.campus_map_floors_dropdown_dialog_list_item,
                viewModel)
        observeViewModel()

    }
}
