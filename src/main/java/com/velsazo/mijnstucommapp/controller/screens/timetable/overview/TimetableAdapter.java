/*
 * Feeds a paging RecyclerView with one page per key of a date-keyed event map, or with a single
 * status page while loading or initializing. Three flags set by showLoading, setEvents,
 * showNoInternet and the constructor decide the integer view type, which onCreateViewHolder and
 * onBindViewHolder turn into a holder and its content. Once the adapter is attached, a
 * PagerSnapHelper snaps the pages and an inner scroll listener reports each settled page to the
 * view model. scrollToDate maps a date back to a page through the view model's key builder.
 */
package com.velsazo.mijnstucommapp.controller.screens.timetable.overview;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.PagerSnapHelper;

import com.velsazo.mijnstucommapp.basescreen.HeightAdjustedViewHolder;
import com.velsazo.mijnstucommapp.presentation.timetable.TimetableCardViewHolder;
import com.velsazo.mijnstucommapp.presentation.timetable.TimetableEmptyCardViewHolder;
import com.velsazo.mijnstucommapp.presentation.timetable.TimetableGroupedCardViewHolder;
import com.velsazo.mijnstucommapp.presentation.timetable.TimetableMapMode;
import com.velsazo.mijnstucommapp.presentation.timetable.TimetableNoEventViewHolder;
import com.velsazo.mijnstucommapp.presentation.timetable.TimetableNoInternetViewHolder;
import com.velsazo.mijnstucommapp.presentation.timetable.TimetableNoSubscriptionViewHolder;
import com.velsazo.mijnstucommapp.presentation.timetable.TimetableViewModelProvider;
import com.velsazo.mijnstucommapp.models.timetable.TimetableEvent;
import com.velsazo.mijnstucommapp.views.RecyclerViewWithTransparentHeader;
import com.velsazo.mijntio.R;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.joda.time.DateTime;

/**
 * Adapter for the timetable overview pages.
 */
public class TimetableAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> implements TimetableViewModelProvider {

    private final String TAG = TimetableAdapter.class.getSimpleName();
    private final TimetableViewModel viewModel;

    /** Contains the current snap position. */
    private int selectedPosition = -12;
    /**
     * At most one of the three flags is true at any time, and setEvents clears all of them.
     */
    private boolean isLoading;
    private boolean isInitializing = false;
    private boolean isNoData = false;
    /**
     * This stays null until onAttachedToRecyclerView, so scrollToDate, setHeaderVisible and
     * refreshSelectedHolder must only be called after the adapter is attached.
     */
    private RecyclerView recyclerView;
    private int headerHeight;
    /**
     * Page i shows the i-th key in the map's iteration order. setEvents replaces this map with the
     * one it receives, so that map's order decides the pages.
     */
    private Map<String, List<TimetableEvent>> eventsByDate = new LinkedHashMap<>();
    private TimetableMapMode mapKeyType = TimetableMapMode.MAP_BY_DAY;
    private PagerSnapHelper snapHelper;
    private RecyclerView.LayoutManager layoutManager;


    public TimetableAdapter(TimetableViewModel viewModel){
        this.viewModel = viewModel;
        // Starts in the initializing state, so the first layout shows one page of view type 4.
        markInitialized();
    }

    /**
     * Finds the page whose key matches the date's key for the current map mode. It returns 0, the
     * first page, when nothing matches.
     */
    private int positionForDate(DateTime date) {
        String requestKey = viewModel.getDateKey(date, mapKeyType);

        if(mapKeyType == TimetableMapMode.MAP_BY_WEEK){
            // In week mode only the last two characters of the keys are compared.
            requestKey = requestKey.substring(requestKey.length() -2);
        }

        List<String> eventKeys = new ArrayList<>(eventsByDate.keySet());

        // In week mode, a request key ending in "12" matches the first map key that also ends in
        // "12", whatever precedes it.
        if(mapKeyType == TimetableMapMode.MAP_BY_WEEK){
            for (int index = 0; index < eventKeys.size(); index++) {
                String dateKey = eventKeys.get(index);
                if (dateKey.substring(dateKey.length() -2).equals(requestKey)) {
                    return index;
                }
            }

        } else {
            for (int i = 0; i < eventKeys.size(); i++) {
                String key = eventKeys.get(i);
                if (key.equals(requestKey)) {
                    return i;
                }
            }
        }

        return 0;
    }

    /**
     * Copies the key set to an array on every call. Any failure, such as an index past the end, is
     * logged and returns the fixed string "HASH_MAP_KEY_NOT_FOUND".
     */
    private String dateKeyAt(int position){
        try {
            return (String)eventsByDate.keySet().toArray()[position];

        } catch (Exception e){
            String errorMessage = TAG + "getHashMapDateKeyForPosition: Unable to get hash map key for position: " + position + ". Inspection required!";
            viewModel.tracker.logError(errorMessage, new Exception(errorMessage));
            return "HASH_MAP_KEY_NOT_FOUND";
        }
    }

