/*
 * Holds the device being edited and its editable name, and turns edit and delete requests into
 * repository calls. setDevice fills both fields, saveChanges sends the rename, and
 * showDeleteDialog opens a confirmation dialog whose OK action deletes the device. Each repository
 * response is added as a source of errorMessageId. Each response sets isBusy from its LOADING
 * status. A success clears the device cache and calls refresh, and an error sets an error string
 * id.
 */
package com.velsazo.mijnstucommapp.controller.screens.followfunction.edit_person;

import androidx.lifecycle.MediatorLiveData;
import androidx.lifecycle.MutableLiveData;

import com.velsazo.mijnstucommapp.basescreen.BaseViewModel;
import com.velsazo.mijnstucommapp.models.external.ExternalDevice;
import com.velsazo.mijnstucommapp.resource.ResourceStatus;
import com.velsazo.mijnstucommapp.repository.ExternalDeviceViewModel;
import com.velsazo.mijnstucommapp.util.ResourceUtils;
import com.velsazo.mijnstucommapp.views.modal_dialog.ModalDialogData;
import com.velsazo.mijntio.R;

public class FollowFunctionEditPersonViewModel extends BaseViewModel {

    /**
     * Besides carrying the error string id, this mediator receives the repository responses. As a
     * MediatorLiveData it only forwards them while it has an active observer.
     */
    public final MediatorLiveData<Integer> errorMessageId = new MediatorLiveData<>();
    private final MediatorLiveData<ExternalDevice> selectedDevice = new MediatorLiveData<>();
    public final MutableLiveData<String> name = new MutableLiveData<>();
    private final ExternalDeviceViewModel repository = new ExternalDeviceViewModel();

    private void deletePerson(int id) {
        // isBusy is true until the first response arrives. After that it is true only while
        // the status is LOADING.
        this.isBusy.setValue(true);
        this.errorMessageId.addSource(this.repository.deleteDevice(id), dr -> {
            if (dr != null) {
                this.isBusy.setValue(dr.status == ResourceStatus.LOADING);
                if (dr.isSuccess()) {
                    this.onOperationSucceeded();
                } else if (dr.hasError()) {
                    this.errorMessageId.setValue(R.string.follow_function_edit_person_error_message);
                }
            }
        });
    }

    /**
     * Returns 0 when no device is selected, so a delete confirmed in that state is sent with id 0.
     */
    private int getSelectedDeviceId() {
        ExternalDevice device = this.selectedDevice.getValue();
        return device != null ? device.getId() : 0;
    }

    /**
     * The device cache is cleared first, then the base class refresh runs.
     */
    private void onOperationSucceeded() {
        this.repository.clearDeviceCache();
        this.refresh();
    }

    /**
     * Calls the endpoint to edit an external device and binds the response to errorMessageId
     */
    private void updatePerson() {
        String desiredName = this.name.getValue();
        ExternalDevice currentDevice = this.selectedDevice.getValue();
        // A null or empty name, or no selected device, sets the error message and never reaches
        // the repository. A name of only spaces passes, because isEmpty only checks for length 0.
        if (desiredName == null || desiredName.isEmpty() || currentDevice == null) {
            this.errorMessageId.setValue(R.string.follow_function_edit_person_error_message);
            return;
        }

        int desiredId = currentDevice.getId();
        // Rename failures use the update error string, while delete failures use the edit error
        // string.
        this.errorMessageId.addSource(this.repository.updateDevice(desiredId, desiredName), dr -> {
            if (dr != null) {
                this.isBusy.setValue(dr.status == ResourceStatus.LOADING);
                if (dr.isSuccess()) {
                    this.onOperationSucceeded();
                } else if (dr.hasError()) {
                    this.errorMessageId.setValue(R.string.follow_function_update_person_error_message);
                }
            }
        });
    }

    /**
     * Method to show the delete dialog modal
     */
    public void showDeleteDialog() {

        ExternalDevice selectedDevice = this.selectedDevice.getValue();
        // Falls back to a generic phrase when there is no device or its name is null or empty. For
        // example, a name of "" shows the fallback text in the dialog message.
        String nameBody = selectedDevice != null && selectedDevice.getName() != null && !selectedDevice.getName().isEmpty() ? selectedDevice.getName() : ResourceUtils.getString2(R.string.follow_function_delete_this_user);
        ModalDialogData modalDialogData = new ModalDialogData();
        modalDialogData.setTitleResId(R.string.follow_function_delete_person_dialog_title);
        modalDialogData.setMessage(String.format(ResourceUtils.getString2(R.string.follow_function_delete_person_dialog_description), nameBody));
        modalDialogData.setPositiveButtonTextResId(R.string.dialog_ok);
        // The id is read when OK is pressed, not when the dialog is built, so it follows the
        // selection at that moment.
        modalDialogData.setPositiveAction(() -> {
            FollowFunctionEditPersonViewModel.this.deletePerson(FollowFunctionEditPersonViewModel.this.getSelectedDeviceId());
        });
        modalDialogData.setNegativeButtonTextResId(R.string.dialog_cancel);
        navigateToScreen(R.id.ModalDialog, false, "modal_dialog", modalDialogData);
    }

    /**
     * Setter for the selectedDevice
     * @param selectedDevice
     */
    public void setDevice(ExternalDevice selectedDevice) {
        // A null device is ignored, and the previous device and name stay in place.
        if (selectedDevice != null) {
            this.selectedDevice.setValue(selectedDevice);
            this.name.setValue(selectedDevice.getName());
        }
    }

    /**
     * Saves the edited name of the selected device
     */
    public void saveChanges() {
        this.updatePerson();
    }
}
