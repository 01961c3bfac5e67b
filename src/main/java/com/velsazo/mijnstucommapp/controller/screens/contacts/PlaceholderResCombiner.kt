package com.velsazo.mijnstucommapp.controller.screens.contacts

import com.velsazo.mijnstucommapp.models.contacts.Contact
import com.velsazo.mijntio.R
import java9.util.function.BiFunction

/**
 * PlaceholderResCombiner object which maps a list and a boolean to a string resource id.
 * This is used to show different strings based on which ones of the inputs is true or false.
 */
internal object PlaceholderResCombiner : BiFunction<Map<String, List<Contact>>?, Boolean?, Int> {

    /**
     * b must not be null, because !! throws. The no-internet string is chosen only when b is false
     * and there are no contacts; every other case gets the no-data string.
     */
    override fun apply(items: Map<String, List<Contact>>?, b: Boolean?): Int =
        if (!b!! && (items.isNullOrEmpty() || items.values.all { it.isEmpty() })) {
            R.string.fragment_my_contacts_placeholder_no_internet
        } else {
            R.string.fragment_my_contacts_placeholder_no_data_found
        }
}
