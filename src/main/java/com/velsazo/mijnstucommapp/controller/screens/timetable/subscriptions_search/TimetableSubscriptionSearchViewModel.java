/*
 * Keeps the state of the subscription search: the query, the chosen search type and the results.
 * onQueryChanged and selectSearchType start performSearch, which swaps the repository resource
 * feeding searchResults and mirrors its loading state in isBusy. Clicking a result opens a confirm
 * dialog, or a no-internet dialog while offline, and the confirm dialog's positive action calls
 * addSubscription. The remaining getters derive view state for the layout from searchResults,
 * isConnected and searchQuery.
 */
package com.velsazo.mijnstucommapp.controller.screens.timetable.subscriptions_search;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MediatorLiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.Transformations;

import com.velsazo.mijnstucommapp.basescreen.BaseViewModel;
import com.velsazo.mijnstucommapp.config.ConfigProviderTimetable;
import com.velsazo.mijnstucommapp.livedata.LiveDataCombiner;
import com.velsazo.mijnstucommapp.models.timetable.SearchResult;
import com.velsazo.mijnstucommapp.resource.ResourceStatus;
import com.velsazo.mijnstucommapp.resource.SingleEventLiveData;
import com.velsazo.mijnstucommapp.network.ServiceManager;
import com.velsazo.mijnstucommapp.repository.SubscriptionViewModel;
import com.velsazo.mijnstucommapp.util.ResourceUtils;
import com.velsazo.mijnstucommapp.views.card.CardItem;
import com.velsazo.mijnstucommapp.views.card.CardLineType;
import com.velsazo.mijnstucommapp.views.card.CardRow;
import com.velsazo.mijnstucommapp.views.modal_dialog.ModalDialogData;
import com.velsazo.mijntio.R;

import java.util.ArrayList;
import java.util.List;

public class TimetableSubscriptionSearchViewModel extends BaseViewModel {
    
    /**
     * Holds the latest result list; it is emptied in place when the query drops below two
     * characters.
     */
    public final MediatorLiveData<ArrayList<SearchResult>> searchResults = new MediatorLiveData<>();
    public final MediatorLiveData<String> toastMessage = new MediatorLiveData<>();
    /**
     * Set to 0 in the constructor; it indexes searchTypes for the query and searchTypeNames for
     * display.
     */
    public final MutableLiveData<Integer> selectedTypeIndex = new MediatorLiveData<>();
    public final SingleEventLiveData<Integer> typeDialogRequest = new SingleEventLiveData<>();
    /**
     * Holds the last query of two or more characters; shorter input does not overwrite it.
     */
    private final SingleEventLiveData<String> searchQuery = new SingleEventLiveData<>();
    /**
     * The resource currently feeding searchResults, kept so the next search can detach it.
     */
    private LiveData<?> searchSource;
    private List<String> searchTypeNames = new ArrayList<>();
    private List<String> searchTypes = new ArrayList<>();
    private final SubscriptionViewModel searchRepository;
    private final ConfigProviderTimetable configProvider;
    
    public TimetableSubscriptionSearchViewModel() {
        searchRepository = new SubscriptionViewModel();
        configProvider = new ConfigProviderTimetable();
        selectedTypeIndex.setValue(0);
        loadSearchTypes();
    }
    
    private void performSearch() {
        // isBusy stays true while the resource is LOADING and goes false once it settles.
        isBusy.setValue(true);
        // The query is read from searchQuery, so callers must store the new text before calling
        // this.
        var resource = searchRepository.searchSubscriptions(getSelectedSearchType(),
                searchQuery.getValue(), 30);
        // Removing the old source stops an earlier, slower search from overwriting newer results.
        if (searchSource != null) {
            searchResults.removeSource(searchSource);
        }
        searchSource = resource;
        // Each search replaces the previous source of searchResults with its resource.
        searchResults.addSource(resource, resourceObserver -> {
            if(resourceObserver != null) {
                isBusy.setValue(resourceObserver.status == ResourceStatus.LOADING);
                // Only successful responses with data replace the results; an error posts the
                // generic error message and leaves the previous results shown.
                if (resourceObserver.isSuccess() && resourceObserver.hasData()) {
                    searchResults.setValue(resourceObserver.getData());
                } else if (resourceObserver.hasError()) {
                    messageEvents.setValue(R.string.error_occurred);
                }
            }
        });
    }
    
