/*
 * Loads FAQ content and derives the screen state from it. loadFaq swaps a repository source into
 * the faqItems mediator, which republishes the data and sets the busy flag. Title, empty state,
 * placeholder text and error type are all mapped from that one mediator, and the last two also
 * react to connectivity. The config provider and the repository are created lazily on first use,
 * and the permanent observer added in init is removed in onCleared.
 */
package com.velsazo.mijnstucommapp.controller.screens.faq

import androidx.arch.core.util.Function
import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.Observer
import androidx.lifecycle.map
import com.velsazo.mijnstucommapp.basescreen.BaseViewModel
import com.velsazo.mijnstucommapp.config.ConfigProviderFaq
import com.velsazo.mijnstucommapp.livedata.LiveDataCombiner
import com.velsazo.mijnstucommapp.models.content.DynamicContent
import com.velsazo.mijnstucommapp.resource.ResourceStatus
import com.velsazo.mijnstucommapp.repository.DynamicContentViewModel2
import com.velsazo.mijntio.R

class FaqViewModel : BaseViewModel() {
    private val faqItems: MediatorLiveData<List<DynamicContent>> = MediatorLiveData()
    private var faqSource: LiveData<*>? = null

    /**
     * Sets lastBlocked to true for a non-empty list, false for an empty one and null for null.
     */
    private val contentObserver: Observer<List<DynamicContent>?> = Observer {
        this.lastBlocked.value = (it?.isNotEmpty())
    }
    private val apiServiceLazy: Lazy<DynamicContentViewModel2> = lazy(::apiServiceFactory)
    private val apiService: DynamicContentViewModel2 by apiServiceLazy
    private val configProviderLazy: Lazy<ConfigProviderFaq> = lazy(FaqConfigProviderFactory)
    private val configProvider: ConfigProviderFaq by configProviderLazy

    /**
     * Declared before init, so both values are already read from the config provider when loadFaq
     * uses rootPageId.
     */
    private val rootPageId: String? = configProvider.getRootPageId()
    private val fragmentTitle: String = configProvider.getDynamicContentFragmentTitle()

    init {
        loadFaq()
        faqItems.observeForever(contentObserver)
    }

    /**
     * Factory for the faq content viewmodel lazy
     */
    private fun apiServiceFactory(): DynamicContentViewModel2 {
        return DynamicContentViewModel2(configProvider.getApiServiceToUse())
    }

    /**
     * Factory for the faq config provider lazy
     */
    private object FaqConfigProviderFactory : () -> ConfigProviderFaq {
        override fun invoke(): ConfigProviderFaq {
            return ConfigProviderFaq()
        }
    }

    private fun loadFaq(forceRefresh: Boolean = false) {
        isBusy.value = true

        // The previous source is removed first, so only the latest request feeds faqItems.
        faqSource?.let { faqItems.removeSource(it) }
        val source = apiService.getDynamicContent(rootPageId, forceRefresh)
        faqSource = source
        faqItems.addSource(source)
        {
            isBusy.value = it.status == ResourceStatus.LOADING
            // A response without data publishes an empty list, which drives the empty state and
            // placeholder; the loading and idle states that follow keep the list.
            if (it.hasData())
                faqItems.value = it.data
            else if (it.status == ResourceStatus.RESPONSE)
                faqItems.value = listOf()
        }
    }

    public override fun onConnectionRestored() {
        loadFaq()
    }

    public override fun onRefresh() {
        loadFaq(true)
    }

    fun getEmptyState(): LiveData<Boolean?> {
        // A null list maps to null and an empty list to true; each call builds a new LiveData.
        return faqItems.map(FaqEmptyMapper::apply)
    }
    /**
     * Maps the faq items to whether they are empty
     */
    private object FaqEmptyMapper : Function<List<DynamicContent>, Boolean> {
        override fun apply(s: List<DynamicContent>?): Boolean? {
            return s?.isEmpty()
        }
    }

    fun getFaqItems(): LiveData<List<DynamicContent>> = faqItems

    fun getTitle2(): LiveData<String>
    {
        // With a configured rootPageId the title is always fragmentTitle; otherwise it is the
        // first content's title, falling back to fragmentTitle for a null or empty list.
        return faqItems.map { list ->
            if (rootPageId != null) return@map fragmentTitle
            return@map if (list == null || list.isEmpty()) fragmentTitle else list.first().title
        }
    }

    fun getPlaceholderTextResId() : LiveData<Int> {

      // The second combined value is not used and isNotConnected is read instead, so the
      // no-internet text is chosen only when offline with no items.
      return LiveDataCombiner.combine(faqItems, isConnected) { list, _ ->
          return@combine if (isNotConnected && (list == null || list.isEmpty())) R.string.fragment_faq_placeholder_no_internet else R.string.fragment_faq_placeholder_no_data_found
        }
    }

    fun runAction(runnable: Runnable?) {
        runnable?.run()
    }

    fun getEmptyStateType(): LiveData<ErrorType> {

        // Example: offline with an empty list gives NO_INTERNET, any non-empty list gives
        // DONT_SHOW whatever the connection, and online with a null or empty list gives NO_DATA.
        return LiveDataCombiner.combine(faqItems, isConnected) { s, _ ->
           return@combine if(isNotConnected && (s == null || s.isEmpty())) ErrorType.NO_INTERNET else if (s != null && s.isNotEmpty()) ErrorType.DONT_SHOW else ErrorType.NO_DATA
        }
    }

    override fun onCleared() {
        super.onCleared()
        faqItems.removeObserver(contentObserver)
    }
}
