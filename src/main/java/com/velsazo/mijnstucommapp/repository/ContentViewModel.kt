/*
 * Fetches one content item by id into a LiveData, handing the API call and the caller's noCache
 * flag to loadForced. The companion reads the content type ids from integer resources once, when
 * it is first used.
 */
package com.velsazo.mijnstucommapp.repository

import androidx.lifecycle.MutableLiveData
import com.velsazo.mijnstucommapp.resource.Resource
import com.velsazo.mijnstucommapp.models.content.Content
import com.velsazo.mijnstucommapp.util.ResourceUtils
import com.velsazo.mijntio.R

open class ContentViewModel : BaseRepository() {

  companion object {
    val disclaimerTypeId = ResourceUtils.getInteger2(R.integer.terra_type_content_disclaimer)
    val privacyTypeId = ResourceUtils.getInteger2(R.integer.terra_type_content_privacy)
    @JvmField
    val studyProgressDisclaimerTypeId = ResourceUtils.getInteger2(R.integer.terra_type_content_study_progress_disclaimer)
    @JvmField
    val attendanceDisclaimerTypeId = ResourceUtils.getInteger2(R.integer.terra_type_content_attendance_disclaimer)
  }
  fun fetchContent(contentId: Int, noCache: Boolean): MutableLiveData<Resource<Content>> {
    val liveData = MutableLiveData<Resource<Content>>()

    val call = userApi.getContent(contentId)

    loadForced(call, liveData, noCache)

    return liveData
  }
}
