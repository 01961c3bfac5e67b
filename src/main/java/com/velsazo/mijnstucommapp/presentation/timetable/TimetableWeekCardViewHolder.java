package com.velsazo.mijnstucommapp.presentation.timetable;

import androidx.recyclerview.widget.RecyclerView;

import com.velsazo.mijnstucommapp.controller.screens.timetable.overview.TimetableViewModel;
import com.velsazo.mijnstucommapp.databinding.TimetableEventItemBinding2;
import com.velsazo.mijnstucommapp.models.timetable.TimetableEvent;
import com.velsazo.mijnstucommapp.basescreen.GenericAdapter;
import com.velsazo.mijntio.R;

import java.util.List;

public class TimetableWeekCardViewHolder extends RecyclerView.ViewHolder {
    private final TimetableEventItemBinding2 binding;

    public TimetableWeekCardViewHolder(TimetableViewModel viewModel, TimetableEventItemBinding2 binding) {
        super(binding.getRoot());
        this.binding = binding;

        GenericAdapter<TimetableEvent> adapter = new GenericAdapter<>(R.layout.timetable_card_event_item_layout);
        // 58 is the binding variable id of the view model
        adapter.setExtraVariable(58, viewModel);
        binding.list.setAdapter(adapter);
        binding.list.setNestedScrollingEnabled(false);
    }

    private boolean isPlaceholderEvent(List<TimetableEvent> events) {
        // Callers check that the list is not empty first; an empty list would throw here.
        TimetableEvent firstItem = events.get(0);
        return firstItem.getDescription() != null && firstItem.getDescription().equals("DESCRIPTION_TIMETABLE_ITEM");
    }

    private boolean hasEvents(List<TimetableEvent> events) {
        return events != null && !events.isEmpty();
    }

    /**
     * A group holding only a placeholder just sets the expanded flag, and the adapter keeps its
     * previous items. Otherwise a leading placeholder is removed and the rest is shown.
     */
    public void bind(List<TimetableEvent> events) {

        /* A list with a single placeholder item only sets the flag on the binding. */
        if (events != null && events.size() == 1 && isPlaceholderEvent(events)) {
            binding.setExpanded(true);
        }

        /* Otherwise the items are passed to the adapter, if there is one. */
        else if (binding.list.getAdapter() != null) {
            binding.setExpanded(false);

            /*
             * Always remove first item of List Array when dealing with a placeholder
             */
            if (hasEvents(events) && isPlaceholderEvent(events)) {
                // This removes the item from the caller's list too, so a later bind of the same
                // group no longer sees the placeholder.
                events.remove(0);
            }

            ((GenericAdapter<TimetableEvent>) binding.list.getAdapter()).setItems(events);
        }

        // A lone placeholder kept above is also bound here as the first item.
        if (hasEvents(events)) {

            /*
             * Bind the first item of the list (binding variable id 23).
             */
            binding.setVariable(23, events.get(0));
        }

        binding.executePendingBindings();
    }
}
