/*
 * Exposes enrollment progress as LiveData through createLiveDataForced, passing noCache on.
 */
package com.velsazo.mijnstucommapp.repository

class EnrollmentProgressViewModel : BaseRepository() {

    fun getEnrollmentProgress(noCache: Boolean) = createLiveDataForced(studentCardApi.getEnrollmentProgress(), noCache)
}
