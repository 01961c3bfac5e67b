/*
 * Feeds a RecyclerView of timetable items from one of two sources: a flat event list set by
 * setEvents, or a list of event groups set by setGroupedEvents, whichever was set last. The row
 * layout comes from the view model's displayType, not from that source. WEEK gives type 1, a week
 * card bound to one group through TimetableWeekCardViewHolder. Any other value, or no value, gives
 * type 2, a single event row. Both row kinds get the same view model as a binding variable.
 */
package com.velsazo.mijnstucommapp.presentation.timetable;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.databinding.DataBindingUtil;
import androidx.recyclerview.widget.RecyclerView;

import com.velsazo.mijnstucommapp.controller.screens.timetable.overview.TimetableViewModel;
import com.velsazo.mijnstucommapp.databinding.TimetableEventItemBinding;
import com.velsazo.mijnstucommapp.databinding.TimetableEventItemBinding2;
import com.velsazo.mijnstucommapp.models.timetable.TimetableEvent;
import com.velsazo.mijnstucommapp.basescreen.HeightAdjustedViewHolder;
import com.velsazo.mijntio.R;

import java.util.List;

public class TimetableCardAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> implements TimetableViewModelProvider {

    /**
     * Prefixes the error message logged when binding a week card fails.
     */
    private final String logTag = TimetableCardAdapter.class.getSimpleName();

    private List<TimetableEvent> events;
    /**
     * Variable for storing grouped items
     */
    private List<List<TimetableEvent>> groupedEvents;
    /**
     * True after setGroupedEvents and false after setEvents; getItemCount counts only the list
     * this flag picks.
     */
    private boolean showGrouped;

    private final TimetableViewModel viewModel;

    public TimetableCardAdapter(TimetableViewModel viewModel) {
        this.viewModel = viewModel;
    }

    @Override
    public TimetableViewModel getViewModel() {
        return viewModel;
    }

    /**
     * Replaces the flat list and redraws every row; the grouped list is kept but no longer
     * counted.
     */
    public void setEvents(List<TimetableEvent> events) {
        this.events = events;
        showGrouped = false;
        notifyDataSetChanged();
    }

    public void setGroupedEvents(List<List<TimetableEvent>> events) {
        this.groupedEvents = events;
        showGrouped = true;
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        // Null and empty both give 0, so a list that was never set shows no rows.
        if (showGrouped) {
            return groupedEvents == null || groupedEvents.isEmpty() ? 0 : groupedEvents.size();
        } else {
            return events == null || events.isEmpty() ? 0 : events.size();
        }
    }

    @Override
    public int getItemViewType(int position) {
        // The type ignores position, so all rows share one holder kind; for example, a WEEK
        // display yields 1 for every position.
        if (viewModel.displayType.getValue() != null) {
            switch (viewModel.displayType.getValue()) {
                case WEEK:
                    return 1;
                default:
                    return 2;
            }
        }
        return 2;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        switch (getItemViewType(position)) {
            case 1:
                // Don't bind if there is no group for this position
                if (groupedEvents == null || groupedEvents.isEmpty() || position >= groupedEvents.size())
                    break;

                // A failure while fetching or binding the group, such as a holder of another
                // class, is logged with the position through the view model's tracker instead of
                // being thrown.
                try {
                    List<TimetableEvent> weekEvents = groupedEvents.get(position);
                    ((TimetableWeekCardViewHolder) holder).bind(weekEvents);
                } catch (Exception e){
                    String errorMessage = logTag + "_onBindViewHolder, position: " + position + " message: " + e.getMessage();
                    viewModel.tracker.logError(errorMessage, new Throwable(e));

                }
                break;
            case 2:
                // Positions past the list, or a null list, bind a null event rather than throwing.
                TimetableEvent dayEvent = null;
                if (events != null && events.size() > position) {
                    dayEvent = events.get(position);
                }
                ((TimetableEventViewHolder) holder).bind(dayEvent);
                break;
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        switch (viewType) {
            case 1:
                TimetableEventItemBinding2 binding = (TimetableEventItemBinding2) DataBindingUtil.inflate(LayoutInflater.from(parent.getContext()), R.layout.timetable_card_week_item, parent, false);
                // 58 is the binding variable id of the view model
                binding.setVariable(58, viewModel);
                return new TimetableWeekCardViewHolder(viewModel, binding);
            case 2:
                TimetableEventItemBinding eventBinding = (TimetableEventItemBinding) DataBindingUtil.inflate(LayoutInflater.from(parent.getContext()), R.layout.timetable_card_event_item_layout, parent, false);
                eventBinding.setVariable(58, viewModel);
                return new TimetableEventViewHolder(eventBinding);
            default:
                // Any other type gets a plain generic detail view wrapped in a
                // HeightAdjustedViewHolder.
                View v = LayoutInflater.from(parent.getContext())
                        .inflate(R.layout.item_generic_detail, parent, false);
                return new HeightAdjustedViewHolder(v);
        }
    }
}
