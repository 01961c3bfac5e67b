/*
 * Forwards each newly selected tab's position to the given PositionListener, ignoring unselect and
 * reselect events.
 */
package com.velsazo.mijnstucommapp.tabs

import com.google.android.material.tabs.TabLayout.OnTabSelectedListener
import com.google.android.material.tabs.TabLayout.Tab
import com.velsazo.mijnstucommapp.basescreen.PositionListener

class TabSelectionListener(
    private val viewModel: PositionListener
) : OnTabSelectedListener {
    override fun onTabSelected(tab: Tab) {
        // Tapping the tab that is already selected calls onTabReselected instead, so the same
        // position is not sent twice.
        viewModel.onPositionChanged(tab.position)
    }

    override fun onTabUnselected(tab: Tab) {}

    override fun onTabReselected(tab: Tab) {}

}
