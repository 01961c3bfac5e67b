/*
 * Connects the campus map overview to its view model. executeBindings registers isLoading in local
 * slot 0 and mirrors it on the refresh layout, tints the card image with the view model's icon
 * colour, and attaches the refresh listener once, on a full rebind. A change of isLoading reaches
 * onFieldChange, which sets bit 0x1 and triggers a pass that redoes only the spinner.
 */
package com.velsazo.mijnstucommapp.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LiveData;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.velsazo.mijnstucommapp.basescreen.BindingAdapters;
import com.velsazo.mijnstucommapp.controller.screens.campus_map.CampusMapViewModel;
import com.velsazo.mijnstucommapp.listeners.IndexedRefreshListener;
import com.velsazo.mijnstucommapp.views.CustomHeader;
import com.velsazo.mijnstucommapp.views.NestedScrollViewWithTransparentHeader;

/**
 * Binds campus_map_overview_fragment to the view model (variable 58): the card above the buildings shows the map
 * icon in the theme's icon colour, and pull-to-refresh shows while isLoading holds and ends it when pulled (the
 * buildings come from the app's own asset, so there is nothing to fetch). The list gets its adapter from the screen.
 * Local field 0 isLoading. Dirty bits: 0x1 isLoading, 0x2 view model, 0x4 full rebind.
 */
public class CampusMapOverviewFragmentBinding extends CampusMapBinding2 implements IndexedRefreshListener.RefreshHandler {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;

    @NonNull
    private final RelativeLayout mboundView0;

    private final SwipeRefreshLayout.OnRefreshListener mCallback1;

    private long mDirtyFlags = -1L;

    public CampusMapOverviewFragmentBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // With no extra id table, only the root and the seven tagged views are mapped, into eight
        // slots.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 8, sIncludes, null));
    }

    private CampusMapOverviewFragmentBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // One local field, slot 0, for the isLoading LiveData.
        super(bindingComponent, root, 1
            , (CustomHeader) bindings[7]
            , (CardView) bindings[3]
            , (ImageView) bindings[4]
            , (TextView) bindings[5]
            , (NestedScrollViewWithTransparentHeader) bindings[2]
            , (RecyclerView) bindings[6]
            , (SwipeRefreshLayout) bindings[1]
            );
        this.mboundView0 = (RelativeLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.header.setTag(null);
        ((View) bindings[3]).setTag(null);
        this.image.setTag(null);
        ((View) bindings[5]).setTag(null);
        this.scrollView.setTag(null);
        this.recyclerView.setTag(null);
        this.swipeRefresh.setTag(null);
        setRootTag(root);
        mCallback1 = new IndexedRefreshListener(this, 1);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x4 lies within every mask below, so a full rebind redraws everything.
                mDirtyFlags = 0x4L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            return mDirtyFlags != 0;
        }
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // 58 is the viewModel id; other ids return false.
        if (58 == variableId) {
            setViewModel((CampusMapViewModel) variable);
            return true;
        }
        return false;
    }

    public void setViewModel(@Nullable CampusMapViewModel ViewModel) {
        this.viewModel = ViewModel;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(58);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Only a whole-value change of slot 0 marks the binding dirty.
        if (localFieldId != 0 || fieldId != 0) {
            return false;
        }
        synchronized(this) {
                mDirtyFlags |= 0x1L;
        }
        return true;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            // Copy and reset under the lock, so bits set mid-pass start another pass.
            mDirtyFlags = 0;
        }
        CampusMapViewModel viewModel = this.viewModel;
        boolean isLoading = false;
        int iconColor = 0;

        // Any of the three bits rereads isLoading and re-registers it, so switching or clearing
        // the view model drops the old observer.
        if ((dirtyFlags & 0x7L) != 0) {
                // read viewModel.isLoading
                LiveData<Boolean> viewModelIsLoading = viewModel != null ? viewModel.isLoading : null;
                updateLiveDataRegistration(0, viewModelIsLoading);
                // A missing LiveData or value counts as not loading.
                isLoading = ViewDataBinding.safeUnbox(viewModelIsLoading != null ? viewModelIsLoading.getValue() : null);
        }
        // 0x6 leaves out 0x1, so a change of isLoading alone does not reread the icon colour.
        // Example: flags 0x1 skip this block and the tint below, while flags 0x2 run both.
        if ((dirtyFlags & 0x6L) != 0) {
                // read viewModel.getIconColor()
                if (viewModel != null) {
                    iconColor = viewModel.getIconColor();
                }
        }
        // batch finished
        if ((dirtyFlags & 0x7L) != 0) {
            this.swipeRefresh.setRefreshing(isLoading);
        }
        // With no view model, the tint is left as it was rather than set to colour 0.
        if ((dirtyFlags & 0x6L) != 0 && viewModel != null) {
            BindingAdapters.setImageTint(this.image, iconColor);
        }
        if ((dirtyFlags & 0x4L) != 0) {
            // Attached once, on a full rebind; handleRefresh finds the view model when the pull
            // happens.
            this.swipeRefresh.setOnRefreshListener(mCallback1);
        }
    }

    @Override
    public final void handleRefresh(int sourceId) {
        // viewModel.onRefresh()
        CampusMapViewModel viewModel = this.viewModel;
        // A pull with no view model calls nothing.
        if (viewModel != null) {
            viewModel.onRefresh();
        }
    }
}
