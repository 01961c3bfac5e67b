/*
 * Feeds study progress entries into a card list that snaps to one card at a time, and plays each
 * card's chart animation when that card becomes the current one. When scrolling stops, the scroll
 * listener reads the settled position, animates that card and writes the position into the view
 * model's recycler index. Binding a card also animates whichever card that index points at.
 * Bindings are kept by adapter position so a card can be animated after it was bound.
 */
package com.velsazo.mijnstucommapp.controller.screens.studyprogress.main

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.LifecycleOwner
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.PagerSnapHelper
import com.velsazo.mijnstucommapp.databinding.StudyProgressProgramCardBinding
import com.velsazo.mijnstucommapp.models.studyprogress.StudyProgress

class StudyProgressAdapter(private val viewModel: StudyProgressOverviewViewModel, private val
viewLifecycleOwner: LifecycleOwner) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    private val items = ArrayList<StudyProgress>()
    private val layoutHelper = PagerSnapHelper()
    /**
     * Holds the last binding bound at each adapter position; setItems clears it so positions from
     * an old list are not animated.
     */
    private val bindingsByPosition = HashMap<Int, StudyProgressProgramCardBinding>()

    override fun getItemCount(): Int {
        return items.size
    }

    override fun onAttachedToRecyclerView(recyclerView: RecyclerView) {
        super.onAttachedToRecyclerView(recyclerView)

        layoutHelper.attachToRecyclerView(recyclerView)
        recyclerView.addOnScrollListener(ScrollListener())
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val item = items[position]
        val viewHolder = holder as StudyProgressViewHolder
        viewHolder.bind(item)
        val itemBinding = viewHolder.binding

        bindingsByPosition.put(position, itemBinding)

        // Covers the first layout: the stored index starts at 0, so card 0 animates as soon as it
        // is bound, before any scroll happens.
        viewModel.getIndexItemInRecyclerValue().value?.let { currentPosition ->
            if (bindingsByPosition[currentPosition] != null) {
                animateCardIn(currentPosition)
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        val binding = StudyProgressProgramCardBinding.inflate(inflater, parent, false)

        binding.viewModel = viewModel
        binding.expanded = false

        return StudyProgressViewHolder(binding, viewModel, viewLifecycleOwner)
    }

    /**
     * A null list is ignored and the current cards stay.
     */
    fun setItems(list: List<StudyProgress>?) {
        if (list != null) {
            items.clear()
            bindingsByPosition.clear()
            items.addAll(list)
            notifyDataSetChanged()
        }
    }

    private fun animateCardIn(position: Int) {
        bindingsByPosition[position]?.let {
            // expanded keeps a card from animating twice; in this adapter it starts false in
            // onCreateViewHolder and is set true only here.
            if (!it.expanded!!) {
                with(it) {
                    secondaryChart.animateY(700)
                    mainChart.animateY(700)
                    tertiaryChart.animateY(700)
                    secondaryChart.visibility = View.VISIBLE
                    mainChart.visibility = View.VISIBLE
                    tertiaryChart.visibility = View.VISIBLE
                    expanded = true
                }
            }
        }
    }

    private inner class ScrollListener : RecyclerView.OnScrollListener() {
        override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
            super.onScrollStateChanged(recyclerView, newState)
            if (newState == RecyclerView.SCROLL_STATE_IDLE &&
                    recyclerView.layoutManager != null) {
                // Assumes a LinearLayoutManager; with any other layout manager this cast throws.
                val layoutManager =
                        recyclerView.layoutManager as LinearLayoutManager
                var currentPosition = layoutManager.findFirstCompletelyVisibleItemPosition()

                // When no card is fully visible, the first partly visible one is used. With an
                // empty list this is still NO_POSITION (-1), which finds no binding and is stored
                // as -1.
                if (currentPosition == RecyclerView.NO_POSITION) {
                    currentPosition = layoutManager.findFirstVisibleItemPosition()
                }

                if (bindingsByPosition[currentPosition] != null) {
                    animateCardIn(currentPosition)
                }

                viewModel.getIndexItemInRecyclerValue().value = currentPosition
            }
        }
    }
}
