/*
 * Drives the modal dialog layout from two variables, the dialog data and its view model, and
 * routes the three button clicks back into the view model. Setters only raise dirty bits and
 * schedule a rebind; executeBindings snapshots and clears the bits, works out texts and flags from
 * whichever inputs changed, then writes only the view groups those bits cover. The input-length
 * LiveData is the one observed field: its changes arrive through onFieldChange and enable or
 * disable the positive button. Click listeners are installed once, on the full-rebind pass.
 */
package com.velsazo.mijnstucommapp.databinding;

import android.text.Editable;
import android.text.TextUtils;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;
import androidx.lifecycle.LiveData;

import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.velsazo.mijnstucommapp.basescreen.BindingAdapters;
import com.velsazo.mijnstucommapp.listeners.IndexedClickListener;
import com.velsazo.mijnstucommapp.views.modal_dialog.ModalDialogData;
import com.velsazo.mijnstucommapp.views.modal_dialog.ModalDialogViewModel;
import com.velsazo.mijntio.R;

/**
 * Binds modal_dialog_fragment to the dialog data and the view model. Each text shows the string
 * when it is set and the resource otherwise, and is hidden without either; a button shows only
 * with a text. A button click runs the matching action (or input callback) through the view
 * model, and the input field feeds the view model's input text; the positive button is disabled
 * while the input is too long. Dirty bits: 0x1 inputLengthValid (slot 0), 0x2 dialog state, 0x4
 * view model, 0x8 full rebind.
 */
