package au.com.lannelio.activity.flights;

import android.view.View;
import android.view.ViewGroup;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import adapters.ListAdapterBase;
import au.com.lannelio.models.flights.AirportLookup;
import au.com.lannelio.models.flights.AirportLookupItem;

/**
 * The airport picker's rows: the airports found for the typed text (AirportLookup: an exact code,
 * or a city or airport name that starts with it), else the recent or nearest airports. The
 * airport named hiddenAirportCode is left out, and so, when only local ICAO codes are wanted,
 * are airports without one. Each row shows the city and code, and under it the airport's name.
 */
public class AirportListAdapter extends ListAdapterBase<Object> implements Filterable {
    public final AirportSearchFragment fragment;
    private final Filter filter = new Filter() {
        @Override
        protected FilterResults performFiltering(CharSequence constraint) {
            List<Object> found = new ArrayList<>();
            if (constraint != null) {
                for (AirportLookupItem airport : AirportLookup.findAirport(constraint.toString())) {
                    if (isShown(airport)) {
                        found.add(airport);
                    }
                }
            }
            FilterResults results = new FilterResults();
            results.values = found;
            results.count = found.size();
            return results;
        }

        @Override
        protected void publishResults(CharSequence constraint, FilterResults results) {
            boolean typed = constraint != null && constraint.toString().trim().length() > 0;
            fragment.searchResults = typed ? (List) results.values : null;
            notifyDataSetChanged();
        }
    };

    public AirportListAdapter(AirportSearchFragment fragment) {
        super(0, 1, 0);
        this.fragment = fragment;
    }

    private boolean isShown(AirportLookupItem airport) {
        if (fragment.hiddenAirportCode != null && fragment.hiddenAirportCode.equals(airport.getTsaAirportCode())) {
            return false;
        }
        return !fragment.localIcaoOnly || airport.getIcaoAirportCode() != null;
    }

    @Override
    public List<Object> getItems() {
        if (fragment.searchResults != null) {
            return fragment.searchResults;
        }
        return fragment.recentSearches != null ? fragment.recentSearches : new ArrayList<>();
    }

    @Override
    public Filter getFilter() {
        return filter;
    }

    @Override
    public View getItemView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = View.inflate(parent.getContext(), android.R.layout.simple_list_item_2, null);
        }
        Object item = getItem(position);
        TextView title = convertView.findViewById(android.R.id.text1);
        TextView detail = convertView.findViewById(android.R.id.text2);
        if (item instanceof AirportLookupItem) {
            AirportLookupItem airport = (AirportLookupItem) item;
            title.setText(airport.getCityHR() + " (" + airport.getTsaAirportCode() + ")");
            detail.setText(airport.getAirport());
        } else {
            title.setText(String.valueOf(item));
            detail.setText(null);
        }
        return convertView;
    }
}
