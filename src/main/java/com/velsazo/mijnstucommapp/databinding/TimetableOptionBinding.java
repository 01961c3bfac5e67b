/*
 * Concrete data binding for one timetable option row, where a text view shows the option's name
 * and a click on the switch asks the view model to toggle that option. setOption and setViewModel
 * store their variable, set a bit in mDirtyFlags and request a rebind. executeBindings then copies
 * and clears those bits under the lock and updates only the views they cover. The switch's
 * IndexedClickListener calls back into handleClick, which uses the option and view model current
 * at click time.
 */
package com.velsazo.mijnstucommapp.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.SwitchCompat;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.velsazo.mijnstucommapp.controller.screens.timetable.subscription_wizard.TimetableSubscriptionWizardViewModel;
import com.velsazo.mijnstucommapp.listeners.IndexedClickListener;
import com.velsazo.mijnstucommapp.models.timetable.TimetableOption;

public class TimetableOptionBinding extends TimetableOptionBindingBase
        implements IndexedClickListener.ClickHandler  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = null;
    }
    /**
     * Bit 0x1 marks a new option, 0x2 a new view model and 0x4 a full rebind; -1 keeps
     * hasPendingBindings true until the constructor's invalidateAll replaces it with 0x4.
     */
    private long mDirtyFlags = -1L;
    // views
    @NonNull
    private final RelativeLayout rootLayout;
    private final View.OnClickListener onClickListener;

    public TimetableOptionBinding(@NonNull final DataBindingComponent bindingComponent, @NonNull final View root) {
        // mapBindings fills a 3-slot array from the tagged views: slot 0 is the root
        // RelativeLayout, 1 the name text and 2 the switch.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }
    private TimetableOptionBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
                , (TextView) bindings[1]
                , (SwitchCompat) bindings[2]
        );
        this.rootLayout = (RelativeLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.name.setTag(null);
        this.toggle.setTag(null);
        setRootTag(root);
        // listeners
        onClickListener = new IndexedClickListener(this, 1);
        invalidateAll();
    }
    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }
    @Override
    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 4L;
        }
        requestRebind();
    }
    @Override
    protected boolean onFieldChange(int localFieldId, @Nullable Object object, int fieldId) {
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Id 56 sets the option and 58 the view model; any other id returns false, telling the
        // caller the variable does not belong to this layout.
        if (56 == variableId) {
            setOption((TimetableOption) variable);
        }
        else if (58 == variableId) {
            setViewModel((TimetableSubscriptionWizardViewModel) variable);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public final void handleClick(int sourceId, View callbackArg_0) {
        // viewModel != null
        boolean viewModelJavaLangObjectNull = false;
        TimetableSubscriptionWizardViewModel viewModel = mViewModel;
        TimetableOption option = mOption;

        // With no view model the click does nothing; the option is passed on even if it is null.
        viewModelJavaLangObjectNull = (viewModel) != (null);
        if (viewModelJavaLangObjectNull) {
            viewModel.toggleOption(option);
        }
    }
    @Override
    public void setOption(@Nullable TimetableOption Option) {
        this.mOption = Option;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(56);
        super.requestRebind();
    }
    @Override
    public void setViewModel(@Nullable TimetableSubscriptionWizardViewModel ViewModel) {
        this.mViewModel = ViewModel;
        synchronized(this) {
            // Bit 0x2 is in no mask in executeBindings, so a new view model redraws nothing;
            // handleClick picks it up from mViewModel on the next click.
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(58);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Copying and clearing under the lock means a setter called during this pass leaves
            // its bit for the next pass instead of losing it.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        TimetableOption option = mOption;
        String optionGetName = null;

        // Mask 0x5 means a new option or a full rebind; a null option sets the name text to null.
        if ((dirtyFlags & 0x5L) != 0) {
            if(option != null) {
                // read option.getName()
                optionGetName = option.getName();
            }
        }

        if ((dirtyFlags & 0x5L) != 0) {
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.name, optionGetName);
        }
        // Only a full rebind, as after construction, attaches the click listener; later passes
        // leave it in place.
        if ((dirtyFlags & 0x4L) != 0) {
            this.toggle.setOnClickListener(onClickListener);
        }
    }
}
