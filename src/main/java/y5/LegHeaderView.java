/*
 * Builds, in code, a vertical layout that holds one text view. bind then fills that view from the
 * package search's request for one leg: the leg title, then the two airport codes when both
 * airports are known, then the formatted depart day.
 */
package y5;

import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import au.com.lannelio.activity.flights.FlightLabels;
import au.com.lannelio.models.flights.IRequestLeg;
import au.com.lannelio.models.packages.PackageSearch;

import util.StringUtils;

/** The heading of a leg's flight list: which leg, its route and day, e.g. "Departing SYD to MEL, Mon 2 Mar". */
public class LegHeaderView {
    public final LinearLayout itemView;
    private final TextView title;

    public LegHeaderView(ViewGroup container) {
        itemView = new LinearLayout(container.getContext());
        itemView.setOrientation(LinearLayout.VERTICAL);
        // 8 dp is converted to pixels by the screen density, so at xhdpi (density 2) each side
        // gets 16 px.
        int pad = (int) (8 * container.getResources().getDisplayMetrics().density);
        itemView.setPadding(pad, pad, pad, pad);
        title = new TextView(container.getContext());
        itemView.addView(title);
    }

    public void bind(PackageSearch search, int legIndex) {
        IRequestLeg leg = search.getRequest().flight.getRequestForLeg(legIndex);
        // Colons are stripped so the route can follow the title after a single space.
        String legTitle = FlightLabels.legTitle(itemView.getContext(), false, legIndex, "flight_silo_depdest").replace(":", "");
        StringBuilder text = new StringBuilder(legTitle);
        if (leg.getDepartureAirport() != null && leg.getDestinationAirport() != null) {
            text.append(' ').append(leg.getDepartureAirport().getTsaAirportCode())
                    .append(" to ").append(leg.getDestinationAirport().getTsaAirportCode());
        }
        // With no depart date the text ends after the route, or after the title alone when an
        // airport is missing.
        if (leg.getDepartDate() != null) {
            text.append(", ").append(StringUtils.formatDate(leg.getDepartDate(), "EEE d MMM", null));
        }
        title.setText(text);
    }
}
