/*
 * Ties each talent category to an Android color resource id and a drawable resource id, rather
 * than resolved colors or images.
 */
package com.velsazo.mijnstucommapp.models.talent

import com.velsazo.mijntio.R

import java.io.Serializable

enum class Category(val color: Int, val icon: Int) : Serializable {
    EDUCATION(R.color.default_blue, R.drawable.ic_lessons),
    JOB(R.color.default_green, R.drawable.ic_workplace),
    LANGUAGE(R.color.default_orange, R.drawable.ic_contact_studie_coach),
    INTERESTS(R.color.default_red, R.drawable.ic_like);
}
