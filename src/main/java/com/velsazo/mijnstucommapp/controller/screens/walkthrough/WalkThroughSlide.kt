/*
 * Mutable value holder for one slide's title, description and image resource id.
 */
package com.velsazo.mijnstucommapp.controller.screens.walkthrough

data class WalkThroughSlide(
    var title:String? = "",
    var description:String? = "",
    var imageResourceId: Int = 0

)
