package com.velsazo.mijnstucommapp.controller.screens.login.sso

/**
 * Strategy interface for handling the logic required to parse a different token from a URL
 * when we navigate to a WebView
 */
interface LoginStrategy {

    /**
     * The URL where the login should start
     *
     * @return a String with the login url
     */
    fun getLoginUrl(): String

    /**
     * Check if the loaded URL contains a token, if it does we get it, if not we return an empty string
     *
     * @param url the current url which the WebView loaded
     * @return the token if it was found, otherwise an empty String
     */
    fun parseToken(url: String): String
}
