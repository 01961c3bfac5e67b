// Stand-in for the Google Places SDK (com.google.android.libraries.places:places, a Google service that can't be had
// here): only the members the app calls. Place search is handed on to the platform's android.location.Geocoder.
package com.google.android.libraries.places.api;

import android.content.Context;

import androidx.annotation.NonNull;

import com.google.android.libraries.places.api.net.PlacesClient;

public final class Places {
    private static String apiKey;

    private Places() {
    }

    /** The key is kept only to mark the SDK as initialised: the Geocoder needs none. */
    public static synchronized void initialize(@NonNull Context context, @NonNull String apiKey) {
        Places.apiKey = apiKey;
    }

    @NonNull
    public static synchronized PlacesClient createClient(@NonNull Context context) {
        if (apiKey == null) {
            throw new IllegalStateException("Places must be initialized first.");
        }
        return new GeocoderPlacesClient(context.getApplicationContext());
    }
}
