/*
 * Drives the PIN create, change and remove screen from a PassCodeViewModel by observing three
 * LiveData values and re-applying the views they feed. Setters and LiveData changes set bits in
 * one mask. executeBindings takes the mask under the lock, fetches and registers the LiveData when
 * the view model changed, and writes each view only if a bit it depends on is set. The PIN watcher
 * and the back runnable are created once and read mViewModel when they fire, so they follow view
 * model changes without being reinstalled.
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
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;
import androidx.lifecycle.LiveData;

import com.velsazo.mijnstucommapp.basescreen.BindingAdapters;
import com.velsazo.mijnstucommapp.controller.screens.passcode.passcode_crud.PassCodeViewModel;
import com.velsazo.mijnstucommapp.listeners.IndexedRunnable;
import com.velsazo.mijnstucommapp.settings.SettingsViewModel2;
import com.velsazo.mijnstucommapp.views.CustomHeader;
import com.velsazo.mijntio.R;

/**
 * Binds passcode_fragment: the step's instruction, the error text (shown after a wrong or
 * mismatching entry), the hidden PIN field that reports every change to the view model, and the
 * header's back icon. Local fields (LiveData of the view model): 0 instruction, 1 error text,
 * 2 error shown. Dirty bits: 0x1..0x4 those fields, 0x8 view model, 0x10 shared view model,
 * 0x20 full rebind. The text LiveData are fetched once per view model, since its getters build
 * new ones.
 */
public class PasscodeFragmentBinding extends PassCodeBinding implements IndexedRunnable.RunnableHandler {

    /**
     * No included layouts to bind.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        // The dots container at slot 6 is found by id; slots 0 to 5 are the views whose tags the
        // constructor clears.
        sViewsWithIds.put(R.id.dots_container, 6);
    }

    @NonNull
    private final LinearLayout content;
    @NonNull
    private final TextView feedbackText;
    @NonNull
    private final TextView errorText;
    @NonNull
    private final CustomHeader header;

    /**
     * Installed once; it reads mViewModel on every text change, so a model set later is used
     * without reinstalling it.
     */
    private final TextViewBindingAdapter.OnTextChanged pinTextChanged;
    /**
     * Carries index 1, which arrives in runCallback.
     */
    private final Runnable backRunnable;

    /**
     * Kept between passes, so a pass caused only by bit 0x1 or 0x2 reads the LiveData already
     * registered instead of building a new one.
     */
    @Nullable
    private LiveData<Integer> feedbackTextRes;
    @Nullable
    private LiveData<Integer> errorTextRes;

    private long mDirtyFlags = -1L;

