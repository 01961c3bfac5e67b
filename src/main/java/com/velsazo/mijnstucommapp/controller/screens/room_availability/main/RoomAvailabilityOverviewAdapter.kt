/*
 * Builds the room search list as one scrolling sequence: a transparent header at position 0, the
 * search card at position 1, then one row per room from position 2. Rooms arrive through
 * setRoomItems and the RecyclerView height through setRecyclerHeight, both pushed in by the
 * fragment. Binding styles the first and last room rows and runs one-shot layout listeners that
 * stretch them against the RecyclerView height. Those listeners share recyclerHeight and
 * headerOffset, so the height has to be set before the rows are laid out for the gap maths to
 * hold.
 */
package com.velsazo.mijnstucommapp.controller.screens.room_availability.main

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.ViewTreeObserver
import androidx.lifecycle.LifecycleOwner
import androidx.recyclerview.widget.RecyclerView
import com.velsazo.mijnstucommapp.basescreen.HeightAdjustedViewHolder
import com.velsazo.mijnstucommapp.databinding.RoomAvailabilityOverviewListItemBinding
import com.velsazo.mijnstucommapp.databinding.RoomAvailabilitySearchCardBinding
import com.velsazo.mijnstucommapp.models.roomavailability.RoomNameAndId
import com.velsazo.mijntio.R

