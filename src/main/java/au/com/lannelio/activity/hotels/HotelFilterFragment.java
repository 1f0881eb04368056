/*
 * Runs the hotel filter screen. A fragment loads a HotelFilter from saved state, from its
 * arguments or as a new default, and shows it as a RecyclerView of expandable sections.
 * FilterAdapter rebuilds the whole row list from the filter and from the fragment's set of
 * expanded section ids each time refreshFilterList runs. The inner item classes read and write the
 * filter's own sets, so ticking a row changes the filter directly. onResume registers an observer
 * on the host activity's results observable, and onPause or closeWithReveal unregisters it. The
 * fragment casts its activity to HotelResultsActivity throughout, so it must be hosted by one.
 */
package au.com.lannelio.activity.hotels;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.ColorStateList;
import android.database.DataSetObserver;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.StateListDrawable;
import android.os.Bundle;
import android.text.style.ForegroundColorSpan;
import android.text.style.ImageSpan;
import android.text.style.RelativeSizeSpan;
import android.text.style.UnderlineSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Checkable;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import au.com.lannelio.R;
import au.com.lannelio.activity.BaseFragment;
import au.com.lannelio.activity.DelayedShowRunnable;
import au.com.lannelio.activity.account.DoneClickListener;
import au.com.lannelio.activity.account.FilterClickListener;
import au.com.lannelio.activity.account.IndexFilter;
import au.com.lannelio.activity.account.ThresholdFilter;
import au.com.lannelio.activity.flights.CheckableClickListener;
import au.com.lannelio.adapter.DividerItemDecoration;
import au.com.lannelio.application.AppContext;
import au.com.lannelio.config.AppConfig;
import au.com.lannelio.easywsdl.Enums;
import au.com.lannelio.models.hotels.jsonapi.HotelSearchApi;
import au.com.lannelio.models.hotels.jsonapi.HotelSummaryData;
import au.com.lannelio.ui.animation.AnimationUtils;

import binder.FormBinder;
import callbacks.FareMatcher;
import callbacks.FlightPairListener;
import collections.CollectionUtils;
import util.ObjectUtils;
import util.ParcelReflector;
import util.RangePair;
import util.StringUtils;
import binding.ViewBinder;
import util.ViewUtils;
import util.ViewUtils.SpanTextBuilder;
import drawables.IconDrawable;
import au.com.lannelio.models.hotels.HotelFilter;
import au.com.lannelio.models.hotels.HotelSearch;
import icons.Icons;
import listeners.FilterEmptyListener;
import listeners.RevealStartListener;
import listeners.RowClickListener;
import lists.ListUtils;
import recycler.BaseAdapter2;
import recycler.ViewHolder;
import strings.StringConcat;
import v4.NeighbourhoodMapper;

