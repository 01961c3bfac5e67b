/*
 * Binds the week-row layout. Setting a row or view model marks a dirty bit and requests a rebind.
 * executeBindings then asks the view model for the highlight colour LiveData of the row's week,
 * observes it as local field 0 and tints the highlight view with its current value. A later colour
 * change arrives through onFieldChange, which marks only bit 0x1, so the next pass re-reads the
 * value without asking the view model again. Every method that reads or changes the dirty flags
 * does so under the binding's lock.
 */
package com.velsazo.mijnstucommapp.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LiveData;

import com.velsazo.mijnstucommapp.controller.screens.timetable_new.TimetableOverviewFragment;
import com.velsazo.mijnstucommapp.controller.screens.timetable_new.TimetableOverviewViewModel;
import com.velsazo.mijnstucommapp.views.calendar_manager.Row;
import com.velsazo.mijntio.R;

import org.joda.time.DateTime;

/**
 * timetable_row_view: the highlight is tinted with viewModel.getHighlightColor(row.weekDate) (the
 * selected week and this week in week mode). Dirty bits: 0x1 highlight colour LiveData, 0x2 row,
 * 0x4 viewModel, 0x8 full rebind.
 */
public class TimetableRowViewBinding extends TimetableRowBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        // Maps the container's view id to index 2 of the bindings array, where the constructor
        // reads it as the LinearLayout.
        sViewsWithIds.put(R.id.container, 2);
    }

    @NonNull
    private final RelativeLayout mboundView0;

    /**
     * The LiveData last returned for this row, kept so a pass with only bit 0x1 dirty can read its
     * value.
     */
    @Nullable
    private LiveData<Integer> mHighlightColor;

    /**
     * Starts with every bit set; the constructor's invalidateAll then replaces it with just 0x8.
     */
    private long mDirtyFlags = -1L;

    public TimetableRowViewBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings fills a 3-slot array: 0 the root RelativeLayout, 1 the highlight, 2 the
        // container.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }
    private TimetableRowViewBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // One local field: the colour LiveData.
        super(bindingComponent, root, 1
            , (View) bindings[1]
            , (LinearLayout) bindings[2]
            );
        this.mboundView0 = (RelativeLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.highlight.setTag(null);
        setRootTag(root);
        // Queues the first full bind, so the highlight is tinted before any row is set.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigned rather than OR-ed, because both masks in executeBindings contain 0x8,
                // so a full rebind already runs everything.
                mDirtyFlags = 0x8L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Id 47 sets the row and 58 the view model; any other id returns false, telling the caller
        // nothing was applied.
        if (47 == variableId) {
            setRow((Row) variable);
        }
        else if (58 == variableId) {
            setViewModel((TimetableOverviewViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setRow(@Nullable Row Row) {
        this.mRow = Row;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(47);
        super.requestRebind();
    }

    @Override
    public void setViewModel(@Nullable TimetableOverviewViewModel ViewModel) {
        this.mViewModel = ViewModel;
        synchronized(this) {
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(58);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Only local field 0 exists; for any other id, false means no rebind is asked for.
        if (localFieldId == 0) {
            synchronized(this) {
                mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // The flags are copied and cleared in one locked step, so a change that comes in during
        // binding sets fresh bits for the next pass.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        Row row = mRow;
        TimetableOverviewViewModel viewModel = mViewModel;

        // The colour LiveData is fetched again only for a new row or view model; its own changes
        // just read the value.
        if ((dirtyFlags & 0xeL) != 0) {
            // Without a row, a null week date is passed to the view model.
            DateTime rowWeekDate = row != null ? row.getWeekDate() : null;
            mHighlightColor = viewModel != null ? viewModel.getHighlightColor(rowWeekDate) : null;
            // Observes the new LiveData as field 0 in place of the previous one; null only
            // unregisters.
            updateLiveDataRegistration(0, mHighlightColor);
        }
        // Example: the colour changes, so onFieldChange sets 0x1. 0x1 & 0xe is 0, so the fetch is
        // skipped, while 0x1 & 0xf is not, so the tint is reapplied.
        if ((dirtyFlags & 0xfL) != 0) {
            // safeUnbox turns a missing LiveData or a null value into 0, which is then used as the
            // tint.
            int highlightColor = ViewDataBinding.safeUnbox(mHighlightColor != null ? mHighlightColor.getValue() : null);
            TimetableOverviewFragment.setBackgroundTint(this.highlight, highlightColor);
        }
    }
}
