/*
 * Backs the student card screen by loading a Cards value from the repository into the cards
 * MediatorLiveData and exposing many LiveData values derived from it. Most public getters map or
 * combine cards with tabIndex (the chosen study programme), selectedTab (the pager position) or
 * isConnected, so they recompute when new cards arrive or the user switches tab. Configuration
 * from ConfigProviderStudentCard and string-array resources decides which tabs exist, which rows
 * appear and which rows are dropped when empty. getTabState sorts the current data into a
 * TabState, and isErrorState and getPlaceholderText are built on it. Refreshing and reconnecting
 * call loadCards again, which replaces cards when data arrives.
 */
package com.velsazo.mijnstucommapp.controller.screens.student_card;

import android.graphics.drawable.Drawable;
import android.text.TextUtils;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MediatorLiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.Observer;
import androidx.lifecycle.Transformations;

import com.velsazo.mijnstucommapp.basescreen.BaseViewModel;
import com.velsazo.mijnstucommapp.basescreen.GenericDetailItem;
import com.velsazo.mijnstucommapp.basescreen.PositionListener;
import com.velsazo.mijnstucommapp.config.ConfigProviderStudentCard;
import com.velsazo.mijnstucommapp.livedata.LiveDataCombiner;
import com.velsazo.mijnstucommapp.repository.StudentCardViewModel2;
import com.velsazo.mijnstucommapp.resource.SingleEventLiveData;
import com.velsazo.mijnstucommapp.resource.model.Resource;
import com.velsazo.mijnstucommapp.resource.model.Status;
import com.velsazo.mijnstucommapp.util.DateTimeStringUtils;
import com.velsazo.mijnstucommapp.util.DateTimeUtil;
import com.velsazo.mijnstucommapp.util.ErrorLogger;
import com.velsazo.mijnstucommapp.util.GeneralUtils;
import com.velsazo.mijnstucommapp.util.ResourceUtils;
import com.velsazo.mijnstucommapp.views.card.CardItem;
import com.velsazo.mijnstucommapp.views.card.CardLineType;
import com.velsazo.mijnstucommapp.views.card.CardRow;
import com.velsazo.mijnstucommapp.models.user.Barcode;
import com.velsazo.mijnstucommapp.models.user.Cards;
import com.velsazo.mijnstucommapp.models.user.StudentCard;
import com.velsazo.mijnstucommapp.models.user.StudentCardExtra;
import com.velsazo.mijnstucommapp.models.user.StudentCardLogo;
import com.velsazo.mijnstucommapp.models.user.StudentCardStudyProgram;
import com.velsazo.mijntio.R;

import org.apache.commons.lang3.StringUtils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Implements PositionListener so the pager can report the visible tab through onPositionChanged.
 * The other two overrides reload cards.
 */
public class StudentCardViewModel extends BaseViewModel implements PositionListener {
    /**
     * Within this class only loadCards sets this, and only with non-null data, so the previous
     * cards stay in place while a reload runs.
     */
    public final MediatorLiveData<Cards> cards = new MediatorLiveData<>();
    /**
     * Position in the student card's study programme list of the programme whose logo is shown. It
     * starts at 0, and setSelectedProgram can set it to -1 when a programme is not in the list.
     */
    public final MutableLiveData<Integer> tabIndex = new MutableLiveData<>();
    /**
     * Pager position of the current tab, set by onPositionChanged. The tab title, tab state,
     * emptiness and tab items all depend on it.
     */
    public final SingleEventLiveData<Integer> selectedTab = new SingleEventLiveData<>();
    /**
     * Position of a programme chosen through selectProgram, published for the screen to react to.
     * It is -1 when the programme is not in the list.
     */
    public final SingleEventLiveData<Integer> selectedProgramIndex = new SingleEventLiveData<>();
    private final StudentCardViewModel2 repository;
    private final ConfigProviderStudentCard configProvider;
    /**
     * Ordered tab types from configuration, so a pager position indexes straight into this list.
     */
    private final List<StudentCardType> tabTypes;
    /**
     * Visibility keys from the student card string array, checked for the drop-down and disclaimer
     * switches.
     */
    private final String[] tabVisibility;

    public StudentCardViewModel() {
        repository = StudentCardViewModel2.getInstance();
        configProvider = new ConfigProviderStudentCard();
        // tabVisibility and tabTypes are assigned before loadCards runs, so the helpers that read
        // them are ready for the first result.
        tabVisibility = ResourceUtils.getStringArray2(R.array.listview_student_card_visibility);
        tabTypes = configProvider.getStudentCardTabsThatNeedToBeShown();
        // Starts a non-forced fetch as soon as the view model exists, so the screen needs no
        // separate load call. Both indices then start at the first tab and the first programme.
        loadCards(false);
        tabIndex.setValue(0);
        selectedTab.setValue(0);
    }

