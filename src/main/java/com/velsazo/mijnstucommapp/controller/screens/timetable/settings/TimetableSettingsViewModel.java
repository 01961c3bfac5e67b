/*
 * Holds the state for the timetable settings screen and the subscription detail screen: the
 * subscription list, the selected subscription with its child options, the day or week display
 * type and the free-days flag. Loads run through repository LiveData added as sources to the
 * MediatorLiveData fields, and each new load detaches the previous source first. A non-null
 * selectedSubscription means the detail screen is showing. Refresh, reconnect and the no-internet
 * dialog use it to choose between reloading children or the whole list, and between navigation
 * actions. Removal passes a connectivity check, a confirmation dialog, the repository call, cache
 * eviction and a reload of the list.
 */
package com.velsazo.mijnstucommapp.controller.screens.timetable.settings;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MediatorLiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.Observer;
import androidx.lifecycle.Transformations;

import com.velsazo.mijnstucommapp.basescreen.BaseViewModel;
import com.velsazo.mijnstucommapp.config.ConfigProviderTimetable;
import com.velsazo.mijnstucommapp.livedata.LiveDataCombiner;
import com.velsazo.mijnstucommapp.network.ServiceManager;
import com.velsazo.mijnstucommapp.network.api.ExplorerService;
import com.velsazo.mijnstucommapp.repository.SubscriptionViewModel;
import com.velsazo.mijnstucommapp.resource.ResourceStatus;
import com.velsazo.mijnstucommapp.util.ResourceUtils;
import com.velsazo.mijnstucommapp.models.timetable.CalendarDisplayType;
import com.velsazo.mijnstucommapp.models.timetable.Subscription;
import com.velsazo.mijnstucommapp.models.timetable.TimetableOption;
import com.velsazo.mijnstucommapp.views.modal_dialog.ModalDialogData;
import com.velsazo.mijntio.R;

import java9.util.stream.StreamSupport;

import java.util.ArrayList;
import java.util.List;

public class TimetableSettingsViewModel extends BaseViewModel {
    /**
     * Filled by loadSubscriptions. The constructor observes it forever, and onCleared removes that
     * observer.
     */
    public final MediatorLiveData<List<Subscription>> subscriptions = new MediatorLiveData<>();
    public final MediatorLiveData<Subscription> selectedSubscription = new MediatorLiveData<>();
    public final MutableLiveData<CalendarDisplayType> displayType = new MutableLiveData<>();
    public final MutableLiveData<Boolean> hideFreeDays = new MutableLiveData<>();
    private final SubscriptionViewModel repository = new SubscriptionViewModel();
    private final ConfigProviderTimetable config = new ConfigProviderTimetable();
    /**
     * Remembered so the next load can detach the earlier repository LiveData. Otherwise an old and
     * a new source could both write into the same mediator.
     */
    private LiveData<?> subscriptionsSource;
    private LiveData<?> childSubscriptionsSource;
    /**
     * Sets lastBlocked to true only when the list has at least one item. A null or empty list sets
     * it to false.
     */
    private final Observer<List<Subscription>> subscriptionsObserver = list -> lastBlocked.setValue(list != null && !list.isEmpty());

    @SuppressWarnings({"NullableProblems", "ConstantConditions"})
    public LiveData<Boolean> shouldShowHideFreeDaysSwitch() {
        return Transformations.map(displayType, type ->
                type == CalendarDisplayType.WEEK && config.shouldDisplayHideScheduleFreeDaysSwitch());
    }

    /**
     * && binds tighter than ||, so each clause repeats the null check. True when the subscription
     * has enabled options, has children, or can be removed.
     */
    public boolean canExpand(Subscription subscription) {
        return subscription != null && !subscription.getEnabledTimetableOptions().isEmpty()
                || subscription != null && !subscription.getChildSubscriptions().isEmpty()
                || subscription != null && subscription.getRemovable();
    }

    public boolean shouldShowSearchIcon() { return config.shouldShowSearchTimetableIcon(); }

