// Stand-in for the Google Places SDK (com.google.android.libraries.places:places, a Google service that can't be had
// here): only the members the app calls.
package com.google.android.libraries.places.api.model;

import androidx.annotation.NonNull;

public final class AutocompleteSessionToken {
    private AutocompleteSessionToken() {
    }

    @NonNull
    public static AutocompleteSessionToken newInstance() {
        return new AutocompleteSessionToken();
    }
}
