/*
 * Loads the dashboard's timetable events, enrollment progress, news and results from
 * DashboardRepository, and subscriptions from SubscriptionViewModel, then republishes each as a
 * MediatorLiveData for the screen. Each repository load swaps the source its mediator follows.
 * init, reloadData, onConnectionRestored and onRefresh all reload through refreshAll, and all but
 * reloadData also reload subscriptions. The four content mediators are kept active by a no-op
 * observer from construction until onCleared. Derived LiveData pair each list with isConnected to
 * pick empty flags and placeholder strings. Row formatting and event rules are forwarded to helper
 * objects, with this view model passed as the first argument.
 */
package com.velsazo.mijnstucommapp.controller.screens.dashboard

import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer
import androidx.lifecycle.map
import com.velsazo.mijnstucommapp.basescreen.BaseViewModel
import com.velsazo.mijnstucommapp.config.ConfigProviderAppVersion
import com.velsazo.mijnstucommapp.config.ConfigProviderCheckIn
import com.velsazo.mijnstucommapp.config.ConfigProviderDashboard
import com.velsazo.mijnstucommapp.config.ConfigProviderNews
import com.velsazo.mijnstucommapp.config.ConfigProviderResults
import com.velsazo.mijnstucommapp.config.ConfigProviderTimetable
import com.velsazo.mijnstucommapp.controller.screens.news.NewsOverviewOptions
import com.velsazo.mijnstucommapp.controller.screens.news.NewsOverviewResolver
import com.velsazo.mijnstucommapp.controller.screens.registration.EnrollmentStatusHelper
import com.velsazo.mijnstucommapp.controller.screens.registration.ProgressStatusFormatter
import com.velsazo.mijnstucommapp.controller.screens.timetable_new.TimetableEventHelper
import com.velsazo.mijnstucommapp.controller.screens.timetable_new.TimetableEventRules
import com.velsazo.mijnstucommapp.livedata.LiveDataCombiner
import com.velsazo.mijnstucommapp.models.news.News
import com.velsazo.mijnstucommapp.models.registration.EnrollmentProgress
import com.velsazo.mijnstucommapp.models.registration.EnrollmentProgressItem
import com.velsazo.mijnstucommapp.models.results.Result
import com.velsazo.mijnstucommapp.models.timetable.Subscription
import com.velsazo.mijnstucommapp.models.timetable.TimetableEvent
import com.velsazo.mijnstucommapp.presentation.resultlist.ResultListItemFormatter
import com.velsazo.mijnstucommapp.presentation.resultlist.ResultListItemSource
import com.velsazo.mijnstucommapp.repository.DashboardRepository
import com.velsazo.mijnstucommapp.repository.SubscriptionViewModel
import com.velsazo.mijnstucommapp.resource.ResourceStatus
import com.velsazo.mijnstucommapp.resource.SingleEventLiveData
import com.velsazo.mijnstucommapp.util.openDefaultWebsite
import com.velsazo.mijntio.R
import java9.util.function.BiFunction

class DashboardViewModel : BaseViewModel(), ResultListItemSource, TimetableEventRules, NewsOverviewOptions, ProgressStatusFormatter {
    /**
     * Backing mediator for timetable events, exposed through timetableEventsLiveData; the field
     * below holds the repository LiveData currently attached to it, so the next load can detach
     * it.
     */
    private val timetableEvents = MediatorLiveData<List<TimetableEvent>>()
    private var timetableEventsSource: LiveData<*>? = null
    private val dashboardRepository = DashboardRepository.getInstance()
    private val enrollmentProgresses = MediatorLiveData<List<EnrollmentProgress>>()
    private var enrollmentProgressSource: LiveData<*>? = null
    private var newsSource: LiveData<*>? = null
    private var resultsSource: LiveData<*>? = null
    private val subscriptions = MediatorLiveData<List<Subscription>>()
    private val results = MediatorLiveData<List<Result>>()
    private val newsItems = MediatorLiveData<List<News>>()
    /**
     * Single-event visibility signal; setPendingVisibility pushes false into it and
     * publishVisibility later pushes the stored pending value.
     */
    private val visibilityState = SingleEventLiveData<Boolean>()
    /**
     * Public refresh signal; triggerRetry clears it rather than setting a value.
     */
    val refreshTrigger = SingleEventLiveData<Any>()
    private val subscriptionRepository = SubscriptionViewModel()

