/*
 * Backs the CallMe screen, where the user enters a phone number, picks an appointment preference
 * from the configured list and, when configured, opts in to sharing data. The preference list and
 * the opt-in rule come from ConfigProviderTalent, and the chosen preference is kept as an index
 * into that list. canSubmit derives the submit state from phoneNumber and optedIn. sendPhoneNumber
 * posts a phone contact for the match and, on an error-free response, shows a confirmation dialog
 * whose OK action calls refresh. setMatch must be called before sendPhoneNumber, which reads
 * match.getId() without a null check.
 */
package com.velsazo.mijnstucommapp.controller.screens.talent.detail.call_me;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import com.velsazo.mijnstucommapp.basescreen.BaseViewModel;
import com.velsazo.mijnstucommapp.basescreen.GenericDetailItem;
import com.velsazo.mijnstucommapp.config.ConfigProviderTalent;
import com.velsazo.mijnstucommapp.livedata.LiveDataCombiner;
import com.velsazo.mijnstucommapp.models.talent.AppointmentPreference;
import com.velsazo.mijnstucommapp.models.talent.Contact;
import com.velsazo.mijnstucommapp.models.talent.ContactTypes;
import com.velsazo.mijnstucommapp.models.talent.IDName;
import com.velsazo.mijnstucommapp.models.talent.Match;
import com.velsazo.mijnstucommapp.models.talent.VacancyContact;
import com.velsazo.mijnstucommapp.resource.SingleEventLiveData;
import com.velsazo.mijnstucommapp.repository.TalentRepository;
import com.velsazo.mijnstucommapp.views.card.CardItem;
import com.velsazo.mijnstucommapp.views.card.CardLineType;
import com.velsazo.mijnstucommapp.views.card.CardRow;
import com.velsazo.mijnstucommapp.views.modal_dialog.ModalDialogData;
import com.velsazo.mijntio.R;

import java.util.ArrayList;
import java.util.List;

public class TalentCallMeViewModel extends BaseViewModel {
    public final MutableLiveData<String> phoneNumber = new MutableLiveData<>();
    /**
     * Index into configProvider.getAppointmentPreferences(), not a preference id.
     */
    public final MutableLiveData<Integer> selectedPreference = new MutableLiveData<>();
    public final MutableLiveData<Boolean> optedIn = new MutableLiveData<>();

    /**
     * Emits the selected preference index once per submitSelectedPreference call.
     */
    public final SingleEventLiveData<Integer> submitEvent = new SingleEventLiveData<>();

    private Match match;

    /**
     * Reference to Vacancy service
     */
    private final TalentRepository vacancyContactRepository  = new TalentRepository();

    /**
     * Reference to Configuration
     */
    private final ConfigProviderTalent configProvider = new ConfigProviderTalent();

    public TalentCallMeViewModel() {
        // start with the first preference selected
        selectedPreference.setValue(0);
    }

    private void showCallMePopup() {
        ModalDialogData modalDialogData = new ModalDialogData();
        modalDialogData.setTitleResId(R.string.talent_detail_call_me_pop_up_title);
        modalDialogData.setMessageResId(R.string.talent_detail_call_me_pop_up_text);
        modalDialogData.setPositiveButtonTextResId(R.string.dialog_ok);

        // Confirming the dialog triggers refresh.
        modalDialogData.setPositiveAction(this::refresh);

        modalDialogData.setCancelable(false);

        navigateToScreen(R.id.ModalDialog, false, "modal_dialog", modalDialogData);
    }

    /**
     * Each call returns a new combined LiveData. A phone number needs at least three characters,
     * so "06" fails and "061" passes. When the opt-in toggle is shown, optedIn must also be true,
     * and a null optedIn counts as not opted in.
     */
    public LiveData<Boolean> canSubmit(){
        return LiveDataCombiner.combine(phoneNumber, optedIn, (phoneNumber, optedIn) -> {
            if (configProvider.shouldShowToggleOptInShareData()) {
                return phoneNumber != null && !phoneNumber.isEmpty() && phoneNumber.length() > 2 && Boolean.TRUE.equals(optedIn);
            }
            return phoneNumber != null && !phoneNumber.isEmpty() && phoneNumber.length() > 2;
        });
    }

