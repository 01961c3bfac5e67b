package com.velsazo.mijnstucommapp.views.fullscreen_overlay

import android.os.Bundle
import android.view.View
import android.widget.FrameLayout
import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding
import com.velsazo.mijnstucommapp.databinding.FullscreenOverlayBinding6
import com.velsazo.mijnstucommapp.views.BaseDialogFragment
import com.velsazo.mijntio.R

/**
 * The FullscreenOverlay destination: shows the layout of the FullscreenOverlayState handed in as "fullscreen_overlay"
 * over the whole screen. Its button runs the state's runnable, or closes the overlay when there is none.
 */
class FullscreenOverlayFragment : BaseDialogFragment<FullscreenOverlayBinding6, FullscreenOverlayViewModel>() {
    override val layoutResId: Int
        get() = R.layout.fullscreen_overlay_fragment

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setStyle(STYLE_NO_TITLE, R.style.AppTheme)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val state = arguments?.getSerializable("fullscreen_overlay") as FullscreenOverlayState
        isCancelable = false
        binding.setVariable(23, state)
        viewModel.overlayLiveData.value = state
        val overlay: ViewDataBinding = DataBindingUtil.inflate(
            layoutInflater, state.layoutResId, view.findViewById<FrameLayout>(R.id.fl_overlay_dialog_fragment), true)
        overlay.setVariable(23, state)
        overlay.setVariable(58, viewModel)
        overlay.lifecycleOwner = viewLifecycleOwner
        viewModel.actionEvent.observe(viewLifecycleOwner) { dismiss() }
    }
}