    /**
     * Gives a dash for null or empty text so a row always shows something. For example, null
     * becomes "-" and "Level 4" stays "Level 4".
     */
    private static String orDash(String v) {
        return StringUtils.isEmpty(v) ? "-" : v;
    }

    /**
     * Null-safe read of the student card from the current cards value. It returns null before the
     * first result arrives.
     */
    private StudentCard currentStudentCard() {
        Cards c = cards.getValue();
        return c != null ? c.getStudentCard() : null;
    }

    /**
     * Passes forceRefresh through to repository.fetchCards: onRefresh passes true, while the
     * constructor and onConnectionRestored pass false. Each call registers its own observer with
     * observeForever. That observer has no lifecycle owner, so it has to be removed by hand.
     */
    private void loadCards(boolean forceRefresh) {
        // While the resource reports LOADING, isBusy gets true. Any other status gives
        // false.
        isBusy.setValue(true);
        MutableLiveData<Resource<Cards>> response = repository.fetchCards(forceRefresh);
        response.observeForever(new Observer<Resource<Cards>>() {
            @Override
            public void onChanged(Resource<Cards> resource) {
                if (resource != null) {
                    isBusy.setValue(resource.status == Status.LOADING);
                    Cards data = resource.data;
                    // Only non-null data replaces cards, so a resource without data, whatever its
                    // status, leaves the earlier cards in place.
                    if (data != null) {
                        StudentCardViewModel.this.cards.setValue(data);
                    }
                    // Once the status leaves LOADING, the observer is removed, so it handles one
                    // finished result per loadCards call.
                    if (resource.status != Status.LOADING) {
                        response.removeObserver(this);
                    }
                }
            }
        });
    }

    /**
     * Borrower id of the first library card, or an empty string when there is no cards value or
     * the library card list is missing or empty. Later cards in the list are ignored.
     */
    public LiveData<String> borrowerId() {
        return Transformations.map(this.cards, (Cards cards) -> {
            final boolean isStudentCardEmpty = cards == null
                    || cards.getLibraryCards() == null
                    || cards.getLibraryCards().getLibraryCards() == null
                    || cards.getLibraryCards().getLibraryCards().isEmpty();

            if (!isStudentCardEmpty) {
                return cards.getLibraryCards().getLibraryCards().get(0).getBorrowerId();
            }

            return "";
        });
    }

    public LiveData<StudentCard> studentCardLiveData() {
        // Emits the student card part of each new cards value.
        return Transformations.map(this.cards, Cards::getStudentCard);
    }

    /**
     * The photo is shown only when configuration allows it and the string is non-null, non-empty
     * and not exactly "AA==". Failing any one of these checks hides it.
     */
    public boolean shouldShowPhoto(String passportPhoto) {
        return configProvider.shouldShowStudentPhoto() && passportPhoto != null && !passportPhoto.isEmpty() && !passportPhoto.equals("AA==");
    }

    public boolean shouldShowBarcode() {
        return configProvider.shouldShowBarcodeOnStudentCard();
    }

    /**
     * The programme drop-down needs listview_show_drop_down in the visibility array and at least
     * two programmes. With a single programme there is nothing to choose.
     */
    public boolean shouldShowDropDown() {
        final Cards cards = this.cards.getValue();
        return Arrays.asList(tabVisibility).contains("listview_show_drop_down")
                && cards != null
                && cards.getStudentCard() != null
                && cards.getStudentCard().getStudyProgramme() != null
                && cards.getStudentCard().getStudyProgramme().size() > 1;
    }

    public boolean shouldShowBirthDate(String birthDate) {
        return configProvider.shouldShowStudentBirthDate() && !TextUtils.isEmpty(birthDate);
    }

    public boolean isTabsEnabled() {
        return configProvider.areTabsEnabled();
    }

    /**
     * Looks the logo up by resource name. An identifier of 0 is treated as not found, and the code
     * then falls back to ic_logo_menu.
     */
    public Drawable getLogoDrawable() {
        int drawableIdentifier = ResourceUtils.getDrawableIdentifier("ic_logo_student_card");
        if (drawableIdentifier == 0) {
            drawableIdentifier = ResourceUtils.getDrawableIdentifier("ic_logo_menu");
            return ResourceUtils.getDrawable(drawableIdentifier);
        }
        return ResourceUtils.getDrawable(drawableIdentifier);
    }

    /**
     * Recomputes when cards or tabIndex changes and returns the logo of the programme at tabIndex.
     * It returns null for a negative index such as -1, an index past the end, or a programme
     * without a logo. For example, with two programmes and tabIndex 2, the size 2 is not greater
     * than 2, so the result is null.
     */
    public LiveData<StudentCardLogo> getStudentCardLogo() {
        return LiveDataCombiner.combine(cards, tabIndex, (c, index) -> {
            if (c != null && c.getStudentCard() != null && c.getStudentCard().getStudyProgramme() != null && index >= 0 && c.getStudentCard().getStudyProgramme().size() > index) {
                StudentCardStudyProgram studyProgram = c.getStudentCard().getStudyProgramme().get(index);
                if (studyProgram.getLogo() != null) {
                    return studyProgram.getLogo();
                }
            }

            return null;
        });
    }