    /**
     * An empty map gives false. A position at or past the map size throws from get, so only
     * positions below the map size may be passed.
     */
    private boolean hasEventsAt(int position){
        if(eventsByDate.isEmpty()){
            return false;
        }

        ArrayList<List<TimetableEvent>> events = new ArrayList<>(eventsByDate.values());
        return !events.get(position).isEmpty();
    }

    /**
     * Resets a card as it attaches: collapse() when the calendar is expanded, otherwise
     * setExpanded(false). Holders of any other class only log an error.
     */
    private void presetCalendarVisibility(RecyclerView.ViewHolder holder){
        if(holder instanceof TimetableCardViewHolder){
            if(viewModel.isCalendarExpanded()){
                ((TimetableCardViewHolder) holder).collapse();
            } else {
                ((TimetableCardViewHolder) holder).setExpanded(false);
            }

        } else {
            String errorMessage = TAG + "_presetCalendarVisibilityForViewHolder: ot instance of issue!! Should never happen. RecyclerView.ViewHolder holder: " + holder.getClass();
            viewModel.tracker.logError(errorMessage, new IllegalStateException(errorMessage));
        }
    }

    private void markInitialized(){
        isInitializing = true;
        notifyDataSetChanged();
    }

    /**
     * A null or false value gives an offset of 0. The cast requires the RecyclerView to be a
     * RecyclerViewWithTransparentHeader.
     */
    private void updateHeaderOffset(Boolean show){
        int headerOffset = Boolean.TRUE.equals(show) ? headerHeight : 0;
        ((RecyclerViewWithTransparentHeader)recyclerView).setHeaderOffset(headerOffset);
    }

    // Overridden
    @Override
    public TimetableViewModel getViewModel() {
        return viewModel;
    }

    @Override
    public int getItemCount() {
        // An empty map with no flag set still gives one page, which getItemViewType types as 3
        // because hasEventsAt returns false.
        if(isLoading || isInitializing){
            return 1;

        } else if(eventsByDate.isEmpty()){
            return 1;
        }

        // isNoData is not checked here, so after showNoInternet with a non-empty map every page
        // gets view type 5.
        return eventsByDate.size();
    }

    @Override
    public int getItemViewType(int position){
        // The flags take priority over the map contents. Type 1 is a page with events and type 3 a
        // page without.
        if(isLoading){
            return 2;

        } else if(isInitializing){
            return 4;

        } else if(isNoData){
            return 5;
        }

        return hasEventsAt(position) ? 1 : 3;
    }

    public void setHeaderVisible(Boolean show){
        updateHeaderOffset(show);
    }

    public void setHeaderHeight(int headerHeight){
        // This is a static field shared by every TimetableCardViewHolder, so all card holders see
        // the last value set here.
        TimetableCardViewHolder.expandedHeight = headerHeight;
        this.headerHeight = headerHeight;
    }

    /**
     *
     * @param events map of events keyed by date
     */
    public void setEvents(Map<String, List<TimetableEvent>> events) {
        // The map is kept by reference and must not be null, since getItemCount calls isEmpty on
        // it.
        isNoData = false;
        isLoading = false;
        isInitializing = false;
        mapKeyType = viewModel.getMapKeyType();
        eventsByDate = events;
        notifyDataSetChanged();
    }

    public void scrollToDate(DateTime date){
        if(eventsByDate == null || eventsByDate.isEmpty()) {
            return;
        }

        // The position is stored before scrolling so that refreshSelectedHolder targets the same
        // page.
        selectedPosition = positionForDate(date);
        if(recyclerView.getLayoutManager() != null){
            recyclerView.getLayoutManager().scrollToPosition(selectedPosition);
        }
    }

