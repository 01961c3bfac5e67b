/*
 * Keeps the buddy picked on screen in a MediatorLiveData and maps it into detail rows and email
 * and telephone flags, so every mapped stream recomputes when setSelectedBuddy changes it. The
 * email, WhatsApp and report actions take the buddy as a parameter rather than reading the stored
 * one. Reporting first opens a confirmation dialog. Its positive action calls sendReport, which
 * watches the repository result through the same mediator and, on success, navigates away and
 * clears the selection.
 */
package com.velsazo.mijnstucommapp.controller.screens.buddy.beginner.mybuddy

import androidx.arch.core.util.Function
import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.map
import com.velsazo.mijnstucommapp.basescreen.BaseViewModel
import com.velsazo.mijnstucommapp.basescreen.GenericDetailItem
import com.velsazo.mijnstucommapp.resource.ResourceStatus
import com.velsazo.mijnstucommapp.repository.BuddyRepository
import com.velsazo.mijnstucommapp.models.buddy.Buddy
import com.velsazo.mijnstucommapp.util.getFormattedString
import com.velsazo.mijnstucommapp.util.openWebsiteInCustomTab
import com.velsazo.mijnstucommapp.util.sendEmail
import com.velsazo.mijnstucommapp.views.modal_dialog.ModalDialogData
import com.velsazo.mijntio.R

class MyBuddyViewModel : BaseViewModel() {

    /**
     * A mediator is used so sendReport can attach the report result as a source; LiveData only
     * observes that source while the mediator itself has an active observer.
     */
    private var selectedBuddy = MediatorLiveData<Buddy?>()

    private val buddyRepository = BuddyRepository()

    private fun sendReport(buddy: Buddy) {
        val buddyEntry = buddy

        val reportResult = buddyRepository.reportBuddy(
            buddyEntry.id,
            "Providing a reason is not supported yet"
        )
        // Events that are neither success nor RESPONSE leave the source attached, so it keeps
        // waiting for a later result.
        selectedBuddy.addSource(reportResult) { event ->
            if (event.isSuccess) {
                selectedBuddy.removeSource(reportResult)
                navigateToScreen(R.id.Buddy)
                // A null buddy makes the mappers yield an empty detail list and false for both
                // contact flags.
                selectedBuddy.value = null
                messageEvents.value = R.string.my_buddy_reported_successfully
            } else if (event.status == ResourceStatus.RESPONSE) {
                selectedBuddy.removeSource(reportResult)
                messageEvents.value = R.string.error_occurred
            }
        }
    }


    fun getDetailItems(): LiveData<List<GenericDetailItem>> {

        // Every call builds a new mapped LiveData, so each caller observes its own stream.
        return selectedBuddy.map(DetailItemsMapper::apply)
    }

    fun emailBuddy(buddy: Buddy) {
        sendEmail(buddy.profile.email)
    }

    fun openWhatsApp(buddy: Buddy) {
        // A null number becomes an empty string. For example, 0612345678 becomes 31612345678,
        // while a number like +31612345678 passes through unchanged.
        val telephone = buddy.profile.telephone.orEmpty()
        // Swap the national prefix 0 for the country code 31
        openWebsiteInCustomTab(
            getFormattedString(
                R.string.whatsapp_url,
                if (telephone.startsWith("0")) "31" + telephone.substring(1) else telephone
            )
        )
    }

    fun showReportDialog(buddy: Buddy) {

        val dialogData = ModalDialogData()
        dialogData.titleResId = R.string.my_buddy_report_title
        dialogData.message = getFormattedString(
            R.string.my_buddy_report_description,
            buddy.profile.name.orEmpty()
        )
        dialogData.positiveButtonTextResId = R.string.dialog_ok
        // The report is sent only when the user confirms, and it uses the buddy captured here
        // rather than the current selection.
        dialogData.positiveAction = Runnable { sendReport(buddy) }
        dialogData.negativeButtonTextResId = R.string.dialog_cancel

        navigateToScreen(
            R.id.ModalDialog,
            key = "modal_dialog",
            data = dialogData
        )
    }

    /**
     * Setting the value re-runs every mapper that has an active observer.
     */
    fun setSelectedBuddy(buddy: Buddy?) { this.selectedBuddy.value = buddy }

    private object HasEmailMapper : Function<Buddy?, Boolean> {
        override fun apply(input: Buddy?): Boolean {
            // A null buddy, profile or email gives false, but a whitespace-only email counts as
            // present because isNullOrEmpty does not trim.
            val email = input?.profile?.email
            return !email.isNullOrEmpty()
        }
    }

    fun hasEmail(): LiveData<Boolean> = selectedBuddy.map(HasEmailMapper::apply)

    private object HasTelephoneMapper : Function<Buddy?, Boolean> {
        override fun apply(input: Buddy?): Boolean {
            val telephone = input?.profile?.telephone
            return !telephone.isNullOrEmpty()
        }
    }

    fun hasTelephone(): LiveData<Boolean> = selectedBuddy.map(HasTelephoneMapper::apply)

        /**
         * Builds four rows in a fixed order: education, hobbies, WhatsApp and notes. Each row
         * pairs a title, the profile value as its subtitle and an icon.
         */
        private object DetailItemsMapper : Function<Buddy?, List<GenericDetailItem>> {
        override fun apply(buddy: Buddy?): List<GenericDetailItem> {
            val details = listOf(
                GenericDetailItem(
                    R.string.my_buddy_list_item_title_education,
                    buddy?.profile?.education,
                    R.drawable.ic_course
                ),
                GenericDetailItem(
                    R.string.my_buddy_list_item_title_hobbies,
                    buddy?.profile?.hobbies,
                    R.drawable.ic_hobby
                ),
                GenericDetailItem(
                    R.string.my_buddy_list_item_title_whatsapp,
                    buddy?.profile?.telephone,
                    R.drawable.ic_whatsapp
                ),
                GenericDetailItem(
                    R.string.my_buddy_list_item_title_notes,
                    buddy?.profile?.comments,
                    R.drawable.ic_notes_detail
                )
            )

            val filteredDetails: MutableList<GenericDetailItem> = mutableListOf()
            // The constructed items are never null, so this step only copies them into a mutable
            // list.
            details.filterNotNullTo(filteredDetails)

            // Rows whose value is null, empty or blank are dropped. For example, hobbies "  " and
            // notes null leave two rows, and a null buddy leaves none.
            return filteredDetails.filter {
                !it.subTitle.isNullOrBlank()
            }
        }
    }

}
