/*
 * Writes the header's text from two plain inputs, the date and the view model, with no observed
 * LiveData: each setter sets its own dirty bit and asks for a rebind, and executeBindings formats
 * the date through the view model. Because every bit is in the one mask 0x7, any change rewrites
 * the text. Setting both inputs before the scheduled rebind runs yields a single pass, since the
 * flags accumulate until executeBindings clears them.
 */
package com.velsazo.mijnstucommapp.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.velsazo.mijnstucommapp.controller.screens.results.overview.ResultsOverviewViewModel;
import com.velsazo.mijntio.R;

import org.joda.time.DateTime;

/**
 * Binds results_overview_list_header: the month and year of the date (variable 12), written by the
 * view model (variable 58). Dirty bits: 0x1 date, 0x2 view model, 0x4 full rebind.
 */
public class ResultsOverviewListHeaderBinding2 extends ResultsOverviewListHeaderBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * The inner layout has an id but no expression, so it is found by id at index 2; the card at 0
     * and the text at 1 are found by their binding tags.
     */
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.rl_result_overview_header, 2);
    }

    private long mDirtyFlags = -1L;

    public ResultsOverviewListHeaderBinding2(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }
    private ResultsOverviewListHeaderBinding2(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Zero local fields, as no LiveData is observed; onFieldChange accordingly always refuses.
        super(bindingComponent, root, 0
            , (CardView) bindings[0]
            , (RelativeLayout) bindings[2]
            , (TextView) bindings[1]
            );
        this.cvResultOverviewHeader.setTag(null);
        this.tvResultOverviewHeader.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x4 is part of mask 0x7, so a full rebind rewrites the text.
                mDirtyFlags = 0x4L;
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
        // Id 12 is the date and 58 the view model; any other id returns false.
        if (12 == variableId) {
            setDate((DateTime) variable);
        }
        else if (58 == variableId) {
            setViewModel((ResultsOverviewViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setDate(@Nullable DateTime Date) {
        this.mDate = Date;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(12);
        super.requestRebind();
    }

    public void setViewModel(@Nullable ResultsOverviewViewModel ViewModel) {
        this.mViewModel = ViewModel;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(58);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        DateTime date = mDate;
        ResultsOverviewViewModel viewModel = mViewModel;
        String viewModelFormatDateDate = null;

        // Formats only with both inputs present; e.g. a view model set before its date leaves
        // viewModelFormatDateDate null, and the text stays empty until setDate marks 0x1.
        if ((dirtyFlags & 0x7L) != 0) {
                // read viewModel.formatDate(date)
                if (viewModel != null && date != null) {
                    viewModelFormatDateDate = viewModel.formatDate(date);
                }
        }
        // batch finished
        if ((dirtyFlags & 0x7L) != 0) {
            // Setting null also clears text left from an earlier date, so a previous month does
            // not remain on screen.
            this.tvResultOverviewHeader.setText(viewModelFormatDateDate);
        }
    }
}
