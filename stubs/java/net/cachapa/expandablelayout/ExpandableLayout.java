// Stand-in for ExpandableLayout (net.cachapa.expandablelayout:expandablelayout, not served here): only the members the
// app calls. A FrameLayout whose height is its content's height times the expansion (0 collapsed, 1 expanded), animated
// between the two.
package net.cachapa.expandablelayout;

import android.animation.ValueAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

public class ExpandableLayout extends FrameLayout {
    private static final int DURATION = 300;

    private float expansion;
    private float target;
    private ValueAnimator animator;
    private OnExpansionUpdateListener listener;

    public ExpandableLayout(Context context) {
        super(context);
    }

    /**
     * The attrs go to FrameLayout only: the library's el_expanded, el_duration and el_parallax
     * attributes are not read, so the layout always starts collapsed with 300 ms animations,
     * unlike the library, which honours them.
     */
    public ExpandableLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public boolean isExpanded() {
        return target == 1f;
    }

    public void toggle() {
        toggle(true);
    }

    public void toggle(boolean animate) {
        setExpanded(!isExpanded(), animate);
    }

    public void expand() {
        expand(true);
    }

    public void expand(boolean animate) {
        setExpanded(true, animate);
    }

    public void collapse() {
        collapse(true);
    }

    public void collapse(boolean animate) {
        setExpanded(false, animate);
    }

    public void setExpanded(boolean expand) {
        setExpanded(expand, true);
    }

    public void setExpanded(boolean expand, boolean animate) {
        float to = expand ? 1f : 0f;
        if (to == target && (animator == null || !animator.isRunning()) && to == expansion) {
            return;
        }
        target = to;
        if (animator != null) {
            animator.cancel();
            animator = null;
        }
        if (!animate) {
            setExpansion(to);
            return;
        }
        // The animation runs with ValueAnimator's default interpolator, unlike the library, which
        // uses a FastOutSlowInInterpolator.
        animator = ValueAnimator.ofFloat(expansion, to);
        animator.setDuration(DURATION);
        animator.addUpdateListener(animation -> setExpansion((float) animation.getAnimatedValue()));
        animator.start();
    }

    public float getExpansion() {
        return expansion;
    }

    public void setExpansion(float expansion) {
        float delta = expansion - this.expansion;
        int state = expansion == 0f ? State.COLLAPSED : expansion == 1f ? State.EXPANDED
                : delta < 0 ? State.COLLAPSING : State.EXPANDING;
        this.expansion = expansion;
        setVisibility(expansion == 0f ? GONE : VISIBLE);
        requestLayout();
        if (listener != null && delta != 0f) {
            listener.onExpansionUpdate(expansion, state);
        }
    }

    public void setOnExpansionUpdateListener(OnExpansionUpdateListener listener) {
        this.listener = listener;
    }

    /** The states passed to OnExpansionUpdateListener. */
    public interface State {
        int COLLAPSED = 0;
        int COLLAPSING = 1;
        int EXPANDING = 2;
        int EXPANDED = 3;
    }

    public interface OnExpansionUpdateListener {
        void onExpansionUpdate(float expansionFraction, int state);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        int height = getMeasuredHeight();
        setMeasuredDimension(getMeasuredWidth(), Math.round(height * expansion));
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        setVisibility(expansion == 0f ? GONE : VISIBLE);
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            child.setTranslationY(-Math.round(child.getMeasuredHeight() * (1f - expansion)));
        }
    }
}
