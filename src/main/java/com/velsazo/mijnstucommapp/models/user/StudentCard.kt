/*
 * Holds one student's card details, all nullable and Java-serializable. Gson annotations map JSON
 * keys that differ from property names.
 */
package com.velsazo.mijnstucommapp.models.user

import com.google.gson.annotations.SerializedName
import java.io.Serializable

data class StudentCard(
    val givenName: String?,
    val surname: String?,
    val collegeYear: String?,
    val dateOfBirth: String?,
    @SerializedName("studentnumber") val studentNumber: String?,
    val address: String?,
    val postcode: String?,
    val residence: String?,
    val telephoneNumber: String?,
    val emailAddress: String?,
    val studyProgramme: ArrayList<StudentCardStudyProgram>?,
    val photo: StudentCardPhoto?,
    @SerializedName("barcode") val studentBarcode: Barcode?,
    val internship: StudentCardInternship?
):Serializable
