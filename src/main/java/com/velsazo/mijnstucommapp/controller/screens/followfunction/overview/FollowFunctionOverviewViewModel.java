package com.velsazo.mijnstucommapp.controller.screens.followfunction.overview;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MediatorLiveData;
import androidx.lifecycle.Observer;

import com.velsazo.mijnstucommapp.basescreen.BaseViewModel;
import com.velsazo.mijnstucommapp.livedata.LiveDataCombiner;
import com.velsazo.mijnstucommapp.models.external.ExternalDevice;
import com.velsazo.mijnstucommapp.resource.ResourceStatus;
import com.velsazo.mijnstucommapp.repository.ExternalDeviceViewModel;
import com.velsazo.mijnstucommapp.util.ResourceUtils;
import com.velsazo.mijnstucommapp.views.modal_dialog.ModalDialogData;
import com.velsazo.mijntio.R;

import java.util.ArrayList;

/**
 * FollowFunctionOverviewViewModel loads the external devices and allows the view to subscribe,
 * delete them and navigate properly.
 */
public class FollowFunctionOverviewViewModel extends BaseViewModel {

    private final MediatorLiveData<ArrayList<ExternalDevice>> devices = new MediatorLiveData<>();
    /**
     * lastBlocked is true exactly when the list is non-null and non-empty.
     */
    private final Observer<ArrayList<ExternalDevice>> devicesObserver = list -> this.lastBlocked.setValue(list != null && !list.isEmpty());
    private final ExternalDeviceViewModel repository = new ExternalDeviceViewModel();
    private LiveData<?> devicesSource;
    private LiveData<?> deleteSource;

    /**
     * Loads the devices and starts observing them.
     */
    public FollowFunctionOverviewViewModel() {
        // The first load may use cached data. Only a swipe or a successful delete forces a reload.
        this.loadDevices(false);
        // observeForever keeps the MediatorLiveData active, so its repository sources are observed
        // even when no view is attached. It must be removed in onCleared.
        this.devices.observeForever(this.devicesObserver);
    }

    /**
     * Calls repository to delete an external device and reloads the devices on success
     */
    private void deletePerson(int id) {
        this.isBusy.setValue(true);
        // The delete result never sets devices itself. Success triggers a forced reload. An error
        // leaves the list as it was and shows no message.
        this.deleteSource = this.swapSource(this.deleteSource, this.repository.deleteDevice(id), resourceList -> {
            if (resourceList != null) {
                this.isBusy.setValue(resourceList.status == ResourceStatus.LOADING);
                if (resourceList.isSuccess()) {
                    if (this.deleteSource != null) {
                        this.devices.removeSource(this.deleteSource);
                        this.deleteSource = null;
                    }
                    // The list is cached for 30 seconds even for a forced load, so the cache is
                    // cleared first, as the edit screen does.
                    this.repository.clearDeviceCache();
                    this.loadDevices(true);
                }
            }
        });
    }

    /**
     * Calls repository to load the external devices. On change, the view is notified.
     *
     * @param forced true to force a reload, otherwise false
     */
    private void loadDevices(boolean forced) {
        this.isBusy.setValue(true);
        // Every load replaces the previous source. Only responses that carry data replace the list, so
        // loading or error responses without data keep the previous list.
        this.devicesSource = this.swapSource(this.devicesSource, this.repository.getDevices(forced), (dr -> {
            if (dr != null ) {
                this.isBusy.setValue(dr.status == ResourceStatus.LOADING);
                if (dr.hasData()) {
                    this.devices.setValue(dr.getData());
                }
            }
        }));
    }

    private <S> LiveData<S> swapSource(LiveData<?> previous, LiveData<S> source, Observer<? super S> observer) {
        if (previous != null) {
            this.devices.removeSource(previous);
        }
        this.devices.addSource(source, observer);
        return source;
    }

    /**
     * Called when clicking delete on external device
     */
    private void showDeleteDialog(ExternalDevice externalDevice) {
        String nameBody = externalDevice != null && externalDevice.getName() != null && !externalDevice.getName().isEmpty() ? externalDevice.getName() : ResourceUtils.getString2(R.string.follow_function_delete_this_user);
        // The id is captured when the dialog opens. It is 0 for a null device.
        int n = externalDevice != null ? externalDevice.getId() : 0;
        ModalDialogData modalDialogData = new ModalDialogData();
        modalDialogData.setTitleResId(R.string.follow_function_delete_person_dialog_title);
        modalDialogData.setMessage(String.format(ResourceUtils.getString2(R.string.follow_function_delete_person_dialog_description), nameBody));
        modalDialogData.setPositiveButtonTextResId(R.string.dialog_ok);
        modalDialogData.setPositiveAction(() -> {
            FollowFunctionOverviewViewModel.this.deletePerson(n);
        });
        modalDialogData.setNegativeButtonTextResId(R.string.dialog_cancel);
        this.navigateToScreen(R.id.action_FollowFunction_to_ModalDialog, false, "modal_dialog", modalDialogData);
    }

    /**
     * Reloads the devices when the connection is restored
     */
    @Override
    public void onConnectionRestored() {
        // Not forced, so cached data may be reused after reconnecting.
        this.loadDevices(false);
    }

    /**
     * Called by the view to subscribe to, so when the devices is changed it can update the view
     */
    public LiveData<ArrayList<ExternalDevice>> getDevices() {
        return this.devices;
    }

    /**
     * When the ViewModel is cleared, the devices observer is removed
     */
    @Override
    public void onCleared() {
        super.onCleared();
        // Pairs with the observeForever in the constructor. Without this, the observer would
        // outlive the ViewModel.
        this.devices.removeObserver(this.devicesObserver);
    }

    /**
     * Navigates to the edit person screen for the clicked external device
     * @param clickedExternalDevice the element the user clicked
     */
    public void openEditPerson(ExternalDevice clickedExternalDevice) {
        this.navigateToScreen(R.id.action_FollowFunction_to_FollowFunctionEdit, false, "editPerson", clickedExternalDevice);
    }

    /**
     * When onDeleteClicked is called, showDeleteDialog method is called with the externalDevice
     * @param externalDevice the element the user clicked
     * @return always true
     */
    public boolean onDeleteClicked(ExternalDevice externalDevice) {
        this.showDeleteDialog(externalDevice);
        return true;
    }

    /**
     * Navigates to the add person screen, or shows the no internet message when isNotConnected() is true
     */
    public void onAddPersonClicked() {
        // The add screen opens only when isNotConnected() is false. Otherwise a message is shown and
        // nothing navigates.
        if (this.isNotConnected()) {
            this.messageEvents.setValue(R.string.follow_function_placeholder_no_internet);
            return;
        }
        this.navigateToScreen(R.id.action_FollowFunction_to_FollowFunctionAddPerson, false);
    }

    /**
     * Forces a reload of the devices.
     */
    public void onSwipeRefresh() {
        this.loadDevices(true);
    }

    /**
     * Map the repository livedata response to the corresponding flag if the view should show the error state.
     *
     * @return LiveData with a flag whether to show the error state
     */
    public LiveData<Boolean> getShowEmptyState() {
        // Recomputed when devices or isConnected changes. The isConnected argument only triggers that;
        // the result reads isNotConnected(), and otherwise depends on whether the list is null or
        // empty.
        return LiveDataCombiner.combine(this.devices, this.isConnected, (devices, isConnected) -> {
            if (this.isNotConnected()) {
                return true;
            }
            return devices == null || devices.isEmpty();
        });
    }
}
