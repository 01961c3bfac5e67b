/*
 * Exposes staff lists from studentCardApi as a new MutableLiveData of Resource for each call,
 * loaded through the inherited loadForced with the caller's forced flag.
 */
package com.velsazo.mijnstucommapp.repository

import androidx.lifecycle.MutableLiveData
import com.velsazo.mijnstucommapp.models.staffmembers.StaffMember
import com.velsazo.mijnstucommapp.resource.Resource

class StaffViewModel : BaseRepository() {
    fun cancelPendingRequests() {
        studentCardApi?.getAbsentStaffMembers()?.enqueue(NoOpCallback())
    }

    fun getStaffMembers(forced: Boolean): MutableLiveData<Resource<List<StaffMember?>?>?> {
        val data: MutableLiveData<Resource<List<StaffMember?>?>?> = MutableLiveData<Resource<List<StaffMember?>?>?>()
        loadForced(studentCardApi.getAbsentStaffMembers(), data, forced)

        return data
    }

    /**
     * Differs from getStaffMembers only in calling getStaffMembers() instead of
     * getAbsentStaffMembers() on the API.
     */
    fun getStaffMembersWithDetails(forced: Boolean): MutableLiveData<Resource<List<StaffMember?>?>?> {
        val data: MutableLiveData<Resource<List<StaffMember?>?>?> = MutableLiveData<Resource<List<StaffMember?>?>?>()
        loadForced(studentCardApi.getStaffMembers(), data, forced)

        return data
    }
}
