/*
 * Shows the more menu as a list of navigation items and drives it through an activity-scoped
 * MoreMenuViewModel. onViewCreated runs these steps in order: it wires the list adapter, follows
 * any deep link once, binds the website click and the about section, and then observes the view
 * model's events. Each event starts a storage permission check. If permission is already granted,
 * export starts at once. Otherwise the permission is requested, and onRequestPermissionsResult
 * either starts the export or shows a required-permission message. onResume reloads the items, so
 * the list reflects the current config each time the screen returns.
 */
package com.velsazo.mijnstucommapp.controller.screens.moremenu

import android.Manifest
import android.content.pm.PackageManager
import android.os.Bundle
import android.view.View
import androidx.core.content.ContextCompat
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.RecyclerView
import com.velsazo.mijnstucommapp.BR
import com.velsazo.mijnstucommapp.basescreen.BaseFragment
import com.velsazo.mijnstucommapp.basescreen.GenericAdapter
import com.velsazo.mijnstucommapp.databinding.FragmentMoreMenuBinding
import com.velsazo.mijnstucommapp.models.navigation.NavigationItem
import com.velsazo.mijntio.R

class MoreMenuFragment : BaseFragment<FragmentMoreMenuBinding, MoreMenuViewModel>() {

    override fun getLayoutId() = R.layout.more_menu_fragment

    /**
     * The provider is built on the host activity, so the view model and its navigation flag
     * outlive this fragment's view. The !! throws if the fragment is not attached.
     */
    override fun createViewModelProvider(): ViewModelProvider = activity?.let { ViewModelProvider(it) }!!

    override fun onRequestPermissionsResult(
        requestCode: Int, permissions: Array<String>, grantResults: IntArray
    ) {
        if (requestCode == PERMISSIONS_REQUEST_WRITE_EXTERNAL_STORAGE_BUG_MAIL) {
            // Only the first permission and result are checked. An empty result, as when the
            // request is interrupted, falls to the message branch.
            if (permissions.isNotEmpty()
                && permissions[0] == Manifest.permission.WRITE_EXTERNAL_STORAGE
                && grantResults[0] == PackageManager.PERMISSION_GRANTED
            ) {
                viewModel.startExport()
            } else {
                viewModel.showPermissionsRequiredMessage()
            }
        }
    }

    override fun onResume() {
        super.onResume()
        viewModel.reloadMenuItems()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setupMenuList()
        handleDeepLinkNavigation()
        setupWebsiteClickListener()
        // aboutSection is read once when the view model is built, so rebinding here shows the same
        // flags each time.
        binding.setVariable(BR.aboutSection, viewModel.aboutSection)
        observeEvents()
    }

    /**
     * A custom event returns the enclosing scroll view to the top.
     */
    override fun onCustomEventReceived() {
        binding.scrollView.smoothScrollTo(0, 0)
    }

    private fun checkStoragePermission() {
        val context = context
        // A null context, as when the fragment is detached, takes the request branch instead of
        // exporting.
        if (context != null && ContextCompat.checkSelfPermission(
                context, Manifest.permission.WRITE_EXTERNAL_STORAGE
            ) == PackageManager.PERMISSION_GRANTED
        ) {
            viewModel.startExport()
        } else {
            requestPermissions(
                arrayOf(Manifest.permission.WRITE_EXTERNAL_STORAGE),
                PERMISSIONS_REQUEST_WRITE_EXTERNAL_STORAGE_BUG_MAIL
            )
        }
    }

    private fun setupMenuList() {
        val moreMenuAdapter =
            GenericAdapter<NavigationItem>(R.layout.menu_more_list_item).apply {
                setExtraVariable(BR.viewModel, viewModel)
            }

        binding.rvMenuItems.apply {
            adapter = moreMenuAdapter
            // Nested scrolling is off so the list scrolls together with the surrounding scroll
            // view rather than on its own.
            isNestedScrollingEnabled = false
        }
    }

    /**
     * The event payload is ignored; any emitted value starts the permission check. The observer is
     * tied to the view lifecycle, so it stops when the view is destroyed.
     */
    private fun observeEvents() = viewModel.events.observe(viewLifecycleOwner) {
        checkStoragePermission()
    }

    private fun setupWebsiteClickListener() {
        binding.setVariable(BR.clickListener, Runnable {
            viewModel.openWebsite()
        })
    }

    private fun handleDeepLinkNavigation() {
        // The "navigation_screen" key defaults to -1 when it is missing, which means there is no
        // deep link to follow.
        arguments?.let { arguments ->
            val navigationScreen =
                arguments.getInt("navigation_screen", -1)

            if (navigationScreen != -1) {
                // The bundle is changed in place, so later readers of these arguments see
                // navigatedViaBottomBar as false.
                arguments.putBoolean("navigatedViaBottomBar", false)

                // The arguments survive when the view is recreated. The flag in the
                // activity-scoped view model stops the same deep link from navigating a second
                // time.
                if (!viewModel.isNavigationHandled()) {
                    navigateFromBundle(arguments)
                    viewModel.setNavigationHandled(true)
                }
            }
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    companion object {
        /**
         * This request code ties the request in checkStoragePermission to its result in
         * onRequestPermissionsResult.
         */
        private const val PERMISSIONS_REQUEST_WRITE_EXTERNAL_STORAGE_BUG_MAIL = 2391

        /** Hands the menu items to the list's adapter, if the list has one and there are items. */
        @JvmStatic
        fun setMoreMenuItems(recyclerView: RecyclerView, list: List<NavigationItem>?) {
            // A null or empty list leaves the adapter's previous items in place rather than
            // clearing them.
            if (recyclerView.adapter != null && !list.isNullOrEmpty()) {
                val adapter = recyclerView.adapter as GenericAdapter<NavigationItem>?
                adapter?.setItems(list)
            }
        }
    }
}
