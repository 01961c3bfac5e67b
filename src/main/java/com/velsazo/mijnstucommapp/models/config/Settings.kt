/*
 * Holds app configuration as nullable strings (colours, support email, URLs, client name) plus an
 * optional array of DomainColor entries. Every property defaults to null, so any subset can be
 * given, and implementing Serializable lets the object go through Java serialization.
 */
package com.velsazo.mijnstucommapp.models.config

import java.io.Serializable

/**
 * Since domainColors is an Array, the generated equals and hashCode compare it by reference, so
 * two Settings with equal-content arrays are not equal.
 */
data class Settings(
    val id: String? = null,
    val version: String? = null,
    val colorPrimary: String? = null,
    val colorSecondary: String? = null,
    val colorToolbar: String? = null,
    val colorToolbarText: String? = null,
    val colorStatusBar: String? = null,
    val colorBtnFaq: String? = null,
    val colorBtnLogin: String? = null,
    val colorBackgroundLogin: String? = null,
    val colorLaunchScreen: String? = null,
    val emailSupport: String? = null,
    val urlHome: String? = null,
    val urlSupport: String? = null,
    val urlStoreIos: String? = null,
    val urlStoreAndroid: String? = null,
    val urlWebMail: String? = null,
    val clientName: String? = null,
    val urlExplorer: String? = null,
    val domainColors: Array<DomainColor>? = null
) : Serializable{}
