/*
 * Keeps the app's small persistent values in one private SharedPreferences file, local_storage.
 * These cover login and session data, device registration, presence registration, first-run and
 * dialog flags, and timetable and status-message settings. The file is reached through a singleton
 * that setInstanceWithContext must create before getInstance returns anything. Each writer edits
 * one key and calls apply, so the next read in the process sees the value at once while the disk
 * write happens later. String lists are stored as JSON through Gson, times as millisecond longs
 * and the calendar display type by enum name. Only the fingerprint flag goes to the app's default
 * preferences instead.
 */
package com.velsazo.mijnstucommapp.models.storage;

import android.content.Context;
import android.content.SharedPreferences;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.preference.PreferenceManager;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.velsazo.mijnstucommapp.models.timetable.CalendarDisplayType;
import com.velsazo.mijntio.R;

import org.joda.time.DateTime;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.UUID;

/**
 * Stores the app's small values in SharedPreferences, each value under its own key. Reads of a
 * missing key return the default named at the getter.
 */
public class SharedPreferencesLocalStorage {
    /**
     * These strings are the stored key names. Renaming one makes existing installs read that
     * value's default.
     */
    private static final String PREFERENCES_NAME = "local_storage";
    private static final String ACCESS_TOKEN = "access_token";
    private static final String APP_LEFT_TIME = "app_left_time";
    private static final String APP_VERSION = "app_version";
    private static final String BACKEND_VERSION = "backend_version";
    private static final String BUDDY_PROFILE_SEND_TO_API = "buddy_profile_send_to_api";
    private static final String CACHE_REFRESH_DATE = "cache_refresh_date";
    private static final String CALENDAR_DISPLAY_TYPE = "calendar_display_type";
    private static final String CURRENT_VISIBILITY = "current_visibility";
    private static final String DEPRECATED_OVERLAY_SHOWN = "deprecated_overlay_shown";
    private static final String DEVICE_ID = "device_id";
    private static final String DEVICE_TOKEN = "device_token";
    private static final String DISMISSED_UPDATE_CARD_VERSION = "dismissed_update_card_version";
    private static final String FIRST_RUN = "first_run";
    private static final String IS_PARENT = "is_parent";
    private static final String LOCKED = "locked";
    private static final String OPEN_BETA_DIALOG_SHOWN = "open_beta_dialog_shown";
    private static final String PASS_CODE = "pass_code";
    private static final String PRESENCE_REGISTRATION_BEACON = "presence_registration_beacon";
    private static final String PRESENCE_REGISTRATION_EVENT = "presence_registration_event";
    private static final String PRESENCE_REGISTRATION_LEFT_EARLY_TIME = "presence_registration_left_early_time";
    private static final String QUEUED_EVENTS = "queued_events";
    private static final String REMOTE_CONFIG = "remote_config";
    private static final String SHOW_SCHEDULE_FREE_DAYS = "show_schedule_free_days";
    /**
     * The two status-message keys end in an underscore because the message id is appended. For
     * example, id 12 gives status_message_cooldown_date_12.
     */
    private static final String STATUS_MESSAGE_COOLDOWN_DATE = "status_message_cooldown_date_";
    private static final String STATUS_MESSAGE_REQUEST_DATE = "status_message_request_date_";
    private static final String STUDENT_LOGOUT_TIME = "student_logout_time";
    private static final String STUDENT_NUMBER = "student_number";
    private static final String TALENT_PROFILE_SEND_TO_API = "talent_profile_send_to_api";
    private static final String TEST_ENVIRONMENT = "test_environment";
    private static final String TIMETABLE_SUBSCRIPTIONS_HASHCODE = "timetable_subscriptions_hashcode";
    private static final String USER_TIME_ZONE = "user_time_zone";
    private static final String USERNAME = "username";
    private static final String UUID_KEY = "uuid";
    private static final String WHATS_NEW_IDS = "whats_new_ids";

    /**
     * Process-wide singleton. It stays null until setInstanceWithContext is called, and
     * getInstance never creates it.
     */
    private static SharedPreferencesLocalStorage instance;
    /**
     * The context is kept so the fingerprint flag can reach the default preferences and its key
     * resource.
     */
    private final Context context;
    private final SharedPreferences preferences;

