package com.velsazo.mijnstucommapp.controller.screens.talent.detail;

import android.graphics.drawable.Drawable;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.Observer;

import com.amulyakhare.textdrawable.TextDrawable;
import com.velsazo.mijnstucommapp.basescreen.BaseViewModel;
import com.velsazo.mijnstucommapp.basescreen.GenericDetailItem;
import com.velsazo.mijnstucommapp.basescreen.PositionListener;
import com.velsazo.mijnstucommapp.models.talent.AppointmentPreference;
import com.velsazo.mijnstucommapp.models.talent.Contact;
import com.velsazo.mijnstucommapp.models.talent.ContactTypes;
import com.velsazo.mijnstucommapp.models.talent.IDName;
import com.velsazo.mijnstucommapp.models.talent.Match;
import com.velsazo.mijnstucommapp.models.talent.VacancyContact;
import com.velsazo.mijnstucommapp.repository.TalentRepository;
import com.velsazo.mijnstucommapp.util.FontProvider;
import com.velsazo.mijnstucommapp.util.IntentUtilsKt;
import com.velsazo.mijnstucommapp.util.ResourceUtils;
import com.velsazo.mijnstucommapp.util.StringUtils;
import com.velsazo.mijnstucommapp.views.modal_dialog.ModalDialogData;
import com.velsazo.mijntio.R;

/**
 * The hosting fragment scopes this ViewModel to the Activity, so one instance can outlive a single
 * detail screen and keeps the last match set on it.
 */
public class TalentDetailViewModel extends BaseViewModel implements PositionListener {
    /**
     * The LiveData holder of the currently selected TabLayout Item. Therefore, it is, in fact,
     * a PositionHolder.
     */
    public final MutableLiveData<Integer> selectedTab = new MutableLiveData<>();
    /**
     * Our parse model of a TalentMatch, encoding all the relevant information concerning a match.
     */
    private Match match;
    /**
     * Contains all the Vacancy API functionality
     */
    private final TalentRepository vacancyContactRepository = new TalentRepository();

    /**
     * Observe changes to the selected tab and update whether a match is available
     */
    private final Observer<Integer> matchAvailableObserver = (observer) -> lastBlocked.setValue(match != null);

    /**
     * Start at the left most tab
     */
    public TalentDetailViewModel() {
        // The value is set before observing, so the observer fires at once while match is still
        // null and reports no match available.
        selectedTab.setValue(0);
        // observeForever is not tied to a lifecycle; the observer is removed again in onCleared.
        selectedTab.observeForever(matchAvailableObserver);
    }

    /**
     * Create a text drawable from the first two letters of the company name.
     *
     * @param match the current TalentMatch
     * @return the default Drawable for companyLogo creation
     */
    public Drawable createCompanyLogo(Match match) {
        // Default drawable when no media present
        String shortName = "";
        // Names shorter than two characters leave shortName empty, so the drawable has no text.
        // For example, "Acme" gives "AC".
        if (match.getCompany() != null && match.getCompany().getName() != null
                && !match.getCompany().getName().isEmpty() && match.getCompany().getName().length() >= 2) {
            shortName = match.getCompany().getName().substring(0,2).toUpperCase();
        }

        TextDrawable.IConfigBuilder companyLogoBuilder = TextDrawable.builder().beginConfig();
        companyLogoBuilder.bold();
        // The text size is read as pixels from the dimension resource.
        companyLogoBuilder.fontSize(ResourceUtils.getResources2().getDimensionPixelSize(R.dimen.text_drawable_text_size));
        companyLogoBuilder.useFont(FontProvider.INSTANCE.getRegularFont());

        return companyLogoBuilder.endConfig().buildRound(shortName, ResourceUtils.getColor(R.color.default_blue));
    }

    /**
     * getLocationInfo
     * @param match: Match
     * Function creates a GenericDetailItem (Icon, TitleText, SubText) with the location, or with
     * "-" when no location is known
     */
    public GenericDetailItem getLocationInfo(Match match) {
        // A location is shown only when the company is also present; a location without a company
        // shows "-".
        if ((match.getCompany() != null && (match.getLocation() != null))) {
            return new GenericDetailItem(R.string.talent_detail_company_location, match.getLocation(), R.drawable.ic_location_pin);
        }
        return new GenericDetailItem(R.string.talent_detail_company_location, "-", R.drawable.ic_location_pin);
    }

    // BEGIN EMAIL ME #####################################################################

