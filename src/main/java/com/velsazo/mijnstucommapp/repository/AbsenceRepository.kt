/*
 * Builds the two absence requests for the student card API. Each call is handed to the base class
 * to run once, and callers observe the returned LiveData for the outcome.
 */
package com.velsazo.mijnstucommapp.repository

import androidx.lifecycle.MutableLiveData
import com.google.gson.JsonObject
import com.velsazo.mijnstucommapp.models.absence.AbsenceReport
import com.velsazo.mijnstucommapp.resource.Resource
import com.velsazo.mijnstucommapp.util.ResourceUtils
import com.velsazo.mijntio.R
import org.joda.time.DateTime
import org.joda.time.DateTimeZone
import org.joda.time.format.DateTimeFormat

class AbsenceRepository : BaseRepository() {

    fun getAbsenceReports(): MutableLiveData<Resource<List<AbsenceReport>>> {
        // The date is taken in UTC, not in the device's time zone. So on a device ahead of UTC,
        // shortly after local midnight the previous day's date is sent.
        val formatter = DateTimeFormat.forPattern("yyyy-MM-dd")
        val dateString = formatter.print(DateTime.now(DateTimeZone.UTC))

        val call = studentCardApi.getAbsenceReports(dateString)
        return createLiveDataOnce(call)
    }

    fun reportAbsence(): MutableLiveData<Resource<Void>> {
        val result = MutableLiveData<Resource<Void>>()
        val description = JsonObject()
        description.addProperty("description", ResourceUtils.getString2(R.string.absence_api_description))
        loadOnce(studentCardApi.reportAbsence(description), result)
        return result
    }

}
