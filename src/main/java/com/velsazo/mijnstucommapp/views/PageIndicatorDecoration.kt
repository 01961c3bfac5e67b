package com.velsazo.mijnstucommapp.views

import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.velsazo.mijnstucommapp.util.GeneralUtils

/**
 * Draws one dot per item below a horizontal list, the dot of the page in view in the given color
 * and the others gray, and leaves room for the dots under every item.
 */
class PageIndicatorDecoration(private val activeColor: Int) : RecyclerView.ItemDecoration() {

    private val indicatorHeight = GeneralUtils.dpToPx(24)
    private val dotDiameter = GeneralUtils.dpToPx(8).toFloat()
    private val dotSpacing = GeneralUtils.dpToPx(8).toFloat()
    private val inactiveColor = Color.parseColor("#B9B9B9")
    private val paint = Paint(Paint.ANTI_ALIAS_FLAG).apply { style = Paint.Style.FILL }

    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        super.getItemOffsets(outRect, view, parent, state)
        outRect.bottom = indicatorHeight
    }

    override fun onDrawOver(c: Canvas, parent: RecyclerView, state: RecyclerView.State) {
        super.onDrawOver(c, parent, state)
        val itemCount = parent.adapter?.itemCount ?: 0
        if (itemCount < 2) return

        val totalWidth = dotDiameter * itemCount + dotSpacing * (itemCount - 1)
        val startX = (parent.width - totalWidth) / 2f
        val centerY = parent.height - indicatorHeight / 2f
        val radius = dotDiameter / 2f
        val active = activePosition(parent)

        for (i in 0 until itemCount) {
            paint.color = if (i == active) activeColor else inactiveColor
            c.drawCircle(startX + radius + i * (dotDiameter + dotSpacing), centerY, radius, paint)
        }
    }

    // The completely visible item, else the first one that shows.
    private fun activePosition(parent: RecyclerView): Int {
        val layoutManager = parent.layoutManager as? LinearLayoutManager ?: return RecyclerView.NO_POSITION
        val position = layoutManager.findFirstCompletelyVisibleItemPosition()
        return if (position != RecyclerView.NO_POSITION) position else layoutManager.findFirstVisibleItemPosition()
    }
}