    /**
     * Handle what is to be done when the EmailMePopUp's positive button got clicked, processing its
     * parameter. This includes verifying the parameter and handling the respective success or
     * failure of the EmailMe API call. If submission was successful, the CallMePopUp is shown.
     * @param e the parameter passed to the callback
     */
    private void onEmailSubmitted(Object e) {
        // The dialog is opened with input enabled, so its callback is expected to pass the entered
        // text as a String.
        String emailAddress = (String) e;

        if (isValidEmail(emailAddress)) {
            sendEmailContact(emailAddress);
        } else {
            // On an invalid address, the failure message is posted and refreshEvents cleared
            // before the popup opens again for another try.
            messageEvents.setValue(R.string.talent_detail_email_me_message_failed);
            refreshEvents.clear();
            // re-open EmailMePopUp
            showEmailMePopup();
        }
    }

    /**
     * Send an EmailMe request to the Vacancy API
     * @param emailAddress the email address given by user
     */
    private void sendEmailContact(String emailAddress) {
        // An email contact carries the entered address and has no appointment preference.
        Contact contact = new Contact(new IDName(ContactTypes.EMAIL.getValue(), ContactTypes.EMAIL.name()), emailAddress);
        VacancyContact postVacancyContact = new VacancyContact(contact, AppointmentPreference.getTalentIDNameById(AppointmentPreference.NO_PREFERENCE.getValue()));

        // send out EmailMe API call
        if (match.getId() != null) {
            // When the match has no id, no request is sent and the user sees neither popup nor
            // message.
            vacancyContactRepository.sendVacancyContactWithCallback(vacancyContactRepository.getTalentHash(), match.getId(), postVacancyContact,
                    responseTalentVacancyContact -> {
                        // Only a non-null response without an error counts as success and leads
                        // on to the CallMe popup.
                        if (responseTalentVacancyContact != null && responseTalentVacancyContact.getNetworkingError() == null) {
                            showCallMePopup();
                        } else {
                            messageEvents.setValue(R.string.error_occurred);
                        }
                    });
        }
    }
    // END EMAIL ME #######################################################################

    // BEGIN CALL ME ######################################################################


    private void showDemoAppDialog() {
        ModalDialogData modalDialogData = new ModalDialogData();
        modalDialogData.setTitleResId(R.string.talent_detail_demo_app_dialog_title);
        modalDialogData.setMessageResId(R.string.talent_detail_demo_app_dialog_description);
        modalDialogData.setPositiveButtonTextResId(R.string.talent_detail_demo_app_dialog_positive_button);
        // In the demo dialog, the positive button opens an email to the app's general address
        // instead of contacting the vacancy.
        modalDialogData.setPositiveAction(() -> IntentUtilsKt.sendEmail(ResourceUtils.getString2(R.string.general_email_address)));
        modalDialogData.setNegativeButtonTextResId(R.string.dialog_cancel);

        navigateToScreen(R.id.action_TalentDetail_to_ModalDialog, false, "modal_dialog", modalDialogData);
    }

    /**
     * Display the CallMePopUp.
     */
    private void showCallMePopup() {
        ModalDialogData modalDialogData = new ModalDialogData();
        modalDialogData.setTitleResId(R.string.talent_detail_call_me_pop_up_title);
        modalDialogData.setMessageResId(R.string.talent_detail_call_me_pop_up_text);
        modalDialogData.setPositiveButtonTextResId(R.string.dialog_ok);

        // With cancelable off, the popup closes only through its OK button.
        modalDialogData.setCancelable(false);

        navigateToScreen(R.id.action_TalentDetail_to_ModalDialog, false, "modal_dialog", modalDialogData);
    }
    // END CALL ME ########################################################################

    /**
     * Check whether the given string is a valid email address
     */
    private static boolean isValidEmail(String emailAddress) {
        return StringUtils.INSTANCE.isEmailAddress(emailAddress);
    }

    /**
     * Send a request to open the given url. First, an API request is sent to notify the Vacancy
     * service that the user has opened this url. Then, delegate to openUrl to open
     * the webpage.
     * @param url url to be opened
     */
    public void onApplyClicked(String url) {
        // Demo logins never send a request to the Vacancy service; they get the demo dialog
        // instead.
        if (isDemoLogin()) {
            showDemoAppDialog();
        } else {
            // notify the Vacancy service of this user action
            Contact contact = new Contact(new IDName(ContactTypes.WEB.getValue(), ContactTypes.WEB.name()), null);
            VacancyContact postVacancyContact = new VacancyContact(contact, AppointmentPreference.getTalentIDNameById(AppointmentPreference.NO_PREFERENCE.getValue()));
            // send out Open Url API call
            if (match.getId() != null) {
                // The result is not awaited, so the URL opens whether or not the request was sent
                // or succeeded.
                vacancyContactRepository.sendVacancyContact(vacancyContactRepository.getTalentHash(), match.getId(), postVacancyContact);
            }

            // delegate to Open Url
            openUrl(url);
        }
    }

