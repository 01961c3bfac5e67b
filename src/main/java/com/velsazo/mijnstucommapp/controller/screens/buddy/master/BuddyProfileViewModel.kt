/*
 * Holds the buddy profile that a screen edits: it loads the profile from BuddyRepository into a
 * MediatorLiveData, lets the view write text fields and an attachment path into that same object,
 * and recomputes an overall validity flag after loading and after each field update. Per-field
 * checks (required, email pattern, phone length and leading zero) return a string resource id for
 * the error, or null when the input passes. submitProfile checks validity again, builds a request
 * with nulls replaced by empty strings and saves it through the repository, showing a toast for
 * the outcome. The SingleEventLiveData fields are one-shot signals, each touched through clear()
 * by one method here.
 */
package com.velsazo.mijnstucommapp.controller.screens.buddy.master

import android.util.Patterns
import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.map
import app.network.callback.NetworkResponse
import com.velsazo.mijnstucommapp.basescreen.BaseViewModel
import com.velsazo.mijnstucommapp.models.buddy.BuddyProfile
import com.velsazo.mijnstucommapp.models.buddy.BuddyProfileRequest
import com.velsazo.mijnstucommapp.models.buddy.ProfileFields
import com.velsazo.mijnstucommapp.models.buddy.ValidField
import com.velsazo.mijnstucommapp.repository.BuddyRepository
import com.velsazo.mijnstucommapp.resource.ResourceCallback
import com.velsazo.mijnstucommapp.resource.ResourceStatus
import com.velsazo.mijnstucommapp.resource.SingleEventLiveData
import com.velsazo.mijnstucommapp.util.ResourceUtils
import com.velsazo.mijnstucommapp.util.UiUtils
import com.velsazo.mijnstucommapp.views.modal_dialog.ModalDialogData
import com.velsazo.mijntio.R
import java.io.File

class BuddyProfileViewModel : BaseViewModel() {

    private val profileRepository: BuddyRepository = BuddyRepository()

    val cameraEvent: SingleEventLiveData<Any> = SingleEventLiveData()

    val cameraPermissionEvent: SingleEventLiveData<Any> = SingleEventLiveData()

    val galleryEvent: SingleEventLiveData<Any> = SingleEventLiveData()

    val storagePermissionEvent: SingleEventLiveData<Any> = SingleEventLiveData()

    val submitEvent: SingleEventLiveData<Any> = SingleEventLiveData()

    /**
     * Set to true when profile data arrives or a save succeeds, and to false when loading fails;
     * it does not track whether a request is in progress.
     */
    val loading = MutableLiveData(false)

    /**
     * Written only in updateProfileValidity and only when a profile exists, so it stays false
     * until the first profile is set.
     */
    private val profileValid = MutableLiveData(false)

    private val _profile: MediatorLiveData<BuddyProfile> = MediatorLiveData()

    /**
     * The same mediator object exposed as MutableLiveData, so updateField and the view can assign
     * to it directly.
     */
    val profile: MutableLiveData<BuddyProfile>
        get() = _profile

    init {
        observeProfile()
    }

    /**
     * Valid means name, email and education are non-blank, telephone is non-blank with at least 10
     * characters, and email matches EMAIL_ADDRESS; e.g. telephone "612345678" (9 characters) makes
     * the whole profile invalid. Unlike validatePhone, no leading '0' is required here.
     */
    private fun updateProfileValidity() {
        val value = _profile.value

        var validProfile = false

        if (value != null) {
            val nameValid = value.name!= null && value.name!!.isNotBlank()
            val emailValid = value.email != null && !value.email!!.isBlank()
            val phoneValid = value.telephone != null && !value.telephone!!.isBlank() && value.telephone!!.length >= 10
            val educationValid = value.education != null && !value.education!!.isBlank()
            val emailPattern = Patterns.EMAIL_ADDRESS.matcher(value.email.toString())
            val emailCorrect = emailPattern.matches()
            validProfile = nameValid && emailValid && phoneValid && educationValid && emailCorrect
            // When the profile is null the previous flag value is kept.
            profileValid.value = validProfile
        }
    }

    private fun observeProfile() {
        // Marked busy before the repository source emits; the observer clears it once a status
        // other than LOADING arrives.
        isBusy.value = true
        _profile.addSource(profileRepository.getBuddyProfile()) {
            isBusy.value = it.status == ResourceStatus.LOADING

            if (it.hasData()) {
                _profile.value = it.data
                loading.value = true
            } else if (it.hasError()) {
                _profile.value = BuddyProfile()
                loading.value = false
            }
            // Validity is recomputed only for RESPONSE emissions, not for LOADING ones.
            if(it.status == ResourceStatus.RESPONSE){
                updateProfileValidity()
            }
        }
    }

    fun attachFile(file: File) {
        // Changes the current profile in place without reassigning the LiveData, so observers such
        // as hasAttachment see the path only after the next assignment, e.g. from updateField.
        // Does nothing while the profile is null.
        _profile.value?.attachment = file.absolutePath
    }

    fun showAttachmentDialog() {
        val modalDialogData: ModalDialogData = ModalDialogData()

        modalDialogData.alignButtonsVertical = true
        modalDialogData.titleResId = R.string.buddy_profile_overlay_attachment_dialog_title
        modalDialogData.messageResId = R.string.buddy_profile_overlay_attachment_dialog_description

        // Camera button.
        modalDialogData.negativeButtonTextResId = R.string.buddy_profile_use_camera
        // The negative button is used for the camera and the positive button for the gallery.
        modalDialogData.negativeAction = (Runnable {
            cameraEvent.clear()
        })

        // Gallery button.
        modalDialogData.positiveButtonTextResId = R.string.buddy_profile_use_gallery
        modalDialogData.positiveAction = (Runnable {
            galleryEvent.clear()
        })

        navigateToScreen(R.id.ModalDialog, false, "modal_dialog", modalDialogData)
    }

