/*
 * Wraps a nullable mutable list of library cards that callers can edit in place.
 */
package com.velsazo.mijnstucommapp.models.user

import java.io.Serializable

data class LibraryCards(
    var libraryCards: MutableList<LibraryCard>?
):Serializable
