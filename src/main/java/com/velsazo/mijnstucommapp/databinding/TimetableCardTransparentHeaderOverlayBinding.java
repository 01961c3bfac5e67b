/*
 * Holds the three views of the header overlay and binds nothing to them: mapBindings finds them,
 * the constructor stores them, and the rebind cycle only marks and clears a single dirty bit.
 */
package com.velsazo.mijnstucommapp.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.velsazo.mijntio.R;

import net.cachapa.expandablelayout.ExpandableLayout;

/**
 * Views of timetable_card_transparent_header_overlay, the top of each timetable page: the area
 * that opens over the calendar and the strip in the header colour; it binds no variables.
 */
public class TimetableCardTransparentHeaderOverlayBinding extends ViewDataBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // The two child views are looked up by id into slots 1 and 2; slot 0 is the tagged root.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.transparent_header_expandable_layout, 1);
        sViewsWithIds.put(R.id.background_mimicker, 2);
    }

    @NonNull
    public final LinearLayout rootLayout;
    @NonNull
    public final ExpandableLayout expandableLayout;
    @NonNull
    public final View backgroundMimicker;

    private long mDirtyFlags = -1L;

    public TimetableCardTransparentHeaderOverlayBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // Three slots: the root plus the two ids mapped above.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }

    private TimetableCardTransparentHeaderOverlayBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0);
        this.rootLayout = (LinearLayout) bindings[0];
        // Only the root carries a binding tag to clear; the id-mapped views are left as they are.
        this.rootLayout.setTag(null);
        this.expandableLayout = (ExpandableLayout) bindings[1];
        this.backgroundMimicker = (View) bindings[2];
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // 0x1 is the only bit; it just marks the first rebind as pending.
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
        // No variables exist, so every id is refused.
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            // Nothing to update; clearing the flag lets hasPendingBindings report false.
            mDirtyFlags = 0;
        }
    }
}
