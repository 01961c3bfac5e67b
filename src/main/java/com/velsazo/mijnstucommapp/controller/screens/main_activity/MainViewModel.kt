/*
 * Backs the main screen: it answers bottom-menu taps and the back button, and it drives a chain of
 * startup dialogs. loadInitialData starts four separate loads (user info, backend version, feature
 * highlights, buddy profile), and only a successful user-info response starts the dialog chain.
 * The dialogShowing flag gates the chain so that only one of its dialogs is requested at a time.
 * Each dialog's button actions either call resumeDialogChain, which clears the flag and re-runs
 * the checks on the main looper, or they open the survey screen. One-shot results reach the screen
 * through exitEvent and surveyEvent, and messageEvents and lastBlocked are set from the base
 * class.
 */
package com.velsazo.mijnstucommapp.controller.screens.main_activity

import android.os.Handler
import android.os.Looper
import android.view.MenuItem

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer

import com.velsazo.mijnstucommapp.basescreen.BaseViewModel
import com.velsazo.mijnstucommapp.config.ConfigProviderMenuItems
import com.velsazo.mijnstucommapp.repository.AuthRepository
import com.velsazo.mijnstucommapp.repository.BuddyRepository
import com.velsazo.mijnstucommapp.repository.StatusMessageRepository
import com.velsazo.mijnstucommapp.repository.WhatsNewViewModel2
import com.velsazo.mijnstucommapp.resource.SingleEventLiveData
import com.velsazo.mijnstucommapp.resource.survey.SurveyRepository
import com.velsazo.mijnstucommapp.util.ResourceUtils
import com.velsazo.mijnstucommapp.util.ThemeUtils
import com.velsazo.mijnstucommapp.util.TimeZoneUtils
import com.velsazo.mijnstucommapp.util.IntentUtils
import com.velsazo.mijnstucommapp.models.authentication.BackendVersion
import com.velsazo.mijnstucommapp.models.authentication.UserInfo
import com.velsazo.mijnstucommapp.models.buddy.BuddyProfile
import com.velsazo.mijnstucommapp.models.messaging.StatusMessage
import com.velsazo.mijnstucommapp.models.navigation.NavigationItem
import com.velsazo.mijnstucommapp.models.storage.SharedPreferencesLocalStorage
import com.velsazo.mijnstucommapp.models.survey.Survey
import com.velsazo.mijnstucommapp.models.survey.SurveyState
import com.velsazo.mijnstucommapp.models.whats_new.FeatureHighlight
import com.velsazo.mijnstucommapp.views.modal_dialog.ModalDialogData
import com.velsazo.mijntio.R

import app.network.callback.NetworkCallback
import app.network.callback.NetworkResponse

class MainViewModel : BaseViewModel() {

    private val menuItemsProvider = ConfigProviderMenuItems()
    private val authRepository = AuthRepository()
    private val statusMessageRepository = StatusMessageRepository()
    private val featureHighlightRepository = WhatsNewViewModel2()
    private val buddyRepository = BuddyRepository()
    private val surveyRepository = SurveyRepository()

    /**
     * Receives true only on a second back press that comes while exitPressed is still set.
     */
    private val exitEvent = SingleEventLiveData<Boolean>()
    private val surveyEvent = SingleEventLiveData<Survey>()
    @JvmField
    val featureHighlightsEvent = MutableLiveData<ArrayList<FeatureHighlight>>()

    /**
     * Stays true for 2000 ms after a first back press, then a posted runnable clears it.
     */
    private var exitPressed = false
    /**
     * Set by every show*Dialog helper before it navigates. It is cleared by resumeDialogChain, or
     * by the delayed runnable in showSurvey, and every step of the chain reads it first.
     */
    private var dialogShowing = false
    /**
     * Holds at most one status message, the one that arrived while a dialog was showing. A later
     * arrival in the same state replaces it.
     */
    private var pendingStatusMessage: StatusMessage? = null
    /**
     * Number of active surveys, read again whenever feedbackIndex is back at 1.
     */
    private var feedbackCount = 0
    /**
     * 1-based position of the next survey in the "n of count" subtitle.
     */
    private var feedbackIndex = 1

