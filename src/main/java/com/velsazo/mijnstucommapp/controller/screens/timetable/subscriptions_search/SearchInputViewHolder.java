/*
 * Wraps the inflated search input layout as a RecyclerView row and gives its binding the lifecycle
 * owner, so LiveData used in the layout's binding expressions can update the row.
 */
package com.velsazo.mijnstucommapp.controller.screens.timetable.subscriptions_search;

import androidx.lifecycle.LifecycleOwner;
import androidx.recyclerview.widget.RecyclerView;

import com.velsazo.mijnstucommapp.databinding.TimetableSearchBinding;

class SearchInputViewHolder extends RecyclerView.ViewHolder {

    public SearchInputViewHolder(TimetableSearchBinding rootView, LifecycleOwner lifecycleOwner) {
        super(rootView.getRoot());
        rootView.setLifecycleOwner(lifecycleOwner);
    }
}
