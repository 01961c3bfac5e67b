/*
 * Drives the talent match overview screen. It loads the user's matches from the repository and
 * turns each loaded resource into a screen state, a busy flag and a match list. It routes to other
 * screens on empty profiles, errors, deletion or a tapped match. The constructor sets SEARCHING,
 * starts a load, and then attaches a permanent observer that mirrors whether the list is non-empty
 * into hasMatches; onCleared removes that observer. Each load detaches the previous repository
 * source from the mediator before adding the new one, so only the latest request writes results.
 */
package com.velsazo.mijnstucommapp.controller.screens.talent.overview;

import android.graphics.drawable.Drawable;
import android.os.Bundle;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MediatorLiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.Observer;

import com.amulyakhare.textdrawable.TextDrawable;
import com.velsazo.mijnstucommapp.basescreen.BaseViewModel;
import com.velsazo.mijnstucommapp.resource.Resource;
import com.velsazo.mijnstucommapp.resource.ResourceStatus;
import com.velsazo.mijnstucommapp.repository.TalentRepository;
import com.velsazo.mijnstucommapp.util.FontProvider;
import com.velsazo.mijnstucommapp.util.ResourceUtils;
import com.velsazo.mijnstucommapp.models.talent.Match;
import com.velsazo.mijnstucommapp.views.modal_dialog.ModalDialogData;
import com.velsazo.mijntio.R;

import app.network.callback.NetworkError;

import java.util.List;

public class TalentOverviewViewModel extends BaseViewModel {

    /**
     * Fed by the repository source in loadMatches; its value is set only by successful loads that
     * carry data.
     */
    public final MediatorLiveData<List<Match>> matches = new MediatorLiveData<>();
    /**
     * Starts as SEARCHING and moves to NO_MATCHES, VACANCIES or NO_INTERNET as results and errors
     * arrive.
     */
    public final MutableLiveData<TalentOverviewState> state = new MutableLiveData<>();
    public final MutableLiveData<Boolean> hasMatches = new MutableLiveData<>();

    private final TalentRepository talentRepository = new TalentRepository();

    /**
     * The source currently attached to matches, kept so the next load can detach it first;
     * otherwise an older request could still overwrite newer results.
     */
    private LiveData<Resource<List<Match>>> matchesSource;

    public TalentOverviewViewModel() {
        this.state.setValue(TalentOverviewState.SEARCHING);
        this.loadMatches(false);
        // observeForever has no lifecycle owner, so this observer stays active until onCleared
        // removes it.
        this.matches.observeForever(matchesObserver);
    }

    /**
     * A null list and an empty list both give false.
     */
    private final Observer<List<Match>> matchesObserver = matches -> hasMatches.setValue(matches != null && !matches.isEmpty());

    /**
     * force is passed through to the repository; onRefresh passes true and the other callers pass
     * false.
     */
    private void loadMatches(boolean force) {
        isBusy.setValue(true);
        String userId = this.talentRepository.getTalentHash();
        if (this.matchesSource != null) {
            this.matches.removeSource(this.matchesSource);
        }
        this.matchesSource = this.talentRepository.getMatches(userId, force);
        this.matches.addSource(this.matchesSource,
                resource -> {
                    if (resource != null) {
                        // Busy stays true only while the resource reports LOADING; any other
                        // status clears it.
                        isBusy.setValue(resource.status == ResourceStatus.LOADING);
                        if (resource.isSuccess()) {
                            this.handleMatchesResource(resource);

                        } else if (resource.hasError() && resource.getError() != null) {
                            this.handleError(resource.getError());
                        }
                    }
                });
    }

    private void handleMatchesResource(Resource<List<Match>> resource) {
        if (resource.hasData()) {
            this.matches.setValue(resource.getData());
            if (resource.getData().isEmpty()) {
                this.state.setValue(TalentOverviewState.NO_MATCHES);
            } else {
                this.state.setValue(TalentOverviewState.VACANCIES);
            }
        } else {
            // A successful result without data clears the sent-profile flag and sends the user
            // back to the talent start screen.
            this.talentRepository.clearTalentProfileSentFlag();
            this.navigateToScreen(R.id.action_Talent_to_TalentStart);
        }
    }

    private void trackMatchOpened(Match match) {
        Bundle parameters = new Bundle();
        // All three tracking parameters are stored as strings, so the numeric id is converted
        // first.
        parameters.putString("match_id", String.valueOf(match.getId()));
        parameters.putString("provider_name", match.getProvider());
        parameters.putString("provider_id", match.getProviderId());
        screenRouter.trackEvent("talent_open_match", parameters);
    }


