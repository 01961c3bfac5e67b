/*
 * Nested scroll view whose top region lets touches fall through instead of scrolling. That region
 * is a header of configurable height plus the status bar and an optional extra surface. A gesture
 * that starts there, or any gesture when interceptAllTouches is set, is not consumed by
 * onTouchEvent.
 */
package com.velsazo.mijnstucommapp.views;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import androidx.core.widget.NestedScrollView;

import com.velsazo.mijnstucommapp.ResourceIds;
import com.velsazo.mijnstucommapp.util.UiUtils;

public class NestedScrollViewWithTransparentHeader extends NestedScrollView {

    private boolean headerTouched = false;

    // Header height including the status bar height.
    private int transparentHeaderHeight;

    private int expandedHeaderSurface;
    private boolean interceptAllTouches = false;

    public NestedScrollViewWithTransparentHeader(Context context, AttributeSet attrs) {
        super(context, attrs);
        readAttributes(context, attrs);
    }

    private void readAttributes(Context context, AttributeSet attrs) {
        TypedArray typedArray = context.getTheme().obtainStyledAttributes(attrs, ResourceIds.NestedScrollViewWithTransparentHeader, 0, 0);

        try {
            // Attribute 1 is the header height and attribute 0 the flag; the status bar height is
            // added here, just as setTransparentHeaderHeight does.
            transparentHeaderHeight = (int)typedArray.getDimension(1, 0) + UiUtils.getStatusBarHeight();
            interceptAllTouches = typedArray.getBoolean(0, false);
        } finally {
            typedArray.recycle();
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        setMeasuredDimension(View.MeasureSpec.getSize(widthMeasureSpec), View.MeasureSpec.getSize(heightMeasureSpec) + UiUtils.getStatusBarHeight());
        super.onMeasure(widthMeasureSpec, heightMeasureSpec + UiUtils.getStatusBarHeight());
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if(event.getAction() == MotionEvent.ACTION_DOWN) {
            // The header's bottom edge moves up as the view scrolls: a 210 px header with no extra
            // surface and scrollY 100 gives 110, so a down at y=80 counts as a header touch.
            headerTouched = (transparentHeaderHeight + expandedHeaderSurface - getScrollY()) > event.getY();
        }

        if(!headerTouched && !interceptAllTouches) {
            return super.onTouchEvent(event);
        } else {

            if(event.getAction() == MotionEvent.ACTION_UP) {
                headerTouched = false;
            }

            // Returning false leaves the event unconsumed by this view.
            return false;
        }
    }

    public void setExpandedTransparentHeaderSurface(int expandedHeaderSurface){
        this.expandedHeaderSurface = expandedHeaderSurface;
    }

    public void setTransparentHeaderHeight(int height) {
        this.transparentHeaderHeight = height + UiUtils.getStatusBarHeight();
    }

}
