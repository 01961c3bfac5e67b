/*
 * Gathers the student card and the library cards into one Cards object and publishes it through a
 * single shared LiveData. fetchCards marks that LiveData loading and calls loadAllCards, which
 * counts the requests the configured tabs need and starts one observed request for each kind of
 * card. Each observer writes data or error codes into the shared cards, then counts its response
 * and detaches; notifyIfComplete publishes success and then finished once the count matches. The
 * tabsLoading flag stops a second fetch from restarting while requests are still pending.
 */
package com.velsazo.mijnstucommapp.repository;

import androidx.lifecycle.MediatorLiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.Observer;

import app.network.callback.NetworkError;

import com.velsazo.mijnstucommapp.config.ConfigProviderStudentCard;
import com.velsazo.mijnstucommapp.controller.screens.student_card.StudentCardType;
import com.velsazo.mijnstucommapp.resource.Resource;
import com.velsazo.mijnstucommapp.resource.ResourceStatus;
import com.velsazo.mijnstucommapp.models.user.Cards;
import com.velsazo.mijnstucommapp.models.user.LibraryCards;
import com.velsazo.mijnstucommapp.models.user.StudentCard;
import com.velsazo.mijnstucommapp.util.CrashReportingKt;

import java.util.List;

public class StudentCardViewModel2 extends BaseRepository {
    /**
     * Lazily created singleton, so every caller shares the same cards, counters and LiveData.
     */
    private static StudentCardViewModel2 instance;
    private final ConfigProviderStudentCard studentCardConfig = new ConfigProviderStudentCard();
    /**
     * cards collects the results of the current round; tabCount is how many responses that round
     * waits for and responseCount how many have arrived.
     */
    private MediatorLiveData<com.velsazo.mijnstucommapp.resource.model.Resource<Cards>> cardsLiveData;
    private int tabCount;
    private int responseCount;
    private boolean tabsLoading = false;
    private Cards cards;

    private StudentCardViewModel2() {

    }

    public static StudentCardViewModel2 getInstance() {
        if (instance == null) {
            instance = new StudentCardViewModel2();
        }
        return instance;
    }

    private MutableLiveData<Resource<LibraryCards>> createLibraryCardsLiveData(boolean forced) {
        return createLiveDataForced(getStudentCardApi().getLibraryCards(), forced);
    }

    // One request for the library cards, one for the student card used by the other tabs
    private int countCardTabTypes(List<StudentCardType> tabs) {
        // For the tabs STUDENT_INFO and STUDENT_INTERNSHIP the result is 1, as both use the
        // student-card request; adding STUDENT_LIBRARY_CARD makes it 2.
        int counter = 0;

        if (tabs.contains(StudentCardType.STUDENT_LIBRARY_CARD)) {
            counter++;
        }

        if (tabs.contains(StudentCardType.STUDENT_CARD) ||
                tabs.contains(StudentCardType.STUDENT_INFO) ||
                tabs.contains(StudentCardType.STUDENT_INTERNSHIP)
        ) {
            counter++;
        }

        return counter;
    }

    private MutableLiveData<Resource<StudentCard>> createStudentCardLiveData(boolean forced){
        return createLiveDataForced(getStudentCardApi().getStudentCard(), forced);
    }

    private void loadAllCards(boolean forced) {
        // Returns while a round is pending, so the shared LiveData gets that round's result
        // instead of a second set of requests.
        if(tabsLoading) return;
        List<StudentCardType> tabs = studentCardConfig.getStudentCardTabsThatNeedToBeShown();
        // A fresh Cards for each round keeps data and status codes of an earlier round out of this
        // one.
        cards = new Cards(null, null, null);
        tabCount = countCardTabTypes(tabs);
        // With nothing to load the flag stays false, so the next fetch can start a round again.
        if(tabCount > 0) tabsLoading = true;
        responseCount = 0;

        if (studentCardConfig.containsPageThatUsesStudentCard()) {
            observeStudentCard(forced);
        }
        if (studentCardConfig.getIndexOfTabType(StudentCardType.STUDENT_LIBRARY_CARD) != -1) {
            observeLibraryCards(forced);
        }
    }

