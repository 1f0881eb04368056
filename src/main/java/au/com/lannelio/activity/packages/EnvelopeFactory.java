package au.com.lannelio.activity.packages;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import au.com.lannelio.R;
import au.com.lannelio.models.packages.PackageSearch;
import au.com.lannelio.models.packages.PackagesApiV2;

import recycler.BaseViewHolder;
import util.StringUtils;

import java.util.List;
import java.util.TimeZone;

/**
 * The chosen flights row above the package hotels (cell_package_flights_selection): one line per
 * leg, a tap on a leg goes to that leg's flight choice.
 */
public class EnvelopeFactory extends BaseViewHolder {
    private final View.OnClickListener legListener;

    public EnvelopeFactory(ViewGroup parent, View.OnClickListener legListener) {
        super(parent, R.layout.cell_package_flights_selection);
        this.legListener = legListener;
    }

    /**
     * one line per leg of the search, e.g. "SYD - MEL  08:00  Example Air"; the callers' first
     * argument tells the row's place (2 above the hotel list, 3 on the hotel detail), not the legs
     */
    public void bind(int place, PackageSearch search, PackagesApiV2.IFlightPair pair) {
        LinearLayout legs = (LinearLayout) itemView;
        legs.removeAllViews();
        for (int leg = 0; leg < search.getLegCount(); leg++) {
            PackagesApiV2.BaseFlightGroup group = pair.getFlightGroup(leg);
            List<PackagesApiV2.Flight> hops = group.getHops();
            TextView line = new TextView(itemView.getContext());
            StringBuilder text = new StringBuilder();
            if (!hops.isEmpty()) {
                text.append(hops.get(0).getStartPoint()).append(" - ").append(hops.get(hops.size() - 1).getEndPoint())
                        .append("  ").append(StringUtils.formatDate(hops.get(0).getStartDateTimeJavaDate(), "HH:mm", TimeZone.getTimeZone("UTC")));
            }
            if (group.getPlatingCarrier() != null) {
                text.append("  ").append(group.getPlatingCarrier().getName());
            }
            if (group.getOffSet() != 0) {
                text.append('\n').append(getReducedNightText(itemView.getContext(), search, group.getOffSet()));
            }
            line.setText(text);
            line.setTag(leg);
            line.setOnClickListener(legListener);
            legs.addView(line);
        }
    }

    /** the hotel nights left when the flights arrive later (or leave earlier) than the stay's dates */
    public static String getReducedNightText(Context context, PackageSearch search, int offSet) {
        int nights = search.getRequest().hotel.getNights() - Math.abs(offSet);
        return context.getString(R.string.package_reduced_night_format, Math.abs(offSet), Math.max(nights, 0));
    }
}
