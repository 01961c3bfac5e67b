/*
 * Hosts the buddy start screen with the buddy_start_fragment layout, and on every resume asks
 * BuddyStartViewModel whether to move on to the profile screen.
 */
package com.velsazo.mijnstucommapp.controller.screens.buddy.master.start

import com.velsazo.mijnstucommapp.basescreen.BaseFragment
import com.velsazo.mijnstucommapp.databinding.BuddyStartBinding
import com.velsazo.mijntio.R

class BuddyStartFragment : BaseFragment<BuddyStartBinding, BuddyStartViewModel>() {

    override fun onResume() {
        super.onResume()
        // This runs on each resume, not only the first, so coming back to this screen checks
        // profile access again.
        viewModel.checkProfileAccess()
    }

    override fun getLayoutId(): Int {
        return R.layout.buddy_start_fragment
    }

    private var viewCache: HashMap<*,*>? = null

    fun clearViewCache(){
        viewCache?.clear()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        clearViewCache()
    }
}
