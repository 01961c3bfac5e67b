/*
 * Feeds a RecyclerView with a header at adapter position 0 and an event card at every later
 * position. onCreateViewHolder picks a layout from the type that getItemViewType reports.
 * onBindViewHolder binds only event rows, and bindItem styles each card by whether it is first,
 * last or both. Events come in through addEvents, which skips any the shared items list already
 * holds. A scroll listener added in onAttachedToRecyclerView asks the view model for the next page
 * each time the scroll state changes while the list is at its end.
 */
package com.velsazo.mijnstucommapp.controller.screens.events.overview;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import com.velsazo.mijnstucommapp.basescreen.CardAdapter;
import com.velsazo.mijnstucommapp.basescreen.HeightAdjustedViewHolder;
import com.velsazo.mijnstucommapp.controller.screens.events.EventsViewModel;
import com.velsazo.mijnstucommapp.databinding.EventsOverviewItemBinding;
import com.velsazo.mijnstucommapp.models.event.Event;
import com.velsazo.mijnstucommapp.util.GeneralUtils;
import com.velsazo.mijntio.R;

/**
 * Shows a header followed by event cards and asks the view model for the next page
 * once the list has been scrolled to its end.
 */
public class EventsOverviewAdapter extends CardAdapter<EventsViewModel, Event> {

    public EventsOverviewAdapter(EventsViewModel model) {
        this.model = model;
    }

    /**
     * Returns without binding for non-event holders or while items is empty. A card that is both
     * first and last, as with a single event, reacts to layout changes. A first-only card gets the
     * middle style with a 15 dp value, and a last card is adjusted after global and root layout.
     * These special cards are kept out of recycling so their styling does not pass to another
     * position. Ordinary cards are made recyclable again and have their margins reset, which
     * clears styling left over from an earlier special role.
     */
    private void bindItem(@NonNull RecyclerView.ViewHolder holder, int position) {
        if (!(holder instanceof EventViewHolder) || items.isEmpty()) {
            return;
        }

        EventViewHolder viewHolder = (EventViewHolder) holder;
        viewHolder.bind(getItem(position));
        CardView card = ((EventsOverviewItemBinding) viewHolder.getBinding()).card;

        if (CardAdapter.isFirstPosition(holder) && this.isFooter(holder)) {
            setupCardOnLayoutChange(viewHolder, card);
            viewHolder.setIsRecyclable(false);
        }
        else if (CardAdapter.isFirstPosition(holder)) {
            viewHolder.applyMiddleCardStyle(card, GeneralUtils.dpToPx(15));
            viewHolder.setIsRecyclable(false);
        }
        else if (this.isFooter(holder)) {
            setupCardAfterGlobalLayout(viewHolder, card);
            setupCardAfterRootLayout(viewHolder, card);
            viewHolder.setIsRecyclable(false);
        }
        else {
            viewHolder.setIsRecyclable(true);
            viewHolder.resetCardMargins(card);
        }
    }

    @Override
    public void onAttachedToRecyclerView(@NonNull RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener(){
            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // This runs on every state change, so loadNextPage can be called again while the
                // end stays reached. With a null model nothing is requested.
                if (!CardAdapter.isAtEnd(recyclerView)) return;
                if (model != null) model.loadNextPage();
            }
        });
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        int viewType = getItemViewType(position);
        // Type 2 is an event row; the header at position 0 gets no binding.
        if (viewType == 2) {
            bindItem(holder, position);
        }
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        LayoutInflater layoutInflater = LayoutInflater.from(parent.getContext());
        View view;
        // Type 1 is the header and 2 an event card; any other value falls back to the generic
        // detail layout.
        switch (viewType) {
            case 1: // Header
                view = layoutInflater.inflate(
                        R.layout.recycler_item_transparent_header,parent, false);
                return new HeightAdjustedViewHolder(view);
            case 2: // EventItem
                EventsOverviewItemBinding binding =
                        EventsOverviewItemBinding.inflate(layoutInflater, parent, false);
                // The model is handed to the item layout so that its bindings can reach it.
                binding.setViewModel(this.model);
                return new EventViewHolder(binding);
            default: // any other type
                view = layoutInflater.inflate(
                        R.layout.item_generic_detail, parent, false);
                return new HeightAdjustedViewHolder(view);
        }
    }

    /**
     * contains depends on Event equality, so an event that arrives again in a later page is added
     * only once. Each insert is announced on its own.
     */
    public void addEvents(@NonNull Iterable<Event> events) {
        for (Event event : events) {
            if (!items.contains(event)) {
                items.add(event);
                // An added event is always appended, so this is its new last position; with three
                // items it is index 3. The event before it, no longer the last, is bound again.
                notifyItemInserted(items.size());
                notifyItemRangeChanged(items.indexOf(event), 1);
            }
        }
    }

    @Override
    public int getItemViewType(int position) {
        // Only position 0 is the header; every other position, including any past the data,
        // reports the event type.
        if (position == 0) {
            return 1;
        } else {
            return 2;
        }
    }
}