    /**
     * Returns the same list instance held in the field, so changes made by a caller would affect
     * every lookup here.
     */
    public List<StudentCardType> getTabTypes() {
        return tabTypes;
    }

    /**
     * Title resource for the selected tab. A position outside tabTypes gives R.string.empty.
     * Inside the range, the tab's own title is used only when that tab's data is present and the
     * status code is absent or at most 404; otherwise the error placeholder is used. For example,
     * status 500 shows the error text, while 404 still shows the title.
     */
    public LiveData<Integer> getTabTitle() {
        return LiveDataCombiner.combine(selectedTab, cards, (index, state) -> {
            if (index < tabTypes.size() && index >= 0) {
                // Each of the first two clauses applies only to its own kind of tab: a non-library
                // tab needs a student card and the library tab needs library cards. A null state
                // passes the status clause but fails whichever data clause applies.
                if (((state != null && state.getStudentCard() != null) || !isStudentCardTab(index))
                        && ((state != null && state.getLibraryCards() != null) || !isLibraryCardTab(index))
                        && (state == null || state.getStatusCode() == null || state.getStatusCode() <= 404)) {
                    return tabTypes.get(index).getTitleRes();
                } else {
                    return R.string.student_card_error_placeholder_text;
                }
            } else {
                return R.string.empty;
            }
        });
    }

    /**
     * Moves the logo selection to the given programme's position, and does nothing when there are
     * no programmes. List.indexOf compares with equals, so an equal programme object also matches;
     * a programme that is absent gives -1.
     */
    public void setSelectedProgram(StudentCardStudyProgram program) {
        final StudentCard studentCard = currentStudentCard();
        if (studentCard == null || studentCard.getStudyProgramme() == null || studentCard.getStudyProgramme().isEmpty()) {
            return;
        }

        final int indexOf = studentCard.getStudyProgramme().indexOf(program);
        tabIndex.setValue(indexOf);
    }

    /**
     * Same lookup as setSelectedProgram, but it publishes the position as a single event instead
     * of changing tabIndex.
     */
    public void selectProgram(StudentCardStudyProgram program) {
        final StudentCard studentCard = currentStudentCard();
        if (studentCard == null || studentCard.getStudyProgramme() == null || studentCard.getStudyProgramme().isEmpty()) {
            return;
        }

        final int indexOf = studentCard.getStudyProgramme().indexOf(program);
        selectedProgramIndex.setValue(indexOf);
    }

    /**
     * Any type other than the library card counts as a student card tab, including info and
     * internship tabs. The caller must pass an index inside tabTypes; getTabTitle checks the range
     * first.
     */
    private boolean isStudentCardTab(Integer index) {
        return tabTypes != null && !tabTypes.isEmpty() && (tabTypes.get(index) != StudentCardType.STUDENT_LIBRARY_CARD);
    }

    private boolean isLibraryCardTab(Integer index) {
        return tabTypes != null && !tabTypes.isEmpty() && (tabTypes.get(index) == StudentCardType.STUDENT_LIBRARY_CARD);
    }

    /**
     * Rebuilds the rows for one programme whenever cards changes. The programme passed in is
     * captured, so the rows come from that object rather than from the new cards value. Rows
     * follow the order of the visibility array, followed by one row per extra entry with its own
     * title and value.
     */
    public LiveData<List<GenericDetailItem>> getProgramItems(StudentCardStudyProgram studyProgramme) {
        return Transformations.map(cards, (Cards card) -> {
                    final List<GenericDetailItem> studyProgramElements = new ArrayList<>();

                    // Reads the same array as tabVisibility, so keys such as the drop-down and
                    // disclaimer switches also reach getStudyProgramItem and land in its default
                    // case.
                    final String[] tabFields = ResourceUtils.getStringArray2(R.array.listview_student_card_visibility);
                    for (final String field : tabFields) {
                        GenericDetailItem item = getStudyProgramItem(field, studyProgramme);
                        // A null result means the field is hidden because it is empty. Any other
                        // item is kept only if it has a subtitle or a non-zero title resource.
                        if (item != null && (item.getSubTitle() != null || item.getTitleId() != 0)) {
                            studyProgramElements.add(item);
                        }
                    }

                    List<StudentCardExtra> extraList = studyProgramme.getExtra();
                    if (extraList != null) {
                        for (StudentCardExtra e : extraList) {
                            studyProgramElements.add(new GenericDetailItem(e.getTitle(), e.getValue(), R.drawable.ic_dynamic_content));
                        }
                    }

                    return studyProgramElements;
                }
        );
    }

