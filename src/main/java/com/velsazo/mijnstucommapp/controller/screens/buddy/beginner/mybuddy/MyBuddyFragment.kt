/*
 * Shows one buddy's details: it colours the pull-to-refresh and progress indicators, attaches a
 * generic detail-item adapter to the recycler view, and binds the "BUDDY" argument. That argument
 * goes to the layout binding and to MyBuddyViewModel, whose LiveData then drives the detail rows
 * and contact actions.
 */
package com.velsazo.mijnstucommapp.controller.screens.buddy.beginner.mybuddy

import android.os.Bundle
import android.view.View
import com.velsazo.mijnstucommapp.basescreen.BaseFragment
import com.velsazo.mijnstucommapp.basescreen.GenericAdapter
import com.velsazo.mijnstucommapp.basescreen.GenericDetailItem
import com.velsazo.mijnstucommapp.databinding.MyBuddyBinding
import com.velsazo.mijnstucommapp.models.buddy.Buddy
import com.velsazo.mijnstucommapp.util.applyRefreshColors
import com.velsazo.mijnstucommapp.util.setProgressBarColor
import com.velsazo.mijntio.R

class MyBuddyFragment : BaseFragment<MyBuddyBinding, MyBuddyViewModel>() {
    override fun getLayoutId(): Int = R.layout.my_buddy_fragment

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        applyRefreshColors(binding.swipeRefresh)
        setProgressBarColor(binding.progressBar, viewModel.getIconColor())

        val adapter = GenericAdapter<GenericDetailItem>(R.layout.item_generic_detail)

        binding.recyclerView.adapter = adapter

        // With nested scrolling off, the list sends no nested scroll events to a scrolling parent.
        binding.recyclerView.isNestedScrollingEnabled = false

        // Both checks guard the cast, since casting a null to the non-null Buddy type would throw.
        // With no usable argument, nothing is bound and the view model's selected buddy stays
        // unset.
        if(arguments?.containsKey("BUDDY") == true) {
            if(arguments?.getSerializable("BUDDY") != null) {
                val buddy = arguments?.getSerializable("BUDDY") as Buddy
                binding.buddy = buddy
                viewModel.setSelectedBuddy(buddy)
            }
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

}
