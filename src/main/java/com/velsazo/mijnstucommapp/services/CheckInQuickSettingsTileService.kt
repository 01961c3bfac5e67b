/*
 * Provides a Quick Settings tile that opens the QR code scanner for checking in. It logs an
 * analytics event when the tile is added, removed or tapped.
 */
package com.velsazo.mijnstucommapp.services

import android.content.Intent
import android.service.quicksettings.Tile
import android.service.quicksettings.TileService
import com.velsazo.mijnstucommapp.controller.screens.check_in.qr_code_scanner.QRCodeScannerActivity
import com.velsazo.mijnstucommapp.util.AnalyticsManager
import com.velsazo.mijntio.R

class CheckInQuickSettingsTileService: TileService() {

    override fun onTileAdded() {
        super.onTileAdded()
        AnalyticsManager.trackEvent("quick_settings_tile_check_in_added")
    }

    override fun onTileRemoved() {
        super.onTileRemoved()
        AnalyticsManager.trackEvent("quick_settings_tile_check_in_removed")
    }

    override fun onStartListening() {
        super.onStartListening()
        qsTile.contentDescription = getString(R.string.access_content_description_icon_check_in_quick_settings)
        // The tile is set to inactive each time it becomes visible; no code here sets any other
        // state.
        qsTile.state = Tile.STATE_INACTIVE
        qsTile.updateTile()
    }

    override fun onClick() {
        super.onClick()

        AnalyticsManager.trackEvent("quick_settings_tile_check_in_clicked")

        val intent = Intent(this, QRCodeScannerActivity::class.java)
        // A service has no task of its own to start an activity in, so NEW_TASK is needed.
        // startActivityAndCollapse also closes the Quick Settings panel.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        startActivityAndCollapse(intent)
    }
}