    /**
     * Turns one visibility key into a row for the programme, and most text rows pass through
     * orDash. valueText holds what the hide-when-empty check after the switch inspects, which for
     * most keys is the value before orDash is applied.
     */
    private GenericDetailItem getStudyProgramItem(String visibilityKey, StudentCardStudyProgram studentCardStudyProgram) {
        // A null programme yields a default item rather than null, so the hide-when-empty rule
        // never drops it.
        if (studentCardStudyProgram == null) {
            return new GenericDetailItem();
        }
        GenericDetailItem genericDetailItem;
        String valueText = "";
        switch (visibilityKey) {
            case "listview_show_name":
                valueText = studentCardStudyProgram.getName();
                valueText = orDash(valueText);
                genericDetailItem = new GenericDetailItem(R.string.detail_student_card_study_programme, valueText, R.drawable.ic_lessons);
                break;
            case "listview_show_faculty":
                valueText = studentCardStudyProgram.getFaculty();
                genericDetailItem = new GenericDetailItem(R.string.detail_student_card_faculty, orDash(valueText), R.drawable.ic_faculty);
                break;
            case "listview_show_level":
                valueText = studentCardStudyProgram.getLevel();
                genericDetailItem = new GenericDetailItem(R.string.detail_student_card_level, orDash(valueText), R.drawable.ic_level);
                break;
            case "listview_show_cohort":
                valueText = studentCardStudyProgram.getCohort();
                genericDetailItem = new GenericDetailItem(R.string.detail_student_card_cohort, orDash(valueText), R.drawable.ic_staffmembers);
                break;
            case "listview_show_academic_year":
                valueText = studentCardStudyProgram.getCollegeYear();
                genericDetailItem = new GenericDetailItem(R.string.detail_student_card_college_year, orDash(valueText), R.drawable.ic_timetable);
                break;
            case "listview_show_valid_date":
                String validFrom = DateTimeStringUtils.getFormattedDateString(studentCardStudyProgram.getValidFrom());
                String validTo = DateTimeStringUtils.getFormattedDateString(studentCardStudyProgram.getValidTo());
                // Only an end date, or both dates, produce text. Both dates give the from-until
                // string and an end date alone gives the valid-until string. A start date alone,
                // or no dates, leaves valueText null, so the row has no subtitle and the hide
                // check treats it as empty.
                if (validFrom.isEmpty() && !validTo.isEmpty()) {
                    valueText = orDash(String.format(ResourceUtils.getString2(R.string.detail_student_card_valid_until), validTo));
                } else if (!validFrom.isEmpty() && !validTo.isEmpty()) {
                    valueText = orDash(String.format(ResourceUtils.getString2(R.string.detail_student_card_valid_from_until), validFrom, validTo));
                } else {
                    valueText = null;
                }
                genericDetailItem = new GenericDetailItem(R.string.detail_student_card_valid, valueText, R.drawable.ic_time);
                break;
            case "listview_show_location":
                valueText = studentCardStudyProgram.getLocation();
                genericDetailItem = new GenericDetailItem(R.string.detail_student_card_location, orDash(valueText), R.drawable.ic_location_pin);
                break;
            case "listview_show_code":
                valueText = studentCardStudyProgram.getCode();
                genericDetailItem = new GenericDetailItem(R.string.detail_student_card_code, orDash(valueText), R.drawable.ic_code);
                break;
            case "listview_show_learning_track":
                valueText = studentCardStudyProgram.getLearningTrack();
                genericDetailItem = new GenericDetailItem(R.string.detail_student_card_learing_track, orDash(valueText), R.drawable.ic_dynamic_content);
                break;
            case "listview_show_study_end_date":
                // Parses the end date as UTC and formats it with the app context. The formatted
                // text, not the dashed one, is what the hide check sees.
                valueText = DateTimeStringUtils.getDateString(DateTimeUtil.parseUtc(studentCardStudyProgram.getEndDateStudy()), ResourceUtils.getContext());
                genericDetailItem = new GenericDetailItem(R.string.detail_student_card_study_end_date, orDash(valueText), R.drawable.ic_timetable);
                break;
            case "listview_show_academic_advisor":
                valueText = studentCardStudyProgram.getAcademicAdvisor();
                genericDetailItem = new GenericDetailItem(R.string.detail_student_card_academic_advisor, orDash(valueText), R.drawable.ic_lecturer);
                break;
            default:
                genericDetailItem = new GenericDetailItem();
                break;
        }
        // Fields configured to be hidden are dropped when their raw value is empty
        if (isHiddenWhenEmpty(visibilityKey) && (valueText == null || valueText.isEmpty())) {
            return null;
        }

        return genericDetailItem;
    }