    @Override
    public void onConnectionRestored() {
        this.loadMatches(false);
    }

    @Override
    public void onRefresh() {
        // isLoading is set here for the pull-to-refresh indicator, while busy is driven by the
        // resource status inside loadMatches.
        isLoading.setValue(true);
        this.loadMatches(true);
    }


    public Drawable getCompanyLogo(Match item) {
        String firstCompanyInitials = "";

        // Names shorter than two characters, including empty or missing ones, leave the initials
        // empty and the logo is a blank circle; for example, "Acme" gives "AC".
        if (item.getCompany() != null && item.getCompany().getName() != null && !item.getCompany().getName().isEmpty()
                && item.getCompany().getName().length() >= 2) {
            firstCompanyInitials = item.getCompany().getName().substring(0, 2).toUpperCase();
        }

        TextDrawable.IConfigBuilder textDrawableBuilder = TextDrawable.builder().beginConfig();
        textDrawableBuilder.bold();
        textDrawableBuilder.fontSize(ResourceUtils.getResources2().getDimensionPixelSize(R.dimen.text_drawable_text_size));
        textDrawableBuilder.useFont(FontProvider.INSTANCE.getRegularFont());

        // Draws the initials on a round shape filled with the default blue colour.
        return textDrawableBuilder.endConfig().buildRound(firstCompanyInitials, ResourceUtils.getColor(R.color.default_blue));
    }


    public String getMatchSubtitle(Match item) {
        // If any part is missing (the match, company, company name or location), a single dash is
        // returned instead of a partial subtitle.
        if (item != null && item.getCompany() != null && item.getLocation() != null && item.getCompany().getName() != null) {
            return item.getCompany().getName() + " | " + item.getLocation();
        } else {
            return "-";
        }
    }

    private void deleteProfile() {
        // Runs as the positive action of the delete confirmation dialog.
        this.talentRepository.deleteTalentProfile(this.talentRepository.getTalentHash(), response -> {
            if (response != null)
                if (response.getNetworkingError() == null) {
                    this.handleError(response.getNetworkingError());
                }
        });
    }

    private void handleError(NetworkError error) {
        // error code -200 means there is no internet connection
        if (error != null && error.getStatusCode() == -200) {
            this.state.setValue(TalentOverviewState.NO_INTERNET);
        } else {
            this.talentRepository.clearTalentProfileSentFlag();

            // When isDataReady holds true, the user is sent directly to the talent start
            // destination; otherwise refreshEvents is cleared and the route from the More screen
            // is used.
            if (isDataReady.getValue() != null && isDataReady.getValue()) {
                this.navigateToScreen(R.id.TalentStart, isDataReady.getValue());
            } else {
                refreshEvents.clear();
                this.navigateToScreen(R.id.action_More_to_TalentStart);
            }
        }
    }

    public void showDeleteDialog() {
        // Demo logins skip the confirmation dialog and go straight to the talent start screen.
        if (!this.isDemoLogin()) {
            ModalDialogData modalDialogData = new ModalDialogData();
            modalDialogData.setTitleResId(R.string.talent_delete_dialog_title);
            modalDialogData.setMessageResId(R.string.talent_delete_dialog_description);
            modalDialogData.setPositiveButtonTextResId(R.string.dialog_ok);
            modalDialogData.setPositiveAction(this::deleteProfile);
            modalDialogData.setNegativeButtonTextResId(R.string.dialog_cancel);
            this.navigateToScreen(R.id.action_Talent_to_ModalDialog, false, "modal_dialog", modalDialogData);
        } else {
            this.navigateToScreen(R.id.action_Talent_to_TalentStart, false);
        }
    }


    public void onMatchClicked(Match match) {
        // The open event is tracked before navigating, and the match is passed to the detail
        // screen under the VACANCY_ITEM key.
        this.trackMatchOpened(match);
        this.navigateToScreen(R.id.action_Talent_to_TalentDetail, false, "VACANCY_ITEM", match);
    }

    @Override
    public void refresh() {
        refreshEvents.clear();
        if (isDemoLogin()) {
            refreshEvents.clear();
        }
    }

    /**
     * Dark mode uses the night animation; otherwise the default one is used.
     */
    public Integer getSearchAnimationRes() {
        if (this.isDarkModeActive()) {
            return R.raw.night_seach_animation;
        } else {
            return R.raw.search_animation;
        }
    }

    @Override
    public void onCleared() {
        super.onCleared();
        // Pairs with the observeForever call in the constructor; without it the observer would
        // stay attached after this view model is cleared.
        this.matches.removeObserver(matchesObserver);
    }
}
