/*
 * Connects the PIN startup screen to its view model through a text watcher and two click
 * listeners. The text watcher is rebuilt from the current view model on each pass that involves
 * it. The click listeners are created once in the constructor and route both taps, by index, into
 * handleClick, which looks up the view model only when a click happens. A single dirty mask,
 * guarded by the object lock, records what changed between passes.
 */
package com.velsazo.mijnstucommapp.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;

import com.velsazo.mijnstucommapp.controller.screens.passcode.passcode_enter.PassCodeStartupViewModel;
import com.velsazo.mijnstucommapp.listeners.IndexedClickListener;
import com.velsazo.mijntio.R;

/**
 * Binds passcode_activity: every change of the PIN field goes to onPinInputChanged, a tap on the
 * card shows it with the keyboard again, and "forgot" opens the logout dialog. Dirty bits: 0x1
 * view model, 0x2 full rebind.
 */
public class PasscodeActivityBinding extends ActivityPassCodeBinding implements IndexedClickListener.ClickHandler {

    /**
     * No included layouts to bind.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // Slots 0 to 3 are found by tag, the dots container by id.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.dots_container, 4);
    }
    @NonNull
    private final RelativeLayout mboundView0;
    /**
     * The "forgot" text at slot 3, kept as a field because it receives a click listener.
     */
    @NonNull
    private final TextView mboundView3;
    /**
     * Index 1, installed on the PIN card.
     */
    @Nullable
    private final View.OnClickListener mCallback1;
    /**
     * Index 2, installed on the slot-3 text.
     */
    @Nullable
    private final View.OnClickListener mCallback2;
    /**
     * Created on first need and then only pointed at the current view model, so rebinds reuse one
     * instance.
     */
    private PinInputChangedImpl mViewModelOnPinInputChanged;

    private long mDirtyFlags = -1L;

    public PasscodeActivityBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // Five slots: root, card, PIN field, forgot text and dots container.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }
    private PasscodeActivityBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Zero local fields: nothing is observed, so the view model is read again only after
        // setViewModel.
        super(bindingComponent, root, 0
            , (LinearLayout) bindings[4]
            , (CardView) bindings[1]
            , (EditText) bindings[2]
            );
        this.mboundView0 = (RelativeLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView3 = (TextView) bindings[3];
        this.mboundView3.setTag(null);
        this.pinCard.setTag(null);
        this.pinInput.setTag(null);
        setRootTag(root);
        // listeners
        mCallback1 = new IndexedClickListener(this, 1);
        mCallback2 = new IndexedClickListener(this, 2);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x2 alone passes both tests in executeBindings.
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
        if (58 == variableId) {
            setViewModel((PassCodeStartupViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setViewModel(@Nullable PassCodeStartupViewModel ViewModel) {
        this.mViewModel = ViewModel;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        // Notifies listeners of property 58, then schedules a pass.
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
        PassCodeStartupViewModel viewModel = mViewModel;
        TextViewBindingAdapter.OnTextChanged viewModelOnPinInputChanged = null;

        // 0x3 means the view model bit or the full-rebind bit.
        if ((dirtyFlags & 0x3L) != 0) {
                // Without a view model the watcher stays null, and null is what reaches
                // setTextWatcher below.
                if (viewModel != null) {
                    // read viewModel::onPinInputChanged
                    viewModelOnPinInputChanged = (((mViewModelOnPinInputChanged == null) ? (mViewModelOnPinInputChanged = new PinInputChangedImpl()) : mViewModelOnPinInputChanged).setValue(viewModel));
                }
        }
        // batch finished
        if ((dirtyFlags & 0x2L) != 0) {
            // The listeners depend on no variable, so they are set only on a full rebind.
            this.mboundView3.setOnClickListener(mCallback2);
            this.pinCard.setOnClickListener(mCallback1);
        }
        if ((dirtyFlags & 0x3L) != 0) {
            // setTextWatcher replaces the watcher it installed earlier on this field, so repeated
            // passes do not stack watchers; the other three callbacks are left null.
            TextViewBindingAdapter.setTextWatcher(this.pinInput, null, viewModelOnPinInputChanged, null, null);
        }
    }

    /**
     * sourceId 1 comes from mCallback1 on the card. Every other id, here 2 from mCallback2, opens
     * the logout dialog.
     */
    @Override
    public final void handleClick(int sourceId, View callbackArg_0) {
        // The view model is read at click time; without one a click does nothing.
        PassCodeStartupViewModel viewModel = mViewModel;
        if (viewModel != null) {
            if (sourceId == 1) {
                viewModel.showPinCard();
            } else {
                viewModel.showLogoutDialog();
            }
        }
    }

    /**
     * Forwards each text change of the PIN field to the view model. setValue returns null for a
     * null model, so no watcher is installed then.
     */
    public static class PinInputChangedImpl implements TextViewBindingAdapter.OnTextChanged {
        /**
         * The model that setValue stored most recently, set on each pass that builds the watcher.
         */
        private PassCodeStartupViewModel value;
        public PinInputChangedImpl setValue(PassCodeStartupViewModel value) {
            this.value = value;
            return value == null ? null : this;
        }
        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            // The watcher is installed only with a non-null model and is removed when a null model
            // is bound, so value is set whenever this runs.
            this.value.onPinInputChanged(s);
        }
    }
}
