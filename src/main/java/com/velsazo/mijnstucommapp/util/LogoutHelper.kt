/*
 * Logs the user out of the server, MSAL and local state. First it unregisters presence with the
 * server, cancels check-in alarms when check-in is enabled, and starts an MSAL sign-out for MSAL
 * logins; none of these steps waits for the others. Then the student or parent logout endpoint is
 * called, depending on the stored account type. Only when that call is accepted does performLogout
 * clear the image cache, notifications and local storage, record the logout time and run the
 * caller's Runnable. The MSAL sign-out is chained through SingleAccountCreatedListener, and its
 * failures are only logged.
 */
package com.velsazo.mijnstucommapp.util

import android.accounts.NetworkErrorException
import android.app.AlarmManager
import android.app.NotificationManager
import android.content.Context
import app.network.CacheManager
import com.bumptech.glide.Glide
import com.microsoft.identity.client.IPublicClientApplication
import com.microsoft.identity.client.ISingleAccountPublicClientApplication
import com.microsoft.identity.client.PublicClientApplication
import com.microsoft.identity.client.exception.MsalException
import com.velsazo.mijnstucommapp.config.ConfigProviderCheckIn
import com.velsazo.mijnstucommapp.config.ConfigProviderLogin
import com.velsazo.mijnstucommapp.controller.screens.login.LoginType
import com.velsazo.mijnstucommapp.network.ServiceManager
import com.velsazo.mijnstucommapp.repository.SpaceRepository
import com.velsazo.mijnstucommapp.models.check_in.SpaceRegistration
import com.velsazo.mijnstucommapp.models.storage.FileLocalStorage
import com.velsazo.mijnstucommapp.models.storage.SharedPreferencesLocalStorage
import com.velsazo.mijntio.R

/**
 * Der LogoutHelper bietet eine Reihe von Methoden zur Unterstützung des Logout-Vorgangs
 */
object LogoutHelper {
    /**
     * Receives the asynchronously created MSAL client and signs out as soon as it exists.
     */
    class SingleAccountCreatedListener : IPublicClientApplication.ISingleAccountApplicationCreatedListener {
        override fun onCreated(application: ISingleAccountPublicClientApplication) {
            application.signOut(SignOutListener())
        }

        /**
         * Creation failures are only logged, and local logout continues regardless.
         */
        override fun onError(e: MsalException) {
            logError(
                "LogoutHelper _setupSingleAccountApp() onError(), exception: $e",
                Throwable(e)
            )
        }

        class SignOutListener : ISingleAccountPublicClientApplication.SignOutCallback {
            /**
             * Nothing follows a successful MSAL sign-out; the app's own cleanup happens
             * independently in performLogout.
             */
            override fun onSignOut() {
            }

            override fun onError(e: MsalException) {
                logError(
                    "LogoutHelper _signOutAzureAccount() onError(), exception: $e",
                    Throwable(e)
                )
            }
        }
    }

    /**
     * Meldet den Benutzer ab und führt die dazugehörigen Aufräumarbeiten durch.
     *
     * @param runnable
     * Runnable, das nach erfolgreichem Logout ausgeführt wird. Kann null sein
     * @param context
     * Kontext
     */
    @JvmStatic
    fun logout(runnable: Runnable?, context: Context) {
        // The stored presence event id is read here, synchronously, before the logout calls below
        // are made.
        unregisterPresence()
        if (ConfigProviderCheckIn().isEnabled)
            cancelRegistrationAlarms(context)
        if (ConfigProviderLogin(AnalyticsLogger).getLoginType() == LoginType.MSAL)
            signOutMsalAccount(context)
        val storage = SharedPreferencesLocalStorage.getInstance()
        // The storage flag selects the student endpoint; otherwise the parent endpoint is used.
        if (storage.isNotParent)
            logoutStudent(runnable, context)
        else
            logoutParent(runnable, context)
    }

    /**
     * Alle Alarme für Check-In-Registrierungen abbrechen.
     */
    private fun cancelRegistrationAlarms(context: Context) {
        val localStorage = FileLocalStorage.getInstance()
        val spaceRegistrations: List<SpaceRegistration> = localStorage.spaceRegistrations
        val spaceRepository = SpaceRepository()
        // The AlarmManager is fetched once and reused for every stored registration.
        val alarmManager = context.getSystemService(Context.ALARM_SERVICE) as AlarmManager
        for (spaceRegistration in spaceRegistrations) {
            cancelCheckInAlarm(spaceRegistration, context, alarmManager)
            spaceRepository.registerSpace(spaceRegistration)
        }
    }

    /**
     * Alle Benachrichtigungen der App entfernen.
     */
    private fun cancelNotifications(context: Context) {
        val mNotifyMgr = context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
        mNotifyMgr.cancelAll()
    }

    /**
     * Den Glide-Cache in einem Hintergrund-Thread leeren.
     */
    private fun clearGlideCache(context: Context) {
        // Glide requires clearDiskCache to run off the main thread. The thread is not joined, so
        // clearing may still be in progress when the Runnable runs.
        Thread {
            Glide.get(context).clearDiskCache()
        }.start()
    }

