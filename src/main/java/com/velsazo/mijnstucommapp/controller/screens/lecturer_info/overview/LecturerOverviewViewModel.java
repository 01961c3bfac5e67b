/*
 * Loads staff members for the selected tab and derives the screen's list, search and placeholder
 * state from them. A change of selectedTab, made through onPositionChanged, makes the staffMembers
 * mediator request that tab's list from the repository, and setSearchQuery swaps the predicate in
 * searchFilter. The public LiveData getters combine the unfiltered list, the filter and
 * connectivity into grouped rows, empty-view state and placeholder messages, and each call builds
 * a new LiveData. The mediator is observed forever from construction until onCleared, which keeps
 * its sources active without any UI observer.
 */
package com.velsazo.mijnstucommapp.controller.screens.lecturer_info.overview;

import android.graphics.drawable.Drawable;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MediatorLiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.Observer;
import androidx.lifecycle.Transformations;

import com.velsazo.mijnstucommapp.config.ConfigProviderLecturerInfo;
import com.velsazo.mijnstucommapp.basescreen.BaseViewModel;
import com.velsazo.mijnstucommapp.basescreen.PositionListener;
import com.velsazo.mijnstucommapp.basescreen.lecturer.LecturerInfoHost;
import com.velsazo.mijnstucommapp.livedata.LiveDataCombiner;
import com.velsazo.mijnstucommapp.models.staffmembers.StaffMember;
import com.velsazo.mijnstucommapp.resource.Resource;
import com.velsazo.mijnstucommapp.resource.ResourceStatus;
import com.velsazo.mijnstucommapp.repository.StaffViewModel;
import com.velsazo.mijntio.R;

