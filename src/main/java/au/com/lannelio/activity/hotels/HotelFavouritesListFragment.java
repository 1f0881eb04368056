/*
 * Shows the user's saved hotel favourites for the current country as a vertical list. Each time
 * the fragment resumes it reads every entry from a per-country SharedPreferences file, parses each
 * value from JSON into a HotelFavourite, sorts the list with the app's comparator and passes it to
 * FavouritesAdapter, reusing the adapter once one exists. The adapter's items mix favourites with
 * an Integer layout id that stands for the empty-state banner, and the view type, stable id and
 * binding all branch on the item's type. The last passive location fix is kept in a field so each
 * row can show how far away the hotel is.
 */
package au.com.lannelio.activity.hotels;

import util.ObjectUtils;
import util.StringUtils;
import util.ViewUtils;

import android.content.Context;
import android.location.Location;
import android.location.LocationManager;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import au.com.lannelio.R;
import au.com.lannelio.activity.BaseFragment;
import au.com.lannelio.adapter.DividerItemDecoration;
import au.com.lannelio.application.AppContext;
import au.com.lannelio.config.AppConfig;
import au.com.lannelio.models.hotels.HotelFavourite;

import com.google.gson.Gson;
import com.newrelic.agent.android.instrumentation.GsonInstrumentation;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.Map;

import binder.FormBinder;
import recycler.BaseAdapter2;
import recycler.BaseViewHolder;

public class HotelFavouritesListFragment extends BaseFragment {

    // region Fields
    public ArrayList favourites;
    public RecyclerView recyclerView;
    /**
     * Set only in onResume when the passive provider returns a fix; until one is found it stays
     * null and rows hide their distance.
     */
    public Location lastLocation;
    // endregion

    // region Lifecycle
    @Override
    public final boolean isSearchable() {
        return true;
    }

    @Override
    public final boolean isReady() {
        return false;
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View v = inflater.inflate(R.layout.fragment_recyclerview, container, false);

        // onResume and refreshAdapter both use this field, so the view has to exist first; the
        // fragment lifecycle creates the view before it resumes.
        recyclerView = v.findViewById(R.id.recyclerview);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        recyclerView.addItemDecoration(new DividerItemDecoration(getResources().getDrawable(R.drawable.list_divider_card)));

        return v;
    }

    @Override
    public final void onResume() {
        super.onResume();

        // Without location permission getLastKnownLocation throws SecurityException; the exception
        // is swallowed so the list still loads, and lastLocation keeps whatever it held before.
        try {
            Location networkLocation;
            LocationManager lm = (LocationManager) getContext().getSystemService(Context.LOCATION_SERVICE);
            // The passive provider reports the latest fix already obtained on the device without
            // starting a sensor; a null result leaves the earlier fix in place.
            if ((networkLocation = lm.getLastKnownLocation(LocationManager.PASSIVE_PROVIDER)) != null)
                lastLocation = networkLocation;
        } catch (SecurityException se) {
        }

        // favourites are stored as JSON per country, keyed by entry
        Gson gson = new Gson();
        // Each preference value holds one favourite as JSON, and getAll returns the values
        // untyped, hence toString before parsing. The file name ends in the region's country code,
        // so each country has its own set of favourites.
        Map<String, ?> stored = AppContext.getContext()
                .getSharedPreferences("FavouriteHotels_" + AppContext.getRegion().getCountryCode(), Context.MODE_PRIVATE)
                .getAll();
        ArrayList<HotelFavourite> loaded = new ArrayList<>(stored.size());
        for (Object value : stored.values()) {
            loaded.add(GsonInstrumentation.fromJson(gson, value.toString(), HotelFavourite.class));
        }
        // getAll gives no defined order, so the list is sorted again on every load.
        Collections.sort(loaded, AppConfig.hotelFavouriteComparator);
        favourites = loaded;
        refreshAdapter();
    }
    // endregion

    // region Functions
    public final void refreshAdapter() {
        // Once an adapter exists, only its items are replaced; a new adapter is made just on the
        // first load.
        if (recyclerView.getAdapter() != null) {
            ((FavouritesAdapter) recyclerView.getAdapter()).setItems(favourites);
        } else {
            recyclerView.setAdapter(new FavouritesAdapter(favourites));
        }
    }
    // endregion

    // region Sub-classes
    public interface OnFavouriteClickListener {
        void onFavouriteClicked(HotelFavourite favourite);
    }

    public final class FavouritesAdapter extends BaseAdapter2 {