    /**
     * Open the given url in a custom Chrome tab
     * @param url to be opened
     */
    public void openUrl(String url) {
        IntentUtilsKt.openWebsiteInCustomTab(url);
    }


    /**
     * Take note of the passed match
     * @param match the selected match
     */
    public void setMatch(Match match) {
        this.match = match;
    }

    /**
     * Check if the current match has a certain contact type
     *
     * @param contactType the type of contact to confirm
     * @return true when this match has the contact type
     */
    public boolean hasContactType(int contactType) {
        if (match.getContactTypes() != null) {
            for (IDName idName : match.getContactTypes()) {
                // The first entry with a matching id decides the result.
                if (idName.getId() == contactType) {

                    // if there is no applyUrl, the user can't open a webpage!
                    return (contactType != ContactTypes.WEB.getValue() || (match.getApplyUrl() != null && !match.getApplyUrl().isEmpty()));
                    // otherwise the contact type is verified
                }
            }
        }
        // the contact type doesn't exist
        return false;
    }

    /**
     * Update the LiveData holder of the currently selected tab with the passed position. This
     * effectively updates the current tab displayed, as well as the currently observed item in
     * other ViewModels.
     * @param position new position/tab to be selected
     */
    @Override
    public void onPositionChanged(int position) {
        selectedTab.setValue(position);
    }

    /**
     * Open the CallMe screen for the current match, or the demo dialog for a demo login
     */
    public void onCallMeClicked() {
        if(isDemoLogin()) {
            showDemoAppDialog();
        } else {
            // The match is passed under "TALENT_MATCH"; the CallMe screen must read it with that
            // same key.
            navigateToScreen(R.id.action_TalentDetail_to_TalentCallMe, false, "TALENT_MATCH", match);
        }
    }

    /**
     * Display the EmailMePopUp.
     * The EmailMePopUp makes use of a ModalDialog to be displayed, configured by ModalDialogData.
     */
    public void showEmailMePopup() {
        if (isDemoLogin()) {
            showDemoAppDialog();
        } else {
            ModalDialogData modalDialogData = new ModalDialogData();
            modalDialogData.setTitleResId(R.string.talent_detail_email_me_pop_up_title);
            modalDialogData.setMessageResId(R.string.talent_detail_email_me_pop_up_text);
            modalDialogData.setInputHintResId(R.string.talent_detail_email_me_pop_up_hint);
            modalDialogData.setPositiveButtonTextResId(R.string.dialog_ok);
            modalDialogData.setNegativeButtonTextResId(R.string.dialog_cancel);

            modalDialogData.setHasInput(true);
            modalDialogData.setPositiveCallback(this::onEmailSubmitted);

            // With cancelable off, the popup closes only through its OK or Cancel button.
            modalDialogData.setCancelable(false);

            navigateToScreen(R.id.action_TalentDetail_to_ModalDialog, false, "modal_dialog", modalDialogData);
        }
    }

    /**
     * Function checks if the currently selected match has a company website in the company data object
     * of the match. Returns a GenericDetailItem icon, with SubText and TitleText, using "-" when
     * no website is known
     * @param match: Match
     */
    public GenericDetailItem getWebsiteInfo(Match match) {
        if ((match.getCompany() != null) && (match.getCompany().getWebsite() != null)) {
            return new GenericDetailItem(R.string.talent_detail_company_website, match.getCompany().getWebsite(), R.drawable.ic_lessons);
        }
        return new GenericDetailItem(R.string.talent_detail_company_website, "-", R.drawable.ic_lessons);
    }

    /**
     * When the viewModel is cleared or destroyed, removing this observer is necessary to prevent
     * LiveData to hold a strong reference.
     */
    @Override
    public void onCleared() {
        super.onCleared();

        // This pairs with observeForever in the constructor; without it, selectedTab keeps this
        // ViewModel reachable.
        selectedTab.removeObserver(matchAvailableObserver);
    }
}
