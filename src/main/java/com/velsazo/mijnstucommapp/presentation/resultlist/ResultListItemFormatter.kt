/*
 * Gives implementers of ResultListItemSource the interface's default method bodies, so their
 * overrides can hand calls on to them. Defaults answers with the interface's own bodies alone,
 * while SourceDefaults wraps one source so that the default title is built from that source's
 * overridden subtitles.
 */
package com.velsazo.mijnstucommapp.presentation.resultlist

import com.velsazo.mijnstucommapp.config.ConfigProviderResults
import com.velsazo.mijnstucommapp.models.results.Result

/**
 * The default bodies of [ResultListItemSource], for implementers that override its methods and
 * hand them on to these.
 */
object ResultListItemFormatter {

    /**
     * Overrides nothing, so each call on it runs the interface's default body.
     */
    private object Defaults : ResultListItemSource

    /**
     * The default title, built on the subtitles of [source].
     */
    private class SourceDefaults(private val source: ResultListItemSource) : ResultListItemSource {
        /**
         * Only getSubtitle is forwarded, so getTitle keeps its default body while its subtitle
         * calls reach the implementer's own override.
         */
        override fun getSubtitle(index: Int, result: Result?, results: ConfigProviderResults?): String =
            source.getSubtitle(index, result, results)
    }

    /**
     * A new wrapper is made for each call, so no state is carried from one item to the next.
     */
    fun formatListItem(source: ResultListItemSource, result: Result?, config: ConfigProviderResults?): String =
        SourceDefaults(source).getTitle(result, config)

    fun hasSubtitle(source: ResultListItemSource, index: Int, config: ConfigProviderResults?): Boolean =
        Defaults.hasSubtitle(index, config)

    fun getSubtitle(source: ResultListItemSource, index: Int, result: Result?, config: ConfigProviderResults?): String =
        Defaults.getSubtitle(index, result, config)

    fun formatMark(source: ResultListItemSource, mark: String?, config: ConfigProviderResults?): String? =
        Defaults.formatMark(mark, config)

    fun getMarkColor(source: ResultListItemSource, mark: String?, config: ConfigProviderResults?): Int =
        Defaults.getMarkColor(mark, config)
}
