/*
 * Loads the privacy content through the repository into a MediatorLiveData and derives the title
 * resource, the description and its emptiness from it. Each load detaches the previous source
 * before attaching the new one. Init and reconnect load normally, while pull-to-refresh forces a
 * load and marks the screen as loading. Busy state follows the source's loading status.
 */
package com.velsazo.mijnstucommapp.controller.screens.settings.privacy

import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.map
import com.velsazo.mijnstucommapp.basescreen.BaseViewModel
import com.velsazo.mijnstucommapp.livedata.combine
import com.velsazo.mijnstucommapp.models.content.Content
import com.velsazo.mijnstucommapp.resource.ResourceStatus
import com.velsazo.mijnstucommapp.repository.ContentViewModel
import com.velsazo.mijntio.R

class PrivacyViewModel : BaseViewModel() {

    private val content = MediatorLiveData<Content>()
    private val repository = ContentViewModel()
    /**
     * The source attached by the last load, kept so the next load can detach it and only one fetch
     * writes to content.
     */
    private var contentSource: LiveData<*>? = null

    init {
        loadContent(false)
    }

    /**
     * forced is passed straight to fetchContent. Init and reconnect pass false, while onRefresh
     * passes true.
     */
    private fun loadContent(forced: Boolean) {
        contentSource?.let { content.removeSource(it) }
        val source = repository.fetchContent(ContentViewModel.privacyTypeId, forced)
        contentSource = source
        content.addSource(source) {
            // Null results are skipped, which leaves busy state and content as they were.
            if (it != null) {
                isBusy.value = it.status == ResourceStatus.LOADING
                if (it.hasData()) content.value = it.data
            }
        }
    }

    override fun onConnectionRestored() {
        loadContent(false)
    }

    override fun onRefresh() {
        isLoading.value = true

        loadContent(true)
    }

    val titleResId: LiveData<Int>
        get() {
            // Missing connection state gives the empty-state text. When offline, a missing or
            // empty title or description gives the no-internet placeholder.
            return isConnected.combine(content, body = { isConnected, content -> when {
                isConnected == null -> R.string.fragment_privacy_empty_state_text
                !isConnected && (content?.title.isNullOrEmpty()
                        || content?.description.isNullOrEmpty()) ->
                    R.string.fragment_privacy_placeholder_no_internet
                else -> R.string.fragment_privacy_empty_state_text
            }})
    }

    val description: LiveData<String> get() = content.map(Content::description)

    /**
     * Also true when no content has loaded yet, since a null item gives a null description.
     */
    val isDescriptionEmpty: LiveData<Boolean> get() = content.map { it?.description.isNullOrEmpty() }
}
