package com.velsazo.mijnstucommapp.controller.screens.contacts

import com.velsazo.mijnstucommapp.models.contacts.Contact

/**
 * ContactWrapper class which is an overarching model for all adapter items.
 */

data class ContactWrapper(
    val contact: Contact? = null,
    val viewType: Int = 0
)
