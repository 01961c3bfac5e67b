/*
 * Loads attendance data and the attendance disclaimer content. Both pass forceUpdate to the
 * inherited loaders, and each call gets a fresh LiveData.
 */
package com.velsazo.mijnstucommapp.repository

import androidx.lifecycle.MutableLiveData
import com.velsazo.mijnstucommapp.models.attendance.Attendance
import com.velsazo.mijnstucommapp.models.content.Content
import com.velsazo.mijnstucommapp.resource.Resource

class AttendanceRepository : ContentViewModel() {

    fun getAttendance(forceUpdate: Boolean): MutableLiveData<Resource<Attendance>>{
        val result = MutableLiveData<Resource<Attendance>>()
        loadForced(studentCardApi.getAttendance(), result, forceUpdate)
        return result
    }

    fun getContent(forceUpdate: Boolean): MutableLiveData<Resource<Content>> {
        // Which disclaimer is fetched is decided by attendanceDisclaimerTypeId from the base
        // class.
        return fetchContent(attendanceDisclaimerTypeId, forceUpdate)
    }
}
