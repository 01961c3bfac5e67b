/*
 * Card holder for the empty timetable state: it colours the background mimicker from the view
 * model and names the views that TimetableCardViewHolder wires up for expansion and minimum
 * height.
 */
package com.velsazo.mijnstucommapp.presentation.timetable;

import android.view.View;

import com.velsazo.mijntio.R;

public class TimetableEmptyCardViewHolder extends TimetableCardViewHolder {

    public TimetableEmptyCardViewHolder(View parentView, TimetableViewModelProvider modelProvider) {
        super(parentView, modelProvider);
        /*
         * Styling
         */
        View backgroundMimicker = parentView.findViewById(R.id.background_mimicker);
        backgroundMimicker.setBackgroundColor(getBackgroundColor());
    }

    @Override
    public int getContentId() {
        return R.id.timetable_card_empty;
    }

    @Override
    public int getExpandableBackgroundId() {
        // 0 names no second expandable layout; the base class skips that layout whenever its
        // lookup is null.
        return 0;
    }

    @Override
    public int getHeaderLayoutId() {
        return R.id.transparent_header_expandable_layout;
    }

    @Override
    public int getScrollViewId() {
        return R.id.timetable_card_empty_scrollview;
    }
}
