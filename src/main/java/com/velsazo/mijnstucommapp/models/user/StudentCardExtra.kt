/*
 * Holds a title and its value, both nullable strings, Java-serializable.
 */
package com.velsazo.mijnstucommapp.models.user

import java.io.Serializable

data class StudentCardExtra(
    val title: String?,
    val value: String?
):Serializable
