package com.velsazo.mijnstucommapp.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

/**
 * List whose first item (position 0) is a transparent header row. Gestures that start over that
 * row, or over the extra header offset below it, are not handled here, so they reach the header
 * view drawn behind the list.
 */
public class RecyclerViewWithTransparentHeader extends RecyclerView {

    private boolean headerTouched = false;

    // Extra header area in pixels below the header row, e.g. an expanded header.
    private int headerOffset;

    public RecyclerViewWithTransparentHeader(Context context) {
        super(context);
    }

    public RecyclerViewWithTransparentHeader(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public RecyclerViewWithTransparentHeader(Context context, @Nullable AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            // Decided on ACTION_DOWN and kept for the whole gesture.
            headerTouched = isOverHeader(event.getY());
        }

        if (!headerTouched) {
            return super.onTouchEvent(event);
        }

        if (event.getAction() == MotionEvent.ACTION_UP || event.getAction() == MotionEvent.ACTION_CANCEL) {
            headerTouched = false;
        }
        return false;
    }

    /**
     * The header row moves with the list, so its bottom plus the offset is the edge of the header
     * area. Once the header row has scrolled out of view there is no header area left.
     */
    private boolean isOverHeader(float y) {
        View header = getLayoutManager() != null ? getLayoutManager().findViewByPosition(0) : null;
        return header != null && y < header.getBottom() + headerOffset;
    }

    public void setHeaderOffset(int headerOffset) {
        this.headerOffset = headerOffset;
    }
}
