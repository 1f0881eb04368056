package au.com.lannelio.activity.flights;

import android.view.View;
import android.widget.TextView;

import au.com.lannelio.R;
import au.com.lannelio.models.flights.jsonapi.BaseFlightGroup;
import au.com.lannelio.models.flights.jsonapi.IFare;
import au.com.lannelio.models.packages.PackageSearch;
import flightsearch.FlightSearch;
import recycler.BaseViewHolder;
import util.StringUtils;

/**
 * The call to action under a chosen flight: the chosen fare and its price, and the button that
 * takes the fare (the listener hears it).
 */
public class FooterCtaHolder extends BaseViewHolder {
    public interface Listener {
        void onFareSelected(FooterCtaHolder footerCtaHolder);
    }

    public final Listener listener;
    public final String product;
    public final boolean includeTotal;
    public int legIndex;
    public BaseFlightGroup flightGroup;
    public IFare fare;

    public FooterCtaHolder(View itemView, Listener listener, String product, boolean includeTotal) {
        super(itemView);
        this.listener = listener;
        this.product = product;
        this.includeTotal = includeTotal;
        View button = itemView.findViewById(R.id.button_select);
        if (button != null) {
            button.setOnClickListener(v -> listener.onFareSelected(this));
        }
    }

    public void bind(FlightSearch search, int legIndex, BaseFlightGroup flightGroup, IFare fare) {
        this.legIndex = legIndex;
        this.flightGroup = flightGroup;
        this.fare = fare;
        itemView.setVisibility(View.VISIBLE);
        TextView text = itemView.findViewById(R.id.text1);
        if (text != null) {
            text.setText(fare == null || fare.getAmount() == null ? ""
                    : StringUtils.formatPrice(true, fare.getAmount().getTotalPrice()));
        }
    }

    /** the chosen flights of every leg of a fare, which the listener applies */
    public java.util.ArrayList<flightsearch.FlightFareSelection> selections = new java.util.ArrayList<>();

    public void bind(FlightSearch search, int legIndex, BaseFlightGroup flightGroup, IFare fare, java.util.ArrayList<flightsearch.FlightFareSelection> selections) {
        this.selections = selections;
        bind(search, legIndex, flightGroup, fare);
    }

    /** a recommended fare is shown as such */
    public void setRecommended(boolean recommended) {
        itemView.setActivated(recommended);
    }

    public void bind(PackageSearch search, int legIndex, BaseFlightGroup flightGroup, IFare fare) {
        bind((FlightSearch) null, legIndex, flightGroup, fare);
    }

    /** the package's flight already chosen: the button keeps it rather than choosing another */
    public void setExisting(boolean existing) {
        TextView button = itemView.findViewById(R.id.button_select);
        if (button != null) {
            button.setText(existing ? R.string.package_selected_flight_keep : R.string.flight_select_fare);
        }
    }
}