    /**
     * Linear search through the configured hide-when-empty keys, using an exact, case-sensitive
     * match on the visibility key.
     */
    private boolean isHiddenWhenEmpty(String field) {
        final String[] fields = configProvider.getStudentCardFieldsToHideWhenEmpty();
        for (String s : fields) {
            if (s.equals(field)) {
                return true;
            }
        }
        return false;
    }

    /**
     * Returns 0 when there are no programmes, but -1 when programmes exist and the given one is
     * not among them, so callers meet two different fallbacks.
     */
    public int getProgramIndex(StudentCardStudyProgram studentCardStudyProgram) {
        final StudentCard studentCard = currentStudentCard();
        if (studentCard == null || studentCard.getStudyProgramme() == null || studentCard.getStudyProgramme().isEmpty()) {
            return 0;
        }

        return studentCard.getStudyProgramme().indexOf(studentCardStudyProgram);
    }

    public LiveData<Boolean> isStudentCardTabSelected() {
        // True only when the selected position equals the configured STUDENT_CARD tab index and a
        // student card is loaded.
        return LiveDataCombiner.combine(cards, selectedTab, (state, index) -> index == configProvider.getIndexOfTabType(StudentCardType.STUDENT_CARD) && state != null && state.getStudentCard() != null);
    }

    /**
     * Like isStudentCardTabSelected, but it also needs at least two programmes, the same threshold
     * that shouldShowDropDown uses.
     */
    public LiveData<Boolean> isStudentCardTabWithPrograms() {
        return LiveDataCombiner.combine(cards, selectedTab,
                (state, index) -> index == configProvider.getIndexOfTabType(StudentCardType.STUDENT_CARD)
                        && state != null
                        && state.getStudentCard() != null
                        && state.getStudentCard().getStudyProgramme() != null
                        && state.getStudentCard().getStudyProgramme().size() > 1
        );
    }

    /**
     * Unlike isStudentCardTabSelected, this looks the type up in tabTypes and needs at least one
     * programme. A position past the end of tabTypes gives false.
     */
    public LiveData<Boolean> isStudentCardPageSelected() {
        return LiveDataCombiner.combine(selectedTab, cards, (index, state) -> {
            if (tabTypes != null && index < tabTypes.size()) {
                return tabTypes.get(index) == StudentCardType.STUDENT_CARD && state != null && state.getStudentCard() != null && state.getStudentCard().getStudyProgramme() != null && !state.getStudentCard().getStudyProgramme().isEmpty();
            }

            return false;
        });
    }

    /**
     * Barcode of the first library card, or null when there are no library cards, following the
     * same first-card rule as borrowerId.
     */
    public LiveData<Barcode> getBarcode() {
        return Transformations.map(cards, (Cards state) -> {
            if (state != null && state.getLibraryCards() != null && state.getLibraryCards().getLibraryCards() != null && !state.getLibraryCards().getLibraryCards().isEmpty()) {
                return state.getLibraryCards().getLibraryCards().get(0).getBarcode();
            }

            return null;
        });
    }

    /**
     * True when the visibility array lists listview_show_disclaimer; shouldShowDisclaimerOnly also
     * requires this.
     */
    public boolean hasDisclaimerVisibility() {
        return Arrays.asList(tabVisibility).contains("listview_show_disclaimer");
    }

    @Override
    public void onConnectionRestored() {
        // Reloads without forcing once the connection comes back.
        loadCards(false);
    }

    @Override
    public void onRefresh() {
        // Sets isLoading and then forces a fetch. loadCards itself updates isBusy only, not
        // isLoading.
        isLoading.setValue(true);
        loadCards(true);
    }

    @Override
    public void onPositionChanged(int position) {
        // Each LiveData combined with selectedTab recomputes from this new position.
        selectedTab.setValue(position);
    }

    /**
     * Returns an empty string for null or empty input without parsing. Otherwise it parses any
     * supported format and reformats the result for display.
     */
    public String formatBirthDate(String birthDate) {
        String format = "";
        if (StringUtils.isNotEmpty(birthDate)) {
            format = DateTimeStringUtils.getStringFromDateTime(DateTimeUtil.parseAnyFormat(birthDate));
        }
        return format;
    }

    /**
     * Joins the given name and surname with one space when both have text, otherwise uses
     * whichever one has text. It returns an empty string for a null card or when both names are
     * empty.
     */
    public String getFullName(StudentCard studentCard) {
        String name = "";
        if (studentCard != null) {
            if (StringUtils.isNotEmpty(studentCard.getGivenName()) && StringUtils.isNotEmpty(studentCard.getSurname())) {
                name = studentCard.getGivenName() + " " + studentCard.getSurname();
            } else if (StringUtils.isNotEmpty(studentCard.getGivenName())) {
                name = studentCard.getGivenName();
            } else if (StringUtils.isNotEmpty(studentCard.getSurname())) {
                name = studentCard.getSurname();
            }
        }
        return name;
    }

