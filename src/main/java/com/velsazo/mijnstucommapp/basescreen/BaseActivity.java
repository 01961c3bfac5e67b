package com.velsazo.mijnstucommapp.basescreen;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.PendingIntent;
import android.content.ComponentName;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import androidx.annotation.CallSuper;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;
import androidx.navigation.NavController;
import androidx.navigation.NavDeepLinkBuilder;
import androidx.navigation.NavDestination;
import androidx.navigation.NavOptions;
import androidx.navigation.Navigation;

import com.velsazo.mijnstucommapp.config.ConfigProviderCheckIn;
import com.velsazo.mijnstucommapp.config.ConfigProviderMenuItems;
import com.velsazo.mijnstucommapp.controller.screens.main_activity.MainActivity;
import com.velsazo.mijnstucommapp.models.navigation.NavigationItem;
import com.velsazo.mijnstucommapp.models.storage.SharedPreferencesLocalStorage;
import com.velsazo.mijnstucommapp.services.CheckInQuickSettingsTileService;
import com.velsazo.mijnstucommapp.util.CrashReportingKt;
import com.velsazo.mijnstucommapp.util.LogoutHelper;
import com.velsazo.mijnstucommapp.util.PackageInfoUtils;
import com.velsazo.mijnstucommapp.util.ResourceUtils;
import com.velsazo.mijnstucommapp.util.ThemeUtils;
import com.velsazo.mijnstucommapp.util.UiUtils;
import com.velsazo.mijntio.R;

import kotlin.Pair;

import java.lang.reflect.ParameterizedType;

/**
 * Base activity responsible for:
 * - initialising Data Binding and connecting the Binding and ViewModel
 * - applying the system bar colors
 * - showing messages and keyboard handling, as well as app navigation resulting from destination changed or activity creation (from notification)
 *
 * When implementing this class:
 * - set the generic data binding and view model classes
 * - implement #getLayoutId so that the layout can be applied to #binding on binding instantiation
 *
 * @see BaseViewModel
 */
public abstract class BaseActivity<B extends ViewDataBinding, V extends BaseViewModel> extends AppCompatActivity implements NavController.OnDestinationChangedListener {

    public final String tag = getClass().getSimpleName();

    protected B binding;
    protected V viewModel;
    protected NavController navController;
    protected Fragment navHostFragment;

    // Get the layout id to inflate the binding
    protected abstract int getLayoutId();

    /** Returns the view model class represented by the {@link V} type parameter.
     *  This uses reflection to obtain the view model class from the generic type.
     *  As such, views will have to be type-safe otherwise crashes will occur on initialising activities.
     */
    private Class<V> getViewModelClass() {
        // Index 1 is the V argument. This works only when the concrete class extends BaseActivity
        // directly with both type arguments given. If it does not, getGenericSuperclass returns no
        // ParameterizedType, and the cast throws ClassCastException in onCreate.
        return (Class<V>) ((ParameterizedType) getClass().getGenericSuperclass()).getActualTypeArguments()[1];
    }

    /**
     * Enables or disables the check-in tile in the Quick Setting Panel.
     */
    // CheckInQuickSettingsTileService was introduced only with API 24, hence needs SDK Check
    private void updateQuickSettingsTile() {
        if (android.os.Build.VERSION.SDK_INT < android.os.Build.VERSION_CODES.N) {
            return;
        }

        ComponentName componentName = new ComponentName(this, CheckInQuickSettingsTileService.class);

        boolean isAuthenticated = !SharedPreferencesLocalStorage.getInstance().doesUserRequireLogin();
        boolean isTileEnabled = new ConfigProviderCheckIn().isEnabled();

        // This runs on every onCreate, so the tile follows the current login state and the
        // check-in config. The tile is enabled only when both hold. DONT_KILL_APP keeps the
        // running process alive while the component state changes.
        getPackageManager().setComponentEnabledSetting(
                componentName,
                isAuthenticated && isTileEnabled ?
                        PackageManager.COMPONENT_ENABLED_STATE_ENABLED :
                        PackageManager.COMPONENT_ENABLED_STATE_DISABLED,
                PackageManager.DONT_KILL_APP);
    }

