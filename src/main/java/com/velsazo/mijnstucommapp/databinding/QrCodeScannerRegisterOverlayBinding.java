/*
 * Turns the single registering flag into the state of three views. setRegistering stores the
 * value, marks a dirty bit and asks for a rebind. The data binding framework later calls
 * executeBindings, which reads and clears the bits under the lock and then updates the views.
 * Because all three views depend on the one flag, any pending bit redraws every one of them.
 */
package com.velsazo.mijnstucommapp.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.velsazo.mijnstucommapp.basescreen.BindingAdapters;
import com.velsazo.mijntio.R;

/**
 * Binds qr_code_scanner_register_overlay, the viewfinder over the camera picture: its text asks for
 * the space's QR code, and while a scanned code is being registered (variable 26, registering) it
 * says so and the progress bar turns. Dirty bits: 0x1 registering, 0x2 full rebind.
 */
public class QrCodeScannerRegisterOverlayBinding extends ViewDataBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // The viewfinder has an id instead of a binding tag, so mapBindings finds it through this
        // map and stores it in slot 3.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.v_qr_code_scanner_viewfinder, 3);
    }

    @NonNull
    public final RelativeLayout overlay;
    @NonNull
    public final TextView hintText;
    @NonNull
    public final ProgressBar progressBar;
    @NonNull
    public final View viewfinder;

    @Nullable
    protected Boolean mRegistering;

    /**
     * Starts with every bit set; the constructor's invalidateAll then narrows it to the
     * full-rebind bit alone.
     */
    private long mDirtyFlags = -1L;

    public QrCodeScannerRegisterOverlayBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // Four slots: 0 to 2 hold views found by their binding tags, and 3 holds the viewfinder
        // found by its id.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }

    private QrCodeScannerRegisterOverlayBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0);
        this.overlay = (RelativeLayout) bindings[0];
        // Clearing the binding tags that mapBindings used frees the views' tags. The viewfinder is
        // skipped because it was found by id, not by tag.
        this.overlay.setTag(null);
        this.hintText = (TextView) bindings[1];
        this.hintText.setTag(null);
        this.progressBar = (ProgressBar) bindings[2];
        this.progressBar.setTag(null);
        this.viewfinder = (View) bindings[3];
        setRootTag(root);
        // Queues the first pass, so the views show the not-registering state before any variable
        // is set.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assignment rather than OR is enough here, because the full-rebind bit alone
                // makes executeBindings touch every view.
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
        // 26 is the id of the registering variable. Any other id returns false, which tells the
        // caller that this layout has no such variable.
        if (26 == variableId) {
            setRegistering((Boolean) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setRegistering(@Nullable Boolean Registering) {
        // The field is written before the bit is set, so the pass that clears the bit reads the
        // new value.
        this.mRegistering = Registering;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(26);
        super.requestRebind();
    }

    @Nullable
    public Boolean getRegistering() {
        return mRegistering;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Reading and clearing under the lock means a setter that runs while the views are
            // updated sets a fresh bit and gets a pass of its own.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // safeUnbox turns null into false, so an unset flag shows the scan hint and a visible
        // viewfinder.
        boolean registering = ViewDataBinding.safeUnbox(mRegistering);
        // batch finished
        if ((dirtyFlags & 0x3L) != 0) {
            // Example: registering true shows check_in_registering, spins the bar and hides the
            // viewfinder. False shows check_in_scan_hint, stops the bar and shows the viewfinder.
            BindingAdapters.setText(this.hintText, registering ? R.string.check_in_registering : R.string.check_in_scan_hint);
            BindingAdapters.setProgressLoading(this.progressBar, registering);
            BindingAdapters.setVisible(this.viewfinder, !registering);
        }
    }
}
