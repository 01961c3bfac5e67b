/*
 * Mutable, serializable navigation entry whose properties all have defaults, so Kotlin also
 * generates a no-argument constructor.
 */
package com.velsazo.mijnstucommapp.models.navigation

import java.io.Serializable

data class NavigationItem(var icon: String? = null,
                          var title: String? = null,
                          var contentDescription: String = "",
                          var count: Int = 0,
                          var id: Int = 0,
                          var className: String? = null,
                          var moduleKey: String? = null) : Serializable