    @Override
    public void onDestinationChanged(@NonNull NavController controller, @NonNull NavDestination arrivedDestination, @Nullable Bundle arguments) {
        // Destinations we aren't interested in:
        if (!isTrackedDestination(arrivedDestination)) {
            return;
        }

        // Perform tracking
        CharSequence destinationName = arrivedDestination.getLabel();
        // A destination without a label is neither tracked nor reported.
        if (destinationName != null) {
            viewModel.screenRouter.trackScreen(getLocalClassName(), destinationName);
            viewModel.reportScreen(destinationName.toString());
        }
    }

    /**
     * Determines whether this destination should be tracked or not
     * @param destination represents the fragment that was navigated to
     * @return true if this destination should be tracked or not in the system, or false otherwise.
     */
    private boolean isTrackedDestination(NavDestination destination) {
       // Host and container destinations are skipped, so only the screens shown inside them are
       // reported. A new container destination must be listed here or it will be tracked as a
       // screen.
       switch (destination.getId()) {
           case R.id.Main:
           case R.id.FullscreenOverlay:
           case R.id.ModalDialog:
           case R.id.navHostFragment: // Represents primary destinations fragments from the initial navigation graph view
           case R.id.navHostFragmentTalent: // Represents primary destinations fragments from the initial navigation graph view
               return false;
           default:
               return true;
       }
    }

    private void navigateOnNotificationReceived(Pair<Integer, Bundle> pair){
        try {
            // This launches MainActivity through a deep link rather than using navController, so
            // it also works in activities whose layout has no nav_host_fragment.
            new NavDeepLinkBuilder(BaseActivity.this)
                    .setGraph(R.navigation.main_navigation_graph)
                    .setDestination(pair.getFirst())
                    .setComponentName(MainActivity.class).setArguments(pair.getSecond())
                    .createPendingIntent().send();

        } catch (PendingIntent.CanceledException e) {
            // A cancelled intent is only logged, and the user stays on the current screen.
            CrashReportingKt.logError(tag + "_navigateOnNotificationReceived() - " + e.getMessage(), new Throwable(e));
        }
    }

    /**
     * Navigates to another fragment with an appropriate transition animation.
     *
     * @param arguments Bundle containing the arguments, must contain a valid "navigation_screen" key.
     */
    protected void navigateTo(Bundle arguments) {
        if (navController != null && arguments != null && arguments.containsKey("navigation_screen")) {
            // Work out which transition to use (fragment or activity version)
            NavDestination destination = navController.getGraph().findNode(arguments.getInt("navigation_screen"));
            NavOptions.Builder builder = new NavOptions.Builder();

            if (destination != null && destination.getNavigatorName().equals("activity")) {
                builder.setEnterAnim(R.anim.enter_from_right)
                        .setExitAnim(R.anim.exit_to_left)
                        .setPopEnterAnim(R.anim.enter_from_left)
                        .setPopExitAnim(R.anim.exit_to_right);
            } else {
                builder.setEnterAnim(R.anim.enter_anim_master_detail_fade_in)
                        .setExitAnim(R.anim.exit_anim_master_detail_fade_out)
                        .setPopEnterAnim(R.anim.pop_enter_anim_master_detail_fade_in)
                        .setPopExitAnim(R.anim.pop_exit_anim_master_detail_fade_out);
            }

            try {
                // Special case: if this transition comes from the bottom bar, pop the current destination
                if (arguments.containsKey("navigatedViaBottomBar") &&
                        arguments.getBoolean("navigatedViaBottomBar")) {
                    // Removing the current destination, inclusive, and launching single top
                    // replace the screen instead of stacking it. Back then does not return to the
                    // tab that was left.
                    if (navController.getCurrentDestination() != null) {
                        // Pop up to and including the current destination
                        builder.setPopUpTo(navController.getCurrentDestination().getId(), true);

                        builder.setLaunchSingleTop(true);
                    }
                }

                navController.navigate(arguments.getInt("navigation_screen"), arguments, builder.build());
            } catch (IllegalArgumentException e) {
                // navigate throws IllegalArgumentException when the id is not reachable from the
                // current destination. It is logged so a bad event does not crash the activity.
                String currentDestination = !(navController.getCurrentDestination() == null) ? navController.getCurrentDestination() + "" : " null ";
                String errorMessage = tag + "_navigateTo() - something went wrong when navigating, currentDestination: " + currentDestination + " bundle: " + arguments + e.getMessage();
                viewModel.tracker.logError(errorMessage, new Throwable(e));
            }

        } else {
            // This branch is also reached when the bundle lacks "navigation_screen", and then
            // nothing is navigated.
            String errorMessage = tag + "_navigateTo() navController or bundle is null, navController: " + navController + " bundle: " + arguments;
            viewModel.tracker.logError(errorMessage, new NullPointerException());
        }
    }