    @SuppressWarnings({"NullableProblems", "ConstantConditions"})
    public LiveData<String> getTabDescription(CalendarDisplayType type) {
        return Transformations.map(displayType, dt -> {
            String result = dt == type ? "" + ResourceUtils.getString2(R.string.timetable_tab_selected) : "";
            result += type == CalendarDisplayType.DAY
                    ? ResourceUtils.getString2(R.string.access_content_description_timetable_calendar_type_selection_dialog_button_day)
                    : ResourceUtils.getString2(R.string.access_content_description_timetable_calendar_type_selection_dialog_button_week);
            result += ", " + ResourceUtils.getString2(R.string.accessibility_button) + "."
                    + ResourceUtils.getString2(R.string.accessibility_tab);
            result += (type == CalendarDisplayType.DAY ? "1" : "2");
            return result + ResourceUtils.getString2(R.string.accessibility_of) + "2";
        });
    }

    @Override public void onConnectionRestored() {
        if (hasSelectedSubscription() && selectedSubscription.getValue() != null) {
            loadChildSubscriptions(selectedSubscription.getValue());
        } else if (!hasSelectedSubscription()){
            loadSubscriptions();
        }
    }

    /**
     * isLoading is raised before either load, so the refresh indicator shows until the loads
     * update it.
     */
    @Override public void onRefresh() {
        isLoading.setValue(true);
        if (hasSelectedSubscription() && selectedSubscription.getValue() != null) {
            loadChildSubscriptions(selectedSubscription.getValue());
        } else if (!hasSelectedSubscription()){
            loadSubscriptions();
        }
    }

    private void removeSubscription(Subscription subscription, boolean forceClose) {
        // isBusy is true while a request runs and false once a non-null response arrives.
        isBusy.setValue(true);
        repository.removeSubscription(subscription, response -> {
            if (response != null) {
                isBusy.setValue(false);
                if (response.getNetworkingError() == null) {
                    // The cached subscriptions and grouped-by-day calls are evicted so that
                    // loadSubscriptions and the timetable fetch fresh data instead of showing the
                    // removed subscription.
                    ServiceManager.getCurrentInstance().getExplorerService().getTimetableSubscriptions().evict();
                    ServiceManager.getCurrentInstance().getExplorerService().getTimetableGroupedByDay(null, null).evict();
                    loadSubscriptions();
                    // forceClose is true when removal started from the detail screen. Clearing
                    // refreshEvents there goes with closing that screen.
                    if (forceClose) refreshEvents.clear();
                    messageEvents.setValue(R.string.timetable_subscription_remove_success);

                } else {
                    messageEvents.setValue(R.string.timetable_subscription_remove_error);
                }
            }
        });
    }

    /**
     * Same test as canExpand without the removable case, so a removable subscription with no
     * options or children returns false.
     */
    public boolean hasOptions(Subscription subscription) {
        return subscription != null && !subscription.getEnabledTimetableOptions().isEmpty()
                || subscription != null && !subscription.getChildSubscriptions().isEmpty();
    }

    @SuppressWarnings({"ConstantConditions"})
    private void openSubscriptionDetail(Subscription subscription) {
        // The selection is set before navigating, so the shared view model already holds it when
        // the detail screen opens. The children then load into the same LiveData.
        selectedSubscription.setValue(subscription);
        navigateToScreen(R.id.action_TimetableSettings_to_TimetableSubscriptionDetail, false);
        loadChildSubscriptions(subscription);
    }

    public void clearSelectedSubscription() {
        selectedSubscription.setValue(null);
    }

    /**
     * Acts only when the current type is WEEK. A null type or DAY leaves both the LiveData and the
     * stored value unchanged.
     */
    public void switchToDay() {
        if (this.displayType.getValue() != null && this.displayType.getValue() == CalendarDisplayType.WEEK) {
            this.displayType.setValue(CalendarDisplayType.DAY);
            repository.setCalendarDisplayType(CalendarDisplayType.DAY);
        }
    }

