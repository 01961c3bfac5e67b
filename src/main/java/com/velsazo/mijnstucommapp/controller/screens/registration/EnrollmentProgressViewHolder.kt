/*
 * Binds one enrollment progress row in a RecyclerView and restyles its card according to its place
 * in the list. bind stores the item in the data binding and gives it a fresh Runnable as
 * retryAction. When that Runnable runs, it rotates the end icon and flips the visibility of the
 * status, subtitle, detail and divider views together. The apply and reset methods change the
 * margins of the card's first child and, for the edge styles, the card's own item margins. None of
 * these methods undoes the background or corner radius that another one set.
 */
package com.velsazo.mijnstucommapp.controller.screens.registration

import android.view.View
import android.widget.FrameLayout
import androidx.recyclerview.widget.RecyclerView
import com.velsazo.mijnstucommapp.databinding.RegistrationItemBinding
import com.velsazo.mijnstucommapp.models.registration.EnrollmentProgressItem
import com.velsazo.mijnstucommapp.util.GeneralUtils
import com.velsazo.mijntio.R

class EnrollmentProgressViewHolder(private val binding: RegistrationItemBinding) :
    RecyclerView.ViewHolder(binding.root) {
    // A new Runnable per bind that turns the chevron and shows or hides the progress details
    private fun createRunnable() = Runnable {
        animateChevron()
        toggleProgressViews()
    }

    /**
     * Converted once and shared by every holder: padding is the 4dp top inset, margin the 16dp
     * bottom inset.
     */
    companion object {
        private val padding = GeneralUtils.dpToPx(4)
        private val margin = GeneralUtils.dpToPx(16)
    }

    /**
     * Each view flips on its own: GONE becomes VISIBLE, and anything else, INVISIBLE included,
     * becomes GONE. The views therefore stay in step only if they start in matching states.
     */
    private fun toggleProgressViews() {
        binding.let {
            it.statusView.visibility = if (it.statusView.visibility == View.GONE) View.VISIBLE else View.GONE
            it.subtitleView.visibility = if (it.subtitleView.visibility == View.GONE) View.VISIBLE else View.GONE
            it.detailView.visibility = if (it.detailView.visibility == View.GONE) View.VISIBLE else View.GONE
            it.divider.visibility = if (it.divider.visibility != View.GONE) View.GONE else View.VISIBLE
        }
    }

    private fun animateChevron() {
        // A rotation of exactly 0 targets 180; any other angle, such as 90 in the middle of a
        // turn, targets 0.
        val to = if (binding.iconEnd.rotation == 0f) 180f else 0f
        binding.iconEnd.animate().rotation(to).setDuration(250).start()
        val chev = if (binding.iconEnd.rotation == 0f) 180f else 0f
        binding.iconEnd.animate().rotation(chev).setDuration(250).start()
    }

    fun applyFirstItemBottomMargin() {
        // The cast relies on the card's first child carrying FrameLayout params. Start and end
        // margins are kept, the top is set to 0 and the bottom to 16dp.
        val layoutParams = binding.cardView.getChildAt(0).layoutParams as FrameLayout.LayoutParams
        layoutParams.setMargins(layoutParams.marginStart, 0, layoutParams.marginEnd, margin)
        binding.cardView.getChildAt(0).layoutParams = layoutParams
    }

    fun applyTopCornersStyle() {
        val layoutParams = binding.cardView.getChildAt(0).layoutParams as FrameLayout.LayoutParams
        layoutParams.setMargins(layoutParams.marginStart, padding, layoutParams.marginEnd, margin)
        binding.cardView.getChildAt(0).layoutParams = layoutParams
        val itemLayoutParams = binding.cardView.layoutParams as RecyclerView.LayoutParams
        // A bottom margin of -5dp takes 5dp off the space the card claims below itself.
        itemLayoutParams.setMargins(itemLayoutParams.marginStart, 0, itemLayoutParams.marginEnd, GeneralUtils.dpToPx(-5))
        binding.cardView.layoutParams = itemLayoutParams
        binding.cardView.setBackgroundResource(R.drawable.card_view_top_corners_rounded)
    }

    fun applyBottomCornersStyle() {
        val layoutParams = binding.cardView.getChildAt(0).layoutParams as FrameLayout.LayoutParams
        layoutParams.setMargins(layoutParams.marginStart, padding, layoutParams.marginEnd, 0)
        binding.cardView.getChildAt(0).layoutParams = layoutParams
        val itemLayoutParams = binding.cardView.layoutParams as RecyclerView.LayoutParams
        itemLayoutParams.setMargins(itemLayoutParams.marginStart, 0, itemLayoutParams.marginEnd, GeneralUtils.dpToPx(-5))
        binding.cardView.layoutParams = itemLayoutParams
        // Rounds the card with a 5dp radius instead of swapping its background drawable.
        binding.cardView.radius = GeneralUtils.dpToPx(5).toFloat()
    }

    /**
     * Only the child's top and bottom margins go back to 0; card margins, background and radius
     * left by an earlier style stay as they are.
     */
    fun resetItemMargins() {
        val layoutParams = binding.cardView.getChildAt(0).layoutParams as FrameLayout.LayoutParams
        layoutParams.setMargins(layoutParams.marginStart, 0, layoutParams.marginEnd, 0)
        binding.cardView.getChildAt(0).layoutParams = layoutParams
    }

    fun bind(item: EnrollmentProgressItem) {
        binding.item = item
        // Each bind creates a new Runnable, so a recycled holder never shares one between items.
        binding.retryAction = createRunnable()
    }
}
