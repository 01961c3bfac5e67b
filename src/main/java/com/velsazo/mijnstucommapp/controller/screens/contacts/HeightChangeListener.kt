package com.velsazo.mijnstucommapp.controller.screens.contacts

import android.view.View

/**
 * HeightChangeListener class which passes the measured height of the contacts list to the adapter.
 */
internal class HeightChangeListener(private val adapter: ContactsAdapter) : View.OnLayoutChangeListener {
    override fun onLayoutChange(
        rvView: View, left: Int, top: Int, right: Int, bottom: Int,
        oldLeft: Int, oldTop: Int, oldRight: Int, oldBottom: Int
    ) {
        // Runs on every layout pass, so the adapter always holds the list's latest measured
        // height, which is used to stretch a lone contact card.
        adapter.listHeight = rvView.measuredHeight
    }
}
