package com.velsazo.mijnstucommapp.controller.screens.timetable.subscription_wizard;

import android.os.Handler;
import android.os.Looper;
import android.util.SparseArray;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MediatorLiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.Transformations;

import com.velsazo.mijnstucommapp.basescreen.BaseViewModel;
import com.velsazo.mijnstucommapp.resource.Resource;
import com.velsazo.mijnstucommapp.resource.ResourceStatus;
import com.velsazo.mijnstucommapp.resource.SingleEventLiveData;
import com.velsazo.mijnstucommapp.repository.SubscriptionViewModel;
import com.velsazo.mijnstucommapp.util.ResourceUtils;
import app.network.callback.NetworkError;
import com.velsazo.mijnstucommapp.models.timetable.KeyValue;
import com.velsazo.mijnstucommapp.models.timetable.SearchResult;
import com.velsazo.mijnstucommapp.models.timetable.TimetableOption;
import com.velsazo.mijnstucommapp.models.timetable.TimetableWizardItem;
import com.velsazo.mijnstucommapp.views.modal_dialog.ModalDialogData;
import com.velsazo.mijntio.R;

import java.util.ArrayList;

/**
 * This viewmodel handles the logic for subscribing on timetables,
 * i.e. displaying the various wizard steps, the timetable options
 * and lastly adding the subscription.
 */
public class TimetableSubscriptionWizardViewModel extends BaseViewModel {

    /**
     * Every request result is attached here as a source, so responses only arrive while this
     * mediator is observed.
     */
    private final MediatorLiveData<ArrayList<KeyValue>> keyValues = new MediatorLiveData<>();
    private final SubscriptionViewModel repository;
    /**
     * Maps each step index to the search text of that step; step 0 is the empty query.
     */
    private final SparseArray<String> queryHistory;
    private final ArrayList<TimetableOption> selectedOptions;

    private SearchResult selectedResult;
    private int stepIndex;

    /** The currently selected search term. */
    public final MutableLiveData<String> searchText;

    /**  The data from the {@link #repository} to display in the wizard. */
    public final MediatorLiveData<ArrayList<SearchResult>> searchResults;

    /** The title for each step. Either provided by the API, or just static. */
    public final MutableLiveData<String> title;

    /** The options returned by the API for the selected search result. */
    public final SingleEventLiveData<ArrayList<TimetableOption>> timetableOptions;

    /**  The current state of the action button, which is changing due to user actions. */
    private final MutableLiveData<ActionState> actionState;

    /** True if the timetable options for a search result are visible, otherwise false. */
    public final MutableLiveData<Boolean> showingOptions;

    /** True if there is nothing to display. Otherwise false. */
    public final MutableLiveData<Boolean> showEmptyState;

    public TimetableSubscriptionWizardViewModel() {
        actionState = new MutableLiveData<>();
        searchResults = new MediatorLiveData<>();
        showingOptions = new MutableLiveData<>();
        searchText = new MutableLiveData<>();
        showEmptyState = new MutableLiveData<>();
        timetableOptions = new SingleEventLiveData<>();
        title = new MutableLiveData<>();
        repository = new SubscriptionViewModel();
        selectedOptions = new ArrayList<>();

        searchText.setValue("");
        queryHistory = new SparseArray<>();
        // Seeds step 0 so going back to the first step reloads with an empty search text.
        queryHistory.put(0, "");
    }

    /**
     * An API error occurs: shows a message, logs unexpected errors and closes
     * the wizard when on the first step.
     */
    private void onLoadFailed(NetworkError error) {
        messageEvents.setValue(R.string.error_occurred);

        int errorCode = error.getStatusCode();
        // Codes -200 and 404 still show the message but are not sent to the tracker.
        if (errorCode != -200 && errorCode != 404) {
            String message = screenClassName + "_onErrorLoadingWizardData() - " +
                    error.getMessage() + ", code: " + errorCode;
            tracker.logError(message, new Exception(error.getBody()));
        }

        // On the first step there is no earlier step to fall back to, so the same call as
        // closeWizard is made.
        if (stepIndex == 0) {
            finishEvents.clear();
        }
    }