import java9.util.function.Predicate;
import java9.util.stream.Collectors;
import java9.util.stream.StreamSupport;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class LecturerOverviewViewModel extends BaseViewModel implements LecturerInfoHost, PositionListener {
    /**
     * Repository for the {@link StaffMember StaffMembers}
     */
    private final StaffViewModel staffMemberRepository = new StaffViewModel();
    /**
     * The fetched {@link StaffMember StaffMembers}
     */
    private final MediatorLiveData<List<StaffMember>> staffMembers = new MediatorLiveData<>();
    /**
     * Filter applied to all {@link StaffMember StaffMembers} based on their name.
     */
    private final MutableLiveData<Predicate<StaffMember>> searchFilter = new MediatorLiveData<>();
    /**
     * The position of the selected tab
     */
    public final MutableLiveData<Integer> selectedTab = new MutableLiveData<>();
    /**
     * The text in the search field
     */
    public final MutableLiveData<String> searchText = new MutableLiveData<>();
    /**
     * Configuration provider for the current staff view
     */
    private final ConfigProviderLecturerInfo configProvider = new ConfigProviderLecturerInfo();
    /**
     * The title resources of the active tabs.
     */
    private final List<Integer> activeTabIds;

    public LecturerOverviewViewModel () {
        super();
        // Set before addSource, so the tab-0 load runs as soon as the mediator becomes active.
        selectedTab.setValue(0);
        // Starts with a filter that matches every staff member, so all are shown before any
        // search.
        searchFilter.setValue((Predicate<StaffMember>) staffMember -> true);
        activeTabIds = loadActiveTabIds();
        if (selectedTab.getValue() != null) {
            // Each selected tab value, including the initial 0, starts a non-forced load for that
            // tab.
            staffMembers.addSource(selectedTab, tab -> loadLecturers(selectedTab.getValue(), false));
        }
        else {
            isBusy.setValue(false);
            messageEvents.setValue(R.string.staff_member_error_placeholder_message);
        }
        //observed forever, the observer is removed in onCleared()
        staffMembers.observeForever(staffMembersObserver);
    }
    /**
     * Get the correct staff members depending on the selected tab
     */
    private MutableLiveData<Resource<List<StaffMember>>> loadStaffMembers(int tabId, boolean forced) {
        // The ABSENT tab uses the plain list; every other tab fetches members with details.
        if(configProvider.getSelectedLecturerTab(tabId) == LecturerInfoTab.ABSENT) {
            return staffMemberRepository.getStaffMembers(forced);
        }
        return staffMemberRepository.getStaffMembersWithDetails(forced);
    }
    private Character getLastNameInitial(StaffMember staffMember) {
        // Example: the last name "de Vries" gives 'D'; a null member or a null or empty last name
        // groups under '-'.
        if(staffMember != null && staffMember.getLastName() != null) {
            return !staffMember.getLastName().isEmpty() ? staffMember.getLastName().toUpperCase().charAt(0) : '-';
        }
        return '-';
    }
    private void loadLecturers(int tabId, boolean forced) {
        MutableLiveData<Resource<List<StaffMember>>> source = loadStaffMembers(tabId, forced);
        staffMembers.addSource(source, resource -> {
            if(resource != null) {
                // The repository LiveData stays a source until it reports IDLE and is then
                // detached; isBusy follows LOADING and is cleared again once data arrives.
                isBusy.setValue(resource.status == ResourceStatus.LOADING);
                if(resource.hasData()) {
                    staffMembers.setValue(resource.getData());
                    isBusy.setValue(false);
                }
                if(resource.status == ResourceStatus.IDLE) {
                    staffMembers.removeSource(source);
                }
            }
        });
    }

    private List<Integer> loadActiveTabIds() {
        List<Integer> tabs = new ArrayList<>();
        // Stores each tab's title resource id in the provider's order; the tabs view holder uses
        // these for both the labels and the tab count.
        for(LecturerInfoTab t : configProvider.getActiveTabs()) {
            tabs.add(t.getTitle());
        }
        return tabs;
    }
    /**
     * Opens the detail screen of the given staff member
     */
    @Override
    public void onStaffMemberClicked(StaffMember staffMember) {
        snackbarEvents.clear();
        navigateToScreen(R.id.action_Staffmembers_to_LecturerDetail, false, "lecturer", staffMember);
    }
    /**
     * Stores the raw text and a case-insensitive substring filter on the full name; for example,
     * "jan" matches "Jansen".
     */
    public void setSearchQuery(CharSequence s) {
        //save search text in the viewmodel
        searchText.setValue(s+"");
        //create a filter that matches the search text from the input
        searchFilter.setValue((Predicate<StaffMember>) staffMember -> staffMember.getFullName().toLowerCase().contains(s.toString().toLowerCase()));
    }
    @Override
    public boolean shouldShowFaculty() {
        return LecturerInfoHost.super.shouldShowFaculty();
    }
    @Override
    public boolean shouldShowImages() {
        return LecturerInfoHost.super.shouldShowImages();
    }
    @Override
    public boolean isDetailsVisible() {
        return LecturerInfoHost.super.isDetailsVisible();
    }
    @Override
    public boolean isSelectable() {
        return true;
    }
    @Override
    public String getFacultyText(StaffMember staffMember) {
        return LecturerInfoHost.super.getFacultyText(staffMember);
    }
    @Override
    public Drawable getLetterBadge(StaffMember staffMember) {
        return LecturerInfoHost.super.getLetterBadge(staffMember);
    }
    @Override
    public ConfigProviderLecturerInfo getLecturerInfoConfig() {
        return configProvider;
    }
    @Override
    public boolean isExpanded() {
        return configProvider.shouldShowLecturerAbbreviation();
    }
    /**
     * @return the configured lecturer title
     */
    public String getLecturerTitle() {
        return configProvider.getLecturerTitle();
    }
    /**
     * Get the tab bar's visibilty status.
     * The tab bar is shown when tabs are enabled, when there are staff members
     * or when the searchbox is used
     */
    public LiveData<Boolean> getTabBarVisibility() {
        return Transformations.map(getGroupedStaffMembers(), l -> {
                // searchText is read at the moment the grouped data changes rather than being
                // observed here.
                if(configProvider.areTabsEnabled() || l != null && !l.isEmpty() ||  searchText.getValue() != null && !searchText.getValue().isEmpty())
                {
                    return true;
                }
                return false;
            }
        );
    }
    public LiveData<Boolean> isContentEmpty() {
        // Also true when a search filters every member out, because grouping then yields an empty
        // map.
        return Transformations.map(getGroupedStaffMembers(), list -> list == null || list.isEmpty());
    }
    public LiveData<Boolean> hasStaffMembers() {
        // Based on the unfiltered list, so a search without matches still counts as having staff
        // members.
        return Transformations.map(staffMembers, element -> element != null && !element.isEmpty());
    }
    /**
     * True when staff members were fetched but none of them matches the search filter.
     */
    public LiveData<Boolean> isNoResults() {
        return LiveDataCombiner.combine(staffMembers, searchFilter, (list, mFilter) -> {
            // An empty list with a selected tab is the tab's empty state, not a search miss.
            if((list  == null || list .isEmpty()) && selectedTab.getValue() != null) {
                return false;
            }
            return list != null && StreamSupport.stream(list)
                    .filter(mFilter)
                    .count() == 0;
        });
    }

    public LiveData<Boolean> hasSearchText() {
        return Transformations.map(searchText, s -> s != null && !s.isEmpty());
    }

    //placeholder text for the current connection, data and search state
    public LiveData<Integer> getPlaceholderMessage() {
        return LiveDataCombiner.combine(staffMembers, searchFilter, (list, mFilter) -> {
            // Checks run in priority order: offline, then empty list, then no search match; the
            // last fallback is the generic error text.
            if(isNotConnected()) {
                return R.string.staffmembers_placeholder_no_internet;
            }
            if(list == null || list.isEmpty()) {
                if(selectedTab.getValue() != null) {
                    // Each tab supplies its own empty placeholder.
                    return configProvider.getSelectedLecturerTab(selectedTab.getValue()).getPlaceholder();
                }
                return R.string.staff_member_error_placeholder_message;
            }
            if((StreamSupport.stream(list)
                    .filter(mFilter).count() == 0)) {
                return R.string.staffmembers_search_no_results_found_placeholder;
            }
            return R.string.staff_member_error_placeholder_message;
        });
    }
    public LiveData<Map<Character,List<StaffMember>>> getGroupedStaffMembers() {
        return LiveDataCombiner.combine(staffMembers, searchFilter, (list, f) -> {
            // A null or empty list maps to null, while a filter with no matches gives an empty
            // map; consumers check for both.
            if(list == null || list.isEmpty()) {
                return null;
            }
            // Groups by getLastNameInitial; the map's order is left to the collector, and the
            // adapter sorts the keys.
            return (Map<Character,List<StaffMember>>) StreamSupport.stream(list)
                    .filter(f)
                    .collect(Collectors.groupingBy(this::getLastNameInitial));
        });
    }
    public LiveData<BaseViewModel.ErrorType> getEmptyViewState() {
        // NO_INTERNET: no connection and nothing to show
        // DONT_SHOW: there are staff members to show
        // NO_DATA: no data fetched, show an error
        return LiveDataCombiner.combine(getGroupedStaffMembers(), isConnected, (f, b) -> {
            // Offline wins only when there is nothing to show; grouped data already loaded keeps
            // being displayed.
            if(isNotConnected() && (f == null || f.isEmpty())) {
                return BaseViewModel.ErrorType.NO_INTERNET;
            }
            if(f != null && !f.isEmpty()) {
                return BaseViewModel.ErrorType.DONT_SHOW;
            }
            return ErrorType.NO_DATA;
        });
    }

    @Override
    public void onCleared() {
        super.onCleared();
        //remove the observer that was added in the constructor
        staffMembers.removeObserver(staffMembersObserver);
    }

    /**
     * The same list instance each time, filled once in the constructor.
     */
    public List<Integer> getActiveTabIds() {
        return activeTabIds;
    }
    /**
     * Declared below the constructor but, like every field initializer, assigned before the
     * constructor body runs, so observeForever gets a non-null observer. Sets lastBlocked when the
     * unfiltered list has entries.
     */
    private final Observer<List<StaffMember>> staffMembersObserver = (list) -> lastBlocked.setValue(list!= null && !list.isEmpty());

    @Override
    public void onPositionChanged(int position) {
        // The new value reaches the mediator's selectedTab source, which loads that tab's members.
        snackbarEvents.clear();
        selectedTab.setValue(position);
    }
    @Override
    public void onRefresh() {
        // A refresh forces the repository to fetch again, unlike the tab switch and reconnect
        // paths.
        isLoading.setValue(true);
        if(selectedTab.getValue() != null) {
            loadLecturers(selectedTab.getValue(), true);
        }
        else {
            isBusy.setValue(false);
            messageEvents.setValue(R.string.staff_member_error_placeholder_message);
        }
    }
    @Override
    public void onConnectionRestored() {
        if(selectedTab.getValue() != null) {
            // After reconnecting, the current tab is reloaded without forcing.
            loadLecturers(selectedTab.getValue(), false);
        }
        else {
            isBusy.setValue(false);
            messageEvents.setValue(R.string.staff_member_error_placeholder_message);
        }
    }
    public boolean areTabsEnabled() {
        return configProvider.areTabsEnabled();
    }
}