    fun emitSubmit() {
        submitEvent.clear()
    }

    /**
     * Each read builds a new mapped LiveData. It is true when either a local attachment path or a
     * remote imageUrl is non-blank.
     */
    val hasAttachment: LiveData<Boolean>
        get() = _profile.map {
            var hasAttachment = false

            if (it?.attachment != null && it?.attachment!!.isNotBlank()) {
                hasAttachment = true
            } else if (it?.imageUrl != null && it?.imageUrl!!.isNotBlank()) {
                hasAttachment = true
            }

            hasAttachment
        }

    fun requestCameraPermission() {
        cameraPermissionEvent.clear()
    }

    fun requestStoragePermission() {
        storagePermissionEvent.clear()
    }

    fun showCameraPermissionDenied() {
        messageEvents.value = R.string.student_support_report_issue_camera_permission_not_granted
    }

    fun showNoCameraError() {
        messageEvents.value = R.string.student_support_report_issue_has_no_camera
    }

    fun showStoragePermissionDenied() {
        messageEvents.value = R.string.student_support_report_issue_storage_permission_not_granted
    }

    /**
     * Writes the text into the matching property of the current object, then reassigns that same
     * object so observers are notified, then refreshes validity. With a null profile no property
     * is written and null is assigned again.
     */
    fun updateField(field: ValidField) {
        val profileValue = profile.value
        when (field.profileField) {
            ProfileFields.NAME -> {
                profileValue?.name = field.textInput.toString()
            }

            ProfileFields.EMAIL -> profileValue?.email = field.textInput.toString()
            ProfileFields.PHONE_NUMBER -> profileValue?.telephone = field.textInput.toString()
            ProfileFields.EDUCATION -> profileValue?.education = field.textInput.toString()
            ProfileFields.HOBBIES -> profileValue?.hobbies = field.textInput.toString()
            ProfileFields.COMMENTS -> profileValue?.comments = field.textInput.toString()
            else -> {}
        }

        profile.value = profileValue
        updateProfileValidity()
    }

    fun getProfileValid() = profileValid

    /**
     * The required check runs first; the format check only runs on non-blank input. Example: phone
     * "612345678" passes required but fails validatePhone (length 9), while "0612345678" returns
     * null.
     */
    fun validateField(field: ValidField): Int? {
        var errorId = validateRequired(field)
        if (errorId == null) {
            errorId = if (field.profileField == ProfileFields.EMAIL) {
                validateEmail(field)
            } else if (field.profileField == ProfileFields.PHONE_NUMBER) {
                validatePhone(field)
            } else {
                null
            }
        }
        return errorId
    }

    private fun validateEmail(field: ValidField): Int? {
        return if(Patterns.EMAIL_ADDRESS.matcher(field.textInput).matches()){
            null
        } else {
            field.invalidErrorTextId
        }
    }

    private fun validatePhone(field: ValidField): Int? {
        // first() cannot throw here because validateRequired has already rejected blank input.
        return if(field.textInput.length >= 10 && field.textInput.first() == '0'){
            null
        } else {
            field.invalidErrorTextId
        }
    }

    private fun validateRequired(field: ValidField): Int? {
        return if (field.textInput.isNotBlank()) {
            null
        } else {
            field.requiredErrorTextId
        }
    }

    fun submitProfile() {
        // Recomputed first so the flag reflects in-place edits made since the last update. If the
        // profile is invalid, the method returns without any message.
        this.updateProfileValidity()
        if (profileValid.value == true) {
            isBusy.value = true
            val buddyProfile = _profile.value
            // orEmpty sends "" for any field that is null, e.g. absent hobbies.
            val buddyProfileRequest = BuddyProfileRequest(
                buddyProfile?.name?.orEmpty().orEmpty(),
                buddyProfile?.email?.orEmpty().orEmpty(),
                buddyProfile?.telephone?.orEmpty().orEmpty(),
                buddyProfile?.education?.orEmpty().orEmpty(),
                buddyProfile?.hobbies?.orEmpty().orEmpty(),
                buddyProfile?.comments?.orEmpty().orEmpty(),
                buddyProfile?.attachment?.orEmpty().orEmpty(),
            )

            // The repository's sent-to-API flag is passed with each save and set after the first
            // successful response, so later saves carry the updated flag.
            profileRepository.saveBuddyProfile(buddyProfileRequest, profileRepository.isBuddyProfileSentToApi(), object : ResourceCallback<BuddyProfile> {
              override fun onResponse(result: NetworkResponse<BuddyProfile>) {
                val errorMessage = result.networkingError
                val buddyProfileResponse = result.data
                // A response counts as failed if it carries a networkingError or has no data. Both
                // branches clear isBusy.
                if (errorMessage != null || buddyProfileResponse == null) {
                    isBusy.value = false
                    UiUtils.showToast(message = ResourceUtils.getString2(R.string.buddy_profile_toast_error_profile));
                } else {
                    isBusy.value = false;
                    loading.value = true
                    profileRepository.markBuddyProfileSentToApi()
                    UiUtils.showToast(message = ResourceUtils.getString2(R.string.buddy_profile_toast_successfully_added))
                }
              }
            })
        }
    }

}
