package com.velsazo.mijnstucommapp.controller.screens.login.sso

import com.velsazo.mijnstucommapp.config.ConfigProviderLogin
import com.velsazo.mijnstucommapp.util.logError
import com.velsazo.mijntio.BuildConfig

// scheme is the app's own url scheme, used to recognise the redirect back to the app
// searches through the URL and looks for an access token
// whenever it finds one it fetches it out of the URL

class OAuthStrategy(private val scheme: String, private val configProvider: ConfigProviderLogin): LoginStrategy {

    override fun getLoginUrl(): String {
        return configProvider.getLoginEndpoint()
    }

    override fun parseToken(url: String): String {
        // Only redirects to the app's own scheme are parsed; the prefix check ignores case.
        return if (url.startsWith(scheme, ignoreCase = true)) {
            val split1 = url.split("access_token=".toRegex()).toTypedArray()

            // Fewer than two parts means the URL has no "access_token=".
            if (split1.size < 2) return ""

            val token = split1[1].substringBefore("&")
            return if (token.isNotEmpty()) {
                token
            } else {
                if (BuildConfig.BUILD_TYPE.equals("external")) {
                    val message = "${OAuthStrategy::class.java.simpleName}_parseAccessToken(url) - $url, split1: $split1 "
                    logError(message, IllegalStateException(message))
                }
                ""
            }
        } else ""
    }
}