    public void switchToWeek() {
        if (this.displayType.getValue() != null && this.displayType.getValue() == CalendarDisplayType.DAY) {
            this.displayType.setValue(CalendarDisplayType.WEEK);
            repository.setCalendarDisplayType(CalendarDisplayType.WEEK);
        }
    }

    public void onAddSubscriptionClicked() {
        if (config.shouldShowTimetableSubscriptionWizard()) {
            navigateToScreen(R.id.action_TimetableSettings_to_TimetableSubscriptionWizard);
        } else {
            navigateToScreen(R.id.action_TimetableSettings_to_TimetableSubscriptionSearch, false);
        }
    }

    public void reloadSubscriptions() {
        // The timetable's header may have switched the stored display type since the last visit.
        displayType.setValue(repository.getCalendarDisplayType());
        loadSubscriptions();
    }

    public void setHideFreeDays(boolean hideFreeDays) {
        this.hideFreeDays.setValue(hideFreeDays);
        repository.setShouldShowFreeDays(hideFreeDays);
    }

    /**
     * Subscriptions with options or children open the detail screen. A removable one without them
     * starts a removal request. Any other case, including null, does nothing.
     */
    public void onSubscriptionClicked(Subscription subscription) {
        if (subscription != null && !subscription.getEnabledTimetableOptions().isEmpty() || subscription != null && !subscription.getChildSubscriptions().isEmpty()) {
            openSubscriptionDetail(subscription);
        } else if (subscription != null && subscription.getRemovable()) {
            requestRemoveSubscription(subscription, false);
        }
    }

    private void onSubscriptionUpdated(boolean enabled, Subscription option, Subscription subscription) {
        updateChildSubscriptionEnabled(enabled, option, subscription);
        // Setting the value again, even with the same object, makes observers redraw the changed
        // child flag.
        selectedSubscription.setValue(subscription);

        final ExplorerService service = ServiceManager.getCurrentInstance().getExplorerService();
        service.getTimetableSubscriptions().evict();
        service.getTimetableGroupedByDay("","").evict();
    }

    public void onSubscriptionToggled(Subscription option) {
        if (option != null && selectedSubscription.getValue() != null) {
            // The toggled option's new state is the inverse of its current flag. It only applies
            // while a parent subscription is selected.
            updateSubscriptionEnabledState(!option.getEnabled(), option, selectedSubscription.getValue());
        }
    }

    private void showRemoveDialog(Subscription subscription, boolean forClose) {
        if (subscription != null && subscription.getRemovable()) {
            final ModalDialogData dialog = new ModalDialogData();
            dialog.setTitleResId(R.string.dialog_remove_subscription_title);
            dialog.setMessage(String.format(ResourceUtils.getString2(R.string.dialog_remove_subscription_message), subscription.getName()));
            dialog.setPositiveButtonTextResId(R.string.dialog_yes);
            dialog.setPositiveAction(() -> removeSubscription(subscription, forClose));
            dialog.setNegativeButtonTextResId(R.string.dialog_cancel);

            // forClose picks the dialog action from the detail screen, otherwise from the settings
            // screen. The dialog's yes button runs the actual removal.
            navigateToScreen(forClose ? R.id.action_TimetableSubscriptionDetail_to_ModalDialog : R.id.action_TimetableSettings_to_ModalDialog, false, "modal_dialog", dialog);
        }
    }

    private void showNoInternetDialog() {
        final ModalDialogData dialog = new ModalDialogData();
        dialog.setTitleResId(R.string.error_no_internet);
        dialog.setMessageResId(R.string.no_internet_available);
        dialog.setPositiveButtonTextResId(R.string.dialog_ok);
        // The dialog cannot be dismissed by tapping outside it, only with its OK button.
        dialog.setCancelable(false);
        navigateToScreen(hasSelectedSubscription() ? R.id.action_TimetableSubscriptionDetail_to_ModalDialog : R.id.action_TimetableSettings_to_ModalDialog, false, "modal_dialog", dialog);
    }

