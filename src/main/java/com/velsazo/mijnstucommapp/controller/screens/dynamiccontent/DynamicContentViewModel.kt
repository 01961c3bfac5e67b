/*
 * Backs a dynamic content screen. A content type picks a config provider, which supplies the
 * repository, the root page id and the fragment title; a page id then drives loading. Each load
 * swaps the single repository source that feeds dynamicContentList. Updates to that list set the
 * busy flag, keep or reset the current and selected content, and feed the multiple-content and
 * blocked flags. Card items, titles, dividers, empty state and selected index are all derived by
 * mapping or combining dynamicContentList with other state. Item clicks are routed by item type to
 * the map, mail, browser, dialer or in-app navigation.
 */
package com.velsazo.mijnstucommapp.controller.screens.dynamiccontent

import androidx.arch.core.util.Function
import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer
import androidx.lifecycle.map
import com.velsazo.mijntio.R
import com.velsazo.mijnstucommapp.util.ErrorLogger
import com.velsazo.mijnstucommapp.basescreen.BaseViewModel
import com.velsazo.mijnstucommapp.config.ConfigProviderDynamicContent
import com.velsazo.mijnstucommapp.config.ConfigProviderEducation
import com.velsazo.mijnstucommapp.config.DefaultConfigProviderDynamicContent
import com.velsazo.mijnstucommapp.livedata.LiveDataCombiner
import com.velsazo.mijnstucommapp.models.content.DynamicContent
import com.velsazo.mijnstucommapp.models.content.DynamicContentItem
import com.velsazo.mijnstucommapp.repository.DynamicContentViewModel2 as DynamicContentRepository
import com.velsazo.mijnstucommapp.resource.ResourceStatus
import com.velsazo.mijnstucommapp.resource.SingleEventLiveData
import com.velsazo.mijnstucommapp.util.dialPhoneNumber
import com.velsazo.mijnstucommapp.util.openWebsiteExternally
import com.velsazo.mijnstucommapp.util.openWebsiteInCustomTab
import com.velsazo.mijnstucommapp.util.sendEmail
import com.velsazo.mijnstucommapp.util.showAddressOnMap
import com.velsazo.mijnstucommapp.views.card.CardItem
import com.velsazo.mijnstucommapp.views.card.CardLineType
import com.velsazo.mijnstucommapp.views.card.CardRow
import java9.util.function.BiFunction

class DynamicContentViewModel: BaseViewModel() {

    /**
     * Only contentTypeObserver assigns this, so contentType must get a value before any pageId
     * change reaches loadDynamicContent; otherwise the lateinit read throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var dynamicContentRepository: DynamicContentRepository

    val dynamicContentList = MediatorLiveData<List<DynamicContent>?>()
    val currentDynamicContent = MediatorLiveData<DynamicContent>()
    val selectedDynamicContent = MediatorLiveData<DynamicContent>()
    private val hasMultipleContent = MutableLiveData<Boolean?>()
    val pageId = MutableLiveData<String?>()
    private val selectedIndex = SingleEventLiveData<Int?>()
    private val configProvider = MutableLiveData<DefaultConfigProviderDynamicContent?>()
    val contentType = MutableLiveData<String?>()

    /**
     * Copied from the config provider on each content type change; handlePageIdChange and
     * isPageIdChangeRequired compare against it.
     */
    private var rootPageId: String? = null
    private var dynamicContentFragmentTitle: String? = null

    private val pageIdObserver = Observer<String?> { handlePageIdChange(it) }

    /**
     * Maps "education" to ConfigProviderEducation and every other value, null included, to
     * ConfigProviderDynamicContent, then rebuilds the repository from that provider's API service;
     * it does not reload content itself.
     */
    private val contentTypeObserver = Observer<String?> { newContentType ->
        configProvider.value = when (newContentType) {
            "education" -> ConfigProviderEducation()
            else -> ConfigProviderDynamicContent()
        }
        dynamicContentRepository = DynamicContentRepository(configProvider.value?.getApiServiceToUse())
        rootPageId = configProvider.value?.getRootPageId()
        dynamicContentFragmentTitle = configProvider.value?.getDynamicContentFragmentTitle()

    }
    /**
     * The repository LiveData currently attached to dynamicContentList, kept so the next load can
     * detach it.
     */
    private var dynamicContentSource: LiveData<*>? = null