    private val timetableConfig = ConfigProviderTimetable()
    private val resultsConfig = ConfigProviderResults()
    private val newsConfig = ConfigProviderNews()
    private val dashboardConfig = ConfigProviderDashboard()
    private val checkInConfig = ConfigProviderCheckIn()
    private val appVersionConfig = ConfigProviderAppVersion()

    // Keeps the mediators active without a lifecycle owner; the same instance is removed in onCleared
    private val emptyObserver = Observer<Any?> { }

    @JvmField
    val dashboardBoxes = MutableLiveData<List<DashboardItemType>>()
    /**
     * Value held back until publishVisibility sends it to observers of visibilityState.
     */
    private var pendingVisibility: Boolean = false
    var selectedPosition = 0

    init {
        // Reads the visible boxes once at construction from a fresh config instance; reloadData
        // reads them again from dashboardConfig.
        dashboardBoxes.value = ConfigProviderDashboard().visibleDashboardInfoBoxes

        // A MediatorLiveData only observes its sources while it is active, so these observers are
        // attached before refreshAll to let the load callbacks run at once. subscriptions gets no
        // such observer.
        newsItems.observeForever(emptyObserver)
        results.observeForever(emptyObserver)
        timetableEvents.observeForever(emptyObserver)
        enrollmentProgresses.observeForever(emptyObserver)

        // Non-forced load at construction, so the repository may serve what it already has.
        refreshAll(false)
        loadSubscriptions()
    }

    private fun loadTimetableEvents(forceRefresh: Boolean) {
        val apiResource = dashboardRepository.getTimetableEvents(2, forceRefresh)
        // Each call attaches a newly returned source and detaches the one attached before it, so
        // only the latest source reaches this mediator.
        timetableEventsSource?.let { timetableEvents.removeSource(it) }
        timetableEventsSource = apiResource
        timetableEvents.addSource(apiResource) { resource ->
            isLoading.value = resource.status == ResourceStatus.LOADING
            // A resource without data, such as a loading or failed one, leaves the previous list
            // in place.
            if (resource.hasData()) timetableEventsLiveData.value = resource.data
        }
    }

    private fun loadEnrollmentProgress(forceRefresh: Boolean) {
        val enrollmentProgressResource = dashboardRepository.getEnrollmentProgress(forceRefresh)
        // Same swap as for timetable events: the old enrollment source is detached before the new
        // one is attached.
        enrollmentProgressSource?.let { enrollmentProgresses.removeSource(it) }
        enrollmentProgressSource = enrollmentProgressResource
        enrollmentProgresses.addSource(enrollmentProgressResource) { resource ->
            if (resource.hasData()) enrollmentProgressLiveData.value = resource.data
        }
    }

    private fun loadNews(forceRefresh: Boolean) {
        val newsResource = dashboardRepository.getNews(forceRefresh)
        newsSource?.let { newsItems.removeSource(it) }
        newsSource = newsResource
        newsItems.addSource(newsResource) { resource ->
            if (resource.hasData()) newsLiveData.value = resource.data
        }
    }

    private fun loadSubscriptions() {
        // Loading is raised before the request; the callback below lowers it once a resource
        // arrives whose status is not LOADING.
        this.isLoading.value = true
        val subscriptionsResource = subscriptionRepository.getSubscriptions()
        // Unlike the other loads, no earlier source is removed here, so each call adds the newly
        // returned LiveData to subscriptions.
        subscriptions.addSource(subscriptionsResource) { call ->
            this.isLoading.value = call.status == ResourceStatus.LOADING
            if (call.hasData()) {
                // The hash of the received list, or 0 if data is null, is what
                // hasSubscriptionsChanged compares against the stored value.
                val hashcode = call.data?.hashCode() ?: 0
                // Refresh and remember the new hash when the subscriptions differ from the stored ones
                if (subscriptionRepository.hasSubscriptionsChanged(hashcode)) {
                    subscriptionRepository.refresh()
                    subscriptionRepository.setSubscriptionsHashcode(hashcode)
                }
                // The list is published whether or not it changed, after any refresh and hash
                // update above.
                subscriptions.value = call.data
            }
        }
    }

    private fun loadResults(forceRefresh: Boolean) {
        val resultsResource = dashboardRepository.getResults(forceRefresh)
        resultsSource?.let { results.removeSource(it) }
        resultsSource = resultsResource
        results.addSource(resultsResource) { resource ->
            if (resource.hasData()) resultsLiveData.value = resource.data
        }
    }

