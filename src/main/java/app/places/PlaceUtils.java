/*
 * Holds two static helpers: one tags the current analytics user with properties derived from a
 * User, and one turns a Places Autocomplete result Intent into an Address. addressFromIntent scans
 * the place's address components up to three times. It takes the city from the first locality or,
 * failing that, the first political component, and the country from the first country component.
 * It builds an Address only when city, country and coordinates are all present, and returns null
 * otherwise.
 */
package app.places;

import android.content.Intent;

import com.google.android.gms.maps.model.LatLng;
import com.google.android.libraries.places.api.model.AddressComponent;
import com.google.android.libraries.places.api.model.AddressComponents;
import com.google.android.libraries.places.api.model.Place;
import com.google.android.libraries.places.widget.Autocomplete;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.ellavio.elytiz.dao.Address;
import com.ellavio.elytiz.dao.User;
import com.ellavio.elytiz.master.App;

import java.util.Iterator;
import java.util.List;

public final class PlaceUtils {
    public static final void setAnalyticsUserProperties(final User user) {
        FirebaseAnalytics analytics;
        String value;
        analytics = FirebaseAnalytics.getInstance(App.getInstance());
        int accountType = user.getAccountType();
        // Only 0 maps to Model; any other account type, for example 1 or 5, is reported as
        // Photographer.
        value = accountType == 0 ? "Model" : "Photographer";
        analytics.setUserProperty("type", value);
        analytics = FirebaseAnalytics.getInstance(App.getInstance());
        // The profile flag is sent as the string YES or NO, not as a boolean.
        value = user.getProfileCompleted() ? "YES" : "NO";
        analytics.setUserProperty("profile_completed", value);
        analytics = FirebaseAnalytics.getInstance(App.getInstance());
        int gender = user.getGender();
        // Gender 0, 1 and 2 map to Man, Women and Neutral; any other value, such as 3 or -1, is
        // reported as Other.
        String genderName = gender != 0 ? (gender != 1 ? (gender != 2 ? "Other" : "Neutral") : "Women") : "Man";
        analytics.setUserProperty("gender", genderName);
    }

    public static final Address addressFromIntent(final Intent data) {
        String city;
        String country;
        // With no address components the component list stays null, so city and country are both
        // null and the method returns null.
        Place place = Autocomplete.getPlaceFromIntent(data);
        AddressComponents addressComponents = place.getAddressComponents();
        List<AddressComponent> components;
        if (addressComponents != null) {
            components = addressComponents.asList();
        } else {
            components = null;
        }

        if (components != null) {
            Iterator<AddressComponent> iterator = components.iterator();
            AddressComponent found = null;

            while (iterator.hasNext()) {
                AddressComponent it = iterator.next();
                // The first match wins: with components in the order route, locality A, locality
                // B, the loop stops at A and the city is A.
                if (it.getTypes().contains("locality")) {
                    found = it;
                    break;
                }
            }

            city = found != null ? found.getName() : null;
        } else {
            city = null;
        }

        // Fall back to a political component when no locality is present
        if (city == null) {
            if (components != null) {
                Iterator<AddressComponent> iterator = components.iterator();
                AddressComponent found = null;

                while (iterator.hasNext()) {
                    AddressComponent it = iterator.next();
                    // Any component whose types include political qualifies, whatever other types
                    // it has, so the first such component in list order becomes the city.
                    if (it.getTypes().contains("political")) {
                        found = it;
                        break;
                    }
                }

                city = found != null ? found.getName() : null;
            } else {
                city = null;
            }
        }

        if (components != null) {
            Iterator<AddressComponent> iterator = components.iterator();
            AddressComponent found = null;

            while (iterator.hasNext()) {
                AddressComponent it = iterator.next();
                // The country search runs even when no city was found, but a null city still leads
                // to a null result below.
                if (it.getTypes().contains("country")) {
                    found = it;
                    break;
                }
            }

            country = found != null ? found.getName() : null;
        } else {
            country = null;
        }

        // All three values are required; a place with a locality and a country but no LatLng still
        // yields null.
        if (city != null && country != null && place.getLatLng() != null) {
            LatLng latLng = place.getLatLng();
            double latitude = latLng.latitude;
            double longitude = place.getLatLng().longitude;
            return new Address(city, country, latitude, longitude);
        }
        return null;
    }
}