    @SuppressWarnings({"NullableProblems", "ConstantConditions"})
    public LiveData<ErrorType> getEmptyState() {
        return LiveDataCombiner.combine(subscriptions, isConnected, (list, connected) -> {
            // An empty or null list shows NO_INTERNET when offline and NO_DATA otherwise.
            if (isNotConnected() && (list == null || list.isEmpty())) {
                return ErrorType.NO_INTERNET;
            } else if (list == null || list.isEmpty()) {
                return ErrorType.NO_DATA;
            } else return ErrorType.DONT_SHOW;
        });
    }

    public boolean onSubscriptionLongClick(Subscription subscription) {
        requestRemoveSubscription(subscription, false);
        // Returning true consumes the long click, so no normal click follows it.
        return true;
    }

    public void requestRemoveSubscription(Subscription subscription, boolean forClose) {
        // isConnected true counts as online here; null or false shows the no-internet dialog.
        if (isConnected.getValue() == null || !isConnected.getValue()){
            showNoInternetDialog();
        } else if (subscription != null && subscription.getRemovable()) {
            showRemoveDialog(subscription, forClose);
        } else {
            messageEvents.setValue(R.string.toast_subscription_cannot_remove);
        }
    }

    /**
     * Keeps the option at its position: for [A, B, C] with option B, index 1 is found, B is
     * removed, its flag changes and it goes back in at 1. If option is not in the list, index is
     * -1, so only its flag changes and the list keeps the same items.
     */
    private static void updateChildSubscriptionEnabled(boolean enabled, Subscription option, Subscription subscription) {
        final ArrayList<Subscription> suboptions = subscription.getChildSubscriptions();
        final int index = suboptions.indexOf(option);
        suboptions.remove(option);
        option.setEnabled(enabled);
        if (index >= 0) {
            suboptions.add(index, option);
        }
        subscription.setChildSubscriptions(suboptions);

    }

    private void updateSubscriptionEnabled(boolean enabled, Subscription option, Subscription subscription) {
        selectedSubscription.addSource(repository.updateEnabledOptions(option, subscription, enabled), resource -> {
            if (resource != null) {
                // isBusy follows the resource status. It stays true while LOADING and turns false
                // for success or error.
                isBusy.setValue(ResourceStatus.LOADING == resource.status);
                if (resource.isSuccess()) {
                    onSubscriptionUpdated(enabled, option, subscription);
                } else if (resource.hasError()) {
                    messageEvents.setValue(R.string.error_occurred);
                }
            }
        });
    }

    private void updateSubscriptionEnabledWithoutOptions(boolean enabled, Subscription suboption, Subscription subscription) {
        selectedSubscription.addSource(repository.setSubscriptionEnabled(suboption, subscription, enabled), resource -> {
            if (resource != null) {
                isBusy.setValue(ResourceStatus.LOADING == resource.status);
                if (resource.isSuccess()) {
                    onSubscriptionUpdated(enabled, suboption, subscription);
                } else if (resource.hasError() && resource.getError().getStatusCode() != -200) {
                    String message = screenClassName + "_updateTimetableOptionWithoutEnabledTimetableOptions(); failed "
                            + resource.getError().getMessage() + ". With code: " + resource.getError().getStatusCode();
                    tracker.logError(message, new Exception(resource.getError().getBody()));
                }
            }
        });
    }

    private void updateSubscriptionEnabledState(boolean enabled, Subscription subscription, Subscription parent) {
        isBusy.setValue(true);
        // A parent with no enabled timetable options goes through setSubscriptionEnabled.
        // Otherwise updateEnabledOptions is used.
        if (parent.getEnabledTimetableOptions().isEmpty()) {
            updateSubscriptionEnabledWithoutOptions(enabled, subscription, parent);
        } else {
            updateSubscriptionEnabled(enabled, subscription, parent);
        }
    }