import com.appyvet.materialrangebar.RangeBar;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class HotelFilterFragment extends BaseFragment {

    // sort option constants
    public static final ArrayList<Integer> sortOptions = ListUtils.of(R.id.sort_by_price, R.id.sort_by_name, R.id.sort_by_hotel_default);

    /**
     * Assigned in onCreateView; refreshFilterList dereferences it, so the list can only be
     * refreshed after the view exists, as it is in onResume.
     */
    public RecyclerView recyclerView;
    /**
     * Non-null only between onResume and onPause or closeWithReveal; the null checks in those two
     * methods stop a second unregister when both run.
     */
    public DataSetObserver observer;
    /**
     * Cleared by refreshFilterList and searched by rebuildItems for a PlaceholderItem; the adapter
     * keeps its displayed rows in its own list.
     */
    public ArrayList<Object> items = new ArrayList<>();

    /**
     * Resolved in onCreate from saved state, then arguments, then a new default, so it is non-null
     * afterwards; the row items mutate this object directly.
     */
    public HotelFilter filter;

    // selected filter ids
    public HashSet<Integer> selectedFilters;

    // animation state
    public boolean revealOnStart;
    /**
     * Set when the opening reveal starts; while it is true, onResume skips setupFilterTitle.
     */
    public boolean revealAnimating;

    //neighbourhood visibility
    public boolean showAllNeighbourhoods = false;

    /**
     * Always reports not ready.
     */
    @Override
    public boolean isReady() {
        return false;
    }

    /**
     * Applies the filter to the activity's hotels before closing. If the filter would hide every
     * hotel, a dialog keeps the screen open; otherwise the screen closes with the reveal
     * animation. Both paths return false.
     */
    @Override
    public boolean isSearchable() {
        List<HotelSummaryData> items = ((HotelResultsActivity) getActivity()).getHotels();
        List filtered = this.filter.applyFilter(items);
        // With 12 hotels and none passing, the dialog appears; with 0 hotels the screen closes,
        // because the first test fails.
        if (items.size() > 0 && filtered.size() == 0) {
            AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
            builder.setMessage(R.string.filtered_all_results_dialog_msg);
            builder.setCancelable(true);
            // Dismissing the dialog, by OK, back or an outside touch since it is cancelable, is
            // handed to this listener with the fragment.
            builder.setOnDismissListener(new FilterEmptyListener(this));
            builder.setPositiveButton(R.string.ok, null);
            builder.show();
        } else {
            this.closeWithReveal();
        }
        return false;
    }

    /**
     * Restores or creates the filter and copies its expanded section ids. The order of the three
     * lookups gives saved state priority over the launching activity's arguments.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setHasOptionsMenu(true);

        Bundle arguments = getArguments();
        // Arguments are required: they are dereferenced here and again below without a null check.
        arguments.getString("lannelio.appSearchWindowID");

        // A recreated fragment, for example after rotation, has saved state and so never replays
        // the opening reveal.
        revealOnStart = savedInstanceState == null && getArguments().containsKey("revealSettings");

        // restore state
        if (savedInstanceState != null) {
            this.filter = (HotelFilter) savedInstanceState.getSerializable("hotelFilter");
        }

        //if no saved instance bundle, get filter object from which ever activity created this
        if (this.filter == null) {
            this.filter = (HotelFilter) arguments.getSerializable("hotelFilter");
        }

        //if no filter anywhere, create a new default filter
        if (this.filter == null) {
            this.filter = new HotelFilter();
        }

        // May leave selectedFilters null; in that case FilterAdapter.rebuildItems supplies the
        // default expanded sections.
        this.selectedFilters = this.filter.getExpandedIds();
    }

    /**
     * Inflates the shared filter layout, sets up the list and the reset and done buttons, and
     * starts the opening reveal on first creation.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View contentView = getActivity().getLayoutInflater().inflate(R.layout.fragment_silo_flight_filter, container, false);

        FormBinder binder = new FormBinder(contentView);
        recyclerView = contentView.findViewById(R.id.recyclerview);

        recyclerView.setLayoutManager(new LinearLayoutManager(recyclerView.getContext()));

        // The decoration asks the adapter, through isDividerAt, which rows get a divider.
        recyclerView.addItemDecoration(new DividerItemDecoration(
                ViewUtils.createDivider(getResources().getColor(R.color.pl_body_text_2), 1, 4)));

        // Each binder call acts on the view most recently chosen with view(), so the visibility
        // call applies to the done button and not the reset button.
        binder.view(R.id.btn_reset);
        binder.onClick(new FilterClickListener(this, 4));
        binder.view(R.id.btn_done);
        binder.onClick(new DoneClickListener(this, 4));
        binder.visibility(View.VISIBLE);

        AnimationUtils.RevealAnimationSetting reveal = (AnimationUtils.RevealAnimationSetting) getArguments().getParcelable("revealSettings");
        // revealOnStart already implies no saved state; both checks must pass before the reveal
        // starts.
        if (savedInstanceState == null && revealOnStart) {
            // run the reveal animation when the fragment first starts up
            revealOnStart = false;
            revealAnimating = true;
            Context context = this.getContext();
            int revealColor = getResources().getColor(R.color.theme_highlight);
            // The reveal settings come from the same argument that set revealOnStart, so they are
            // present here.
            AnimationUtils.startReveal(revealColor, context, contentView, new RevealStartListener(this, 0), reveal);
        }

        return contentView;
    }

    /**
     * Restores the normal theme, which setupFilterTitle replaced with the inverse one, and
     * detaches the results observer so the activity stops holding it while paused.
     */
    @Override
    public void onPause() {
        super.onPause();
        this.getBaseActivity().applyNormalTheme();
        if (observer != null) {
            HotelResultsActivity activity = ((HotelResultsActivity) getActivity());
            activity.resultsObservable.unregisterObserver(observer);
            observer = null;
        }
    }

    /**
     * Sets the title, attaches a results observer, loads favourite hotels into the filter and then
     * rebuilds the list, so the rows reflect the favourites just loaded.
     */
    @Override
    public void onResume() {
        super.onResume();
        if (!revealAnimating) {
            setupFilterTitle();
        }

        // setup results observable
        observer = new DataSetObserver() {
            @Override
            public void onChanged() {
            }

            @Override
            public void onInvalidated() {
            }
        };
        HotelResultsActivity activity = ((HotelResultsActivity) getActivity());
        activity.resultsObservable.registerObserver(observer);

        // favourite hotels....
        Context context = getActivity();
        // The preference file name is per country; for a country code of AU it is
        // FavouriteHotels_AU.
        String favouriteHotelsKey = new StringBuilder("FavouriteHotels_")
                .append(AppContext.getConfig().getCountryCode()).toString();
        SharedPreferences savedHotels = context.getSharedPreferences(favouriteHotelsKey, Context.MODE_PRIVATE);
        // Only the keys of the stored entries are used as favourite hotel ids, and their values
        // are ignored. They are copied into a new HashSet so the filter holds its own set.
        Map<String, ?> all = savedHotels.getAll();
        Set<String> keys = all.keySet();
        filter.setHotelFavourites(new HashSet<>(keys));

        refreshFilterList();
    }

    /**
     * Stores the filter under the same "hotelFilter" key that onCreate reads back on recreation,
     * and writes the expanded section ids onto it.
     */
    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putSerializable("hotelFilter", this.filter);
        this.filter.setExpandedIds(this.selectedFilters);
    }

    /**
     * Writes the expanded ids back into the filter, detaches the observer and restores the normal
     * theme. It then runs the end-of-animation listener, either after the closing reveal or at
     * once.
     */
    public void closeWithReveal() {
        filter.setExpandedIds(selectedFilters);

        if (observer != null) {
            HotelResultsActivity activity = ((HotelResultsActivity) getActivity());
            activity.resultsObservable.unregisterObserver(observer);
            observer = null;
        }

        AnimationUtils.RevealAnimationSetting reveal = (AnimationUtils.RevealAnimationSetting) getArguments().getParcelable("revealSettings");
        FlightPairListener onAnimationEnd = new FlightPairListener(this, 3);
        this.getBaseActivity().applyNormalTheme();

        // Without reveal settings in the arguments there is nothing to animate, so the listener
        // runs directly.
        if (reveal != null) {
            Context context = this.getContext();
            View contentView = this.getView();
            int revealColor = getResources().getColor(R.color.theme_highlight);

            AnimationUtils.revealView(revealColor, context, contentView, onAnimationEnd, reveal);
        } else {
            // close w/o animation
            onAnimationEnd.run();
        }
    }

    /**
     * Switches to the inverse theme and sets the action bar title in the highlight colour, using
     * the caller's title argument or the default filter label, and clears any subtitle.
     */
    public void setupFilterTitle() {
        this.getBaseActivity().applyInverseTheme();
        SpanTextBuilder title = new SpanTextBuilder();
        title.appendStyled(getArguments().getString("GenericDetailActivity.Title", getString(R.string.flight_silo_filter_button)),
                new ForegroundColorSpan(getResources().getColor(R.color.theme_highlight)));

        this.getBaseActivity().getSupportActionBar().setTitle(title);
        this.getBaseActivity().getSupportActionBar().setSubtitle(null);
    }

    /**
     * Resyncs the distance data with the current results and then rebuilds the rows. An existing
     * FilterAdapter is reused, so its stable ids let RecyclerView keep rows in place; on the first
     * call a new adapter builds its rows in its constructor.
     */
    public void refreshFilterList() {

        int sortOption = this.filter.getSortById();
        final List<HotelSummaryData> results = ((HotelResultsActivity) getActivity()).getHotels();

        final HotelSearch searchWindow = ((HotelResultsActivity) getActivity()).searchWindow;
        int numberOfNights = 0;
        if (searchWindow != null) {
            numberOfNights = searchWindow.searchDetails.getNumberOfNights();
        }

        // sync filter with current search results
        if (searchWindow != null) {
            // Distance bounds are initialised only when a search window exists and the filter has
            // a location; otherwise the filter's distance values are left as they were.
            if (this.filter.isLocationSet()) {
                // grab the maxdistance to set the range when enabled.
                float maxDistance = 0f;
                if (this.filter.isLocationSet()) {
                    final Iterator<HotelSummaryData> iterator = results.iterator();
                    while (iterator.hasNext()) {
                        final HotelSummaryData item = iterator.next();
                        float distanceFrom = item.getDistanceFrom(0.0, 0.0);
                        if (distanceFrom > maxDistance) maxDistance = distanceFrom;
                    }
                }
                // Gives the filter the current results to derive its distance bounds, which
                // DistanceRangeItem later reads through getMaxDistancePresent.
                this.filter.initialiseDistance(results);
            }
        }

        items.clear();

        Enums.SalutationCode[] salutations = AppConfig.salutationCodes;

        // The adapter is only created when none of this type is attached yet.
        if (recyclerView.getAdapter() instanceof FilterAdapter) {
            FilterAdapter adapter = (FilterAdapter) recyclerView.getAdapter();
            adapter.rebuildItems();

        } else {
            recyclerView.setAdapter(new FilterAdapter());
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
    }

    /**
     * Marker type: any row implementing it is drawn with the range bar layout by getItemViewType.
     */
    public interface RangeItem<T extends Comparable<? super T>> {
    }

    /**
     * A row that can be ticked and can show a result count and a subtitle. onBindViewHolder calls
     * isEnabled before binding each one; every implementation in this file leaves it empty.
     */
    public interface FilterItem extends Checkable {

        /**
         * The number of results this filter would return.
         */
        int getCount();

        CharSequence getSubText();

        void isEnabled();
    }

    /**
     * An expandable section header; checked means the section is expanded.
     */
    public final class ExpanderItem implements FilterItem {

        /**
         * Set by rebuildItems and bound into the row's leading image.
         */
        public Drawable icon;

        /**
         * The section id; its presence in selectedFilters means the section is expanded.
         */
        public int itemId;

        public CharSequence title;

        /**
         * The title is the name resolveName returns for the id, with every "By " removed; "By
         * Price" would become "Price".
         */
        public ExpanderItem(int itemId) {
            this.itemId = itemId;
            this.title = ParcelReflector.resolveName(itemId).replace("By ", "");
        }

        /**
         * Only the TripAdvisor section has a subtitle: a space carrying the wide logo image span,
         * followed by a plain space. Every other section returns null.
         */
        @Override
        public CharSequence getSubText() {
            if (itemId == R.id.hotel_filter_tripadvisor_rating) {
                SpanTextBuilder spanTextBuilder = new SpanTextBuilder();
                spanTextBuilder.appendStyled(" ", new ImageSpan(getContext(), R.drawable.tripadvisor_logo_wide, ImageSpan.ALIGN_BASELINE));
                spanTextBuilder.append(" ");
                return spanTextBuilder;
            }
            return null;
        }

        /**
         * Combines the class hash with itemId, so getItemId gives each section header a stable id
         * across rebuilds and different sections get different ids.
         */
        @Override
        public int hashCode() {
            // fixed constant mixed into the hash
            return (ExpanderItem.class.hashCode() * 31 + 2131493027) * 31 + itemId;
        }

        /**
         * Expanding or collapsing edits the shared selectedFilters set; the rows change only when
         * the adapter is rebuilt.
         */
        @Override
        public void setChecked(boolean checked) {
            if (checked) {
                selectedFilters.add(itemId);
            } else {
                selectedFilters.remove(itemId);
            }
        }

        /**
         * Builds the distance section header with a fixed title instead of a resolved name.
         */
        public ExpanderItem() {
            itemId = R.id.hotel_filter_distance;
            title = "Distance";
        }

        @Override
        public int getCount() {
            return 0;
        }

        @Override
        public boolean isChecked() {
            return selectedFilters.contains(itemId);
        }

        @Override
        public void isEnabled() {
        }

        @Override
        public void toggle() {
            setChecked(!isChecked());
        }
    }

    /**
     * A plain text row; rebuildItems uses kind 1 for the neighbourhood sort label and kind 2 for
     * the see more or hide more row.
     */
    public static final class TextItem {
        public int kind;
        public CharSequence text;

        public TextItem(int kind, CharSequence text) {
            this.kind = kind;
            this.text = text;
        }

        @Override
        public int hashCode() {
            // The id comes from the plain string, so styling spans do not change it; text must be
            // non-null.
            return TextItem.class.hashCode() * 31 + text.toString().hashCode();
        }

    }

    /**
     * Every instance hashes alike, so the list keeps distinct ids only while it holds at most one
     * name row, which rebuildItems guarantees.
     */
    public static final class HotelNameItem {
        @Override
        public int hashCode() {
            return HotelNameItem.class.hashCode();
        }
    }

    /**
     * A rating row; this constructor always sets the star rating id, which selects the diamond
     * icons in onBindViewHolder.
     */
    public final class StarRatingItem {
        public final int ratingId;

        public StarRatingItem() {
            this.ratingId = R.id.hotel_filter_star_rating;
        }

        @Override
        public int hashCode() {
            return StarRatingItem.class.hashCode() * 31 + ratingId;
        }
    }

    /**
     * Owns the displayed rows. rebuildItems replaces the whole list and notifies a full change;
     * item ids come from each row's hashCode and view types are layout resource ids.
     */
    public final class FilterAdapter extends BaseAdapter2 implements DividerItemDecoration.DividerFilter {
        /**
         * Set to true around programmatic changes to range bar ticks and pins in onBindViewHolder.
         */
        public boolean rangeUpdating;
        public ArrayList<Object> rows = new ArrayList<>();

        /** the fragment this belongs to */
        public HotelFilterFragment outer() {
            return HotelFilterFragment.this;
        }

        /**
         * Stable ids must be turned on before the adapter is attached, because RecyclerView
         * rejects the change once the adapter has observers; the constructor runs before
         * setAdapter.
         */
        public FilterAdapter() {
            setHasStableIds(true);
            rebuildItems();
        }

        /**
         * Dividers go only under rows implementing Checkable, meaning section headers and option
         * rows, never text, range, name or rating rows.
         */
        @Override
        public boolean isDividerAt(DividerItemDecoration decoration, int position) {
            return getItem(position) instanceof Checkable;
        }

        /**
         * Section order is fixed: name, price, distance when a location is set, then, if
         * unfiltered totals exist, star rating, reservation options, property types, amenities and
         * neighbourhoods. Each header is followed by its body rows only when its id is in
         * selectedFilters.
         */
        public void rebuildItems() {
            ArrayList<Object> items = new ArrayList<>();

            // The default expanded set covers every section except distance, so distance starts
            // collapsed.
            if (selectedFilters == null) {
                selectedFilters = new HashSet<>();
                selectedFilters.add(R.id.hotel_filter_name);
                selectedFilters.add(R.id.hotel_filter_price);
                selectedFilters.add(R.id.hotel_filter_star_rating);
                selectedFilters.add(R.id.hotel_filter_reservation_options);
                selectedFilters.add(R.id.hotel_filter_property_types);
                selectedFilters.add(R.id.hotel_filter_amenity);
                selectedFilters.add(R.id.hotel_filter_neighbourhood);
            }
            ExpanderItem nameItem = new ExpanderItem(R.id.hotel_filter_name);
            nameItem.icon = IconDrawable.create(getContext(), Icons.ICON_NAME, 18, R.color.pl_body_text_1);
            items.add(nameItem);
            if (selectedFilters.contains(R.id.hotel_filter_name)) {
                items.add(new HotelNameItem());
            }
            ExpanderItem priceItem = new ExpanderItem(R.id.hotel_filter_price);
            priceItem.icon = IconDrawable.create(getContext(), Icons.ICON_PRICE, 18, R.color.pl_body_text_1);
            items.add(priceItem);
            if (selectedFilters.contains(R.id.hotel_filter_price)) {
                items.add(new PriceRangeItem());
            }

            // The distance section exists only when the filter has a location.
            if (filter.isLocationSet()) {
                ExpanderItem distanceItem = new ExpanderItem();
                distanceItem.icon = IconDrawable.create(getContext(), Icons.ICON_DISTANCE, 18, R.color.pl_body_text_1);
                items.add(distanceItem);
                if (selectedFilters.contains(R.id.hotel_filter_distance)) {
                    items.add(new DistanceRangeItem());
                }
            }
            // Without unfiltered totals the list ends after price or distance.
            if (filter.getUnfilteredTotals() != null) {
                ExpanderItem starItem = new ExpanderItem(R.id.hotel_filter_star_rating);
                starItem.icon = IconDrawable.create(getContext(), Icons.ICON_STAR, 18, R.color.pl_body_text_1);
                items.add(starItem);
                if (selectedFilters.contains(R.id.hotel_filter_star_rating)) {
                    items.add(new StarRatingItem());
                }
                // global reservation options
                if (!StringUtils.isEmpty(filter.getUnfilteredTotals().hotelReservationOptions)) {
                    ExpanderItem reservationItem = new ExpanderItem(R.id.hotel_filter_reservation_options);
                    reservationItem.icon = IconDrawable.create(getContext(), Icons.ICON_RESERVATION, 18, R.color.pl_body_text_1);
                    items.add(reservationItem);
                    if (selectedFilters.contains(R.id.hotel_filter_reservation_options)) {

                        final Iterable<HotelSearchApi.HotelReservationOption> hotelReservationOptions = filter.getUnfilteredTotals().hotelReservationOptions;
                        final ArrayList<OptionFilterItem> list = new ArrayList<>();
                        if (hotelReservationOptions != null) {
                            for (HotelSearchApi.HotelReservationOption hotelreservationoption : hotelReservationOptions) {
                                final String name = hotelreservationoption.getName();
                                // Tagging each row with the section id makes ticking it edit the
                                // filter's reservation option set.
                                list.add(new OptionFilterItem(R.id.hotel_filter_reservation_options, name));
                            }
                        }
                        items.addAll(list);
                    }
                }

                ExpanderItem propertyTypeItem = new ExpanderItem(R.id.hotel_filter_property_types);
                propertyTypeItem.icon = IconDrawable.create(getContext(), Icons.ICON_PROPERTY_TYPE, 18, R.color.pl_body_text_1);
                items.add(propertyTypeItem);
                if (selectedFilters.contains(R.id.hotel_filter_property_types)) {
                    final Iterable<HotelSearchApi.HotelPropertyType> hotelPropertyTypes = filter.getUnfilteredTotals().hotelPropertyTypes;
                    final ArrayList<OptionFilterItem> list = new ArrayList<>();
                    if (hotelPropertyTypes != null) {
                        for (HotelSearchApi.HotelPropertyType hotelpropertytype : hotelPropertyTypes) {
                            String s = hotelpropertytype.getName();
                            // Tagged with the property type id, so ticking edits the filter's
                            // property type set.
                            list.add(new OptionFilterItem(R.id.hotel_filter_property_types, s));
                        }
                    }
                    items.addAll(list);
                }

                ExpanderItem amenityItem = new ExpanderItem(R.id.hotel_filter_amenity);
                amenityItem.icon = IconDrawable.create(getContext(), Icons.ICON_AMENITY, 18, R.color.pl_body_text_1);
                items.add(amenityItem);
                if (selectedFilters.contains(R.id.hotel_filter_amenity)) {
                    // Looks in the fragment's items list for a PlaceholderItem matched by
                    // FareMatcher(5) and puts it above the amenity rows only when one is found.
                    PlaceholderItem ph = (PlaceholderItem) ObjectUtils.find(HotelFilterFragment.this.items, new FareMatcher(5));
                    if (ph != null) {
                        items.add(ph);
                    }
                    // Each amenity is turned into a row by the mapper passed here.
                    items.addAll(CollectionUtils.map(filter.getUnfilteredTotals().hotelAmenities, new DelayedShowRunnable(this, 2)));
                }
                List neighbourhoods = filter.getUnfilteredTotals().hotelNeighbourhoods;
                // A single neighbourhood hides the section; at least two are needed.
                if (neighbourhoods != null && neighbourhoods.size() > 1) {
                    ExpanderItem neighbourhoodItem = new ExpanderItem(R.id.hotel_filter_neighbourhood);
                    neighbourhoodItem.icon = IconDrawable.create(getContext(), Icons.ICON_NEIGHBOURHOOD, 18, R.color.pl_body_text_1);
                    items.add(neighbourhoodItem);
                    if (selectedFilters.contains(R.id.hotel_filter_neighbourhood)) {
                        // Add sort label
                        String s;
                        SpanTextBuilder stb2 = new SpanTextBuilder();
                        stb2.append(getString(R.string.footer_sort));
                        stb2.append(":  ");
                        // With price selected the label reads the sort text, ":  " and then "$$
                        // A-Z    ". The default option adds an empty string plus two spaces, and
                        // only the selected option is underlined, bold and black.
                        for (int selSort : sortOptions) {
                            boolean selected = selSort == filter.getCitySortById();
                            if (selSort == R.id.sort_by_name) {
                                s = "A-Z";
                                if (selected) {
                                    // apply custom filter.
                                    neighbourhoods = CollectionUtils.filter(neighbourhoods, new IndexFilter(4));
                                }
                            } else if (selSort == R.id.sort_by_price) {
                                if (selected) {
                                    // apply custom filter.
                                    neighbourhoods = CollectionUtils.filter(neighbourhoods, new ThresholdFilter(15));
                                }
                                s = "$$";
                            } else {
                                s = "";
                            }
                            if (selected) {
                                stb2.appendStyled(s, new UnderlineSpan(), ViewUtils.boldSpan(), new ForegroundColorSpan(0xFF000000));
                            } else {
                                stb2.append(s);
                            }
                            stb2.append("  ");
                        }
                        items.add(new TextItem(1, stb2));

                        // Rows are mapped after any narrowing, so the five-row cut below counts
                        // only the neighbourhoods that remain.
                        ArrayList lst = CollectionUtils.map(neighbourhoods, new NeighbourhoodMapper(this, 2));
                        if (showAllNeighbourhoods) {
                            // show all locations
                            items.addAll(lst);
                        } else {
                            // show the first few
                            items.addAll(CollectionUtils.take(lst, 5));
                        }

                        // With 8 neighbourhoods, five rows and "See more" show, or all 8 and "Hide
                        // more"; with 5 or fewer there is no toggle row.
                        if (lst.size() > 5) {
                            String seeMore;
                            if (showAllNeighbourhoods) {
                                seeMore = "Hide more";
                            } else {
                                seeMore = "See more";
                            }
                            items.add(new TextItem(2, seeMore));
                        }
                    }
                }
            }

            // The new list is swapped in with one assignment and then announced, so the adapter
            // never sees a half-built list.
            rows = items;

            notifyDataSetChanged();
        }

        /**
         * The row's hashCode widened to long; rows with equal hashes share an id, so item classes
         * fold their identifying fields into hashCode.
         */
        @Override
        public long getItemId(int position) {
            return getItem(position).hashCode();
        }

        /**
         * Returns a layout id so onCreateViewHolder can inflate by type. Order matters:
         * ExpanderItem and RangeItem are tested before Checkable, and an Integer row is used as
         * its own layout id.
         */
        @Override
        public int getItemViewType(int position) {
            Object item = getItem(position);
            if (item instanceof Integer) {
                return (int) item;
            }
            if (item instanceof ExpanderItem) {
                return R.layout.cell_flight_filter_expander;
            }
            if (item instanceof RangeItem) {
                return R.layout.cell_rangebar;
            }
            if (item instanceof StarRatingItem) {
                return R.layout.cell_hotel_filter_diamond_rating;
            }
            // StringFilterItem, OptionFilterItem and PlaceholderItem rows reach this branch.
            if (item instanceof Checkable) {
                return R.layout.cell_silo_filter_checkable;
            }
            // if it does not implement checkable, it is simple text
            if (item instanceof TextItem) {
                return R.layout.cell_simple_checkable_without_checkbox;
            }

            if (item instanceof HotelNameItem) {
                return R.layout.cell_package_hotel_filter_hotel_name;
            }

            return R.layout.cell_simple_separator;
        }

        /**
         * Binds each row by class, in the same precedence as getItemViewType. Every value comes
         * from the filter at bind time, so recycled rows always show the current selection.
         */
        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
            ViewHolder holder = (ViewHolder) viewHolder;
            Object item = getItem(position);
            if (item instanceof StarRatingItem) {
                // rating selections, the first one stands for any rating
                final StarRatingItem ratingItem = (StarRatingItem) item;
                // Five rating cells; the first is found by the tag "any", the rest by a tag built
                // from n. A cell missing from the layout is skipped.
                for (int i = 0; i < 5; i++) {
                    final int index = i;
                    // star rating selections from 1 to 5
                    final int n = index + 1;
                    // set tag
                    String i1 = n == 1 ? "any" : StringConcat.concat("", n);
                    LinearLayout outerView = (LinearLayout) holder.itemView.findViewWithTag(i1);
                    if (outerView == null) {
                        continue;
                    }
                    ImageView imageView = (ImageView) outerView.findViewWithTag("image");
                    if (imageView == null) {
                        continue;
                    }


                    boolean selected = false;
                    if (ratingItem.ratingId == R.id.hotel_filter_star_rating) {
                        // A cell lights up when its value is at least the minimum; with a minimum
                        // of 3, cells 3, 4 and 5 are activated and 1 and 2 are not.
                        if (n >= filter.getMinStarRating()) {
                            selected = true;
                        }
                    } else if (ratingItem.ratingId == R.id.hotel_filter_tripadvisor_rating) {
                        if (n >= filter.getMinTripAdvisorRating()) {
                            selected = true;
                        }
                    }


                    Drawable sld = null;

                    if (ratingItem.ratingId == R.id.hotel_filter_star_rating) {
                        IconDrawable icon = IconDrawable.create(getContext(), Icons.ICON_DIAMOND);
                        sld = icon;
                        icon.setIconSize(30);

                        // ColorStateList uses the first matching state set, so the empty set must
                        // come last as the default: pressed or activated shows the on colour,
                        // anything else grey.
                        int[][] states = {{android.R.attr.state_pressed},
                                {android.R.attr.state_activated},
                                {} // default
                        };
                        int yellow = getResources().getColor(R.color.hotel_diamond_on);
                        int gray = getResources().getColor(R.color.pl_body_text_2);
                        int[] colors = {yellow, yellow, gray};

                        ColorStateList colorStateList = new ColorStateList(states, colors);
                        icon.setTintList(colorStateList);
                    } else if (ratingItem.ratingId == R.id.hotel_filter_tripadvisor_rating) {
                        IconDrawable darkGray = IconDrawable.create(getContext(), Icons.ICON_TRIPADVISOR_OUTLINE, 30, R.color.pl_body_text_2);
                        IconDrawable lightGray = IconDrawable.create(getContext(), Icons.ICON_TRIPADVISOR, 30, R.color.pl_body_text_4);

                        IconDrawable green = IconDrawable.create(getContext(), Icons.ICON_TRIPADVISOR);
                        green.setIconSize(30);
                        green.setColor(R.color.tripadvisor_colour);

                        // StateListDrawable also picks the first matching entry, so pressed
                        // (green) wins over activated (light grey), and the empty state (dark
                        // grey) is the fallback.
                        StateListDrawable sld1 = new StateListDrawable();
                        sld1.addState(new int[]{android.R.attr.state_pressed}, green);
                        sld1.addState(new int[]{android.R.attr.state_activated}, lightGray);
                        sld1.addState(new int[]{}, darkGray);
                        sld = sld1;
                    }

                    imageView.setImageDrawable(sld);
                    // Activation chooses which tint or drawable the icon shows.
                    imageView.setActivated(selected);

                    // bind clicks
                    outerView.setOnClickListener(new RowClickListener(this, ratingItem, n, holder));
                }
            } else if (item instanceof PriceRangeItem) {
                // The bounds come rounded to tens and there is one tick per 10 units, so range 80
                // to 350 gives delta 27 and endTick 27. Range 100 to 110 gives 1 tick, and the bar
                // is disabled.
                PriceRangeItem priceRangeItem = (PriceRangeItem) item;

                final RangePair<Double> originalRange = priceRangeItem.getRange();

                // one tick per 10 currency units
                final double currencyResolution = 10;

                // validate tick range
                final double delta = (originalRange.max - originalRange.min) / currencyResolution;

                int endTick = (int) delta;   // cast to int is a "truncate"
                boolean enabled = endTick >= 2;

                TextView minView = holder.itemView.findViewById(R.id.rangeMin);
                minView.setText(StringUtils.formatAmount(true, originalRange.min));
                TextView maxView = holder.itemView.findViewById(R.id.rangeMax);
                maxView.setText(StringUtils.formatAmount(true, originalRange.max));

                RangeBar rangeBar = holder.itemView.findViewById(R.id.filter_group_rangebar);

                rangeBar.setTag(holder);

                // The price bar keeps two pins, a minimum and a maximum.
                rangeBar.setRangeBarEnabled(true);
                if (enabled) {
                    // selected range defaults to the full price range
                    rangeBar.setOnRangeBarChangeListener(new RangeChangeListener(this, originalRange, priceRangeItem));

                    rangeBar.setFormatter(new RangeFormatter(originalRange));

                    RangePair<Double> selectedRange = filter.getPriceFilterPair();
                    final RangePair<Double> priceRange = priceRangeItem.getRange();
                    // With no price filter stored yet, the pins cover the full rounded range.
                    if (selectedRange == null) {
                        selectedRange = priceRange;
                    }
                    // Selected 120 to 300 over a minimum of 80 gives tickLeft 4 and tickRight 22;
                    // the int cast truncates toward zero.
                    final int tickLeft = (int) ((selectedRange.min - originalRange.min) / currencyResolution);
                    final int tickRight = (int) ((selectedRange.max - originalRange.min) / currencyResolution);

                    rangeUpdating = true;
                    int tickEnd = endTick;
                    rangeBar.setTickEnd(tickEnd);
                    rangeUpdating = false;

                    // snap to nearest tick
                    int adjtickLeft = tickLeft;
                    int adjtickRight = tickRight;
                    // Clamping keeps the pins on the bar; a stored minimum of 50 against a rounded
                    // minimum of 80 gives -3, which becomes 0.
                    if (adjtickLeft < 0) {
                        adjtickLeft = 0;
                    }
                    if (adjtickRight > tickEnd) {
                        adjtickRight = tickEnd;
                    }
                    rangeBar.setRangePinsByIndices(adjtickLeft, adjtickRight);
                    rangeBar.setEnabled(true);
                } else {
                    // we are disabling this bar, so disable the listener while updating the ticks
                    rangeUpdating = true;
                    rangeBar.setOnRangeBarChangeListener(null);

                    // show that no selection is made
                    rangeBar.setRangePinsByIndices(0, rangeBar.getTickCount() - 1);
                    rangeUpdating = false;

                    rangeBar.setEnabled(false);
                }

            } else if (item instanceof DistanceRangeItem) {
                // update the range text and the progress bar
                DistanceRangeItem distanceRangeItem = (DistanceRangeItem) item;
                final RangePair<Integer> originalRange = distanceRangeItem.getRange();

                // validate tick range
                final long delta = (long) (originalRange.max - originalRange.min + 0.0);
                boolean enabled = delta >= 2 && originalRange.max < Integer.MAX_VALUE;

                TextView minView = holder.itemView.findViewById(R.id.rangeMin);
                minView.setText("");

                TextView maxView = holder.itemView.findViewById(R.id.rangeMax);
                // The maximum label shows whole kilometres, for example "12km".
                String rangeText = String.format("%dkm", originalRange.max);
                maxView.setText(rangeText);

                RangeBar rangeBar = holder.itemView.findViewById(R.id.filter_group_rangebar);

                rangeBar.setTag(holder);

                // With range mode off, the bar has a single thumb, a maximum distance only.
                rangeBar.setRangeBarEnabled(false);
                if (enabled) {
                    rangeBar.setOnRangeBarChangeListener(new DistanceChangeListener(this, originalRange, distanceRangeItem));

                    rangeBar.setFormatter(new DistanceFormatter(originalRange));

                    final RangePair<Integer> selectedRange;
                    // Float.MAX_VALUE in the filter means no limit, so the thumb sits at the far
                    // end.
                    if (filter.getMaxDistance() == Float.MAX_VALUE) {
                        selectedRange = distanceRangeItem.getRange();
                    } else {
                        // Converts metres to the nearest kilometre: 2499 m gives 2 and 2500 m
                        // gives 3.
                        selectedRange = new RangePair<>(0, (int) ((filter.getMaxDistance() + 500) / 1000f)); // round-to-nearest km
                    }

                    // The range minimum is 0, so tick indices equal kilometre values.
                    final int tickLeft = selectedRange.min - originalRange.min;
                    int tickRight = selectedRange.max - originalRange.min;

                    rangeUpdating = true;
                    int tickEnd = (int) delta;
                    rangeBar.setTickEnd((int) delta);
                    rangeUpdating = false;

                    // snap to nearest tick
                    int adjtickLeft = tickLeft;
                    int adjtickRight = tickRight;
                    if (adjtickLeft < 0) {
                        adjtickLeft = 0;
                    }
                    if (adjtickRight > tickEnd) {
                        adjtickRight = tickEnd;
                    }
                    rangeBar.setRangePinsByIndices(adjtickLeft, adjtickRight);
                    rangeBar.setEnabled(true);
                } else {
                    // we are disabling this bar, so disable the listener while updating the ticks
                    rangeUpdating = true;
                    rangeBar.setOnRangeBarChangeListener(null);

                    // show that no selection is made
                    rangeBar.setRangePinsByIndices(0, rangeBar.getTickCount() - 1);
                    rangeUpdating = false;

                    rangeBar.setEnabled(false);
                }
            } else if (item instanceof HotelNameItem) {

                EditText nameView = holder.itemView.findViewById(R.id.et_package_filter_hotel_name);
                // setText also fires the text watcher attached in onCreateViewHolder, with the
                // filter's current name.
                nameView.setText(filter.getFilterName());

            } else if (item instanceof ExpanderItem) {

                // Binds the section icon, the title with its optional subtitle, and an expanded or
                // collapsed arrow chosen from the shared expanded-id set.
                final ExpanderItem expanderItem = (ExpanderItem) item;
                ViewBinder binder = holder.getBinder();

                binder.view(R.id.image1);
                binder.image(expanderItem.icon);

                CharSequence titleText = expanderItem.title;
                CharSequence subTitle = expanderItem.getSubText();
                ViewUtils.bindText(holder.itemView, titleText, subTitle);

                // select icon
                String icon = Icons.ICON_COLLAPSED;
                if (expanderItem.isChecked()) {
                    icon = Icons.ICON_EXPANDED;
                }

                // populate icon
                IconDrawable iconDrawable = IconDrawable.create(getContext(), icon);
                iconDrawable.setIconSize(16);
                iconDrawable.setColor(R.color.pl_body_text_1);
                binder = holder.getBinder();
                binder.view(R.id.ic_expander);
                binder.image(iconDrawable);

            } else if (item instanceof TextItem) {
                // Simple text, used for the sort label and the see more row
                TextItem mi = (TextItem) item;
                ViewBinder binder = holder.getBinder();
                binder.view(R.id.text1);
                binder.text(mi.text);

            } else if (item instanceof Checkable) {
                // checkables without images
                CharSequence text = item.toString();
                CharSequence subtext = null;

                if (item instanceof FilterItem) {
                    FilterItem filterItem = (FilterItem) item;
                    subtext = filterItem.getSubText();
                    filterItem.isEnabled();

                    // append the result count when there is one
                    if (filterItem.getCount() > 0) {
                        SpanTextBuilder stb3 = new SpanTextBuilder(text);
                        stb3.appendStyled(String.format(" (%d)", filterItem.getCount()), new RelativeSizeSpan(0.9285714f), new ForegroundColorSpan(getResources().getColor(R.color.pl_body_text_3)));
                        text = stb3;
                    }

                }
                ViewBinder binder = holder.getBinder();
                binder.view(R.id.image1);
                // These rows have no icon, so any image left in the reused view is cleared.
                binder.clearImage();
                ViewUtils.bindText(holder.itemView, text, subtext);

                binder = holder.getBinder();
                binder.view(R.id.checkbox);
                // The checkbox is set from the filter's state on every bind, so a recycled view
                // cannot carry over a previous row's tick.
                binder.checked(((Checkable) item).isChecked());
                binder.enabled(true);
                holder.itemView.setEnabled(true);
            } else {
                // Fallback for rows matching no branch above: their toString goes into the text
                // view.
                ViewBinder binder = holder.getBinder();
                binder.view(R.id.text1);
                binder.text(item.toString());
            }

        }

        /**
         * The view type is a layout id. Listeners are attached once per holder rather than on
         * every bind and receive the holder; rating cells instead get theirs in onBindViewHolder
         * because each cell needs its own value.
         */
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            ViewHolder holder = new ViewHolder(parent, viewType);
            if (viewType == R.layout.cell_silo_filter_checkable || viewType == R.layout.cell_silo_filter_sort_checkable) {
                holder.itemView.setOnClickListener(new SortClickListener(this, holder));
            } else if (viewType == R.layout.cell_flight_filter_expander) {
                holder.itemView.setOnClickListener(new ExpanderClickListener(this, holder));
            } else if (viewType == R.layout.cell_simple_checkable_without_checkbox) {
                // Pick sort by
                holder.itemView.setOnClickListener(new CheckableClickListener(3, this, holder));
            } else if (viewType == R.layout.cell_hotel_filter_diamond_rating) {

            } else if (viewType == R.layout.cell_package_hotel_filter_hotel_name) {
                EditText nameView = ((EditText) holder.itemView.findViewById(R.id.et_package_filter_hotel_name));

                nameView.addTextChangedListener(new HotelNameWatcher(this));
            }
            return holder;
        }

        /**
         * Returns the current row list, which rebuildItems replaces wholesale.
         */
        @Override
        public List<Object> getItems() {
            return rows;
        }

    }// End filter adapter

    /**
     * A city option; its ticked state lives in the filter's city collection under the key.
     * Equality and hash use only the key, so subtitle and count do not change identity.
     */
    public final class StringFilterItem implements FilterItem {

        public String key;
        public String subtitle;

        /**
         * Starts at 0 and is shown as a suffix only when above zero.
         */
        public int count;

        public StringFilterItem(String key, String subtitle) {
            this.key = key;
            this.subtitle = subtitle;
            this.count = 0;
        }

        @Override
        public boolean equals(Object obj) {
            if (this == obj) {
                return true;
            }
            if (!(obj instanceof StringFilterItem)) {
                return false;
            }
            StringFilterItem otherItem = (StringFilterItem) obj;
            return this.key.equals(otherItem.key);
        }

        @Override
        public int hashCode() {
            return StringFilterItem.class.hashCode() * 31 + key.hashCode();
        }

        @Override
        public boolean isChecked() {
            return filter.getCities().contains(key);
        }

        /**
         * Ticking adds the key to the filter's cities and unticking removes it, so the filter
         * itself is the only store of the choice.
         */
        @Override
        public void setChecked(boolean checked) {
            if (checked) {
                filter.getCities().add(key);
            } else {
                filter.getCities().remove(key);
            }
        }

        @Override
        public int getCount() {
            return count;
        }

        @Override
        public CharSequence getSubText() {
            return subtitle;
        }

        @Override
        public void isEnabled() {
        }

        @Override
        public String toString() {
            return key;
        }

        @Override
        public void toggle() {
            setChecked(!isChecked());
        }
    }

    /**
     * An option row whose filterType picks which filter set its value is added to or removed from.
     */
    public final class OptionFilterItem implements FilterItem {

        public int filterType;
        public final String value;

        public OptionFilterItem(int filterType, String value) {
            this.filterType = filterType;
            this.value = value;
        }

        /**
         * filterType must be the amenity, property type or reservation option id; any other id
         * returns null, and isChecked or setChecked would then throw NullPointerException.
         */
        public HashSet getSelectionSet() {
            switch (filterType) {
                case R.id.hotel_filter_amenity:
                    return (HashSet) filter.getAmenities();

                case R.id.hotel_filter_property_types:
                    return (HashSet) filter.getPropertyTypes();

                case R.id.hotel_filter_reservation_options:
                    return (HashSet) filter.getReservationOptions();

                default:
                    return null;
            }
        }

        /**
         * Both value and type must match, so an option with the same name in two sections counts
         * as two different rows.
         */
        @Override
        public boolean equals(Object obj) {
            if (this == obj) {
                return true;
            }
            if (!(obj instanceof OptionFilterItem)) {
                return false;
            }
            OptionFilterItem otherItem = (OptionFilterItem) obj;
            return this.value.equals(otherItem.value) && this.filterType == otherItem.filterType;
        }

        @Override
        public void setChecked(boolean checked) {
            if (checked) {
                getSelectionSet().add(this.value);
            } else {
                getSelectionSet().remove(this.value);
            }
        }

        @Override
        public int getCount() {
            return 0;
        }

        @Override
        public CharSequence getSubText() {
            return null;
        }

        /**
         * Hashes the same two fields that equals compares, keeping the two consistent and the
         * adapter ids distinct across sections.
         */
        @Override
        public int hashCode() {
            return ObjectUtils.hash(filterType, value);
        }

        @Override
        public boolean isChecked() {
            return getSelectionSet().contains(value);
        }

        @Override
        public void isEnabled() {
        }

        @Override
        public String toString() {
            return value;
        }

        @Override
        public void toggle() {
            setChecked(!isChecked());
        }
    }

    /**
     * Turns the filter's largest present distance, in metres, into the kilometre bounds of the
     * distance bar.
     */
    public final class DistanceRangeItem implements RangeItem<Integer> {

        public RangePair<Integer> getRange() {
            // Float.MAX_VALUE means no distance is present; returning Integer.MAX_VALUE makes
            // onBindViewHolder disable the bar.
            if (filter.getMaxDistancePresent() == Float.MAX_VALUE) {
                return new RangePair<>(0, Integer.MAX_VALUE);
            }
            // round up to the next km
            final int maxDistance = (int) ((filter.getMaxDistancePresent() + 1000f) / 1000f);
            return new RangePair<>(0, maxDistance);
        }

        @Override
        public int hashCode() {
            return DistanceRangeItem.class.hashCode();
        }
    }

    /**
     * Widens the filter's price bounds outward to multiples of 10, so the price bar's 10-unit
     * ticks line up with its ends.
     */
    public final class PriceRangeItem implements RangeItem<Double> {

        public RangePair<Double> getRange() {
            RangePair<Double> priceBounds = filter.getPriceRangePair();
            // The minimum is truncated and then cut to a multiple of ten, so 87.6 becomes 87 and
            // then 80.
            int floorlowerbounds = (int) priceBounds.min.doubleValue();
            int floorunits = floorlowerbounds % 10;
            // round down to a multiple of 10
            floorlowerbounds = floorlowerbounds - floorunits;
            // The maximum is rounded to the nearest integer and pushed up to a multiple of ten:
            // 342.4 gives 342 and then 350, while 340.2 gives 340 and stays.
            int ceilupbounds = (int) (priceBounds.max + 0.5);    // round to nearest integer
            int ceilunits = ceilupbounds % 10;
            if (ceilunits > 0) {
                // round up to the next multiple of 10
                ceilupbounds = ceilupbounds + (10 - ceilunits);
            }
            return new RangePair<>((double) floorlowerbounds, (double) ceilupbounds);
        }

        @Override
        public int hashCode() {
            return PriceRangeItem.class.hashCode();
        }
    }

    /**
     * A row that is never ticked: isChecked is always false and setChecked does nothing, so
     * toggling has no effect.
     */
    public final class PlaceholderItem implements FilterItem {

        public PlaceholderItem() {
            throw null;
        }

        @Override
        public int getCount() {
            return 0;
        }

        @Override
        public CharSequence getSubText() {
            return null;
        }

        @Override
        public boolean isChecked() {
            return false;
        }

        @Override
        public void isEnabled() {
        }

        @Override
        public void setChecked(boolean checked) {
        }

        @Override
        public String toString() {
            // The label is the name resolveName returns for id 0.
            return ParcelReflector.resolveName(0);
        }

        @Override
        public void toggle() {
            setChecked(!isChecked());
        }
    }
}
