/*
 * Hosts the main screen: a bottom navigation bar bound to the navigation controller, with its menu
 * built from the items the view model supplies. onCreate fills navigationItems, binds the bar,
 * observes view-model events (exit, survey reminder), builds the menu, offers the launch intent as
 * a deep link, and then installs this activity as the bar's listener, so later taps are sent to
 * the view model. Reselecting a tab is passed on to fragments that registered a ReselectListener.
 * Back presses pop the nav stack or go to the view model, and the lifecycle hooks load data on
 * resume and refresh the session on stop.
 */
package com.velsazo.mijnstucommapp.controller.screens.main_activity

import android.annotation.SuppressLint
import android.content.Intent
import android.content.res.ColorStateList
import android.os.Bundle
import android.view.Menu
import android.view.MenuItem
import android.view.View
import androidx.core.app.JobIntentService
import androidx.core.content.ContextCompat
import androidx.lifecycle.Observer
import androidx.navigation.NavArgument
import androidx.navigation.ui.NavigationUI
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.velsazo.mijnstucommapp.basescreen.BaseActivity
import com.velsazo.mijnstucommapp.databinding.MainActivityBinding
import com.velsazo.mijnstucommapp.models.navigation.NavigationItem
import com.velsazo.mijnstucommapp.models.survey.Survey
import com.velsazo.mijnstucommapp.services.SurveyRemindNotificationService
import com.velsazo.mijnstucommapp.util.DateTimeUtil
import com.velsazo.mijntio.R
import java.util.ArrayList

class MainActivity : BaseActivity<MainActivityBinding, MainViewModel>(), BottomNavigationView.OnNavigationItemSelectedListener, BottomNavigationView.OnNavigationItemReselectedListener {

    /**
     * Stays null until onCreate. selectMoreItem and selectDashboardItem dereference it with !!, so
     * they must only be called after onCreate.
     */
    private var navigationItems: List<NavigationItem>? = null
    /**
     * Has no duplicate check: a listener added twice is notified twice per reselect. Entries stay
     * referenced until removeReselectListener is called.
     */
    private val reselectListeners = ArrayList<ReselectListener>()

    override fun getLayoutId(): Int {
        return R.layout.main_activity
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Must run before setupBottomNavigation, which reads this list to build the menu.
        navigationItems = viewModel.getBottomNavigationItems()

        // Bind to BottomNavigationView.
        NavigationUI.setupWithNavController(binding.bottomNavigation, navController)

        observeViewModel()
        setupBottomNavigation(savedInstanceState)
        handleIntent(intent)

        // These listeners replace the one NavigationUI installed above. From here on, taps reach
        // onNavigationItemSelected rather than navigating directly, so this must stay after
        // setupWithNavController.
        binding.bottomNavigation.setOnNavigationItemSelectedListener(this)
        binding.bottomNavigation.setOnNavigationItemReselectedListener(this)
    }

    override fun onResume() {
        super.onResume()
        viewModel.loadInitialData()
    }

    @SuppressLint("RestrictedApi")
    override fun onBackPressed() {
        val currentScreen = navHostFragment
        // Counts fragment transactions in the nav host's child manager. Only above one does back
        // pop a screen; otherwise the view model decides what back means.
        val numberOfScreensOnTheBackStack = currentScreen.childFragmentManager.backStackEntryCount

        if (numberOfScreensOnTheBackStack > 1) {
            navController.popBackStack()
        } else {
            viewModel.onBackPressed()
        }
    }