    private fun loadDynamicContent(forceRefresh: Boolean = false) {
        isBusy.value = true
        // Detaching the previous source stops results of an earlier request, for example one for
        // an older pageId, from overwriting the list once a new load starts.
        dynamicContentSource?.let { dynamicContentList.removeSource(it) }
        val source = dynamicContentRepository.getDynamicContent(
            pageId.value,
            forceRefresh
        )
        dynamicContentSource = source
        dynamicContentList.addSource(source
        ) { call ->
            isBusy.value = call.status === ResourceStatus.LOADING
            if (call.hasData()) {
                dynamicContentList.value = call.data

                // keep the previously selected content if it is still in the list,
                // otherwise display the first item
                val items = call.data
                if (items != null && items.isNotEmpty()) {
                    // indexOf uses equals, so a refreshed list keeps the selection when an equal
                    // entry is present. Example: if the selection equals items[2], current stays
                    // items[2]; if there is no match, indexOf gives -1 and items[0] is used.
                    val currentSelectedIndex = items.indexOf(selectedDynamicContent.value)
                    currentDynamicContent.value =
                        items[if (currentSelectedIndex == -1) 0 else currentSelectedIndex]
                    selectedDynamicContent.value = currentDynamicContent.value
                }
            }
        }
    }

    private val dynamicContentListObserver = Observer<List<DynamicContent>?> {
        // lastBlocked is true only for a non-null, non-empty list; hasMultipleContent needs at
        // least two entries.
        lastBlocked.value = it != null && it.isNotEmpty()
        hasMultipleContent.value = it != null && it.size > 1
    }

    private fun handlePageIdChange(newPageId: String?) {
        // With a null pageId and a non-blank root, writing the root back into pageId fires
        // pageIdObserver again, and that second call performs the load. With no root configured,
        // the load runs with a null pageId.
        if (newPageId == null && !rootPageId.isNullOrBlank()) {
            // no pageId given, fall back to the root page
            pageId.value = rootPageId
        } else {
            loadDynamicContent()
        }

    }


    /**
     * observeForever needs no lifecycle owner, so each observer stays active until onCleared
     * removes it. configProvider starts with the generic provider so the title LiveData have a
     * value before any content type arrives.
     */
    init {
        configProvider.value = ConfigProviderDynamicContent()
        pageId.observeForever(pageIdObserver)
        contentType.observeForever(contentTypeObserver)
        dynamicContentList.observeForever(dynamicContentListObserver)

    }

    /**
     * Sets the given content as both the selected and the current content.
     */
    fun setSelectedContent(content: DynamicContent){
        selectedDynamicContent.value = content
        currentDynamicContent.value = content

    }
    fun updateSelectedIndex(content: DynamicContent?){
        // A null list yields 0, while content missing from a present list yields -1 from indexOf.
        selectedIndex.value = dynamicContentList.value?.indexOf(content) ?: 0
    }


    /**
     * Selects the given dynamic content.
     */
    fun selectDynamicContent(dynamicContent: DynamicContent){
        setSelectedContent(dynamicContent)
    }

    fun updateSelectedIndexFor(dynamicContent: DynamicContent){
        // Unlike updateSelectedIndex, a null list posts null here rather than 0.
        selectedIndex.value = dynamicContentList.value?.indexOf(dynamicContent)
    }

    fun onDynamicContentItemClicked(item: DynamicContentItem?) {

        // Null items and null types are logged and ignored; types not listed in the when below
        // fall through without any action.
        if(item == null || item.type == null){
            val errorMessage = "${screenClassName}_onDynamicContentItemClicked - item or item.getType == null"
            ErrorLogger.logError(errorMessage, NullPointerException())
            return
        }

        /**
         * click responses is based on the item type.
         */
        when (item.type) {
            "address" -> showAddressOnMap(item.content)
            "mailto" -> sendEmail(item.link)
            "url" -> openWebsiteInCustomTab(item.link)
            "phone" -> dialPhoneNumber(item.content)
            "whatsapp_button" -> openWebsiteExternally(item.link)
            "page" -> try {
                // Opens a child screen of this kind and passes item.link as the page id argument;
                // a NumberFormatException thrown from this call is logged instead of propagating.
                navigateToScreen(
                    R.id.action_CustomerDynamicContent_child,
                    false,
                    "dynamic_content_page_id",
                    item.link
                )
            } catch (e: NumberFormatException) {
                val errorMessage =
                    "${screenClassName}_onDynamicContentItemClicked: Unable to parse string to Integer. item.getLink =" + item.link
                ErrorLogger.logError(errorMessage, IllegalStateException(errorMessage))
            }
        }
    }

