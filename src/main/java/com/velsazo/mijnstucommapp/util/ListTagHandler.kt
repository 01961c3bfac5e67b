package com.velsazo.mijnstucommapp.util

import android.text.Editable
import android.text.Html
import org.xml.sax.XMLReader

/**
 * Fügt für die maskierten Listen-Tags Aufzählungszeichen bzw. Nummern in den Text ein.
 */
class ListTagHandler : Html.TagHandler {
    // Art der aktuellen Liste (ungeordnet oder nummeriert)
    private var currentListType: String? = null

    // Listenreihenfolge verfolgen
    private var itemIndex = 1

    // Wechselt bei jedem Listenelement-Tag, sodass nur bei jedem zweiten Aufruf
    // (dem öffnenden Tag) etwas eingefügt wird
    private var isFirstItem = true

    /**
     * Merkt sich den Listentyp und fügt beim öffnenden Listenelement-Tag ein
     * Aufzählungszeichen oder die laufende Nummer ein.
     */
    override fun handleTag(
        opening: Boolean,
        tag: String,
        output: Editable,
        xmlReader: XMLReader
    ) {
        // The type is set on both opening and closing tags and is never cleared. A closed list's
        // type stays until the next list tag.
        if (tag == "HTML_TEXTVIEW_ESCAPED_UL_TAG")
            currentListType = "HTML_TEXTVIEW_ESCAPED_UL_TAG"
        else if (tag == "HTML_TEXTVIEW_ESCAPED_OL_TAG") {
            currentListType = "HTML_TEXTVIEW_ESCAPED_OL_TAG"
            if (opening) itemIndex = 1
        }
        // The opening flag is ignored. The toggle assumes every item tag arrives as an open/close
        // pair, or bullets land on closing tags.
        if (tag == "HTML_TEXTVIEW_ESCAPED_LI_TAG") {
            if (currentListType == "HTML_TEXTVIEW_ESCAPED_UL_TAG") {
                if (isFirstItem) {
                    output.append("\n\t" + '\u2022'.toString())
                    isFirstItem = false
                } else {
                    isFirstItem = true
                }
            } else {
                // Any type but unordered, including null before any list tag, is numbered.
                if (isFirstItem) {
                    // itemIndex restarts at 1 whenever an ordered list tag opens.
                    output.append("\n\t").append(itemIndex.toString()).append(". ")
                    itemIndex++
                    isFirstItem = false
                } else {
                    isFirstItem = true
                }
            }
        }
    }
}
