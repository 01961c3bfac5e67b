/*
 * Holds the report-issue form state and drives category loading and the attachment flow shown by
 * StudentSupportReportIssueActivity. Categories come from IssueRepository through a
 * MediatorLiveData whose source is swapped on each load. The form lives in one IssueRequestModel
 * that every edit mutates and re-posts, so observers see a change. One-shot event LiveData objects
 * ask the activity to check the camera, request permissions or launch pickers, and the activity
 * answers through the on… methods. Submitting sends the model to the repository and then opens a
 * full-screen success or failure overlay.
 */
package com.velsazo.mijnstucommapp.controller.screens.student_support.report_issue

import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer
import androidx.lifecycle.map
import com.velsazo.mijnstucommapp.config.ConfigProviderStudentSupport
import com.velsazo.mijnstucommapp.controller.screens.splash_screen.status.SplashStatus
import com.velsazo.mijnstucommapp.basescreen.BaseViewModel
import com.velsazo.mijnstucommapp.livedata.LiveDataCombiner
import com.velsazo.mijnstucommapp.models.student_support.Category
import com.velsazo.mijnstucommapp.models.student_support.IssueRequestModel
import com.velsazo.mijnstucommapp.resource.Resource
import com.velsazo.mijnstucommapp.resource.ResourceCallback
import com.velsazo.mijnstucommapp.resource.ResourceStatus
import com.velsazo.mijnstucommapp.resource.SingleEventLiveData
import com.velsazo.mijnstucommapp.repository.IssueRepository
import com.velsazo.mijnstucommapp.util.AnalyticsHelper
import com.velsazo.mijnstucommapp.util.ResourceUtils
import com.velsazo.mijnstucommapp.views.fullscreen_overlay.FullscreenOverlayState
import com.velsazo.mijnstucommapp.views.modal_dialog.ModalDialogData
import com.velsazo.mijntio.R
import app.network.callback.NetworkResponse
import java9.util.function.BiFunction
import java.io.File

class StudentSupportReportIssueViewModel : BaseViewModel() {

    private val configProvider = ConfigProviderStudentSupport()
    private val issueRepository = IssueRepository()
    @JvmField
    val categories = MediatorLiveData<List<Category>>()
    /**
     * Kept so the next load can detach the old repository LiveData before adding the new one.
     */
    private var categoriesSource: LiveData<Resource<ArrayList<Category>>>? = null
    @JvmField
    val issueRequestModel = MutableLiveData(IssueRequestModel())

    @JvmField
    val selectedCategoryIndex = MutableLiveData<Int?>(null)
    /**
     * Maps each index to a label; null gives the no-category-selected text and an index past the
     * end of a missing or shorter list gives the no-category-found text. With three categories,
     * index 2 gives the third name; with two, the not-found text. Each call builds a new mapped
     * LiveData.
     */
    fun getSelectedCategoryName(): LiveData<String?> {
        return selectedCategoryIndex.map { index ->
            if (index == null) {
                ResourceUtils.getString2(R.string.student_support_report_issue_no_category_selected)
            } else {
                val cats = categories.value
                return@map if (cats != null && cats.isNotEmpty() && cats.size > index) {
                    cats[index].name
                } else {
                    ResourceUtils.getString2(R.string.student_support_report_issue_no_category_found)
                }
            }
        }
    }

    /**
     * Carries the current selection so the activity can preselect it in the dropdown.
     */
    val categoryDialogEvents = SingleEventLiveData<Int?>()
    /**
     * First step of the camera chain; the permission and intent events below follow as the
     * activity reports each step's success.
     */
    val cameraCheckEvents = SingleEventLiveData<Any>()
    val cameraPermissionEvents = SingleEventLiveData<Any>()
    val galleryPermissionEvents = SingleEventLiveData<Any>()
    val cameraIntentEvents = SingleEventLiveData<Any>()
    val galleryIntentEvents = SingleEventLiveData<Any>()

