/*
 * Binds one letter row of the overview, a card that shows a single string. The adapter calls
 * applyCardOffset or resetMargins on each bind to switch the card's content between the offset
 * used for the first letter row and zero margins.
 */
package com.velsazo.mijnstucommapp.controller.screens.lecturer_info.overview;

import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.recyclerview.widget.RecyclerView;

import com.velsazo.mijnstucommapp.databinding.CardTextBinding;
import com.velsazo.mijnstucommapp.util.GeneralUtils;

public class LecturerOverviewHeaderViewHolder extends RecyclerView.ViewHolder {
    /**
     * Both sizes are converted from dp once, when the class loads.
     */
    private static final int topMargin = GeneralUtils.dpToPx(30);
    private static final int cardRadius = GeneralUtils.dpToPx(5);
    private final CardTextBinding binding;

    public LecturerOverviewHeaderViewHolder(CardTextBinding binding) {
        super(binding.getRoot());
        this.binding = binding;
    }
    /**
     * Gives the card's content a top margin, pulls the card's bottom up by its corner radius
     * and applies that radius to the card
     */
    public void applyCardOffset() {
        // The card's first child must use FrameLayout.LayoutParams, or the cast throws.
        FrameLayout.LayoutParams textLp = (FrameLayout.LayoutParams) binding.card.getChildAt(0).getLayoutParams();
        textLp.setMargins(textLp.getMarginStart(), topMargin, textLp.getMarginEnd(), 0);
        binding.card.getChildAt(0).setLayoutParams(textLp);

        // The card's params are cast to RecyclerView.LayoutParams, so the card must be the row's
        // root view.
        ViewGroup.MarginLayoutParams cardLp = (RecyclerView.LayoutParams) binding.card.getLayoutParams();
        // A negative bottom margin equal to the corner radius lets the next row overlap the card's
        // rounded bottom.
        cardLp.setMargins(cardLp.getMarginStart(), 0, cardLp.getMarginEnd(), -cardRadius);
        binding.card.setLayoutParams(cardLp);
        binding.card.setRadius(cardRadius);
    }
    /**
     * Clears the top and bottom margins of the card's content
     */
    public void resetMargins() {
        FrameLayout.LayoutParams lp = (FrameLayout.LayoutParams) binding.card.getChildAt(0).getLayoutParams();
        lp.setMargins(lp.getMarginStart(),0, lp.getMarginEnd(), 0);
        binding.card.getChildAt(0).setLayoutParams(lp);
    }
    public void bind(String header) {
        binding.setText(header);
    }
}
