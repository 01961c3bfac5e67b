/*
 * Holds one timetable event row and binds a single event, which may be null, to its data-binding
 * layout.
 */
package com.velsazo.mijnstucommapp.presentation.timetable;

import androidx.recyclerview.widget.RecyclerView;

import com.velsazo.mijnstucommapp.databinding.TimetableEventItemBinding;
import com.velsazo.mijnstucommapp.models.timetable.TimetableEvent;

class TimetableEventViewHolder extends RecyclerView.ViewHolder {

    private final TimetableEventItemBinding binding;

    public TimetableEventViewHolder(TimetableEventItemBinding binding) {
        super(binding.getRoot());
        this.binding = binding;
    }

    public void bind(TimetableEvent event) {
        // The adapter passes null for positions past its list.
        binding.setEvent(event);
    }
}
