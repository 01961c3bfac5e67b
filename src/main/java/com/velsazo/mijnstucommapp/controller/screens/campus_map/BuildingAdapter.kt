/*
 * Feeds the building list into a RecyclerView. Each row inflates campus_map_overview_list_item,
 * gets the shared CampusMapViewModel, and is wrapped in a BuildingViewHolder that fills in the
 * building and its floors.
 */
package com.velsazo.mijnstucommapp.controller.screens.campus_map

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.lifecycle.LifecycleOwner
import androidx.recyclerview.widget.RecyclerView
import com.velsazo.mijnstucommapp.databinding.BaseCampusMapItemBinding
import com.velsazo.mijnstucommapp.models.campus_map.Building
import com.velsazo.mijntio.R

class BuildingAdapter(
    private val buildings: List<Building>?,
    private val viewModel: CampusMapViewModel,
    private val lifecycleOwner: LifecycleOwner
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {


    override fun getItemCount(): Int {
        // A null list reports zero items, so onBindViewHolder is never reached and its !! is never
        // applied to null.
        return buildings?.size ?: 0
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, i: Int) {
        val building = (buildings)!![i]
        (holder as BuildingViewHolder).bind(building)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val binding = DataBindingUtil.inflate<BaseCampusMapItemBinding>(
            LayoutInflater.from(parent.context),
            R.layout.campus_map_overview_list_item, parent, false
        )
        // The view model is set on the row binding once, at creation, so it carries over unchanged
        // when the holder is rebound to other buildings.
        binding.setVariable(58, viewModel)
        // The parent's inflater is passed on so the holder can inflate floor sub-rows on each
        // bind.
        return BuildingViewHolder(binding, viewModel, lifecycleOwner, LayoutInflater.from(parent.context))
    }

}
