// Stand-in for Google Places' AddressComponent: one address part (a name and its types, such as
// "locality", "political" or "country").
package com.google.android.libraries.places.api.model;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public final class AddressComponent {
    private final String name;
    private final List<String> types;

    private AddressComponent(String name, List<String> types) {
        this.name = name;
        this.types = types;
    }

    public static Builder builder(String name, List<String> types) {
        return new Builder(name, types);
    }

    public String getName() {
        return name;
    }

    public List<String> getTypes() {
        return types;
    }

    /**
     * This builder has no setShortName, and the class no getShortName, though the Places SDK's
     * AddressComponent has both.
     */
    public static final class Builder {
        private final String name;
        private final List<String> types;

        private Builder(String name, List<String> types) {
            this.name = name;
            this.types = types;
        }

        public AddressComponent build() {
            return new AddressComponent(name, Collections.unmodifiableList(new ArrayList<>(types)));
        }
    }
}
