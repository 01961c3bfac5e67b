/*
 * Loads disclaimer content from the repository into a MediatorLiveData and derives the
 * description, its emptiness and the empty-state text from it. Each load swaps the observed
 * source, so only the newest fetch feeds contentData, and isBusy follows that fetch's status.
 * Pull-to-refresh forces a fetch, while construction and reconnection do not.
 */
package com.velsazo.mijnstucommapp.controller.screens.settings.dislaimer

import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.map
import com.velsazo.mijnstucommapp.basescreen.BaseViewModel
import com.velsazo.mijnstucommapp.livedata.LiveDataCombiner
import com.velsazo.mijnstucommapp.models.content.Content
import com.velsazo.mijnstucommapp.resource.ResourceStatus
import com.velsazo.mijnstucommapp.repository.ContentViewModel
import com.velsazo.mijntio.R

class DisclaimerViewModel : BaseViewModel() {

    private val contentData = MediatorLiveData<Content>()
    private val repository = ContentViewModel()
    private var contentSource: LiveData<*>? = null

    init {
        loadContent(false)
    }

    private fun loadContent(forced: Boolean) {
        isBusy.value = true
        // Detaching the previous fetch stops its later emissions from reaching contentData, so
        // only the newest source writes to it.
        contentSource?.let { contentData.removeSource(it) }
        val source = repository.fetchContent(ContentViewModel.disclaimerTypeId, forced)
        contentSource = source
        contentData.addSource(source) { resource ->
            resource?.let {
                // isBusy stays true only while the status is LOADING. Every other status
                // sets it to false.
                isBusy.value = resource.status == ResourceStatus.LOADING

                // When there is no data, contentData keeps its last value, so the shown text stays
                // as it was.
                if (resource.hasData()) {
                    contentData.value = resource.data
                }
            }
        }
    }

    override fun onConnectionRestored() {
        loadContent(false)
    }

    override fun onRefresh() {
        // isLoading is raised only for user refreshes, apart from isBusy, which every load sets.
        isLoading.value = true
        loadContent(true)
    }

    fun getDescriptionLiveData(): LiveData<String> {
        return contentData.map(Content::description)
    }

    fun getEmptyStateTextLiveData(): LiveData<Int> =
        LiveDataCombiner.combine(isConnected, contentData) { isConnected, content ->
            when {
                // A null isConnected counts as connected.
                isConnected == null || isConnected -> R.string.fragment_disclaimer_empty_state_text
                // Reached only when disconnected: a null content or an empty title or description
                // gives the no-internet placeholder, while full content falls through to the
                // empty-state text.
                content?.title.isNullOrEmpty() -> R.string.fragment_disclaimer_placeholder_no_internet
                content?.description.isNullOrEmpty() -> R.string.fragment_disclaimer_placeholder_no_internet
                else -> R.string.fragment_disclaimer_empty_state_text
            }
        }

    fun getDescriptionEmptyLiveData(): LiveData<Boolean> {
        // map emits only after contentData has a value, so this stays unset until a resource with
        // data arrives.
        return contentData.map { it.description.isEmpty() }
    }


}
