/*
 * Starts activities for dialing, email, maps, web pages and sharing from an application-level
 * context. Each entry point first checks its input and logs empty values through the inherited
 * logError. It then builds an Intent and passes it to startIntentSafely. startIntentSafely
 * launches only when some installed activity resolves the intent, so nothing happens when no app
 * can handle it. The top-level functions at the end delegate one-to-one to the object methods.
 */
@file:JvmName("IntentUtilsKt")

package com.velsazo.mijnstucommapp.util

import android.content.ActivityNotFoundException
import android.content.Intent
import android.net.Uri
import android.webkit.URLUtil
import android.widget.Toast
import androidx.browser.customtabs.CustomTabsIntent
import androidx.navigation.ActivityNavigator

import com.velsazo.mijnstucommapp.config.ConfigProviderColors
import com.velsazo.mijntio.R

object IntentUtils : AppBase() {

    @JvmStatic
    fun dialPhoneNumber(phoneNumber : String?) {
        if (phoneNumber.isNullOrEmpty()) {
            // The exception is only logged, and the method returns without opening the dialer.
            logError("commonIntentsUtils _openPhoneDialer: Couldn't call phoneNumber since phoneNumber is null or empty!", NullPointerException("commonIntentsUtils _openPhoneDialer: Couldn't call phoneNumber since phoneNumber is null or empty!"))
            return
        }
        val intent = Intent(Intent.ACTION_DIAL).apply {
            data = Uri.parse("tel:$phoneNumber")
        }
        startIntentSafely(intent)
    }

    @JvmStatic
    fun openWebsiteInCustomTab(url : String?) {

        // URLUtil.isValidUrl returns false for null or malformed URLs, so such input returns
        // silently with no log or toast.
        if (!URLUtil.isValidUrl(url))
            return

        val context = ResourceUtils.getContext()
        val customTabsIntent = CustomTabsIntent.Builder().apply {
            setShowTitle(true)
            // The toolbar takes the configured header background colour so the tab matches the
            // app's theme.
            setToolbarColor(ConfigProviderColors(AnalyticsLogger).customHeaderBackgroundColor)
            setStartAnimations(context, R.anim.enter_anim_master_detail_fade_in, R.anim.exit_anim_master_detail_fade_out)
            setExitAnimations(context, R.anim.pop_enter_anim_master_detail_fade_in, R.anim.pop_exit_anim_master_detail_fade_out)
            setUrlBarHidingEnabled(true)
        }.build()
        // FLAG_ACTIVITY_NEW_TASK is required when an activity is started from a context that is
        // not itself an activity.
        customTabsIntent.intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        try {
            // If no browser can handle the Custom Tab, the catch logs the URL and shows a short
            // no_browser_available toast.
            customTabsIntent.launchUrl(context, Uri.parse(url))
        }
        catch (ex : ActivityNotFoundException) {
            val errorString = "commonIntentsUtils _openWebsiteInChromeCustomTab() - ${ex.message} when opening: $url"
            logError(errorString, ActivityNotFoundException(errorString))
            Toast.makeText(context, R.string.no_browser_available, Toast.LENGTH_SHORT).show()
        }
    }

    @JvmStatic
    fun openWebsiteExternally(url : String?) {
        // Invalid URLs are ignored silently. Valid ones open in whichever app handles ACTION_VIEW
        // for that URI.
        if (URLUtil.isValidUrl(url)){
            val intent = Intent(Intent.ACTION_VIEW).apply {
                data = Uri.parse(url)
            }
            try {
                startIntentSafely(intent)
            }
            catch (ex : ActivityNotFoundException) {
                val errorString = "commonIntentsUtils openWebsiteInExternalBrowser() - ${ex.message} when opening: $url"
                logError(errorString, ActivityNotFoundException(errorString))
                Toast.makeText(context, R.string.no_browser_or_app_available, Toast.LENGTH_SHORT).show()
            }
        }
    }

    @JvmStatic
    fun sendEmail(address : String?) {
        if (address.isNullOrEmpty()) {
            logError("commonIntentsUtils _sendEmail: Couldn't send email since address is null or empty!", NullPointerException("commonIntentsUtils _sendEmail: Couldn't send email since address is null or empty!"))
            return
        }
        val intent = Intent(Intent.ACTION_SENDTO).apply {
            // The mailto: scheme with ACTION_SENDTO limits the chooser to email apps.
            data = Uri.parse("mailto:$address")
        }
        startIntentSafely(intent)
    }

