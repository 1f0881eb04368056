/*
 * Binds a fare row from a fare and a selected flag; the package-search overload forwards to the
 * flight one with a null search, so both bind the same way.
 */
package au.com.lannelio.activity.flights;

import android.view.ViewGroup;
import android.widget.Checkable;
import android.widget.TextView;

import au.com.lannelio.R;
import au.com.lannelio.models.flights.jsonapi.FareUpsellInfo;
import au.com.lannelio.models.flights.jsonapi.FlightGroup;
import au.com.lannelio.models.flights.jsonapi.IFare;
import au.com.lannelio.models.packages.PackageSearch;
import flightsearch.FlightSearch;
import recycler.BaseViewHolder;
import util.StringUtils;

/**
 * One fare of a chosen flight: its name and price, checked when it is the chosen fare.
 */
public class FareRowCell extends BaseViewHolder {
    public FareRowCell(ViewGroup parent, int layoutId) {
        super(parent, layoutId);
    }

    public void bind(FlightSearch search, FlightGroup group, IFare fare, FareUpsellInfo upsell, int legIndex, boolean selected) {
        // The views are looked up on each bind and may be absent, so a layout without a name or
        // price view still binds the rest.
        TextView name = itemView.findViewById(R.id.text1);
        TextView price = itemView.findViewById(R.id.text2);
        if (name != null) name.setText(fare.getFareName());
        if (price != null) {
            // A fare with no amount shows an empty price instead of failing.
            price.setText(fare.getAmount() == null ? "" : StringUtils.formatPrice(true, fare.getAmount().getTotalPrice()));
        }
        // The checkbox is ticked only when the view found under that id can be checked; the row's
        // activated state follows the same flag in either case.
        if (itemView.findViewById(R.id.checkbox) instanceof Checkable) {
            ((Checkable) itemView.findViewById(R.id.checkbox)).setChecked(selected);
        }
        itemView.setActivated(selected);
    }

    public void bind(PackageSearch search, FlightGroup group, IFare fare, FareUpsellInfo upsell, int legIndex, boolean selected) {
        // The cast to FlightSearch makes this call the other overload instead of calling itself
        // again.
        bind((FlightSearch) null, group, fare, upsell, legIndex, selected);
    }
}
