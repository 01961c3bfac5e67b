package com.velsazo.mijnstucommapp.repository

import app.network.callback.NetworkCallback
import app.network.callback.NetworkResponse
import com.velsazo.mijnstucommapp.models.storage.SharedPreferencesLocalStorage
import com.velsazo.mijnstucommapp.models.whats_new.FeatureHighlight
import com.velsazo.mijnstucommapp.models.whats_new.Version
import com.velsazo.mijnstucommapp.util.PackageInfoUtils
import java.util.ArrayList

class WhatsNewViewModel2 : BaseRepository() {
    interface WhatsNewCallback {
        fun onHighlightsLoaded(highlights: List<FeatureHighlight>)
    }

    /** * Haalt de nog niet geziene highlights op die bij de geïnstalleerde versie horen en geeft ze door aan [WhatsNewCallback]. */
    fun fetchUnseenHighlights(callback: WhatsNewCallback) {
        getUserApi().getFeatureHighlights().load(object : NetworkCallback<List<FeatureHighlight>> {
            override fun onResponse(networkResponse: NetworkResponse<List<FeatureHighlight>>) {
                // When data is null the callback is never invoked, so the caller receives no empty
                // list either.
                if (networkResponse.data != null) {
                    val seenIds = getSeenIds()
                    val filtered = networkResponse.data!!
                        .filter { !seenIds.contains(it.id.toString() + "") }
                        .filter { isVersionApplicable(it.appVersion, PackageInfoUtils.getVersionName()) }
                    // The filtered result is handed over as a new ArrayList.
                    callback.onHighlightsLoaded(ArrayList(filtered))
                }
            }
        })
    }

    /** * true als de app niet voor de eerste keer draait. */
    val isReturningUser: Boolean
        get() = !SharedPreferencesLocalStorage.getInstance().isFirstRun

    /** * Markeer de opgegeven IDs als gezien in SharedPreferences. */
    fun markSeen(ids: Set<String>) {
        SharedPreferencesLocalStorage.getInstance().addWhatsNewIds(ids)
    }

    // ── Helpers ────────────────────────────────────────────────────────────────

    private fun getSeenIds(): Set<String> {
        return SharedPreferencesLocalStorage.getInstance().getWhatsNewIds()
    }

    /** * true als [highlightVersion] kleiner of gelijk is aan de geïnstalleerde [currentVersion]. */
    private fun isVersionApplicable(highlightVersion: String, currentVersion: String?): Boolean {
        // Without a known installed version name, no highlight is shown at all.
        if (currentVersion.isNullOrEmpty()) return false
        val highlight = Version(highlightVersion)
        val current = Version(currentVersion)
        // Highlights for a version later than the installed one are held back until that version
        // is installed.
        return highlight.compareTo(current) <= 0
    }
}
