/*
 * Holds the views of a timetable page, a scroll view with a transparent header area, an expandable
 * white background and the event list, without binding any data to them. The rebind cycle still
 * runs so that hasPendingBindings and executeBindings behave as for any binding: one bit is set on
 * invalidateAll and cleared when bindings run.
 */
package com.velsazo.mijnstucommapp.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.velsazo.mijnstucommapp.views.NestedScrollViewWithTransparentHeader;
import com.velsazo.mijntio.R;

import net.cachapa.expandablelayout.ExpandableLayout;

/**
 * Views of timetable_event_card_layout, a page of the timetable; it binds no variables
 * (TimetableGroupedCardViewHolder fills the list).
 */
public class TimetableEventCardLayoutBinding extends ViewDataBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        // Ids map the background and the list to slots 1 and 2; the scroll view is the root at
        // slot 0.
        sViewsWithIds.put(R.id.expandable_transparent_layout_for_white_background, 1);
        sViewsWithIds.put(R.id.rv_timetable_event_card_layout, 2);
    }

    @NonNull
    public final NestedScrollViewWithTransparentHeader scrollView;
    @NonNull
    public final ExpandableLayout whiteBackground;
    @NonNull
    public final RecyclerView eventList;

    private long mDirtyFlags = -1L;

    public TimetableEventCardLayoutBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }

    private TimetableEventCardLayoutBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0);
        this.scrollView = (NestedScrollViewWithTransparentHeader) bindings[0];
        // Only the root was found by tag, so only its tag is cleared.
        this.scrollView.setTag(null);
        this.whiteBackground = (ExpandableLayout) bindings[1];
        this.eventList = (RecyclerView) bindings[2];
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // A single bit: pending after invalidateAll, zero after executeBindings.
            mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return mDirtyFlags != 0;
        }
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // Refuses every variable id, returning false.
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            // Just resets the flag; no view values depend on it.
            mDirtyFlags = 0;
        }
    }
}
