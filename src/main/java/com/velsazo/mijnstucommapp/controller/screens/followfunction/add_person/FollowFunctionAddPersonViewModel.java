/*
 * Takes a person's name from the public name LiveData and, on save, asks the external device
 * repository for login details for that name. The repository's LiveData is added as a source of
 * the name mediator. Its callback updates the busy flag, logs an error when a successful reply has
 * no login code, and shows a message on failure. Otherwise it stores the name on the details,
 * clears the device cache and navigates to the login code screen.
 */
package com.velsazo.mijnstucommapp.controller.screens.followfunction.add_person;

import androidx.lifecycle.MediatorLiveData;

import com.velsazo.mijnstucommapp.basescreen.BaseViewModel;
import com.velsazo.mijnstucommapp.models.external.ExternalDeviceLoginDetails;
import com.velsazo.mijnstucommapp.resource.ResourceStatus;
import com.velsazo.mijnstucommapp.repository.ExternalDeviceViewModel;
import com.velsazo.mijntio.R;

public class FollowFunctionAddPersonViewModel extends BaseViewModel {

    public final MediatorLiveData<String> name = new MediatorLiveData<>();
    private final ExternalDeviceViewModel repository = new ExternalDeviceViewModel();

    private void requestLoginCode(String personName) {
        // Each call adds another source to the same mediator. The callback runs only while name
        // has an active observer, because MediatorLiveData observes its sources only when it is
        // active.
        this.name.addSource(this.repository.fetchLoginDetails(personName), result -> {
            // Any non-null result updates busy, so busy turns off once the status is no longer
            // LOADING.
            if (result != null) {

                //Show loading
                isBusy.setValue(result.status == ResourceStatus.LOADING);

                //Act on loading state
                if (result.isSuccess()) {
                    if (result.getData() == null || result.getData().getLoginCode() == null
                        || result.getData().getLoginCode().isEmpty()) {
                        String errorMessage = screenClassName + "_addPersonsAllowedToLogin: couldn't get login code from API. Should never happen!";
                        tracker.logError(
                                errorMessage,
                                new IllegalStateException(errorMessage)
                        );
                        return;
                    }
                    ExternalDeviceLoginDetails details = result.getData();
                    // The entered name is set on the details so the next screen receives it along
                    // with the code.
                    details.setName(personName);
                    this.repository.clearDeviceCache();
                    this.showLoginCode(details);
                }
                else if (result.hasError()) {
                    messageEvents.setValue(R.string.follow_function_edit_person_error_message_add_person);
                }
            }
        });
    }

    private void showLoginCode(ExternalDeviceLoginDetails details) {
        // Refreshes first, then navigates with the details under the argument key loginCode.
        this.refresh();
        this.navigateToScreen(R.id.FollowFunctionAddPersonLoginCode, false, "loginCode", details);
    }
    public void onSaveClicked() {
        String personName = this.name.getValue();

        // A missing or empty name is logged and no request is made.
        if (personName == null || personName.isEmpty()) {
            String errorMessage = screenClassName + "_onSaveClicked() - name cannot be null or empty ";
            tracker.logError(errorMessage, new IllegalStateException());
            return;
        }
        this.requestLoginCode(personName);
    }
}
