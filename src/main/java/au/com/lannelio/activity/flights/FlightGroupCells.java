package au.com.lannelio.activity.flights;

import android.graphics.Paint;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

import au.com.lannelio.R;
import au.com.lannelio.models.flights.jsonapi.Fare;
import au.com.lannelio.models.flights.jsonapi.Flight;
import au.com.lannelio.models.flights.jsonapi.FlightGroup;
import collections.CollectionUtils;
import flightsearch.FlightSearch;
import recycler.BaseViewHolder;
import util.StringUtils;
import util.ViewUtils;

/**
 * The cells of a flight-first results list: a flight group row (times, route, stops and the
 * lowest fare), the chosen group's fare list, and a chosen earlier leg's row in the header.
 */
public final class FlightGroupCells {
    private FlightGroupCells() {
    }

    /** an empty square of the size, where a message has no icon */
    public static Drawable createSpacer(float sizeDp) {
        ColorDrawable spacer = new ColorDrawable(0);
        int size = ViewUtils.dpToPx((int) sizeDp);
        spacer.setBounds(0, 0, size, size);
        return spacer;
    }

    /** "7:00 AM SYD - 8:35 AM MEL" and "1 stop, QF" for a group */
    static void bindGroup(View itemView, FlightGroup group, Fare fare) {
        List<Flight> flights = group.getFlights();
        Flight first = flights.get(0);
        Flight last = CollectionUtils.last(flights);
        TextView title = itemView.findViewById(R.id.text1);
        TextView detail = itemView.findViewById(R.id.text2);
        TextView price = itemView.findViewById(R.id.text_price);
        if (title != null) {
            title.setText(String.format("%s %s - %s %s",
                    StringUtils.formatDate("h:mm a", first.getDeparture().getTime()), first.getDeparture().getAirportCode(),
                    StringUtils.formatDate("h:mm a", last.getArrival().getTime()), last.getArrival().getAirportCode()));
        }
        if (detail != null) {
            int stops = group.getNumberOfStops();
            detail.setText(String.format("%s, %s", stops == 0 ? "Non-stop" : stops + (stops == 1 ? " stop" : " stops"),
                    group.getPlatingCarrier() == null ? "" : group.getPlatingCarrier().getName()));
        }
        if (price != null) {
            price.setText(fare == null || fare.getAmount() == null ? "" : StringUtils.formatPrice(true, fare.getAmount().getTotalPrice()));
        }
    }

    /** a chosen earlier leg, above the list; a tap goes back to that leg */
    public static final class RowBuilder extends BaseViewHolder {
        public RowBuilder(ViewGroup parent, View.OnClickListener listener) {
            super(parent, R.layout.cell_domestic_flight_group_row);
            itemView.setOnClickListener(listener);
        }

        public void bind(FlightSearch search, int legIndex, FlightGroup group, Fare fare, Class<?> groupType) {
            itemView.setTag(legIndex);
            bindGroup(itemView, group, fare);
        }
    }

    /** a flight group row; a tap chooses the group, or lets it go when it is the chosen one */
    public static final class GroupRowCell extends BaseViewHolder {
        public final Paint dividerPaint;
        public final int dividerWidth;
        public final GroupRowCallback callback;
        public FlightGroup group;
        public boolean selected;

        public GroupRowCell(ViewGroup parent, int layoutId, Paint dividerPaint, int dividerWidth, GroupRowCallback callback) {
            super(parent, layoutId);
            this.dividerPaint = dividerPaint;
            this.dividerWidth = dividerWidth;
            this.callback = callback;
            itemView.setOnClickListener(v -> callback.onGroupClicked(v, selected ? null : group));
        }

        public void bind(FlightSearch search, int legIndex, FlightGroup group, LegSelection selection, boolean selected) {
            this.group = group;
            this.selected = selected;
            Fare lowest = group.getFares().isEmpty() ? null : group.getFares().get(0);
            bindGroup(itemView, group, lowest);
            itemView.setActivated(selected);
        }
    }

    /** the fares of the chosen group, in a list of their own */
    public static final class FareListCell extends BaseViewHolder {
        public final RecyclerView list;
        public final FareListCallback callback;

        public FareListCell(ViewGroup parent, int layoutId, RecyclerView.RecycledViewPool pool, FareListCallback callback) {
            super(parent, layoutId);
            this.callback = callback;
            RecyclerView found = itemView.findViewById(R.id.recyclerview);
            if (found == null) {
                found = new RecyclerView(parent.getContext());
                ((ViewGroup) itemView).addView(found);
            }
            list = found;
            list.setLayoutManager(new LinearLayoutManager(parent.getContext()));
            if (pool != null) list.setRecycledViewPool(pool);
        }

        public void bind(FlightSearch search, int legIndex, FlightGroup group) {
            list.setAdapter(callback.createAdapter(group));
        }
    }
}
