package au.com.lannelio.activity.flights;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.ViewGroup;
import android.widget.TextView;

import java.util.List;

import au.com.lannelio.R;
import au.com.lannelio.models.flights.jsonapi.FareFirstFare;
import au.com.lannelio.models.flights.jsonapi.FareFirstFlightGroup;
import au.com.lannelio.models.flights.jsonapi.Flight;
import drawables.IconDrawable;
import flightsearch.FlightSearch;
import icons.IconFont;
import recycler.BaseViewHolder;
import util.StringUtils;

/**
 * A fare of the fare-first list: its carrier and price, and for each leg the flight shown (the
 * chosen one on an open fare, else the first).
 */
public class FareRowHolder extends BaseViewHolder {
    /** the colour of a leg's label */
    public static int legLabelColor = 0xFF757575;

    public final int legCount;
    public final boolean isMulti;

    public FareRowHolder(ViewGroup parent, int layoutId, int legCount, boolean isMulti) {
        super(parent, layoutId);
        this.legCount = legCount;
        this.isMulti = isMulti;
    }

    /** "Flight 2" on a multi-stop trip, else "Depart" or "Return" */
    public static String legLabel(Context context, boolean isMulti, int legIndex, String prefix) {
        if (isMulti) return "Flight " + (legIndex + 1);
        return legIndex == 0 ? "Depart" : "Return";
    }

    /** the bag icon: a checked bag, or carry-on only */
    public static Drawable createIcon(Context context, int color, int sizePx, boolean checkedBag) {
        IconDrawable icon = IconDrawable.create(context, checkedBag ? IconFont.BAGGAGE : IconFont.BAGGAGE_ICON);
        icon.color(color);
        icon.sizePx(sizePx);
        return icon;
    }

    /** true where a chosen flight is flown by another carrier than the fare's */
    public static boolean hasCodeshare(FareFirstFare fare, List<FareFirstFlightGroup> groups) {
        String code = fare.getCarrier() == null ? null : fare.getCarrier().getCode();
        for (FareFirstFlightGroup group : groups) {
            if (group == null) continue;
            for (Flight flight : group.getFlights()) {
                if (flight.getCarrier() != null && code != null && !code.equals(flight.getCarrier().getCode())) return true;
            }
        }
        return false;
    }

    /** mode 2 binds an open fare, 1 a closed one */
    public void bind(int mode, FlightSearch search, FareFirstFare fare, List<FareFirstFlightGroup> groups) {
        TextView title = itemView.findViewById(R.id.text1);
        TextView price = itemView.findViewById(R.id.text2);
        if (title != null) {
            StringBuilder sb = new StringBuilder(fare.getCarrier() == null ? "" : fare.getCarrier().getName());
            for (int i = 0; i < groups.size(); i++) {
                FareFirstFlightGroup group = groups.get(i);
                if (group == null || group.getFlights().isEmpty()) continue;
                Flight first = group.getFlights().get(0);
                Flight last = group.getFlights().get(group.getFlights().size() - 1);
                sb.append('\n').append(legLabel(itemView.getContext(), isMulti, i, null)).append(": ")
                        .append(StringUtils.formatDate("h:mm a", first.getDeparture().getTime())).append(' ').append(first.getStartPoint())
                        .append(" - ")
                        .append(StringUtils.formatDate("h:mm a", last.getArrival().getTime())).append(' ').append(last.getEndPoint());
            }
            title.setText(sb);
        }
        if (price != null) {
            price.setText(fare.getAmount() == null ? "" : StringUtils.formatPrice(true, fare.getAmount().getTotalPrice()));
        }
        itemView.setActivated(mode == 2);
    }

    /** a fare of a trip of more than two legs */
    public static class MultiLegHolder extends FareRowHolder {
        public MultiLegHolder(ViewGroup parent, int layoutId, int legCount) {
            super(parent, layoutId, legCount, true);
        }
    }
}
