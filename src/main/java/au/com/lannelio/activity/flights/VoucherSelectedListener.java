/*
 * Keeps one entry per voucher product in the ancillary extras' list of product-code-to-option
 * entries for a flight and passenger. On each spinner selection it removes the product's existing
 * entry, then adds a new entry holding only the picked option unless the prompt row was chosen.
 * The flight index comes from the AncillarySelectionFragment that contains the spinner, looked up
 * from the view on every call.
 */
package au.com.lannelio.activity.flights;

import android.view.View;
import android.widget.AdapterView;

import au.com.lannelio.easywsdl.bookingservicev4.ArrayOfFlightAddonOption;
import au.com.lannelio.easywsdl.bookingservicev4.ArrayOfKeyValueOfstringArrayOfFlightAddonOption7N2_P11oX;
import au.com.lannelio.easywsdl.bookingservicev4.ArrayOfKeyValueOfstringArrayOfFlightAddonOption7N2_P11oX_KeyValueOfstringArrayOfFlightAddonOption;
import au.com.lannelio.easywsdl.bookingservicev4.FlightAddonOption;
import au.com.lannelio.easywsdl.bookingservicev4.FlightAddonWithOptions;

/**
 * A passenger's in-flight voucher spinner: the chosen amount is kept under the product's code;
 * the prompt row (position 0) clears it.
 */
public final class VoucherSelectedListener implements AdapterView.OnItemSelectedListener {
    private final AncillarySelectionFragment.AncillaryAdapter adapter;
    private final int passengerIndex;
    private final FlightAddonWithOptions product;

    public VoucherSelectedListener(AncillarySelectionFragment.AncillaryAdapter adapter, int passengerIndex, FlightAddonWithOptions product) {
        this.adapter = adapter;
        this.passengerIndex = passengerIndex;
        this.product = product;
    }

    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
        ArrayOfKeyValueOfstringArrayOfFlightAddonOption7N2_P11oX choices = adapter.extras.getFlightGroupMultipOptions(((AncillarySelectionFragment) androidx.fragment.app.FragmentManager.findFragment(parent)).flightIndex, passengerIndex);
        // The entry already stored under this product's code, or null when none was picked yet.
        ArrayOfKeyValueOfstringArrayOfFlightAddonOption7N2_P11oX_KeyValueOfstringArrayOfFlightAddonOption current =
                adapter.extras.getFlightGroupMultipOptions(((AncillarySelectionFragment) androidx.fragment.app.FragmentManager.findFragment(parent)).flightIndex, passengerIndex, product.ProductCode);
        // Removing first makes a new pick replace the old one instead of adding a second entry
        // under the same code.
        if (current != null) {
            choices.remove(current);
        }
        if (position > 0) {
            ArrayOfKeyValueOfstringArrayOfFlightAddonOption7N2_P11oX_KeyValueOfstringArrayOfFlightAddonOption choice = new ArrayOfKeyValueOfstringArrayOfFlightAddonOption7N2_P11oX_KeyValueOfstringArrayOfFlightAddonOption();
            choice.Key = product.ProductCode;
            choice.Value = new ArrayOfFlightAddonOption();
            // Every spinner item above position 0 must be a FlightAddonOption; picking row 2
            // stores the option at index 2.
            choice.Value.add((FlightAddonOption) parent.getItemAtPosition(position));
            choices.add(choice);
        }
    }

    @Override
    public void onNothingSelected(AdapterView<?> parent) {
    }
}