    /**
     * A non-empty list sets lastBlocked to true and an empty list sets it to false.
     */
    private val featureHighlightsObserver = Observer<ArrayList<FeatureHighlight>> {
        lastBlocked.setValue(it.isNotEmpty())
    }

    init {
        // Mirror whether feature highlights are pending into `lastBlocked`.
        featureHighlightsEvent.observeForever(featureHighlightsObserver)
    }

    // region UI Events

    fun getSurveyEvent(): SingleEventLiveData<Survey> = surveyEvent

    fun getBottomNavigationItems(): List<NavigationItem> = menuItemsProvider.getBottomNavigationItems()

    fun getExitEvent(): SingleEventLiveData<Boolean> = exitEvent

    // endregion

    // region Setup Actions

    fun loadInitialData() {
        // Each call starts its own request. Only fetchUserInfo's success path leads on to
        // checkPendingDialogs.
        fetchUserInfo()
        fetchBackendVersion()
        loadFeatureHighlights()
        loadBuddyProfileIfVisible()
    }

    fun refreshSession() {
        authRepository.markAppUsed()
    }

    fun onMenuItemSelected(menuItem: MenuItem, ignoreAnimControl: Boolean) {
        when (menuItem.itemId) {
            // Item id 0 opens web mail only when its title matches the web-mail string. An id-0
            // item with any other title does nothing.
            0 -> if (menuItem.title == ResourceUtils.getString2(com.velsazo.mijntio.R.string.menu_web_mail)) {
                IntentUtils.openWebsiteInCustomTab(menuItemsProvider.getUrlWebMail())
            }
            else -> navigateToScreen(menuItem.itemId, ignoreAnimControl)
        }
    }

    fun onBackPressed() {
        // Second press inside the window: for example, a press at 0 ms and another at 1500 ms emit
        // exit. With a second press at 2500 ms the flag has already been reset, so the toast shows
        // again.
        if (exitPressed) {
            exitEvent.setValue(true)
        } else {
            exitPressed = true
            messageEvents.setValue(com.velsazo.mijntio.R.string.toast_press_again_to_exit_app)

            // Posted to the main looper, so the reset happens on the same thread that reads
            // exitPressed.
            Handler(Looper.getMainLooper()).postDelayed({
                exitPressed = false
            }, 2000)
        }
    }

    // endregion

    // region Private Dialogue Helpers

    private fun loadFeatureHighlights() {
        featureHighlightRepository.fetchUnseenHighlights(object : WhatsNewViewModel2.WhatsNewCallback {
            override fun onHighlightsLoaded(highlights: List<FeatureHighlight>) {
                handleFeatureHighlights(highlights)
            }
        })
    }

    private fun handleFeatureHighlights(highlights: List<FeatureHighlight>) {
        // An empty list neither navigates nor marks anything as seen.
        if (highlights.isEmpty()) return

        if (featureHighlightRepository.isReturningUser) {
            // Returning user: show the highlights screen.
            navigateToScreen(R.id.WhatsNew, false, "FEATURE_HIGHLIGHTS", ArrayList(highlights))
        } else {
            // Otherwise just mark them as seen right away.
            val ids = highlights.map { it.id.toString() }.toSet()
            // Ids are turned into strings in a set, so a duplicate id is sent only once.
            featureHighlightRepository.markSeen(ids)
        }
    }

    private fun showOpenBetaDialog() {
        dialogShowing = true

        val dialogData = ModalDialogData().apply {
            title = String.format(
                ResourceUtils.getString2(com.velsazo.mijntio.R.string.dialog_open_beta_title),
                ResourceUtils.getString2(com.velsazo.mijntio.R.string.app_name)
            )
            message = ResourceUtils.getFormattedString(
                com.velsazo.mijntio.R.string.dialog_open_beta_description,
                ResourceUtils.getString2(com.velsazo.mijntio.R.string.app_name),
                ResourceUtils.getString2(com.velsazo.mijntio.R.string.app_name)
            )
            positiveButtonTextResId = com.velsazo.mijntio.R.string.dialog_ok
            // OK re-runs the remaining checks, which lets the timezone, status or survey dialog
            // follow.
            positiveAction = Runnable { resumeDialogChain() }
            cancelable = false
        }

        // Requesting the dialog does not wait for it to be answered, so dialogShowing is what
        // blocks the later steps.
        navigateToScreen(R.id.ModalDialog, false, "modal_dialog", dialogData)
    }

