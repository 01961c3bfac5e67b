/*
 * Holds the results overview state, with results kept per result type in one map and the selected
 * tab choosing which type's list is shown. Loading a type adds the repository's LiveData as a
 * source of that map, so each emission stores data under its type and republishes the map. Derived
 * LiveData combine the map with the tab position, the search predicate and connectivity to give
 * the filtered month groups, the view state, the empty message and the has-results flags. With no
 * result types configured, everything uses a single list under the empty-string key.
 */
package com.velsazo.mijnstucommapp.controller.screens.results.overview

import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.map
import com.velsazo.mijnstucommapp.basescreen.BaseViewModel
import com.velsazo.mijnstucommapp.basescreen.PositionListener
import com.velsazo.mijnstucommapp.presentation.resultlist.ResultListItemFormatter
import com.velsazo.mijnstucommapp.presentation.resultlist.ResultListItemSource
import com.velsazo.mijnstucommapp.config.ConfigProviderResults
import com.velsazo.mijnstucommapp.resource.Resource
import com.velsazo.mijnstucommapp.resource.ResourceStatus
import com.velsazo.mijnstucommapp.repository.ResultRepository
import com.velsazo.mijnstucommapp.livedata.LiveDataCombiner
import com.velsazo.mijnstucommapp.models.results.Result
import com.velsazo.mijnstucommapp.util.DateTimeStringUtils
import com.velsazo.mijnstucommapp.util.DateTimeUtil
import com.velsazo.mijntio.R
import java9.util.function.BiFunction
import java9.util.function.Predicate
import java9.util.stream.Collectors
import java9.util.stream.StreamSupport
import org.joda.time.DateTime

class ResultsOverviewViewModel : BaseViewModel(), ResultListItemSource, PositionListener {

    /**
     * Result lists keyed by result type, or by the empty string when no types are configured. The
     * same HashMap instance is reused and assigned back to notify observers.
     */
    private val resultsByType = MediatorLiveData<HashMap<String, List<Result>>>()
    /**
     * Current search predicate: AcceptAllPredicate until setSearchString installs a
     * SearchFilterPredicate.
     */
    private val searchFilter: MutableLiveData<Predicate<Result>> = MediatorLiveData()
    private val selectedTabPosition = MutableLiveData<Int>()
    private val searchText = MutableLiveData<String>()
    private lateinit var tabNames: List<String>

    /**
     * Re-reads the configured types and refills the map with one empty list per type. For example,
     * types a and b give {a=[], b=[]}, and no types give a single empty-string entry.
     */
    private fun resetResultsMap() {
        resultTypes = configProvider.getResultTypes()
        val newMap = resultsByType.value ?: HashMap()
        newMap.clear()
        if (resultTypes.isEmpty()) {
            newMap[""] = mutableListOf()
        } else {
            for (type in resultTypes) {
                newMap[type] = mutableListOf()
            }
        }
        resultsByType.value = newMap
    }

    private val resultsObserver = ResultsEmptyObserver(this)
    /**
     * Declared ahead of the init block, so this initializer runs first and does not overwrite the
     * types that resetResultsMap sets during initialize.
     */
    private var resultTypes: Array<String> = arrayOf()

    private val repository = ResultRepository()
    val configProvider = ConfigProviderResults()

    init {
        initialize(configProvider)
        getResultsForSelectedType().observeForever(resultsObserver)
    }

    private fun initialize(configProvider: ConfigProviderResults) {
        tabNames = configProvider.getTabNames()

        // The position must be set before loadResults, since selectedType reads it with !!. The
        // filter starts as accept-all, so the filtered list shows everything until a search.
        selectedTabPosition.value = 0
        searchFilter.value = AcceptAllPredicate

        resetResultsMap()

        loadResults(selectedType, false)
    }

    fun setSearchString(searchString: CharSequence) {
        searchText.value = searchString.toString()
        // Stores the text for isSearchActive and swaps in a new predicate, which re-runs the
        // filtered list.
        searchFilter.value = SearchFilterPredicate(searchString)
    }

