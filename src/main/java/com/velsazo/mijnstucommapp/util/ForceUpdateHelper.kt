/*
 * Decides whether the installed app version is below the minimum version named in a Config, using
 * loose semantic-version comparison. It also offers two small integer checks for week ranges and
 * values. Missing versions never require an update and give false. Malformed versions also give
 * false and are logged.
 */
package com.velsazo.mijnstucommapp.util

import com.vdurmont.semver4j.Semver
import com.vdurmont.semver4j.SemverException
import com.velsazo.mijnstucommapp.models.config.Config

object ForceUpdateHelper : AppBase() {

    fun isUpdateRequired(minimumVersion: String?, currentVersion: String?): Boolean {
        try {
            if(minimumVersion.isNullOrEmpty() || currentVersion.isNullOrEmpty()){
                return false
            }
            // LOOSE mode also accepts versions lacking minor or patch parts. Example: minimum
            // 2.21.0 against installed 2.20.0 returns true, and equal versions return false.
            val setMinimumVersion = Semver(minimumVersion, Semver.SemverType.LOOSE)
            val setCurrentVersion = Semver(currentVersion, Semver.SemverType.LOOSE)
            return setMinimumVersion.isGreaterThan(setCurrentVersion)
        } catch (e: SemverException) {
            val initialException = "ForceUpdateHelper_isUpdateRequired: caught exception. minimumVersion=$minimumVersion currentVersion=$currentVersion"
            logError(initialException, Exception(initialException, e))
            return false
        }
    }

    fun isUpdateRequiredForConfig(config: Config): Boolean {
        val minimumVersion = config.appVersion?.minimumVersion
        // A Config without appVersion or minimumVersion passes null and so yields false.
        val installedVersion = PackageInfoUtils.getVersionName()
        return isUpdateRequired(minimumVersion, installedVersion)
    }

    /**
     * Worked examples: startAt 5 with endAt 10 accepts weeks 5 to 9, while startAt 0 leaves the
     * start open, so (0, 10, 3) is true and (0, 0, 3) is false.
     */
    fun isBetweenWeeks(startAt: Int, endAt: Int, currentWeek: Int): Boolean {
        // startAt is defined, currentWeek must be at least startAt and smaller than endAt
        if(startAt > 0) return startAt <= currentWeek && endAt > currentWeek

        // only endAt is defined, currentWeek must be smaller than endAt
        return endAt > 0 && currentWeek < endAt

    }
    fun isGreaterThan(value: Int, compareTo: Int): Boolean {
        return value > compareTo
    }
}
