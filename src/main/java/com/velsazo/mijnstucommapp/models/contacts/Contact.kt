/*
 * Serializable contact record; title defaults to empty and type to "department" when omitted.
 */
package com.velsazo.mijnstucommapp.models.contacts

import java.io.Serializable

data class Contact(
    val name: String,
    val title: String = "",
    val type: String = "department",
    val abbreviation: String?,
    val photo: String?,
    val contactTypes: List<ContactType>?
) : Serializable
