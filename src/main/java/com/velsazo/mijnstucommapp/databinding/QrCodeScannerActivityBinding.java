/*
 * Binds the scanner layout, which has no expressions of its own, and passes the binding work
 * through to the included overlay binding. invalidateAll, hasPendingBindings, setLifecycleOwner
 * and executeBindings each forward to registerOverlay. As a result the overlay rebinds whenever
 * this binding does, and it reports its own pending work here.
 */
package com.velsazo.mijnstucommapp.databinding;

import android.util.SparseIntArray;
import android.view.SurfaceView;
import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LifecycleOwner;

import com.velsazo.mijntio.R;

/**
 * Binds qr_code_scanner_activity: the camera picture (surfaceView) under the included
 * qr_code_scanner_register_overlay (registerOverlay). It has no variables of its own; the overlay
 * is bound with this binding.
 */
public class QrCodeScannerActivityBinding extends ViewDataBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = new ViewDataBinding.IncludedLayouts(3);
        // The root at index 0 includes the overlay layout at index 1, and the surface view with an
        // id takes index 2, so mapBindings gets 3 slots.
        sIncludes.setIncludes(0, new String[] {"qr_code_scanner_register_overlay"},
                new int[] {1}, new int[] {R.layout.qr_code_scanner_register_overlay});
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.sv_qr_code_scanner, 2);
    }

    @NonNull
    private final FrameLayout mboundView0;
    @NonNull
    public final QrCodeScannerRegisterOverlayBinding registerOverlay;
    @NonNull
    public final SurfaceView surfaceView;

    private long mDirtyFlags = -1L;

    public QrCodeScannerActivityBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }

    private QrCodeScannerActivityBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // One local slot is reserved, matching the single id onFieldChange accepts.
        super(bindingComponent, root, 1);
        this.mboundView0 = (FrameLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.registerOverlay = (QrCodeScannerRegisterOverlayBinding) bindings[1];
        // setContainedBinding registers the overlay as a child of this binding.
        setContainedBinding(this.registerOverlay);
        this.surfaceView = (SurfaceView) bindings[2];
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x2 marks a full pass. The overlay is invalidated as well, so both bind again.
                mDirtyFlags = 0x2L;
        }
        registerOverlay.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        // With no pending bits of its own, the answer comes from the overlay.
        return registerOverlay.hasPendingBindings();
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // No variables are declared here, so every id is reported as not set.
        return false;
    }

    @Override
    public void setLifecycleOwner(@Nullable LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        // The overlay gets the same owner, so its LiveData expressions are observed under it too.
        registerOverlay.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Local field 0 is the included overlay.
        if (localFieldId == 0 && fieldId == 0) {
            synchronized(this) {
                mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            // The flags are cleared without being read, because no view here depends on them; the
            // only work is running the overlay's pending bindings.
            mDirtyFlags = 0;
        }
        executeBindingsOn(registerOverlay);
    }
}
