/*
 * Sets up the settings screen's layout: the content's top padding comes from the view model, and
 * the header gets its back action and description. Setting the view model marks bit 0x1 and asks
 * for a rebind. executeBindings then recomputes the padding, and on a full rebind also installs
 * the back callback. A tap on the back icon comes in through runCallback, which forwards to
 * viewModel.refresh.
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
import androidx.recyclerview.widget.RecyclerView;

import com.velsazo.mijnstucommapp.controller.screens.settings.main.SettingsViewModel;
import com.velsazo.mijnstucommapp.listeners.IndexedRunnable;
import com.velsazo.mijnstucommapp.views.CustomHeader;
import com.velsazo.mijnstucommapp.views.NestedScrollViewWithTransparentHeader;
import com.velsazo.mijntio.R;

/**
 * Binds settings_fragment: the list of settings sections below the header, and the header's back
 * icon. The screen sets the list's adapter. Dirty bits: 0x1 view model, 0x2 full rebind.
 */
public class SettingsFragmentBinding extends SettingsBinding implements IndexedRunnable.RunnableHandler {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.scroll_view, 3);
        sViewsWithIds.put(R.id.recycler_view, 4);
        sViewsWithIds.put(R.id.divider, 5);
    }

    @NonNull
    private final LinearLayout content;

    /**
     * Kept for the binding's life and given to the header only on the full rebind.
     */
    private final Runnable backRunnable;

    /**
     * Replaced by the full-rebind bit 0x2 in the constructor.
     */
    private long mDirtyFlags = -1L;

    public SettingsFragmentBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // Six views are mapped: the container at 0, the content at 1, the header at 2, and the
        // three id-mapped views at 3 to 5.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }

    private SettingsFragmentBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Zero LiveData slots are reserved because nothing here is observed, so onFieldChange
        // returns false.
        super(bindingComponent, root, 0
            , (CustomHeader) bindings[2]
            , (NestedScrollViewWithTransparentHeader) bindings[3]
            , (RelativeLayout) bindings[0]
            , (RecyclerView) bindings[4]
            , (View) bindings[5]
            );
        this.container.setTag(null);
        this.content = (LinearLayout) bindings[1];
        this.content.setTag(null);
        this.header.setTag(null);
        setRootTag(root);
        // listeners
        backRunnable = new IndexedRunnable(this, 1);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x2L;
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
        // Only id 58 is accepted; other ids return false.
        if (58 == variableId) {
            setViewModel((SettingsViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setViewModel(@Nullable SettingsViewModel ViewModel) {
        this.viewModel = ViewModel;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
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
        SettingsViewModel viewModel = this.viewModel;

        // Mask 0x3 covers view model or full rebind. With no view model, the top padding becomes
        // 0, while the left, right and bottom padding stay as they are.
        if ((dirtyFlags & 0x3L) != 0) {
            // The content starts below the header, which is drawn over the status bar.
            int top = viewModel != null ? viewModel.getEndSpacing(R.dimen.custom_header_height) : 0;
            this.content.setPadding(this.content.getPaddingLeft(), top, this.content.getPaddingRight(), this.content.getPaddingBottom());
        }
        if ((dirtyFlags & 0x2L) != 0) {
            // The back-icon click and its accessibility description are set once, since neither
            // depends on the view model.
            CustomHeader.setLeftIconClickRunnable2(this.header, backRunnable);
            CustomHeader.setLeftIconDescription(this.header, R.string.access_content_description_icon_back);
        }
    }

    // Listener Stub Implementations
    @Override
    public final void runCallback(int sourceId) {
        SettingsViewModel viewModel = this.viewModel;
        // A back tap before the view model is set does nothing.
        if (viewModel != null) {
            // back: the fragment pops on the refresh event
            viewModel.refresh();
        }
    }
}
