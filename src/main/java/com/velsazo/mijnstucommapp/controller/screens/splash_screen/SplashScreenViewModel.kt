package com.velsazo.mijnstucommapp.controller.screens.splash_screen

import android.os.Build
import androidx.lifecycle.MediatorLiveData
import com.velsazo.mijnstucommapp.config.ConfigProviderAppVersion
import com.velsazo.mijnstucommapp.config.ConfigProviderTimetable
import com.velsazo.mijnstucommapp.controller.screens.splash_screen.status.SplashStatus
import com.velsazo.mijnstucommapp.controller.screens.splash_screen.status.SplashStatus.DEPRECATED
import com.velsazo.mijnstucommapp.controller.screens.splash_screen.status.SplashStatus.FORCED_UPDATE
import com.velsazo.mijnstucommapp.controller.screens.splash_screen.status.SplashStatus.NO_CONFIG
import com.velsazo.mijnstucommapp.controller.screens.splash_screen.status.SplashStatus.NO_INTERNET
import com.velsazo.mijnstucommapp.controller.screens.splash_screen.status.SplashStatus.OBSOLETE
import com.velsazo.mijnstucommapp.basescreen.BaseViewModel
import com.velsazo.mijnstucommapp.models.config.Config
import com.velsazo.mijnstucommapp.models.storage.SharedPreferencesLocalStorage
import com.velsazo.mijnstucommapp.resource.ResourceStatus
import com.velsazo.mijnstucommapp.repository.ConfigRepository
import com.velsazo.mijnstucommapp.repository.NotificationViewModel
import com.velsazo.mijnstucommapp.repository.TimetableViewModel2
import com.velsazo.mijnstucommapp.util.DateTimeUtil
import com.velsazo.mijnstucommapp.util.ForceUpdateHelper
import com.velsazo.mijnstucommapp.util.NumberUtil
import com.velsazo.mijnstucommapp.util.PackageInfoUtils
import com.velsazo.mijnstucommapp.util.PasscodeUtils
import com.velsazo.mijnstucommapp.util.ThemeUtils
import com.velsazo.mijnstucommapp.util.IntentUtils
import com.velsazo.mijnstucommapp.views.fullscreen_overlay.FullscreenOverlayState
import com.velsazo.mijntio.R

class SplashScreenViewModel : BaseViewModel() {

    private val state = MediatorLiveData<SplashStatus?>()

    private val configRepository by lazy { ConfigRepository() }

    private val timetableRepository: TimetableViewModel2 by lazy { TimetableViewModel2() }

    private var overlay: FullscreenOverlayState? = null

    private val appVersionProvider by lazy { ConfigProviderAppVersion() }
    private val timetableProvider by lazy { ConfigProviderTimetable() }

    private val taskRunner by lazy { NotificationViewModel() }

    init {
        loadConfig()
        taskRunner.fetchDeviceToken()
        clearCachesIfNeeded()
        // MediatorLiveData starts its sources only while it has an active observer, so the config
        // source added by loadConfig() above begins delivering here. From then on every status,
        // including null, reaches showStateOverlay.
        state.observeForever(::showStateOverlay)

        loadTimetableIfNeeded()
    }

    /**
     * This will take the latest SplashStatus and "apply" it.
     *
     * - If a status is loaded, show the corresponding overlay using data we get from configProviders.
     *
     * - In the case of no status (null), finish the splashscreen activity (and show the start screen).
     */
    private fun showStateOverlay(status: SplashStatus?) {
        // Leave if we don't have a status, and have no overlay either.
        if (status == null && overlay == null) return
        // A null status with an overlay present happens when the deprecated overlay is dismissed.
        // Startup then continues through the same finish path as a normal config load.
        if (status == null) {
            // If no status, finish this activity.
            if (configRepository.isRemoteConfigMissing) configRepository.markRemoteConfigFetched()
            finishStartup()
            return
        }

        // We already have an overlay.
        if (overlay != null) return
        overlay = FullscreenOverlayState()
        when (status) {
            NO_CONFIG -> {
                overlay?.layoutResId = R.layout.no_config_overlay
                // Reads isBusy once, when the overlay is built. Later loading changes do
                // not update this field.
                overlay?.actionButtonIsLoading = isBusy
                overlay?.actionButtonRunnable = Runnable {
                    loadConfig()
                }
            }
            FORCED_UPDATE -> {
                overlay?.layoutResId = R.layout.forced_update_overlay
                overlay?.descriptionRes = appVersionProvider.updateText
                overlay?.actionButtonRunnable = Runnable {
                    IntentUtils.openDefaultWebsite()
                }
            }
            DEPRECATED -> {
                overlay?.layoutResId = R.layout.deprecated_overlay
                overlay?.actionButtonRunnable = Runnable {
                    markDeprecatedOverlayShown()
                }
            }
            OBSOLETE -> {
                overlay?.layoutResId = R.layout.obsolete_overlay
            }
            NO_INTERNET -> {
                overlay?.layoutResId = R.layout.no_internet_overlay
            }
            else -> {
                overlay?.layoutResId = R.layout.no_internet_overlay
            }
        }
        navigateToScreen(R.id.FullscreenOverlay, false, "fullscreen_overlay", overlay)
    }