    /**
     * True only when the first combined value, named disabled, is exactly true and the model has a
     * non-empty description and categoryId. Each read of this getter builds a separate combined
     * LiveData.
     */
    val isSubmitEnabled: LiveData<Boolean>
        get() = LiveDataCombiner.combine(
            isConnected, issueRequestModel,
            object : BiFunction<Boolean?, IssueRequestModel?, Boolean> {
                override fun apply(disabled: Boolean?, requestModel: IssueRequestModel?): Boolean {
                    return disabled == true && requestModel != null
                            && requestModel.description.isNotEmpty() && requestModel.categoryId.isNotEmpty()
                }
            })

    init {
        // Initial load does not force a refresh; only onRefresh passes true.
        loadCategories(false)
    }

    override fun onRefresh() {
        isLoading.value = true
        loadCategories(true)
    }

    override fun onConnectionRestored() {
        loadCategories(false)
    }

    /**
     * Each load replaces the previous repository LiveData as the source of categories.
     */
    private fun loadCategories(isRefreshing: Boolean) {
        // Set at once so the busy state shows before the repository's first emission; the observer
        // then keeps it true only while the status is LOADING.
        isBusy.value = true
        // Detaching the previous source stops a late emission from an earlier load from
        // overwriting newer data.
        categoriesSource?.let { categories.removeSource(it) }
        val source = issueRepository.getCategories(isRefreshing)
        categoriesSource = source
        categories.addSource(
            source,
            object : Observer<Resource<ArrayList<Category>>> {
                override fun onChanged(response: Resource<ArrayList<Category>>) {
                    isBusy.value = response.status == ResourceStatus.LOADING
                    // Responses without data change only isBusy and keep the last list.
                    if (response.hasData()) {
                        categories.value = response.data
                    }
                }
            }
        )
    }

    /**
     * Stores only the absolute path. The model is re-posted so isSubmitEnabled and other observers
     * run again. A null model makes this a no-op, as in the other edit methods below.
     */
    fun attachFile(attachment: File) {
        if (issueRequestModel.value != null) {
            val updatedIssueRequestModel = issueRequestModel.value
            updatedIssueRequestModel?.attachment = attachment.absolutePath
            issueRequestModel.value = updatedIssueRequestModel
        }
    }

    fun submitIssue() {
        submitIssueRequest()
    }

    private fun submitIssueRequest() {
        // Returns before tracking or setting busy when there is no model.
        if (issueRequestModel.value == null) return
        screenRouter.trackEvent("student_support_report_issue")
        isBusy.value = true
        issueRepository.submitIssue(
            issueRequestModel.value!!,
            object : ResourceCallback<Void> {
                override fun onResponse(response: NetworkResponse<Void>) {
                    if (response == null) return
                    isBusy.value = false
                    // The success overlay appears only when response.networkingError is null. Any other value
                    // shows the failure overlay.
                    if (response.networkingError == null) {
                        showFullscreenOverlay(SplashStatus.ISSUE_REPORT_SUCCESS)
                    } else {
                        showFullscreenOverlay(SplashStatus.ISSUE_REPORT_FAILED)
                    }
                }
            }
        )
    }

    /**
     * Builds one overlay style from the config provider, then fills title, description, image,
     * button text and button action per outcome. Any status other than ISSUE_REPORT_SUCCESS gets
     * the failure content, whose button acts on refreshEvents instead of finishEvents.
     */
    private fun showFullscreenOverlay(type: SplashStatus) {
        val fullscreenOverlay = FullscreenOverlayState().apply {
            layoutResId = R.layout.student_support_issue_report_overlay
            backgroundColor = configProvider.getOverlayBackgroundColor()
            textColor = configProvider.getOverlayTextColor()
        }
        when (type) {
            SplashStatus.ISSUE_REPORT_SUCCESS -> {
                fullscreenOverlay.apply {
                    actionButtonRunnable = Runnable {
                        finishEvents.clear()
                    }
                    titleResId = R.string.student_support_report_issue_overlay_succes_title
                    descriptionResId =
                        R.string.student_support_report_issue_overlay_succes_description
                    drawableResId = R.drawable.ic_succes
                    actionButtonTextResId = R.string.student_support_report_issue_overlay_succes_button
                }
            }
            else -> {
                fullscreenOverlay.apply {
                    actionButtonRunnable = Runnable {
                        refreshEvents.clear()
                    }
                    drawableResId = R.drawable.ic_error_presence_registration
                    titleResId = R.string.student_support_report_issue_overlay_failed_title
                    descriptionResId =
                        R.string.student_support_report_issue_overlay_failed_description
                    actionButtonTextResId = R.string.student_support_report_issue_overlay_failed_button
                }
            }
        }
        navigateToScreen(R.id.FullscreenOverlay, false, "fullscreen_overlay", fullscreenOverlay)
    }

