/*
 * Picks a LoginStrategy from the login type and scheme, then runs each loaded URL through it. When
 * the strategy returns a non-blank token, the token goes to AuthRepository and loginEvent and
 * finishEvents are cleared.
 */
package com.velsazo.mijnstucommapp.controller.screens.login.sso

import com.velsazo.mijnstucommapp.basescreen.BaseViewModel
import com.velsazo.mijnstucommapp.controller.screens.login.LoginType
import com.velsazo.mijnstucommapp.resource.SingleEventLiveData
import com.velsazo.mijnstucommapp.repository.AuthRepository

class SSOViewModel : BaseViewModel() {

    // Fired once a token was saved; the activity then clears the WebView cookies
    val loginEvent = SingleEventLiveData<Any>()

    private lateinit var loginStrategy: LoginStrategy

    fun setLoginStrategy(loginTypeAndScheme: Pair<LoginType, String>) {
        val (loginType, scheme) = loginTypeAndScheme

        // OAUTH and SURFCONEXT are the two types mapped here; any other type throws.
        loginStrategy = when(loginType) {
            LoginType.OAUTH -> OAuthStrategy(scheme, loginConfig)
            LoginType.SURFCONEXT -> SurfConextStrategy(scheme, loginConfig)
            else -> throw IllegalStateException("The current LoginType ($loginType) is not supported for SSO")
        }
    }

    private val tokenStorage = AuthRepository()

    fun getLoginUrl() = loginStrategy.getLoginUrl()

    fun handleUrl(url: String) {
        val token = loginStrategy.parseToken(url)
        // A blank result means "no token in this URL", so most page loads end here and nothing is
        // stored.
        if (token.isNotBlank()) {
            tokenStorage.storeAccessToken(token)
            loginEvent.clear()
            finishEvents.clear()
        }
    }

}
