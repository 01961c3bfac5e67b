/*
 * Holds one data-binding row. Each variable it sets is followed by executePendingBindings, so the
 * view shows the new value right away instead of on the next frame.
 */
package com.velsazo.mijnstucommapp.basescreen

import androidx.databinding.ViewDataBinding
import androidx.recyclerview.widget.RecyclerView

class BindingViewHolder(private val binding: ViewDataBinding) :
    RecyclerView.ViewHolder(binding.root) {

    fun bindItem(item: Any?) {
        // data binding variable id of the bound item
        bindVariable(23, item)
    }

    fun bindVariable(id: Int, value: Any?) {
        binding.setVariable(id, value)
        binding.executePendingBindings()
    }
}