    public void setOptedIn(Boolean checked) {
        optedIn.setValue(checked);
    }

    public GenericDetailItem getAppointmentInfo() {
        return new GenericDetailItem(R.string.talent_detail_call_me_appointment, R.string.talent_detail_call_me_appointment_text, R.drawable.ic_timetable);
    }

    public List<String> getAppointmentOptions() {
        return configProvider.getAppointmentPreferences();
    }

    /**
     * Cards are built in the configured list's order, so a card's position matches the index kept
     * in selectedPreference.
     */
    public List<CardItem> getPreferenceItems() {
        List<CardItem> appointmentPrefs = new ArrayList<>();

        for (String preference : configProvider.getAppointmentPreferences()) {
            List<CardRow> cardRows = new ArrayList<>();
            cardRows.add(new CardRow(preference, CardLineType.TITLE_SMALL_SINGLE_LINE));
            appointmentPrefs.add(new CardItem(cardRows));
        }
        return appointmentPrefs;
    }

    public void submitSelectedPreference() {
        // A null selection emits nothing.
        if(selectedPreference.getValue() != null) {
            submitEvent.setValue(selectedPreference.getValue());
        }
    }

    public void onPreferenceSelected(String preference) {
        // For the list ["Morning", "Afternoon"], "Afternoon" gives 1. A preference that is not in
        // the list stores -1.
        int index = configProvider.getAppointmentPreferences().indexOf(preference);
        selectedPreference.setValue(index);
    }

    /**
     * Send a request to the Vacancy Service to make contact in the form of a phone call.
     */
    public void sendPhoneNumber() {
        // Returns before isBusy is set, so the screen is never left busy by this guard.
        if (selectedPreference.getValue() == null) {
            String message = screenClassName + "_sendPhoneNumberToVacancy() - NPE for appointmentPreference.getValue(), returning....";
            tracker.logError(message, new NullPointerException(message));
            return;
        }

        // isBusy stays true until a response settles it; a null response leaves it true.
        isBusy.setValue(true);
        Contact contact = new Contact(new IDName(ContactTypes.PHONE.getValue(), ContactTypes.PHONE.name()), phoneNumber.getValue());

        // The stored list index is passed as the preference id.
        VacancyContact postVacancyContact = new VacancyContact(contact, AppointmentPreference.getTalentIDNameById(selectedPreference.getValue()));

        // send out Call Me API call
        vacancyContactRepository.sendVacancyContactWithCallback(vacancyContactRepository.getTalentHash(), match.getId(), postVacancyContact,
                responseCoroutinesTalentVacancyContact -> {
                    if (responseCoroutinesTalentVacancyContact != null) {
                        // Only a response without an error shows the CallMe popup. Otherwise, the
                        // error shows the error message.
                        if (responseCoroutinesTalentVacancyContact.getNetworkingError() == null) {
                            // The popup is opened before isBusy is cleared.
                            showCallMePopup();
                            isBusy.setValue(false);
                        } else {
                            if (responseCoroutinesTalentVacancyContact.getNetworkingError() != null) {
                                messageEvents.setValue(R.string.error_occurred);
                                isBusy.setValue(false);
                            } else {
                                isBusy.setValue(true);
                            }
                        }
                    }
                });
    }

    /**
     * Setting the match on this viewModel to make it accessible in all relevant functions
     * @param match the selected match
     */
    public void setMatch(Match match) {
        // Must happen before sendPhoneNumber.
        this.match = match;
    }

    /**
     * Return true if we should show the opt-in switch
     */
    public boolean shouldShowOptIn() {
        return configProvider.shouldShowToggleOptInShareData();
    }
}