    /**
     * A tap on the app's own notification (the survey reminder) reaches the running single-task main screen here;
     * a start reads its type in BaseActivity.onCreate.
     */
    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        // The !! holds here because hasExtra returned true, which requires a non-null extras
        // bundle.
        if (intent.hasExtra("notification_type")) viewModel.handleNotificationBundle(intent.extras!!)
    }

    override fun onStop() {
        super.onStop()
        viewModel.refreshSession()
    }

    private fun scheduleSurveyReminder(survey: Survey?) {
        // Only give a reminder depending on the survey end date and the default reminder interval.
        val now = DateTimeUtil.utcNow()
        // The integer resource is read as seconds. Example: with 86400 and an end date two days
        // away, the reminder is enqueued; with an end date twelve hours away, nothing is
        // scheduled.
        val inCertainDays = now.plusSeconds(resources.getInteger(R.integer.survey_default_reminder_interval))
        val surveyEndDate = DateTimeUtil.parseUtc(survey?.endDate)
        if (inCertainDays.isBefore(surveyEndDate)) {

            // Start notification service to handle the survey reminder.
            val intent = Intent(this, SurveyRemindNotificationService::class.java)
            // Gives each enqueued intent a distinct action, so two reminder intents never compare
            // equal.
            intent.action = System.currentTimeMillis().toString()
            intent.putExtra("survey_id", survey?.id)
            // Every reminder is enqueued under the same job id, 1.
            JobIntentService.enqueueWork(this, SurveyRemindNotificationService::class.java, 1, intent)
        }
    }

    @SuppressLint("ResourceType")
    private fun createIconColors(): IntArray {
        return intArrayOf(
            viewModel.getBottomNavIconColor(),
            ContextCompat.getColor(this, R.color.bottom_nav_in_active_icon_color)
        )
    }

    /**
     * The order must match createIconColors and createTextColors: index 0 is the checked color,
     * index 1 the unchecked one.
     */
    private fun createStateLists(): Array<IntArray> {
        return arrayOf(
            intArrayOf(android.R.attr.state_checked),
            intArrayOf(-android.R.attr.state_checked)
        )
    }

    @SuppressLint("ResourceType")
    private fun createTextColors(): IntArray {
        return intArrayOf(
            ContextCompat.getColor(this, R.color.bottom_nav_active_text_color),
            ContextCompat.getColor(this, R.color.bottom_nav_in_active_text_color)
        )
    }

    private fun handleIntent(intent: Intent?) {
        if (intent != null && intent.extras != null) {
            // Any intent with extras, including a normal launch that carries extras, is offered to
            // the nav controller as a deep link. Intents without extras fall through to the error
            // log.
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK)
            navController.handleDeepLink(intent)
        } else {
            viewModel.tracker.logError(tag + "_handleIntent() " +
                    "intent or intent.getExtras is null, intent: " + intent, NullPointerException())
        }
    }

    private fun notifyReselectListeners() {
        for (reselectListener in reselectListeners) {
            reselectListener.onReselected()
        }
    }

    private fun setupBottomNavigation(savedInstanceState: Bundle?) {
        val states = createStateLists()
        val icons = createIconColors()
        val txt = createTextColors()

        // Set icons color.
        val iconColorState = ColorStateList(states, icons)
        binding.bottomNavigation.setItemIconTintList(iconColorState)

        // Set text color.
        val textColorState = ColorStateList(states, txt)
        binding.bottomNavigation.setItemTextColor(textColorState)

        // Add items.
        val menu = binding.bottomNavigation.getMenu()
        // With a null list the menu stays empty and no default item is selected.
        if (navigationItems != null) {
            populateMenu(menu, navigationItems!!)

            // Set default selected item.
            if (savedInstanceState == null) {
                // Applies only on a fresh start; after recreation the bar restores its own
                // selection. The position must be below the number of items added.
                val startUpScreenPosition =
                    resources.getInteger(R.integer.default_start_up_screen_position)
                val itemDefaultStartUpItem = binding.bottomNavigation.getMenu().getItem(startUpScreenPosition)
                binding.bottomNavigation.setSelectedItemId(itemDefaultStartUpItem.itemId)
            }
        }
    }

    private fun observeViewModel() {
        viewModel.getExitEvent().observe(this, Observer { finish() })
        viewModel.getSurveyEvent().observe(this, Observer { scheduleSurveyReminder(it) })
    }

    private fun populateMenu(menu: Menu, items: List<NavigationItem>) {
        val navGraph = navController.graph

        for (item in items) {
            // Falls back to className when an item has no title.
            val name: String? = if (item.title != null) item.title else item.className
            // getIdentifier returns 0 when no id resource has that name. The menu item then gets
            // id 0, and findNode below finds nothing for it.
            var targetFragmentNavigationId =
                resources.getIdentifier(item.className, "id", packageName)

            // If demo login, change id to TalentStart graph
            if (viewModel.isDemoLogin() && targetFragmentNavigationId == R.id.Talent) {
                targetFragmentNavigationId = R.id.TalentStart
            }

            if (targetFragmentNavigationId == R.id.BuddyProfile) {
                targetFragmentNavigationId = R.id.BuddyStart
            }

            // Override item for Education menu:
            if (item.moduleKey != null && item.moduleKey == "menu_education") {
                targetFragmentNavigationId = R.id.EducationDynamicContent
            }

            // MenuItem.setContentDescription exists only from API 26, so older devices get no
            // content description.
            if (android.os.Build.VERSION.SDK_INT >= 26) {
                val menuItem = menu.add(0, targetFragmentNavigationId, 0, name)
                menuItem.setContentDescription(item.contentDescription)
                menuItem.setIcon(resources.getIdentifier(item.icon, "drawable", packageName))
            } else {
                val menuItem = menu.add(0, targetFragmentNavigationId, 0, name)
                menuItem.setIcon(resources.getIdentifier(item.icon, "drawable", packageName))
            }

            // Any nonzero count, negative included, shows a badge.
            if (item.count != 0) {
                // Set badge
                val badge = binding.bottomNavigation.getOrCreateBadge(targetFragmentNavigationId)
                badge.setVisible(true)
                badge.setNumber(item.count)
            }

            val targetDestination = navGraph.findNode(targetFragmentNavigationId)
            // Adds a default argument to the shared graph node, so navigatedViaBottomBar defaults
            // to true for every navigation to that destination, not only bottom-bar taps.
            if (targetDestination != null) {
                targetDestination.addArgument(
                    "navigatedViaBottomBar",
                    NavArgument.Builder().setDefaultValue(true).setIsNullable(false).build()
                )
            }
        }
    }

    /**
     * Returns -1 when no item is checked.
     */
    fun getSelectedItemIndex(): Int {
        for (i in 0 until binding.bottomNavigation.getMenu().size()) {
            if (binding.bottomNavigation.getMenu().getItem(i).isChecked) {
                return i
            }
        }
        return -1
    }

    fun selectMoreItem() {
        // Falls back to position 4 when no item's className matches. The list index equals the
        // menu index because populateMenu adds items in list order. If several items match, the
        // last one wins.
        var moreIndex = 4
        for (item in navigationItems!!) {
            if (item.className != null && item.className == getString(R.string.menu_more)) {
                moreIndex = navigationItems!!.indexOf(item)
            }
        }
        if (binding.bottomNavigation.getMenu().getItem(moreIndex) != null) {
            val firstMenuItem = binding.bottomNavigation.getMenu().getItem(moreIndex)
            firstMenuItem.setChecked(true)
        }
    }

    fun selectDashboardItem() {
        // Same lookup as selectMoreItem, but for the dashboard, with position 0 as the fallback.
        var moreIndex = 0
        for (item in navigationItems!!) {
            if (item.className != null && item.className == getString(R.string.menu_dashboard)) {
                moreIndex = navigationItems!!.indexOf(item)
            }
        }
        if (binding.bottomNavigation.getMenu().getItem(moreIndex) != null) {
            val firstMenuItem = binding.bottomNavigation.getMenu().getItem(moreIndex)
            firstMenuItem.setChecked(true)
        }
    }

    fun isMoreItemChecked(): Boolean {
        // Checks fixed position 4, whichever item actually sits there. The size check keeps
        // getItem in range when fewer than five items exist.
        if (4 < binding.bottomNavigation.getMenu().size()) {
            if (binding.bottomNavigation.getMenu().getItem(4) != null) {
                val item = binding.bottomNavigation.getMenu().getItem(4)

                return item.isChecked
            }
        }
        return false
    }

    fun showNoInternetMessage(show: Boolean) {
        val layout = binding.noInternetMessage.rlNoInternetMessage

        if (show) {
            layout.visibility = View.VISIBLE
            // Slides the banner back to its resting place. The 100 ms delay applies only when
            // showing it.
            layout.animate()
                .translationY(0f)
                .setStartDelay(100)
                .setDuration(325)
                .start()
        } else {
            // Hiding moves the banner down by the two heights combined and leaves it VISIBLE, just
            // translated out of place.
            val startY =
                resources.getDimension(R.dimen.timetable_return_button_height) + resources.getDimension(
                    R.dimen.bottom_navigation_height
                )
            layout.animate()
                .translationY(startY)
                .setStartDelay(0)
                .setDuration(325)
                .start()
        }
    }

    override fun onNavigationItemSelected(item: MenuItem): Boolean {
        viewModel.onMenuItemSelected(item, true)
        // Returning true marks the tapped item as checked; the navigation itself is left to the
        // view model.
        return true // Set true as icon is selected.
    }

    override fun onNavigationItemReselected(item: MenuItem) {
        // Fragments that need special handling when their item is reselected are notified here.
        notifyReselectListeners()
    }

    fun addReselectListener(reselectListener: ReselectListener) {
        reselectListeners.add(reselectListener)
    }

    fun removeReselectListener(reselectListener: ReselectListener) {
        reselectListeners.remove(reselectListener)
    }

    /**
     * Lets fragments react when their bottom-bar item is tapped again. Implementers should
     * unregister, because the activity keeps a reference until then.
     */
    interface ReselectListener {
        fun onReselected()
    }
}
