/*
 * Binds one staff member row and exposes what the adapter uses to stretch the last row: getView
 * for measuring, applyBottomMargin to add 30dp below the card's content, and resetMargins to clear
 * it again.
 */
package com.velsazo.mijnstucommapp.controller.screens.lecturer_info.overview;

import android.view.View;
import android.widget.FrameLayout;

import androidx.recyclerview.widget.RecyclerView;

import com.velsazo.mijnstucommapp.databinding.StaffMemberBinding;
import com.velsazo.mijnstucommapp.models.staffmembers.StaffMember;
import com.velsazo.mijnstucommapp.util.GeneralUtils;

public class LecturerOverviewItemViewHolder extends RecyclerView.ViewHolder {
    private static final int bottomMargin = GeneralUtils.dpToPx(30);
    private final StaffMemberBinding binding;

    public LecturerOverviewItemViewHolder(StaffMemberBinding binding) {
        super(binding.getRoot());
        this.binding = binding;
    }
    /**
     * Sets only the bottom margin: the top is forced to 0 and the start and end margins are kept.
     * The card's first child must use FrameLayout.LayoutParams.
     */
    public void applyBottomMargin() {
        FrameLayout.LayoutParams lp = (FrameLayout.LayoutParams) binding.card.getChildAt(0).getLayoutParams();
        lp.setMargins(lp.getMarginStart(), 0, lp.getMarginEnd(), bottomMargin);
        binding.card.getChildAt(0).setLayoutParams(lp);
    }

    /**
     * The binding root, which the adapter measures and whose minimum height it raises.
     */
    public View getView() {
        return binding.getRoot();
    }

    /**
     * Clears the top and bottom margins of the card's content
     */
    public void resetMargins() {
        FrameLayout.LayoutParams lp = (FrameLayout.LayoutParams) binding.card.getChildAt(0).getLayoutParams();
        lp.setMargins(lp.getMarginStart(), 0, lp.getMarginEnd(), 0);
        binding.card.getChildAt(0).setLayoutParams(lp);
    }

    public void bind(StaffMember staffMember) {
        binding.setStaffMember(staffMember);
    }
}
