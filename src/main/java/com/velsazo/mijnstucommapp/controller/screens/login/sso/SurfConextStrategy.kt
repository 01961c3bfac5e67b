/*
 * Builds a login URL that carries a random nonce. It accepts a redirect back to the app only when
 * the id_token payload holds that same nonce, and then takes the access_token from the same URL.
 * The nonce is made once per instance. Redirects answering a request from an earlier instance
 * therefore fail the check and yield an empty string.
 */
package com.velsazo.mijnstucommapp.controller.screens.login.sso

import android.net.Uri
import android.os.Build
import com.google.gson.JsonParseException
import com.velsazo.mijnstucommapp.config.ConfigProviderLogin
import com.velsazo.mijnstucommapp.util.JwtDecoder
import com.velsazo.mijnstucommapp.util.StringUtils
import com.velsazo.mijnstucommapp.util.logError
import com.velsazo.mijntio.BuildConfig
import org.json.JSONException
import org.json.JSONObject

class SurfConextStrategy(private val scheme: String, private val configProvider: ConfigProviderLogin): LoginStrategy {

    // generated nonce
    private val nonce: String = StringUtils.generateRandomString(32)
    // query part appended to the login endpoint
    private val loginUrl: String = Uri.Builder()
            .appendQueryParameter("client_id", configProvider.getLoginClientId())
            .appendQueryParameter("response_type", configProvider.getLoginResponseType())
            .appendQueryParameter("state", configProvider.getLoginState())
            .appendQueryParameter("scope", configProvider.getLoginScope())
            .appendQueryParameter("response_mode", configProvider.getLoginResponseMode())
            .appendQueryParameter("redirect_uri", configProvider.getLoginRedirectURI())
            .appendQueryParameter("nonce", nonce)
            .appendQueryParameter("login_hint", configProvider.getLoginLoginHint())
            .build().toString()

    /**
     * This is an exact, case-sensitive match against the nonce this instance sent in its login
     * URL.
     */
    private fun isNonceValid(nonceFromURL: String): Boolean {
        return nonce == nonceFromURL
    }

    private fun extractAccessToken(url: String): String {
        // Example: "...#access_token=abc&token_type=x" splits into a prefix and
        // "abc&token_type=x". If the URL has no "access_token=", there is only one part and the
        // method returns "".
        val split1 = url.split("access_token=".toRegex()).toTypedArray()

        if (split1.size < 2) return ""

        val split2 = split1[1].split("&".toRegex()).toTypedArray()

        // The token is the text up to the first "&", here "abc". If "access_token=" is directly
        // followed by "&" or ends the URL, the token is empty: the method logs this for the
        // "external" build and returns "".
        val token = split2[0]

        return if (token.isNotEmpty()) {
            token
        } else {
            if (BuildConfig.BUILD_TYPE.equals("external")) {
                val message = "${SurfConextStrategy::class.java.simpleName}_saveAccessToken(url) - $url, split1: $split1, split2: $split2"
                logError(message, IllegalStateException(message))
            }
            ""
        }
    }

    override fun getLoginUrl(): String {
        // The Uri.Builder has no scheme, host or path, so loginUrl is a bare query string starting
        // with "?". The endpoint is used as given, with that query placed directly after it.
        return "${configProvider.getLoginEndpoint()}$loginUrl"
    }

    override fun parseToken(url: String): String {
        if (url.startsWith(scheme, ignoreCase = true) && url.contains("id_token")) {
            try {
                // split[1] is everything after "id_token=", including any later parameters, and it
                // is passed as-is to the JWT payload decoder.
                val split = url.split("id_token=".toRegex()).toTypedArray()
                val json = JwtDecoder.decodeJwtPayload(split[1])
                // getString throws JSONException when the payload has no "nonce" key. The catch
                // below handles that case.
                val jsonNonce = JSONObject(json).getString("nonce")
                // only accept the token when the nonce matches the one that was sent
                if (isNonceValid(jsonNonce)) return extractAccessToken(url)
            } catch (e: JSONException) {
                // A JSON failure is logged with a wrapper exception chosen by API level, and the
                // method then returns "" at the end.
                logError("${SurfConextStrategy::class.java.simpleName}_onWebViewPageFinished() - something went wrong: $e", if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O_MR1) {
                    JSONException(e)
                } else {
                    // JSONException only takes a cause from API 27 on
                    JsonParseException(e)
                })
            }
        }
        // Reached when the scheme differs, the URL has no id_token, the nonce does not match, or
        // the JSON could not be parsed.
        return ""
    }
}