    private SharedPreferencesLocalStorage(final Context context) {
        this.context = context;
        // MODE_PRIVATE keeps the file readable only by this app.
        this.preferences = context.getSharedPreferences(PREFERENCES_NAME, Context.MODE_PRIVATE);
    }

    public static SharedPreferencesLocalStorage getInstance() {
        return instance;
    }

    /**
     * Only the first context is kept. Later calls return the existing instance whatever context
     * they pass.
     */
    public static SharedPreferencesLocalStorage setInstanceWithContext(final Context context) {
        if (instance == null) {
            instance = new SharedPreferencesLocalStorage(context);
        }
        return instance;
    }

    /**
     * Removes every value of this storage. The fingerprint flag lives in the default preferences
     * and stays.
     */
    public void flush() {
        // Clearing removes every key, so each getter then returns its default. For example,
        // isFirstRun is true again, getAppVersion is -1 and doesUserRequireLogin is true.
        preferences.edit().clear().apply();
    }

    public String getAccessToken() {
        // A missing token reads as the empty string, and doesUserRequireLogin depends on that.
        return preferences.getString(ACCESS_TOKEN, "");
    }

    public void storeAccessToken(final String accessToken) {
        // Storing an empty token also makes doesUserRequireLogin true, the same as removing it.
        preferences.edit().putString(ACCESS_TOKEN, accessToken).apply();
    }

    public void removeAccessToken() {
        preferences.edit().remove(ACCESS_TOKEN).apply();
    }

    /**
     * A user without a stored access token has to log in.
     */
    public boolean doesUserRequireLogin() {
        return getAccessToken().isEmpty();
    }

    public String getUsername() {
        return preferences.getString(USERNAME, "");
    }

    public void storeUsername(final String username) {
        preferences.edit().putString(USERNAME, username).apply();
    }

    public String getStudentNumber() {
        return preferences.getString(STUDENT_NUMBER, "");
    }

    /**
     * A null student number removes the stored one.
     */
    public void storeStudentNumber(@Nullable final String studentNumber) {
        preferences.edit().putString(STUDENT_NUMBER, studentNumber).apply();
    }

    public void storeIsParent(final boolean isParent) {
        preferences.edit().putBoolean(IS_PARENT, isParent).apply();
    }

    public boolean isNotParent() {
        // A missing flag reads false, so a user with nothing stored counts as not a parent.
        return !preferences.getBoolean(IS_PARENT, false);
    }

    public void storeBackendVersion(final String backendVersion) {
        preferences.edit().putString(BACKEND_VERSION, backendVersion).apply();
    }

    /**
     * The visibility entries keep their order, stored as a JSON array. Nothing stored gives an
     * empty list.
     */
    public List<String> getCurrentVisibility() {
        // Each call returns a newly parsed list. Changing it does not change the stored entries
        // until storeCurrentVisibility is called.
        List<String> visibility = readStringList(CURRENT_VISIBILITY);
        return visibility != null ? visibility : new ArrayList<>();
    }

    public void storeCurrentVisibility(@NonNull final List<String> currentVisibility) {
        writeStringList(CURRENT_VISIBILITY, currentVisibility);
    }

    /**
     * Null until saveUuid has stored one.
     */
    @Nullable
    public UUID getUuid() {
        String uuid = preferences.getString(UUID_KEY, null);
        // saveUuid stores the UUID's toString form, which UUID.fromString parses back to an equal
        // UUID.
        return uuid != null ? UUID.fromString(uuid) : null;
    }

    public void saveUuid(@NonNull final UUID uuid) {
        preferences.edit().putString(UUID_KEY, uuid.toString()).apply();
    }

    public boolean hasRemoteConfig() {
        return preferences.getBoolean(REMOTE_CONFIG, false);
    }

    public void setHasRemoteConfig() {
        preferences.edit().putBoolean(REMOTE_CONFIG, true).apply();
    }

    /**
     * Null when no queue is stored.
     */
    @Nullable
    public List<String> getQueuedEvents() {
        // Null here means nothing is stored, while a stored empty queue comes back as an empty
        // list.
        return readStringList(QUEUED_EVENTS);
    }

    public void saveEventQueue(@NonNull final List<String> events) {
        writeStringList(QUEUED_EVENTS, events);
    }

