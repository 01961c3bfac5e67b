// Stand-in for the Google Places SDK (com.google.android.libraries.places:places, a Google service that can't be had
// here): only the members the app calls.
package com.google.android.libraries.places.api.model;

import android.text.SpannableString;
import android.text.style.CharacterStyle;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

/**
 * An immutable suggestion that holds a place id and two texts, built through Builder.
 */
public final class AutocompletePrediction {
    private final String placeId;
    private final String primaryText;
    private final String fullText;

    private AutocompletePrediction(Builder builder) {
        this.placeId = builder.placeId;
        this.primaryText = builder.primaryText;
        this.fullText = builder.fullText;
    }

    @NonNull
    public static Builder builder(@NonNull String placeId) {
        return new Builder(placeId);
    }

    @NonNull
    public String getPlaceId() {
        return placeId;
    }

    /** The style is for matched substrings; the Geocoder reports none, so no text is styled. */
    @NonNull
    public SpannableString getPrimaryText(@Nullable CharacterStyle matchStyle) {
        return new SpannableString(primaryText);
    }

    /**
     * As in getPrimaryText, the style is ignored, so no matched part of the text is styled.
     */
    @NonNull
    public SpannableString getFullText(@Nullable CharacterStyle matchStyle) {
        return new SpannableString(fullText);
    }

    public static final class Builder {
        private final String placeId;
        private String primaryText = "";
        private String fullText = "";

        private Builder(String placeId) {
            this.placeId = placeId;
        }

        @NonNull
        public Builder setPrimaryText(@NonNull String primaryText) {
            this.primaryText = primaryText;
            return this;
        }

        @NonNull
        public Builder setFullText(@NonNull String fullText) {
            this.fullText = fullText;
            return this;
        }

        @NonNull
        public AutocompletePrediction build() {
            return new AutocompletePrediction(this);
        }
    }
}
