package com.velsazo.mijnstucommapp.basescreen;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;

import com.velsazo.mijnstucommapp.controller.screens.main_activity.MainActivity;
import com.velsazo.mijnstucommapp.util.LogoutHelper;
import com.velsazo.mijnstucommapp.util.UiUtils;

import kotlin.Pair;

import java.lang.reflect.ParameterizedType;

/**
 * Subclasses must extend this class directly with concrete binding and view model types, because
 * the view model class is read from the second type argument.
 */
public abstract class BaseFragment<B extends ViewDataBinding, V extends BaseViewModel> extends Fragment implements MainActivity.ReselectListener{

    public final String tag = getClass().getSimpleName();
    protected B binding;
    protected V viewModel;
    private int pendingNotificationType;

    // Get the layout id to inflate the binding
    protected abstract int getLayoutId();

    // Returns the view model class used in initialising this class
    private Class<V> getViewModelClass() {
        // Same rule as BaseActivity: index 1 is V, and the cast fails unless the direct superclass
        // is parameterized.
        return (Class<V>) ((ParameterizedType) getClass().getGenericSuperclass()).getActualTypeArguments()[1];
    }


    /**
     * Attaches the View Model data event entities (implemented LiveData) to the fragment with
     * fragment custom functionality
     */
    private void observeViewModel() {

        // Bind to LiveData of type bottom bar to hide or show
        viewModel.isNotBlockedLive().observe(getViewLifecycleOwner(), this::setBottomBarVisibility);

        // Bind to LiveData holding whether the fragment was navigated to via the bottom bar
        viewModel.isDataReady.observe(getViewLifecycleOwner(), this::handleNavigatedViaBottomBar);

        // Bind to LiveEvent showing a message
        viewModel.messageEvents.observe(getViewLifecycleOwner(), this::showMessage);

        // Bind to LiveEvent actioning a navigation change on screen
        viewModel.screenEvents.observe(getViewLifecycleOwner(), this::navigateFromBundle);

        // Bind to LiveEvent carrying a runnable
        viewModel.runnableEvents.observe(getViewLifecycleOwner(), this::runOnMainThread);

        // Bind to LiveEvent action a backstack pop
        viewModel.refreshEvents.observe(getViewLifecycleOwner(), o -> navigateBack());

        // Bind to LiveEvents to forcibly close the MainActivity parent container.
        viewModel.finishEvents.observe(getViewLifecycleOwner(), o -> closeHostActivity());

        // Bind to LiveEvent to hide the keyboard
        viewModel.snackbarEvents.observe(getViewLifecycleOwner(), o-> UiUtils.hideKeyboard(getActivity()));

        // Bind to LiveEvent to toggle the keyboard
        viewModel.retryEvents.observe(getViewLifecycleOwner(), o-> UiUtils.toggleKeyboard(getActivity()));

        // custom event posted by the child's fragment ViewModel
        viewModel.settledEvents.observe(getViewLifecycleOwner(), o-> {
            onCustomEventReceived();
        });

        // custom event posted by the child's fragment ViewModel
        viewModel.showDialogEvents.observe(getViewLifecycleOwner(), o-> {
            onBackRequested();
        });

        // custom event posted by the child's fragment ViewModel
        viewModel.rootNavigationEvents.observe(getViewLifecycleOwner(), this::forwardNavigation);
    }

    /**
     * Shows or hides the no-internet message on the MainActivity host.
     *
     * @param isVisible flag indicating whether the message should be visible or not.
     */
    private void setBottomBarVisibility(Boolean isVisible) {
        if (getActivity() instanceof MainActivity) {
            ((MainActivity) getActivity()).showNoInternetMessage(isVisible);
        }
    }

    /** Registers this fragment as ReselectListener with the host activity */
    private void registerWithActivity() {
        // Register with the parent activity
        if (getActivity() instanceof MainActivity) {
            MainActivity activity = (MainActivity) getActivity();
            activity.addReselectListener(this);
        }
    }

    /**
     * Triggers the entire MainActivity to be closed by calling the finish () method on the parent activity.
     */
    private void closeHostActivity() {

        // Force the activity to close
        if (null != getActivity()) {
            getActivity().finish();
        }
    }

    /**
     * Handles incoming arguments passed by navigation.
     *
     */
    private void handleIncomingArguments(){

        Bundle bundle = getArguments();
        boolean navigatedViaBottomBar = false;

        if (bundle != null) {
            // Read whether the fragment was navigated to via the bottom bar
            navigatedViaBottomBar = getArguments().getBoolean("navigatedViaBottomBar", false);
        } else {
            String errorMessage = tag +
                    "_handleIncomingIntent: Unable to determine whether fragment is navigated to via bottom bar or not. Should never happen. Setting default value to false for now. " +
                    "Probably check Navigation.";
            viewModel.tracker.logError(errorMessage, new IllegalStateException(errorMessage));
        }

        // The bottom-bar flag is published through isDataReady, whose observer is
        // handleNavigatedViaBottomBar.
        viewModel.isDataReady.setValue(navigatedViaBottomBar);
    }

    /**
     * To handle if we were started from notification. Check for a notification type from the arguments,
     * track it and remove it from the arguments.
     */
    private void consumeNotificationType() {
        if ((getArguments() != null) && getArguments().containsKey("notification_type")) {
                int notificationType = getArguments().getInt("notification_type");
                Bundle bundle = new Bundle();
                bundle.putInt("type", notificationType);
                viewModel.screenRouter.trackEvent("notification_opened", bundle);
                // The key is removed so that building the view again from the same arguments does
                // not track the opening a second time.
                getArguments().remove("notification_type");
                pendingNotificationType = notificationType;
        }
    }

