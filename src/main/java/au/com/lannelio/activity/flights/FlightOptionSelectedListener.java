package au.com.lannelio.activity.flights;

import android.view.View;
import android.widget.AdapterView;

import au.com.lannelio.easywsdl.bookingservicev4.PassengerFlightData;
import au.com.lannelio.models.IKeyValuePair;

/**
 * A carrier option spinner (sport equipment, meal, special needs): the chosen key is stored on
 * the flights of the row's field binding (its tag).
 */
public final class FlightOptionSelectedListener implements AdapterView.OnItemSelectedListener {
    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
        Object tag = ((View) parent.getParent()).getTag();
        if (!(tag instanceof PersonDataFragment.FlightFieldBinding)) {
            return;
        }
        PersonDataFragment.FlightFieldBinding binding = (PersonDataFragment.FlightFieldBinding) tag;
        String key = ((IKeyValuePair) parent.getItemAtPosition(position)).getKey();
        for (PassengerFlightData flightData : binding.getMatchingPassengerFlights()) {
            flightData.setFieldByPassengerFieldData(binding.fieldData, key);
        }
    }

    @Override
    public void onNothingSelected(AdapterView<?> parent) {
    }
}