    /**
     * These getters return the mediator instances themselves, so observers and the load callbacks
     * above write to and read the same objects.
     */
    val timetableEventsLiveData: MediatorLiveData<List<TimetableEvent>>
        get() = timetableEvents

    val enrollmentProgressLiveData: MediatorLiveData<List<EnrollmentProgress>>
        get() = enrollmentProgresses

    val newsLiveData: MediatorLiveData<List<News>>
        get() = newsItems

    val resultsLiveData: MediatorLiveData<List<Result>>
        get() = results


    fun navigateToQrScanner() {
        navigateToScreen(R.id.action_Dashboard_to_QRCodeScanner, false)
    }

    fun navigateToEnrollmentProgress() {
        // Passes true under "keyNavigatedFromDashboard" as the navigation argument, as the news,
        // results and timetable routes do.
        navigateToScreen(
            R.id.action_Dashboard_to_Enrollment_progress,
            false,
            "keyNavigatedFromDashboard",
            true
        )
    }

    fun navigateToEnrollmentDetail(enrollmentProgress: EnrollmentProgress) {
        // The chosen item is passed under "enrollment_progress"; the news and result detail routes
        // pass theirs under "news" and "result".
        navigateToScreen(
            R.id.action_Dashboard_to_Enrollment_progress_Detail,
            false,
            "enrollment_progress",
            enrollmentProgress
        )
    }

    fun navigateToNews() {
        navigateToScreen(R.id.action_Dashboard_to_News, false, "keyNavigatedFromDashboard", true)
    }

    fun navigateToNewsDetail(news: com.velsazo.mijnstucommapp.models.news.News) {
        navigateToScreen(R.id.action_Dashboard_to_NewsDetail, false, "news", news)
    }

    fun navigateToResults() {
        navigateToScreen(R.id.action_Dashboard_to_Results, false, "keyNavigatedFromDashboard", true)
    }

    fun navigateToResultDetail(result: Result) {
        navigateToScreen(R.id.action_Dashboard_to_ResultDetail, false, "result", result)
    }

    fun navigateToTimetable() {
        // The config picks the route: the new timetable screen when the feature is on, otherwise
        // the older one, both with the same argument.
        if (timetableConfig.shouldUseNewTimetableFeature()) {
            navigateToScreen(R.id.action_Dashboard_to_TimetableNew, false, "keyNavigatedFromDashboard", true)
        } else {
            navigateToScreen(R.id.action_Dashboard_to_Timetable, false, "keyNavigatedFromDashboard", true)
        }
    }

    fun triggerRetry() {
        refreshTrigger.clear()
    }

    /**
     * Observers see false right away and the given value only after publishVisibility; for example
     * setPendingVisibility(true) emits false, then publishVisibility() emits true.
     */
    fun setPendingVisibility(visibilityState: Boolean) {
        this.pendingVisibility = visibilityState
        this.visibilityState.value = false
    }

    fun publishVisibility() {
        visibilityState.value = pendingVisibility
    }

    val sharedVisibilityState: SingleEventLiveData<Boolean>
        get() = visibilityState

    /**
     * Builds a new mapped LiveData on each call; 2 news items give true, 1 or 0 give false.
     */
    fun hasMultipleNewsItems(): LiveData<Boolean> {
        return newsLiveData.map { newsItems -> newsItems.size > 1 }
    }

    /**
     * Same rule for enrollments: true only when more than one entry is present.
     */
    fun hasMultipleEnrollments(): LiveData<Boolean> {
        return enrollmentProgressLiveData.map { enrollmentList -> enrollmentList.size > 1 }
    }

    fun isCheckInEnabled() = checkInConfig.isEnabled

    fun isEnrollmentEmpty(): LiveData<Boolean> {
        // Both branches reduce to the list being null or empty, whatever the connection; the
        // isConnected value is ignored.
        return LiveDataCombiner.combine(enrollmentProgressLiveData, isConnected,
            BiFunction<List<EnrollmentProgress>?, Boolean?, Boolean> { data1, _ ->
                (isNotConnected && data1.isNullOrEmpty()) || (!isNotConnected && (data1.isNullOrEmpty()))
            })
    }

