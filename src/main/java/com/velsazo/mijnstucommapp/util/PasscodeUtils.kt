/*
 * Manages the app passcode lock on top of SharedPreferencesLocalStorage, which keeps only a
 * SHA-256 hex hash of the passcode, a lock flag and the time the app was left. setPassCode stores
 * the hash, and isPassCodeValid and arePassCodesEqual compare hashes rather than raw text.
 * lockApp, unlockApp and storeAppLeaveTime do nothing until a passcode exists. shouldLock reports
 * true only when a passcode is stored, the lock flag is set and the configured number of seconds
 * has passed since the stored leave time.
 */
package com.velsazo.mijnstucommapp.util

import androidx.biometric.BiometricManager
import androidx.preference.PreferenceManager
import com.velsazo.mijnstucommapp.config.ConfigProviderPasscode
import com.velsazo.mijnstucommapp.models.storage.SharedPreferencesLocalStorage
import com.velsazo.mijntio.R
import java.security.MessageDigest
import java.security.NoSuchAlgorithmException

object PasscodeUtils : AppBase() {

    @JvmStatic
    fun clearPassCode() {
        // Storing an empty string makes hasPassCode false, which turns the lock, unlock and
        // leave-time calls into no-ops.
        SharedPreferencesLocalStorage.getInstance().storePassCode("")
    }

    @JvmStatic
    fun disableFingerPrint2() {
        SharedPreferencesLocalStorage.getInstance().disableFingerPrint()
    }

    @JvmStatic
    fun enableFingerPrint2() {
        SharedPreferencesLocalStorage.getInstance().enableFingerPrint()
    }

    @JvmStatic
    fun arePassCodesEqual(passCode1: String, passCode2: String): Boolean {
        return hashPassCode(passCode1) == hashPassCode(passCode2)
    }

    private fun hashPassCode(passCode: String): String {
        var sb: StringBuilder

        try {
            val digest = MessageDigest.getInstance("SHA-256")
            digest.update(passCode.toByteArray())
            val messageDigest = digest.digest()


            sb = StringBuilder()

            for (byte in messageDigest) {
                // Masking with 0xFF turns the signed byte into 0..255 before hex conversion: byte
                // -1 gives "ff" and byte 10 gives "a", padded below to "0a", so a computed digest
                // always becomes 64 characters.
                var hex = StringBuilder(Integer.toHexString(0xFF and byte.toInt()))

                while (hex.length < 2) {
                    hex.insert(0, "0")
                }
                sb.append(hex)
            }

            return sb.toString()
        } catch (ex: NoSuchAlgorithmException) {
            logError("passcodeUtilsTag_encode()", NoSuchAlgorithmException())
            return ""
        }
    }

    @JvmStatic
    fun isFingerPrintAvailable(): Boolean {
        val fingerprintManagerCompat = BiometricManager.from(context)
        return fingerprintManagerCompat.canAuthenticate(BiometricManager.Authenticators.BIOMETRIC_WEAK) == BiometricManager.BIOMETRIC_SUCCESS
    }

    @JvmStatic
    fun isFingerPrintEnabled(): Boolean {
        // Needs both the user's preference switch and a weak-class biometric that the device
        // reports as ready to authenticate.
        return PreferenceManager.getDefaultSharedPreferences(context).getBoolean(context.getString(R.string.preference_key_enable_fingerprint), false) && isFingerPrintAvailable()
    }

    @JvmStatic
    fun hasPassCode(): Boolean {
        return SharedPreferencesLocalStorage.getInstance().passCode.isNotEmpty()
    }

    @JvmStatic
    fun isPassCodeValid(passCode: String): Boolean {
        val passCodeHashed = hashPassCode(passCode)
        return passCodeHashed == SharedPreferencesLocalStorage.getInstance().passCode
    }

    @JvmStatic
    fun lockApp() {
        if (hasPassCode()) {
            SharedPreferencesLocalStorage.getInstance().setLock(true)
        }
    }

    @JvmStatic
    fun setPassCode(passCode: String) {
        val passCodeHashed = hashPassCode(passCode)
        SharedPreferencesLocalStorage.getInstance().storePassCode(passCodeHashed)
    }

    @JvmStatic
    fun shouldLock(): Boolean {
        // The storage singleton is created from the context here if it is absent, since every
        // check below reads it.
        if (SharedPreferencesLocalStorage.getInstance() == null) {
            SharedPreferencesLocalStorage.setInstanceWithContext(context)
        }

        return hasPassCode()
                && SharedPreferencesLocalStorage.getInstance().isLocked
                && isResetTimerExpired()
    }

    @JvmStatic
    fun storeAppLeaveTime() {
        if (hasPassCode()) {
            SharedPreferencesLocalStorage.getInstance().storeAppLeftTime(DateTimeUtil.utcNow().toString())
        }
    }

    private fun isResetTimerExpired(): Boolean {
        val configProviderPasscode = ConfigProviderPasscode()

        // Example: with 300 seconds configured and a leave time of 10:00, at 10:06 now minus 300
        // seconds is 10:01, which is after 10:00, so true; at 10:03 it is 09:58, so false.
        return DateTimeUtil
                .utcNow()
                .minusSeconds(configProviderPasscode.getSecondsBeforeResetTimer())
                .isAfter(DateTimeUtil.parseDateTime(SharedPreferencesLocalStorage.getInstance().appLeftTime))
    }

    @JvmStatic
    fun unlockApp() {
        if (hasPassCode()) {
            SharedPreferencesLocalStorage.getInstance().setLock(false)
        }
    }
}