    /**
     * Renders the given results and updates the corresponding state which determines
     * which icon is presented in the action button.
     */
    private void showSearchResults(ArrayList<SearchResult> results) {
        actionState.setValue(ActionState.CLOSE_WIZARD);
        showingOptions.setValue(false);
        searchResults.setValue(results);
        showEmptyState.setValue(results.isEmpty());
    }

    /**
     * The user has selected a search result which has {@link SearchResult#getHasTimetableOptions()}.
     * Therefore we clear all previously selected options, setup the ui and then render the options.
     * See also: {@link #showKeyValues(TimetableWizardItem)}
     */
    private void showTimetableOptions(SearchResult result, ArrayList<TimetableOption> options) {
        selectedOptions.clear();
        actionState.setValue(ActionState.DONT_SHOW);
        showingOptions.setValue(true);
        selectedResult = result;
        title.setValue(ResourceUtils.getString2(R.string.timetable_subscription_wizard_toggle_options_title));
        timetableOptions.setValue(options);
        showEmptyState.setValue(options.isEmpty());
    }

    /**
     * The wizard items received from the API are grouped as keyValue objects.
     * There are no results here, which are meant to be displayed differently.
     * See also: {@link #showSearchResults(ArrayList)}
     */
    private void showKeyValues(TimetableWizardItem item) {
        actionState.setValue(ActionState.DONT_SHOW);
        showingOptions.setValue(false);

        ArrayList<KeyValue> keyValues = item.getOptions();
        this.keyValues.setValue(keyValues);

        // A null list does not turn the empty state on; only a non-null empty list does.
        showEmptyState.setValue(keyValues != null && keyValues.isEmpty());
    }

    /**
     * If the timetable backend returned results to the wizard.
     * If the item contains search results, display them, otherwise we have a key value which
     * will be displayed differently.
     *
     * @return True if the first wizard item is not null.
     */
    private boolean handleWizardItems(Resource<ArrayList<TimetableWizardItem>> resource) {

        // Only the first wizard item is used; the caller has already checked that the list is not
        // empty.
        TimetableWizardItem item = resource.getData().get(0);

        boolean hasData = item != null;
        if (hasData) {
            title.setValue(item.getTitle());

            ArrayList<SearchResult> results = item.getResults();
            if (results != null) {
                showSearchResults(results);
            } else {
                showKeyValues(item);
            }

        }

        return hasData;
    }

    private void showModalDialog(ModalDialogConfig config) {
        ModalDialogData dialogData = new ModalDialogData();
        dialogData.setTitleResId(config.titleRes);

        // A non-zero resource id wins; otherwise the plain text is used.
        if (config.descriptionRes != 0) {
            dialogData.setMessageResId(config.descriptionRes);
        } else {
            dialogData.setMessage(config.descriptionText);
        }

        dialogData.setPositiveButtonTextResId(R.string.dialog_yes);
        dialogData.setPositiveAction(config.onConfirm);
        dialogData.setNegativeButtonTextResId(R.string.dialog_cancel);

        navigateToScreen(R.id.ModalDialog, false, "modal_dialog", dialogData);
    }

    /**
     * Displays a dialog asking the user to confirm adding the selected options.
     */
    private void showAddOptionsDialog() {
        showModalDialog(new ModalDialogConfig(
                R.string.timetable_subscription_wizard_dialog_title_add_options,
                R.string.timetable_subscription_wizard_dialog_description_add_options,
                () -> addSubscription(selectedResult, true)
        ));
    }

    /**
     * Displayed when the user wants to go back without having added
     * the selected options.
     */
    private void showBackWithoutAddingDialog() {
        showModalDialog(new ModalDialogConfig(R.string.timetable_subscription_wizard_dialog_title_back_without_adding_options,
                R.string.timetable_subscription_wizard_dialog_description_back_without_adding_options,
                this::goBackStep
        ));
    }

