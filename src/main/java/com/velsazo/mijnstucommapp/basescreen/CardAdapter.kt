/*
 * Base adapter for card lists in which position 0 is the extra entry and items fill positions 1
 * through items.size, so getItem subtracts one. The three setup methods size the first card
 * against bottomOffset. The per-item listener stretches the card down to that offset, and the root
 * listener stores the remaining gap in headerHeight. The global-layout listener then reads
 * headerHeight to set a minimum height or to add bottom spacing. headerHeight is shared between
 * these listeners, so the global one acts on whatever value was last stored.
 */
package com.velsazo.mijnstucommapp.basescreen

import android.view.View
import android.view.ViewTreeObserver
import androidx.cardview.widget.CardView
import androidx.recyclerview.widget.RecyclerView
import java.io.Serializable

abstract class CardAdapter<V : BaseViewModel, S : Serializable>(
        @JvmField protected var model: V? = null
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * Bottom edge, in the item's parent coordinates, that the first card should reach. It stays 0
     * until it is set from outside.
     */
    var bottomOffset = 0

    protected var headerHeight: Int = 0
    @JvmField protected val items = mutableListOf<S>()

    // one extra position besides the items, so items start at position 1
    override fun getItemCount() = items.size + 1

    protected fun getItem(position: Int) = items[position - 1]

    /**
     * True at the last position, which equals items.size. With three items this is position 3.
     */
    protected fun isFooter(holder: RecyclerView.ViewHolder) = holder.adapterPosition - items.size == 0

    protected fun setupCardOnLayoutChange(item: RecyclerView.ViewHolder, cardView: CardView?) {
        // This listener stays attached and runs on every layout of the item. The two listeners
        // below detach after their first call.
        item.itemView.addOnLayoutChangeListener(object : View.OnLayoutChangeListener {
            override fun onLayoutChange(view: View?, left: Int, top: Int, right: Int, bottom: Int, leftWas: Int, topWas: Int, rightWas: Int, bottomWas: Int) {
                // Only a gap above bottomOffset is filled; an item reaching below it keeps its
                // height. With measuredHeight 300 and bottomOffset 1000, a bottom of 800 gives 500
                // and a bottom of 1200 keeps 300.
                val heightCorrection = bottomOffset - item.itemView.bottom
                val newHeight = if (heightCorrection > 0) heightCorrection + item.itemView.measuredHeight else item.itemView.measuredHeight
                // An unchanged height is left alone: setting it again would request another layout.
                if (newHeight == item.itemView.layoutParams.height) return
                item.itemView.minimumHeight = newHeight
                item.itemView.layoutParams.height = newHeight
                (item as BaseViewHolder<*>).applyTopCardStyle(cardView!!)
            }
        })
    }

    protected fun setupCardAfterRootLayout(item: RecyclerView.ViewHolder, cardView: CardView?) {
        item.itemView.rootView.addOnLayoutChangeListener(object : View.OnLayoutChangeListener {
            override fun onLayoutChange(view: View, left: Int, top: Int, right: Int, bottom: Int, leftWas: Int, topWas: Int, rightWas: Int, bottomWas: Int) {
                // Detaches at once, so the gap is measured on the first root layout only.
                view.removeOnLayoutChangeListener(this)
                // Positive when the card ends above bottomOffset: a bottom of 700 with an offset
                // of 1000 stores 300. A negative value means the card already reaches past the
                // offset.
                headerHeight = bottomOffset - item.itemView.bottom
                if (headerHeight < 0) (item as BaseViewHolder<*>).applyFirstChildBottomSpacing(cardView!!)
            }
        })
    }

    protected fun setupCardAfterGlobalLayout(item: RecyclerView.ViewHolder, cardView: CardView?) {
        item.itemView.rootView.viewTreeObserver.addOnGlobalLayoutListener(object : ViewTreeObserver.OnGlobalLayoutListener {
            override fun onGlobalLayout() {
                // With a headerHeight of 300 and a measuredHeight of 400, the minimum height
                // becomes 700. When headerHeight is zero or negative, bottom spacing is added
                // instead.
                if (headerHeight > 0) item.itemView.minimumHeight = item.itemView.measuredHeight + headerHeight
                else (item as BaseViewHolder<*>).applyFirstChildBottomSpacing(cardView!!)
                // Removed after one call, so this adjustment runs only once.
                item.itemView.rootView.viewTreeObserver.removeOnGlobalLayoutListener(this)
            }
        })
    }

    companion object {
        @JvmStatic
        protected fun isFirstPosition(holder: RecyclerView.ViewHolder) = holder.adapterPosition == 1

        @JvmStatic
        protected fun isAtEnd(recyclerView: RecyclerView) = !recyclerView.canScrollVertically(1)
    }

}
