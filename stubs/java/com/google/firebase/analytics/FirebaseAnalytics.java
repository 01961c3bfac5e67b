// Stand-in for Firebase Analytics (com.google.firebase:firebase-analytics; 17.4.0 is served but its firebase-iid
// 20.1.5 clashes with firebase-messaging 22's classes): only the members the app calls. Nothing is sent anywhere;
// events logged while collection is enabled are kept in memory (the last MAX_EVENTS) for tests to read.
package com.google.firebase.analytics;

import android.content.Context;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.util.ArrayList;
import java.util.List;

public final class FirebaseAnalytics {
    static final int MAX_EVENTS = 100;

    private static FirebaseAnalytics instance;

    private final List<Event> events = new ArrayList<>();
    private boolean collectionEnabled = true;
    private String userId;

    private FirebaseAnalytics() {
    }

    @NonNull
    public static synchronized FirebaseAnalytics getInstance(@NonNull Context context) {
        if (instance == null) {
            instance = new FirebaseAnalytics();
        }
        return instance;
    }

    public synchronized void logEvent(@NonNull String name, @Nullable Bundle params) {
        if (!collectionEnabled) {
            return;
        }
        events.add(new Event(name, params == null ? null : new Bundle(params), userId));
        if (events.size() > MAX_EVENTS) {
            events.remove(0);
        }
    }

    public synchronized void setAnalyticsCollectionEnabled(boolean enabled) {
        collectionEnabled = enabled;
    }

    public synchronized void setUserId(@Nullable String id) {
        userId = id;
    }

    public synchronized boolean isAnalyticsCollectionEnabled() {
        return collectionEnabled;
    }

    @Nullable
    public synchronized String getUserId() {
        return userId;
    }

    /** The logged events, oldest first. */
    public synchronized List<Event> getLoggedEvents() {
        return new ArrayList<>(events);
    }

    public synchronized void clearLoggedEvents() {
        events.clear();
    }

    /** One logged event: its name, a copy of its parameters and the user id set when it was logged. */
    public static final class Event {
        public final String name;
        @Nullable public final Bundle params;
        @Nullable public final String userId;

        Event(String name, @Nullable Bundle params, @Nullable String userId) {
            this.name = name;
            this.params = params;
            this.userId = userId;
        }
    }
}