    private void showAddDialog(SearchResult searchResult) {
        // Falls back to the generic subscription detail text when the result has no name; the name
        // fills the placeholder in the message string.
        var subscriptionName = searchResult.getName() != null
                ? searchResult.getName() : ResourceUtils.getString2(R.string.subscription_detail);
        var dialogData = new ModalDialogData();
        dialogData.setTitleResId(R.string.dialog_add_subscription_title);
        dialogData.setMessage(String.format(ResourceUtils.getString2(R.string.dialog_add_subscription_message), subscriptionName));
        dialogData.setPositiveButtonTextResId(R.string.dialog_ok);
        // The add runs only from the positive button; the cancel button has no action.
        dialogData.setPositiveAction(() -> addSubscription(searchResult));
        dialogData.setNegativeButtonTextResId(R.string.dialog_cancel);
        navigateToScreen(R.id.action_TimetableSubscriptionSearch_to_ModalDialog, 
                false, "modal_dialog", dialogData);
    }
    
    private void showNoInternetDialog() {
        var dialogData = new ModalDialogData();
        dialogData.setTitleResId(R.string.error_no_internet);
        dialogData.setMessageResId(R.string.timetable_subscription_search_no_internet_message);
        dialogData.setPositiveButtonTextResId(R.string.dialog_ok);
        navigateToScreen(R.id.action_TimetableSubscriptionSearch_to_ModalDialog, 
                false, "modal_dialog", dialogData);
    }
    
    private void addSubscription(SearchResult searchResult) {
        // isBusy goes true at once and then follows the response's loading status.
        isBusy.setValue(true);
        var addResponse = searchRepository.addSubscription(searchResult, null);
        // The response is attached to toastMessage as a source, but the observer sets
        // messageEvents, not toastMessage.
        toastMessage.addSource(addResponse, resource -> {
            if (resource != null) {
                isBusy.setValue(resource.status == ResourceStatus.LOADING);
                if (resource.isSuccess()) {
                    // On success, evict is called on the timetable subscriptions call and the
                    // timetable call before the success message is posted.
                    ServiceManager.getCurrentInstance().getExplorerService().getTimetableSubscriptions().evict();
                    ServiceManager.getCurrentInstance().getExplorerService().getTimetableBetween(null, null).evict();
                    messageEvents.setValue(R.string.subscription_successfully_added);
                    refreshEvents.clear();
                } else if (resource.hasError()) {
                    messageEvents.setValue(R.string.error_occurred);
                }
            }
        });
    }
    
    private String getSelectedSearchType() {
        // Returns an empty string when the index is unset or beyond the end of searchTypes.
        if (selectedTypeIndex.getValue() != null && searchTypes != null && searchTypes.size() > selectedTypeIndex.getValue()) {
            return searchTypes.get(selectedTypeIndex.getValue());
        }
        return "";
    }
    
    private void loadSearchTypes() {
        searchTypes = configProvider.getSearchTypes();
        searchTypeNames = configProvider.getSearchTypeNames();
    }
    
    public void selectSearchType(String selectedTypeString) {
        // Ignores the call when there are no type names or the stored index is already past their
        // end.
        if (searchTypeNames == null || searchTypeNames.isEmpty()) return;
        if (selectedTypeIndex.getValue() != null && selectedTypeIndex.getValue() >= searchTypeNames.size()) return;
        // The new index is the name's place in searchTypeNames.
        var i = searchTypeNames.indexOf(selectedTypeString);
        selectedTypeIndex.setValue(i);
        // perform new search
        if (searchQuery.getValue() != null && searchQuery.getValue().length() >= 2) {
            // Reruns with the stored query and the new type; the two-character minimum matches
            // onQueryChanged.
            performSearch();
        }
    }
    
