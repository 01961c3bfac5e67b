/*
 * Shows news cards in a RecyclerView below a transparent header row, which takes adapter position
 * 0 so that news items sit at positions 1 and up. onCreateViewHolder picks the layout from
 * getItemViewType, and onBindViewHolder binds only news rows, styling each card by whether it is
 * the first or the footer row. A scroll listener asks the view model for more news when scrolling
 * stops at the end, and addNews appends the newly loaded items that are not already listed.
 */
package com.velsazo.mijnstucommapp.controller.screens.news.newsoverview;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import com.velsazo.mijnstucommapp.basescreen.CardAdapter;
import com.velsazo.mijnstucommapp.basescreen.HeightAdjustedViewHolder;
import com.velsazo.mijnstucommapp.controller.screens.news.NewsViewModel;
import com.velsazo.mijnstucommapp.databinding.NewsOverviewItemBinding;
import com.velsazo.mijnstucommapp.models.news.News;
import com.velsazo.mijnstucommapp.util.GeneralUtils;
import com.velsazo.mijntio.R;

/**
 * The adapter for the news overview
 */
public class NewsOverviewAdapter extends CardAdapter<NewsViewModel, News> {

    /**
     * View types: getItemViewType returns the header type for position 0 and the news type for
     * every other position.
     */
    private static final int TRANSPARENT_HEADER = 1;
    private static final int NEWS_ITEM = 2;

    /**
     * model is declared in CardAdapter; it is also handed to each news item binding when the row
     * is created.
     */
    public NewsOverviewAdapter(NewsViewModel model) {
        super();
        this.model = model;
    }

    /**
     * Binds the news item at the given position
     *
     * @param holder   the news item holder
     * @param position the position in the adapter of the item
     */
    private void bindNewsItem(final RecyclerView.ViewHolder holder, int position) {
        // The header holder and an empty list leave nothing to bind, so they return early.
        if (!(holder instanceof NewsOverviewViewHolder) || items.isEmpty()) {
            return;
        }

        NewsOverviewViewHolder newsHolder = ((NewsOverviewViewHolder) holder);

        newsHolder.bind(getItem(position));

        CardView cv = newsHolder.getBinding().card;
        int margin = GeneralUtils.dpToPx(15);

        final boolean firstItem = isFirstPosition(holder);
        final boolean lastItem = isFooter(holder);

        // A lone card is both first and last and gets its own layout handling; edge-styled holders
        // are marked not recyclable so their styling stays with that row.
        if (firstItem && lastItem) {
            setupCardOnLayoutChange(newsHolder, cv);

            newsHolder.setIsRecyclable(false);
        } else if (firstItem) {
            newsHolder.applyMiddleCardStyle(cv, margin);

            newsHolder.setIsRecyclable(false);
        } else if (lastItem) {
            setupCardAfterGlobalLayout(newsHolder, cv);

            setupCardAfterRootLayout(newsHolder, cv);

            newsHolder.setIsRecyclable(false);
        } else {
            // Middle cards may be recycled, and their margins are reset so that styling from an
            // earlier bind does not carry over.
            newsHolder.setIsRecyclable(true);
            newsHolder.resetCardMargins(cv);
        }
    }

    @Override
    public int getItemCount() {
        // One extra row for the header, e.g. 3 news items give 4 rows, with news at positions 1 to
        // 3.
        return items.size() +  1;
    }

    @Override
    public void onAttachedToRecyclerView(@NonNull RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // Checked only when the scroll state changes, and skipped while no model is set.
                if (isAtEnd(recyclerView) && model != null) {
                    model.loadMore();
                }
            }
        });
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        if (getItemViewType(position) == NEWS_ITEM) bindNewsItem(holder, position);
    }

    @Override
    public int getItemViewType(int position) {
        if (position == 0) {
            return TRANSPARENT_HEADER;
        }
        return NEWS_ITEM;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());

        switch (viewType) {
            case NEWS_ITEM:
                NewsOverviewItemBinding binding = NewsOverviewItemBinding.inflate(inflater, parent, false);
                binding.setViewModel(model);
                return new NewsOverviewViewHolder(binding);
            case TRANSPARENT_HEADER:
                return new HeightAdjustedViewHolder(inflater.inflate(R.layout.recycler_item_transparent_header, parent, false));
            // getItemViewType returns only the two types above, so this generic layout is a
            // fallback.
            default:
                return new HeightAdjustedViewHolder(inflater.inflate(R.layout.item_generic_detail, parent, false));
        }
    }

    /**
     * Adds the provided {@link News} items to the list of already added news
     *
     * @param newsItems the news items to add to the list
     */
    public void addNews(Iterable<News> newsItems) {
        for (News item : newsItems) {
            // Duplicates are found with contains, so News equality decides whether an item is
            // skipped.
            if (!items.contains(item)) {
                items.add(item);
                // Inserted after the header slot; the card before it, no longer the last, is
                // bound again.
                notifyItemInserted(items.size());
                // E.g. adding a third item: items.size() is 3, so adapter position 3 is inserted,
                // and indexOf gives 2, the earlier last card.
                notifyItemRangeChanged(items.indexOf(item),1);
            }
        }
    }
}
