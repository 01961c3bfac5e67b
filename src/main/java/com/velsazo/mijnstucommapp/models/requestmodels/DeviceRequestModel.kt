package com.velsazo.mijnstucommapp.models.requestmodels

import java.io.Serializable

/**
 * Body of the device calls: the Firebase messaging token, sent as "fcm_token".
 */
data class DeviceRequestModel(
    val fcmToken: String?
) : Serializable
