/*
 * Holds the news list for the overview and detail screens, fills it from NewsRepository and turns
 * taps into navigation. The constructor starts the first load, and each repository result goes
 * through handleResult. That method replaces the list on a first load or refresh and appends on
 * loadMore. isLoadingMore and endReached decide whether another page may be requested. viewState
 * derives the error view from newsItems and connectivity. Detail navigation looks an item up by id
 * in the loaded list, so an id that is not loaded yet does nothing.
 */
package com.velsazo.mijnstucommapp.controller.screens.news

import android.graphics.Color
import androidx.annotation.ColorRes
import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.Observer
import com.velsazo.mijnstucommapp.config.ConfigProviderNews
import com.velsazo.mijnstucommapp.basescreen.BaseViewModel
import com.velsazo.mijnstucommapp.livedata.LiveDataCombiner
import com.velsazo.mijnstucommapp.models.news.News
import com.velsazo.mijnstucommapp.resource.Resource
import com.velsazo.mijnstucommapp.resource.ResourceStatus
import com.velsazo.mijnstucommapp.resource.SingleEventLiveData
import com.velsazo.mijnstucommapp.repository.NewsRepository
import com.velsazo.mijntio.R
import java.util.Optional

class NewsViewModel : BaseViewModel(), NewsOverviewOptions {

    private val newsRepository = NewsRepository()
    val configProvider = ConfigProviderNews()
    /**
     * Current news list; every source added by loadNews writes here, and viewState and
     * findNewsById read it.
     */
    val newsItems = MediatorLiveData<List<News>>()
    /**
     * Delivers the selected item to observers such as NewsDetailFragment, whose NewsTitleObserver
     * shares its title and subtitle.
     */
    val newsSelected = SingleEventLiveData<News>()
    /**
     * True from loadMore until a result with data or an error arrives; it blocks overlapping page
     * requests.
     */
    private var isLoadingMore = false
    /**
     * Set when a page returns fewer than 10 items; only onRefresh clears it.
     */
    private var endReached = false

    /**
     * Registered with observeForever in init and removed in onCleared, so it needs no lifecycle
     * owner.
     */
    private val newsObserver = Observer<List<News>?> { news ->
        lastBlocked.value = !news.isNullOrEmpty()
    }

    init {
        newsItems.observeForever(newsObserver)
        // The first load replaces rather than appends, since nothing is loaded yet.
        loadNews(false)
    }

    override fun shouldShowOverviewImages(configProviderNews: ConfigProviderNews): Boolean {
        return NewsOverviewResolver.resolveOverviewImages(this, configProviderNews)
    }

    override fun shouldShowSubtitle(configProviderNews: ConfigProviderNews): Boolean {
        return NewsOverviewResolver.resolveSubtitleInOverview(this, configProviderNews)
    }

    /**
     * shouldAppend selects append or replace in handleResult; forceReload goes to the repository,
     * and only onRefresh sets it.
     */
    private fun loadNews(shouldAppend: Boolean, forceReload: Boolean = false) {
        isBusy.value = true
        // Every call adds one more source to newsItems. isBusy stays true only while that
        // resource is LOADING.
        newsItems.addSource(newsRepository.loadNews(shouldAppend, forceReload)) { call ->

            isBusy.value = call.status == ResourceStatus.LOADING
            if (call.hasData()) {
                handleResult(shouldAppend, call)
            }
            // An error only clears isLoadingMore, so a later loadMore can retry. endReached stays as
            // it was.
            if (call.hasError()) {
                isLoadingMore = false
            }
        }
    }

    private fun handleResult(shouldAppend: Boolean, call: Resource<List<News>>) {
        val requestSize = call.data!!.size
        // A page shorter than 10 items is taken as the last one: 7 items sets endReached, while 10
        // leaves it false so loadMore may ask again.
        if (requestSize < 10) {
            endReached = true
        }
        // sort on newest first
        val sorted = call.data!!.sortedWith<News>(NewsByDateComparator())
        val currentItems = newsItems.value
        // Appending needs an existing list; with no list yet, even a loadMore result replaces. The
        // copy gives observers a new list instance instead of changing the one they hold.
        if (currentItems != null && shouldAppend) {
            val newList = ArrayList(currentItems)
            newList.addAll(call.data!!)
            newsItems.value = newList
        } else {
            // First loads and refreshes land here and replace the whole list with the newest-first
            // copy.
            newsItems.value = ArrayList(sorted)
        }
        // Reset after each result with data, so the next loadMore can request another page.
        isLoadingMore = false
    }

    val viewState: LiveData<ErrorType> get() {
        fun getViewState(news: List<News>?): ErrorType {
            // Order matters. An empty list while offline shows NO_INTERNET, any items hide the
            // error view, and everything else is NO_DATA.
            return when {
                isNotConnected && news.isNullOrEmpty() -> ErrorType.NO_INTERNET
                !news.isNullOrEmpty() -> ErrorType.DONT_SHOW
                else -> ErrorType.NO_DATA
            }
        }

        // Recomputed whenever newsItems or isConnected emits. The connection state is read through
        // isNotConnected(), not from the second value.
        return LiveDataCombiner.combine(newsItems, isConnected) { news, _ ->
            return@combine getViewState(news)
        }
    }

    override fun onConnectionRestored() {
        loadNews(false)
    }

    override fun onRefresh() {
        isLoading.value = true
        // Clearing endReached lets loadMore page again after the list is reloaded from scratch.
        endReached = false
        loadNews(false, true)
    }

    fun selectNews(news: News?) {
        newsSelected.value = news
    }

    fun handleNewsIdArgument(isNewsIdGiven: Boolean, newsId: Int) {
        // -1 means no id, so navigation needs both the flag and a real id, and then only if that
        // id is already in newsItems.
        if (isNewsIdGiven && newsId != -1) {
            navigateToNewsDetail(newsId)
        }
    }

    private fun navigateToNewsDetail(newsId: Int) {
        findNewsById(newsId).ifPresent { news ->
            navigateToScreen(R.id.action_News_to_NewsDetail, false, "news", news)
        }
    }

    /**
     * Linear scan of the loaded list. It returns empty when newsItems has no value or nothing
     * matches, and for duplicate ids the first match wins.
     */
    private fun findNewsById(id: Int): Optional<News> {
        newsItems.value?.let {
            for (news in it) {
                if (news.id == id) {
                    return Optional.of(news)
                }
            }
        }
        return Optional.empty()
    }

    fun onNewsClicked(newsItem: News) {
        navigateToNewsDetail(newsItem.id)
    }

    fun onImageClicked(news: News) {
        // Items without an image url do not open the fullscreen viewer.
        if (!news.imageUrl.isNullOrEmpty()) {
            navigateToScreen(R.id.action_NewsDetail_to_FullscreenImage, false, "image_url", news.imageUrl)
        }
    }

    fun loadMore() {
        // Together these guards keep at most one append request running and stop requests after
        // the last page.
        if (endReached) return
        if (!isLoadingMore) {
            isLoadingMore = true
            loadNews(true, false)
        }
    }

    override fun onCleared() {
        super.onCleared()
        newsItems.removeObserver(newsObserver)
    }

    /**
     * Returns a color resource id, not a color. Dark mode always gives grayb9; otherwise white
     * configured toolbar text gives black, and any other text color gives white.
     */
    @get:ColorRes
    val toolbarColorRes: Int get() {
        return if(isDarkModeActive()) {
            R.color.grayb9
        } else if (colorConfig.toolbarTextColor == Color.WHITE) {
            R.color.black
        } else {
            R.color.white
        }
    }
}