    /**
     * Check if we need to clear the client caches for a app-update.
     */
    private fun clearCachesIfNeeded() {
        if (PackageInfoUtils.shouldRemoveNetworkCache()) configRepository.clearConfigCache()
    }

    /**
     * Start loading the config and parse it when it completes.
     */
    private fun loadConfig() {
        isBusy.value = true

        state.addSource(configRepository.getConfig()) {
            // isBusy is true only while the config is LOADING. It drives the retry button's
            // loading state.
            isBusy.value = it.status == ResourceStatus.LOADING
            // Data that arrives together with an error is still applied. An error status is set
            // only when there is no data at all.
            if (it.hasData()) applyConfig(it.data)

            if (it.hasError() && !it.hasData()) {
                // Error code -200 with no data maps to NO_INTERNET. Every other error without data
                // maps to NO_CONFIG.
                if(it.error?.statusCode == -200 && it.data == null) {
                    state.value = SplashStatus.NO_INTERNET
                } else {
                    state.value = NO_CONFIG
                }
            }
        }
    }

    private fun navigateToStartScreen() {
        if (SharedPreferencesLocalStorage.getInstance().doesUserRequireLogin()) {
            navigateToScreen(R.id.Login)
        } else if (!PasscodeUtils.shouldLock()) {
            navigateToScreen(R.id.Main)
        }
    }

    /**
     * Clear the navigation stack, apply the saved theme and navigate to the start screen.
     */
    private fun finishStartup() {
        // Clearing the stack first keeps Back from returning to the splash screen.
        finishEvents.clear()
        // Analytics state depends on the config just loaded, so it is refreshed before the start screen.
        screenRouter.refresh()

        ThemeUtils.applySavedTheme()

        navigateToStartScreen()
    }

    /**
     * Mark the deprecated overlay as shown to prevent showing it again.
     */
    private fun markDeprecatedOverlayShown() {
        SharedPreferencesLocalStorage.getInstance().setHasShownDeprecatedOverlay()
        state.value = null
    }

    /**
     * This will check the config:
     *
     * - Do we have a minSdkVersion and a supportedSdkVersion?
     *   - No: Put status: OBSOLETE
     *
     * - Is the minSdkVersion above our os version?
     *   - Put status: OBSOLETE and show OBSOLETE overlay
     *
     * - Is our os version between minSdkVersion and supportedSdkVersion?
     *   - Do we know we already have shown the overlay
     *     - Yes: just continue starting up.
     *     - No: Put status: DEPRECATED
     *
     * - Is an update required for the config, and is our os version not between them?
     *   - Put status: FORCED_UPDATE
     *
     * - Otherwise, carry on with startup.
     */
    private fun applyConfig(config: Config?) {
        // If either SDK version is missing, the status is OBSOLETE. The elvis returns the Unit
        // from setValue.
        val minOsVersion: String =
            config?.appVersion?.minSdkVersion ?: return state.setValue(OBSOLETE)
        val supportedOsVersion: String =
            config.appVersion?.supportedSdkVersion ?: return state.setValue(OBSOLETE)

        val minOsVersionWeek = NumberUtil.parseInt(minOsVersion)
        val currentOsVersionWeek = Build.VERSION.SDK_INT

        if (ForceUpdateHelper.isGreaterThan(minOsVersionWeek, currentOsVersionWeek)) {
            state.value = OBSOLETE
            return
        }

        val supportedOsVersionWeek = NumberUtil.parseInt(supportedOsVersion)

        // The deprecated overlay appears at most once. After the stored flag is set, devices in
        // this range skip to the forced-update check.
        if (ForceUpdateHelper.isBetweenWeeks(
                startAt = minOsVersionWeek,
                endAt = supportedOsVersionWeek,
                currentWeek = currentOsVersionWeek
            ) &&
            SharedPreferencesLocalStorage.getInstance().hasNotShownDeprecatedOverlay()
        ) {
            state.value = DEPRECATED
            return
        }

        // A device inside the min/supported range is never forced to update, even when the config
        // requires it.
        if (ForceUpdateHelper.isUpdateRequiredForConfig(config) &&
            !ForceUpdateHelper.isBetweenWeeks(
                startAt = minOsVersionWeek,
                endAt = supportedOsVersionWeek,
                currentWeek = currentOsVersionWeek
            )
        ) {
            state.value = FORCED_UPDATE
            return
        }

        // Mark the remote config as fetched the first time it is loaded.
        if (configRepository.isRemoteConfigMissing) configRepository.markRemoteConfigFetched()

        finishStartup()
    }

    /**
     * Only load events if we have an access token.
     */
    private fun loadTimetableIfNeeded() {
        // Both an access token and the new timetable feature are required. Otherwise no events are
        // preloaded.
        if (configRepository.hasAccessToken && timetableProvider.shouldUseNewTimetableFeature()) {
            timetableRepository.loadEvents(DateTimeUtil.now())
        }
    }

    override fun onConnectionRestored() {
        // Retries the config and token fetch that may have failed while offline.
        loadConfig()
        taskRunner.fetchDeviceToken()
    }

    fun getLaunchScreenColor() = colorConfig.launchScreenColor
}
