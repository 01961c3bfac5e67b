/*
 * Sends events to Firebase only when a remote config exists, analytics is enabled in it and the
 * environment type is 2. Until the remote config exists, event names are stored in local storage.
 * syncAnalyticsState runs on first use of the companion and on refresh, and it either replays
 * those names or drops them. A random UUID is saved once and becomes the Firebase user id. The
 * companion's analyticsInitialized flag gates every logEvent call.
 */
package com.velsazo.mijnstucommapp.util

import android.os.Bundle
import com.google.firebase.analytics.FirebaseAnalytics
import com.velsazo.mijnstucommapp.config.ConfigProviderAnalytics
import com.velsazo.mijnstucommapp.models.storage.SharedPreferencesLocalStorage
import java.util.UUID

class AnalyticsManager private constructor() {

    /**
     * Property initializers and the init block run in declaration order. So instance,
     * configProvider and analyticsInitialized are set before init calls syncAnalyticsState, and
     * uuid is set before initializeFirebase reads it.
     */
    companion object {
        val instance = AnalyticsManager()
        private val configProvider = ConfigProviderAnalytics()

        private var analyticsInitialized = false
        private val uuid: String

        init {
            if (SharedPreferencesLocalStorage.getInstance().uuid == null) {
                SharedPreferencesLocalStorage.getInstance().saveUuid(UUID.randomUUID())
            }
            uuid = SharedPreferencesLocalStorage.getInstance().uuid.toString()

            instance.syncAnalyticsState()
        }

        fun trackEvent(name: String, bundle: Bundle? = null) {
            // Until the remote config is available, events are only queued
            if (!SharedPreferencesLocalStorage.getInstance().hasRemoteConfig()) {
                // Only the name is stored and the bundle is dropped, so a replayed event carries
                // just app_identifier.
                instance.queueEvent(name)
                return
            }

            val targetBundle: Bundle = bundle ?: Bundle()

            targetBundle.putString("app_identifier", configProvider.appIdentifier)

            if (analyticsInitialized) {
                FirebaseAnalytics.getInstance(ResourceUtils.getContext()).logEvent(name, targetBundle)
            }
        }

        fun trackScreen(activityName: String, screenName: CharSequence) {
            // Screen views are neither queued nor sent while analytics is off.
            if (analyticsInitialized) {
                val bundle = Bundle()
                bundle.putString("screen_name", screenName.toString())
                bundle.putString("screen_class", activityName)

                trackEvent("screen_view", bundle)
            }
        }

        fun refresh() {
            instance.syncAnalyticsState()
        }
    }

    private fun initializeFirebase() {
        if (analyticsInitialized) return

        analyticsInitialized = true
        FirebaseAnalytics.getInstance(ResourceUtils.getContext()).setAnalyticsCollectionEnabled(true)
        FirebaseAnalytics.getInstance(ResourceUtils.getContext()).setUserId(uuid)
    }

    private fun syncAnalyticsState() {
        if (!SharedPreferencesLocalStorage.getInstance().hasRemoteConfig()) return

        if (!configProvider.isAnalyticsEnabled || AppEnvironment.getEnvironmentType() !=  2) {
            analyticsInitialized = false
            FirebaseAnalytics.getInstance(ResourceUtils.getContext()).setAnalyticsCollectionEnabled(false)
        } else {
            initializeFirebase()
            flushQueuedEvents()
        }

        // Both branches reach this line. Queued names are discarded when analytics is disabled and
        // cleared after replay when it is enabled.
        SharedPreferencesLocalStorage.getInstance().removeQueuedEvents()
    }

    private fun queueEvent(eventLabel: String) {
        val items = SharedPreferencesLocalStorage.getInstance().queuedEvents ?: mutableListOf()
        items.add(eventLabel)
        SharedPreferencesLocalStorage.getInstance().saveEventQueue(items)
    }

    private fun flushQueuedEvents() {
        val items = SharedPreferencesLocalStorage.getInstance().queuedEvents ?: return

        for (eventLabel in items) {
            // hasRemoteConfig is already true here, so each name goes straight to logEvent and is
            // not queued again.
            trackEvent(eventLabel)
        }
    }

}
