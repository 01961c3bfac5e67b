/*
 * Wraps a version string and makes it Comparable, ordering versions part by part on their
 * dot-separated numbers.
 */
package com.velsazo.mijnstucommapp.models.whats_new

class Version(private val version: String) : Comparable<Version> {

    fun getVersion(): String {
        return version
    }

    // Compares the dot-separated parts numerically, ignoring letters; stops at the shorter version
    override fun compareTo(other: Version): Int {
        val versions = version.split(".")
        val otherVersions = other.version.split(".")
        val length = Math.max(versions.size, otherVersions.size)
        for (i in 0 until length) {
            if (i < versions.size && i < otherVersions.size) {
                // Letters are stripped from each part, so "3b" counts as 3, and "1.10" ranks above
                // "1.9" because 10 > 9.
                val version = versions[i].replace(Regex("[A-Za-z]"), "")
                val otherVersion = otherVersions[i].replace(Regex("[A-Za-z]"), "")
                try {
                    val vInt = version.toInt()
                    val otherVInt = otherVersion.toInt()
                    if (vInt < otherVInt)
                        return -1
                    else if (vInt > otherVInt)
                        return 1
                } catch (e: NumberFormatException) {
                    // A part that is empty or not a valid Int after stripping, like "beta", ends
                    // the loop, so the result is 0.
                    break
                }
            } else {
                break
            }
        }
        return 0
    }
}
