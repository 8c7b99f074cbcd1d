// Stand-in for Google Places' AutocompleteActivityMode: how the autocomplete screen is shown.
package com.google.android.libraries.places.widget.model;

/**
 * Only FULLSCREEN here. Places also has OVERLAY.
 */
public enum AutocompleteActivityMode {
    FULLSCREEN
}