    /**
     * Same reduction as isEnrollmentEmpty: an empty list offline gives true, a null list online
     * gives true, one item gives false.
     */
    fun isNewsEmpty(): LiveData<Boolean> {
        return LiveDataCombiner.combine(newsLiveData, isConnected,
            BiFunction<List<News>?, Boolean?, Boolean> { data1, _ ->
                (isNotConnected && data1.isNullOrEmpty()) || (!isNotConnected && (data1.isNullOrEmpty()))
            })
    }

    fun getEnrollmentPlaceholder(): LiveData<Int> {
        // isNotConnected is read when the combiner fires, and any emission from isConnected makes
        // it fire again. Only offline with no data gives the no-internet text; online and empty
        // gives no_data.
        return LiveDataCombiner.combine(enrollmentProgressLiveData, isConnected,
            BiFunction<List<EnrollmentProgress>?, Boolean?, Int> { data1, _ ->
                when {
                    isNotConnected && data1.isNullOrEmpty() -> R.string.dashboard_enrollment_progress_placeholder_no_internet
                    else -> R.string.dashboard_enrollment_progress_placeholder_no_data
                }
            })
    }

    fun getNewsPlaceholder(): LiveData<Int> {
        // Same two-way choice as the enrollment placeholder, using news strings.
        return LiveDataCombiner.combine(newsLiveData, isConnected,
            BiFunction<List<News>?, Boolean?, Int> { data1, _ ->
                when {
                    isNotConnected && data1.isNullOrEmpty() -> R.string.dashboard_news_placeholder_no_internet
                    else -> R.string.dashboard_news_placeholder_no_data
                }
            })
    }

    fun getResultsPlaceholder(): LiveData<Int> {
        // Same two-way choice, using results strings.
        return LiveDataCombiner.combine(resultsLiveData, isConnected,
            BiFunction<List<Result>?, Boolean?, Int> { data1, _ ->
                when {
                    isNotConnected && data1.isNullOrEmpty() -> R.string.dashboard_results_placeholder_no_internet
                    else -> R.string.dashboard_results_placeholder_no_data
                }
            })
    }

    fun getTimetablePlaceholder(): LiveData<Int> {
        // Decided by subscriptions, not timetable events. Offline and empty gives no_internet.
        // Online, empty and hasModuleTimetableSubscription gives no_subscriptions. Online, empty
        // with that flag false gives placeholder_no_timetable_found, as does any non-empty list.
        return LiveDataCombiner.combine(subscriptions, isConnected,
            BiFunction<List<Subscription>?, Boolean?, Int> { data1, _ ->
                when {
                    isNotConnected && data1.isNullOrEmpty() -> R.string.dashboard_timetable_placeholder_no_internet
                    data1.isNullOrEmpty() && timetableConfig.hasModuleTimetableSubscription() ->
                        R.string.dashboard_timetable_placeholder_no_subscriptions
                    else -> R.string.placeholder_no_timetable_found
                }
            })
    }

    fun isResultsEmpty(): LiveData<Boolean> {
        // Online and offline again reduce to the results list being null or empty.
        return LiveDataCombiner.combine(resultsLiveData, isConnected,
            BiFunction<List<Result>?, Boolean?, Boolean> { data1, _ ->
                (isNotConnected && data1.isNullOrEmpty()) || (!isNotConnected && (data1.isNullOrEmpty()))
            })
    }

    fun isTimetableEmpty(): LiveData<Boolean> {
        // Emptiness follows the events list, while the timetable placeholder follows
        // subscriptions, so the two can disagree.
        return LiveDataCombiner.combine(timetableEventsLiveData, isConnected,
            BiFunction<List<TimetableEvent>?, Boolean?, Boolean> { data1, _ ->
                (isNotConnected && data1.isNullOrEmpty()) || (!isNotConnected && (data1.isNullOrEmpty()))
            })
    }

    /**
     * Negates the config's check for the given box.
     */
    fun isNotFirstContentCard(box: DashboardItemType) = !dashboardConfig.isFirstContentCard(box)

    fun getNewsConfig(): ConfigProviderNews {
        return newsConfig
    }

    fun getResultsConfig(): ConfigProviderResults {
        return resultsConfig
    }

    fun getAppUpdateText(): String? {
        return appVersionConfig.updateText
    }

    fun reloadData() {
        // The update card is dismissed (its "Later" button) and the boxes are read again, so it goes at once.
        dashboardRepository.dismissAppUpdateCard()
        dashboardBoxes.value = dashboardConfig.visibleDashboardInfoBoxes
        // Non-forced refresh of the four repository lists only; subscriptions are not reloaded
        // here.
        refreshAll(false)
    }

