package au.com.lannelio.activity.packages;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import au.com.lannelio.R;
import au.com.lannelio.models.packages.PackagesApiV2;
import au.com.lannelio.models.packages.PackagesApiV2FareFirst;

import binding.BaseViewBinder;
import binding.ViewBinder;
import recycler.BaseViewHolder;
import util.StringUtils;

import java.util.List;
import java.util.TimeZone;

/**
 * A fare-first package fare row (cell_package_flight_pair): both legs, the fare, bags and the
 * price button. A tap on the row or the price goes to the listener, with this holder as tag.
 */
public class FlightPairViewHolder extends BaseViewHolder {
    public PackagesApiV2FareFirst.FareFirstFare fare;
    public final View outboundView;
    public final View inboundView;
    public final BaseViewBinder priceBinder;

    public FlightPairViewHolder(ViewGroup parent, View.OnClickListener listener) {
        super(parent, R.layout.cell_package_flight_pair);
        outboundView = itemView.findViewById(R.id.outbound_leg);
        inboundView = itemView.findViewById(R.id.inbound_leg);
        priceBinder = new ViewBinder(itemView);
        itemView.setTag(this);
        itemView.setOnClickListener(listener);
        View price = itemView.findViewById(R.id.textPrice);
        price.setTag(this);
        price.setOnClickListener(listener);
    }

    /** one leg: route, departure and arrival, stops, e.g. "SYD 08:00 - MEL 09:35, 0 stops" */
    public void bindLeg(View legView, PackagesApiV2FareFirst.FareFirstFlightGroup group) {
        if (legView == null || group == null) {
            return;
        }
        List<PackagesApiV2.Flight> hops = group.getHops();
        StringBuilder text = new StringBuilder();
        if (!hops.isEmpty()) {
            PackagesApiV2.Flight first = hops.get(0);
            PackagesApiV2.Flight last = hops.get(hops.size() - 1);
            TimeZone wallClock = TimeZone.getTimeZone("UTC"); // the times are the airports' own, parsed and shown as they are
            text.append(first.getStartPoint()).append(' ').append(StringUtils.formatDate(first.getStartDateTimeJavaDate(), "HH:mm", wallClock))
                    .append(" - ").append(last.getEndPoint()).append(' ').append(StringUtils.formatDate(last.getEndDateTimeJavaDate(), "HH:mm", wallClock));
        }
        text.append(", ").append(hops.size() - 1).append(hops.size() == 2 ? " stop" : " stops");
        ((TextView) legView).setText(text);
    }
}