    /** Attempt to navigate back via the host activity */
    private void navigateBack() {
        // Go back
        if (null != getActivity()) {
            // Back goes through the activity, so its own back handling applies rather than a
            // direct pop.
            getActivity().onBackPressed();
        }
    }

    /**
     * Allow forwarding navigation from the ViewModel to the BaseActivity.
     * The {@link BaseActivity#navigateFromFragment(Pair)} would set destination.ID of the corresponding Branch
     *
     * @param arguments Bundle containing the arguments key-value pair, navigation arguments incl.
     */
    private void forwardNavigation(Pair<Integer, Bundle> arguments){
        // The request is dropped when the host is not a BaseActivity.
        if (getActivity() instanceof BaseActivity) {
            ((BaseActivity) getActivity()).navigateFromFragment(arguments);
        }
    }

    /**
     * Lets the MainActivity navigate back, or back to the More section.
     */
    private void onBackRequested() {
        if (getActivity() instanceof MainActivity) {
            MainActivity activity = (MainActivity) getActivity();
            activity.navigateBackOrMore();
        }
    }

    /**
     * Informs the MainActivity whether this fragment was opened from a notification
     * (and not via the bottom bar) or from the dashboard.
     *
     * @param isDataReady whether the fragment was navigated to via the bottom bar.
     */
    @SuppressWarnings("deprecation")
    private void handleNavigatedViaBottomBar(Boolean isDataReady){
        if(getArguments() != null) {
            // pendingNotificationType is 0 when the key was absent, so 0 means the fragment was not
            // opened from a notification.
            if(pendingNotificationType != 0 &&
                    Boolean.FALSE.equals(isDataReady) &&
                        getActivity() != null &&
                            getActivity() instanceof MainActivity){
                ((MainActivity) getActivity()).selectMoreItem();
            }
            pendingNotificationType = 0;

            if(getArguments().getBoolean("keyNavigatedFromDashboard", false) &&
                    getActivity() != null &&
                    getActivity() instanceof MainActivity){

                ((MainActivity) getActivity()).selectDashboardItem();
            }
        }
    }

    /** Hands the runnable over together with the context **/
    private void runOnMainThread(Runnable runnable) {
        if (null != getContext()) {
            // Nothing runs while the fragment is detached and has no context.
            LogoutHelper.logout(runnable, getContext());
        }
    }

    /** Perform action when the Fragment is being reselected. */
    @Override
    public void onReselected() {
        // Reselecting the tab makes the view model run its resume handling again.
        viewModel.onResumed();
    }

    /** Tell the host activity that the fragment has been removed */
    private void unregisterFromActivity() {
        // Unregister with the parent activity
        if (getActivity() instanceof MainActivity) {
            MainActivity activity = (MainActivity) getActivity();
            activity.removeReselectListener(this);
        }
    }

    /** Applies the status bar color to the current MainActivity. */
    protected void applyStatusBarColor(int color) {
        if(getActivity() instanceof MainActivity){
            ((MainActivity) getActivity()).applySystemUiFlags(color);
        }
    }

    @SuppressWarnings("SameReturnValue")
    protected ViewModelProvider createViewModelProvider(){
        // Subclasses may override this to obtain the view model from another scope.
        return new ViewModelProvider(this);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        // Setup binding and view model association
        binding = DataBindingUtil.inflate(inflater, getLayoutId(), container,false);
        // The view model must exist before the following calls, since consumeNotificationType,
        // handleIncomingArguments and observeViewModel all use it.
        viewModel = createViewModelProvider().get(getViewModelClass());
        // 58 is the binding variable id of the view model
        binding.setVariable(58, viewModel);
        binding.setLifecycleOwner(getViewLifecycleOwner());
        setRetainInstance(true);

        // Handle notification type if we were started from a notification
        consumeNotificationType();

        // Handle case when the fragment was navigated to via Bottom Nav Bar or not
        handleIncomingArguments();

        // Custom init
        observeViewModel();

        // Return the binding
        return binding.getRoot();
    }

    /**
     * Called when the view model posts a custom event.
     */
    protected void onCustomEventReceived() {
        // please override in the extended classes
    }


    @Override
    public void onPause() {
        super.onPause();
        // Registration lasts only from resume to pause, so only the visible fragment receives
        // reselection callbacks.
        unregisterFromActivity();
    }

    @Override
    public void onResume() {
        super.onResume();
        registerWithActivity();
    }

    /**
     * Navigates to another fragment via the host activity, unless it is already the current destination.
     *
     * @param arguments Bundle containing the arguments, must contain a valid "navigation_screen" key
     */
    protected void navigateFromBundle(Bundle arguments) {
        if(getActivity() != null){
            // A deep link creates this view inside the activity's setContentView, before it has its navController: the
            // activity navigates once its onCreate is done.
            BaseActivity host = (BaseActivity) getActivity();
            if (host.navController == null) {
                host.getWindow().getDecorView().post(() -> host.navigateTo(arguments));
                return;
            }
            // Navigation is skipped when the target is already the current destination, so the
            // same screen is not added twice. The host is cast to BaseActivity.
            if(((BaseActivity) getActivity()).navController.getCurrentDestination() != null &&
                    ((BaseActivity) getActivity()).navController.getCurrentDestination().getId() != arguments.getInt("navigation_screen")) {
                ((BaseActivity) getActivity()).navigateTo(arguments);
            }
        }
    }

    /**
     * Shows a toast message with a resource string
     *
     * @param resId resource int id
     */
    protected void showMessage(Integer resId) {
        if (null != getContext() && resId != null) {
            UiUtils.showToast(getContext(), getResources().getString(resId));
        }
    }
}
