/*
 * Card holder shown when there is no subscription: it colours the background mimicker and tints
 * the image from the view model. It also names the ids the base class uses for scrolling,
 * expansion and minimum height.
 */
package com.velsazo.mijnstucommapp.presentation.timetable;

import android.view.View;
import android.widget.ImageView;

import com.velsazo.mijntio.R;

public class TimetableNoSubscriptionViewHolder extends TimetableCardViewHolder {
    public TimetableNoSubscriptionViewHolder(View parentView, TimetableViewModelProvider modelProvider) {
        super(parentView, modelProvider);
        /*
         * Styling
         */
        final View backgroundMimicker = parentView.findViewById(R.id.background_mimicker);
        final ImageView imageView = parentView.findViewById(R.id.timetable_card_no_subscription_image);

        backgroundMimicker.setBackgroundColor(getBackgroundColor());
        imageView.setColorFilter(getTintColor());
    }

    @Override
    public int getContentId() {
        return R.id.timetable_card_no_subscription_content;
    }

    @Override
    public int getExpandableBackgroundId() {
        // 0 gives no second expandable layout, so expanding and collapsing act on the header
        // layout alone.
        return 0;
    }

    @Override
    public int getHeaderLayoutId() {
        return R.id.transparent_header_expandable_layout;
    }

    @Override
    public int getScrollViewId() {
        return R.id.timetable_card_no_subscription_nested_scrollview;
    }
}
