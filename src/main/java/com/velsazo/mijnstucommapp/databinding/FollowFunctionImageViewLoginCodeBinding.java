/*
 * Keeps one text view showing a single string. setDigit, reached directly or through setVariable
 * with id 23, stores the string, sets bit 0x1 and asks for a rebind. invalidateAll asks for a full
 * rebind with bit 0x2. executeBindings reads and clears the flags under the instance lock, then
 * writes the text if either bit was set. No observable fields are registered, so onFieldChange
 * always returns false and the text changes only through the setter or invalidateAll.
 */
package com.velsazo.mijnstucommapp.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;

/**
 * Binds follow_function_image_view_login_code: a card tile showing one character of the login code
 * (variable 23 = the digit). Dirty bits: 0x1 digit, 0x2 full rebind.
 */
public class FollowFunctionImageViewLoginCodeBinding extends LoginCodeDigitBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds = null;

    @NonNull
    private final CardView mboundView0;

    /**
     * Starts at -1 so every bit is set until the constructor's invalidateAll replaces it with the
     * full-rebind bit. It is only read or written while holding the instance lock.
     */
    private long mDirtyFlags = -1L;

    public FollowFunctionImageViewLoginCodeBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings fills a two-slot array from the view tags: slot 0 is the root card and slot
        // 1 is the digit text. Both statics are null because the layout has no includes and no
        // views found only by id.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 2, sIncludes, sViewsWithIds));
    }

    private FollowFunctionImageViewLoginCodeBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (TextView) bindings[1]
            );
        this.mboundView0 = (CardView) bindings[0];
        // The tags only served mapBindings in finding the views, so they are cleared here.
        this.mboundView0.setTag(null);
        this.digitText.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // This is a plain assignment, not an OR, so any pending digit bit is dropped; 0x2
                // alone still makes executeBindings write the text.
                mDirtyFlags = 0x2L;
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
        // Any other id returns false, which tells the caller this layout has no such variable.
        if (23 == variableId) {
            setDigit((String) variable);
            return true;
        }
        return false;
    }

    @Override
    public void setDigit(@Nullable String Digit) {
        this.mDigit = Digit;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(23);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        String digit = mDigit;
        // Mask 0x3 covers the digit bit and the full-rebind bit, so the text is written after
        // setDigit and after invalidateAll.
        if ((dirtyFlags & 0x3L) != 0) {
            TextViewBindingAdapter.setText(this.digitText, digit);
        }
    }
}
