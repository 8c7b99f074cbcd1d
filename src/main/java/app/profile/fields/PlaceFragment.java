package app.profile.fields;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.Toast;

import androidx.appcompat.widget.AppCompatButton;

import app.ids.ViewIds;
import app.places.PlaceUtils;

import com.elytiz.store.R;
import com.ellavio.elytiz.dao.Address;
import com.ellavio.elytiz.master.App;
import com.google.android.libraries.places.api.Places;
import com.google.android.libraries.places.api.model.Place;
import com.google.android.libraries.places.widget.Autocomplete;
import com.google.android.libraries.places.widget.model.AutocompleteActivityMode;
import com.google.android.material.textfield.TextInputLayout;

import java.util.List;
import java.util.Locale;

import kotlin.collections.CollectionsKt;

/**
 * Lets the user pick a city with the Places autocomplete. Next is enabled once a place is shown and
 * hands it to the presenter.
 */
public final class PlaceFragment extends ProfileFragment {
    /**
     * The place shown: the stored one at first, then each pick replaces it.
     */
    public Address address;

    @Override
    public boolean isNavigationEnabled() {
        return false;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        return inflater.inflate(R.layout.fragment_profile_place, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        ((AppCompatButton) findCachedView(ViewIds.nextPlaceButton)).setEnabled(false);

        // Places must be initialized before the autocomplete intent is built; results come in
        // English.
        Places.initialize(App.getInstance(), "YOUR_PLACES_API_KEY", Locale.ENGLISH);

        findCachedView(ViewIds.placeClicker).setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View it) {
                // Only the coordinates and address components are requested, which is all
                // PlaceUtils reads in onActivityResult.
                List<Place.Field> fields = CollectionsKt.listOf(Place.Field.LAT_LNG, Place.Field.ADDRESS_COMPONENTS);
                Intent intent = new Autocomplete.IntentBuilder(AutocompleteActivityMode.FULLSCREEN, fields).build(requireContext());
                // 26 is the request code checked in onActivityResult; ImagePicker's picks use 25.
                startActivityForResult(intent, 26);
            }
        });
        ((AppCompatButton) findCachedView(ViewIds.nextPlaceButton)).setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View it) {
                // Enabled only once an address is shown, so address is set here.
                getPresenter().savePlace(address);
            }
        });

        // A stored address is shown at once and enables Next without a new pick.
        Address storedAddress = getPresenter().getAddress();
        if (storedAddress != null) {
            showAddress(storedAddress);
        }
    }

    // Shows "city, country" in the field, keeps the address for Next and enables it
    public final void showAddress(Address address) {
        // Kept before Next is enabled, so Next always saves the address on screen.
        this.address = address;
        EditText editText = ((TextInputLayout) findCachedView(ViewIds.placeEditText)).getEditText();
        if (editText != null) {
            // Shown as "city, country", for example "Paris, France".
            editText.setText(address.getCity() + ", " + address.getCountry());
        }
        ((AppCompatButton) findCachedView(ViewIds.nextPlaceButton)).setEnabled(true);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled or unrelated result changes nothing; the previous address stays.
        if (requestCode == 26 && resultCode == Activity.RESULT_OK) {
            // A null address shows the toast and keeps the previous address and Next state.
            Address address = PlaceUtils.addressFromIntent(data);
            if (address != null) {
                showAddress(address);
            } else {
                Toast.makeText(getContext(), "Can't retrieve location, please retry", Toast.LENGTH_SHORT).show();
            }
        }
    }
}
