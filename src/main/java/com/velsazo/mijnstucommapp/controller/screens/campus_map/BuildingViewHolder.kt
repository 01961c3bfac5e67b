/*
 * Renders one building row with a collapsible details section that holds one sub-row per floor.
 * bind collapses the row and rebuilds the floor views from scratch. The click action, set once in
 * init, toggles the divider and details visibility through the expanded flag.
 */
package com.velsazo.mijnstucommapp.controller.screens.campus_map

import android.view.LayoutInflater
import android.view.View
import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding
import androidx.lifecycle.LifecycleOwner
import androidx.recyclerview.widget.RecyclerView
import com.velsazo.mijnstucommapp.databinding.BaseCampusMapItemBinding
import com.velsazo.mijnstucommapp.models.campus_map.Building
import com.velsazo.mijntio.R

internal class BuildingViewHolder(
  private val binding: BaseCampusMapItemBinding,
  private val viewModel: CampusMapViewModel,
  private val lifecycleOwner: LifecycleOwner,
  private val layoutInflater: LayoutInflater
) : RecyclerView.ViewHolder(binding.root) {
  /**
   * Reset to false on every bind because RecyclerView reuses holders for other buildings.
   */
  private var expanded = false

  fun bind(building: Building?) {
    binding.setBuilding(building)
    expanded = false
    binding.divider.setVisibility(View.GONE)
    binding.detailsLayout.setVisibility(View.GONE)
    // Clears floor views left from the previously bound building, so recycled rows don't build up
    // extra floors.
    binding.detailsLayout.removeAllViews()

    building?.floors?.let {
      for (floor in it) {
        // Inflated without a parent and attached by hand below. Each floor binding receives the
        // floor, its building and the view model.
        val floorItemBinding = DataBindingUtil.inflate<ViewDataBinding>(
          layoutInflater,
          R.layout.campus_map_overview_sub_list_item, null, false
        )

        floorItemBinding.setVariable(14, floor)
        floorItemBinding.setVariable(4, building)
        floorItemBinding.setVariable(58, viewModel)

        binding.detailsLayout.addView(floorItemBinding.root)
      }
    }

    binding.setLifecycleOwner(lifecycleOwner)
    // Applies the new building at once, so a recycled row doesn't briefly show the previous
    // building.
    binding.executePendingBindings()
  }

  init {
    // Example: the row starts collapsed (expanded=false). The first tap shows the divider and
    // details and sets expanded=true. The second tap hides both again.
    binding.setAction(object : Runnable {
      override fun run() {
        binding.divider.setVisibility(if (expanded) View.GONE else View.VISIBLE)
        binding.detailsLayout.setVisibility(if (!expanded) View.VISIBLE else View.GONE)
        expanded = !expanded
      }
    })
    binding.setViewModel(viewModel)
  }

}