    public void onQueryChanged(CharSequence s) {
        // Two characters is the minimum for a search: "ab" searches, while "a" clears the list.
        if (s.length() >= 2) {
            searchQuery.setValue(String.valueOf(s));
            performSearch();
        } else if (searchResults.getValue() != null) { // clear results
            // The same list instance is cleared and set again so observers of searchResults
            // receive the empty list.
            var currentResults = searchResults.getValue();
            currentResults.clear();
            searchResults.setValue(currentResults);
        }
    }
    
    public void onResultClicked(SearchResult searchResult) {
        if (searchResult == null) return;
        // The add dialog opens only while isConnected is true. A false or null value shows the
        // no-internet dialog.
        if (isConnected.getValue() != null && isConnected.getValue()) {
            showAddDialog(searchResult);
        } else {
            showNoInternetDialog();
        }
    }
    
    // VIEW PROPERTIES

    public boolean hasSearchTypes() {
        return searchTypeNames != null && !searchTypeNames.isEmpty();
    }

    public LiveData<ErrorType> getEmptyState() {
        return LiveDataCombiner.combine(searchResults, isConnected, (results, b) -> {
            // Uses isNotConnected() from the base class rather than the b argument. Offline with
            // no results gives NO_INTERNET, any results give DONT_SHOW whether online or not, and
            // online with none gives NO_DATA.
            if (isNotConnected() && (results == null || results.isEmpty())) { return ErrorType.NO_INTERNET;
            } else if (results != null && !results.isEmpty()) { return ErrorType.DONT_SHOW;
            } else { return ErrorType.NO_DATA; }
        });
    }

    public LiveData<Boolean> isResultsEmpty() {
        // A null list counts as empty.
        return Transformations.map(searchResults, list -> list == null || list.isEmpty());
    }

    public LiveData<List<CardItem>> getTypeItems() {
        // Rebuilt on every isConnected change. Rows are grey unless isConnected is true.
        return Transformations.map(isConnected, isConnected -> {
            List<CardItem> dialogItems = new ArrayList<>();
            if (searchTypeNames == null || searchTypeNames.isEmpty()) {
                return dialogItems;
            }
            for (var typeName: searchTypeNames) {
                List<CardRow> items = new ArrayList<>();
                if (isConnected != null && isConnected) {
                    items.add(new CardRow(typeName, CardLineType.TITLE_SMALL_SINGLE_LINE));
                } else {
                    items.add(new CardRow(typeName, CardLineType.TITLE_SMALL_SINGLE_LINE_GREY));
                }
                dialogItems.add(new CardItem(items));
            }
            return dialogItems;
        });
    }

    public LiveData<Integer> getPlaceholderTextRes() {
        // Order matters: offline without results takes priority. The not-found text needs an
        // empty, non-null list and a query longer than two characters, so "ab" with no results
        // still shows the default search text.
        return LiveDataCombiner.combine3(searchResults, isConnected, searchQuery, ((results, isConnected, query) -> {
            if (isNotConnected() && (results == null || results.isEmpty())) {
                return R.string.no_internet_available;
            } else if (results != null && results.isEmpty() && query != null && query.length() > 2) {
                return R.string.placeholder_subscriptions_not_found;
            }
            return R.string.placeholder_subscription_search_timetables;
        }));
    }

    public List<String> getSearchTypeNames() {
        return searchTypeNames;
    }

    public Integer getResultIcon(SearchResult searchResult) {
        // A null result, or a null or false flag, gives the plus icon; only TRUE gives the
        // chevron.
        if (searchResult != null && Boolean.TRUE.equals(searchResult.getHasTimetableOptions())) {
            return R.drawable.ic_chevron_right;
        }
        return R.drawable.ic_plus;
    }

    public LiveData<Boolean> isQueryNotEmpty() {
        // searchQuery is written only for queries of two or more characters, so this reflects the
        // last such query.
        return Transformations.map(searchQuery, s -> s != null && !s.isEmpty());
    }

    public void requestTypeDialog() {
        // Nothing is sent unless isConnected is true and an index is set.
        if (selectedTypeIndex.getValue() != null && isConnected.getValue() != null && isConnected.getValue()) {
            typeDialogRequest.setValue(selectedTypeIndex.getValue());
        }
    }
}