    /**
     * Same rule as hasNoResults, exposed as LiveData. Built once: the search bar's binding reads it on
     * each change, and a new LiveData on each read would rebind it without end.
     */
    val hasResults: LiveData<Boolean>
        = resultsByType.map { input: HashMap<String, List<Result>>? ->
                if (input == null) return@map false
                if (resultTypes.isEmpty()) {
                    return@map !input[""].isNullOrEmpty()
                } else if (resultTypes.size == 1) {
                    return@map !input[resultTypes[0]].isNullOrEmpty()
                } else {
                    // With more than one type, the map's contents are not checked.
                    return@map true
                }
            }

    // True once results are present, or when several result types are configured.
    val hasNoResults: Boolean
        get() {
            val resultsMap = resultsByType.value ?: return false
            if (resultTypes.isEmpty()) {
                return !resultsMap[""].isNullOrEmpty()
            } else if (resultTypes.size == 1) {
                return !resultsMap[resultTypes[0]].isNullOrEmpty()
            } else {
                return true
            }
        }

    fun shouldShowMonthHeaders() = configProvider.shouldShowMonthHeaders()

    fun getViewState(): LiveData<BaseViewModel.ErrorType> {
        return LiveDataCombiner.combine(
            getFilteredResultsByDate(),
            isConnected,
            ViewStateMapper
        )
    }

    override fun onConnectionRestored() {
        // With no types configured, the config is read again, so a config that now returns types
        // rebuilds the map for them.
        if (resultTypes.isEmpty()) {
            resetResultsMap()
        }
        loadResults(selectedType, false)
    }

    override fun onRefresh() {
        isLoading.value = true
        loadResults(selectedType, forceUpdate = true)
    }

    override fun getTitle(item: Result?, selector: ConfigProviderResults?): String {
        return ResultListItemFormatter.formatListItem(this, item, selector)
    }

    override fun getMarkColor(mark: String?, configProvider: ConfigProviderResults?): Int {
        return ResultListItemFormatter.getMarkColor(this, mark, configProvider)
    }

    override fun getSubtitle(position: Int, item: Result?, configProvider: ConfigProviderResults?): String {
        return ResultListItemFormatter.getSubtitle(this, position, item, configProvider)
    }

    override fun hasSubtitle(position: Int, configProvider: ConfigProviderResults?): Boolean {
        return ResultListItemFormatter.hasSubtitle(this, position, configProvider)
    }

    override fun formatMark(mark: String?, configProvider: ConfigProviderResults?): String? {
        return ResultListItemFormatter.formatMark(this, mark, configProvider)
    }

    /**
     * Each call builds a new LiveData. It streams the selected type's results through the current
     * predicate and groups the matches by resolveDate, so results resolving to the same DateTime
     * share one list.
     */
    fun getFilteredResultsByDate(): LiveData<Map<DateTime, List<Result>>?> {
        return LiveDataCombiner.combine<List<Result>, Predicate<Result>, Map<DateTime, List<Result>>?>(
            getResultsForSelectedType(),
            searchFilter,
            // Combine the list of results when the initial data or the
            // filtering predicate are refreshed.
            BiFunction<List<Result>?, Predicate<Result>?, Map<DateTime, List<Result>>?>
            { results, filter ->
                return@BiFunction StreamSupport.stream(results)
                    .filter(filter)
                    .collect(Collectors.groupingBy { result: Result -> resolveDate(result) }) as Map<DateTime, List<Result>>
            }
        )
    }

    val selectedType: String
        get() {
            return if (resultTypes.isNotEmpty()) {
                // The position indexes resultTypes directly, so it must stay below
                // resultTypes.size.
                resultTypes[selectedTabPosition.value!!]
            } else {
                ""
            }
        }

    override fun onCleared() {
        super.onCleared()
        getResultsForSelectedType().removeObserver(resultsObserver)
    }

    fun getResultTypes(): Array<String> = resultTypes

    fun getResultsMap(): MediatorLiveData<HashMap<String, List<Result>>> {
        return resultsByType
    }

    /**
     * Picks the selected type's list whenever the map or the tab changes. With no types it reads
     * the empty-string entry, and with a null map it yields an empty list; each call returns a new
     * LiveData.
     */
    fun getResultsForSelectedType(): LiveData<List<Result>?> {
        return LiveDataCombiner.combine<HashMap<String, List<Result>>, Int, List<Result>?>(
            resultsByType,
            selectedTabPosition,
            BiFunction { resultsMap, position ->
                if (resultTypes.isNotEmpty()) {
                    return@BiFunction resultsMap!![resultTypes[position!!]]
                }
                if (resultsMap != null) {
                    return@BiFunction resultsMap[""]
                }
                return@BiFunction ArrayList()
            }
        )
    }

