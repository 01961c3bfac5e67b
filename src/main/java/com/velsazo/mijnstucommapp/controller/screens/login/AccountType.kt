/*
 * Names the two kinds of account a user can sign in with.
 */
package com.velsazo.mijnstucommapp.controller.screens.login

import androidx.annotation.Keep

@Keep
enum class AccountType {
    STUDENT,
    EXTERNAL_USER
}