    /**
     * Shares the app's promotional text and a launcher-icon image. The body is share_app_text,
     * then the Android section header, then the store link or links.
     */
    @JvmStatic
    fun shareApp(){
        val publicUri = ShareUtils.createPublicLauncherIconUri()

        val emailTextBuilder = StringBuilder()
        emailTextBuilder.append("${ResourceUtils.getString2(R.string.share_content_android_section_header)}".trimIndent())

        val iosStoreUrl = ShareUtils.getIosStoreUrl()
        // If the configured Android store URL is null or empty, the Google Play URL is used
        // instead.
        val androidStoreUrl = ShareUtils.getAndroidStoreUrl().let { if (it.isNullOrEmpty()) ShareUtils.getGooglePlayUrl() else it }
        // When the ShareUtils.getAndroidStoreUrl() result is null or empty, the Google Play URL is
        // used instead; the iOS section is only appended when the iOS URL is set.
        val shareSubject =
            if (iosStoreUrl.isNullOrEmpty()) androidStoreUrl
            else "$androidStoreUrl${ResourceUtils.getString2(R.string.share_content_ios_section_header)}$iosStoreUrl".trimIndent()

        emailTextBuilder.append("$shareSubject")
        val shareBody = "${ResourceUtils.getString2(R.string.share_app_text)}$emailTextBuilder".trimIndent()
        val shareIntent = Intent(Intent.ACTION_SEND)
        shareIntent.putExtra(Intent.EXTRA_TEXT, shareBody)
        // Attaches the icon URI. FLAG_GRANT_READ_URI_PERMISSION lets the receiving app read that
        // URI.
        shareIntent.putExtra(Intent.EXTRA_STREAM, publicUri)
        shareIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
        shareIntent.type = "*/*"
        startIntentSafely(
            Intent.createChooser(
                shareIntent,
                ResourceUtils.getString2(
                    R.string.share_via
                )
            )
        )
    }

    /**
     * Plain-text share of text built by ShareUtils.buildShareText, shown in a chooser titled
     * share_via.
     */
    @JvmStatic
    fun shareText(title : String, subTitle : String) {
        val shareText = ShareUtils.buildShareText(title, subTitle)
        val shareIntent = Intent(Intent.ACTION_SEND).apply {
            type = "text/plain"
            putExtra(Intent.EXTRA_TEXT, shareText)
        }
        startIntentSafely(
            Intent.createChooser(
                shareIntent,
                ResourceUtils.getString2(
                    R.string.share_via
                )
            )
        )
    }

    @JvmStatic
    fun openDefaultWebsite() {
        val url = ShareUtils.getGooglePlayUrl()
        openWebsiteInCustomTab(url)
    }

    @JvmStatic
    fun showAddressOnMap(address : String?) {
        if (address.isNullOrEmpty()) {
            logError("commonIntentsUtils _showAddressOnMap: Couldn't show address on google maps since address is null or empty!", NullPointerException("commonIntentsUtils _showAddressOnMap: Couldn't show address on google maps since address is null or empty!"))
            return
        }
        // geo:0,0?q= asks the maps app to search for the encoded address rather than a fixed
        // coordinate.
        val gmmIntentUri = Uri.parse("geo:0,0?q=${Uri.encode(address)}")
        val mapIntent = Intent(Intent.ACTION_VIEW, gmmIntentUri)
        // Restricted to the Google Maps package. If it is not installed, resolveActivity finds
        // nothing and startIntentSafely does nothing.
        mapIntent.setPackage("com.google.android.apps.maps")
        startIntentSafely(mapIntent)
    }

    // Only starts the intent when an installed activity can handle it
    @JvmStatic
    fun startIntentSafely(intent : Intent?) {
        val packageManager = context.packageManager
        // A null intent, or one that no activity resolves, is dropped silently without logging.
        if (intent?.resolveActivity(packageManager) != null) {
            // Launches through the Navigation component's ActivityNavigator with no navigation
            // options or extras.
            val activityNavigator = ActivityNavigator(context)
            val destination = activityNavigator.createDestination()
            destination.setIntent(intent)
            activityNavigator.navigate(destination, null, null, null)
        }
    }
}

// The launchers are also called as top-level functions (IntentUtilsKt from Java).
fun dialPhoneNumber(phoneNumber: String?) = IntentUtils.dialPhoneNumber(phoneNumber)
/**
 * Top-level wrappers compiled into the IntentUtilsKt class, so Java and Kotlin callers can reach
 * the launchers without naming the IntentUtils object.
 */
fun openWebsiteInCustomTab(url: String?) = IntentUtils.openWebsiteInCustomTab(url)
fun openWebsiteExternally(url: String?) = IntentUtils.openWebsiteExternally(url)
fun sendEmail(address: String?) = IntentUtils.sendEmail(address)
fun shareApp() = IntentUtils.shareApp()
fun shareText(title: String, subTitle: String) = IntentUtils.shareText(title, subTitle)
fun openDefaultWebsite() = IntentUtils.openDefaultWebsite()
fun showAddressOnMap(address: String?) = IntentUtils.showAddressOnMap(address)
fun startIntentSafely(intent: Intent?) = IntentUtils.startIntentSafely(intent)