    /**
     * Returns true if last item exists and the first item in the last item.items list has a
     * type not equal to "image".
     * @return hasNonImageLastItemLiveData
     */
    val hasNonImageLastItemLiveData: LiveData<Boolean>
        get() {
            // Each read of this property builds a new mapped LiveData, so callers should read it
            // once and keep the result.
            return dynamicContentList.map(LastItemNotImagePredicate::apply)
        }

    private object LastItemNotImagePredicate : Function<List<DynamicContent>?, Boolean> {
        override fun apply(dynamicContent: List<DynamicContent>?): Boolean {
            var result = false

            // A null or empty list, or an empty items list on the last content, yields false; a
            // null type on the first item counts as non-image and yields true.
            if (dynamicContent?.isNotEmpty() == true) {
                val lastItems = dynamicContent.last().items
                if (lastItems?.isNotEmpty() == true) {
                    val firstItem = lastItems.first().type
                    result = firstItem != "image" // true if first item type is NOT an image
                }
            }

            return result
        }
    }

    /**
     * Only the items of the first content are inspected. Example: with items [text, image], text
     * returns false because an image follows it, and image, being last, returns true. Subheadings
     * never get a divider, and items not found in the first content always get one.
     */
    fun shouldShowDivider(dynamicContentItem: DynamicContentItem) : Boolean {
        if (dynamicContentItem.type == "subheading") return false
        if (dynamicContentList.value.isNullOrEmpty()) return true
        dynamicContentList.value?.first()?.items?.let { items ->
            if (items.isNullOrEmpty()) return true
            if (items.contains(dynamicContentItem)) {
                val currIndex = items.indexOf(dynamicContentItem) + 1
                if (items.size > currIndex) {
                    return items[currIndex].type != "image"
                }
            }
        }
        return true
    }

    fun getEmptyStateLiveData(): LiveData<ErrorType> {
        return LiveDataCombiner.combine(dynamicContentList, isConnected,
            object : BiFunction<List<DynamicContent>?, Boolean?, ErrorType> {
                override fun apply(
                    t1: List<DynamicContent>?,
                    t2: Boolean?
                ): ErrorType {
                    // Null and empty lists both count as empty.
                    val isEmpty = t1.isNullOrEmpty()
                    // Reads isNotConnected() from the base, not t2. With an empty list, NO_INTERNET
                    // is checked before NO_DATA.
                    return when {
                        isNotConnected && isEmpty -> ErrorType.NO_INTERNET
                        isEmpty -> ErrorType.NO_DATA
                        else -> ErrorType.DONT_SHOW
                    }
                }
            }
        )
    }

    /**
     * Reloads without forceRefresh, unlike onRefresh, which passes true.
     */
    override fun onConnectionRestored() {
        loadDynamicContent()
    }

    override fun onRefresh() {
        // Only this method sets isLoading; loadDynamicContent manages isBusy separately.
        isLoading.value = true
        loadDynamicContent(true)
    }

    override fun onCleared() {
        // Removes the three forever observers registered in init; otherwise they would stay
        // attached to LiveData that outlive this cleared ViewModel.
        pageId.removeObserver(pageIdObserver)
        contentType.removeObserver(contentTypeObserver)
        dynamicContentList.removeObserver(dynamicContentListObserver)
    }

    val dynamicContentItemsLiveData: LiveData<List<CardItem>>
        get() {
            // Each content becomes one card with a single TITLE row. The mapper dereferences the
            // list with !!, so it expects a non-null list value. Each read of this property also
            // builds a new LiveData.
            return dynamicContentList.map(ContentTitleItemsMapper::apply)
        }

