/*
 * Swipe-to-refresh container that stops claiming a gesture once the finger has moved sideways past
 * the system touch slop, so horizontally scrolling children keep the swipe.
 */
package com.velsazo.mijnstucommapp.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewConfiguration;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

public class AccurateSwipeToRefreshLayout extends SwipeRefreshLayout {

    private float lastTouchX;
    private final int touchSlop;

    public AccurateSwipeToRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        final ViewConfiguration configuration = ViewConfiguration.get(context);
        touchSlop = configuration.getScaledTouchSlop();
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                lastTouchX = ev.getX();
                break;

            case MotionEvent.ACTION_MOVE:
                final float x = ev.getX();
                final float xDiff = Math.abs(x - lastTouchX);

                // Distance is measured from the down position only: with a slop of 16 px, a down
                // at x=100 and a move to x=120 give 20, so returning false leaves the gesture to
                // the child.
                if (xDiff > touchSlop) {
                    return false;
                }
        }

        return super.onInterceptTouchEvent(ev);

    }

}
