/*
 * Groups the student card, library cards and an integer status code, all nullable.
 */
package com.velsazo.mijnstucommapp.models.user

data class Cards(
    var studentCard: StudentCard?,
    var libraryCards: LibraryCards?,
    var statusCode: Int?
)
