/*
 * Holds the state and event streams that screen view models share, along with the theme lookups
 * the screens use. At construction it registers two forever observers. One watches the
 * connectivity LiveData from ConnectionStatus and writes isConnected through
 * ConnectionStatusObserver; the other watches isBusy and resets isLoading through LoadingObserver.
 * onCleared removes both. Navigation and UI requests go out as values on the SingleEventLiveData
 * fields that the screen observes, and derived flags come from combining isBusy, isLoading,
 * isConnected and lastBlocked with LiveDataCombiner. Color getters choose between the dark mode
 * config and the normal color config on every call.
 */
package com.velsazo.mijnstucommapp.basescreen

import android.graphics.Color
import android.os.Bundle
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.velsazo.mijntio.R
import com.velsazo.mijnstucommapp.config.ConfigProviderColors
import com.velsazo.mijnstucommapp.config.ConfigProviderDarkMode
import com.velsazo.mijnstucommapp.config.ConfigProviderLogin
import com.velsazo.mijnstucommapp.config.ConfigProviderMenuItems
import com.velsazo.mijnstucommapp.controller.screens.login.LoginType
import com.velsazo.mijnstucommapp.core.notification.NotificationType
import com.velsazo.mijnstucommapp.livedata.LiveDataCombiner
import com.velsazo.mijnstucommapp.resource.SingleEventLiveData
import com.velsazo.mijnstucommapp.services.MessagingService
import com.velsazo.mijnstucommapp.services.connection.ConnectionStatus
import com.velsazo.mijnstucommapp.util.AnalyticsHelper
import com.velsazo.mijnstucommapp.util.AnalyticsLogger
import com.velsazo.mijnstucommapp.util.ResourceUtils
import com.velsazo.mijnstucommapp.util.ThemeUtils
import com.velsazo.mijnstucommapp.util.UiUtils
import java.io.Serializable

/**
 * Base for screen view models. It exposes one-shot event streams plus busy, refreshing and
 * connection state to the screen.
 */
open class BaseViewModel : ViewModel() {

    /**
     * Simple name of the runtime class, so each subclass reports its own name rather than
     * BaseViewModel.
     */
    @JvmField protected val screenClassName = this.javaClass.simpleName

    /**
     * ConnectionStatusObserver calls this hook when isConnected goes from false to true. It is
     * empty here, so only subclasses that override it react.
     */
    open fun onConnectionRestored() {}

    enum class ErrorType {
        NO_INTERNET,
        NO_DATA,
        DONT_SHOW
    }




    /**
     * Kept after init so onCleared can reach the same ConnectionStatus to remove
     * connectionObserver. It is null when getInstance returned null.
     */
    private var connectionManager: ConnectionStatus? = null
    /**
     * Carries a destination id with its extras. handleNotificationBundle sets it, using the More
     * id when the target sits in the More menu.
     */
    @JvmField val navigationEvents: SingleEventLiveData<Pair<Int, Bundle>> = SingleEventLiveData()
    /**
     * Starts as false, not null. The observer registered in init is therefore called at once, and
     * isLoading also begins as false instead of unset.
     */
    @JvmField val isBusy = MutableLiveData(false)
    @JvmField val isLoading: MutableLiveData<Boolean> = MutableLiveData()
    @JvmField val isDataReady: MutableLiveData<Boolean> = MutableLiveData()
    @JvmField val isConnected: MutableLiveData<Boolean> = MutableLiveData()
    @JvmField val lastBlocked: MutableLiveData<Boolean> = MutableLiveData()
    @JvmField val messageEvents: SingleEventLiveData<Int> = SingleEventLiveData()
    /**
     * Receives the bundles built by navigateToScreen, where the destination id sits inside the
     * bundle under navigation_screen.
     */
    @JvmField val screenEvents: SingleEventLiveData<Bundle> = SingleEventLiveData()
    @JvmField val runnableEvents: SingleEventLiveData<Runnable> = SingleEventLiveData()
    @JvmField val refreshEvents: SingleEventLiveData<Any> = SingleEventLiveData()
    @JvmField val finishEvents: SingleEventLiveData<Any> = SingleEventLiveData()
    @JvmField val snackbarEvents: SingleEventLiveData<Any> = SingleEventLiveData()
    @JvmField val retryEvents: SingleEventLiveData<Any> = SingleEventLiveData()
    @JvmField val settledEvents: SingleEventLiveData<Any> = SingleEventLiveData()
    @JvmField val showDialogEvents: SingleEventLiveData<Any> = SingleEventLiveData()
    @JvmField val rootNavigationEvents: SingleEventLiveData<Pair<Int, Bundle>> = SingleEventLiveData()
    /**
     * init uses both observers, so their declarations have to stay above it: Kotlin runs property
     * initializers and init blocks in source order.
     */
    private val connectionObserver: ConnectionStatusObserver = ConnectionStatusObserver(this)
    private val loadingObserver: LoadingObserver = LoadingObserver(this)
    /**
     * loginConfig and colorConfig receive the value tracker holds at construction. Assigning
     * tracker later does not change the instance they were given.
     */
    @JvmField var tracker: AnalyticsLogger = AnalyticsLogger
    @JvmField var screenRouter: AnalyticsHelper = AnalyticsHelper.instance
    @JvmField protected val loginConfig = ConfigProviderLogin(tracker)
    @JvmField protected val colorConfig = ConfigProviderColors(tracker)
    @JvmField protected val darkModeConfig = ConfigProviderDarkMode()

