package com.velsazo.mijnstucommapp.repository

import androidx.lifecycle.MutableLiveData
import app.network.callback.NetworkCallback
import app.network.callback.NetworkResponse
import com.velsazo.mijnstucommapp.resource.Resource
import com.velsazo.mijnstucommapp.models.news.News

/**
 * offset is per instance. loadMore advances it by one page of 10, and any other load resets it to
 * 0. The API is asked for the page index offset / 10.
 */
class NewsRepository : BaseRepository() {
    private var offset = 0

    /**
     * This requests the page at the current offset and ignores the response.
     */
    fun prefetchNews() {
        studentCardApi.getNews(offset / 10, 10).enqueue(NewsNoOpCallback<List<News>>())
    }

    fun loadNews(loadMore: Boolean, forceRefresh: Boolean): MutableLiveData<Resource<List<News>>> {
        if (loadMore) {
            offset += 10
        } else {
            offset = 0
        }

        val news = MutableLiveData<Resource<List<News>>>()

        loadForced(studentCardApi.getNews(offset / 10, 10), news, forceRefresh)

        return news
    }

    private class NewsNoOpCallback<T> : NetworkCallback<T> {
        override fun onResponse(response: NetworkResponse<T>) {
            // no-op
        }
    }
}
