/*
 * Holds an internship's company, contact email, phone and residence, all nullable.
 */
package com.velsazo.mijnstucommapp.models.user

import java.io.Serializable

data class StudentCardInternship(
    val company: String?,
    val emailAddress: String?,
    val telephoneNumber: String?,
    val residence: String?
):Serializable