    @CallSuper
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Setup binding and view model association
        binding = DataBindingUtil.setContentView(this, getLayoutId());
        viewModel = new ViewModelProvider(this).get(getViewModelClass());
        // 58 is the binding variable id of the view model
        binding.setVariable(58, viewModel);
        binding.setLifecycleOwner(this);

        // Grab the navhost fragment view and set it up
        navController = findViewById(R.id.nav_host_fragment) != null ? Navigation.findNavController(this, R.id.nav_host_fragment) : null;
        navHostFragment =
                findViewById(R.id.nav_host_fragment) != null ? getSupportFragmentManager().findFragmentById(R.id.nav_host_fragment) : null;

        // Handle notification type if we were started from a notification
        if ((getIntent().getExtras() != null) && getIntent().hasExtra("notification_type")) {
            viewModel.handleNotificationBundle(getIntent().getExtras());
        }

        // Listen for destination change to track them
        if (navController != null) {
            navController.addOnDestinationChangedListener(this);
        }

        // update the Check-In tile in the Quick Setting Panel
        updateQuickSettingsTile();

        // Apply colors to the system bars
        applyNavigationBarColor();
        // This must run after the view model is assigned, because applySystemUiFlags reads
        // viewModel.getHeaderTextColor(). Transparent plus the layout flags lets content draw
        // behind the status bar until a fragment applies another color.
        applySystemUiFlags(Color.TRANSPARENT);

