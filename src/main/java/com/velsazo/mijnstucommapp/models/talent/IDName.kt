/*
 * Pairs an integer id with an optional name.
 */
package com.velsazo.mijnstucommapp.models.talent

import java.io.Serializable

data class IDName(
    var id: Int = 0,
    var name: String? = null
): Serializable {
    /**
     * Copies an Answer's id and title; an answer whose id is null throws NullPointerException
     * here.
     */
    constructor(answer: Answer) : this(answer.id!!, answer.title)
}
