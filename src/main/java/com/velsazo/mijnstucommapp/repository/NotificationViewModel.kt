package com.velsazo.mijnstucommapp.repository

import com.google.firebase.messaging.FirebaseMessaging
import com.velsazo.mijnstucommapp.models.storage.SharedPreferencesLocalStorage

class NotificationViewModel : BaseRepository() {

    fun fetchDeviceToken() {
        // This runs asynchronously. Only a success listener is attached, so a failed fetch stores
        // nothing.
        FirebaseMessaging.getInstance().token.addOnSuccessListener { deviceToken -> saveDeviceToken(deviceToken) }
    }

    fun saveDeviceToken(deviceToken: String) {
        SharedPreferencesLocalStorage.getInstance().storeDeviceToken(deviceToken)
    }
}