    private fun showTimezoneDialog(schoolTimezone: String, deviceTimezone: String) {
        dialogShowing = true

        val dialogData = ModalDialogData().apply {
            titleResId = com.velsazo.mijntio.R.string.dialog_timezone_title
            // The device zone is passed to the format first and the school zone second, the
            // reverse of this method's parameter order.
            message = ResourceUtils.getFormattedString(
                com.velsazo.mijntio.R.string.dialog_timezone_message,
                deviceTimezone,
                schoolTimezone
            )
            positiveButtonTextResId = com.velsazo.mijntio.R.string.dialog_ok
            positiveAction = Runnable { resumeDialogChain() }
            cancelable = false
        }

        navigateToScreen(R.id.ModalDialog, false, "modal_dialog", dialogData)
    }

    private fun showStatusMessageDialog(statusMessage: StatusMessage) {
        // This dialog goes to the StatusMessage destination rather than ModalDialog, with the same
        // argument key.
        dialogShowing = true

        val dialogData = ModalDialogData().apply {
            title = statusMessage.title
            message = statusMessage.description
            cancelable = false
            positiveButtonTextResId = com.velsazo.mijntio.R.string.dialog_ok
            negativeButtonTextResId = com.velsazo.mijntio.R.string.status_message_dont_show_again_button
            // OK resumes the chain without storing a cooldown. Only the negative button stores
            // one.
            positiveAction = Runnable { resumeDialogChain() }
            // The "don't show again" button: onStatusMessageDismissed stores the cooldown before
            // resuming the chain.
            negativeAction = Runnable { onStatusMessageDismissed(statusMessage) }
        }

        navigateToScreen(R.id.StatusMessage, false, "modal_dialog", dialogData)
    }

    private fun showRequiredSurveyDialog(survey: Survey, title: String) {
        dialogShowing = true

        val dialogData = ModalDialogData().apply {
            // The required-dialog string is put before the survey's popup title, joined with a
            // space.
            this.title = ResourceUtils.getString2(com.velsazo.mijntio.R.string.dialog_feedback_required) + " ${survey.popupTitle}"
            this.subTitle = title
            message = survey.popupDescription
            headerDrawableId = if (ThemeUtils.isDarkModeActive()) darkModeConfig.dialogBackgroundColor else colorConfig.dialogHelperBackgroundColor
            headerIconResId = R.drawable.ic_notification_bell
            // Not cancelable, with one button that opens the survey, so this dialog offers no way
            // to decline.
            cancelable = false
            negativeButtonTextResId = com.velsazo.mijntio.R.string.dialog_feedback_ok
            negativeAction = Runnable { showSurvey(survey) }
        }

        navigateToScreen(R.id.ModalDialog, false, "modal_dialog", dialogData)
    }

    private fun showSurveyFeedbackDialog(survey: Survey, title: String) {
        dialogShowing = true

        val dialogData = ModalDialogData().apply {
            this.title = survey.popupTitle
            this.subTitle = title
            message = survey.popupDescription
            headerDrawableId = if (ThemeUtils.isDarkModeActive()) darkModeConfig.dialogBackgroundColor else colorConfig.dialogHelperBackgroundColor
            headerIconResId = R.drawable.ic_notification_bell
            cancelable = false
            // Three stacked choices: yes opens the survey, later marks it SKIPPED and no marks it
            // REJECTED. The last two resume the chain.
            alignButtonsVertical = true
            positiveButtonTextResId = com.velsazo.mijntio.R.string.dialog_feedback_yes
            positiveAction = Runnable { showSurvey(survey) }
            neutralButtonTextResId = com.velsazo.mijntio.R.string.dialog_feedback_later
            neutralAction = Runnable { skipSurvey(survey) }
            negativeButtonTextResId = com.velsazo.mijntio.R.string.dialog_feedback_no
            negativeAction = Runnable { rejectSurvey(survey) }
        }

        navigateToScreen(R.id.ModalDialog, false, "modal_dialog", dialogData)
    }

