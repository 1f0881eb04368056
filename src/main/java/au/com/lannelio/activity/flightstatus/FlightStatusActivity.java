/*
 * Hosts the flight-status screens. onCreate puts a FlightStatusRequestFragment, built from the
 * intent extras, into the main container unless the fragment manager has already restored one.
 * createIntent instead builds a GenericDetailActivity intent that opens FlightStatusDetailFragment
 * straight for a given flight number. As the airport selection listener, it takes picks from
 * AirportSearchFragment, pops the search off the back stack and stores the airport on the request
 * fragment.
 */
package au.com.lannelio.activity.flightstatus;

import util.StringUtils;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuInflater;

import au.com.lannelio.R;
import au.com.lannelio.activity.BaseActivity;
import au.com.lannelio.activity.GenericDetailActivity;
import au.com.lannelio.activity.flights.AirportSearchFragment;
import au.com.lannelio.models.flights.Airport;
import au.com.lannelio.models.flights.AirportLookupItem;

public class FlightStatusActivity extends BaseActivity implements AirportSearchFragment.AirportSelectionListener {

    public static Intent createIntent(Context context, String navTitle, String flightNumber, Integer lannelioItineraryId) {
        Intent intent = GenericDetailActivity.createIntent(
                context, FlightStatusDetailFragment.class, "FlightStatusDetailFragment",
                StringUtils.coalesce(navTitle, context.getString(R.string.activity_flight_status)));
        intent.putExtra("ident", flightNumber);
        intent.putExtra("GenericDetailActivity.NoIndeterminateProgress", true);

        // The itinerary id is added as an int extra only when one is given.
        if (lannelioItineraryId != null){
            intent.putExtra("lannelio.ItineraryID", lannelioItineraryId.intValue());
        }

        return intent;
    }

    @Override
    public boolean isCartVisible() {
        return false;
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_empty);

        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        // initialize fragments
        if (getSupportFragmentManager().findFragmentById(R.id.fragment_container_main) == null) {
            FlightStatusRequestFragment fragRequest = new FlightStatusRequestFragment();
            fragRequest.setArguments(BaseActivity.intentToArguments(getIntent()));
            addFragment(0, fragRequest, "FlightStatusRequestFragment");
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        MenuInflater inflater = getMenuInflater();
        inflater.inflate(R.menu.menu_cart, menu);

        super.onCreateOptionsMenu(menu);
        return true;
    }

    @Override
    public void onAirportSelected(AirportSearchFragment fragment, Airport airport) {
        if (airport != null) {
            // The tag is read before the pop, while the search fragment is still in the manager.
            String tag = fragment.getTag();

            // The immediate pop removes the search fragment synchronously, before the request
            // fragment is looked up and updated.
            getSupportFragmentManager().popBackStackImmediate();

            FlightStatusRequestFragment fragRequest = (FlightStatusRequestFragment) getSupportFragmentManager().findFragmentByTag("FlightStatusRequestFragment");
            if (fragRequest != null) {
                // The tag must contain "_". Its second part picks the side: "x_departure" sets the
                // origin, and any other value, such as "x_destination", sets the destination.
                boolean departure = tag.split("_")[1].equals("departure");

                if (airport instanceof AirportLookupItem){
                    // Only lookup items that have an ICAO code are stored; other picks are
                    // ignored.
                    if(((AirportLookupItem)airport).getIcaoAirportCode() != null){
                        if (departure) {
                            fragRequest.originAirport = (AirportLookupItem)airport;
                        } else {
                            fragRequest.destinationAirport = (AirportLookupItem)airport;
                        }
                    }
                }

                // Labels are refreshed even when the pick was ignored.
                fragRequest.updateAirportLabels();
            }
        }
    }
}
