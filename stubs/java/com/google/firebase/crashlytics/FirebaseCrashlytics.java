// Stand-in for Firebase Crashlytics (com.google.firebase:firebase-crashlytics, not served here): only the members the
// app calls. Nothing is sent anywhere; recorded exceptions are kept in memory (the last MAX_RECORDS) for tests to read.
package com.google.firebase.crashlytics;

import androidx.annotation.NonNull;

import java.util.ArrayList;
import java.util.List;

public class FirebaseCrashlytics {
    static final int MAX_RECORDS = 100;

    private static final FirebaseCrashlytics INSTANCE = new FirebaseCrashlytics();

    private final List<Throwable> recorded = new ArrayList<>();
    private Boolean collectionEnabled;

    private FirebaseCrashlytics() {
    }

    @NonNull
    public static FirebaseCrashlytics getInstance() {
        return INSTANCE;
    }

    public synchronized void recordException(@NonNull Throwable throwable) {
        if (throwable == null) {
            return;
        }
        recorded.add(throwable);
        if (recorded.size() > MAX_RECORDS) {
            recorded.remove(0);
        }
    }

    public synchronized void setCrashlyticsCollectionEnabled(boolean enabled) {
        collectionEnabled = enabled;
    }

    /** The value last given to setCrashlyticsCollectionEnabled, or null if it was never called. */
    public synchronized Boolean getCrashlyticsCollectionEnabled() {
        return collectionEnabled;
    }

    /** The recorded exceptions, oldest first. */
    public synchronized List<Throwable> getRecordedExceptions() {
        return new ArrayList<>(recorded);
    }

    public synchronized void clearRecordedExceptions() {
        recorded.clear();
    }
}
