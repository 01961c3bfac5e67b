// Stand-in for the Google Places SDK (com.google.android.libraries.places:places, a Google service that can't be had
// here): only the members the app calls. A PlacesClient that asks android.location.Geocoder: a place id is
// "latitude,longitude,name" of the address found, so fetchPlace needs no second look-up.
package com.google.android.libraries.places.api;

import android.content.Context;
import android.location.Address;
import android.location.Geocoder;
import android.os.Build;

import androidx.annotation.NonNull;

import com.google.android.gms.common.api.ApiException;
import com.google.android.gms.common.api.CommonStatusCodes;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.TaskCompletionSource;
import com.google.android.gms.tasks.Tasks;
import com.google.android.libraries.places.api.model.AutocompletePrediction;
import com.google.android.libraries.places.api.model.LocationBias;
import com.google.android.libraries.places.api.model.Place;
import com.google.android.libraries.places.api.model.RectangularBounds;
import com.google.android.libraries.places.api.model.TypeFilter;
import com.google.android.libraries.places.api.net.FetchPlaceRequest;
import com.google.android.libraries.places.api.net.FetchPlaceResponse;
import com.google.android.libraries.places.api.net.FindAutocompletePredictionsRequest;
import com.google.android.libraries.places.api.net.FindAutocompletePredictionsResponse;
import com.google.android.libraries.places.api.net.PlacesClient;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

/**
 * Serves place search from the platform Geocoder instead of Google's servers.
 * findAutocompletePredictions builds up to MAX_RESULTS predictions through toResponse, and
 * fetchPlace reads each place back from the id that toResponse wrote.
 */
final class GeocoderPlacesClient implements PlacesClient {
    static final int MAX_RESULTS = 5;

    private final Geocoder geocoder;

    GeocoderPlacesClient(Context context) {
        this.geocoder = new Geocoder(context);
    }

    @NonNull
    @Override
    public Task<FindAutocompletePredictionsResponse> findAutocompletePredictions(@NonNull FindAutocompletePredictionsRequest request) {
        // When no Geocoder service is present, the search succeeds with no predictions rather than
        // failing.
        if (!Geocoder.isPresent()) {
            return Tasks.forResult(FindAutocompletePredictionsResponse.newInstance(new ArrayList<>()));
        }
        LatLngBounds bounds = boundsOf(request.getLocationBias());

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            // The listener form takes no bounds, so the bias is applied by ordering the results.
            TaskCompletionSource<FindAutocompletePredictionsResponse> source = new TaskCompletionSource<>();
            geocoder.getFromLocationName(request.getQuery(), MAX_RESULTS, new Geocoder.GeocodeListener() {
                @Override
                public void onGeocode(@NonNull List<Address> addresses) {
                    source.setResult(toResponse(addresses, bounds, request.getTypeFilter()));
                }

                @Override
                public void onError(String errorMessage) {
                    source.setException(new ApiException(new Status(CommonStatusCodes.NETWORK_ERROR, errorMessage)));
                }
            });
            return source.getTask();
        }
        // Below API 33 the blocking Geocoder call runs on the calling thread, and the task comes
        // back already finished, unlike the SDK, which answers asynchronously.
        try {
            List<Address> addresses = bounds == null
                    ? geocoder.getFromLocationName(request.getQuery(), MAX_RESULTS)
                    : geocoder.getFromLocationName(request.getQuery(), MAX_RESULTS,
                            bounds.southwest.latitude, bounds.southwest.longitude,
                            bounds.northeast.latitude, bounds.northeast.longitude);
            return Tasks.forResult(toResponse(addresses, bounds, request.getTypeFilter()));
        } catch (IOException e) {
            return Tasks.forException(new ApiException(new Status(CommonStatusCodes.NETWORK_ERROR, e.getMessage())));
        }
    }

    @NonNull
    @Override
    public Task<FetchPlaceResponse> fetchPlace(@NonNull FetchPlaceRequest request) {
        // The SDK resolves an id remotely, but here it is only parsed. For example,
        // "48.85,2.35,Paris" gives those coordinates and that name, and the limit of 3 keeps any
        // commas inside the name. Ids in any other form fail with DEVELOPER_ERROR.
        String[] parts = request.getPlaceId().split(",", 3);
        LatLng latLng;
        try {
            latLng = parts.length == 3 ? new LatLng(Double.parseDouble(parts[0]), Double.parseDouble(parts[1])) : null;
        } catch (NumberFormatException e) {
            latLng = null;
        }
        if (latLng == null) {
            return Tasks.forException(new ApiException(new Status(CommonStatusCodes.DEVELOPER_ERROR,
                    "Invalid place id: " + request.getPlaceId())));
        }

        List<Place.Field> fields = request.getPlaceFields();
        Place place = Place.builder()
                .setId(fields.contains(Place.Field.ID) ? request.getPlaceId() : null)
                .setName(fields.contains(Place.Field.NAME) ? parts[2] : null)
                .setLatLng(fields.contains(Place.Field.LAT_LNG) ? latLng : null)
                .build();
        return Tasks.forResult(FetchPlaceResponse.newInstance(place));
    }

    private static LatLngBounds boundsOf(LocationBias locationBias) {
        if (!(locationBias instanceof RectangularBounds)) {
            return null;
        }
        RectangularBounds rectangularBounds = (RectangularBounds) locationBias;
        return new LatLngBounds(rectangularBounds.getSouthwest(), rectangularBounds.getNortheast());
    }

    /**
     * Addresses without coordinates or without a name to show are left out; with CITIES only
     * addresses that name a locality count. Those inside the bounds come first.
     */
    private static FindAutocompletePredictionsResponse toResponse(List<Address> addresses, LatLngBounds bounds, TypeFilter typeFilter) {
        List<Address> found = addresses == null ? new ArrayList<>() : new ArrayList<>(addresses);
        if (bounds != null) {
            found.sort(Comparator.comparing(address -> !address.hasLatitude() || !address.hasLongitude()
                    || !bounds.contains(new LatLng(address.getLatitude(), address.getLongitude()))));
        }

        List<AutocompletePrediction> predictions = new ArrayList<>();
        for (Address address : found) {
            String name = typeFilter == TypeFilter.CITIES ? address.getLocality()
                    : address.getFeatureName() != null ? address.getFeatureName() : address.getLocality();
            if (name == null || name.isEmpty() || !address.hasLatitude() || !address.hasLongitude()) {
                continue;
            }
            String fullText = address.getMaxAddressLineIndex() >= 0 ? address.getAddressLine(0) : name;
            String placeId = address.getLatitude() + "," + address.getLongitude() + "," + name;
            predictions.add(AutocompletePrediction.builder(placeId)
                    .setPrimaryText(name)
                    .setFullText(fullText)
                    .build());
        }
        return FindAutocompletePredictionsResponse.newInstance(predictions);
    }
}
