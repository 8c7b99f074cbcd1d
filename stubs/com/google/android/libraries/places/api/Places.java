// Stand-in for Google Places' Places: initialize() has nothing to set up, as no server is called.
package com.google.android.libraries.places.api;

import android.content.Context;

import java.util.Locale;

public final class Places {
    private Places() {
    }

    public static void initialize(Context context, String apiKey, Locale locale) {
    }
}