    /**
     * Loads the available timetable options. This is done when the user has selected
     * an item and it has the according property {@link SearchResult#getHasTimetableOptions()}.
     */
    private void loadTimetableOptions(SearchResult searchResult) {
        isBusy.setValue(true);

        LiveData<Resource<ArrayList<TimetableOption>>> timetableOptions = repository.getTimetableOptions(searchResult.getId());
        keyValues.addSource(timetableOptions, resource -> {
            if (resource != null) {
                // True while the resource is LOADING, false once it has data or an error.
                isBusy.setValue(resource.status == ResourceStatus.LOADING);

                if (resource.hasData()) {
                    // A non-empty result returns early, so the error check below is skipped; an
                    // empty one shows the empty state and still checks for an error.
                    if (!resource.getData().isEmpty()) {
                        showTimetableOptions(searchResult, resource.getData());
                        return;
                    } else {
                        showEmptyState.setValue(true);
                    }
                }

                if (resource.hasError()) {
                    onLoadFailed(resource.getError());
                }

                // The options were not shown, so the step raised on selection is taken back. Only
                // a RESPONSE counts: loadOnce posts an IDLE after every response, shown or not.
                if (resource.status == ResourceStatus.RESPONSE) {
                    stepIndex--;
                }
            }
        });
    }

    /**
     * Loads the search results or alternatively key values for the current search text.
     */
    private void loadWizardItems() {
        isBusy.setValue(true);

        LiveData<Resource<ArrayList<TimetableWizardItem>>> wizardItems = repository.getWizardItems(searchText.getValue());
        keyValues.addSource(wizardItems, resource -> {
            if (resource != null) {
                isBusy.setValue(resource.status == ResourceStatus.LOADING);

                if (resource.hasData()) {
                    // The short-circuit keeps handleWizardItems from calling get(0) on an empty
                    // list.
                    boolean handled = !resource.getData().isEmpty() && handleWizardItems(resource);
                    if (handled) {
                        return;
                    }
                    showEmptyState.setValue(true);
                }

                if (resource.hasError()) {
                    onLoadFailed(resource.getError());
                }
            }
        });
    }

    private void goBackStep() {
        // Pre-decrement, then reload that step's query. Example: on step 2, back sets stepIndex to
        // 1 and reloads the text stored at key 1.
        searchText.setValue(queryHistory.get(--stepIndex));
        loadWizardItems();
    }

    private void closeWizard() {
        finishEvents.clear();
    }

    private void addSubscription(SearchResult searchResult, boolean withOptions) {
        isBusy.setValue(true);

        // Without options, null is sent in place of the selection list.
        ArrayList<TimetableOption> options = withOptions ? selectedOptions : null;
        keyValues.addSource(repository.addSubscription(searchResult, options), resource -> {
            if (resource != null) {

                isBusy.setValue(resource.status == ResourceStatus.LOADING);

                if (resource.isSuccess()) {
                    messageEvents.setValue(R.string.subscription_successfully_added);

                    // Only after adding with options does the wizard leave the options step; a
                    // plain add stays on the results.
                    if (withOptions) {
                        goBackStep();
                    }
                }

                if (resource.hasError()) {
                    messageEvents.setValue(R.string.error_occurred);
                }
            }
        });
    }

    /**
     * The action state is related to the action icon of the screen.
     * This can be a cross when results are shown or a
     * check icon when you selected a timetable option.
     */
    public void onActionClicked() {

        ActionState state = actionState.getValue();
        // Nothing is clicked through before a state has been set.
        if (state == null) {
            return;
        }

        // DONT_SHOW has no case, so a click in that state does nothing.
        switch (state) {
            case CONFIRM_OPTIONS:
                showAddOptionsDialog();
                break;

            case CLOSE_WIZARD:
                closeWizard();
                break;
        }

    }

