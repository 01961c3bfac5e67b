/*
 * Serializable entry with a title, a type string and nullable content and link; the companion
 * object holds the known type strings.
 */
package com.velsazo.mijnstucommapp.models.content

import java.io.Serializable

data class DynamicContentItem(
    val title: String,
    val content: String?,
    val type: String,
    val link: String?
) : Serializable {
    /**
     * Known values for type; the constructor does not check type against them.
     */
    companion object {
        const val TEXT = "text"
        const val IMAGE = "image"
        const val ADDRESS = "address"
        const val PHONE = "phone"
        const val MAIL = "mailto"
        const val URL = "url"
        const val WHATSAPP = "whatsapp_button"
        const val PAGE = "page"
        const val HEADING = "heading"
        const val SUBHEADING = "subheading"
    }
}
