// Stand-in for Google Places' AddressComponents: the address parts of a place, in order.
package com.google.android.libraries.places.api.model;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public final class AddressComponents {
    private final List<AddressComponent> list;

    private AddressComponents(List<AddressComponent> list) {
        this.list = list;
    }

    public static AddressComponents newInstance(List<AddressComponent> addressComponents) {
        return new AddressComponents(Collections.unmodifiableList(new ArrayList<>(addressComponents)));
    }

    public List<AddressComponent> asList() {
        return list;
    }
}