    fun triggerGlobalAction() {
        openDefaultWebsite()
    }

    /**
     * Non-forced reload of the four lists, then subscriptions, once connectivity returns.
     */
    override fun onConnectionRestored() = refreshAll(false).also { loadSubscriptions() }

    /**
     * Raises loading first, then forces a reload of the four lists, then reloads subscriptions;
     * the also chain only sequences the calls.
     */
    override fun onRefresh() = this.isLoading.setValue(true).also { refreshAll(true).also { loadSubscriptions() } }

    /**
     * Each loader detaches its previous source and attaches a new one, so repeated calls never
     * leave two sources feeding one mediator.
     */
    private fun refreshAll(forceRefresh: Boolean) {
        loadTimetableEvents(forceRefresh)
        loadEnrollmentProgress(forceRefresh)
        loadNews(forceRefresh)
        loadResults(forceRefresh)
    }

    override fun onCleared() {
        super.onCleared()
        // Without other observers, each mediator then goes inactive and stops observing its
        // repository source.
        newsItems.removeObserver(emptyObserver)
        results.removeObserver(emptyObserver)
        timetableEvents.removeObserver(emptyObserver)
        enrollmentProgresses.removeObserver(emptyObserver)
    }

    /**
     * TimetableEventRules is met by forwarding each call to TimetableEventHelper with this view
     * model as the first argument.
     */
    override fun isConference(event: TimetableEvent?) = TimetableEventHelper.isConference(this, event)

    override fun formatDate(valueString: String?) = TimetableEventHelper.formatText(this, valueString)

    override fun isExam(event: TimetableEvent?) = TimetableEventHelper.isExam(this, event)

    override fun isHighlighted(event: TimetableEvent?) = TimetableEventHelper.isHighlighted(this, event)

    override fun isGeneralActivity(event: TimetableEvent?) = TimetableEventHelper.isGeneralActivity(this, event)

    override fun isPastStart(event: TimetableEvent?) = TimetableEventHelper.isPastStart(this, event)

    override fun hasNotes(event: TimetableEvent?) = TimetableEventHelper.hasNotes(this, event)

    /**
     * Clicking an event bypasses the helper and navigates straight to the detail screen, passing
     * the event under "event".
     */
    override fun onEventClicked(event: TimetableEvent) = navigateToScreen(R.id.action_Dashboard_to_TimetableEventDetail, false, "event", event)

    override fun describeEvent(event: TimetableEvent?) = TimetableEventHelper.describeEvent(this, event)

    /**
     * ResultListItemSource calls are forwarded to ResultListItemFormatter; the results config
     * comes from the caller, not from the resultsConfig field.
     */
    override fun hasSubtitle(position: Int, resultsConfig: ConfigProviderResults?) = ResultListItemFormatter.hasSubtitle(this, position, resultsConfig)

    /**
     * The title comes from formatListItem, the formatter's general list-item routine.
     */
    override fun getTitle(result: Result?, resultsConfig: ConfigProviderResults?) = ResultListItemFormatter.formatListItem(this, result, resultsConfig)

    override fun getSubtitle(position: Int, result: Result?, resultsConfig: ConfigProviderResults?) = ResultListItemFormatter.getSubtitle(this, position, result, resultsConfig)

    override fun getMarkColor(mark: String?, resultsConfig: ConfigProviderResults?) = ResultListItemFormatter.getMarkColor(this, mark, resultsConfig)

    override fun formatMark(mark: String?, resultsConfig: ConfigProviderResults?) = ResultListItemFormatter.formatMark(this, mark, resultsConfig)

    /**
     * Enrollment status colour and summary text are delegated to EnrollmentStatusHelper.
     */
    override fun statusColorRes(progress: EnrollmentProgressItem) = EnrollmentStatusHelper.statusColorRes(this, progress)

    /**
     * Reads the image flag straight from the news config that is passed in, while the subtitle
     * choice below goes through NewsOverviewResolver.
     */
    override fun shouldShowOverviewImages(newsConfig: ConfigProviderNews) = newsConfig.shouldShowNewsOverviewImages()

    override fun summaryText(progress: EnrollmentProgress) = EnrollmentStatusHelper.summaryText(this, progress)

    override fun shouldShowSubtitle(newsConfig: ConfigProviderNews) = NewsOverviewResolver.resolveSubtitleInOverview(this, newsConfig)
}
