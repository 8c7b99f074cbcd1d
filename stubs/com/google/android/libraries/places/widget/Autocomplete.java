// Stand-in for Google Places' autocomplete screen: IntentBuilder gives a plain action intent (no
// activity of this app answers it), and getPlaceFromIntent reads the Place a result intent carries
// under the extra "places/selected_place" (as Places' own screen puts it), e.g.
// new Intent().putExtra("places/selected_place", Place.builder()...build()).
package com.google.android.libraries.places.widget;

import android.content.Context;
import android.content.Intent;

import com.google.android.libraries.places.api.model.Place;
import com.google.android.libraries.places.widget.model.AutocompleteActivityMode;

import java.util.ArrayList;
import java.util.List;

public final class Autocomplete {
    private Autocomplete() {
    }

    public static Place getPlaceFromIntent(Intent intent) {
        return intent.getParcelableExtra("places/selected_place");
    }

    public static class IntentBuilder {
        private final AutocompleteActivityMode mode;
        private final List<Place.Field> fields;

        public IntentBuilder(AutocompleteActivityMode mode, List<Place.Field> fields) {
            this.mode = mode;
            this.fields = fields;
        }

        public Intent build(Context context) {
            ArrayList<String> fieldNames = new ArrayList<>();
            for (Place.Field field : fields) {
                fieldNames.add(field.name());
            }
            return new Intent("com.google.android.libraries.places.widget.AUTOCOMPLETE")
                    .putExtra("places/mode", mode.name())
                    .putStringArrayListExtra("places/fields", fieldNames);
        }
    }
}
