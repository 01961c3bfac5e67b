/*
 * ViewHolder that changes its view's height at construction. The one-argument form adds the status
 * bar height, and the two-argument form can collapse the view.
 */
package com.velsazo.mijnstucommapp.basescreen

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.velsazo.mijnstucommapp.util.UiUtils

class HeightAdjustedViewHolder : RecyclerView.ViewHolder {

    constructor(view: View) : super(view) {
        view.layoutParams.height = view.layoutParams.height + UiUtils.getStatusBarHeight()
    }

    constructor(view: View, shouldCollapse: Boolean) : super(view) {
        if (shouldCollapse) {
            // The cast requires the view to already carry RecyclerView.LayoutParams. Height and
            // all margins then become zero.
            val lp: RecyclerView.LayoutParams = view.layoutParams as RecyclerView.LayoutParams
            lp.height = 0
            lp.setMargins(0, 0, 0, 0)
            view.layoutParams = lp
            view.requestLayout()
        }
    }
}
