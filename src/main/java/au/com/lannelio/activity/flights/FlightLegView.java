package au.com.lannelio.activity.flights;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import au.com.lannelio.R;
import au.com.lannelio.easywsdl.bookingservicev4.FlightGroupData;
import au.com.lannelio.easywsdl.bookingservicev4.FlightItemData;
import au.com.lannelio.models.flights.jsonapi.BaseFlightGroup;
import au.com.lannelio.models.packages.PackageSearch;

import flightsearch.BaggageOption;
import flightsearch.FlightFareSelection;
import flightsearch.FlightSearch;
import flightsearch.SearchModel;

import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;

import query.AbstractViewQuery;
import query.ViewQuery;
import util.StringUtils;

/**
 * One flight leg of the trip review (FlightConfirmationFragment): carrier, times, stops, class,
 * codeshare and baggage, from a flight search or a package.
 */
public class FlightLegView extends LinearLayout {
    /** the review shows a leg's details (3), or its details in a package (4) */
    public int displayMode = 3;
    public final AbstractViewQuery binder;
    public String clientSelectionToken;
    public int legIndex;
    public BaseFlightGroup flightGroup;
    public FlightGroupData flightGroupData;
    public FlightSearch flightSearch;
    public PackageSearch packageSearch;

    public FlightLegView(Context context) {
        super(context);
        setOrientation(VERTICAL);
        LayoutInflater.from(context).inflate(R.layout.view_flight_leg, this, true);
        binder = new ViewQuery(this);
    }

    public FlightSearch getFlightSearch() {
        return flightSearch;
    }

    /** the leg's package, as a search with its chosen fares; null for a flight search's leg */
    public SearchModel getPackageSearch() {
        if (packageSearch == null) {
            return null;
        }
        return new SearchModel() {
            @Override
            public String getAppSearchID() {
                return packageSearch.getAppSearchID();
            }

            @Override
            public FlightFareSelection getFlightFareSelection(int legIndex) {
                return FlightFareSelection.of(packageSearch.getFlightFareSelection(legIndex));
            }
        };
    }

    public int getLegIndex() {
        return legIndex;
    }

    public void setDeleteButtonListener(View.OnClickListener listener) {
        findViewById(R.id.btn_delete).setOnClickListener(listener);
    }

    /** the leg's baggage: the passenger's checked bags, else their carry-on allowance */
    public CharSequence baggageSummary(BaggageOption option, List<?> flightNumbers) {
        String baggage = StringUtils.isNullOrEmpty(option.selection.BaggageDescription) ? option.selection.CarryonBaggageDescription : option.selection.BaggageDescription;
        return StringUtils.isNullOrEmpty(baggage) ? "" : baggage;
    }

    /** "operated by" text for the leg's flights run by another airline, or null when none are */
    public String codeshareText(FlightGroupData group) {
        LinkedHashSet<String> operators = new LinkedHashSet<>();
        for (FlightItemData flight : group.Flights) {
            if (!StringUtils.isNullOrEmpty(flight.FlightOperatorName) && !flight.FlightOperatorName.equalsIgnoreCase(flight.AirlineName)
                    && (flight.FlightOperatorCode == null || !flight.FlightOperatorCode.equals(flight.CarrierCode))) {
                operators.add(flight.FlightOperatorName);
            }
        }
        if (operators.isEmpty()) {
            return null;
        }
        return getContext().getString(R.string.flight_codeshare_format, StringUtils.join(" & ", new ArrayList<>(operators), false));
    }
}