    fun hasResultsForSelectedTab(): LiveData<Boolean> = resultsForSelectedTab

    // Built once, as hasResults.
    private val resultsForSelectedTab: LiveData<Boolean> by lazy {
        // True when the selected tab's list, or the empty-string list when no types exist, has
        // items. False while the map is null.
        LiveDataCombiner.combine(
            selectedTabPosition,
            resultsByType,
            BiFunction { position, resultsMap ->
                if (resultTypes.isEmpty() && resultsMap != null) {
                    return@BiFunction !resultsMap[""].isNullOrEmpty()
                } else if (resultsMap != null) {
                    return@BiFunction !resultsMap[resultTypes[position!!]].isNullOrEmpty()
                }
                return@BiFunction false
            }
        )
    }

    fun getSelectedTabPosition(): MutableLiveData<Int> {
        return selectedTabPosition
    }

    fun formatDate(dateTime: DateTime): String {
        return DateTimeStringUtils.getMonthAndYearStringFromDateTime(dateTime)
    }

    /**
     * Clears pending snackbar events, moves the tab and loads that type without forcing. With no
     * types configured, it only logs an error.
     */
    override fun onPositionChanged(position: Int) {
        snackbarEvents.clear()
        selectedTabPosition.value = position

        if (!resultTypes.isNullOrEmpty()) {
            loadResults(resultTypes[position], forceUpdate = false)
        } else {
            tracker.logError(
                screenClassName + "_onTabClicked() - resultTypes == null or empty",
                IndexOutOfBoundsException()
            )
        }
    }

    fun getTabNames(): List<String> {
        return tabNames
    }

    /**
     * Each read returns a new LiveData that is true while the search text is non-empty.
     */
    val isSearchActive: LiveData<Boolean?>
        get() = searchText.map(
            NotEmptyStringMapper::apply
        )

    /**
     * Each call adds the repository LiveData as another source of the map. Each emission sets
     * isBusy to whether the status is LOADING. When the emission carries data, the list is stored
     * under this type and the same map is assigned back, so the map's observers fire.
     */
    fun loadResults(type: String, forceUpdate: Boolean) {
        repository?.let { repos ->
            isBusy.value = true
            resultsByType.addSource(repos.getResults(type, forceUpdate)) { resource: Resource<List<Result>> ->
                isBusy.value = resource.status == ResourceStatus.LOADING
                if (resource.hasData()) {
                    if (getResultsMap().value == null) {
                        getResultsMap().value = HashMap()
                    }
                    val newResultMap = getResultsMap().value
                    newResultMap?.set(type, resource.data!!)
                    getResultsMap().value = newResultMap
                }
            }
        }
    }

    fun openResultDetail(result: Result) {
        snackbarEvents.clear()
        navigateToScreen(R.id.action_Results_to_ResultDetail, false, "result", result)
    }

    val emptyMessage: LiveData<Int>
        get() {
            // Each read builds a new LiveData from the selected list, the search state and
            // connectivity, combined through EmptyMessageSelector.
            return LiveDataCombiner.combine3(
                getResultsForSelectedType(),
                isSearchActive,
                isConnected,
                EmptyMessageSelector
            )
        }

    fun isListEmpty(): LiveData<Boolean> {
        // True when the filtered month groups are null or empty.
        return getFilteredResultsByDate().map(
            IsEmptyMapper::apply
        )
    }

    companion object {
        /**
         * Returns false when either argument is null; for example, "Mathematics" with "MATH" gives
         * true.
         */
        internal fun containsIgnoreCase(str: String?, searchStr: CharSequence?): Boolean {
            return str != null && searchStr != null && str.contains(searchStr, ignoreCase = true)
        }
    }

    private fun resolveDate(element: Result): DateTime {
        // The parsed mutationDate wins over testDate, and a result with neither falls into the
        // group for DateTimeUtil.now(). A non-empty date must parse, as !! requires.
        return when {
            !element.mutationDate.isNullOrEmpty() -> DateTimeUtil.parseMonth(element.mutationDate)!!
            !element.testDate.isNullOrEmpty() -> DateTimeUtil.parseMonth(element.testDate)!!
            else -> DateTimeUtil.now()
        }
    }
}
