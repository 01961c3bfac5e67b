/*
 * Sets up the contacts screen. When the view is created, it builds a ContactsAdapter on the view
 * model and attaches it to the RecyclerView together with a HeightChangeListener. It then colours
 * the refresh and progress views and observes the view model's contacts. Each map that is emitted
 * goes to the adapter's updateContacts. The adapter has to exist before the observation starts, so
 * that the first map already has a target.
 */
package com.velsazo.mijnstucommapp.controller.screens.contacts

import android.os.Bundle
import android.view.View
import com.velsazo.mijnstucommapp.basescreen.BaseFragment
import com.velsazo.mijnstucommapp.databinding.ContactsOverviewBinding
import com.velsazo.mijnstucommapp.util.UiUtils
import com.velsazo.mijntio.R

/**
 * Fragment subclass which takes care of displaying the Contacts screen.
 */
class ContactsOverviewFragment : BaseFragment<ContactsOverviewBinding, ContactsOverviewViewModel>() {

    private fun attachHeightListener(adapter: ContactsAdapter) {
        // Gives the adapter the list's measured height after each layout.
        binding.recyclerView.addOnLayoutChangeListener(HeightChangeListener(adapter))
    }

    private fun setupRecyclerView(): ContactsAdapter {
        val contactsAdapter = ContactsAdapter(viewModel)
        binding.recyclerView.adapter = contactsAdapter
        attachHeightListener(contactsAdapter)
        return contactsAdapter
    }

    private fun observeContacts(contactsAdapter: ContactsAdapter) {
        // viewLifecycleOwner ends the observation when the view is destroyed, even if the fragment
        // itself stays alive.
        viewModel.contacts.observe(viewLifecycleOwner, ContactsChangeObserver(contactsAdapter))
    }

    override fun onViewCreated(view: View, bundle: Bundle?) {
        super.onViewCreated(view, bundle)
        val contactsAdapter = setupRecyclerView()
        UiUtils.applyRefreshColors(binding.refreshLayout)
        UiUtils.setProgressBarColor(binding.progressBar, viewModel.getIconColor())
        observeContacts(contactsAdapter)
    }

    override fun onCustomEventReceived() {
        // Position 0 is the adapter's spacer row, so this scrolls to the very top.
        binding.recyclerView.smoothScrollToPosition(0)
    }

    override fun getLayoutId(): Int {
        return R.layout.contacts_overview_fragment
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }
}
