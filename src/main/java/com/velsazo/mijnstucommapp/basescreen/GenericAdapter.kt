/*
 * Binds a list of items to RecyclerView rows through data binding, using one layout for every row.
 * The viewType given to the constructor is a layout resource id: getItemViewType returns it for
 * every position, and onCreateViewHolder inflates it. On each bind the item is set first, then
 * every extra variable stored through setExtraVariable.
 */
package com.velsazo.mijnstucommapp.basescreen

import android.util.SparseArray
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding
import androidx.recyclerview.widget.RecyclerView

class GenericAdapter<T>(private val viewType: Int) : RecyclerView.Adapter<BindingViewHolder>() {


    private val items: MutableList<T> = ArrayList()
    /**
     * Keyed by binding variable id; putting an existing id replaces its value. With no notify
     * call, changes reach only rows bound afterwards.
     */
    private val extraVariables = SparseArray<Any?>()

    private fun getItem(position: Int): T {
        return items[position]
    }

    fun setExtraVariable(variableId: Int, value: Any) {
        extraVariables.put(variableId, value)
    }

    override fun onBindViewHolder(holder: BindingViewHolder, position: Int) {
        holder.bindItem(getItem(position))

        val extraVariablesCount = extraVariables.size()

        for (i in 0 until extraVariablesCount) {
            holder.bindVariable(extraVariables.keyAt(i), extraVariables.valueAt(i))
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BindingViewHolder {
        val layoutInflater = LayoutInflater.from(parent.context)
        val binding = DataBindingUtil.inflate<ViewDataBinding>(layoutInflater, viewType, parent, false)

        return BindingViewHolder(binding)
    }

    override fun getItemCount(): Int {
        return items.size
    }


    override fun getItemViewType(position: Int): Int {
        return viewType
    }

    /**
     * A null list is ignored and the old items stay. Otherwise the contents are copied, so later
     * changes to the caller's list stay hidden until setItems runs again.
     */
    fun setItems(data: List<T>?) {
        if (null == data) {
            return
        }

        items.clear()
        items.addAll(data)

        notifyDataSetChanged()
    }
}
