package com.velsazo.mijnstucommapp.controller.screens.notificationcenter;

import android.annotation.SuppressLint;
import android.graphics.Canvas;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.RecyclerView;

import com.velsazo.mijnstucommapp.util.GeneralUtils;

/**
 * Swipe handling for notification rows. A leftward swipe reaches the listener through onSwiped. A
 * rightward drag notifies the listener with RIGHT as soon as it passes 100 dp, while the row is
 * still being dragged.
 */
@SuppressLint("ClickableViewAccessibility")
public class SwipeActionCallback extends ItemTouchHelper.SimpleCallback {

    private final SwipeActionListener listener;

    private boolean ignoreNextSwipe;
    /**
     * Converted to pixels once; e.g. at a density of 2 this is 200 px.
     */
    private final float swipeThreshold = GeneralUtils.dpToPx(100);
    private boolean thresholdReached = false;

    /**
     * Instantiates a new {@link ItemTouchHelper.SimpleCallback} and configures its
     * drag and or swipe directions.
     *
     * @param dragDirs  Binary OR of direction flags in which the Views can be dragged. Must be composed of
     *                  {@link #LEFT}, {@link #RIGHT}, {@link #START}, {@link #END},
     *                  {@link #UP} and {@link #DOWN}.
     * @param swipeDirs Binary OR of direction flags in which the Views can be swiped. Must be composed of
     *                  {@link #LEFT}, {@link #RIGHT}, {@link #START}, {@link #END},
     *                  {@link #UP} and {@link #DOWN}.
     */
    public SwipeActionCallback(int dragDirs, int swipeDirs, SwipeActionListener listener) {
        super(dragDirs, swipeDirs);
        this.listener = listener;
    }

    /**
     * Forwards the swipe to the listener.
     */
    @Override
    public void onSwiped(RecyclerView.ViewHolder viewHolder, int swipeDirection) {
        // The position is the binding adapter position and so includes the header row. It can be
        // RecyclerView.NO_POSITION while the row is being removed.
        listener.onSwipeAction(viewHolder, swipeDirection, viewHolder.getBindingAdapterPosition());
    }

    @Override
    public int convertToAbsoluteDirection(int flags, int layoutDir) {
        // The flag is set by onChildDraw when the row was dragged right. The next call then returns
        // 0 once instead of super's value and clears the flag.
        if (ignoreNextSwipe) {
            ignoreNextSwipe = false;
            return 0;
        }
        return super.convertToAbsoluteDirection(flags, layoutDir);
    }

    @Override
    public void onChildDraw(@NonNull Canvas c, @NonNull RecyclerView recyclerView, @NonNull RecyclerView.ViewHolder viewHolder, float dX, float dY, int actionState, boolean isCurrentlyActive) {
        NotificationViewHolder notificationViewHolder = (NotificationViewHolder) viewHolder;

        final View foregroundView = notificationViewHolder.foregroundView;

        // RESET_TO_CENTER stays when not swiping or when dX is 0.
        SwipeDirection direction = SwipeDirection.RESET_TO_CENTER;
        if (actionState == ItemTouchHelper.ACTION_STATE_SWIPE) {
            if (dX < 0) {
                direction = SwipeDirection.LEFT;
                ignoreNextSwipe = false;
            } else if (dX > 0) {
                direction = SwipeDirection.RIGHT;
                ignoreNextSwipe = true;
            }
        } else {
            // Outside a swipe the default drawing applies; during a swipe only the foreground view
            // is moved below.
            super.onChildDraw(c, recyclerView, viewHolder, dX, dY, actionState, isCurrentlyActive);
        }
        notificationViewHolder.onSwipeStateChanged(direction, dX);

        // Fires once per crossing, because thresholdReached latches until dX drops back to the
        // threshold. E.g. with 200 px, frames at 250 and 260 notify once, and a frame at 190
        // re-arms it.
        if (dX >= swipeThreshold && !thresholdReached) {
            listener.onSwipeAction(viewHolder, ItemTouchHelper.RIGHT, viewHolder.getBindingAdapterPosition());
            thresholdReached = true;
        } else if (dX <= swipeThreshold){
            thresholdReached = false;
        }

        // Offsets past the threshold are not passed on, so the foreground stops following the
        // finger there.
        if (!isCurrentlyActive && dX <= swipeThreshold) {
            getDefaultUIUtil().onDraw(c, recyclerView, foregroundView, dX, dY, actionState, false);
        } else if (dX <= swipeThreshold) {
            getDefaultUIUtil().onDraw(c, recyclerView, foregroundView, dX, dY, actionState, isCurrentlyActive);
        }
    }

    @Override
    public boolean onMove(@NonNull RecyclerView recyclerView, @NonNull RecyclerView.ViewHolder viewHolder, @NonNull RecyclerView.ViewHolder target) {
        //not used, as the first parameter above is 0
        return true;
    }

    @Override
    public void onSelectedChanged(RecyclerView.ViewHolder viewHolder, int actionState) {
        // Header rows have no foreground view and are skipped.
        if (viewHolder instanceof NotificationViewHolder) {
            final View foregroundView = ((NotificationViewHolder) viewHolder).foregroundView;

            getDefaultUIUtil().onSelected(foregroundView);
        }
    }

    @Override
    public void clearView(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {
        if (viewHolder instanceof NotificationViewHolder) {
            final View foregroundView = ((NotificationViewHolder) viewHolder).foregroundView;

            getDefaultUIUtil().clearView(foregroundView);
            // The swipe is over, also for a row swiped away that is never drawn at dX 0 again.
            ((NotificationViewHolder) viewHolder).onSwipeStateChanged(SwipeDirection.RESET_TO_CENTER, 0);
        }
    }

    @FunctionalInterface
    public interface SwipeActionListener {

        void onSwipeAction(RecyclerView.ViewHolder viewHolder, int swipeDirection, int position);
    }

    public enum SwipeDirection {
        LEFT, RIGHT, RESET_TO_CENTER
    }
}