    // endregion

    // region Network Logic

    private fun fetchUserInfo() {
        authRepository.fetchUserInfo(object : NetworkCallback<UserInfo> {
            override fun onResponse(networkResponse: NetworkResponse<UserInfo>) {
                // Success needs both no error and non-null data. Any error other than 401 is
                // ignored, and then the dialog chain does not start.
                if (networkResponse.networkingError == null && networkResponse.data != null) {
                    onUserInfoLoaded(networkResponse)
                } else if (networkResponse.networkingError != null && networkResponse.networkingError.statusCode == 401) {
                    // Unauthorized user
                    navigateToSplash()
                }
            }
        })
    }

    private fun fetchBackendVersion() {
        authRepository.fetchBackendVersion(object : NetworkCallback<BackendVersion> {
            override fun onResponse(networkResponse: NetworkResponse<BackendVersion>) {
                // A failed fetch leaves storeBackendVersion uncalled.
                if (networkResponse.networkingError == null && networkResponse.data != null) {
                    authRepository.storeBackendVersion(networkResponse.data)
                }
            }
        })
    }

    private fun showSurveyIfAvailable() {
        when {
            // The when has a single branch, so with the feedback module hidden no subscription is
            // made at all.
            surveyRepository.isFeedbackModuleVisible() -> {
                SurveyRepository.subscribeSurveys { survey: Survey ->
                    // A survey that answers while another dialog shows is left; the chain's next pass offers it again.
                    if (dialogShowing) {
                        return@subscribeSurveys
                    }
                    // Required surveys get the single-button dialog and the rest get the
                    // yes/later/no dialog. Both take the next subtitle.
                    if (survey.isRequired()) {
                        showRequiredSurveyDialog(survey, nextFeedbackSubtitle())
                    } else {
                        showSurveyFeedbackDialog(survey, nextFeedbackSubtitle())
                    }
                }
            }
        }
    }

    private fun subscribeStatusMessages() {
        // A message kept while another dialog showed is shown now; its request already started the cooldown.
        pendingStatusMessage?.let {
            // Cleared before showing, so a kept message is shown only once.
            pendingStatusMessage = null
            showStatusMessageDialog(it)
            return
        }
        // The same 2 is passed to storeCooldownDate when the message is dismissed with "don't show
        // again".
        statusMessageRepository.getStatusMessage(2, object : StatusMessageRepository.StatusMessageCallback {
            override fun onStatusMessage(statusMessage: StatusMessage) {
                // One that answers while another dialog shows waits for the chain's next pass.
                if (dialogShowing) {
                    pendingStatusMessage = statusMessage
                } else {
                    showStatusMessageDialog(statusMessage)
                }
            }
        })
    }

    private fun loadBuddyProfileIfVisible() {
        // Visible when any configured menu module has exactly this name.
        val isVisible = menuItemsProvider.getVisibleMenuModulesFromConfig().any {
            it.name == "menu_buddy_profile"
        }

        if (isVisible) {
            buddyRepository.fetchBuddyProfile(object : NetworkCallback<BuddyProfile> {
                override fun onResponse(networkResponse: NetworkResponse<BuddyProfile>) {
                    // A success marks the profile as sent. Any error or missing data clears that
                    // mark.
                    if (networkResponse.networkingError == null && networkResponse.data != null) {
                        buddyRepository.markBuddyProfileSentToApi()
                    } else {
                        buddyRepository.clearBuddyProfileSentToApi()
                    }
                }
            })
        }
    }

    // endregion

    // region Helpers

    private fun checkOpenBetaDialog() {
        // The build variant of this build is compared against the open beta variant.
        if ("release" == "openbeta" && !SharedPreferencesLocalStorage.getInstance().isOpenBetaDialogShown()) {
            // Shown first and then recorded, so a later pass of the chain does not request it
            // again.
            showOpenBetaDialog()
            SharedPreferencesLocalStorage.getInstance().setOpenBetaDialogIsShown()
        }

        if ("release" != "openbeta") {
            SharedPreferencesLocalStorage.getInstance().resetOpenBetaDialogIsShown()
        }
    }

