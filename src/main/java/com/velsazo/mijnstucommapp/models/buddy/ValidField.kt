/*
 * Pairs an editable text input with its required and invalid error string ids and the profile
 * field it fills.
 */
package com.velsazo.mijnstucommapp.models.buddy

import android.text.Editable
import androidx.annotation.StringRes

data class ValidField(
    val textInput: Editable,
    @StringRes val requiredErrorTextId: Int = 0,
    @StringRes val invalidErrorTextId: Int? = null,
    val profileField: ProfileFields
)
