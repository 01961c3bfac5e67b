package com.velsazo.mijnstucommapp.controller.screens.results.overview

import android.view.View

/* ktlint-disable filename */

/**
 * Passes the measured height of the RecyclerView to the adapter
 * whenever its layout changes.
 */
internal class LayoutChangeListener(private val adapter: ResultsOverviewAdapter) : View.OnLayoutChangeListener {

    override fun onLayoutChange(
        view: View,
        left: Int,
        top: Int,
        right: Int,
        bottom: Int,
        oldLeft: Int,
        oldTop: Int,
        oldRight: Int,
        oldBottom: Int
    ) {
        // Uses the measured height and ignores every edge argument, so each layout pass overwrites
        // the previous value.
        adapter.setHeaderBottom(view.measuredHeight)
    }
}