    /**
     * Called when the user selects a timetable option per tap; it is added to or removed
     * from {@link #selectedOptions}. The action state is then updated.
     */
    public void toggleOption(TimetableOption option) {
        // contains and remove use equals, so equality of TimetableOption decides what counts as
        // the same option.
        if (selectedOptions.contains(option)) {
            selectedOptions.remove(option);
        } else {
            selectedOptions.add(option);
        }

        // The confirm button appears only while at least one option is selected.
        actionState.setValue(selectedOptions.isEmpty() ? ActionState.DONT_SHOW : ActionState.CONFIRM_OPTIONS);
    }

    /**
     * Called when the user selected a keyValue, which should be searched for.
     * By selecting such a keyValue, we're refreshing the data source and displaying
     * the next part of the wizard, either if it is a keyValue or a search result.
     */
    public void onKeyValueSelected(KeyValue keyValue) {

        searchText.setValue(keyValue.getValue());
        // Overwrites any entry left at this index by an earlier branch, so going back always finds
        // the latest query.
        queryHistory.put(++stepIndex, keyValue.getValue());

        Handler handler = new Handler(Looper.getMainLooper());
        // getKeyValues() triggers the reload for the new search text after the delay; its return
        // value is not needed here.
        handler.postDelayed(this::getKeyValues, 500);

    }

    /**
     * If the timetable search result has the property {@link SearchResult#getHasTimetableOptions()}
     * set to true, the available timetable options for a specific search result are
     * returned from the backend and displayed.
     *
     * If this is not the case, the user can add the subscription per tapping a result item.
     * See also: {@link #loadTimetableOptions(SearchResult)}
     */
    public void onSearchResultSelected(SearchResult result) {

        // A null flag counts as false, so the result is offered for direct adding.
        boolean openOptions = result != null && Boolean.TRUE.equals(result.getHasTimetableOptions());
        if (openOptions) {
            // The step count is raised without a history entry. Example: from step 1, opening
            // options gives step 2; back returns to 1 and reloads the query stored there.
            stepIndex++;
            loadTimetableOptions(result);

        } else if (result != null) {
            String description = String.format(ResourceUtils.getString2(R.string.dialog_add_subscription_message), result.getName());

            showModalDialog(new ModalDialogConfig(
                    R.string.timetable_subscription_wizard_dialog_add_timetable_title,
                    description,
                    () -> addSubscription(result, false)
            ));
        }

    }

    public LiveData<Integer> getActionDescriptionRes() {
        // DONT_SHOW maps to 0 for both icon and description.
        return Transformations.map(actionState, input -> input.descriptionRes);
    }

    public LiveData<Integer> getActionIconRes() {
        return Transformations.map(actionState, input -> input.iconRes);
    }

    public int getResultIconRes(SearchResult searchResult) {
        // A null flag counts as false and gets the plus icon.
        return Boolean.TRUE.equals(searchResult.getHasTimetableOptions()) ? R.drawable.ic_chevron_right : R.drawable.ic_plus;
    }

    /**
     * Each call starts a new load and adds another source to keyValues.
     */
    public LiveData<ArrayList<KeyValue>> getKeyValues() {
        loadWizardItems();
        return keyValues;
    }

    public void handleBackPress() {
        // A null value is treated as not showing options.
        if (showingOptions.getValue() != null && showingOptions.getValue()) {

            // With a selection pending, the user must confirm before the options are dropped.
            if (selectedOptions.isEmpty()) {
                goBackStep();
            } else {
                showBackWithoutAddingDialog();
            }

        } else {

            if (stepIndex == 0) {
                finishEvents.clear();
            } else {
                goBackStep();
            }

        }
    }

    /**
     * This acts as the current state of the action button.
     */
    public enum ActionState {
        /** The button is not shown. */
        DONT_SHOW(0, 0),

        /** The check icon is shown, so the user can confirm the selected options.*/
        CONFIRM_OPTIONS(
            R.drawable.ic_check,
            R.string.access_content_description_icon_add
        ),

        /** No options are visible, so the screen can be closed. */
        CLOSE_WIZARD(
            R.drawable.ic_close,
            R.string.access_content_description_icon_close
        );

        public final int iconRes;
        public final int descriptionRes;

        ActionState(int icon, int description) {
            iconRes = icon;
            descriptionRes = description;
        }

    }

}
