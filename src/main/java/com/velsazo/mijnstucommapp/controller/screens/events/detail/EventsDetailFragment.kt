package com.velsazo.mijnstucommapp.controller.screens.events.detail

import android.os.Bundle
import android.view.View
import android.view.ViewTreeObserver
import com.velsazo.mijnstucommapp.controller.screens.events.EventsViewModel
import com.velsazo.mijnstucommapp.databinding.EventDetailBinding
import com.velsazo.mijnstucommapp.models.event.Event
import com.velsazo.mijnstucommapp.basescreen.BaseFragment
import com.velsazo.mijnstucommapp.util.GeneralUtils
import com.velsazo.mijntio.R

class EventsDetailFragment :
    BaseFragment<EventDetailBinding, EventsViewModel>() {

    override fun getLayoutId() = R.layout.events_detail_fragment

    /**
     * The "events" key must match the one openEventDetail navigates with. A missing bundle is only
     * logged. A value that is not an Event makes the cast throw.
     */
    private fun loadEventArgument() {
        arguments?.let { bundle ->
            val event = bundle.getSerializable("events") as Event
            binding.event = event
            binding.executePendingBindings()
        } ?: run {
            val message = tag + "_setPassedEventsItemOnBinding: getArguments == null!"
            viewModel.tracker.logError(message, IllegalStateException(message))
        }
    }

    /**
     * Setup header size when there is an image and extend divider above details to be hidden behind image.
     */
    private fun setupHeaderImage() {
        val hasImage = !(binding.event?.imageUrl.isNullOrEmpty())

        // The header height is only changed when the event has an image URL.
        if (hasImage) {
            // getDimension gives the height in pixels already.
            val height = resources.getDimension(R.dimen.news_detail_header_image_height_with_image).toInt()
            binding.scrollView.setTransparentHeaderHeight(height)
        }

        binding.root.run {
            // The listener stays registered, so it runs on every layout pass. It acts only once
            // the image has a non-zero measured height.
            val layoutListener: ViewTreeObserver.OnGlobalLayoutListener = object : ViewTreeObserver.OnGlobalLayoutListener {
                override fun onGlobalLayout() {
                    binding.iconImage.let { img ->
                        val height = img.measuredHeight
                        val dpOffset = GeneralUtils.dpToPx(20)

                        // Set only when it changes: requestLayout starts another layout pass.
                        if (height > 0 && binding.divider.layoutParams.height != height - dpOffset) {
                            // Got height
                            // The divider ends 20dp short of the image height. For example, a
                            // 300px image with 20dp converted to 40px gives 260px.
                            binding.divider.layoutParams.height = height - dpOffset
                            binding.divider.requestLayout()
                        }
                    }
                }
            }

            val observer = viewTreeObserver

            // Adding a listener to an observer that is no longer alive throws
            // IllegalStateException.
            if (observer.isAlive) {
                observer.addOnGlobalLayoutListener(layoutListener)
            }
        }
    }

    /**
     * Get live data that wants to open the share action and pass the Event item to [EventTitleObserver].
     */
    private fun observeNavigation() {
        viewModel.getNavigationEvents().observe(viewLifecycleOwner, EventTitleObserver)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // The argument must be bound first, because setupHeaderImage reads binding.event.
        loadEventArgument()
        setupHeaderImage()
        observeNavigation()
    }
}
