/*
 * Lists the sign-in methods the login screen picks its layout by.
 */
package com.velsazo.mijnstucommapp.controller.screens.login

import androidx.annotation.Keep

@Suppress("SpellCheckingInspection")
@Keep
enum class LoginType {
    LDAP,
    SURFCONEXT,
    OAUTH,
    MSAL,
    DEMO
}
