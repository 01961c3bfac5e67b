// Stand-in for the Google Places SDK (com.google.android.libraries.places:places, a Google service that can't be had
// here): only the members the app calls.
package com.google.android.libraries.places.api.model;

import androidx.annotation.NonNull;

import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;

public final class RectangularBounds implements LocationBias {
    private final LatLngBounds latLngBounds;

    private RectangularBounds(LatLngBounds latLngBounds) {
        this.latLngBounds = latLngBounds;
    }

    @NonNull
    public static RectangularBounds newInstance(@NonNull LatLngBounds bounds) {
        return new RectangularBounds(bounds);
    }

    @NonNull
    public LatLng getSouthwest() {
        return latLngBounds.southwest;
    }

    @NonNull
    public LatLng getNortheast() {
        return latLngBounds.northeast;
    }
}
