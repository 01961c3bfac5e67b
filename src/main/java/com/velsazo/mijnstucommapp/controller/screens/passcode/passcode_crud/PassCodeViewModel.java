/*
 * Runs the pass code create, edit and remove flows as a small state machine made of an action and
 * a step. Each four-digit entry from onPinTextChanged goes to the handler for the current action,
 * which checks or stores the code through PasscodeUtils and moves the step on; 200 ms later the
 * input is reset. The steps run NEW_CODE then REPEAT_CODE for a new code, OLD_CODE then NEW_CODE
 * and REPEAT_CODE for an edit, and ENTER_CODE for removal. Outcomes reach the fragment through
 * event LiveData fields, and the step also drives the feedback and error texts.
 */
package com.velsazo.mijnstucommapp.controller.screens.passcode.passcode_crud;

import android.os.Handler;
import android.os.Looper;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MediatorLiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.Transformations;

import com.velsazo.mijnstucommapp.basescreen.BaseViewModel;
import com.velsazo.mijnstucommapp.resource.SingleEventLiveData;
import com.velsazo.mijnstucommapp.util.ErrorLogger;
import com.velsazo.mijnstucommapp.util.PassCodeValidator;
import com.velsazo.mijnstucommapp.util.PasscodeUtils;
import com.velsazo.mijnstucommapp.views.modal_dialog.ModalDialogData;
import com.velsazo.mijntio.R;

public class PassCodeViewModel extends BaseViewModel {

    public final SingleEventLiveData<Object> wrongCodeEvent = new SingleEventLiveData<>();
    private final MediatorLiveData<PassCodeStep> stepState = new MediatorLiveData<>();
    private final MediatorLiveData<PassCodeAction> actionState = new MediatorLiveData<>();
    public final MutableLiveData<Integer> pinLength = new MutableLiveData<>();
    /**
     * Holds the code typed at NEW_CODE until REPEAT_CODE compares against it; a mismatch sends the
     * flow back to NEW_CODE, where it is overwritten.
     */
    private String firstPinEntry = "";

    public final SingleEventLiveData<Object> refreshEvent = new SingleEventLiveData<>();

    public final SingleEventLiveData<Object> passCodeChangedEvent = new SingleEventLiveData<>();

    public final SingleEventLiveData<Object> clearPinEvent = new SingleEventLiveData<>();
    /**
     * Set to true on a wrong or mismatched code and to false at the start of each full entry.
     */
    public final SingleEventLiveData<Boolean> errorEvent = new SingleEventLiveData<>();

    private void onEditSucceeded() {
        snackbarEvents.clear();
        showSuccessDialog();
    }

    private void onRemoveSucceeded() {
        snackbarEvents.clear();
        // Deletes the stored pass code, then calls clear() on passCodeChangedEvent, the event the
        // fragment observes to refresh its shared flag.
        PasscodeUtils.clearPassCode();
        passCodeChangedEvent.clear();
        super.refresh();
    }

    private void checkRemovalCode(String pin) {
        if (PasscodeUtils.isPassCodeValid(pin)) {
            onRemoveSucceeded();
        } else {
            onPinMismatch();
        }
    }

    /**
     * Picks the first step of each flow: an edit starts by checking the old code, and a removal
     * asks for the current one.
     */
    private void setStepForAction(PassCodeAction action) {
        switch (action) {
            case NEW_PASS_CODE:
                stepState.setValue(PassCodeStep.NEW_CODE);
                break;
            case EDIT_PASS_CODE:
                stepState.setValue(PassCodeStep.OLD_CODE);
                break;
            case REMOVE_PASS_CODE:
                stepState.setValue(PassCodeStep.ENTER_CODE);
                break;
        }
    }

    private void showSuccessDialog() {
        ModalDialogData modalDialogData = new ModalDialogData();
        modalDialogData.setTitleResId(R.string.pass_code_edit_passcode_success_dialog_title);
        modalDialogData.setMessageResId(R.string.pass_code_edit_passcode_success_dialog_description);
        modalDialogData.setPositiveButtonTextResId(R.string.dialog_ok);
        modalDialogData.setPositiveAction(this::onDialogConfirmed);
        this.navigateToScreen(R.id.action_Passcode_to_ModalDialog, false, "modal_dialog", modalDialogData);
    }

    private void onPinMismatch() {
        errorEvent.setValue(true);
        wrongCodeEvent.clear();
    }

    private void resetPinInput() {
        // Back to zero dots; clearPinEvent is the event the fragment observes to grey the dots and
        // empty the field.
        pinLength.setValue(0);
        clearPinEvent.clear();

    }


    private void verifyOldCode(String pin) {
        if (PasscodeUtils.isPassCodeValid(pin)) {
            // A correct old code moves the edit flow on to choosing the new code; a wrong one
            // keeps the step at OLD_CODE.
            stepState.setValue(PassCodeStep.NEW_CODE);
        } else {
            onPinMismatch();
        }

    }


    private void handleNewPinStep(String pin) {
        if (stepState.getValue() != null) {
            switch (stepState.getValue()) {
                case NEW_CODE:
                    firstPinEntry = pin;
                    stepState.setValue(PassCodeStep.REPEAT_CODE);
                    break;
                case REPEAT_CODE:
                    confirmNewPin(pin);
                    break;
            }
        }
    }

