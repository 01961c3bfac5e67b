package com.velsazo.mijnstucommapp.views

import android.app.Dialog
import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import android.view.Window
import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding
import androidx.lifecycle.LiveData
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.velsazo.mijnstucommapp.basescreen.BindingViewHolder

/**
 * Dialog listing items, one of them marked as selected. Each row is inflated from the item layout
 * and bound with the item, whether it is the selected one, and the listener (the screen's view
 * model), which the row calls when it is clicked. The dialog does not close itself: the screen
 * dismisses it when the listener reports the new selection.
 */
class DropdownDialog<T>(context: Context?) : Dialog(context!!) {

    private val list = RecyclerView(getContext())
    private val adapter = ItemAdapter()
    private var items: List<T> = emptyList()
    private var itemResId = 0
    private var listener: Any? = null
    private var selectedIndex = -1
    private var source: LiveData<out List<T>?>? = null

    init {
        requestWindowFeature(Window.FEATURE_NO_TITLE)
        list.layoutManager = LinearLayoutManager(getContext())
        list.adapter = adapter
        setContentView(list)
    }

    fun setup(items: List<T>?, itemResId: Int, listener: Any?) {
        this.itemResId = itemResId
        this.listener = listener
        source = null
        setItems(items)
    }

    /**
     * The items are read again from the live data each time the dialog is shown.
     */
    fun setup(items: LiveData<out List<T>?>, itemResId: Int, listener: Any?) {
        setup(items.value, itemResId, listener)
        source = items
    }

    /**
     * Null shows an empty list.
     */
    fun setItems(items: List<T>?) {
        this.items = items ?: emptyList()
        adapter.notifyDataSetChanged()
    }

    /**
     * Null or an index outside the list marks no row.
     */
    fun setSelectedIndex(index: Int?) {
        selectedIndex = index ?: -1
        adapter.notifyDataSetChanged()
        if (selectedIndex in items.indices) {
            list.scrollToPosition(selectedIndex)
        }
    }

    override fun show() {
        source?.let { setItems(it.value) }
        super.show()
        // The window gets its size once shown; the list takes the full width.
        window?.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
    }

    private inner class ItemAdapter : RecyclerView.Adapter<BindingViewHolder>() {

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BindingViewHolder {
            val binding = DataBindingUtil.inflate<ViewDataBinding>(
                LayoutInflater.from(parent.context), itemResId, parent, false
            )
            return BindingViewHolder(binding)
        }

        override fun onBindViewHolder(holder: BindingViewHolder, position: Int) {
            // data binding variable ids: 23 the item, 43 whether the row is selected, 58 the view
            // model; all are set before the row binds, as its texts may need item and view model
            val binding = DataBindingUtil.getBinding<ViewDataBinding>(holder.itemView)!!
            binding.setVariable(23, items[position])
            binding.setVariable(43, position == selectedIndex)
            binding.setVariable(58, listener)
            binding.executePendingBindings()
        }

        override fun getItemCount(): Int = items.size
    }
}
