/*
 * Holds the issue shown on the detail screen and turns its raw status string into a colour, a
 * title and a description resource through ConfigProviderStudentSupport. The fragment sets
 * selectedIssue. A forever observer added in init sets lastBlocked to true on every change, and
 * onCleared removes that observer.
 */
package com.velsazo.mijnstucommapp.controller.screens.student_support.detail

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer
import com.velsazo.mijnstucommapp.basescreen.BaseViewModel
import com.velsazo.mijnstucommapp.config.ConfigProviderStudentSupport
import com.velsazo.mijnstucommapp.models.student_support.Issue
import com.velsazo.mijnstucommapp.util.DateTimeStringUtils
import com.velsazo.mijnstucommapp.util.DateTimeUtil
import com.velsazo.mijnstucommapp.util.ErrorLogger
import com.velsazo.mijnstucommapp.util.ResourceUtils
import com.velsazo.mijntio.R
import java.util.Locale

class StudentSupportDetailViewModel : BaseViewModel() {
    val selectedIssue = MutableLiveData<Issue?>()
    private val configProvider = ConfigProviderStudentSupport()

    /**
     * This takes two lookups: the raw string is resolved to a status first, and then that status
     * to a colour int.
     */
    fun getStatusIndicatorColor(status: String?): Int {
        val supportStatus = configProvider.getStudentSupportStatusForString(status)
        return configProvider.getStudentSupportIndicatorColor(supportStatus)
    }

    fun getStatusTitleRes(status: String?): Int {
        return configProvider.getStudentSupportStatusForString(status).titleRes
    }

    fun getStatusDescriptionRes(status: String?): Int {
        return configProvider.getStudentSupportStatusForString(status).descriptionRes
    }

    /**
     * The value is parsed as a date-time and rendered as days-ago text. The text is then
     * lowercased with the root locale, so the casing does not depend on the device language.
     */
    fun normalizeStatus(status: String?): String {
        return DateTimeStringUtils.getStringFromDateTimeWithDaysAgo(
            DateTimeUtil.parseAnyFormat(status),
            ResourceUtils.getContext()
        ).lowercase(Locale.ROOT)
    }

    fun onIssueImageClick() {
        // With no issue, an error is logged with a fresh NullPointerException and nothing opens.
        if (selectedIssue.value == null) {
            ErrorLogger.logError(
                this.screenClassName + "_onIssueImageClick() - issue.getValue == null",
                NullPointerException()
            )
            return
        }
        val issue = selectedIssue.value
        val attachments: List<String?>? = issue?.attachments
        // A null or empty attachment list means no navigation. Only the first attachment is passed
        // on, as image_url.
        if (attachments.isNullOrEmpty()) return
        navigateToScreen(
            R.id.action_StudentSupportDetail_to_FullscreenImage,
            false,
            "image_url",
            attachments.get(0)
        )
    }

    override fun onCleared() {
        super.onCleared()
        selectedIssue.removeObserver(issueObserver)
    }

    /**
     * Fires on every change, including a null issue, and always sets lastBlocked to true.
     */
    private val issueObserver = object : Observer<Issue?> {
        override fun onChanged(issue: Issue?) {
            lastBlocked.setValue(true)
        }
    }

    init {
        // observeForever has no lifecycle owner, so the observer stays registered until onCleared
        // removes it. Initializers run in source order, so issueObserver is already set when this
        // runs.
        selectedIssue.observeForever(issueObserver)
    }
}
