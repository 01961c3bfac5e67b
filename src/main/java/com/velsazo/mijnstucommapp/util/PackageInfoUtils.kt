package com.velsazo.mijnstucommapp.util

import android.annotation.SuppressLint
import android.content.pm.PackageManager
import androidx.core.content.pm.PackageInfoCompat
import com.velsazo.mijnstucommapp.models.storage.SharedPreferencesLocalStorage

/**
 * Utility class to deal w/ package info.
 */
object PackageInfoUtils : AppBase() {

    /**
     * FIRST_TIME means no version was stored yet, FIRST_TIME_VERSION means the version went up,
     * and NORMAL covers everything else.
     */
    enum class AppStartType {
        FIRST_TIME, FIRST_TIME_VERSION, NORMAL
    }

    /**
     * Get the versionName from the package manager in a safe manner. This will fail safe to null.
     */
    @JvmStatic
    fun getVersionName(): String? {
        try {
            val packageInfo = context.packageManager.getPackageInfo(context.packageName, 0)
            return packageInfo.versionName
        } catch (ex: PackageManager.NameNotFoundException) {
            logError("packageInfoUtils_getBuildConfigVersionName: NameNotFoundException.", PackageManager.NameNotFoundException())
        }

        return null
    }

    @JvmStatic
    fun getPackageName2(): String {
        return context.packageName
    }

    /**
     * Determines whether the android network cache should be removed because the application was updated.
     */
    @JvmStatic
    @SuppressLint("ApplySharedPref", "WrongConstant")
    fun shouldRemoveNetworkCache(): Boolean {
        var appStartType: AppStartType

        try {
            val packageInfo = context.packageManager.getPackageInfo(context.packageName, 0)

            val previousAppVersion = SharedPreferencesLocalStorage.getInstance().appVersion
            // The long version code is narrowed to Int to match the stored type.
            val currentAppVersion = PackageInfoCompat.getLongVersionCode(packageInfo).toInt()
            appStartType = determineStartType(currentAppVersion, previousAppVersion)

            // Runs after the comparison, so the next start sees this version as the previous one.
            // Running it first would always give NORMAL.
            SharedPreferencesLocalStorage.getInstance().updateAppVersion(currentAppVersion)
        } catch (ex: PackageManager.NameNotFoundException) {
            // When the version can't be read, the method returns false and the stored version
            // stays as it was.
            appStartType = AppStartType.NORMAL
            logError("packageInfoUtils_shouldRemoveNetworkCacheDueToUpdate: Unable to determine current app version from package manager. Defensively assuming normal app start.", PackageManager.NameNotFoundException())
        }

        // Only an upgrade returns true. For example, 41 → 42 is true, while a fresh install or 42
        // → 41 is false.
        return appStartType == AppStartType.FIRST_TIME_VERSION
    }

    private fun determineStartType(currentAppVersion: Int, previousAppVersion: Int): AppStartType {
        // A stored value of -1 is treated as no earlier install.
        return if (previousAppVersion == -1) {
            AppStartType.FIRST_TIME // normal install
        } else if (previousAppVersion < currentAppVersion) {
            AppStartType.FIRST_TIME_VERSION // app update!
        } else if (previousAppVersion > currentAppVersion) {
            AppStartType.NORMAL // downgrade, just the normal case
        } else {
            AppStartType.NORMAL // equal, just the normal case
        }
    }
}

fun getPackageName(): String = PackageInfoUtils.getPackageName2()