    /**
     * Emits again whenever selectedDynamicContent changes, but it always computes the index of the
     * dynamicContent argument, not of the new selection. The result is -1 when that content is
     * absent and 0 when the list is null.
     */
    fun getSelectedIndexLiveData(dynamicContent: DynamicContent?): LiveData<Int> {
        return selectedDynamicContent.map((object : Function<DynamicContent?, Int> {
            override fun apply(t1: DynamicContent?): Int {
                return dynamicContentList.value?.indexOf(dynamicContent) ?: 0
            }
        })::apply)
    }

    fun getItemTitle(dynamicContentItem: DynamicContentItem) : String {
        // Falls back from title to content to an empty string. Example: an empty title with
        // content "Info" gives "Info".
        if (dynamicContentItem.title.isNotEmpty()) return dynamicContentItem.title
        if (!dynamicContentItem.content.isNullOrEmpty()) return dynamicContentItem.content ?: ""
        return ""
    }

    fun isHeadingItem(dynamicContentItem: DynamicContentItem) : Boolean {
        // Case-insensitive, so "Heading" also matches; a null type gives false.
        return dynamicContentItem.type.equals("heading", ignoreCase = true)
    }

    fun getItemIconRes(item: DynamicContentItem?): Int {
        // Unknown types, a null item and a null type all keep the chevron.
        var iconRes = R.drawable.ic_chevron_right
        val type = item?.type

        type?.let {
            iconRes = when (type) {
                "address" -> R.drawable.ic_navigation
                "mailto" -> R.drawable.ic_mail
                "phone" -> R.drawable.ic_phone
                "url" -> R.drawable.ic_website
                else -> R.drawable.ic_chevron_right
            }
        }

        return iconRes
    }

    fun getSelectedIndex() = selectedIndex


    fun getHasMultipleContent() : LiveData<Boolean?> {
        return hasMultipleContent
    }
    fun isPageIdChangeRequired(): LiveData<Boolean?> {

        // True only when the page id differs from rootPageId and hasMultipleContent is exactly
        // false; null does not count as false. Example: root "10", pageId "42" and a single
        // content give true.
        return LiveDataCombiner.combine(pageId, getHasMultipleContent(), object : BiFunction<String?, Boolean?, Boolean?> {
            override fun apply(t1: String?, t2: Boolean?): Boolean {
                return rootPageId != t1 && t2 == false
            }
        })
    }

    fun getItemTitleLiveData() : LiveData<String> {
        // pageId only triggers recomputation. The title comes from the first content, or is an
        // empty string when the list is null or empty.
        return LiveDataCombiner.combine(dynamicContentList, pageId, FirstItemTitleSelector)
    }

    private object FirstItemTitleSelector: BiFunction<List<DynamicContent>?, String?, String> {
        override fun apply(t1: List<DynamicContent>?, t2: String?): String {
           return if (!t1.isNullOrEmpty()) {
               t1.first().title
            } else ""
        }
    }

    fun getFragmentTitleLiveData(): LiveData<String> {

        // Reads the title from the current provider rather than from the
        // dynamicContentFragmentTitle field, and blanks it whenever isPageIdChangeRequired is
        // true.
        return LiveDataCombiner.combine(configProvider, isPageIdChangeRequired(), FragmentTitleSelector)
    }

    private object FragmentTitleSelector : BiFunction<DefaultConfigProviderDynamicContent?, Boolean?, String> {
        override fun apply(t1: DefaultConfigProviderDynamicContent?, t2: Boolean?): String {
            val isPageChangeRequired = t2 == true

            return if (isPageChangeRequired)  {
                ""
            } else {
                t1?.getDynamicContentFragmentTitle() ?: ""
            }
        }
    }

    private object ContentTitleItemsMapper : Function<List<DynamicContent>?, List<CardItem>> {
        override fun apply(dynamicContent: List<DynamicContent>?): List<CardItem> {
            val mapped: MutableList<CardItem> = mutableListOf()
            for (content in dynamicContent!!) {
                val rows: MutableList<CardRow> = mutableListOf()
                rows.add(CardRow(content.title, CardLineType.TITLE))
                mapped.add(CardItem(rows))
            }
            return mapped
        }
    }
}
