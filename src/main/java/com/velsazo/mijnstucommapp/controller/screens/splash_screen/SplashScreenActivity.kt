package com.velsazo.mijnstucommapp.controller.screens.splash_screen

import android.graphics.Color
import android.view.WindowManager
import com.velsazo.mijnstucommapp.databinding.SplashScreenBinding
import com.velsazo.mijnstucommapp.basescreen.BaseActivity
import com.velsazo.mijntio.R

/**
 * The splash screen activity.
 */
class SplashScreenActivity : BaseActivity<SplashScreenBinding, SplashScreenViewModel>() {

    override fun getLayoutId() = R.layout.splash_activity

    /**
     * Makes the navigationbar transparent. Lets the window extend outside the screen bounds.
     */
    override fun applyNavigationBarColor() {
        window.navigationBarColor = Color.TRANSPARENT
        // Passing the flag as its own mask sets only FLAG_LAYOUT_NO_LIMITS and leaves the other
        // window flags untouched.
        window.setFlags(
            WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS,
            WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS
        )
    }

    /**
     * Logs this start screen.
     */
    override fun onResume() {
        super.onResume()
        // Called after super.onResume() so the screen is logged on every resume, not only on first
        // creation.
        viewModel.registerScreen(localClassName, "Splashscreen")
        // No transition animation.
        overridePendingTransition(0, 0)
    }

    /**
     * Pops the navigation back stack, or finishes when there is no nav controller.
     */
    override fun popBackStackOrFinish() {
        // popBackStack() returns a non-null Boolean, so finish() runs only when navController is
        // null, not when the stack is empty.
        navController?.popBackStack() ?: finish()
    }
}
