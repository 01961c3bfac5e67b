/*
 * Passes the items of the first DynamicContent in each emitted list to the adapter; an empty
 * emission leaves the adapter's current items in place.
 */
package com.velsazo.mijnstucommapp.controller.screens.faq

import androidx.lifecycle.Observer
import com.velsazo.mijnstucommapp.models.content.DynamicContent

class FaqItemsObserver(private val adapter: FaqAdapter) : Observer<List<DynamicContent>> {

    override fun onChanged(list: List<DynamicContent>) {
        if (list.isNotEmpty())
            adapter.setItems(list.first().items)
    }
}