    /**
     * Lokalen Speicher, gespeicherte Dateien im Cache und SharedPreferences-Daten löschen.
     */
    private fun flushStorage() {
        SharedPreferencesLocalStorage.getInstance().flush()
        FileLocalStorage.getInstance().flush()
        // Preferences, file storage and the network cache are all cleared here.
        CacheManager.getInstance().clearCache()
    }

    /**
     * Gibt je nach Umgebung die Konfigurationsdatei für die Authentifizierungsbibliothek zurück.
     */
    private fun getAuthConfigResId(): Int {
        // A value of 0 selects the test config and 1 selects the acc config. Any other value falls
        // back to the prod config.
        val environmentType = AppEnvironment.getEnvironmentType()
        return when (environmentType) {
            0 -> {
                R.raw.auth_config_single_account_test
            }
            1 -> {
                R.raw.auth_config_single_account_acc
            }
            else -> {
                R.raw.auth_config_single_account_prod
            }
        }
    }

    /**
     * Logout aus dem Studentenkonto
     */
    private fun logoutStudent(runnable: Runnable?, context: Context) {
        val sm = ServiceManager.currentInstance
        // If there is no ServiceManager or no explorer service, nothing is sent and the Runnable
        // never runs.
        sm?.explorerService?.logout()?.load {
            if (it.networkingError == null) {
                performLogout(runnable, context)
            } else {
                // An HTTP 401 response still counts as logged out, so local cleanup runs anyway.
                if (it.networkingError?.statusCode == 401) {
                    performLogout(runnable, context)
                } else if (it.networkingError?.statusCode == -200) {
                    // Status -200 only shows the internet-required toast and skips cleanup. Any
                    // other status does neither.
                    UiUtils.showToast(context, context.getString(R.string.error_internet_required))
                }
            }
        }
    }

    /**
     * Logout aus dem Elternkonto
     */
    private fun logoutParent(runnable: Runnable?, context: Context) {
        val sm = ServiceManager.currentInstance
        // For parents, only a response without a networking error triggers cleanup. Any error
        // skips it, and no toast is shown.
        sm?.explorerService?.logoutExternal()?.load {
            if (it.networkingError == null) {
                performLogout(runnable, context)
            }
        }
    }

    /**
     * Logout bei der App selbst durchführen.
     */
    private fun performLogout(runnable: Runnable?, context: Context) {
        // Cleanup order matters: the logout time is stored after the flush, so it survives the
        // flush.
        clearGlideCache(context)
        cancelNotifications(context)
        flushStorage()
        SharedPreferencesLocalStorage.getInstance().storeStudentLogoutTime(DateTimeUtil.now())
        runnable?.run()
    }

    /**
     * Setzt eine SingleAccountPublicClientApplication auf (mit der Konfigurationsdatei der Umgebung)
     * und meldet sich dann von der Microsoft-Authentifizierung ab.
     */
    private fun signOutMsalAccount(context: Context) {
        // Creation is asynchronous, and its result arrives in the listener. Only an
        // IllegalArgumentException thrown here is caught.
        try {
            PublicClientApplication.createSingleAccountPublicClientApplication(
                context,
                getAuthConfigResId(),
                SingleAccountCreatedListener()
            )
        } catch (e: IllegalArgumentException) {
            logError(
                "LogoutHelper " +
                        "_setupSingleAccountPublicClientApplicationAndSignOut() - something went " +
                        "wrong: ${e.message}", Exception(e)
                )
        }
    }

    /**
     * Die Registrierung für das Anwesenheitsereignis beim Server aufheben
     */
    private fun unregisterPresence() {
        val storage = SharedPreferencesLocalStorage.getInstance()
        val presenceEventId = storage.registeredPresenceRegistrationEvent
        // An empty id means nothing is registered, so no request is made.
        if (presenceEventId.isNotEmpty()) {
            val sm = ServiceManager.currentInstance
            sm?.explorerService?.updatePresence(presenceEventId)?.load {
                if (it.networkingError == null) {
                    // The event and the beacon are removed from storage only after the server
                    // accepts the update.
                    SharedPreferencesLocalStorage.getInstance().unregisterPresenceRegistrationEvent()
                    SharedPreferencesLocalStorage.getInstance().unregisterPresenceRegistrationBeacon()
                } else {
                    val networkingError = it.networkingError
                    val networkResponse = networkingError.body
                    val errorStatusCode = networkingError.message
                    val errorCode = networkingError.statusCode
                    val causingError = networkingError.throwable
                    val errorMessage = "LogoutHelper " +
                            "_unregisterForPresenceRegistration() - something went wrong, " +
                            "networkResponse: $networkResponse $errorStatusCode with " +
                            "code: $errorCode"
                    // The response body, message and status code go into the message, and the
                    // underlying throwable is wrapped in a NetworkErrorException.
                    logError(errorMessage, NetworkErrorException(causingError))
                }
            }
        }
    }
}