    /**
     * Connection updates are observed only when ConnectionStatus and its connectivity data exist.
     * Otherwise isConnected is never driven from here.
     */
    init {
        connectionManager = ConnectionStatus.getInstance()
        if (connectionManager != null) {
            val data = connectionManager!!.getConnectivity()
            if (data != null) {
                // observeForever has no lifecycle owner and LiveData requires it on the main
                // thread, so the view model must be created there. If connectivity already holds a
                // value, the observer gets it immediately and isConnected is set during
                // construction.
                data.observeForever(connectionObserver)
            }
        }
        isBusy.observeForever(loadingObserver)
    }

    /**
     * Each color getter reads the dark mode config when isDarkModeActive is true, and the color config
     * otherwise.
     */
    fun getBottomNavIconColor(): Int {
        return if (isDarkModeActive()) darkModeConfig.bottomNavigationItemIconColor else colorConfig.bottomNavigationMenuItemIconColor
    }

    fun getHeaderBackgroundColor(): Int {
        // Dark mode uses a fixed black here instead of a darkModeConfig value.
        return if (isDarkModeActive()) Color.BLACK else colorConfig.customHeaderBackgroundColor
    }

    /**
     * Adds the navigation bar height to a dimension resource: a dimension of 16 with a bar height
     * of 48 gives 64. getEndSpacing does the same with the status bar height.
     */
    fun getStartSpacing(dimenResId: Int): Int {
        return ResourceUtils.getDimensionInt(dimenResId) + UiUtils.getNavigationBarHeight()
    }

    fun getEndSpacing(dimenResId: Int): Int {
        return ResourceUtils.getDimensionInt(dimenResId) + UiUtils.getStatusBarHeight()
    }

    fun getIconColor(): Int {
        return if (isDarkModeActive()) darkModeConfig.iconColor else colorConfig.iconColor
    }

    fun getPageIndexIndicatorColor(): Int {
        return if (isDarkModeActive()) darkModeConfig.pageIndexIndicatorColor else colorConfig.pageIndexIndicatorColor
    }

    fun getSwipeToRefreshColor(): Int {
        return if (isDarkModeActive()) darkModeConfig.swipeToRefreshColor else colorConfig.swipeToRefreshIndicatorColor
    }

    fun getTabIndexIndicatorColor(): Int {
        return if (isDarkModeActive()) darkModeConfig.tabIndexIndicatorColor else colorConfig.tabIndexIndicatorColor
    }

    open fun getHeaderTextColor(): Int {
        // The light branch reads toolbarTextColor, not a header-specific color. Being open,
        // subclasses can replace both branches.
        return if (isDarkModeActive()) darkModeConfig.customHeaderTextColor else colorConfig.toolbarTextColor
    }

    fun isDemoLogin(): Boolean {
        // Enum constants are single instances, so this identity comparison gives the same result
        // as equals.
        return loginConfig.getLoginType() === LoginType.DEMO
    }

    /**
     * An unset isConnected counts as not connected.
     */
    protected val isNotConnected: Boolean
        protected get() {
            if (isConnected.getValue() != null) {
                val connected = isConnected.getValue()
                if (connected!!) return false
            }
            return true
        }

    /**
     * Uses the same navigatedViaBottomBar and navigation_screen keys that handleNotificationBundle
     * writes, so receivers read both paths the same way.
     */
    private fun buildNavigationBundle(
        navigationId: Int,
        fromBottomBar: Boolean,
        key: String?,
        data: Serializable?
    ): Bundle {
        val bundle = Bundle()
        bundle.putBoolean("navigatedViaBottomBar", fromBottomBar)
        bundle.putSerializable(key, data)
        bundle.putInt("navigation_screen", navigationId)
        return bundle
    }

    @JvmOverloads
    fun navigateToScreen(
        navigationId: Int,
        fromBottomBar: Boolean = false,
        key: String? = null,
        data: Serializable? = null
    ) {
        val bundle = buildNavigationBundle(navigationId, fromBottomBar, key, data)
        screenEvents.setValue(bundle)
    }

