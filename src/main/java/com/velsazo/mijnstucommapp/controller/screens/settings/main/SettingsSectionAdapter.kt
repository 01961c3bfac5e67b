/*
 * Feeds a RecyclerView with one settings section card per Module and keeps its own copy of the
 * module list. Every card holder gets the same view model and lifecycle owner. updateModules swaps
 * in a new list and redraws all cards.
 */
package com.velsazo.mijnstucommapp.controller.screens.settings.main

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.lifecycle.LifecycleOwner
import androidx.recyclerview.widget.RecyclerView
import com.velsazo.mijnstucommapp.databinding.SettingsSectionCardBinding
import com.velsazo.mijnstucommapp.models.config.Module

class SettingsSectionAdapter(
    private val viewModel: SettingsViewModel,
    private val lifecycleOwner: LifecycleOwner,
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    private val modules = mutableListOf<Module>()

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): RecyclerView.ViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        val binding = SettingsSectionCardBinding.inflate(inflater, parent, false)
        return SettingsItemViewHolder(binding, viewModel, lifecycleOwner)
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        (holder as SettingsItemViewHolder).bind(modules[position])
    }

    override fun getItemCount() = modules.size

    fun updateModules(modules: List<Module>) {
        // The elements are copied into the adapter's own list, so later changes to the caller's
        // list only show up after another call.
        this.modules.clear()
        this.modules.addAll(modules)
        notifyDataSetChanged()
    }
    
}