    /**
     * Chooses the disclaimer by subscription type. A missing or empty type returns disclaimer 1
     * directly. "S" gives disclaimer 2 only with exam type "Q", and 1 otherwise, so "S" with "P"
     * gives 1. "U" gives 3, and any other code, including lowercase "s", gives 1. The switch
     * branches look the ids up by name through GeneralUtils.getResourceId.
     */
    public int getDisclaimerResId(StudentCardStudyProgram program) {
        if (program == null || program.getSubscriptionType() == null || program.getSubscriptionType().isEmpty()) {
            return R.string.student_card_disclaimer_1;
        }

        switch (program.getSubscriptionType()) {
            case "S":
                return (program.getExamType() != null && program.getExamType().equals("Q"))
                        ? GeneralUtils.getResourceId("student_card_disclaimer_2", R.string.class)
                        : GeneralUtils.getResourceId("student_card_disclaimer_1", R.string.class);
            case "U":
                return GeneralUtils.getResourceId("student_card_disclaimer_3", R.string.class);
            default:
                return GeneralUtils.getResourceId("student_card_disclaimer_1", R.string.class);
        }
    }

    /**
     * Returns the card's own programme list, or a new empty list when any link is missing, so
     * observers of this mapping never receive null.
     */
    public LiveData<List<StudentCardStudyProgram>> getStudyProgrammes() {
        return Transformations.map(cards, (Cards state) -> {
            if (state != null && state.getStudentCard() != null && state.getStudentCard().getStudyProgramme() != null) {
                return state.getStudentCard().getStudyProgramme();
            }

            return new ArrayList<StudentCardStudyProgram>();
        });
    }

    /**
     * Checks in priority order: offline with nothing loaded, then a status above 404 with nothing
     * loaded, then nothing loaded at all, then loaded data. For example, status 500 with a student
     * card present skips the error state and reaches the data branch.
     */
    public LiveData<TabState> getTabState() {
        return LiveDataCombiner.combine3(cards, selectedTab, isConnected, (state, tabIndex, isConnected) -> {
            boolean hasNoInternetConnection = isNoInternetState(state);
            if (hasNoInternetConnection) {
                return TabState.NO_INTERNET;
            }

            boolean hasErrorWhenFetchingCards = (state != null && state.getStatusCode() != null) && (state.getStatusCode() > 404) && isCardsEmpty(state);
            if (hasErrorWhenFetchingCards) {
                return TabState.ERROR_RETRIEVE_DATA;
            }

            if (isEmptyCards(state)) {
                return TabState.NO_DATA;
            }
            else if (!isCardsEmpty(state)) {
                // With data loaded, either condition gives ONE_TAB_HAS_DATA. One is the selected
                // internship tab lacking an internship; the other is any configured tab kind
                // having its data. Otherwise the result is NO_DATA.
                if (isInternshipMissing(state, tabIndex) || hasDataForTab(state))
                {
                    return TabState.ONE_TAB_HAS_DATA;
                }
                else {
                    return TabState.NO_DATA;
                }
            }

            return TabState.DONT_SHOW;
        });
    }

    /**
     * Not tied to the selected tab. It is true if a page using the student card is configured and
     * a student card exists, or if a library card tab is configured (index not -1) and a library
     * cards object exists, even one with an empty list. The state must be non-null.
     */
    private boolean hasDataForTab(Cards state) {
        final boolean studentCardTabHasInfo = (configProvider.containsPageThatUsesStudentCard() && state.getStudentCard() != null);
        final boolean libraryCardTabHasInfo = (configProvider.getIndexOfTabType(StudentCardType.STUDENT_LIBRARY_CARD) != -1 && state.getLibraryCards() != null);

        return studentCardTabHasInfo || libraryCardTabHasInfo;
    }

    /**
     * The state must be non-null; getTabState calls this only after the null case has already
     * returned.
     */
    private boolean isInternshipMissing(Cards state, Integer tabIndex) {
        return tabIndex == configProvider.getIndexOfTabType(StudentCardType.STUDENT_INTERNSHIP) && (state.getStudentCard() == null || state.getStudentCard().getInternship() == null);
    }

    /**
     * Being offline counts as a failure only when there is nothing to show, so previously loaded
     * cards keep displaying while offline.
     */
    private boolean isNoInternetState(Cards state) {
        return isNotConnected() && (state == null || isCardsEmpty(state));
    }

    /**
     * Treats null as empty, whereas isCardsEmpty is false for null. getTabState uses the two to
     * tell a missing value apart from a value without cards.
     */
    private boolean isEmptyCards(Cards state) {
        return (state == null || isCardsEmpty(state));
    }

    /**
     * Empty means no student card and no library card entries; a library cards object with an
     * empty list still counts as empty.
     */
    private boolean isCardsEmpty(Cards state) {
        return state != null &&
                state.getStudentCard() == null &&
                (state.getLibraryCards() == null || state.getLibraryCards().getLibraryCards() == null || state.getLibraryCards().getLibraryCards().isEmpty());
    }

