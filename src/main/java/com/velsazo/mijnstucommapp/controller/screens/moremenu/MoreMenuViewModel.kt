/*
 * Supplies the more menu's items, about-section flags and version text from
 * ConfigProviderMenuItems and ConfigProviderSettings. It turns the user's actions into navigation,
 * links, email, sharing and dialogs through BaseViewModel helpers. menuItems is filled at
 * construction and refilled by reloadMenuItems. The fragment observes events, runs the permission
 * check, and then calls startExport or showPermissionsRequiredMessage. navigationHandled lets a
 * deep link be followed only once per view-model lifetime.
 */
package com.velsazo.mijnstucommapp.controller.screens.moremenu

import androidx.annotation.DrawableRes
import androidx.lifecycle.MutableLiveData
import com.velsazo.mijnstucommapp.basescreen.BaseViewModel
import com.velsazo.mijnstucommapp.config.ConfigProviderMenuItems
import com.velsazo.mijnstucommapp.config.ConfigProviderSettings
import com.velsazo.mijnstucommapp.models.navigation.NavigationItem
import com.velsazo.mijnstucommapp.resource.SingleEventLiveData
import com.velsazo.mijnstucommapp.util.AnalyticsHelper
import com.velsazo.mijnstucommapp.util.AppEnvironment
import com.velsazo.mijnstucommapp.util.PackageInfoUtils
import com.velsazo.mijnstucommapp.util.ResourceUtils
import com.velsazo.mijnstucommapp.util.logError
import com.velsazo.mijnstucommapp.util.openDefaultWebsite
import com.velsazo.mijnstucommapp.util.openWebsiteInCustomTab
import com.velsazo.mijnstucommapp.util.sendEmail
import com.velsazo.mijnstucommapp.util.shareApp
import com.velsazo.mijnstucommapp.views.modal_dialog.ModalDialogData
import com.velsazo.mijntio.R

class MoreMenuViewModel : BaseViewModel() {

    private var navigationHandled = false

    val menuItems = MutableLiveData<List<NavigationItem>>()
    val events = SingleEventLiveData<Any>()

    private val menuItemsConfig = ConfigProviderMenuItems()
    private val settingsConfig = ConfigProviderSettings()

    init {
        menuItems.value = menuItemsConfig.getMoreMenuItems()
    }

    /**
     * This is read once at construction; reloadMenuItems does not refresh it.
     */
    val aboutSection = menuItemsConfig.getMoreMenuAboutSectionItems()

    /**
     * Matching is case-sensitive on "WebMail" or "Mailto", and a null className gives false. It is
     * consulted only when the class name resolves to no id.
     */
    private fun isMailLink(navigationItem: NavigationItem): Boolean {

        if (navigationItem.className?.contains(
                "WebMail"
            ) == true
        ) {
            return true
        } else {
            if (navigationItem.className?.contains("Mailto") == true
            ) {
                return true
            }
        }

        return false
    }

    fun isSettingsEnabled(): Boolean {
        return settingsConfig.isEnabled
    }

    public override fun onResumed() {
        settledEvents.clear()
    }

    fun getCountText(navigationItem: NavigationItem): String {
        return navigationItem.count.toString()
    }

    @DrawableRes
    fun getMenuItemDrawableResId(menuItem: NavigationItem?): Int {
        val iconName: String? = menuItem?.icon
        // A null or empty icon returns 0 without logging. A name that resolves to nothing is
        // logged but still returns 0.
        return if (iconName?.isNotEmpty() == true) {
            val resourceId = ResourceUtils.getDrawableResId(iconName)
            if (resourceId == 0) {
                val message =
                    "${screenClassName}getMenuItemDrawableResId: Unable to retrieve drawable resource for menu item: $menuItem"
                logError(message, Exception(message))
            }
            resourceId
        } else {
            0
        }
    }

    fun isNavigationHandled(): Boolean = navigationHandled

    fun openBetaTesterScreen() {
        navigateToScreen(R.id.BetaTester)
    }

    fun showPermissionsRequiredMessage() {
        messageEvents.setValue(R.string.dialog_permissions_required_message)
    }

    /**
     * The fragment calls this only once the storage permission is known to be granted.
     */
    fun startExport() {
        shareApp()
    }

    fun sendEmailSupport() {
        sendEmail(menuItemsConfig.getEmailSupport())
    }

    fun openWebsite() {
        openWebsiteInCustomTab(ResourceUtils.getString2(R.string.velsazo_website))
    }

    fun showLogoutDialog() {
        // When offline, the dialog has only an OK button and no positive action, so logout cannot
        // go ahead. When online, confirming navigates to the splash screen.
        val data = ModalDialogData().apply {
            if (isNotConnected) {
                titleResId = R.string.error_no_internet
                messageResId = R.string.error_internet_required
                positiveButtonTextResId = R.string.dialog_ok
            } else {
                titleResId = R.string.dialog_logout_title
                messageResId = R.string.dialog_logout_message
                positiveButtonTextResId = R.string.dialog_logout_ok
                positiveAction = Runnable { navigateToSplash() }
                negativeButtonTextResId = R.string.dialog_cancel
            }
        }

        navigateToScreen(R.id.action_More_to_ModalDialog, false, "modal_dialog", data)
    }

    fun onMenuItemClicked(navigationItem: NavigationItem) {

        // The class name is looked up as an id resource name in the app's package, and 0 means
        // there is no such id. For example, className "Talent" resolves to R.id.Talent.
        var navigationItemId = ResourceUtils.getResources2().getIdentifier(
            navigationItem.className,
            "id",
            PackageInfoUtils.getPackageName2()
        )

        if (navigationItemId != 0) {

            // Demo logins are sent to TalentStart instead of Talent.
            if (isDemoLogin() && navigationItemId == R.id.Talent) {
                navigationItemId = R.id.TalentStart
            }

            // The "menu_education" key overrides the resolved id, including any demo swap,
            // whatever the class name is.
            val navId =
                when (navigationItem.moduleKey) {
                    "menu_education" -> R.id.EducationDynamicContent
                    else -> navigationItemId
                }

            navigateToScreen(navId, false)
        } else {
            // An unresolved item opens the web mail URL if it is a mail link. Anything else is
            // only logged, and no navigation happens.
            if (isMailLink(navigationItem)) {
                openWebsiteInCustomTab(menuItemsConfig.getUrlWebMail())
            } else {
                logError(
                    "${screenClassName}_onMenuItemClicked(): navigationitem: $navigationItem",
                    IllegalStateException()
                )
            }
        }
    }

    fun rateApp() {
        // The event is tracked before the website opens.
        screenRouter.trackEvent("rate_app")
        openDefaultWebsite()
    }

    fun reloadMenuItems() {
        menuItems.value = menuItemsConfig.getMoreMenuItems()
    }

    fun openSettings() {
        // When settings are disabled, this does nothing.
        if (settingsConfig.isEnabled) {
            navigateToScreen(R.id.action_More_to_Settings, false)
        }
    }

    fun notifyEvent() = events.clear()

    fun setNavigationHandled(handled: Boolean) {
        navigationHandled = handled
    }

    fun isMenuItemsEmpty(): Boolean {
        // A null value gives false, so only a list that is set and empty counts as empty.
        return menuItems.value?.isEmpty() == true
    }

    /**
     * The version text is computed once, when the view model is created.
     */
    val appVersion: String = AppEnvironment.getVersionDescription()
}
