package com.velsazo.mijnstucommapp.controller.screens.contacts

import androidx.lifecycle.Observer
import com.velsazo.mijnstucommapp.models.contacts.Contact

/**
 * ContactsChangeObserver class which observes changes to the list of contacts and propagates them to the adapter.
 */
internal class ContactsChangeObserver(private val adapter: ContactsAdapter) : Observer<Map<String, List<Contact>>> {
    override fun onChanged(contactList: Map<String, List<Contact>>) {
        // Each emission replaces the adapter's whole item list; old and new contacts are not
        // diffed.
        adapter.updateContacts(contactList)
    }
}