    public void removeQueuedEvents() {
        preferences.edit().remove(QUEUED_EVENTS).apply();
    }

    public int getTestEnvironment() {
        // 0 is returned until a test environment has been stored.
        return preferences.getInt(TEST_ENVIRONMENT, 0);
    }

    public void storeTestEnvironment(final int testEnvironment) {
        preferences.edit().putInt(TEST_ENVIRONMENT, testEnvironment).apply();
    }

    public String getPassCode() {
        return preferences.getString(PASS_CODE, "");
    }

    public void storePassCode(final String passCode) {
        preferences.edit().putString(PASS_CODE, passCode).apply();
    }

    /**
     * The fingerprint flag is the settings preference that PasscodeUtils.isFingerPrintEnabled
     * reads, so it is written to the default preferences.
     */
    public void enableFingerPrint() {
        storeFingerPrintEnabled(true);
    }

    public void disableFingerPrint() {
        storeFingerPrintEnabled(false);
    }

    private void storeFingerPrintEnabled(final boolean enabled) {
        PreferenceManager.getDefaultSharedPreferences(context).edit()
                .putBoolean(context.getString(R.string.preference_key_enable_fingerprint), enabled)
                .apply();
    }

    public boolean isLocked() {
        return preferences.getBoolean(LOCKED, false);
    }

    public void setLock(final boolean locked) {
        preferences.edit().putBoolean(LOCKED, locked).apply();
    }

    /**
     * Null when no leave time is stored.
     */
    @Nullable
    public String getAppLeftTime() {
        return preferences.getString(APP_LEFT_TIME, null);
    }

    public void storeAppLeftTime(final String appLeftTime) {
        preferences.edit().putString(APP_LEFT_TIME, appLeftTime).apply();
    }

    /**
     * Null when no student has logged out yet.
     */
    @Nullable
    public DateTime getStudentLogoutTime() {
        // The contains check is needed because the 0 default of getLong would otherwise produce
        // the epoch instead of null.
        if (!preferences.contains(STUDENT_LOGOUT_TIME)) {
            return null;
        }
        // The stored long is the millisecond instant written by storeStudentLogoutTime.
        return new DateTime(preferences.getLong(STUDENT_LOGOUT_TIME, 0L));
    }

    public void storeStudentLogoutTime(@NonNull final DateTime logoutTime) {
        preferences.edit().putLong(STUDENT_LOGOUT_TIME, logoutTime.getMillis()).apply();
    }

    public String getRegisteredPresenceRegistrationEvent() {
        return preferences.getString(PRESENCE_REGISTRATION_EVENT, "");
    }

    public void registerPresenceRegistrationEvent(final String eventId) {
        preferences.edit().putString(PRESENCE_REGISTRATION_EVENT, eventId).apply();
    }

    public void unregisterPresenceRegistrationEvent() {
        preferences.edit().remove(PRESENCE_REGISTRATION_EVENT).apply();
    }

    public void registerPresenceRegistrationBeacon(final String beacon) {
        preferences.edit().putString(PRESENCE_REGISTRATION_BEACON, beacon).apply();
    }

    public void unregisterPresenceRegistrationBeacon() {
        preferences.edit().remove(PRESENCE_REGISTRATION_BEACON).apply();
    }

    public String getPresenceRegistrationTimeForLeavingEarly() {
        return preferences.getString(PRESENCE_REGISTRATION_LEFT_EARLY_TIME, "");
    }

    public void storePresenceRegistrationTimeForLeavingEarly(final String leftEarlyTime) {
        preferences.edit().putString(PRESENCE_REGISTRATION_LEFT_EARLY_TIME, leftEarlyTime).apply();
    }

    public String getRegisteredPresenceRegistrationBeacon() {
        return preferences.getString(PRESENCE_REGISTRATION_BEACON, "");
    }

    /**
     * Falls back to the given zone id while the user has none stored.
     */
    public String getUserTimeZone(final String defaultTimeZoneId) {
        // A stored zone always wins over the default passed in.
        return preferences.getString(USER_TIME_ZONE, defaultTimeZoneId);
    }

    public void storeUserTimeZone(final String timeZoneId) {
        preferences.edit().putString(USER_TIME_ZONE, timeZoneId).apply();
    }

