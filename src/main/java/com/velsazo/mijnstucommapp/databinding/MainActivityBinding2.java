/*
 * Connects main_activity's views to the data binding runtime: the root relative layout, the bottom
 * navigation found by id, and the included no-internet bar, whose binding is driven together with
 * this one. Setting the view model only raises a dirty bit and schedules a rebind. executeBindings
 * then clears the flags and runs the include's pending work, since nothing here reads the view
 * model.
 */
package com.velsazo.mijnstucommapp.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LifecycleOwner;

import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.velsazo.mijnstucommapp.controller.screens.main_activity.MainViewModel;
import com.velsazo.mijntio.R;

/**
 * Binding for main_activity. The activity builds and colours the bottom navigation and moves the
 * no-internet bar itself, so the view model is only kept. Dirty bits: 0x1 view model, 0x2 full
 * rebind.
 */
public class MainActivityBinding2 extends MainActivityBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // The root (0) holds the include of no_internet_message, whose binding lands at index 1.
        sIncludes = new ViewDataBinding.IncludedLayouts(3);
        sIncludes.setIncludes(0,
            new String[] {"no_internet_message"},
            new int[] {1},
            new int[] {R.layout.no_internet_message});
        sViewsWithIds = new SparseIntArray();
        // Slot 2 of the mapped array gets the bottom navigation, which the private constructor
        // casts and hands to the base class.
        sViewsWithIds.put(R.id.bottom_navigation, 2);
    }
    @NonNull
    private final RelativeLayout mboundView0;

    /**
     * Starts with every bit set, so the binding counts as pending until the constructor's
     * invalidateAll narrows it to the full-rebind bit.
     */
    private long mDirtyFlags = -1L;

    public MainActivityBinding2(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings walks the inflated tree into three slots: 0 the root, 1 the include's
        // binding, 2 the navigation view.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }
    private MainActivityBinding2(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 0 is the number of observed local fields, which is why onFieldChange has nothing to
        // handle.
        super(bindingComponent, root, 0
            , (BottomNavigationView) bindings[2]
            , (NoInternetMessageBinding) bindings[1]
            );
        this.mboundView0 = (RelativeLayout) bindings[0];
        // The tag only served mapBindings to find the view, so it is cleared once the view is
        // held.
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigns rather than ORs, so any single pending bit is folded into the full
                // rebind; the include is invalidated as well so it redraws too.
                mDirtyFlags = 0x2L;
        }
        noInternetMessage.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        // Also pending while the included bar has unbound work, so callers that wait for pending
        // bindings cover both.
        if (noInternetMessage.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // 58 is the view model's variable id, the same one passed to notifyPropertyChanged in
        // setViewModel; any other id is reported as not set.
        if (58 == variableId) {
            setViewModel((MainViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setViewModel(@Nullable MainViewModel ViewModel) {
        this.mViewModel = ViewModel;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(58);
        super.requestRebind();
    }

    @Override
    public void setLifecycleOwner(@Nullable LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        // The include gets the same owner, so any LiveData it observes follows this screen's
        // lifecycle.
        noInternetMessage.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            mDirtyFlags = 0;
        }
        // Runs the include's pending bindings in this same pass instead of leaving them to its own
        // scheduled rebind.
        executeBindingsOn(noInternetMessage);
    }
}