    private fun checkTimezoneMismatch() {
        // Needs both a zone mismatch and a different offset. Zones that differ but share the same
        // offset get no dialog.
        if (TimeZoneUtils.hasTimeZoneMismatch() && !TimeZoneUtils.isSameOffsetAsSchool()) {
            showTimezoneDialog(
                TimeZoneUtils.getSchoolTimeZoneId(),
                TimeZoneUtils.getDeviceTimeZoneId()
            )

            // Runs as soon as the dialog is requested, not after the user answers it.
            surveyRepository.resetLocalCache()
        }
    }

    /**
     * Dialogs run in a fixed order: open beta, timezone, status messages, surveys. Each step is
     * skipped while a dialog shows (so is a status message or survey that answers then), and
     * resumeDialogChain re-runs the checks once that dialog is answered.
     */
    private fun checkPendingDialogs() {
        // Checked again before each step, because the step before may have set the flag when it
        // requested a dialog.
        if (!dialogShowing) {
            checkOpenBetaDialog()
        }
        if (!dialogShowing) {
            checkTimezoneMismatch()
        }
        if (!dialogShowing) {
            subscribeStatusMessages()
        }
        if (!dialogShowing) {
            showSurveyIfAvailable()
        }
    }

    /**
     * Called from dialog actions to clear the flag and continue with the next pending dialog. The next dialog waits
     * until the answered one's dismissal is carried out, so that dialog's navigation entry leaves first.
     */
    private fun resumeDialogChain() {
        // Cleared before the post, so the posted checkPendingDialogs sees no dialog showing.
        dialogShowing = false
        Handler(Looper.getMainLooper()).post { checkPendingDialogs() }
    }

    private fun nextFeedbackSubtitle(): String {
        if (feedbackIndex == 1) {
            // Read only at the start of a cycle. Example: with 3 active surveys the calls give
            // positions 1, 2 and 3, then the index wraps to 1 and the count is read again.
            feedbackCount = SurveyRepository.getActiveSurveys().size
        }

        var subtitle = ""
        // With one survey or none the subtitle stays empty and feedbackIndex stays 1, so the count
        // is read again on every call.
        if (feedbackCount > 1) {
            subtitle = String.format(
                ResourceUtils.getString2(com.velsazo.mijntio.R.string.dialog_feedback_subtitle),
                feedbackIndex,
                feedbackCount
            )
            feedbackIndex = if (feedbackIndex < feedbackCount) feedbackIndex + 1 else 1
        }

        return subtitle
    }

    private fun onStatusMessageDismissed(message: StatusMessage) {
        // Stored before resuming, so the cooldown is written before the next pass asks for a
        // status message.
        statusMessageRepository.storeCooldownDate(message, 2)
        resumeDialogChain()
    }

    private fun showSurvey(survey: Survey) {
        // Opens the survey screen with the survey's id. The flag is cleared after the medium
        // animation time instead of through resumeDialogChain, so no new pass of checks starts
        // from here.
        navigateToScreen(R.id.Survey, false, "survey_id", survey.id)

        Handler(Looper.getMainLooper()).postDelayed({
            dialogShowing = false
        }, ResourceUtils.getInteger2(android.R.integer.config_mediumAnimTime).toLong())
    }

    private fun rejectSurvey(survey: Survey) {
        // Marks the survey REJECTED and then resumes the chain.
        SurveyRepository.updateSurveyState(survey, SurveyState.REJECTED)
        resumeDialogChain()
    }

    private fun skipSurvey(survey: Survey) {
        // The skipped survey is emitted to observers before its state becomes SKIPPED.
        surveyEvent.setValue(survey)
        SurveyRepository.updateSurveyState(survey, SurveyState.SKIPPED)
        resumeDialogChain()
    }

    private fun onUserInfoLoaded(userInfoResponse: NetworkResponse<UserInfo>) {
        authRepository.storeUserInfo(userInfoResponse.data)
        // The user info is stored before the device refresh, and only after both calls does the
        // dialog chain begin.
        authRepository.refreshDevice(loginConfig.getLoginUseSessionEndpoint())

        checkPendingDialogs()
    }

    // endregion
}
