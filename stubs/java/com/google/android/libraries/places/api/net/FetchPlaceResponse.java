// Stand-in for the Google Places SDK (com.google.android.libraries.places:places, a Google service that can't be had
// here): only the members the app calls.
package com.google.android.libraries.places.api.net;

import androidx.annotation.NonNull;

import com.google.android.libraries.places.api.model.Place;

public final class FetchPlaceResponse {
    private final Place place;

    private FetchPlaceResponse(Place place) {
        this.place = place;
    }

    @NonNull
    public static FetchPlaceResponse newInstance(@NonNull Place place) {
        return new FetchPlaceResponse(place);
    }

    @NonNull
    public Place getPlace() {
        return place;
    }
}
