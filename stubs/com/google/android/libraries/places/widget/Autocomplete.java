// Stand-in for Google Places' autocomplete screen, which it does not have: IntentBuilder gives a
// plain action intent that no activity of this app answers (whoever plays the phone answers it), and
// getPlaceFromIntent reads the Place a result intent carries under the extra "places/selected_place"
// (as Places' own screen puts it), e.g.
// new Intent().putExtra("places/selected_place", Place.builder()...build()).
package com.google.android.libraries.places.widget;

import android.content.Context;
import android.content.Intent;

import com.google.android.libraries.places.api.model.Place;
import com.google.android.libraries.places.widget.model.AutocompleteActivityMode;

import java.util.List;

public final class Autocomplete {
    private Autocomplete() {
    }

    public static Place getPlaceFromIntent(Intent intent) {
        return intent.getParcelableExtra("places/selected_place");
    }

    public static class IntentBuilder {
        // The mode and fields would shape Places' own screen; there is none here.
        public IntentBuilder(AutocompleteActivityMode mode, List<Place.Field> fields) {
        }

        public Intent build(Context context) {
            return new Intent("com.google.android.libraries.places.widget.AUTOCOMPLETE");
        }
    }
}