    public void showNoInternet(){
        isLoading = false;
        isNoData = true;
        isInitializing = false;
        this.notifyDataSetChanged();
    }

    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);

        this.recyclerView = recyclerView;

        // PagerSnapHelper.attachToRecyclerView throws if a fling listener is already set, for
        // example one left by an earlier snap helper, so it is cleared first.
        recyclerView.setOnFlingListener(null);
        // Removes every scroll listener, including any from an earlier attach, so only the
        // listener added below reports pages.
        recyclerView.clearOnScrollListeners();

        // Snaps the pages to a single position
        snapHelper = new PagerSnapHelper();
        snapHelper.attachToRecyclerView(recyclerView);
        // The layout manager is captured once for findSnapView, so it must be set on the
        // RecyclerView before the adapter attaches.
        layoutManager = recyclerView.getLayoutManager();

        recyclerView.addOnScrollListener(new TimetableScrollListener(viewModel));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The type is recomputed from the current state, and the casts below rely on it matching
        // the type the holder was created for.
        int viewType = getItemViewType(position);
        String dateKey;

        switch (viewType) {
            case 1: // Events exist for the associated item.
                if (!eventsByDate.isEmpty()) {
                    ((TimetableGroupedCardViewHolder) holder).showEvents(eventsByDate.get(dateKeyAt(position)), mapKeyType);
                }

                break;

            case 2: // No subscription
                break;

            case 3: // No event exist for the associated item.
                // This guard covers the single type-3 page that an empty map produces, which has
                // no key to show.
                if (!eventsByDate.isEmpty()) {
                    ((TimetableNoEventViewHolder) holder).showPlaceholder(dateKeyAt(position), mapKeyType);
                }
                break;

            case 4: // Empty
            case 5: // No connection
                break;

            default:
                String errorMessage = TAG + "_onBindViewHolder: Unable to determine view type. Should never happen!! Inspection required!!";
                viewModel.tracker.logError(errorMessage, new IllegalStateException(errorMessage));
                break;
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        RecyclerView.ViewHolder viewHolder;
        View view;

        switch (viewType) {
            case 1: // Events exist for the associated item.
                view = inflater.inflate(R.layout.timetable_event_card_layout, parent, false);
                viewHolder = new TimetableGroupedCardViewHolder(view, this);
                break;

            case 2: // No subscription
                // View type 2, which showLoading sets, uses the no-subscription card layout.
                view = inflater.inflate(R.layout.timetable_card_no_subscription, parent, false);
                viewHolder = new TimetableNoSubscriptionViewHolder(view, this);
                break;

            case 3: // No event exist for the associated item.

                view = inflater.inflate(R.layout.timetable_card_no_event, parent, false);
                viewHolder = new TimetableNoEventViewHolder(view, this);
                break;

            case 4: // Empty
                view = inflater.inflate(R.layout.timetable_card_empty, parent, false);
                viewHolder = new TimetableEmptyCardViewHolder(view, this);
                break;

            case 5: // No connection
                view = inflater.inflate(R.layout.timetable_card_no_internet, parent, false);
                viewHolder = new TimetableNoInternetViewHolder(view, this);
                break;

            // An unknown type still gets a plain detail holder, so this method never returns null.
            default:
                String errorMessage = TAG + "_onCreateViewHolder: Unable to determine view type. Should never happen!! Inspection required!! viewType: " + viewType;
                viewModel.tracker.logError(errorMessage, new IllegalStateException(errorMessage));

                view = inflater.inflate(R.layout.item_generic_detail, parent, false);
                viewHolder = new HeightAdjustedViewHolder(view);
                break;
        }

        return viewHolder;
    }

    @Override
    public void onViewAttachedToWindow(RecyclerView.ViewHolder holder) {
        // Runs on every attach, including recycled pages, so a reused card always matches the
        // calendar's current expansion state.
        super.onViewAttachedToWindow(holder);

        // Ensures the calendar visibility always matches
        presetCalendarVisibility(holder);
    }

    public void showLoading(){
        isLoading = true;
        isNoData = false;
        isInitializing = false;
        notifyDataSetChanged();
    }

    public void refreshSelectedHolder(){
        // Before any snap or scrollToDate, selectedPosition is -12 and no holder is found. A page
        // that is not laid out also yields null, which the instanceof check skips.
        RecyclerView.ViewHolder holder = recyclerView.findViewHolderForAdapterPosition(selectedPosition);
        if(holder instanceof TimetableCardViewHolder){
            ((TimetableCardViewHolder)holder).resetExpansion();
        }
    }

    private class TimetableScrollListener extends RecyclerView.OnScrollListener {

        private final TimetableViewModel viewModel;

        TimetableScrollListener(TimetableViewModel vm){
            viewModel = vm;
        }

        /**
         * Uses the outer adapter's count. In a one-page status state, page 0 is both first and
         * last, so onPageSelected loads no range because both edges are set.
         */
        private boolean isLastPosition(int pos){
            return getItemCount() - 1 == pos;
        }

        @Override
        public void onScrollStateChanged(RecyclerView recyclerView, int newState){
            // Get child of this Recycleview that is central
            View centerView = snapHelper.findSnapView(layoutManager);

            // If not scrolling and we have a center item retrieve position
            if (newState == RecyclerView.SCROLL_STATE_IDLE && centerView != null) {

                // Snapping detection
                int pos = recyclerView.getChildAdapterPosition(centerView);
                // NO_POSITION is returned for a view with no known adapter position, such as one
                // being removed, and is ignored.
                if(pos != RecyclerView.NO_POSITION){
                    selectedPosition = pos;

                    viewModel.onPageSelected(pos, isLastPosition(pos));
                }
            }

            super.onScrollStateChanged(recyclerView, newState);
        }
    }


}
