/*
 * Holds the label and value strings of one student card row and copies them into two TextViews
 * when the binding runs. Each setter stores its string, sets its own dirty bit and asks for a
 * rebind. executeBindings then takes the bits under the lock, clears them and writes only the
 * views whose bits are set, so a label change leaves the value view untouched.
 */
package com.velsazo.mijnstucommapp.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;

/**
 * One labelled value of the student card (student_card_detail_item): the label (variable 34) above
 * the value (variable 52). Dirty bits: 0x1 label, 0x2 text, 0x4 full rebind.
 */
public class StudentCardDetailItemBinding extends ViewDataBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds = null;

    @NonNull
    private final LinearLayout mboundView0;
    @NonNull
    public final TextView labelView;
    @NonNull
    public final TextView valueView;

    @Nullable
    private String mLabel;
    @Nullable
    private String mText;

    /**
     * Starts with every bit set; the constructor's invalidateAll then narrows it to the
     * full-rebind bit 0x4, which every check in executeBindings includes.
     */
    private long mDirtyFlags = -1L;

    public StudentCardDetailItemBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // Three bound views, the root and its two TextViews at indices 0 to 2; no view is looked
        // up by id alone.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }

    private StudentCardDetailItemBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Zero observed fields: nothing here is LiveData, so onFieldChange has nothing to track
        // and returns false.
        super(bindingComponent, root, 0);
        this.mboundView0 = (LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.labelView = (TextView) bindings[1];
        this.labelView.setTag(null);
        this.valueView = (TextView) bindings[2];
        this.valueView.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigns rather than ORs, because 0x4 alone is enough when both checks in
                // executeBindings test it.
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
        // Any other id returns false, which tells the caller this layout has no such variable.
        if (34 == variableId) {
            setLabel((String) variable);
        }
        else if (52 == variableId) {
            setText((String) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setLabel(@Nullable String Label) {
        this.mLabel = Label;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(34);
        super.requestRebind();
    }

    public void setText(@Nullable String Text) {
        this.mText = Text;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(52);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Taking and clearing the bits in one locked step means a setter called while the views
        // are being written sets fresh bits and asks for another pass, so its change is not lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        String label = mLabel;
        String text = mText;
        // batch finished
        if ((dirtyFlags & 0x5L) != 0) {
            // Mask 0x5 is the label bit 0x1 plus full rebind 0x4; a lone setText sets only 0x2,
            // and 0x2 & 0x5 is 0, so this line is skipped.
            TextViewBindingAdapter.setText(this.labelView, label);
        }
        // 0x6 is the text bit 0x2 plus 0x4; after a lone setLabel the flags are 0x1, and 0x1 & 0x6
        // is 0, so the value view keeps its text.
        if ((dirtyFlags & 0x6L) != 0) {
            TextViewBindingAdapter.setText(this.valueView, text);
        }
    }
}
