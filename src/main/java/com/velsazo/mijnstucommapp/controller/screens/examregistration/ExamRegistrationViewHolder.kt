/*
 * Shows one exam registration row through data binding. The view model is set once when the holder
 * is created, because holders are reused. bind swaps in the registration and runs the pending
 * bindings at once, so a recycled row shows the new data before it is drawn. It then sets the
 * lifecycle owner so LiveData expressions in the layout keep updating.
 */
package com.velsazo.mijnstucommapp.controller.screens.examregistration

import androidx.lifecycle.LifecycleOwner
import androidx.recyclerview.widget.RecyclerView
import com.velsazo.mijnstucommapp.databinding.ExamRegistrationListItemOverviewBinding
import com.velsazo.mijnstucommapp.models.examregistration.ExamRegistration

internal class ExamRegistrationViewHolder(private val binding: ExamRegistrationListItemOverviewBinding,
                                          viewModel: ExamRegistrationViewModel, private val viewLifecycleOwner: LifecycleOwner) : RecyclerView.ViewHolder(binding.root) {

    init {
        binding.viewModel = viewModel
    }

    fun bind(registration: ExamRegistration) {
        binding.registration = registration
        binding.executePendingBindings()
        binding.setLifecycleOwner(viewLifecycleOwner)
    }
}
