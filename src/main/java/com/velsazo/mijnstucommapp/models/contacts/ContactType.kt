/*
 * Pair of nullable name and value strings, listed in Contact.contactTypes.
 */
package com.velsazo.mijnstucommapp.models.contacts

data class ContactType(
    val name: String?,
    val value: String?
)