        // Custom initialisation
        bindViewModelEvents();
    }

    /**
     * Navigates to the destination requested by a child fragment, popping up to the destination of the
     * current bottom bar branch and storing whether the navigation came via the bottom bar.
     */
    public void navigateFromFragment(Pair<Integer, Bundle> navArguments) {
        // The default pop target is the graph start. For MainActivity it becomes the id named by
        // the selected bottom item's class name, looked up at runtime.
        int lastDestination = navController.getGraph().getStartDestination();
        boolean isMoreItemChecked = false;

        if(this instanceof MainActivity){
            // Workaround for the More section fragments navigation
            MainActivity mainActivity = (MainActivity) this;

            int selectedItemIndex = mainActivity.getSelectedItemIndex();
            NavigationItem navigationItem = new ConfigProviderMenuItems().getBottomNavigationItems().get(selectedItemIndex);
            lastDestination = ResourceUtils.getResources2().getIdentifier(navigationItem.getClassName(), "id", PackageInfoUtils.getPackageName2());
            isMoreItemChecked = mainActivity.isMoreItemChecked();
        }

        // store flag that indicates whether the navigation comes from Bottom Navigation bar or not
        navArguments.getSecond().putBoolean("navigatedViaBottomBar", isMoreItemChecked ? false : true);
        NavOptions.Builder builder = new NavOptions.Builder();
        // The pop is inclusive, so the branch root is removed too and the target replaces the
        // whole branch stack.
        builder.setPopUpTo(lastDestination,true);
        NavOptions options = builder.build();
        navController.navigate(navArguments.getFirst(), navArguments.getSecond(), options);
    }

    /**
     * Handles back navigation of the MainActivity.
     * Goes back to the More section (parent) once a child has been navigated via the `More` Bottom Nav Item,
     * otherwise pops the back stack.
     */
    public void navigateBackOrMore() {
        // Outside MainActivity this method does nothing.
        if (this instanceof MainActivity) {
            try {
                // Workaround to check if navController has the child with the particular resource ID
                if (navController.getBackStackEntry(R.id.More) != null && ((MainActivity) this).isMoreItemChecked()) {

                    // Building the options for the case when we are navigating back to the More section
                    NavOptions.Builder builder = new NavOptions.Builder();
                    // Everything up to and including More is removed, so only the new More entry remains.
                    builder.setPopUpTo(R.id.More, true);
                    NavOptions options = builder.build();

                    navController.navigate(R.id.More, null, options);
                } else {
                    navController.popBackStack();
                }
            } catch (IllegalArgumentException anyCatchException) {
                navController.popBackStack();
            }
        }
    }

    /**
     * Pops the fragment backstack, if there is one.
     * If there is no fragment to go to, the activity is finished.
     */
    protected void popBackStackOrFinish() {
        // This counts the nav host's child fragment back stack. When it is empty, the activity
        // finishes instead of popping.
        if (navController != null && navHostFragment != null && navHostFragment.getChildFragmentManager().getBackStackEntryCount() > 0) {
            navController.popBackStack();
        } else {
            finish();
        }
    }

    /**
     * Applies the Navigation Bar (which contains the back, home, and other buttons) color consistent with the App's color Theme.
     * Only applied in Dark Mode.
     */
    protected void applyNavigationBarColor() {
        if(ThemeUtils.isDarkModeActive()){
            // In light mode the theme's navigation bar color is left as is.
            getWindow().setNavigationBarColor(androidx.core.content.ContextCompat.getColor(BaseActivity.this, R.color.bottom_nav_bg_color));
        }
    }

    /**
     * Applies the System UI flags to the current Activity.
     * @param statusBarColor the color to be applied to the status bar.
     */
    @SuppressLint("InlinedApi")
    protected void applySystemUiFlags(int statusBarColor){

        if (getWindow() != null) {
            // The method starts from the current flags and only adds bits, so a light status bar
            // set by an earlier call stays on.
            int visibility = getWindow().getDecorView().getWindowSystemUiVisibility();

            // Styles the UI to look like an extension of the screen.
            visibility |= View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN;

            // Uses dark status bar icons when the header text color is black.
            if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.M &&
                    viewModel.getHeaderTextColor() == Color.BLACK) {
                visibility |= View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
            }

            getWindow().getDecorView().setSystemUiVisibility(visibility);

            // remove Translucent Status Bar
            clearTranslucentStatusFlag(this);

            getWindow().setStatusBarColor(statusBarColor);
        }
    }

    /**
     * Clears the TRANSLUCENT_STATUS flag from the window so the color set on
     * window is not overridden.
     */
    protected static void clearTranslucentStatusFlag(Activity activity) {
        Window window = activity.getWindow();
        WindowManager.LayoutParams attributes = window.getAttributes();
        // Only the translucent bit is cleared; all other window flags are kept.
        attributes.flags &= ~WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS;
        window.setAttributes(attributes);
    }

    /**
     * Attaches the view model events (implemented LiveData) to the BaseActivity with custom functionality
     * Here you can place the Generic events shared across all Activities
     */
    private void bindViewModelEvents() {
        // Bind to LiveEvent showing a message
        viewModel.messageEvents.observe(this, this::showMessage);

        // Bind to LiveEvent actioning a navigation change on screen
        viewModel.screenEvents.observe(this, this::navigateTo);

        // Bind to LiveEvent carrying a runnable
        viewModel.runnableEvents.observe(this, runnable -> LogoutHelper.logout(runnable, this));

        // Bind to LiveEvent action a backstack pop or activity closure
        viewModel.refreshEvents.observe(this, o -> popBackStackOrFinish());

        // Bind to LiveEvent to forcibly close the Activity
        viewModel.finishEvents.observe(this, o -> finish());

        // Bind to LiveEvent to hide the keyboard
        viewModel.snackbarEvents.observe(this, o-> UiUtils.hideKeyboard(this));

        // Bind to LiveEvent to toggle the keyboard
        viewModel.retryEvents.observe(this, o-> UiUtils.toggleKeyboard(this));

        // Follow the navigation changes requested from notifications
        viewModel.navigationEvents.observe(this, this::navigateOnNotificationReceived);

        // Follow the navigation changes occurred from the children fragments.
        viewModel.rootNavigationEvents.observe(this, this::navigateFromFragment);
    }

    /**
     * Shows a toast message with a resource string based on the actual locale (current language preference)
     * @param resId resource int id
     */
    protected void showMessage(Integer resId) {
        // A null id shows nothing.
        if (resId != null) {
            UiUtils.showToast(this, getResources().getString(resId));
        }
    }
}