    /**
     * Clears the attachment by setting an empty string, not null.
     */
    fun clearAttachment() {
        if (issueRequestModel.value != null) {
            val updatedIssueRequestModel = issueRequestModel.value
            updatedIssueRequestModel?.attachment = ""
            issueRequestModel.value = updatedIssueRequestModel
        }
    }

    /**
     * Stores the index of an equal item in the current list; indexOf gives -1 when the category is
     * absent, and nothing is stored when the list is empty or missing. The category's id and name
     * go into the model as categoryId and title, and isSubmitEnabled checks categoryId.
     */
    fun onCategorySelected(category: Category) {
        if (categories.value?.isNotEmpty() == true) {
            selectedCategoryIndex.value = categories.value?.indexOf(category)
        }
        if (issueRequestModel.value != null) {
            val updatedIssueRequestModel = issueRequestModel.value
            updatedIssueRequestModel?.categoryId = category.id.toString()
            updatedIssueRequestModel?.title = category.name.toString()
            issueRequestModel.value = updatedIssueRequestModel
        }
    }

    /**
     * Called on text changes, and every call re-posts the model.
     */
    fun onDescriptionChanged(description: CharSequence) {
        if (issueRequestModel.value != null) {
            val updatedIssueRequestModel = issueRequestModel.value
            updatedIssueRequestModel?.description = description.toString()
            issueRequestModel.value = updatedIssueRequestModel
        }
    }

    /**
     * Posts the current index, possibly null, for the activity to preselect before showing the
     * dropdown.
     */
    fun requestCategoryDialog() {
        categoryDialogEvents.value = selectedCategoryIndex.value
    }

    /**
     * Camera is the negative button and gallery the positive one. The camera path starts at the
     * hardware check, while the gallery path starts at the permission check.
     */
    fun showAttachmentDialog() {
        val modalDialogData = ModalDialogData().apply {
            alignButtonsVertical = true
            titleResId = R.string.student_support_report_issue_overlay_attachment_dialog_title
            messageResId =
                R.string.student_support_report_issue_overlay_attachment_dialog_description
            negativeButtonTextResId = R.string.student_support_report_issue_use_camera
            negativeAction = Runnable { cameraCheckEvents.clear() }
            positiveButtonTextResId = R.string.student_support_report_issue_use_gallery
            positiveAction = Runnable { galleryPermissionEvents.clear() }
        }
        navigateToScreen(R.id.ModalDialog, false, "modal_dialog", modalDialogData)
    }

    /**
     * Each on… callback from here down is the activity's answer to the previous event. Success
     * advances the chain one step: an available camera leads to the permission request, and a
     * granted permission leads to the intent.
     */
    fun onCameraAvailable() {
        cameraPermissionEvents.clear()
    }

    fun onCameraPermissionGranted() {
        cameraIntentEvents.clear()
    }

    fun onGalleryPermissionGranted() {
        galleryIntentEvents.clear()
    }

    /**
     * Denials and a missing camera end the chain with a message instead of another event.
     */
    fun onCameraPermissionDenied() {
        messageEvents.value = R.string.student_support_report_issue_camera_permission_not_granted
    }

    fun onGalleryPermissionDenied() {
        messageEvents.value = R.string.student_support_report_issue_storage_permission_not_granted
    }

    fun onCameraUnavailable() {
        messageEvents.value = R.string.student_support_report_issue_has_no_camera
    }
}
