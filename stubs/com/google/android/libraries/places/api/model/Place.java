// Stand-in for Google Places' Place: a picked place's coordinates and address components. It is
// Parcelable so that it can travel in the autocomplete screen's result intent.
package com.google.android.libraries.places.api.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.maps.model.LatLng;

import java.util.ArrayList;
import java.util.List;

/**
 * Only coordinates and address components are kept here, while the Places SDK's Place also carries
 * an id, name, address and more, with getters this stub lacks.
 */
public final class Place implements Parcelable {
    /**
     * This enum has just these two constants, while the Places SDK's Place.Field lists many
     * others.
     */
    public enum Field { ADDRESS_COMPONENTS, LAT_LNG }

    private final LatLng latLng;
    private final AddressComponents addressComponents;

    private Place(LatLng latLng, AddressComponents addressComponents) {
        this.latLng = latLng;
        this.addressComponents = addressComponents;
    }

    public static Builder builder() {
        return new Builder();
    }

    public LatLng getLatLng() {
        return latLng;
    }

    public AddressComponents getAddressComponents() {
        return addressComponents;
    }

    public static final class Builder {
        private LatLng latLng;
        private AddressComponents addressComponents;

        public Builder setLatLng(LatLng latLng) {
            this.latLng = latLng;
            return this;
        }

        public Builder setAddressComponents(AddressComponents addressComponents) {
            this.addressComponents = addressComponents;
            return this;
        }

        public Place build() {
            return new Place(latLng, addressComponents);
        }
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(latLng != null ? 1 : 0);
        if (latLng != null) {
            dest.writeDouble(latLng.latitude);
            dest.writeDouble(latLng.longitude);
        }
        List<AddressComponent> components = addressComponents != null ? addressComponents.asList() : null;
        dest.writeInt(components != null ? components.size() : -1);
        if (components != null) {
            for (AddressComponent component : components) {
                dest.writeString(component.getName());
                dest.writeStringList(component.getTypes());
            }
        }
    }

    public static final Creator<Place> CREATOR = new Creator<Place>() {
        @Override
        public Place createFromParcel(Parcel source) {
            Builder builder = builder();
            if (source.readInt() == 1) {
                builder.setLatLng(new LatLng(source.readDouble(), source.readDouble()));
            }
            int count = source.readInt();
            if (count >= 0) {
                List<AddressComponent> components = new ArrayList<>();
                for (int i = 0; i < count; i++) {
                    String name = source.readString();
                    List<String> types = new ArrayList<>();
                    source.readStringList(types);
                    components.add(AddressComponent.builder(name, types).build());
                }
                builder.setAddressComponents(AddressComponents.newInstance(components));
            }
            return builder.build();
        }

        @Override
        public Place[] newArray(int size) {
            return new Place[size];
        }
    };
}