    public PasscodeFragmentBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // Seven slots: container, content, feedback text, PIN field, error text, header and dots
        // container.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
    }

    private PasscodeFragmentBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Three local fields for registrations 0 to 2.
        super(bindingComponent, root, 3
            , (RelativeLayout) bindings[0]
            , (LinearLayout) bindings[6]
            , (EditText) bindings[3]
            );
        this.container.setTag(null);
        this.content = (LinearLayout) bindings[1];
        this.content.setTag(null);
        this.feedbackText = (TextView) bindings[2];
        this.feedbackText.setTag(null);
        this.pinInput.setTag(null);
        this.errorText = (TextView) bindings[4];
        this.errorText.setTag(null);
        this.header = (CustomHeader) bindings[5];
        this.header.setTag(null);
        setRootTag(root);
        // listeners
        pinTextChanged = (s, start, before, count) -> {
            PassCodeViewModel viewModel = mViewModel;
            if (viewModel != null) {
                viewModel.onPinTextChanged(s);
            }
        };
        backRunnable = new IndexedRunnable(this, 1);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x20 alone passes every test below; the watcher and header setup run only for
                // it.
                mDirtyFlags = 0x20L;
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
        // 45 is the shared view model's variable id; any other id returns false.
        if (58 == variableId) {
            setViewModel((PassCodeViewModel) variable);
        }
        else if (45 == variableId) {
            setSharedViewModel((SettingsViewModel2) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setViewModel(@Nullable PassCodeViewModel ViewModel) {
        this.mViewModel = ViewModel;
        synchronized(this) {
            mDirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(58);
        super.requestRebind();
    }

    /**
     * Held for the screen; no view of this layout shows it.
     */
    @Override
    public void setSharedViewModel(@Nullable SettingsViewModel2 SharedViewModel) {
        this.mSharedViewModel = SharedViewModel;
        synchronized(this) {
            mDirtyFlags |= 0x10L;
        }
        notifyPropertyChanged(45);
        super.requestRebind();
    }

    /**
     * Every registered LiveData marks its own bit; localFieldId is the registration id.
     */
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // For example, error shown (slot 2) sets 1 << 2 = 0x4, which selects only the visibility
        // block.
        if (fieldId != 0 || localFieldId < 0 || localFieldId > 2) {
            return false;
        }
        synchronized(this) {
            mDirtyFlags |= 1L << localFieldId;
        }
        return true;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        PassCodeViewModel viewModel = mViewModel;
        // Read on every pass, but registered only when the view model bit or the full-rebind bit
        // is set.
        LiveData<Boolean> errorShown = viewModel != null ? viewModel.errorEvent : null;

        // 0x28 means the view model bit or the full-rebind bit.
        if ((dirtyFlags & 0x28L) != 0) {
            feedbackTextRes = viewModel != null ? viewModel.getFeedbackTextLiveData() : null;
            errorTextRes = viewModel != null ? viewModel.getErrorTextLiveData() : null;
            // Registering null for a slot drops that slot's earlier observer, as happens after the
            // view model is cleared.
            updateLiveDataRegistration(0, feedbackTextRes);
            updateLiveDataRegistration(1, errorTextRes);
            updateLiveDataRegistration(2, errorShown);
        }

        if ((dirtyFlags & 0x29L) != 0) {
            // Passes the Integer value, which is null before the LiveData has a value or when
            // there is no view model.
            BindingAdapters.setText(this.feedbackText, feedbackTextRes != null ? feedbackTextRes.getValue() : null);
        }
        if ((dirtyFlags & 0x2aL) != 0) {
            BindingAdapters.setText(this.errorText, errorTextRes != null ? errorTextRes.getValue() : null);
        }
        if ((dirtyFlags & 0x2cL) != 0) {
            // safeUnbox turns a null flag into false.
            BindingAdapters.setVisible(this.errorText, ViewDataBinding.safeUnbox(errorShown != null ? errorShown.getValue() : null));
        }
        if ((dirtyFlags & 0x28L) != 0) {
            // The content starts below the header, which is drawn over the status bar.
            int top = viewModel != null ? viewModel.getEndSpacing(R.dimen.custom_header_height) : 0;
            // Only the top padding changes, and it is 0 without a view model; the other three
            // sides are read back so they keep their current values.
            this.content.setPadding(this.content.getPaddingLeft(), top, this.content.getPaddingRight(), this.content.getPaddingBottom());
        }
        // These depend on no variable, so they are set only on a full rebind.
        if ((dirtyFlags & 0x20L) != 0) {
            // Replaces any watcher installed earlier on this field, so repeated full rebinds do
            // not stack watchers.
            TextViewBindingAdapter.setTextWatcher(this.pinInput, null, pinTextChanged, null, null);
            CustomHeader.setLeftIconClickRunnable2(this.header, backRunnable);
            CustomHeader.setLeftIconDescription(this.header, R.string.access_content_description_icon_back);
        }
    }

    // Listener Stub Implementations
    @Override
    public final void runCallback(int sourceId) {
        // sourceId is not checked: the back runnable, index 1, is the only one created here.
        PassCodeViewModel viewModel = mViewModel;
        if (viewModel != null) {
            // back: the fragment pops on the refresh event
            viewModel.refresh();
        }
    }
}
