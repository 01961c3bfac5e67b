/*
 * Feeds the subscription search list: position 0 is a transparent header, position 1 the search
 * input bound to the view model, and positions from 2 on are results, read from results at
 * position minus 2. Result rows get a style by their place in the list, and the last row is grown
 * after layout so the list reaches the height passed in through setHeaderHeight. The fragment
 * updates that height on every layout of the RecyclerView. Rows with adjusted sizes are marked not
 * recyclable, so their heights and margins are not reused at other positions.
 */
package com.velsazo.mijnstucommapp.controller.screens.timetable.subscriptions_search;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;

import androidx.annotation.NonNull;
import androidx.lifecycle.LifecycleOwner;
import androidx.recyclerview.widget.RecyclerView;

import com.velsazo.mijnstucommapp.basescreen.HeightAdjustedViewHolder;
import com.velsazo.mijnstucommapp.databinding.TimetableSearchBinding;
import com.velsazo.mijnstucommapp.databinding.TimetableSubscriptionSearchResultItemBinding;
import com.velsazo.mijnstucommapp.models.timetable.SearchResult;
import com.velsazo.mijntio.R;

import java.util.ArrayList;
import java.util.List;

class TimetableSubscriptionSearchAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    
    /**
     * Null until the first setResults call; getItemCount and bindResult treat null like an empty
     * list.
     */
    private List<SearchResult> results;
    private final TimetableSubscriptionSearchViewModel viewModel;
    private final LifecycleOwner lifecycleOwner;
    private final String tag = TimetableSubscriptionSearchAdapter.class.getSimpleName();
    /**
     * Written by the fragment with the RecyclerView's measured height, and read by the layout
     * callbacks below to see how far a row's bottom sits above the list's bottom.
     */
    private int headerHeight;
    /**
     * Space left under the last row, written by measureRootOffset and read by
     * adjustMinHeightOnLayout; 0 until measured.
     */
    private int bottomOffset;

    public TimetableSubscriptionSearchAdapter(TimetableSubscriptionSearchViewModel viewModel, LifecycleOwner lifecycleOwner) {
        this.viewModel = viewModel;
        this.lifecycleOwner = lifecycleOwner;
    }

    /**
     * Runs once, after the next global layout, because the listener removes itself first. With a
     * positive bottomOffset the row's minimum height grows by it: a measured 200px with an offset
     * of 150px gives a 350px minimum. Otherwise the row takes the middle style.
     */
    private void adjustMinHeightOnLayout(SearchResultViewHolder holder) {
        holder.getRootView().getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                holder.getRootView().getViewTreeObserver().removeOnGlobalLayoutListener(this);
                if(bottomOffset > 0) {
                    var measuredHeight = holder.getRootView().getMeasuredHeight();
                    holder.getRootView().setMinimumHeight(measuredHeight + bottomOffset);
                } else {
                    holder.applyMiddleItemStyle();
                }
            }
        });
    }
    
    /**
     * One-shot layout callback for a lone result: if the row's bottom is above headerHeight, the
     * gap is added to its minimum height. For example, headerHeight 900px and a bottom at 600px
     * add 300px. The first-item style is applied in every case.
     */
    private void adjustBottomSpacing(SearchResultViewHolder holder) {
        holder.getRootView().addOnLayoutChangeListener(new View.OnLayoutChangeListener() {
            @Override
            public void onLayoutChange(View v, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
                holder.getRootView().removeOnLayoutChangeListener(this);
                final var currentHeight = holder.getRootView().getBottom();
                var heightDifference = headerHeight - currentHeight;
                if (heightDifference > 0) {
                    holder.getRootView().setMinimumHeight(holder.getRootView().getMeasuredHeight() + heightDifference);
                }
                holder.applyFirstItemStyle();
            }
        });
    }
    
    /**
     * Listens once on the window's root view rather than on the row. It stores headerHeight minus
     * the row's bottom in bottomOffset, and a negative value, meaning the row ends below the list
     * height, switches the row to the middle style.
     */
    private void measureRootOffset(SearchResultViewHolder holder) {
        holder.getRootView().getRootView().addOnLayoutChangeListener(new View.OnLayoutChangeListener() {
            @Override
            public void onLayoutChange(View v, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
                holder.getRootView().getRootView().removeOnLayoutChangeListener(this);
                final var currentHeight = holder.getRootView().getBottom();
                bottomOffset = headerHeight - currentHeight;
                if (bottomOffset < 0) {
                    holder.applyMiddleItemStyle();
                }
            }
        });
    }

    private static boolean isFirstResultPosition(RecyclerView.ViewHolder holder) {
        // Position 2 is the first result because positions 0 and 1 are the header and the search
        // input.
        return holder.getBindingAdapterPosition() == 2;
    }

    private boolean isLastResultPosition(RecyclerView.ViewHolder holder) {
        // The last result sits at results.size() + 1: three results occupy 2, 3 and 4, and 4 - 3
        // == 1.
        return holder.getBindingAdapterPosition() - results.size() == 1;
    }

    private void bindResult(RecyclerView.ViewHolder holder, int position) {
        // Logs through the view model's tracker and binds nothing when the holder is not a result
        // row or there are no results.
        if (!(holder instanceof SearchResultViewHolder) || results == null || results.isEmpty()) {
            viewModel.tracker.logError(tag + "onBindViewHolder: Unable to determine view type. Should never happen!! " +
                    "Inspection required + position: " + position + " holderType" + getItemViewType(position) ,
                    new IllegalStateException());
            return;
        }
        var searchResultViewHolder = (SearchResultViewHolder) holder;
        searchResultViewHolder.bindResult(this.results.get(position - 2));
        // A single result is both first and last: it is stretched to the list height and gets the
        // first-item style.
        if (isFirstResultPosition(holder) && isLastResultPosition(holder)) {
            adjustBottomSpacing(searchResultViewHolder);
            searchResultViewHolder.setIsRecyclable(false);
        }
        else if (holder.getBindingAdapterPosition() == 2) {
            searchResultViewHolder.applyLastItemStyle();
            searchResultViewHolder.setIsRecyclable(false);
        }
        else if (isLastResultPosition(holder)) {
            adjustMinHeightOnLayout(searchResultViewHolder);
            measureRootOffset(searchResultViewHolder);
            searchResultViewHolder.setIsRecyclable(false);
        }  else {
            searchResultViewHolder.applyDefaultStyle();
            searchResultViewHolder.setIsRecyclable(true);
        }
    }

    @Override
    public int getItemCount() {
        if (results == null || results.isEmpty()) {
            return 2; // for header items (0 and 1)
        }
        return results.size() + 2; // 2 for the header views (0 and 1)
    }

    /**
     * Copies newResults into the adapter's own list instead of keeping the caller's reference,
     * then redraws every row, since row styles depend on the total count.
     */
    public void setResults(List<SearchResult> newResults) {
        if (results == null) results = new ArrayList<>();
        results.clear();
        results.addAll(newResults);
        notifyDataSetChanged();
    }

    public void setHeaderHeight(int headerHeight) {
        this.headerHeight = headerHeight;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // The view type comes from the holder's current adapter position, while bindResult indexes
        // results with the position argument.
        var holderType = getItemViewType(holder.getBindingAdapterPosition());

        switch(holderType) {
            case HEADER_VIEW_TYPE:
                break;
            case SEARCH_VIEW_TYPE:
                break;
            case RESULT_VIEW_TYPE:
                bindResult(holder, position);
                break;
        }
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        var layoutInflater = LayoutInflater.from(parent.getContext());
        switch(viewType) {
            case HEADER_VIEW_TYPE:
                var headerView = layoutInflater.inflate(R.layout.recycler_item_transparent_header_default, parent, false);
                return new HeightAdjustedViewHolder(headerView);
            case SEARCH_VIEW_TYPE:
                var searchView = TimetableSearchBinding.inflate(LayoutInflater.from(parent.getContext()), parent, false);
                searchView.setVariable(58, viewModel);
                return new SearchInputViewHolder(searchView, lifecycleOwner);
            case RESULT_VIEW_TYPE:
                var resultView = TimetableSubscriptionSearchResultItemBinding.inflate(LayoutInflater.from(parent.getContext()), parent, false);
                resultView.setVariable(58, viewModel);
                return new SearchResultViewHolder(resultView);
            default:
                // Unknown view types are logged and get a generic fallback row, so creation still
                // returns a holder.
                viewModel.tracker.logError(tag + "onCreateViewHolder: Unable to determine view type. Should never happen!! " +
                                "Inspection required; viewType: " + viewType,
                        new IllegalStateException());
                var defaultHolderView = layoutInflater.inflate(R.layout.item_generic_detail, parent, false);
                return new HeightAdjustedViewHolder(defaultHolderView);
        }
    }

    private final int HEADER_VIEW_TYPE = 0;
    private final int SEARCH_VIEW_TYPE = 1;
    private final int RESULT_VIEW_TYPE = 2;
    @Override
    public int getItemViewType(int position) {
        // Every position from 2 on is a result row, whatever the size of results.
        switch (position) {
            case 0:
                return HEADER_VIEW_TYPE;
            case 1:
                return SEARCH_VIEW_TYPE;
            default:
                return RESULT_VIEW_TYPE;
        }
    }
}