    private void observeLibraryCards(boolean forced) {
        MutableLiveData<Resource<LibraryCards>> liveData = createLibraryCardsLiveData(forced);
        // observeForever needs no lifecycle owner, so the observer stays attached until it removes
        // itself below.
        liveData.observeForever(new Observer<Resource<LibraryCards>>() {

            @Override
            public void onChanged(Resource<LibraryCards> libraryCardsResource) {
                if (libraryCardsResource != null) {
                    if (libraryCardsResource.hasError()) {
                        // Errors coded -200 are neither logged nor stored in the status code; any
                        // other code is both.
                        if (libraryCardsResource.getError().getStatusCode() != -200) {
                            CrashReportingKt.logError(tag + "_loadStudentCard(); contains error: " + libraryCardsResource.getError().getMessage() + " " + libraryCardsResource.getError().getBody() + "; with code: " + libraryCardsResource.getError().getStatusCode(), new Exception(libraryCardsResource.getError().getMessage()));
                            updateErrorStatus(libraryCardsResource.getError());
                        }
                    }

                    if (libraryCardsResource.hasData()) {
                        cards.setLibraryCards(libraryCardsResource.getData());
                    }

                    // Only a RESPONSE status counts toward completion and detaches the observer;
                    // earlier values may already have filled in data or an error code.
                    if (libraryCardsResource.status == ResourceStatus.RESPONSE) {
                        responseCount++;
                        notifyIfComplete();
                        liveData.removeObserver(this);
                    }
                }
            }
        });
    }

    private void observeStudentCard(boolean forced) {
        MutableLiveData<Resource<StudentCard>> liveData = createStudentCardLiveData(forced);

        // Same handling as the library-card observer, filling the student-card slot instead.
        liveData.observeForever(new Observer<Resource<StudentCard>>() {
            @Override
            public void onChanged(Resource<StudentCard> resource) {
                if (resource != null) {
                    if (resource.hasError()) {
                        if (resource.getError().getStatusCode() != -200) {
                            CrashReportingKt.logError(tag + "_loadStudentCard(); contains error: " + resource.getError().getMessage() + " " + resource.getError().getBody() + "; with code: " + resource.getError().getStatusCode(), new Exception(resource.getError().getMessage()));
                            updateErrorStatus(resource.getError());
                        }
                    }

                    if (resource.hasData()) {
                        cards.setStudentCard(resource.getData());
                    }

                    if (resource.status == ResourceStatus.RESPONSE) {
                        responseCount++;
                        notifyIfComplete();
                        liveData.removeObserver(this);
                    }
                }
            }
        });
    }

    // Publishes the cards once every started request has responded
    private void notifyIfComplete() {
        // With tabCount 2, the first response leaves responseCount at 1 and nothing is published;
        // the second makes it 2 and both states go out.
        if (responseCount == tabCount) {
            cardsLiveData.setValue(com.velsazo.mijnstucommapp.resource.model.Resource.success(cards));
            // Cleared after success but before finished, so an observer reacting to finished can
            // start a new round, while one reacting to success is still held back.
            tabsLoading = false;
            cardsLiveData.setValue(com.velsazo.mijnstucommapp.resource.model.Resource.finished());
        }
    }

    /**
     * For example, a stored 401 followed by a 500 becomes 500, while a stored 500 followed by a
     * 401 stays 500.
     */
    private void updateErrorStatus(NetworkError error) {
        // Sets a missing code or replaces one below 404; an existing code of 404 or higher is kept.
        if (cards.getStatusCode() == null || cards.getStatusCode() < 404) {
            cards.setStatusCode(error.getStatusCode());
        }

    }

    public MutableLiveData<com.velsazo.mijnstucommapp.resource.model.Resource<Cards>> fetchCards(boolean forced) {

        // Created once and reused, so every fetch returns the same LiveData and earlier observers
        // also see later rounds.
        if (cardsLiveData == null) {
            cardsLiveData = new MediatorLiveData<>();
        }

        // Because this uses setValue, fetchCards must be called on the main thread.
        cardsLiveData.setValue(com.velsazo.mijnstucommapp.resource.model.Resource.loading());
        loadAllCards(forced);
        return cardsLiveData;
    }
}
