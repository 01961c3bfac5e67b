/*
 * Gives the splash screen the background colour its view model reports, painted on the image view
 * behind the logo. The one setter flags the view model as changed and requests a rebind.
 * executeBindings then reads getLaunchScreenColor and wraps it in a colour drawable for that
 * view's background. Nothing is observed, so a colour that changes inside the same view model is
 * picked up only when the view model is set again or invalidateAll runs.
 */
package com.velsazo.mijnstucommapp.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.Converters;
import androidx.databinding.adapters.ViewBindingAdapter;

import com.velsazo.mijnstucommapp.controller.screens.splash_screen.SplashScreenViewModel;
import com.velsazo.mijntio.R;

/**
 * Binds splash_activity: the fill behind the logo takes the launch screen colour of the view
 * model. Dirty bits: 0x1 view model, 0x2 full rebind.
 */
public class SplashActivityBinding extends SplashScreenBinding {

    /**
     * No included layouts.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // The root (0) and the fill (1) are found by tag, container and logo by id.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.container, 2);
        sViewsWithIds.put(R.id.logo, 3);
    }
    /**
     * The same view the superclass receives from slot 1, kept here so executeBindings can set its
     * background.
     */
    @NonNull
    private final ImageView mboundView1;

    /**
     * Starts with all bits set; the constructor's invalidateAll replaces that value with 0x2.
     */
    private long mDirtyFlags = -1L;

    public SplashActivityBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // Four slots: 0 the root layout, 1 the fill, 2 the container and 3 the logo.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }
    private SplashActivityBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // No observable local fields.
        super(bindingComponent, root, 0
            , (ImageView) bindings[3]
            , (ImageView) bindings[1]
            , (RelativeLayout) bindings[2]
            , (RelativeLayout) bindings[0]
            );
        this.mboundView1 = (ImageView) bindings[1];
        // Only the root and the fill carry tags to clear; the container and the logo are found by
        // id.
        this.mboundView1.setTag(null);
        this.root.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // The assignment drops any pending view model bit, which 0x2 covers anyway because
                // executeBindings checks 0x3.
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
        // Any other id returns false.
        if (58 == variableId) {
            setViewModel((SplashScreenViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setViewModel(@Nullable SplashScreenViewModel ViewModel) {
        this.mViewModel = ViewModel;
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
        // The flags are taken and zeroed under the lock, so a setViewModel call during this pass
        // triggers another pass.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        SplashScreenViewModel viewModel = mViewModel;
        int viewModelLaunchScreenColor = 0;

        // 0x3 is both bits, so either a new view model or a full rebind reads the colour again.
        if ((dirtyFlags & 0x3L) != 0) {
                if (viewModel != null) {
                    // read viewModel.getLaunchScreenColor()
                    viewModelLaunchScreenColor = viewModel.getLaunchScreenColor();
                }
        }
        // batch finished
        if ((dirtyFlags & 0x3L) != 0) {
            // Without a view model the colour is 0, a transparent fill.
            ViewBindingAdapter.setBackground(this.mboundView1, Converters.convertColorToDrawable(viewModelLaunchScreenColor));
        }
    }
}