    public LiveData<Boolean> hasMultipleTabs() {
        // Needs more than one configured tab and some loaded data. A non-null library cards object
        // counts even when its list is empty.
        return Transformations.map(cards, (Cards state) -> configProvider.getAmountOfTabs() > 1 && state != null && (state.getStudentCard() != null || state.getLibraryCards() != null));
    }

    public LiveData<Boolean> isTabEmpty() {
        // Emptiness of the selected tab by its page type. Internship needs an internship, info
        // needs an email address or phone number, and library needs at least one library card. Any
        // other type needs a student card, and a null state is always empty.
        return LiveDataCombiner.combine3(getTabState(), selectedTab, cards, (tabState, tabIndex, state) -> {

            if (configProvider.getPageTypeOfTabIndex(tabIndex) == StudentCardType.STUDENT_INTERNSHIP) {
                return state == null || state.getStudentCard() == null || state.getStudentCard().getInternship() == null;

            }
            else if (configProvider.getPageTypeOfTabIndex(tabIndex) == StudentCardType.STUDENT_INFO) {
                return state == null || state.getStudentCard() == null || (StringUtils.isEmpty(state.getStudentCard().getEmailAddress()) && StringUtils.isEmpty(state.getStudentCard().getTelephoneNumber()));
            } else if (configProvider.getPageTypeOfTabIndex(tabIndex) == StudentCardType.STUDENT_LIBRARY_CARD) {
                return state == null || state.getLibraryCards() == null || state.getLibraryCards().getLibraryCards() == null || state.getLibraryCards().getLibraryCards().isEmpty();
            }

            return state == null || state.getStudentCard() == null;
        });
    }

    public LiveData<Boolean> isErrorState() {
        // Any of the three failure states counts as an error; ONE_TAB_HAS_DATA and DONT_SHOW do
        // not.
        return Transformations.map(getTabState(), state -> state == TabState.NO_INTERNET || state == TabState.NO_DATA || state == TabState.ERROR_RETRIEVE_DATA);
    }

    public LiveData<Integer> getPlaceholderText() {
        // NO_DATA and NO_INTERNET have their own texts, and every other state, including
        // ERROR_RETRIEVE_DATA, falls back to the generic error text.
        return Transformations.map(getTabState(), state ->
        {
            if (state == TabState.NO_DATA) {
                return R.string.fragment_empty_student_card_state_text;
            } else if (state == TabState.NO_INTERNET) {
                return R.string.student_card_no_internet_placeholder;
            } else {
                return R.string.student_card_error_placeholder_text;
            }
        });
    }

    public LiveData<Boolean> shouldShowDisclaimerOnly() {
        // Boolean.FALSE.equals and Boolean.TRUE.equals make a null from any source fail the test.
        // An example that passes is the student card tab selected with a loaded card but no
        // programmes, the tab not empty, and the disclaimer enabled.
        return LiveDataCombiner.combine3(isStudentCardPageSelected(), isTabEmpty(), isStudentCardTabSelected(), (studentCardPageSelected, isTabEmpty, isStudentCardTabSelected) -> Boolean.FALSE.equals(studentCardPageSelected) && Boolean.FALSE.equals(isTabEmpty) && Boolean.TRUE.equals(isStudentCardTabSelected) && hasDisclaimerVisibility());
    }

    public LiveData<List<CardItem>> getProgramSections() {

        // One card section per programme, each holding only the programme name as a small
        // single-line title. The list is empty when there is no student card or no programmes.
        return Transformations.map(cards, card -> {
            final List<CardItem> studyProgramSections = new ArrayList<>();

            if (card.getStudentCard() == null) {
                return studyProgramSections;
            }

            final ArrayList<StudentCardStudyProgram> studyProgramme = card.getStudentCard().getStudyProgramme();
            if (studyProgramme != null && !studyProgramme.isEmpty()) {
                for (StudentCardStudyProgram program : studyProgramme) {
                    List<CardRow> section = new ArrayList<>();

                    section.add(new CardRow(program.getName(), CardLineType.TITLE_SMALL_SINGLE_LINE));
                    studyProgramSections.add(new CardItem(section));
                }
            }

            return studyProgramSections;
        });
    }

    public LiveData<List<GenericDetailItem>> getTabItems() {
        // Builds rows only for the info and internship tabs; any other selected position yields an
        // empty list. The student card may be null here, and the item builders handle that case.
        return LiveDataCombiner.combineNonNull(cards, selectedTab, (state, index) -> {
            final ArrayList<GenericDetailItem> items = new ArrayList<>();

            StudentCard studentCard = state.getStudentCard();
            if (index == configProvider.getIndexOfTabType(StudentCardType.STUDENT_INFO)) {
                addInfoItems(items, studentCard);
            } else if (index == configProvider.getIndexOfTabType(StudentCardType.STUDENT_INTERNSHIP)) {
                addInternshipItems(items, studentCard);
            }

            return items;
        });
    }

