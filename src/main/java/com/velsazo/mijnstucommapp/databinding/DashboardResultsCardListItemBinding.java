/*
 * Fills one results row from a Result and a DashboardViewModel. The two setters mark their bits
 * and request a rebind, and executeBindings recomputes every displayed value whenever either
 * changes or a full rebind is pending. It asks the view model for the title, subtitles, formatted
 * mark and mark colour, all against the model's results config. No observables are registered, so
 * a row changes only when a setter or invalidateAll runs. A row tap goes through
 * IndexedClickListener to handleClick, which needs both values before navigating.
 */
package com.velsazo.mijnstucommapp.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;

import com.velsazo.mijnstucommapp.basescreen.BindingAdapters;
import com.velsazo.mijnstucommapp.config.ConfigProviderResults;
import com.velsazo.mijnstucommapp.controller.screens.dashboard.DashboardViewModel;
import com.velsazo.mijnstucommapp.listeners.IndexedClickListener;
import com.velsazo.mijnstucommapp.models.results.Result;

/**
 * Binds one row of the dashboard results card (dashboard_results_card_list_item): the course
 * name, the fields the results config shows on subtitle positions 0 and 1, the formatted mark in
 * its colour, and a tap that opens the result. Dirty bits: 0x1 result, 0x2 view model, 0x4 full
 * rebind.
 */
public class DashboardResultsCardListItemBinding extends DashboardBinding3 implements IndexedClickListener.ClickHandler {

    /**
     * Both null, so all eight views come from binding tags.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds = null;

    /**
     * Same view as the RelativeLayout handed to the superclass from bindings[0]; it carries the
     * content description and the row click.
     */
    @NonNull
    private final RelativeLayout mboundView0;

    /**
     * Index 1 listener, attached to the row root only on a full rebind.
     */
    private final View.OnClickListener mCallbackRow;

    /**
     * Begins all-set; the constructor's invalidateAll replaces it with 0x4.
     */
    private long mDirtyFlags = -1L;

    public DashboardResultsCardListItemBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // Maps tagged views 0 to 7 of the inflated row.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds));
    }

    private DashboardResultsCardListItemBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Local field count 0: the row observes no LiveData, which is why onFieldChange always
        // returns false.
        super(bindingComponent, root, 0
            , (ImageView) bindings[1]
            , (RelativeLayout) bindings[0]
            , (LinearLayout) bindings[2]
            , (LinearLayout) bindings[3]
            , (TextView) bindings[4]
            , (TextView) bindings[5]
            , (TextView) bindings[6]
            , (TextView) bindings[7]
            );
        // The root is cast a second time for this class's own field; its tag is cleared with the
        // others, and setRootTag then links the root to this binding.
        this.mboundView0 = (RelativeLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.icon.setTag(null);
        this.firstRow.setTag(null);
        this.secondRow.setTag(null);
        this.titleText.setTag(null);
        this.subtitleText.setTag(null);
        this.valueText.setTag(null);
        this.unitText.setTag(null);
        setRootTag(root);
        // Created before invalidateAll so the full rebind has a listener to attach.
        mCallbackRow = new IndexedClickListener(this, 1);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
            // 0x4 alone matches both masks in executeBindings, so the listener and all texts are
            // bound again.
            mDirtyFlags = 0x4L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        // Non-zero from any setter until the next executeBindings clears it.
        synchronized(this) {
            return mDirtyFlags != 0;
        }
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // 23 is what setResult notifies and 58 what setViewModel notifies; any other id returns
        // false without binding anything.
        if (23 == variableId) {
            setResult((Result) variable);
        } else if (58 == variableId) {
            setViewModel((DashboardViewModel) variable);
        } else {
            return false;
        }
        return true;
    }

    public void setResult(@Nullable Result Result) {
        // Stores the result before marking 0x1, so the rebind reads it; 0x1 matches only the 0x7
        // mask, leaving the listener alone.
        this.mResult = Result;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(23);
        super.requestRebind();
    }

    /**
     * Marks 0x2; like 0x1 it triggers the full value pass but not the listener.
     */
    public void setViewModel(@Nullable DashboardViewModel ViewModel) {
        this.mViewModel = ViewModel;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(58);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observed fields exist, so every field change is reported as unhandled.
        return false;
    }

    @Override
    public final void handleClick(int index, View view) {
        Result result = this.mResult;
        DashboardViewModel viewModel = this.mViewModel;
        // Both are needed: a tap before either is bound does nothing.
        if (viewModel != null && result != null) {
            viewModel.navigateToResultDetail(result);
        }
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        synchronized(this) {
            // Snapshot-and-clear under the lock lets a setter that runs mid-pass leave bits for
            // the next pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        Result result = this.mResult;
        DashboardViewModel viewModel = this.mViewModel;
        String longName = null;
        String title = null;
        String firstSubtitle = null;
        String secondSubtitle = null;
        boolean hasFirstSubtitle = false;
        boolean hasSecondSubtitle = false;
        String mark = null;
        int markColor = 0;
        int iconColor = 0;

        // Everything here depends on both the result and the view model's results config.
        if ((dirtyFlags & 0x7L) != 0) {
            // The long name needs only the result, so it shows even while no view model is bound.
            if (result != null) {
                longName = result.getLongName();
            }
            if (viewModel != null) {
                // The icon colour needs only the model; with no model it stays 0.
                iconColor = viewModel.getIconColor();
                if (result != null) {
                    // The config is fetched once per pass and shared by every call below, so all
                    // fields use the same settings.
                    ConfigProviderResults resultsConfig = viewModel.getResultsConfig();
                    title = viewModel.getTitle(result, resultsConfig);
                    // Positions 0 and 1 come from the config. For example, if only position 1 is
                    // configured, hasFirstSubtitle is false and hasSecondSubtitle is true, so
                    // subtitleText hides, unitText shows, and the second row stays visible.
                    hasFirstSubtitle = viewModel.hasSubtitle(0, resultsConfig);
                    hasSecondSubtitle = viewModel.hasSubtitle(1, resultsConfig);
                    firstSubtitle = viewModel.getSubtitle(0, result, resultsConfig);
                    secondSubtitle = viewModel.getSubtitle(1, result, resultsConfig);
                    // Both the text and the colour are derived from the same getMark value.
                    mark = viewModel.formatMark(result.getMark(), resultsConfig);
                    markColor = viewModel.getMarkColor(result.getMark(), resultsConfig);
                }
            }
        }
        if ((dirtyFlags & 0x4L) != 0) {
            // The listener is attached only on a full rebind, because handleClick reads the result
            // and model when the tap happens.
            this.mboundView0.setOnClickListener(mCallbackRow);
        }
        if ((dirtyFlags & 0x7L) != 0) {
            // The content description uses the view model's title, while the visible title text
            // uses the result's long name.
            BindingAdapters.setContentDescription(this.mboundView0, title);
            BindingAdapters.setImageTint(this.icon, iconColor);
            TextViewBindingAdapter.setText(this.titleText, longName);
            // With a null result or model, both subtitle flags stay false, so each subtitle view
            // and the second row hide.
            TextViewBindingAdapter.setText(this.subtitleText, firstSubtitle);
            BindingAdapters.setVisible(this.subtitleText, hasFirstSubtitle);
            // The second subtitle is written into unitText.
            TextViewBindingAdapter.setText(this.unitText, secondSubtitle);
            BindingAdapters.setVisible(this.unitText, hasSecondSubtitle);
            // The second row shows when at least one subtitle is visible.
            BindingAdapters.setVisible(this.secondRow, hasFirstSubtitle || hasSecondSubtitle);
            TextViewBindingAdapter.setText(this.valueText, mark);
            // When either value is null the colour is not written, so valueText keeps whatever
            // colour it already had.
            if (result != null && viewModel != null) {
                this.valueText.setTextColor(markColor);
            }
        }
    }
}
