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
import au.com.lannelio.activity.packages.LegFareSelection;
import au.com.lannelio.models.flights.jsonapi.Fare;
import au.com.lannelio.models.flights.jsonapi.Flight;
import au.com.lannelio.models.flights.jsonapi.FlightGroup;
import au.com.lannelio.models.packages.PackageSearch;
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

    /** the package list's name for the message icon (createSpacer) */
    public static Drawable createIcon(float sizeDp) {
        return createSpacer(sizeDp);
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
    public static class RowBuilder extends BaseViewHolder {
        public RowBuilder(ViewGroup parent, View.OnClickListener listener) {
            super(parent, R.layout.cell_domestic_flight_group_row);
            itemView.setOnClickListener(listener);
        }

        public void bind(FlightSearch search, int legIndex, FlightGroup group, Fare fare, Class<?> groupType) {
            itemView.setTag(legIndex);
            bindGroup(itemView, group, fare);
        }
    }

    /** a chosen earlier leg of a package (RowBuilder) under the name the package list uses */
    public static final class SummaryCell extends RowBuilder {
        public SummaryCell(ViewGroup parent, View.OnClickListener listener) {
            super(parent, listener);
        }

        public void bind(PackageSearch search, int legIndex, FlightGroup group, Fare fare, Class<?> groupType) {
            bind((FlightSearch) null, legIndex, group, fare, groupType);
        }
    }

    /** a flight group row; a tap chooses the group, or lets it go when it is the chosen one */
    public static class GroupRowCell extends BaseViewHolder {
        /** hears a tap on a group row */
        public interface Listener {
            void onGroupClicked(View view, FlightGroup group);
        }

        public final Paint dividerPaint;
        public final int dividerWidth;
        public final Listener callback;
        public FlightGroup group;
        public boolean selected;

        public GroupRowCell(ViewGroup parent, int layoutId, Paint dividerPaint, int dividerWidth, Listener callback) {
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

    /** a package's flight group row (GroupRowCell) under the name the package list uses */
    public static final class RowCell extends GroupRowCell {
        public RowCell(ViewGroup parent, int layoutId, Paint dividerPaint, int dividerWidth, Listener callback) {
            super(parent, layoutId, dividerPaint, dividerWidth, callback);
        }

        public void bind(PackageSearch search, int legIndex, FlightGroup group, LegFareSelection selection, boolean selected) {
            bind((FlightSearch) null, legIndex, group, (LegSelection) null, selected);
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

        public void bind(PackageSearch search, int legIndex, FlightGroup group) {
            list.setAdapter(callback.createAdapter(group));
        }
    }
}
