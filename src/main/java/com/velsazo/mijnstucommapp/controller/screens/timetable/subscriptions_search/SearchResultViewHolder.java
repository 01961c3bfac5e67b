/*
 * Holds one search result row and restyles its card by position. Each apply method sets the
 * margins of the card's first child, and the first and last styles also change the card's own
 * bottom margin and shape. The adapter picks a style when binding and calls bindResult to hand the
 * SearchResult to the layout binding.
 */
package com.velsazo.mijnstucommapp.controller.screens.timetable.subscriptions_search;

import android.view.View;
import android.widget.FrameLayout;

import androidx.recyclerview.widget.RecyclerView;

import com.velsazo.mijnstucommapp.databinding.TimetableSubscriptionSearchResultItemBinding;
import com.velsazo.mijnstucommapp.models.timetable.SearchResult;
import com.velsazo.mijnstucommapp.util.GeneralUtils;
import com.velsazo.mijntio.R;

class SearchResultViewHolder extends RecyclerView.ViewHolder {
    private TimetableSubscriptionSearchResultItemBinding binding;
    private View rootView;
    
    public SearchResultViewHolder(TimetableSubscriptionSearchResultItemBinding rootFrameLayout) {
        super(rootFrameLayout.getRoot());
        binding = rootFrameLayout;
        rootView = rootFrameLayout.getRoot();
    }
    
    public void applyMiddleItemStyle() {
        // Assumes the card's first child sits in a FrameLayout; the inner top margin becomes 0 and
        // the bottom 30dp, keeping start and end.
        var params = (FrameLayout.LayoutParams) binding.cardView.getChildAt(0).getLayoutParams();
        params.setMargins(params.getMarginStart(), 0, params.getMarginEnd(), GeneralUtils.dpToPx(30));
        binding.cardView.getChildAt(0).setLayoutParams(params);
    }
    
    public void applyFirstItemStyle() {
        var params = (FrameLayout.LayoutParams) binding.cardView.getChildAt(0).getLayoutParams();
        // Top and bottom inner margins are both 30dp here.
        params.setMargins(params.getMarginStart(), GeneralUtils.dpToPx(30), params.getMarginEnd(), GeneralUtils.dpToPx(30));
        binding.cardView.getChildAt(0).setLayoutParams(params);
        RecyclerView.LayoutParams params2;
        params2 = (RecyclerView.LayoutParams) binding.cardView.getLayoutParams();
        // A -5dp bottom margin pulls the next view up by 5dp so it overlaps this card's lower
        // edge.
        params2.setMargins(params2.getMarginStart(), 0, params2.getMarginEnd(), GeneralUtils.dpToPx(-5));
        binding.cardView.setLayoutParams(params2);
        binding.cardView.setBackgroundResource(R.drawable.card_view_top_corners_rounded);
    }
    
    public void applyLastItemStyle() {
        var params = (FrameLayout.LayoutParams) binding.cardView.getChildAt(0).getLayoutParams();
        // Inner margins become 30dp on top and 0 at the bottom.
        params.setMargins(params.getMarginStart(), GeneralUtils.dpToPx(30), params.getMarginEnd(), 0);
        binding.cardView.getChildAt(0).setLayoutParams(params);
        var params2 = (RecyclerView.LayoutParams) binding.cardView.getLayoutParams();
        params2.setMargins(params2.getMarginStart(), 0, params2.getMarginEnd(), GeneralUtils.dpToPx(-5));
        binding.cardView.setLayoutParams(params2);
        binding.cardView.setRadius(GeneralUtils.dpToPx(5));
    }
    
    public View getRootView() {
        return rootView;
    }
    
    /**
     * Resets both vertical inner margins to 0; it does not undo the card margins, background or
     * radius changed by the first and last styles.
     */
    public void applyDefaultStyle() {
        var params = (FrameLayout.LayoutParams) binding.cardView.getChildAt(0).getLayoutParams();
        params.setMargins(params.getMarginStart(), 0, params.getMarginEnd(), 0);
        binding.cardView.getChildAt(0).setLayoutParams(params);
    }
    
    public void bindResult(SearchResult result) {
        binding.setSearchResult(result);
    }
}
