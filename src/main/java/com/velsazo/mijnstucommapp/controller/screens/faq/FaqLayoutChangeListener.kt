package com.velsazo.mijnstucommapp.controller.screens.faq

import android.view.View

/**
 * Reports the list's measured height, not its top or bottom position. The adapter compares item
 * bottoms against it.
 */
class FaqLayoutChangeListener(private val adapter: FaqAdapter) : View.OnLayoutChangeListener {

    override fun onLayoutChange(
        rvView: View, left: Int, top: Int, right: Int, bottom: Int,
        oldLeft: Int, oldTop: Int, oldRight: Int, oldBottom: Int
    ) {
        // Set height of recyclerview in adapter to calculate white view size
        adapter.setHeaderHeight(rvView.measuredHeight)
    }
}
