/*
 * Access and refresh tokens with their expiry dates as strings; only accessToken can be
 * reassigned.
 */
package com.velsazo.mijnstucommapp.models.authentication

import java.io.Serializable

data class Login(
        var accessToken: String,
        val refreshToken: String,
        val accessTokenExpireDate: String,
        val refreshTokenExpireDate: String
): Serializable
