/*
 * Runs the interface's own bodies of eight TimetableEventRules rules for a given implementer, even
 * where that implementer overrides them. Each public function wraps the implementer in a new
 * Defaults and calls the matching rule on it. Defaults forwards every member to the implementer
 * except these eight, which it routes to the interface's bodies.
 */
package com.velsazo.mijnstucommapp.controller.screens.timetable_new

import com.velsazo.mijnstucommapp.models.timetable.TimetableEvent

/**
 * TimetableEventRules' own rules for implementers that override a rule only to keep it (what Kotlin's
 * TimetableEventRules.DefaultImpls holds): each function runs the interface's rule for the given implementer.
 */
object TimetableEventHelper {

    /**
     * formatText reaches formatDate. A null date is passed on as it is, so what comes back is up
     * to the interface's body.
     */
    @JvmStatic
    fun formatText(rules: TimetableEventRules, date: String?): String = Defaults(rules).formatDate(date)

    /**
     * Each call builds a fresh Defaults, so nothing is kept between calls.
     */
    @JvmStatic
    fun isPastStart(rules: TimetableEventRules, event: TimetableEvent?): Boolean = Defaults(rules).isPastStart(event)

    @JvmStatic
    fun describeEvent(rules: TimetableEventRules, event: TimetableEvent?): String = Defaults(rules).describeEvent(event)

    @JvmStatic
    fun isHighlighted(rules: TimetableEventRules, event: TimetableEvent?): Boolean = Defaults(rules).isHighlighted(event)

    @JvmStatic
    fun isExam(rules: TimetableEventRules, event: TimetableEvent?): Boolean = Defaults(rules).isExam(event)

    @JvmStatic
    fun isConference(rules: TimetableEventRules, event: TimetableEvent?): Boolean = Defaults(rules).isConference(event)

    @JvmStatic
    fun isGeneralActivity(rules: TimetableEventRules, event: TimetableEvent?): Boolean =
        Defaults(rules).isGeneralActivity(event)

    @JvmStatic
    fun hasNotes(rules: TimetableEventRules, event: TimetableEvent?): Boolean = Defaults(rules).hasNotes(event)

    /** The implementer with the interface's rules in place of its overrides. */
    private class Defaults(rules: TimetableEventRules) : TimetableEventRules by rules {
        // These overrides sit on Defaults, so a default body that calls another of the eight
        // reaches the interface's version too. Any member not overridden here still goes to the
        // implementer.
        override fun formatDate(date: String?) = super<TimetableEventRules>.formatDate(date)
        override fun isPastStart(event: TimetableEvent?) = super<TimetableEventRules>.isPastStart(event)
        override fun describeEvent(event: TimetableEvent?) = super<TimetableEventRules>.describeEvent(event)
        override fun isHighlighted(event: TimetableEvent?) = super<TimetableEventRules>.isHighlighted(event)
        override fun isExam(event: TimetableEvent?) = super<TimetableEventRules>.isExam(event)
        override fun isConference(event: TimetableEvent?) = super<TimetableEventRules>.isConference(event)
        override fun isGeneralActivity(event: TimetableEvent?) = super<TimetableEventRules>.isGeneralActivity(event)
        override fun hasNotes(event: TimetableEvent?) = super<TimetableEventRules>.hasNotes(event)
    }
}
