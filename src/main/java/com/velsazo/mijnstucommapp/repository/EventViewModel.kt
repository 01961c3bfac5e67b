/*
 * Pages through events ten at a time. The offset field persists between calls, so getEvents moves
 * it and loadNextPage requests the page at the current offset. getEvents publishes its result
 * through loadForced, while loadNextPage enqueues the same request with a callback that ignores
 * the response.
 */
package com.velsazo.mijnstucommapp.repository

import androidx.lifecycle.MutableLiveData
import app.network.callback.NetworkCallback
import app.network.callback.NetworkResponse
import com.velsazo.mijnstucommapp.resource.Resource
import com.velsazo.mijnstucommapp.models.event.Event

class EventViewModel : BaseRepository() {

    private class EmptyEventCallback<T> : NetworkCallback<ArrayList<Event>> {

        override fun onResponse(response: NetworkResponse<ArrayList<Event>>) {
        }

        companion object {
            val INSTANCE = EmptyEventCallback<Any?>()
        }
    }

    private var offset = 0

    fun getEvents(nextPage: Boolean, noCache: Boolean): MutableLiveData<Resource<ArrayList<Event>>> {
        // With LIMIT 10, consecutive next-page calls request offsets 10, 20, 30 (page indexes 1, 2,
        // 3). A call with nextPage false resets the offset to 0.
        offset = if (nextPage) (offset + LIMIT) else 0

        val liveData = MutableLiveData<Resource<ArrayList<Event>>>()

        // The API takes a page index, not an offset, so offset 20 with LIMIT 10 asks for page 2.
        val call = studentCardApi?.getEvents(offset / LIMIT, LIMIT)
        loadForced(call, liveData, noCache)

        return liveData
    }

    fun loadNextPage() {
        // loadNextPage leaves offset unchanged, so it requests the page that getEvents last asked
        // for; with a null studentCardApi nothing is enqueued.
        studentCardApi?.getEvents(offset / LIMIT, LIMIT)?.enqueue(EmptyEventCallback.INSTANCE)
    }

    companion object {
        private const val LIMIT = 10
    }
}
