package com.velsazo.mijnstucommapp.controller.screens.contacts

import androidx.arch.core.util.Function
import com.velsazo.mijnstucommapp.models.contacts.Contact

/**
 * EmptyCheckMapper class which maps the contacts map to a boolean which is true if the map is empty.
 */
internal object EmptyCheckMapper : Function<Map<String, List<Contact>>, Boolean> {

    /**
     * True for a map with no keys or with only empty lists.
     */
    override fun apply(items: Map<String, List<Contact>>): Boolean = items.values.all { it.isEmpty() }
}