    private void loadChildSubscriptions(Subscription subscription) {
        isBusy.setValue(true);
        // Detaches the previous children request, so reopening or refreshing the detail screen
        // does not leave two sources writing into selectedSubscription.
        if (childSubscriptionsSource != null) selectedSubscription.removeSource(childSubscriptionsSource);
        selectedSubscription.addSource(trackChildSubscriptionsSource(repository.getTimetableOptions(subscription.getId())), resource -> {
            if (resource != null) {
                isBusy.setValue(ResourceStatus.LOADING == resource.status);
                if (resource.hasData()) {
                    final ArrayList<Subscription> items = new ArrayList<>();

                    // Each fetched option becomes a child Subscription. It is enabled when its id
                    // matches an id among the parent's enabled options. With options 1, 2 and 3
                    // and only 2 enabled, the children are 1 off, 2 on, 3 off.
                    for (TimetableOption suboption : resource.getData()) {
                        final boolean isEnabled = StreamSupport.stream(subscription.getEnabledTimetableOptions())
                                .anyMatch(id -> id.getId().equals(suboption.getId()));
                        items.add(new Subscription(suboption.getId(), suboption.getName(), isEnabled));
                    }
                    subscription.setChildSubscriptions(items);
                    selectedSubscription.setValue(subscription);
                }
            }
        });
    }

    @SuppressWarnings("ConstantConditions")
    public LiveData<ErrorType> getChildEmptyState() {
        return LiveDataCombiner.combine(selectedSubscription, isConnected, (subscription, connected) -> {
            // A null connection state counts as offline here, unlike getEmptyState, which asks
            // isNotConnected.
            if ((connected == null || !connected) && (subscription == null || subscription.getChildSubscriptions().isEmpty())) {
                return ErrorType.NO_INTERNET;
            } else if (subscription == null || subscription.getChildSubscriptions().isEmpty()
                    || !ResourceUtils.getBoolean2(R.bool.timetable_subscription_has_options)) {
                return ErrorType.NO_DATA;
            } else return ErrorType.DONT_SHOW;
        });
    }

    private void loadSubscriptions() {
        isBusy.setValue(true);
        if (subscriptionsSource != null) subscriptions.removeSource(subscriptionsSource);
        // isBusy mirrors the latest resource status. Only resources that carry data replace the
        // list, so a loading or failed emission keeps the old items on screen.
        subscriptions.addSource(trackSubscriptionsSource(repository.getSubscriptions()), resource -> {
            if (resource != null) {
                isBusy.setValue(ResourceStatus.LOADING == resource.status);
                if (resource.hasData()) {
                    subscriptions.setValue(resource.getData());
                }
            }
        });
    }

    /**
     * Records the source and returns it unchanged, so it can be passed straight to addSource and
     * still be removed on the next load.
     */
    private <T> LiveData<T> trackSubscriptionsSource(LiveData<T> source) {
        subscriptionsSource = source;
        return source;
    }

    private <T> LiveData<T> trackChildSubscriptionsSource(LiveData<T> source) {
        childSubscriptionsSource = source;
        return source;
    }

    private boolean hasSelectedSubscription() { return selectedSubscription.getValue() != null; }

    @Override public void onCleared() {
        super.onCleared();
        subscriptions.removeObserver(subscriptionsObserver);
    }

    @SuppressWarnings({"NullableProblems", "ConstantConditions"})
    public LiveData<Boolean> isSelectedRemovable() {
        return Transformations.map(selectedSubscription, s -> s != null && s.getRemovable());
    }

    /**
     * The stored display type and free-days flag are read first, so bindings get values before the
     * first load. The forever observer is added last.
     */
    public TimetableSettingsViewModel() {
        displayType.setValue(this.repository.getCalendarDisplayType());
        hideFreeDays.setValue(this.repository.shouldShowFreeDays());
        loadSubscriptions();
        subscriptions.observeForever(subscriptionsObserver);
    }
}
