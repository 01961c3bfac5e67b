/*
 * Ties a talent hash to answer lists keyed by int; serialization keeps only the hash.
 */
package com.velsazo.mijnstucommapp.models.talent

import android.util.SparseArray

import java.io.Serializable

data class Profile(
    val talentHash: String,
    @Transient val answers: SparseArray<List<Answer>>
) : Serializable
