/*
 * Shows one image full screen: the URL comes from the image_url extra into the binding, and the
 * window is laid out behind the status bar.
 */
package com.velsazo.mijnstucommapp.controller.screens.fullscreen_image

import android.os.Bundle
import android.view.View
import com.velsazo.mijnstucommapp.basescreen.BaseActivity
import com.velsazo.mijnstucommapp.basescreen.BaseViewModel
import com.velsazo.mijnstucommapp.databinding.FullscreenImageBinding
import com.velsazo.mijntio.R

class FullscreenImageActivity : BaseActivity<FullscreenImageBinding, BaseViewModel>() {

    override fun getLayoutId(): Int = R.layout.fullscreen_image_activity

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Without the extra, imageUrl keeps whatever value the binding holds by default.
        if (intent.hasExtra("image_url")) {
            binding.imageUrl = intent.getStringExtra("image_url")
        }
    }

    override fun onResume() {
        super.onResume()
        viewModel.registerScreen(localClassName, "FullScreenImage")
    }

    override fun applySystemUiFlags(baseFlags: Int) {
        // baseFlags is not used; the flags already on the window are kept and the two layout flags
        // are added, so content starts at the very top of the screen.
        @Suppress("DEPRECATION")
        window.decorView.systemUiVisibility =
            (window.decorView.windowSystemUiVisibility or View.SYSTEM_UI_FLAG_LAYOUT_STABLE or View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN)
        clearTranslucentStatusFlag(this)
    }
}
