package com.velsazo.mijnstucommapp.views

import android.content.Context
import android.view.animation.DecelerateInterpolator
import android.widget.Scroller

/**
 * Scroller put into a ViewPager in place of its own, so every page change, swiped or set in code,
 * slides with the platform's long animation time and slows down towards the end.
 */
class ViewPagerScroller(context: Context) : Scroller(context, DecelerateInterpolator()) {

    private val scrollDuration = context.resources.getInteger(android.R.integer.config_longAnimTime)

    override fun startScroll(startX: Int, startY: Int, dx: Int, dy: Int) {
        super.startScroll(startX, startY, dx, dy, scrollDuration)
    }

    override fun startScroll(startX: Int, startY: Int, dx: Int, dy: Int, duration: Int) {
        super.startScroll(startX, startY, dx, dy, scrollDuration)
    }
}