    /**
     * -1 until a version has been stored, which marks a first install.
     */
    public int getAppVersion() {
        return preferences.getInt(APP_VERSION, -1);
    }

    public void updateAppVersion(final int appVersion) {
        preferences.edit().putInt(APP_VERSION, appVersion).apply();
    }

    public boolean hasDismissedForcedUpdateCardForVersion(@Nullable final String version) {
        // A null version, or no stored version, never matches. For example, with "2.0" dismissed,
        // asking for "2.1" gives false, so the card shows again for the newer version.
        return version != null && version.equals(preferences.getString(DISMISSED_UPDATE_CARD_VERSION, null));
    }

    public void setHasDismissedForcedUpdateCardForVersion(@Nullable final String version) {
        // Passing null removes the stored version, since SharedPreferences treats putString with
        // null as remove.
        preferences.edit().putString(DISMISSED_UPDATE_CARD_VERSION, version).apply();
    }

    /**
     * True until the app has been used once, so the walkthrough is offered on the first run
     * only.
     */
    public boolean isFirstRun() {
        // A missing flag reads true, so a new install or a cleared store counts as a first run.
        return preferences.getBoolean(FIRST_RUN, true);
    }

    public void onAppIsUsedOnce() {
        preferences.edit().putBoolean(FIRST_RUN, false).apply();
    }

    public boolean shouldWalkThroughBeShown() {
        return isFirstRun();
    }

    public Set<String> getWhatsNewIds() {
        // The set returned by getStringSet must not be modified. Copying it lets callers,
        // including addWhatsNewIds, change the result freely.
        return new HashSet<>(preferences.getStringSet(WHATS_NEW_IDS, new HashSet<>()));
    }

    /**
     * Adds the ids to the ones already stored.
     */
    public void addWhatsNewIds(@NonNull final Set<String> ids) {
        Set<String> whatsNewIds = getWhatsNewIds();
        // As a set, ids already stored are not added twice.
        whatsNewIds.addAll(ids);
        preferences.edit().putStringSet(WHATS_NEW_IDS, whatsNewIds).apply();
    }

    public boolean userHasDeviceId() {
        // Presence is checked rather than a value, because every int, 0 included, is a storable
        // device id.
        return preferences.contains(DEVICE_ID);
    }

    public void storeDeviceId(final int deviceId) {
        preferences.edit().putInt(DEVICE_ID, deviceId).apply();
    }

    public String getDeviceToken() {
        return preferences.getString(DEVICE_TOKEN, "");
    }

    public void storeDeviceToken(final String deviceToken) {
        preferences.edit().putString(DEVICE_TOKEN, deviceToken).apply();
    }

    public boolean isBuddyProfileSendToApi() {
        return preferences.getBoolean(BUDDY_PROFILE_SEND_TO_API, false);
    }

    public void setBuddyProfileSendToApi() {
        preferences.edit().putBoolean(BUDDY_PROFILE_SEND_TO_API, true).apply();
    }

    public void removeBuddyProfileSendToApi() {
        preferences.edit().remove(BUDDY_PROFILE_SEND_TO_API).apply();
    }

    public boolean isTalentProfileSendToApi() {
        return preferences.getBoolean(TALENT_PROFILE_SEND_TO_API, false);
    }

    public void setTalentProfileSendToApi() {
        preferences.edit().putBoolean(TALENT_PROFILE_SEND_TO_API, true).apply();
    }

    public void removeTalentProfileSendToApi() {
        preferences.edit().remove(TALENT_PROFILE_SEND_TO_API).apply();
    }

    public boolean hasNotShownDeprecatedOverlay() {
        // A missing flag reads false, so the overlay counts as not yet shown.
        return !preferences.getBoolean(DEPRECATED_OVERLAY_SHOWN, false);
    }

    public void setHasShownDeprecatedOverlay() {
        preferences.edit().putBoolean(DEPRECATED_OVERLAY_SHOWN, true).apply();
    }

    public boolean isOpenBetaDialogShown() {
        return preferences.getBoolean(OPEN_BETA_DIALOG_SHOWN, false);
    }

