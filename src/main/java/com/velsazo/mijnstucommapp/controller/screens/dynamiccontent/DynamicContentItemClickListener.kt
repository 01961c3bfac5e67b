/*
 * Declares a single callback for reporting a clicked DynamicContentItem to a handler.
 */
package com.velsazo.mijnstucommapp.controller.screens.dynamiccontent

import com.velsazo.mijnstucommapp.models.content.DynamicContentItem

interface DynamicContentItemClickListener {
    fun onItemClicked(item: DynamicContentItem)
}
