package com.velsazo.mijnstucommapp.controller.screens.followfunction.add_person_login_code;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.Transformations;

import com.velsazo.mijnstucommapp.basescreen.BaseViewModel;
import com.velsazo.mijnstucommapp.models.external.ExternalDeviceLoginDetails;

public class FollowFunctionAddPersonLoginCodeViewModel extends BaseViewModel {

    private final MutableLiveData<String> loginCode = new MutableLiveData<>();
    public final MutableLiveData<String> name = new MutableLiveData<>();

    /**
     * Inline substring safe of fail, checks if the substring would exist and if it fails an error is
     * logged and an empty string is returned.
     */
    private String getSubString(String code, int startIndex, int endIndex) {
        // Catches only out-of-range indexes. A short code then yields "" for that line instead of
        // crashing the mapping.
        try {
            return code.substring(startIndex, endIndex);
        } catch(IndexOutOfBoundsException ex) {
            String tag = screenClassName + "_getSubString failed";
            tracker.logError(tag, new Throwable(ex));
            return "";
        }
    }

    /**
     * Split the code in the first 6 digits for the first line in a 12 digits login code that must be split into lines of 6
     */
    public LiveData<String> getFirstHalf(){
        // A new mapped LiveData is created on every call. For example, "123456789012" gives
        // "123456".
        return Transformations.map(this.loginCode, l -> getSubString(l, 0, 6));
    }

    /**
     * Split the code in the remaining 6 digits for the second line in a 12 digits login code that must be split into lines of 6
     */
    public LiveData<String> getSecondHalf(){
        // For example, "123456789012" gives "789012". A code shorter than 12 characters gives an
        // empty second line, not a partial one. Characters past the twelfth are dropped.
        return Transformations.map(this.loginCode, l -> getSubString(l, 6, 12));
    }

    /**
     * Set the loginDetails including the code and the device name
     */
    public void setLoginDetails(ExternalDeviceLoginDetails loginDetails){
        // With null details, the error is logged and neither field is set, so the screen shows no
        // digits and no name.
        if (loginDetails == null){
            String tag = screenClassName + "_onLoginCodeIntentReceived: loginDetails is null! Should never happen!";
            tracker.logError(tag, new NullPointerException(tag));
            return;
        }

        this.loginCode.setValue(loginDetails.getLoginCode());
        this.name.setValue(loginDetails.getName());
    }
}
