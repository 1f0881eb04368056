/*
 * Inflates the leg summary cell, with an optional tap listener on the whole cell. bind writes one
 * line for the chosen leg of the search: departure city, a dash, destination city, then the date.
 */
package resultsheader;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import au.com.lannelio.R;
import au.com.lannelio.models.flights.IRequestLeg;
import flightsearch.FlightSearch;
import recycler.BaseViewHolder;
import util.StringUtils;

/**
 * The header over a leg's results: the leg's route and date.
 */
public class SortHeaderView extends BaseViewHolder {
    public SortHeaderView(ViewGroup parent) {
        this(parent, null);
    }

    public SortHeaderView(ViewGroup parent, View.OnClickListener listener) {
        super(parent, R.layout.cell_header_leg_summary);
        if (listener != null) itemView.setOnClickListener(listener);
    }

    public void bind(FlightSearch search, int legIndex) {
        IRequestLeg leg = search.getFlightRequestLeg(legIndex);
        TextView text = itemView.findViewById(R.id.text1);
        // With no leg, or no text1 in the layout, the text is left alone, so a recycled cell keeps
        // its earlier line.
        if (text != null && leg != null) {
            // A missing airport gives an empty city, leaving only the dash on that side. Two
            // spaces set the route apart from the date, which uses the pattern EEE d MMM.
            text.setText(String.format("%s - %s  %s",
                    leg.getDepartureAirport() == null ? "" : leg.getDepartureAirport().getCity(),
                    leg.getDestinationAirport() == null ? "" : leg.getDestinationAirport().getCity(),
                    StringUtils.formatDate(leg.getDepartDate(), "EEE d MMM")));
        }
    }
}