    public void setOpenBetaDialogIsShown() {
        preferences.edit().putBoolean(OPEN_BETA_DIALOG_SHOWN, true).apply();
    }

    public void resetOpenBetaDialogIsShown() {
        preferences.edit().remove(OPEN_BETA_DIALOG_SHOWN).apply();
    }

    /**
     * UNSELECTED until the user has chosen a display type.
     */
    public CalendarDisplayType getCalendarDisplayType() {
        String displayType = preferences.getString(CALENDAR_DISPLAY_TYPE, null);
        // The stored name is matched against each constant's name.
        for (CalendarDisplayType type : CalendarDisplayType.values()) {
            if (type.name().equals(displayType)) {
                return type;
            }
        }
        // A null value, or a name no constant matches, ends here.
        return CalendarDisplayType.UNSELECTED;
    }

    public void setCalendarDisplayType(@Nullable final CalendarDisplayType displayType) {
        // A null type removes the key, so later reads return UNSELECTED.
        preferences.edit().putString(CALENDAR_DISPLAY_TYPE, displayType != null ? displayType.name() : null).apply();
    }

    public boolean shouldScheduleShowFreeDays() {
        return preferences.getBoolean(SHOW_SCHEDULE_FREE_DAYS, false);
    }

    public void setTimetableShouldShowScheduleFreeDays(final boolean showFreeDays) {
        preferences.edit().putBoolean(SHOW_SCHEDULE_FREE_DAYS, showFreeDays).apply();
    }

    public int getTimetableSubscriptionsHashcode() {
        // 0 is returned until a hash code has been stored.
        return preferences.getInt(TIMETABLE_SUBSCRIPTIONS_HASHCODE, 0);
    }

    public void setTimetableSubscriptionsHashcode(final int hashcode) {
        preferences.edit().putInt(TIMETABLE_SUBSCRIPTIONS_HASHCODE, hashcode).apply();
    }

    /**
     * Dates are kept per message id. A missing date reads as the epoch, time 0.
     */
    public Date getStatusMessageRequestDate(final int messageId) {
        // Example: message 3 reads key status_message_request_date_3, and a missing key gives new
        // Date(0).
        return new Date(preferences.getLong(STATUS_MESSAGE_REQUEST_DATE + messageId, 0L));
    }

    public void storeStatusMessageRequestDate(@NonNull final Date date, final int messageId) {
        preferences.edit().putLong(STATUS_MESSAGE_REQUEST_DATE + messageId, date.getTime()).apply();
    }

    public Date getStatusMessageCooldownDate(final int messageId) {
        return new Date(preferences.getLong(STATUS_MESSAGE_COOLDOWN_DATE + messageId, 0L));
    }

    /**
     * A null date removes the stored one.
     */
    public void storeStatusMessageCooldownDate(@Nullable final Date date, final int messageId) {
        if (date == null) {
            // Removing rather than storing 0 keeps a missing cooldown and a cleared one the same.
            removeStatusMessageCooldownDate(messageId);
        } else {
            preferences.edit().putLong(STATUS_MESSAGE_COOLDOWN_DATE + messageId, date.getTime()).apply();
        }
    }

    public void removeStatusMessageCooldownDate(final int messageId) {
        preferences.edit().remove(STATUS_MESSAGE_COOLDOWN_DATE + messageId).apply();
    }

    /**
     * Records now as the moment the local cache was last reset.
     */
    public void cacheDateRefresh() {
        // The current time is stored in milliseconds since the epoch.
        preferences.edit().putLong(CACHE_REFRESH_DATE, System.currentTimeMillis()).apply();
    }

    @Nullable
    private List<String> readStringList(final String key) {
        // A missing key returns null, not an empty list, so each caller chooses its own default.
        String json = preferences.getString(key, null);
        if (json == null) {
            return null;
        }
        // The anonymous TypeToken subclass keeps the generic ArrayList<String> type, so Gson
        // builds a list of strings.
        Type type = new TypeToken<ArrayList<String>>() {
        }.getType();
        return new Gson().fromJson(json, type);
    }

    private void writeStringList(final String key, final List<String> values) {
        // The list is stored as JSON text; for example, the entries a and b are stored as
        // ["a","b"].
        preferences.edit().putString(key, new Gson().toJson(values)).apply();
    }
}
