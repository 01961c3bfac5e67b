// Stand-in for com.prolificinteractive.materialcalendarview.DayViewFacade of material-calendarview 2.x (not served
// here) with the left/right piece drawables of the fork the app was built against: only the members the app calls.
package com.prolificinteractive.materialcalendarview;

import android.graphics.drawable.Drawable;

/**
 * Collects a decorator's drawables for a day. In a run of decorated days next to each other in a week row the first
 * day gets the left piece, the last day the right piece and the days between the middle one (setBackgroundDrawable);
 * a day without pieces just gets the background.
 */
public class DayViewFacade {

    Drawable background;
    Drawable leftBackground;
    Drawable rightBackground;

    DayViewFacade() {
    }

    public void setBackgroundDrawable(Drawable drawable) {
        background = drawable;
    }

    public void setLeftBackgroundDrawable(Drawable drawable) {
        leftBackground = drawable;
    }

    public void setRightBackgroundDrawable(Drawable drawable) {
        rightBackground = drawable;
    }

    /** The drawable for a day; first/last tell whether the day starts or ends its run. */
    Drawable pick(boolean first, boolean last) {
        if (first && leftBackground != null) {
            return leftBackground;
        }
        if (last && rightBackground != null) {
            return rightBackground;
        }
        return background;
    }
}