class RoomAvailabilityOverviewAdapter(
    private val viewModel: RoomAvailabilityOverviewViewModel,
    private val lifecycleOwner: LifecycleOwner
) :
    RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    private val logTag: String = RoomAvailabilityOverviewAdapter::class.java.simpleName

    /**
     * The adapter's own list, refilled in place by setRoomItems. Row position p reads index p - 2.
     */
    private var roomItems = mutableListOf<RoomNameAndId>()
    /**
     * Measured RecyclerView height pushed in by the fragment on each layout change. It stays 0
     * until the first layout.
     */
    private var recyclerHeight = 0
    /**
     * Space left below the last row, written by measureHeaderOffset and read by bindHeaderHeight.
     * It can be negative when the rows overflow.
     */
    private var headerOffset = 0

    companion object AdapterCompanion {
        private const val TYPE_HEADER_VIEW = 0
        private const val TYPE_SEARCH_CARD_VIEW = 1
        private const val TYPE_ROOM_ITEM_VIEW = 2
        /**
         * Rooms start after the header and the search card, so with three rooms they sit at
         * positions 2, 3 and 4.
         */
        private const val FIRST_ROOM_ITEM_POSITION = 2

        private fun isFirstRowViewHolder(viewHolder: RecyclerView.ViewHolder) =
            viewHolder.adapterPosition == FIRST_ROOM_ITEM_POSITION
    }

    override fun getItemCount(): Int {
        // Adds the two fixed rows to the room count, so three rooms give 5 items.
        return TYPE_ROOM_ITEM_VIEW + roomItems.size
    }

    fun setRoomItems(roomNameAndIdList: List<RoomNameAndId>) {
        roomItems.clear()
        roomItems.addAll(roomNameAndIdList)
        // Rebinds every row, so the first-row and last-row styling is worked out again for the new
        // list.
        notifyDataSetChanged()
    }

    fun setRecyclerHeight(height: Int) {
        recyclerHeight = height
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // The row type comes from holder.adapterPosition, but bindRoomItem indexes the list with
        // position.
        when (getItemViewType(holder.adapterPosition)) {
            TYPE_HEADER_VIEW,
            TYPE_SEARCH_CARD_VIEW -> {
                // Header and second row need no binding
            }
            else -> bindRoomItem(holder, position)
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return when (viewType) {
            TYPE_HEADER_VIEW -> {
                val layoutInflater = LayoutInflater.from(parent.context)
                val view =
                    layoutInflater.inflate(R.layout.recycler_item_transparent_header, parent, false)
                HeightAdjustedViewHolder(view)
            }
            TYPE_SEARCH_CARD_VIEW -> {
                val binding = RoomAvailabilitySearchCardBinding.inflate(
                    LayoutInflater.from(parent.context),
                    parent,
                    false
                )
                binding.viewModel = viewModel
                RoomAvailabilityLifecycleViewHolder(binding, lifecycleOwner)
            }
            TYPE_ROOM_ITEM_VIEW -> {
                val binding = RoomAvailabilityOverviewListItemBinding.inflate(
                    LayoutInflater.from(parent.context),
                    parent,
                    false
                )
                binding.viewModel = viewModel
                RoomAvailabilityItemViewHolder(binding)
            }
            else -> {
                viewModel.tracker.logError(
                    "${logTag}onCreateViewHolder: Unable to determine view type. Should never happen!! Inspection required; viewType: $viewType",
                    IllegalStateException()
                )
                val view = LayoutInflater.from(parent.context)
                    .inflate(R.layout.item_generic_detail, parent, false)
                HeightAdjustedViewHolder(view)
            }
        }
    }

    override fun getItemViewType(position: Int): Int {
        // Every position from 2 up is a room row. A list change only moves the footer and never
        // adds a new type.
        return when (position) {
            0 -> TYPE_HEADER_VIEW
            1 -> TYPE_SEARCH_CARD_VIEW
            else -> TYPE_ROOM_ITEM_VIEW
        }
    }

    private fun isFooterPosition(viewHolder: RecyclerView.ViewHolder): Boolean {
        // True only for the last item, position size + 1. With three rooms that is position 4.
        return viewHolder.adapterPosition - roomItems.size == 1
    }

    private fun bindRoomItem(viewHolder: RecyclerView.ViewHolder, position: Int) {
        // Any other holder, or an empty list, is logged and left unbound.
        if (viewHolder is RoomAvailabilityItemViewHolder && roomItems.isNotEmpty()) {
            viewHolder.bind(roomItems[position - FIRST_ROOM_ITEM_POSITION])
            when {
                // With a single room, position 2 is both the first row and the footer. Its height
                // is stretched to fill the RecyclerView.
                isFirstRowViewHolder(viewHolder) && isFooterPosition(viewHolder) -> {
                    adjustItemHeight(viewHolder)
                    // Rows whose height or corners are changed by listeners are kept out of
                    // recycling, so another position never inherits them.
                    viewHolder.setIsRecyclable(false)
                }
                isFirstRowViewHolder(viewHolder) -> {
                    viewHolder.applyTopCornerStyle()
                    viewHolder.setIsRecyclable(false)
                }
                isFooterPosition(viewHolder) -> {
                    bindHeaderHeight(viewHolder)
                    measureHeaderOffset(viewHolder)
                    viewHolder.setIsRecyclable(false)
                }
                else -> {
                    viewHolder.clearSpacing()
                    viewHolder.setIsRecyclable(true)
                }
            }
        } else {
            viewModel.tracker.logError(
                "${logTag}onBindViewHolder: Unable to determine view type. Should never happen!! Inspection required + position: $position holderType${getItemViewType(
                    position
                )}",
                IllegalStateException()
            )
        }
    }

    private fun bindHeaderHeight(viewHolder: RoomAvailabilityItemViewHolder) {
        // This one-shot listener is removed on its first call and acts on whatever headerOffset
        // holds at that moment. It is registered before measureHeaderOffset runs for the same
        // holder.
        viewHolder.itemView.rootView.viewTreeObserver.addOnGlobalLayoutListener(object :
            ViewTreeObserver.OnGlobalLayoutListener {
            override fun onGlobalLayout() {
                viewHolder.itemView.rootView.viewTreeObserver.removeOnGlobalLayoutListener(this)
                // A positive offset raises the row's minimum height by the leftover space. With
                // measured height 120 and offset 200, the minimum becomes 320. A zero or negative
                // offset only adds bottom spacing.
                if (headerOffset > 0) {
                    viewHolder.itemView.minimumHeight =
                        viewHolder.itemView.measuredHeight + headerOffset
                } else {
                    viewHolder.applyBottomSpacing()
                }
            }
        })
    }

    private fun adjustItemHeight(viewHolder: RoomAvailabilityItemViewHolder) {
        val itemView = viewHolder.itemView
        itemView.addOnLayoutChangeListener(object : View.OnLayoutChangeListener {
            override fun onLayoutChange(
                v: View,
                left: Int,
                top: Int,
                right: Int,
                bottom: Int,
                oldLeft: Int,
                oldTop: Int,
                oldRight: Int,
                oldBottom: Int
            ) {
                viewHolder.itemView.removeOnLayoutChangeListener(this)
                // The bottom is measured in the parent's coordinates, so it is compared directly
                // with recyclerHeight.
                val itemBottom = viewHolder.itemView.bottom
                // Only a positive gap grows the row. With height 1000, a bottom of 700 gives
                // measured+300, and a bottom of 1100 keeps the measured height.
                val diff = recyclerHeight - itemBottom
                val adjustment: Int
                adjustment = if (diff > 0) {
                    viewHolder.itemView.measuredHeight + diff
                } else {
                    viewHolder.itemView.measuredHeight
                }
                viewHolder.itemView.minimumHeight = adjustment
                // Setting layoutParams.height as well as minimumHeight fixes the row at the
                // adjusted size rather than only its lower limit.
                viewHolder.itemView.layoutParams.height = adjustment
                viewHolder.applyBottomCornerStyle()
            }
        })
    }

    private fun measureHeaderOffset(viewHolder: RoomAvailabilityItemViewHolder) {
        viewHolder.itemView.rootView.apply {
            addOnLayoutChangeListener(object : View.OnLayoutChangeListener {
                override fun onLayoutChange(
                    v: View,
                    left: Int,
                    top: Int,
                    right: Int,
                    bottom: Int,
                    oldLeft: Int,
                    oldTop: Int,
                    oldRight: Int,
                    oldBottom: Int
                ) {
                    // The listener removes itself, so the offset is measured once per bind.
                    viewHolder.itemView.rootView.removeOnLayoutChangeListener(this)
                    val viewHolderBottom = viewHolder.itemView.bottom
                    val diff = recyclerHeight - viewHolderBottom
                    // With height 1000 and bottom 800, the offset is 200. With bottom 1200, it is
                    // -200 and bottom spacing is added. A negative value later sends
                    // bindHeaderHeight to its spacing branch.
                    headerOffset = if (diff >= 0) {
                        diff
                    } else {
                        viewHolder.applyBottomSpacing()
                        diff
                    }
                }
            })
        }
    }
}