public class ModalDialogFragmentBinding extends ModalDialogBinding implements IndexedClickListener.ClickHandler {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // Slots 0 to 12 are found by tag, the content layout by id.
        sViewsWithIds = new SparseIntArray();
        // Index 13 is the highest slot, which is why mapBindings is asked for 14 below.
        sViewsWithIds.put(R.id.ll_modal_dialog_content, 13);
    }
    /**
     * The subtitle view has no field in the base class, so this subclass holds it itself.
     */
    @NonNull
    private final TextView mboundView4;
    @Nullable
    private final View.OnClickListener mCallback1;
    @Nullable
    private final View.OnClickListener mCallback2;
    @Nullable
    private final View.OnClickListener mCallback3;
    /**
     * Created once and reused: each rebind points it at the current view model, so the same
     * watcher object is handed over every time.
     */
    private InputTextChangedImpl mViewModelSetInputText;
    /**
     * inputLengthValidLiveData maps a new LiveData on every read, so it is read once per view
     * model and kept here.
     */
    @Nullable
    private LiveData<Boolean> mViewModelInputLengthValid;

    /**
     * Starts with every bit set so the binding is pending before the constructor's invalidateAll.
     */
    private long mDirtyFlags = -1L;

    public ModalDialogFragmentBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 14, sIncludes, sViewsWithIds));
    }
    private ModalDialogFragmentBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 1 reserves one observed local slot, index 0, for the input-length LiveData.
        super(bindingComponent, root, 1
            , (Button) bindings[12]
            , (Button) bindings[11]
            , (Button) bindings[10]
            , (CardView) bindings[0]
            , (TextInputEditText) bindings[7]
            , (ImageView) bindings[2]
            , (LinearLayout) bindings[13]
            , (LinearLayout) bindings[9]
            , (RelativeLayout) bindings[1]
            , (TextInputLayout) bindings[6]
            , (TextView) bindings[3]
            , (TextView) bindings[5]
            , (TextView) bindings[8]
            );
        // Each tag only served mapBindings to find its view, so it is cleared once the view is
        // held.
        this.primaryButton.setTag(null);
        this.secondaryButton.setTag(null);
        this.tertiaryButton.setTag(null);
        this.card.setTag(null);
        this.inputField.setTag(null);
        this.icon.setTag(null);
        this.buttonLayout.setTag(null);
        this.headerLayout.setTag(null);
        this.inputLayout.setTag(null);
        this.titleText.setTag(null);
        this.messageText.setTag(null);
        this.footerText.setTag(null);
        this.mboundView4 = (TextView) bindings[4];
        this.mboundView4.setTag(null);
        setRootTag(root);
        // listeners: 1 positive, 2 negative, 3 neutral
        mCallback1 = new IndexedClickListener(this, 1);
        mCallback2 = new IndexedClickListener(this, 2);
        mCallback3 = new IndexedClickListener(this, 3);
        // Sets only the full-rebind bit 0x8; the masks 0xa, 0xd and 0x8 in executeBindings all
        // contain it, so the first pass writes every view and installs the click listeners.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigns rather than ORs, since a full rebind already covers any other pending
                // bit.
                mDirtyFlags = 0x8L;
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
        // 11 is the dialog state's variable id and 58 the view model's; any other id is reported
        // as not set.
        if (11 == variableId) {
            setDialogState((ModalDialogData) variable);
        }
        else if (58 == variableId) {
            setViewModel((ModalDialogViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setDialogState(@Nullable ModalDialogData DialogState) {
        this.dialogState = DialogState;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(11);
        super.requestRebind();
    }

    @Override
    public void setViewModel(@Nullable ModalDialogViewModel ViewModel) {
        this.viewModel = ViewModel;
        synchronized(this) {
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(58);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Slot 0 is the only observed field, the input-length LiveData registered in
        // executeBindings.
        switch (localFieldId) {
            case 0 :
                return onChangeViewModelInputLengthValid((LiveData<Boolean>) object, fieldId);
        }
        return false;
    }
    private boolean onChangeViewModelInputLengthValid(LiveData<Boolean> ViewModelInputLengthValid, int fieldId) {
        // fieldId 0 means the LiveData's value changed; bit 0x1 reruns only the input group, not
        // the texts, and returning true makes the base class schedule the rebind.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Copying and clearing under the lock means a setter called during this pass raises
            // fresh bits and a new rebind instead of being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        ModalDialogData dialogState = this.dialogState;
        ModalDialogViewModel viewModel = this.viewModel;
        String title = null;
        String subTitle = null;
        String message = null;
        String helpText = null;
        String positiveButtonText = null;
        String negativeButtonText = null;
        String neutralButtonText = null;
        int headerDrawableId = 0;
        int headerIconResId = 0;
        boolean hasInput = false;
        int inputHintResId = 0;
        boolean alignButtonsVertical = false;
        // Defaults to true so the positive button stays enabled when there is no view model,
        // LiveData or value.
        boolean inputLengthValid = true;
        TextViewBindingAdapter.AfterTextChanged viewModelSetInputText = null;

        // 0xa is dialog state or full rebind. With a null dialog state every default stays: all
        // texts are null so texts and buttons hide, the header is gone, the input is hidden and
        // buttons lie horizontal.
        if ((dirtyFlags & 0xaL) != 0) {
                if (dialogState != null) {
                    title = textOf(this.titleText, dialogState.getTitle(), dialogState.getTitleResId());
                    subTitle = textOf(this.mboundView4, dialogState.getSubTitle(), dialogState.getSubTitleId());
                    message = textOf(this.messageText, dialogState.getMessage(), dialogState.getMessageResId());
                    helpText = dialogState.getHelpText();
                    positiveButtonText = textOf(this.primaryButton, dialogState.getPositiveButtonText(), dialogState.getPositiveButtonTextResId());
                    negativeButtonText = textOf(this.secondaryButton, dialogState.getNegativeButtonText(), dialogState.getNegativeButtonTextResId());
                    neutralButtonText = textOf(this.tertiaryButton, dialogState.getNeutralButtonText(), dialogState.getNeutralButtonTextResId());
                    headerDrawableId = dialogState.getHeaderDrawableId();
                    // The header icon falls back to the plain icon.
                    headerIconResId = dialogState.getHeaderIconResId() != 0 ? dialogState.getHeaderIconResId() : dialogState.getIconResId();
                    hasInput = dialogState.getHasInput();
                    inputHintResId = dialogState.getInputHintResId();
                    alignButtonsVertical = dialogState.getAlignButtonsVertical();
                }
        }
        // 0xd is the view model, the input-length value or a full rebind.
        if ((dirtyFlags & 0xdL) != 0) {
                // Only a new view model or a full rebind (0xc) fetches the LiveData again; a mere
                // value change (0x1) reuses the one already kept.
                if ((dirtyFlags & 0xcL) != 0) {
                    // read viewModel.getInputLengthValidLiveData(), once per view model
                    mViewModelInputLengthValid = viewModel != null ? viewModel.getInputLengthValidLiveData() : null;
                }
                // Moves the slot-0 observer onto the kept LiveData, so a later value change
                // reaches onFieldChange with local id 0.
                updateLiveDataRegistration(0, mViewModelInputLengthValid);
                if (mViewModelInputLengthValid != null && mViewModelInputLengthValid.getValue() != null) {
                    inputLengthValid = mViewModelInputLengthValid.getValue();
                }
                if (viewModel != null) {
                    // read viewModel::setInputText
                    viewModelSetInputText = (((mViewModelSetInputText == null) ? (mViewModelSetInputText = new InputTextChangedImpl()) : mViewModelSetInputText).setValue(viewModel));
                }
        }
        // batch finished
        if ((dirtyFlags & 0x8L) != 0) {
            // The listeners read viewModel and dialogState only at click time, so later changes to
            // either need no reinstall.
            this.primaryButton.setOnClickListener(mCallback1);
            this.secondaryButton.setOnClickListener(mCallback2);
            this.tertiaryButton.setOnClickListener(mCallback3);
        }
        if ((dirtyFlags & 0xaL) != 0) {
            this.headerLayout.setVisibility(headerDrawableId != 0 || headerIconResId != 0 ? View.VISIBLE : View.GONE);
            // The background is set only for a non-zero value; a header shown just for its icon
            // keeps the layout's background.
            if (headerDrawableId != 0) {
                // The callers hand the config's dialog colour (an ARGB value) in under this name.
                this.headerLayout.setBackgroundColor(headerDrawableId);
            }
            BindingAdapters.setImageResourceIfSet(this.icon, headerIconResId);
            showText(this.titleText, title);
            showText(this.mboundView4, subTitle);
            showText(this.messageText, message);
            showText(this.footerText, helpText);
            showText(this.primaryButton, positiveButtonText);
            showText(this.secondaryButton, negativeButtonText);
            showText(this.tertiaryButton, neutralButtonText);
            this.inputLayout.setVisibility(hasInput ? View.VISIBLE : View.GONE);
            // A hint id of 0 clears the hint instead of keeping an earlier one.
            this.inputLayout.setHint(inputHintResId != 0 ? this.inputLayout.getResources().getString(inputHintResId) : null);
            this.buttonLayout.setOrientation(alignButtonsVertical ? LinearLayout.VERTICAL : LinearLayout.HORIZONTAL);
        }
        if ((dirtyFlags & 0xdL) != 0) {
            // The adapter removes the watcher it added last before adding the new one, so rebinds
            // do not stack watchers; a null forwarder leaves the field with none.
            TextViewBindingAdapter.setTextWatcher(this.inputField, null, null, viewModelSetInputText, null);
            // For example a LiveData holding false disables the positive button; the other two
            // buttons are never disabled here.
            this.primaryButton.setEnabled(inputLengthValid);
        }
    }

    /**
     * The string when it is not empty, else the text of the resource, else null.
     */
    private static String textOf(View view, String text, int textResId) {
        // An empty string counts as unset, so the resource text is used; with no resource either,
        // the result is null and showText hides the view.
        if (!TextUtils.isEmpty(text)) {
            return text;
        }
        return textResId != 0 ? view.getResources().getString(textResId) : null;
    }

    private static void showText(TextView view, String text) {
        TextViewBindingAdapter.setText(view, text);
        // Hidden for both null and empty text, so a cleared text also frees its space.
        view.setVisibility(TextUtils.isEmpty(text) ? View.GONE : View.VISIBLE);
    }

    @Override
    public final void handleClick(int sourceId, View callbackArg_0) {
        // Without a view model or dialog state a click does nothing.
        ModalDialogViewModel viewModel = this.viewModel;
        ModalDialogData dialogState = this.dialogState;
        if (viewModel != null && dialogState != null) {
            // sourceId is the index each IndexedClickListener was built with in the constructor;
            // any other id does nothing.
            switch (sourceId) {
                case 1:
                    // The view model gets both the action and the callback; which one it runs is
                    // up to performAction.
                    viewModel.performAction(dialogState.getPositiveAction(), dialogState.getPositiveCallback());
                    break;
                case 2:
                    viewModel.performAction(dialogState.getNegativeAction(), dialogState.getNegativeCallback());
                    break;
                case 3:
                    viewModel.performAction(dialogState.getNeutralAction(), dialogState.getNeutralCallback());
                    break;
            }
        }
    }

    /**
     * Forwards each edit of the input field to setInputText. setValue returns null for a null
     * model, so no watcher is installed then.
     */
    public static class InputTextChangedImpl implements TextViewBindingAdapter.AfterTextChanged {
        private ModalDialogViewModel value;
        public InputTextChangedImpl setValue(ModalDialogViewModel value) {
            this.value = value;
            return value == null ? null : this;
        }
        @Override
        public void afterTextChanged(Editable s) {
            // The binding only calls setValue with a non-null view model, so value is set whenever
            // this watcher is attached.
            this.value.setInputText(s);
        }
    }
}