        public ArrayList<Object> items;

        public FavouritesAdapter(List<HotelFavourite> source) {
            super();
            // Stable ids come from getItemId below: the creation timestamp for a favourite, or the
            // hashCode for the banner.
            setHasStableIds(true);
            setItems(source);
        }

        public final void setItems(List<HotelFavourite> source) {
            items = new ArrayList<>();
            // When the check finds the source null or empty, the list holds a single Integer, the
            // empty-banner layout id, so exactly one banner row is shown.
            if (!StringUtils.isNullOrEmpty(source))
                items.addAll(source);
            else
                items.add(R.layout.cell_city_header_hotels_empty);
            notifyDataSetChanged();
        }

        @Override
        public final long getItemId(int position) {
            Object model = getItem(position);
            if (model instanceof HotelFavourite) {
                HotelFavourite favourite = (HotelFavourite) model;
                return favourite.getCreationDate();
            } else {
                return model.hashCode();
            }
        }

        @Override
        public final int getItemViewType(int position) {
            Object model = getItem(position);
            // An Integer item is itself a layout id and is returned as the view type unchanged;
            // every other non-favourite item uses the header layout.
            if (model instanceof Integer)
                return ((int) (Integer) model);
            else if (model instanceof HotelFavourite)
                return R.layout.cell_favourite_hotel;
            else
                return R.layout.cell_city_header_hotels;
        }

        @Override
        public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            BaseViewHolder holder = new BaseViewHolder(parent, viewType);
            // Only favourite rows react to clicks. The holder is set as the view's tag so the
            // click listeners built on this adapter can reach it from the clicked view.
            if (viewType == R.layout.cell_favourite_hotel) {
                holder.itemView.setTag(holder);
                holder.itemView.setOnClickListener(new FavouriteClickListener(this));
                holder.itemView.setOnLongClickListener(new FavouriteLongClickListener(this));
            }
            return holder;
        }

        @Override
        public final void onBindViewHolder(RecyclerView.ViewHolder h, int position) {
            BaseViewHolder holder = (BaseViewHolder) h;
            Object model = getItem(position);
            if (model instanceof HotelFavourite) {
                HotelFavourite favourite = (HotelFavourite) model;
                FormBinder binder = holder.aq();
                binder.id(R.id.text1);
                binder.text(favourite.getName());

                // Gives the location name on its own line when one is present, then "Added" and
                // the creation date as day/month/year; a favourite with no location name gets just
                // the date line.
                String placeText = "";
                if (!StringUtils.isEmpty(favourite.getLocationName()))
                    placeText += favourite.getLocationName() + "\n";
                placeText += "Added " + StringUtils.formatDate("dd/MM/yyyy", new Date(favourite.getCreationDate()));
                binder = holder.aq();
                binder.id(R.id.text2);
                binder.text(placeText);
                binder = holder.aq();
                binder.id(R.id.image1);
                binder.image(favourite.getPhotoUrl(), new ViewUtils.ImageSize(160));

                // A latitude of exactly 0 is treated as having no coordinates. distanceBetween
                // writes metres into results[0]; above 10 km whole kilometres are shown, otherwise
                // one decimal, e.g. 12345 m gives "12 km" and 4567 m gives "4.6 km".
                if (lastLocation != null && favourite.getLatitude() != 0) {
                    float[] results = new float[1];
                    Location.distanceBetween(
                            lastLocation.getLatitude(),
                            lastLocation.getLongitude(),
                            favourite.getLatitude(),
                            favourite.getLongitude(),
                            results);
                    float kmAway = results[0] / 1000;
                    String distanceText = (kmAway > 10F)
                            ? String.format("%.0f km", kmAway)
                            : String.format("%.1f km", kmAway);
                    binder = holder.aq();
                    binder.id(R.id.textDistance);
                    binder.visibility(View.VISIBLE);
                    binder.text(distanceText);
                } else {
                    binder = holder.aq();
                    binder.id(R.id.textDistance);
                    binder.gone();
                }
            } else if (ObjectUtils.isEqual(model, R.layout.cell_city_header_hotels_empty)) { // empty banner
                ViewUtils.showEmptyState(holder.itemView, R.string.favourite_hotels_empty_heading, R.string.favourite_hotels_empty_sub);
            } else { // header
                FormBinder binder = holder.aq();
                binder.id(R.id.text1);
                binder.text(model.toString());
            }
        }

        @Override
        public final List<Object> getItems() {
            return items;
        }
    }
    // endregion
}