    /**
     * Unlike navigateToScreen, the id travels as the pair's first item, and the bundle carries no
     * bottom-bar flag and no navigation_screen entry.
     */
    fun navigateUpToRootAndOpenScreen(navigationId: Int, key: String? = null, data: Serializable? = null) {
        val bundle = Bundle()
        bundle.putSerializable(key, data)
        rootNavigationEvents.setValue(Pair(navigationId, bundle))
    }

    open fun refresh() {
        refreshEvents.clear()
    }

    fun <B, V> reportScreen(screenName: String) {
        tracker!!.trackScreen(screenName)
    }

    fun dismissSnackbar(): Boolean {
        snackbarEvents.clear()
        // Always returns true after clearing snackbarEvents.
        return true
    }

    protected fun navigateToSplash() {
        // The navigation is wrapped in a Runnable on runnableEvents, so nothing happens until an
        // observer runs it. When it runs, navigateToScreen emits on screenEvents first, then
        // finishEvents is cleared.
        runnableEvents.setValue(Runnable {
            navigateToScreen(R.id.Splashscreen)
            finishEvents.clear()
        })
    }

    open fun onRefresh() {
        // Only ends the refreshing state; isBusy is left as it is.
        isLoading.setValue(false)
    }

    /**
     * True only when monitor is set and either isBusy is false or isLoading is true. A null
     * value matches neither.
     */
    open fun isOnlineWithFlag(monitor: Boolean): LiveData<Boolean> {
        // monitor is fixed when this is called, so another value needs a new LiveData from another
        // call. Example: with monitor true, busy false and loading null give true.
        return LiveDataCombiner.combine(
            isBusy, isLoading
        ) { busy, loading ->
            val idle = false == busy && monitor
            (idle || true == loading && monitor)
        }
    }

    open fun onResumed() {
        // Only an explicit false counts, so a never-set isDataReady skips the dialog clearing.
        // settledEvents is cleared on every resume.
        if (false == isDataReady.getValue()) {
            showDialogEvents.clear()
        }
        settledEvents.clear()
    }

    // True when busy, not refreshing and the data is missing or an empty map
    open fun isOnlineWithData(data: Any?): LiveData<Boolean> {
        // The lambda captures data and tests it each time it runs, so a mutable map that empties
        // later can turn the result true. Only Map is tested: with busy true and loading false, a
        // non-null empty list gives false.
        return LiveDataCombiner.combine(
            isBusy, isLoading
        ) { busy, wasLoading ->
            val isDataEmpty: Boolean
            if (true == busy && false == wasLoading) {
                if (data != null) {
                    isDataEmpty = data is Map<*, *> && data.isEmpty()
                } else {
                    isDataEmpty = true
                }
            } else {
                isDataEmpty = false
            }
            isDataEmpty
        }
    }

    /**
     * True only when isConnected is false and lastBlocked is true. A null in either gives false.
     */
    open fun isNotBlockedLive(): LiveData<Boolean> {
        return LiveDataCombiner.combine(
            isConnected, lastBlocked
        ) { isBlock, wasBlocked ->
            false == isBlock && true == wasBlocked
        }
    }

    fun isDarkModeActive(): Boolean {
        // Read on every call, so each color getter follows a theme change without rebuilding the
        // view model.
        return ThemeUtils.isDarkModeActive()
    }

    fun registerScreen(localClassName: String, screenName: String) {
        // Forwards both names to whichever AnalyticsHelper screenRouter holds at the time of the
        // call.
        screenRouter!!.trackScreen(localClassName, screenName)
    }

    override fun onCleared() {
        super.onCleared()
        // Undoes the init registrations: looks up the connectivity data again to remove
        // connectionObserver, then detaches loadingObserver from isBusy.
        if (connectionManager != null) {
            val data = connectionManager!!.getConnectivity()
            if (data != null) {
                data.removeObserver(connectionObserver)
            }
        }
        isBusy.removeObserver(loadingObserver)
    }

    fun handleNotificationBundle(extras: Bundle) {
        // The type is put as an int (reminders, pushes); a missing type becomes 0.
        val type = NotificationType.fromValue(extras.getInt("notification_type"))
        // navId starts as the screen MessagingService picks for this notification type.
        var navId: Int = MessagingService.resolveNavigationId(ConfigProviderMenuItems(), type)
        val configProviderMenuItems = ConfigProviderMenuItems()
        // A destination listed in the More menu is reached through More. The real target goes into
        // extras under navigation_screen with the bottom-bar flag set, and navId becomes More.
        // This changes the caller's extras bundle in place.
        if (configProviderMenuItems.isNavDestinationInMoreMenu(navId)) {
            extras.putInt("navigation_screen", navId)
            extras.putBoolean("navigatedViaBottomBar", true)
            navId = R.id.More
        }
        navigationEvents.setValue(Pair(navId, extras))
    }




}
