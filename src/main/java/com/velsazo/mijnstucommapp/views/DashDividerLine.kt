/*
 * Draws one dashed line through the centre of the view, either horizontal or vertical. init reads
 * dash width, gap, thickness, colour and orientation from the styled attributes, with defaults of
 * 5, 5 and 3 px, no colour and horizontal. It then builds the single Paint that onDraw reuses. A
 * colour left at 0 is replaced by resolveColor with a theme-dependent header or toolbar text
 * colour.
 */
package com.velsazo.mijnstucommapp.views

import android.content.Context
import android.graphics.Canvas
import android.graphics.DashPathEffect
import android.graphics.Paint
import android.util.AttributeSet
import android.view.View
import androidx.core.graphics.ColorUtils
import com.velsazo.mijnstucommapp.ResourceIds
import com.velsazo.mijnstucommapp.config.ConfigProviderColors
import com.velsazo.mijnstucommapp.config.ConfigProviderDarkMode
import com.velsazo.mijnstucommapp.util.AnalyticsLogger
import com.velsazo.mijnstucommapp.util.ThemeUtils

class DashDividerLine(context: Context, attrs: AttributeSet?) : View(context, attrs) {
    private var orientation = 0
    private val paint: Paint
    private fun resolveColor(color: Int): Int {
        var color = color
        // A colour of 0, which is fully transparent black, counts as unset, so an explicitly
        // transparent colour also gets the fallback.
        if (color == 0) {
            // No color set: fall back to the header/toolbar text color at half opacity
            color =
                if (ThemeUtils.isDarkModeActive()) ConfigProviderDarkMode().customHeaderTextColor else ConfigProviderColors(
                    AnalyticsLogger
                ).toolbarTextColor
            return ColorUtils.setAlphaComponent(color, 0x7f)
        }
        return color
    }

    init {
        var dashWidth = 5
        var dashGap = 5
        var dashThickness = 3
        var dashColor = 0
        val a = context.theme.obtainStyledAttributes(
            attrs,
            ResourceIds.DashDividerLine,
            0, 0
        )
        try {
            // Indices 0 to 4 must follow the attribute order in ResourceIds.DashDividerLine. The
            // defaults are raw pixels, not dp.
            dashWidth = a.getDimensionPixelSize(1, dashWidth)
            dashGap = a.getDimensionPixelSize(2, dashGap)
            dashThickness = a.getDimensionPixelSize(3, dashThickness)
            dashColor = a.getColor(0, dashColor)
            orientation = a.getInt(4, orientation)
        } finally {
            // Recycling in finally returns the TypedArray even if a read throws.
            a.recycle()
        }
        // Forces software rendering for this view, where the dash path effect is applied to
        // drawLine.
        setLayerType(LAYER_TYPE_SOFTWARE, null)
        paint = Paint()
        paint.isAntiAlias = true
        paint.color = resolveColor(dashColor)
        paint.style = Paint.Style.STROKE
        paint.strokeWidth = dashThickness.toFloat()
        // The intervals alternate on and off from phase 0; with the defaults, 5 px of dash and 5
        // px of gap repeat every 10 px.
        paint.pathEffect = DashPathEffect(
            floatArrayOf(dashWidth.toFloat(), dashGap.toFloat()),
            0f
        )
    }

    override fun onDraw(canvas: Canvas) {
        if (orientation == 0) { // 0 for horizontal and 1 for vertical
            // The stroke is centred on the midline, so a view 20 px high gets its line at y = 10
            // across the full width.
            canvas.drawLine(0f, height * 0.5f, width.toFloat(), (height * 0.5).toFloat(), paint)
        } else {
            canvas.drawLine((width * 0.5).toFloat(), 0f, (width * 0.5).toFloat(), height.toFloat(), paint)
        }
    }
}
