/*
 * Loads study results into LiveData through loadForced, and offers a prefetch that ignores its
 * response.
 */
package com.velsazo.mijnstucommapp.repository

import androidx.lifecycle.MutableLiveData
import app.network.callback.NetworkCallback
import app.network.callback.NetworkResponse
import com.velsazo.mijnstucommapp.resource.Resource
import com.velsazo.mijnstucommapp.models.results.Result

class ResultRepository : BaseRepository() {

    fun prefetchResults() {
        // Prefetch passes the empty string straight through, while getResults turns it into null.
        studentCardApi?.getStudyResults("")?.enqueue(ResultNoOpCallback<List<Result>>())
    }

    fun getResults(
        type: String,
        forceRefresh: Boolean
    ): MutableLiveData<Resource<List<Result>>> {
        val data = MutableLiveData<Resource<List<Result>>>()

        // An empty type becomes null, so "" and a missing year reach getStudyResults the same way;
        // any other string, such as "2023", is passed unchanged.
        val year = if(type.equals("")) null else type

        loadForced(studentCardApi?.getStudyResults(year), data, forceRefresh)

        return data
    }

    private class ResultNoOpCallback<T> : NetworkCallback<T> {
        override fun onResponse(response: NetworkResponse<T>) {
            // no-op
        }
    }
}
