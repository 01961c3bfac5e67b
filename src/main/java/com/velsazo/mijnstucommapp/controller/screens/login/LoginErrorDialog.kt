/*
 * Describes the login error dialogs. Each constant holds string resources for the title, the
 * message, one argument formatted into both, and the button text, all resolved through
 * ResourceUtils when a getter is called.
 */
package com.velsazo.mijnstucommapp.controller.screens.login

import androidx.annotation.StringRes
import com.velsazo.mijnstucommapp.util.ResourceUtils
import com.velsazo.mijntio.R

enum class LoginErrorDialog(
    @param:StringRes private val title: Int,
    @param:StringRes private val message: Int,
    @param:StringRes private val messageArg: Int,
    @param:StringRes private val text: Int
) {
    STUDENT(R.string.dialog_login_title, R.string.dialog_login_message, R.string.username, R.string.dialog_close),
    EXTERNAL_USER(R.string.dialog_parent_login_title, R.string.dialog_parent_login_message, R.string.username, R.string.dialog_close),
    LOGIN_AS_EXTERNAL_USER_NOT_ALLOWED(R.string.dialog_external_user_login_not_allowed_title, R.string.dialog_external_user_login_not_allowed_message, R.string.username, R.string.dialog_close),
    HTTP_5XX_ERROR(R.string.dialog_http_5xx_login_title, R.string.dialog_http_5xx_login_message, R.string.username, R.string.dialog_close),
    GENERAL_ERROR(R.string.dialog_login_title_general_error_message, R.string.dialog_login_general_error_message, R.string.empty, R.string.dialog_close);

    fun getText() = ResourceUtils.getString2(text)

    /**
     * messageArg is substituted into both message and title. For STUDENT that is the username
     * string. GENERAL_ERROR passes R.string.empty instead, and a format string with no placeholder
     * ignores the extra argument.
     */
    fun getMessage() = String.format(ResourceUtils.getString2(message), ResourceUtils.getString2(messageArg))

    fun getTitle() = String.format(ResourceUtils.getString2(title), ResourceUtils.getString2(messageArg))
}
