/*
 * Turns the module_login config attributes into login settings: colours, login request parameters,
 * the login type and a session-endpoint flag. Every string getter goes through the base class's
 * visibility-checked attribute lookup on the resolved module, and several replace an empty result
 * with a fixed fallback. The analytics logger given at construction is used only to report an
 * unrecognised login type.
 */
package com.velsazo.mijnstucommapp.config

import android.graphics.Color
import com.velsazo.mijnstucommapp.controller.screens.login.LoginType
import com.velsazo.mijnstucommapp.util.AnalyticsLogger
import java.util.Locale

class ConfigProviderLogin : BaseConfigProvider {
    private var logging: AnalyticsLogger

    /**
     * Uses the base class's no-argument constructor; the second constructor instead passes an
     * explicit handler, which may be null, to the base.
     */
    constructor(logging: AnalyticsLogger) : super() {
        this.logging = logging
    }

    constructor(logging: AnalyticsLogger, configHandler: ConfigHandler?) : super(configHandler) {
        this.logging = logging
    }

    override fun getModuleName(): String {
        return "module_login"
    }

    fun getLoginAsStudentToggleColor(): Int {
        // A value such as "#FF0000" parses to an opaque red colour int; empty or unparsable text
        // yields Color.TRANSPARENT rather than throwing.
        val loginAsStudentToggleColor = getStringOfModuleAttributeWithVisibilityCheck("login_as_student_toggle_color", module)
        return if (loginAsStudentToggleColor.isNotEmpty()) {
            try {
                Color.parseColor(loginAsStudentToggleColor)
            } catch (e: IllegalArgumentException) {
                Color.TRANSPARENT
            }
        } else {
            Color.TRANSPARENT
        }
    }

    fun getLoginAsExternalToggleColor(): Int {
        // Same parse-or-TRANSPARENT rule as the student toggle, applied to the external toggle
        // key.
        val loginAsExternalToggleColor = getStringOfModuleAttributeWithVisibilityCheck("login_as_external_toggle_color", module)
        return if (loginAsExternalToggleColor.isNotEmpty()) {
            try {
                Color.parseColor(loginAsExternalToggleColor)
            } catch (e: IllegalArgumentException) {
                Color.TRANSPARENT
            }
        } else {
            Color.TRANSPARENT
        }
    }

    fun getLoginButtonColor(): Int {
        // Reads button_color under the same parse-or-TRANSPARENT rule as the toggle colours.
        val loginAsStudentToggleColor = getStringOfModuleAttributeWithVisibilityCheck("button_color", module)
        return if (loginAsStudentToggleColor.isNotEmpty()) {
            try {
                Color.parseColor(loginAsStudentToggleColor)
            } catch (e: IllegalArgumentException) {
                Color.TRANSPARENT
            }
        } else {
            Color.TRANSPARENT
        }
    }

    fun getLoginClientId(): String {
        // An empty client_id falls back to the fixed id below.
        val loginClientId = getStringOfModuleAttributeWithVisibilityCheck("client_id", module)
        return if (loginClientId.isNotEmpty()) {
            loginClientId
        } else {
            "clientapp.example"
        }
    }

    fun getLoginEndpoint(): String {
        return getStringOfModuleAttributeWithVisibilityCheck("endpoint", module)
    }

    fun getLoginType(): LoginType {
        // Uppercasing with Locale.ROOT makes matching independent of the device language, so
        // "ldap" becomes LDAP; an empty value returns LDAP without logging, while text naming no
        // LoginType constant is logged with baseConfigTag and also returns LDAP.
        val loginTypeString = getStringOfModuleAttributeWithVisibilityCheck("type", module)
        try {
            if (loginTypeString.isNotEmpty()) {
                return LoginType.valueOf(loginTypeString.uppercase(Locale.ROOT))
            }
        } catch (exception: IllegalArgumentException) {
            val errorDescription = "${baseConfigTag}_getLoginType() - no loginType found for loginTypeString: $loginTypeString"
            logging.logError(errorDescription, Throwable(exception))
            return LoginType.LDAP
        }
        return LoginType.LDAP
    }

    fun getLoginRedirectURI(): String {
        return getStringOfModuleAttributeWithVisibilityCheck("redirect_URI", module)
    }

    fun getLoginLoginHint(): String {
        return getStringOfModuleAttributeWithVisibilityCheck("login_hint", module)
    }

    fun getLoginSessionEndpoint(): String {
        return getStringOfModuleAttributeWithVisibilityCheck("end_session_endpoint", module)
    }

    fun getLoginState(): String {
        // An empty state value falls back to the fixed "demo" string.
        val loginState = getStringOfModuleAttributeWithVisibilityCheck("state", module)
        return if (loginState.isNotEmpty()) {
            loginState
        } else {
            "demo"
        }
    }

    fun getLoginResponseType(): String {
        // An empty response_type falls back to the space-separated pair "token id_token".
        val loginResponseType = getStringOfModuleAttributeWithVisibilityCheck("response_type", module)
        return if (loginResponseType.isNotEmpty()) {
            loginResponseType
        } else {
            "token id_token"
        }
    }

    fun getLoginResponseMode(): String {
        return getStringOfModuleAttributeWithVisibilityCheck("response_mode", module)
    }

    fun getLoginScope(): String {
        // An empty scope falls back to "query".
        val loginScope = getStringOfModuleAttributeWithVisibilityCheck("scope", module)
        return if (loginScope.isNotEmpty()) {
            loginScope
        } else {
            "query"
        }
    }

    fun getLoginExtraScopesToConsent(): MutableList<String> {
        // Splits on commas without trimming, so "a, b" gives ["a", " b"] and an empty value gives
        // a list holding one empty string.
        val loginScopesToConsent = getStringOfModuleAttributeWithVisibilityCheck("extra_scopes_to_consent", module)
        return loginScopesToConsent.split(",").toMutableList()
    }

    fun getLoginUseSessionEndpoint(): Boolean {
        // Decided by the use_session_endpoint attribute through the base class's check.
        return checkModuleAttributeVisibilityDefaultFalse("use_session_endpoint")
    }
}
