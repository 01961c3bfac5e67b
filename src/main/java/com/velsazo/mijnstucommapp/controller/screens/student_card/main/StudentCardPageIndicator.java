/*
 * Draws a row of round dots that marks which study-program card is shown: the current card's dot
 * uses the configured colour and the others are grey. setAmountOfPages builds the dots only after
 * the view has been laid out. setHighlightedIndicator recolours whatever children exist, so it has
 * an effect only once the dots are there.
 */
package com.velsazo.mijnstucommapp.controller.screens.student_card.main;

import android.content.Context;
import android.graphics.drawable.ShapeDrawable;
import android.graphics.drawable.shapes.OvalShape;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.LinearLayout;

import androidx.core.content.ContextCompat;

import com.velsazo.mijnstucommapp.config.ConfigProviderColors;
import com.velsazo.mijnstucommapp.util.AnalyticsLogger;
import com.velsazo.mijnstucommapp.util.GeneralUtils;
import com.velsazo.mijntio.R;

public class StudentCardPageIndicator extends LinearLayout {

    private final int highlightColor;
    private final int defaultColor;
    /**
     * 10dp in pixels. It sets the dot size, and a separately computed 10dp is used as the gap
     * between dots.
     */
    private final int dotSize;

    public StudentCardPageIndicator(Context context, AttributeSet attrs) {
        super(context, attrs);

        ConfigProviderColors colorProvider = new ConfigProviderColors(AnalyticsLogger.INSTANCE);
        highlightColor = colorProvider.getPageIndexIndicatorColor();
        defaultColor = ContextCompat.getColor(getContext(), R.color.gray777);
        dotSize = GeneralUtils.dpToPx(10);

    }

    public void setAmountOfPages(int amount) {
        // With fewer than two pages no dots are built, and any existing dots are kept.
        if (amount < 2)
            return;

        final int margin = GeneralUtils.dpToPx(10);
        ViewTreeObserver vto = getViewTreeObserver();

        if (vto.isAlive()) {
            final StudentCardPageIndicator indicatorView = this;

            // Dots are built once the view has been laid out
            vto.addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                @Override
                public void onGlobalLayout() {
                    // Removed first so the dots are built only once, on the first layout pass.
                    getViewTreeObserver().removeOnGlobalLayoutListener(this);

                    // If the view has no width on that pass, nothing is built, and since the
                    // listener is already gone, no later pass retries.
                    if (getWidth() > 0) {
                        indicatorView.removeAllViews();
                        LayoutInflater inflater = LayoutInflater.from(getContext());

                        for (int i = 0; i < amount; i++) {
                            LinearLayout.LayoutParams imageParams = new LinearLayout.LayoutParams(dotSize, dotSize);
                            View dotView = inflater.inflate(R.layout.page_indicator_student_card, null);
                            dotView.setLayoutParams(imageParams);
                            // Every dot except the last gets a right margin; with 3 pages, dots 0
                            // and 1 get 10dp and dot 2 gets none.
                            imageParams.setMargins(0, 0, i < amount - 1 ? margin : 0, 0);
                            dotView.requestLayout();

                            indicatorView.addView(dotView);
                        }

                        setHighlightedIndicator(0);
                    }
                }
            });
        }
    }

    public void setHighlightedIndicator(int index) {
        for (int i = 0; i < getChildCount(); i++) {
            // Assumes each dot's layout root is a LinearLayout. An index outside 0 to count minus
            // 1 leaves every dot grey.
            LinearLayout pagePointIndicator = (LinearLayout) getChildAt(i);
            ShapeDrawable shapeDrawable = new ShapeDrawable(new OvalShape());
            shapeDrawable.setIntrinsicHeight(dotSize);
            shapeDrawable.setIntrinsicWidth(dotSize);
            int color = index == i ? highlightColor : defaultColor;
            shapeDrawable.getPaint().setColor(color);
            pagePointIndicator.setBackground(shapeDrawable);
        }
    }
}