    private void handleEditPinStep(String pin) {
        if (stepState.getValue() != null) {
            switch (stepState.getValue()) {
                case NEW_CODE:
                    firstPinEntry = pin;
                    stepState.setValue(PassCodeStep.REPEAT_CODE);
                    break;
                case REPEAT_CODE:
                    confirmNewPin(pin);
                    break;
                case OLD_CODE:
                    verifyOldCode(pin);
                    break;
            }
        }
    }

    private void handleRemovePinStep(String pin) {

        if (stepState.getValue() == PassCodeStep.ENTER_CODE) {
            checkRemovalCode(pin);
        }

        if (stepState.getValue() == PassCodeStep.ENTER_CODE && PasscodeUtils.isPassCodeValid(pin)) {
            onRemoveSucceeded();
        }
    }

    private void confirmNewPin(String pin) {


        // Compares against firstPinEntry, stored at the NEW_CODE step.
        if (PasscodeUtils.arePassCodesEqual(firstPinEntry, pin)) {
            snackbarEvents.clear();
            PasscodeUtils.setPassCode(pin);
            passCodeChangedEvent.clear();
            // An edit ends with the success dialog; a new code goes through refreshEvents instead.
            if (actionState.getValue() == PassCodeAction.EDIT_PASS_CODE) {
                onEditSucceeded();
            } else {
                refreshEvents.clear();
            }
        } else {
            // A mismatch restarts from NEW_CODE, which also switches the error text to the
            // not-matching message.
            stepState.setValue(PassCodeStep.NEW_CODE);
            onPinMismatch();
        }
    }

    /**
     * Example: NEW_CODE shows pass_code_feedback when the action is NEW_PASS_CODE and
     * pass_code_feedback_new for an edit; REPEAT_CODE splits the same way.
     */
    private int getFeedbackTextRes(PassCodeStep step) {
        PassCodeAction action = actionState.getValue();
        switch (step) {
            case NEW_CODE:
                if (action == PassCodeAction.NEW_PASS_CODE) {
                    return R.string.pass_code_feedback;
                } else {
                    return R.string.pass_code_feedback_new;
                }
            case REPEAT_CODE:
                if (action == PassCodeAction.NEW_PASS_CODE) {
                    return R.string.pass_code_feedback_verify;
                } else {
                    return R.string.pass_code_feedback_verify_new;
                }
            case OLD_CODE:
                return R.string.pass_code_old_code;
            case ENTER_CODE:
                return R.string.pass_code_edit_feedback_current;
            default:
                return 0;
        }
    }

    private int getErrorTextRes(PassCodeStep step) {
        // NEW_CODE is the step a failed repeat returns to, so it gets the not-matching text; the
        // wrong-code text covers OLD_CODE and ENTER_CODE failures.
        if (step == PassCodeStep.NEW_CODE) {
            return R.string.pass_code_not_matching_highlight_description;
        }
        return R.string.pass_code_wrong_highlight_description;
    }

    public LiveData<Integer> getErrorTextLiveData() {
        // Each call returns a new LiveData mapped from stepState.
        return Transformations.map(stepState, this::getErrorTextRes);
    }

    public LiveData<Integer> getFeedbackTextLiveData() {
        return Transformations.map(stepState, this::getFeedbackTextRes);
    }

    private void onDialogConfirmed() {
        snackbarEvents.clear();
        refreshEvents.clear();
        refreshEvents.clear();
    }

    public void onPinTextChanged(CharSequence pin) {
        //Only numeric input or an empty field is accepted
        if (PassCodeValidator.isValid(pin.toString()) || pin.toString().equals("")) {
            // Example: typing "1234" sets pinLength to 1, 2, 3 and then 4, and only the fourth
            // change calls onPinEntered.
            pinLength.setValue(pin.length());
            if (pin.length() == 4) {
                onPinEntered(pin.toString());
            }
        }
    }

    private void onPinEntered(String pin) {
        errorEvent.setValue(false);
        // Without an action set by setPassCodeAction the entry is ignored, though the delayed
        // reset below still runs.
        if (actionState.getValue() != null && stepState.getValue() != null) {
            switch (actionState.getValue()) {
                case NEW_PASS_CODE:
                    handleNewPinStep(pin);
                    break;
                case EDIT_PASS_CODE:
                    handleEditPinStep(pin);
                    break;
                case REMOVE_PASS_CODE:
                    handleRemovePinStep(pin);
                    break;
            }

        }
        // The reset is delayed by 200 ms on the main looper, so the fourth filled dot stays
        // visible briefly before pinLength returns to 0.
        new Handler(Looper.getMainLooper()).postDelayed(this::resetPinInput, 200);

    }

    public void triggerRefresh() {
        refreshEvent.clear();
    }

    public void setPassCodeAction(PassCodeAction action) {
        if (action == null) {
            // A null action is only logged; the action and step stay unset, so onPinEntered
            // ignores any entries.
            final String msg = screenClassName + "onPassCodeIntentReceived: passCodeAction is null! Should never happen!";
            ErrorLogger.logError(msg, new NullPointerException(msg));
        } else {
            actionState.setValue(action);
            setStepForAction(action);
        }
    }
}
