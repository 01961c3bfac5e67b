/*
 * Feeds a RecyclerView with three fixed rows (a transparent spacer, a questions card and a header
 * card), followed by one row per Issue. getItemViewType maps each position to one of these kinds.
 * For the last issue row, two one-shot layout listeners compare the row's bottom with the stored
 * headerHeight. They then stretch the row by the gap or give it a 60dp bottom margin.
 */
package com.velsazo.mijnstucommapp.controller.screens.student_support.overview

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.ViewTreeObserver
import androidx.lifecycle.LifecycleOwner
import androidx.recyclerview.widget.RecyclerView
import com.velsazo.mijnstucommapp.basescreen.HeightAdjustedViewHolder
import com.velsazo.mijnstucommapp.databinding.StudentSupportHeaderBinding
import com.velsazo.mijnstucommapp.databinding.StudentSupportIssueBinding
import com.velsazo.mijnstucommapp.databinding.StudentSupportQuestionsCardBinding
import com.velsazo.mijnstucommapp.models.student_support.Issue
import com.velsazo.mijntio.R

class StudentSupportOverviewAdapter(private val viewModel: StudentSupportOverviewViewModel,
                                    private val lifecycleOwner: LifecycleOwner) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * Prefix for the error messages logged through viewModel.tracker.
     */
    private val tag = StudentSupportOverviewAdapter::class.java.simpleName

    /**
     * Issue i is shown at adapter position i + 3.
     */
    private val issues: MutableList<Issue> = mutableListOf()

    private var headerHeight = 0
    /**
     * headerHeight minus the last issue row's bottom. A positive value is empty space below that
     * row; a negative value means the row reaches past headerHeight.
     */
    private var remainingSpace = 0

    /**
     * On the next global layout, this reads remainingSpace. If it is positive, the row's minimum
     * height grows by that amount: a 400px row with 200px left becomes at least 600px. Otherwise
     * the row gets the 60dp bottom margin.
     */
    private fun adjustHeaderMinimumHeight(holder: IssueViewHolder) {
        holder.itemView.rootView.viewTreeObserver.addOnGlobalLayoutListener(object : ViewTreeObserver.OnGlobalLayoutListener {
            override fun onGlobalLayout() {
                // Removed first, so the adjustment runs once per bind rather than on every later
                // layout.
                holder.itemView.rootView.viewTreeObserver.removeOnGlobalLayoutListener(this)
                if(remainingSpace > 0) {
                    holder.itemView.minimumHeight = holder.itemView.measuredHeight + remainingSpace
                } else {
                    holder.applyExpandedMargins()
                }
            }
        })
    }

    private fun adjustHeaderBottomOffset(holder: IssueViewHolder) {
        holder.itemView.rootView.addOnLayoutChangeListener(object : View.OnLayoutChangeListener {
            override fun onLayoutChange(v: View, left: Int, top: Int, right: Int, bottom: Int, oldLeft: Int, oldTop: Int, oldRight: Int, oldBottom: Int) {
                holder.itemView.rootView.removeOnLayoutChangeListener(this)
                val holderBottom = holder.itemView.bottom
                // For example, headerHeight 1200 and a bottom of 1300 give -100, so the row gets
                // the extra bottom margin.
                remainingSpace = headerHeight - holderBottom
                if(remainingSpace < 0) {
                    holder.applyExpandedMargins()
                }
            }
        })
    }

    private fun isLastItem(holder: RecyclerView.ViewHolder): Boolean {
        // True only when adapterPosition is issues.size + 2, the last index. With 4 issues the
        // count is 7, and only position 6 passes.
        return (holder.adapterPosition - issues.size) == 2 //Only passes when the last item is being processed
    }

    private fun bindIssueViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // Positions 3 and up should hold issues. If the list is empty or the holder is another
        // type, the bind is logged and skipped.
        if(holder !is IssueViewHolder || issues.isEmpty()) {
            viewModel.tracker.logError(
                    "$tag" + "onBindViewHolder: Unable to determine view type. Should never happen!! Inspection required + " +
                            "position: $position holderType${getItemViewType(position)}",
                    IllegalStateException())
            return
        }
        holder.bindIssue(issues[position - 3])
        // Adjust the bottom margin if layout row is last in the recyclervie
        if(isLastItem(holder)) {
            adjustHeaderMinimumHeight(holder)
            adjustHeaderBottomOffset(holder)
            // Keeps the stretched or expanded holder from being reused for another position.
            holder.setIsRecyclable(false)
        } else {
            holder.clearMargins()
            holder.setIsRecyclable(true)
        }
    }

    override fun getItemCount(): Int {
        // Three fixed rows plus one per issue. Both branches give 3 for an empty list.
        if(!(issues.isEmpty())) return 3 + issues.size
        else return 3
    }

    fun setIssues(newIssues: List<Issue>?) {
        // A null list is ignored, and the current issues stay shown.
        if (newIssues != null) {
            issues.clear()
            issues.addAll(newIssues)
            notifyDataSetChanged()
        }
    }

    fun setHeaderHeight(height: Int) {
        // Only stored here. It is read when the last issue row is next laid out.
        headerHeight = height
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        when(getItemViewType(holder.adapterPosition)) {
            0, 1 -> return // Nothing to bind here
            2 -> { // Header Views
                (holder as HeaderViewHolder).applyCardMargins()
            }
            else -> bindIssueViewHolder(holder, position)
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        return when(viewType) {
            0 -> HeightAdjustedViewHolder(inflater.inflate(R.layout.recycler_item_transparent_header, parent, false))
            // Only the questions card receives the lifecycleOwner.
            1 -> AssistanceViewHolder(StudentSupportQuestionsCardBinding.inflate(inflater, parent, false).apply {
               setViewModel(this@StudentSupportOverviewAdapter.viewModel)
            }, lifecycleOwner)
            2 -> HeaderViewHolder(StudentSupportHeaderBinding.inflate(inflater, parent, false).apply {
                // Set viewModel
                setViewModel(this@StudentSupportOverviewAdapter.viewModel)
            })
            3 -> IssueViewHolder(StudentSupportIssueBinding.inflate(inflater, parent, false).apply {
                // Set viewModel
                setViewModel(this@StudentSupportOverviewAdapter.viewModel)
            })
            else -> {
                // An unknown type is logged and still gets a holder, built on a generic layout.
                viewModel.tracker.logError(
                        "$tag" + "onCreateViewHolder: Unable to determine view type. Should never happen!! Inspection required; " +
                            "viewType: $viewType",
                        IllegalStateException())
                HeightAdjustedViewHolder(inflater.inflate(R.layout.item_generic_detail, parent, false))
            }
        }
    }

    override fun getItemViewType(position: Int): Int {
        return when(position) {
            0 -> 0
            1 -> 1
            2 -> 2
            else -> 3
        }
    }
}
