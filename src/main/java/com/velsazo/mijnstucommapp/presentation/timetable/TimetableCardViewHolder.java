package com.velsazo.mijnstucommapp.presentation.timetable;

import android.view.View;
import android.view.ViewTreeObserver;

import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;

import com.velsazo.mijnstucommapp.views.NestedScrollViewWithTransparentHeader;

import net.cachapa.expandablelayout.ExpandableLayout;

public abstract class TimetableCardViewHolder extends RecyclerView.ViewHolder {
    /**
     * Shared by every card holder. Each constructor applies it to both expandable layouts and the
     * scroll view's transparent header, so it must be set before holders are created.
     */
    public static int expandedHeight;
    protected final String logTag = getClass().getSimpleName();
    private final TimetableViewModelProvider modelProvider;
    private final ExpandableLayout expandableLayout;
    private final ExpandableLayout secondaryExpandableLayout;

    protected TimetableCardViewHolder(View parentView, TimetableViewModelProvider modelProvider) {
        super(parentView);

        this.modelProvider = modelProvider;

        NestedScrollViewWithTransparentHeader scrollView = parentView.findViewById(getScrollViewId());
        scrollView.setOnScrollChangeListener(
                (NestedScrollView.OnScrollChangeListener) (nestedScrollView, scrollX, scrollY, oldScrollX, oldScrollY) -> {
                    // Scrolling more than 100 pixels down expands the header with animation.
                    // Scrolling back up never collapses it here.
                    if (scrollY > 100) {
                        setExpanded(true);
                    }
                }
        );
        syncMinimumHeight(parentView);

        expandableLayout = parentView.findViewById(getHeaderLayoutId());
        secondaryExpandableLayout = parentView.findViewById(getExpandableBackgroundId());

        // Set the expandable layout heights to the saved height.
        expandableLayout.getLayoutParams().height = expandedHeight;
        // Null when the subclass has no second layout; only the header layout is then resized and
        // toggled.
        if (secondaryExpandableLayout != null) {
            secondaryExpandableLayout.getLayoutParams().height = expandedHeight;
        }
        scrollView.setExpandedTransparentHeaderSurface(expandedHeight);
    }

    /**
     * Keeps the content's laid out height as its minimum height while the calendar
     * is not expanded.
     */
    private void syncMinimumHeight(View parent) {
        int contentId = getContentId();
        // -1 means there is no content whose height is kept as a minimum.
        if (contentId == -1) return;

        final View content = parent.findViewById(contentId);
        ViewTreeObserver vto = content.getViewTreeObserver();
        if (vto.isAlive()) {
            vto.addOnGlobalLayoutListener(() -> {
                int height = content.getHeight();
                // A height of 0 is skipped so a view that is not yet measured does not reset the
                // minimum. While the calendar is expanded, the minimum stays as it was. An unchanged
                // height is not set again: each set asks for a new layout, and so for this listener.
                if (height > 0 && height != content.getMinimumHeight() && !modelProvider.getViewModel().isCalendarExpanded()) {
                    content.setMinimumHeight(height);
                }
            });
        }
    }

    private void syncExpansionState() {
        // Re-registered before each expand or reset, and removed after the first handled state, so
        // the view model gets one update per call.
        expandableLayout.setOnExpansionUpdateListener((expansion, state) -> {
            // Only states 1 and 2 are handled; state 2 is stored as expanded.
            if (state == 2 || state == 1) {
                boolean isExpanded = state == 2;

                modelProvider.getViewModel().setCalendarExpanded(isExpanded);
                /*
                 * The listener handles a single state change only.
                 */
                expandableLayout.setOnExpansionUpdateListener(null);
            }
        });
    }

    public void setExpanded(boolean animated) {
        // Must run before the expand call so the resulting state change reaches the view model.
        syncExpansionState();
        expandableLayout.expand(animated);
        if (secondaryExpandableLayout != null) {
            secondaryExpandableLayout.expand(animated);
        }
    }

    public void collapse() {
        // No state listener is registered here. The view model's expanded flag changes only if a
        // listener from an earlier expand or reset is still attached.
        expandableLayout.collapse(false);
        if (secondaryExpandableLayout != null) {
            secondaryExpandableLayout.collapse(false);
        }
    }

    /**
     * @return id of the container whose height is kept as its minimum height,
     * or -1 for none.
     */
    protected abstract int getContentId();

    /**
     * @return id of a second expandable layout that follows the header's
     * expandable layout.
     */
    protected abstract int getExpandableBackgroundId();

    /**
     * @return id of the header's expandable layout.
     */
    protected abstract int getHeaderLayoutId();

    /**
     * @return The resource id of the scrollView whose scrolling expands the header.
     */
    protected abstract int getScrollViewId();

    public int getBackgroundColor() {
        return modelProvider.getViewModel().getHeaderBackgroundColor();
    }

    public int getTintColor() {
        return getModelProvider().getViewModel().getIconColor();
    }

    public TimetableViewModelProvider getModelProvider() {
        return modelProvider;
    }

    public void resetExpansion() {
        if (expandableLayout != null) {
            syncExpansionState();
            expandableLayout.toggle();
            if (secondaryExpandableLayout != null) {
                secondaryExpandableLayout.toggle();
            }
        }
    }

}