    /**
     * Rows follow the order of the info visibility array, and rows without displayable content are
     * skipped.
     */
    private void addInfoItems(ArrayList<GenericDetailItem> items, StudentCard studentCard) {
        final String[] visibility = ResourceUtils.getStringArray2(R.array.listview_student_card_info_visibility);
        for (String visiblityFieldName : visibility) {
            GenericDetailItem item = getInfoItem(visiblityFieldName, studentCard);
            if (hasDisplayableValue(item)) {
                items.add(item);
            }
        }
    }

    private void addInternshipItems(ArrayList<GenericDetailItem> items, StudentCard studentCard) {
        final String[] visibility = ResourceUtils.getStringArray2(R.array.listview_student_card_internship_visibility);
        for (String visiblityFieldName : visibility) {
            GenericDetailItem item = getInternshipItem(visiblityFieldName, studentCard);
            if (hasDisplayableValue(item)) {
                items.add(item);
            }
        }
    }

    /**
     * A non-zero title resource alone is enough to keep a row, so a row built by a matching case
     * passes whether its value is empty or not.
     */
    private static boolean hasDisplayableValue(GenericDetailItem item) {
        return (item.getSubTitle() != null && !item.getSubTitle().isEmpty()) || item.getTitleId() != 0;
    }

    private GenericDetailItem getInfoItem(String studentCardItemName, StudentCard studentCard) {
        if (studentCard == null) {
            // The null case is logged with a NullPointerException created only for the log, never
            // thrown, and a default item is returned.
            final String errorString = screenClassName + "_getGenericDetailItemForInfoScreen() - studentCard == null";
            ErrorLogger.logError(errorString, new NullPointerException(errorString));

            return new GenericDetailItem();
        }
        String accessibilityText;

        GenericDetailItem genericDetailItem;
        switch (studentCardItemName) {
            case "listview_show_phone_number":
                // Missing contact values are passed through defaultIfBlank with "-" as its second
                // argument. The internship rows below pass values unchanged.
                accessibilityText = StringUtils.defaultIfBlank(studentCard.getTelephoneNumber(), "-");
                // The trailing number is handed to GenericDetailItem: phone rows use 4 and email
                // rows use 2, in both the info and internship builders.
                genericDetailItem = new GenericDetailItem(R.string.detail_student_card_phone_number, accessibilityText, R.drawable.ic_phone, 4);
                break;
            case "listview_show_email":
                accessibilityText = StringUtils.defaultIfBlank(studentCard.getEmailAddress(), "-");
                genericDetailItem = new GenericDetailItem(R.string.detail_student_card_email, accessibilityText, R.drawable.ic_mailto, 2);
                break;

            default:
                genericDetailItem = new GenericDetailItem();
                break;
        }

        return genericDetailItem;
    }

    /**
     * Returns a default item when the card or its internship is missing. Values are passed on
     * unchanged, so a null company gives a row with a null subtitle.
     */
    private GenericDetailItem getInternshipItem(String studentCardItemName, StudentCard studentCard) {
        if (studentCard == null || studentCard.getInternship() == null) {
            return new GenericDetailItem();
        }
        GenericDetailItem genericDetailItem;
        String accessibilityText;

        switch (studentCardItemName) {
            case "listview_show_company":
                accessibilityText = studentCard.getInternship().getCompany();
                genericDetailItem = new GenericDetailItem(R.string.detail_student_card_company, accessibilityText, R.drawable.ic_building);
                break;
            case "listview_show_phone_number":
                accessibilityText = studentCard.getInternship().getTelephoneNumber();
                genericDetailItem = new GenericDetailItem(R.string.detail_student_card_phone_number, accessibilityText, R.drawable.ic_phone, 4);
                break;
            case "listview_show_city":
                accessibilityText = studentCard.getInternship().getResidence();
                genericDetailItem = new GenericDetailItem(R.string.detail_student_card_city, accessibilityText, R.drawable.ic_location_pin);
                break;
            case "listview_show_email":
                accessibilityText = studentCard.getInternship().getEmailAddress();
                genericDetailItem = new GenericDetailItem(R.string.detail_student_card_email, accessibilityText, R.drawable.ic_mailto, 2);
                break;
            default:
                genericDetailItem = new GenericDetailItem();
                break;
        }

        return genericDetailItem;
    }

    /**
     * Results of getTabState, which isErrorState and getPlaceholderText turn into a flag and a
     * placeholder text.
     */
    public enum TabState {
        NO_INTERNET, NO_DATA, ONE_TAB_HAS_DATA, DONT_SHOW, ERROR_RETRIEVE_DATA
    }
}
