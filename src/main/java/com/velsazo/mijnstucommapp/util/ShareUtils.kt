/*
 * Builds share content: the launcher icon is written to a PNG file and exposed through a
 * FileProvider URI. The share text combines a title with store links from ConfigHandler settings.
 */
package com.velsazo.mijnstucommapp.util

import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.net.Uri
import android.os.Environment
import androidx.core.content.FileProvider
import com.velsazo.mijnstucommapp.config.ConfigHandler
import com.velsazo.mijntio.R
import java.io.File
import java.io.FileOutputStream
import java.io.IOException

/*
 * Description  :   Builds share text, store links and a shareable launcher icon.
 */
object ShareUtils: AppBase() {

    /**
     * FileProvider.getUriForFile needs this to match the authority of a provider declared for the
     * app, with paths covering the pictures directory.
     */
    private val AUTHORITY = context.packageName + ".utils.provider"

    fun createPublicLauncherIconUri(): Uri {
        val launcherIconBitmap = BitmapFactory.decodeResource(resources, R.drawable.ic_launcher)

        val path = context.getExternalFilesDir(Environment.DIRECTORY_PICTURES).toString() + "/velsazo_launcher_icon.png"
        val shareFile = File(path)

        try {
            val outStream = FileOutputStream(shareFile)
            try {
                // PNG is lossless, so the quality argument 100 has no effect.
                launcherIconBitmap.compress(Bitmap.CompressFormat.PNG, 100, outStream)
                outStream.flush()
            } finally {
                outStream.close()
            }
        } catch (e: IOException) {
            // A write failure is logged, and a URI for that path is still returned below.
            val errorMessage = "shareUtilscreatePublicLauncherIconUri: Issue creating a Bitmap for the share functionality. Exception = $e"
            logError(errorMessage, Exception(errorMessage))
        }

        return FileProvider.getUriForFile(context, AUTHORITY, shareFile)
    }

    fun buildShareText(title: String, subTitle: String): String {
        // Compose the share text
        val iosStoreUrl = getIosStoreUrl()
        // Format arguments, in order: the app name, the title and subtitle joined by a space, the
        // Android store URL (or the Play URL if that is null or empty), and the iOS URL or an
        // empty string.
        val text = String.format(
            resources.getString(R.string.share_news_item),
            resources.getString(R.string.app_name),
            "$title $subTitle",
            getAndroidStoreUrl().let { if (it.isNullOrEmpty()) getGooglePlayUrl() else it },
            iosStoreUrl.orEmpty()
        )
        // Without an iOS URL the trailing iOS section is left out.
        return if (iosStoreUrl.isNullOrEmpty()) text.removeSuffix(resources.getString(R.string.share_content_ios_section_header)) else text
    }

    fun getAndroidStoreUrl(): String? = ConfigHandler.getInstance()?.settings?.urlStoreAndroid
    fun getIosStoreUrl(): String? = ConfigHandler.getInstance()?.settings?.urlStoreIos

    fun getGooglePlayUrl(): String {
        // Inserts the package name into the google_play_url format string. Uri.parse followed by
        // toString gives that text back.
        return Uri.parse(String.format(ResourceUtils.getString2(R.string.google_play_url), PackageInfoUtils.getPackageName2())).toString()
    }
}
