/*
 * Builds the screen for creating a price drop subscription from a flight search held in the app
 * session cache, found by the "lannelio.appSearchID" argument. onCreate builds or restores the
 * carrier list and picks between a three-column grid of carriers and a summary count with an edit
 * button. onCreateView wires whichever layout was picked. onResume then calls refreshViews, which
 * fills the route, date and passenger header, the airline section and the Done button's enabled
 * state from the shared carriers list. The inner adapter shows that same live list in the grid,
 * and onSaveInstanceState saves it so a recreated fragment keeps the user's choices.
 */
package au.com.lannelio.activity.flights;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import au.com.lannelio.R;
import au.com.lannelio.activity.BaseFragment;
import au.com.lannelio.application.AppSession;
import au.com.lannelio.models.flights.jsonapi.BaseFlightGroup;
import au.com.lannelio.models.flights.jsonapi.Filter;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.TreeSet;

import binder.FormBinder;
import binding.ViewBinder;
import collections.CollectionUtils;
import matchers.FareMatcher;
import predicates.TypeMatcher;
import recycler.BaseAdapter2;
import recycler.BaseViewHolder;
import search.AirlineEntry;
import flightsearch.FlightFilter;
import flightsearch.FlightSearch;
import flightsearch.SearchStore;
import theme.TextStyles;
import util.CellBinder;
import util.ObjectUtils;
import util.StringUtils;
import util.ViewUtils;

/**
 * Fragment for creating a price drop subscription.
 */
public class PriceDropSubscribeFragment extends BaseFragment {

    /**
     * Index into filter.carrierCodes; only the first entry of that array is read when preselecting
     * carriers.
     */
    public static final int DEFAULT_VALUE = 0;

    /**
     * The single list shared by the grid adapter, the summary count and the Done button check; it
     * is never null after onCreate returns.
     */
    public ArrayList<AirlineEntry> carriers;

    public ViewGroup depDestContainer;
    public ViewGroup airlineGridContainer;
    public ViewGroup airlineManyContainer;
    public RecyclerView airlinesRecyclerView;
    public View doneButton;

    /**
     * Whether the airlines are shown as a grid (at most 6 carriers) instead of a count with an edit button.
     *
     * Will be set in onCreate based on the carrier list.
     */
    public boolean useGridLayout;

    @Override
    public final boolean isSearchable() { return true; }

    @Override
    public final boolean isReady() { return false; }

    /**
     * Lists carriers in one of two ways. Multi-city searches collect the plating carrier of every
     * flight group on every leg, so the list is sorted and deduplicated by AirlineEntry's
     * ordering. Other searches copy the carriers from the response filter in their given order. If
     * the filter's first code list is non-empty, every entry is first cleared and only entries
     * matched to those codes are marked selected. A null filter or an empty code list keeps each
     * entry's selected flag as constructed.
     */
    public static ArrayList<AirlineEntry> buildCarrierList(FlightSearch flightSearch, FlightFilter filter)
    {
        ArrayList<AirlineEntry> list = new ArrayList<>();
        if (flightSearch.isMultiCity())
        {
            // need to reconstruct unique set of carriers using a TreeSet
            TreeSet<AirlineEntry> airlineEntries = new TreeSet<>();
            for (int legIndex = 0; legIndex < flightSearch.getLegCount(); ++legIndex)
            {
                for (BaseFlightGroup legFlightGroup : flightSearch.getGroups(legIndex))
                {
                    AirlineEntry entry = new AirlineEntry(legFlightGroup.getPlatingCarrier().getCode(), legFlightGroup.getPlatingCarrier().getName());
                    airlineEntries.add(entry);
                }
            }
            // The TreeSet drops any entry that compares equal to one already added, so a carrier
            // that plates flights on several legs appears once.
            list.addAll(airlineEntries);
        }
        else
        {
            for (Filter.CheckableItem checkableItem : flightSearch.response.getFilter().carriers)
                list.add(new AirlineEntry(checkableItem.code, checkableItem.name));
        }

        // select only the carriers of the current filter, if any
        if (filter != null && filter.carrierCodes[DEFAULT_VALUE].size() > 0)
        {
            for (AirlineEntry entry : list)
                entry.selected = false;
            // Codes that ObjectUtils.find cannot match to an entry are skipped, so a stale code
            // never adds a carrier; it only leaves that carrier unselected.
            for (String code : filter.carrierCodes[DEFAULT_VALUE]) {
                AirlineEntry airlineEntry = ObjectUtils.find(list, new CarrierCodeMatcher(code, 2));
                if (airlineEntry != null)
                    airlineEntry.selected = true;
            }
        }

        return list;
    }

    @Override
    public final void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);

        FlightSearch flightSearch = (FlightSearch) AppSession.instance.searchCache.getSearchByAppSearchID(getArguments().getString("lannelio.appSearchID"));
        // A search missing from the cache leaves no carriers (so Done stays disabled) and
        // useGridLayout false.
        if (flightSearch == null) {
            carriers = new ArrayList<>();
            return;
        }

        FlightFilter initialFilter = (FlightFilter) getArguments().getSerializable("flightFilter");

        // get incoming args from the fragment.
        Bundle param = savedInstanceState == null ? getArguments() : savedInstanceState;

        // A saved list takes priority over rebuilding, so selections made before recreation
        // survive instead of being reset to the initial filter.
        if (savedInstanceState != null && savedInstanceState.containsKey("carrierFilter")) {
            carriers = (ArrayList<AirlineEntry>) param.getSerializable("carrierFilter");
        }
        else {
            carriers = buildCarrierList(flightSearch, initialFilter);
        }
        // Example: 6 carriers give a grid of two full rows; 7 switch to the "x of y airlines"
        // summary with an edit button.
        useGridLayout = carriers.size() <= 6;
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.fragment_price_drop_subscribe, container, false);

        doneButton = root.findViewById(R.id.btn_done);
        doneButton.setOnClickListener(new DoneClickListener(this, 4));

        depDestContainer = root.findViewById(R.id.dep_dest_container);
        airlineGridContainer = root.findViewById(R.id.airline_filter_container_grid);
        airlineManyContainer = root.findViewById(R.id.airline_filter_container_many);

        // Only one of the two airline containers stays visible; airlinesRecyclerView is assigned
        // only on the grid path, so later grid-only code relies on useGridLayout being unchanged
        // since onCreate.
        if (useGridLayout) {
            airlineManyContainer.setVisibility(View.GONE);
            airlinesRecyclerView = airlineGridContainer.findViewById(R.id.recyclerview_airlines);
            GridLayoutManager gridLayoutManager = new GridLayoutManager(airlinesRecyclerView.getContext(), 3);
            // a single item in the last row is stretched to use all columns
            gridLayoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
                @Override
                public int getSpanSize(int position) {
                    // With at most 6 items, only counts 1 and 4 leave a lone item in the last row.
                    // For count 4, positions 0 to 2 fill row one and position 3 spans all 3
                    // columns. Count 5 keeps span 1 for positions 3 and 4, leaving one cell empty.
                    int count = airlinesRecyclerView.getAdapter().getItemCount();
                    if (count == 1 && position == 0)
                        return 3;
                    if (count == 4 && position == 3)
                        return 3;
                    return 1;
                }
            });
            airlinesRecyclerView.setLayoutManager(gridLayoutManager);
        }
        else {
            airlineGridContainer.setVisibility(View.GONE);
            airlineManyContainer.findViewById(R.id.btn_edit_airlines).setOnClickListener(new EditAirlinesClickListener(this, 5));
        }

        return root;
    }

    @Override
    public final void onResume()
    {
        // refreshViews runs on every resume, so the header, airline section and Done state are
        // rebuilt from the current carriers list each time the fragment returns to the foreground.
        super.onResume();

        // The title and cleared subtitle are applied only when the activity's search UI is not
        // showing, leaving the action bar untouched otherwise.
        if (!getBaseActivity().isSearchVisible()) {
            ActionBar ab = getBaseActivity().getSupportActionBar();
            ab.setTitle(R.string.price_drop_create_title);
            ab.setSubtitle(null); // clear any subtitle
        }

        refreshViews();
    }

    @Override
    public final void onSaveInstanceState(Bundle outState) {
        if (carriers != null)
            outState.putSerializable("carrierFilter", carriers);
        super.onSaveInstanceState(outState);
    }

    /**
     * Can run more than once, since it is called on every resume. The airline part builds the
     * adapter only the first time and afterwards just notifies it.
     */
    public final void refreshViews()
    {
        // header - date and destination
        {
            // get incoming args from the fragment.
            FlightSearch searchCache = (FlightSearch) AppSession.instance.searchCache.getSearchByAppSearchID(getArguments().getString("lannelio.appSearchID"));
            // A search missing from the cache skips the whole header and leaves its views as
            // inflated.
            if (searchCache != null) {
                String title;
                Date startDate, endDate;
                // Three header shapes are possible. Multi-city searches span from the first step's
                // departure to the last step's. A single leg is one-way, with a destination-only
                // title and no end date. Any other search shows departure and destination cities
                // and runs from the depart date to the return date.
                if (searchCache.getRequest().isMulti()) {
                    title = getString(R.string.flight_silo_title_multi);
                    startDate = searchCache.getRequest().Steps.get(0).DepartDate;
                    endDate = searchCache.getRequest().Steps.lastElement().DepartDate;
                } else if (searchCache.getLegCount() == 1) {
                    title = getString(R.string.flight_segment_one_way_to_x, searchCache.getRequest().getDestinationAirport().getCity());
                    startDate = searchCache.getRequest().DepartDate;
                    endDate = null;
                } else {
                    title = getString(R.string.flight_segment_x_to_y, searchCache.getRequest().getDepartureAirport().getCity(), searchCache.getRequest().getDestinationAirport().getCity());
                    startDate = searchCache.getRequest().DepartDate;
                    endDate = searchCache.getRequest().ReturnDate;
                }

                ViewBinder<FormBinder> depDestBinder = new FormBinder(depDestContainer);
                depDestBinder.select(R.id.title_dep_dest);
                depDestBinder.setText(title);

                // Dates use the "EEE d MMM" pattern (weekday, day, short month). With an end date
                // the text reads start, " - ", end, and each part is followed by a space.
                ViewUtils.SpanTextBuilder dateText = new ViewUtils.SpanTextBuilder();
                dateText.append(StringUtils.formatDate(startDate, "EEE d MMM", null));
                dateText.append(" ");
                if (endDate != null) {
                    dateText.append("- ");
                    dateText.append(StringUtils.formatDate(endDate, "EEE d MMM", null));
                    dateText.append(" ");
                }
                depDestBinder.select(R.id.textDate);
                depDestBinder.setSpannedText(dateText);

                ViewUtils.SpanTextBuilder passengerCountClass = new ViewUtils.SpanTextBuilder();
                passengerCountClass.appendStyled(TextStyles.TEXT_PRIMARY, TextStyles.getColor(getContext()));
                int pax = searchCache.getRequest().PassengerNumbers.totalPassengers();
                // Pluralises by count: 1 gives " 1 passenger  ", 3 gives " 3 passengers  "; the
                // trailing spaces separate it from the travel class text styled after it.
                passengerCountClass.append(String.format(" %d passenger%s  ", pax, pax == 1 ? "" : "s"));

                passengerCountClass.appendStyled(TextStyles.TEXT_SECONDARY, TextStyles.getColor(getContext()));
                passengerCountClass.append(" ");
                passengerCountClass.append(searchCache.getRequest().TravelClass.toStringHR());

                depDestBinder.select(R.id.text_passenger_count);
                depDestBinder.setSpannedText(passengerCountClass);
            }
        }

        // airlines
        {
            if (useGridLayout) {
                if (airlinesRecyclerView.getAdapter() == null) {
                    airlinesRecyclerView.setAdapter(new AirlineFilterAdapter());
                }
                else {
                    airlinesRecyclerView.getAdapter().notifyDataSetChanged();
                }
            }
            else {
                // In summary mode the label shows this matched count against the full list size.
                int selectedCarrierCount = CollectionUtils.count(carriers, new FareMatcher(4));
                TextView countTextView = airlineManyContainer.findViewById(R.id.price_drop_create_x_of_y_airlines);
                countTextView.setText(getString(R.string.price_drop_create_x_of_y_airlines_format, selectedCarrierCount, carriers.size()));
            }
        }

        // done button
        {
            int selectedCarrierCount = CollectionUtils.count(carriers, new TypeMatcher(5));
            // Done is enabled only when the count is above zero, so an empty carriers list, such
            // as from a missing search, keeps it disabled.
            doneButton.setEnabled(selectedCarrierCount > 0);
        }
    }

    /**
     * Shows the fragment's carriers list directly (getItems returns the field itself), so
     * refreshViews only has to notify it after the list changes.
     */
    public final class AirlineFilterAdapter extends BaseAdapter2 {

        public AirlineFilterAdapter() {
            setHasStableIds(true);
        }

        public PriceDropSubscribeFragment getFragment() {
            return PriceDropSubscribeFragment.this;
        }

        @Override
        public final long getItemId(int position) {
            AirlineEntry filterItem = (AirlineEntry) getItem(position);
            // Stable ids come from the carrier code, so a carrier keeps its id across refreshes
            // even if its position changes.
            return filterItem.code.hashCode();
        }

        @Override
        public final List<AirlineEntry> getItems() {
            return carriers;
        }

        @Override
        public final int getItemViewType(int position) {
            // There is a single view type; the layout resource id doubles as the type, which
            // onCreateViewHolder checks to attach listeners.
            return R.layout.hcell_price_drop_airline_filter;
        }

        @Override
        public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            BaseViewHolder holder = new BaseViewHolder(parent, viewType);
            if (viewType == R.layout.hcell_price_drop_airline_filter) {
                CellBinder clickBinder = holder.getBinder();
                clickBinder.select(R.id.button_container);
                clickBinder.setOnClickListener(new ViewHolderClickListener(2, this, holder));
                CellBinder longClickBinder = holder.getBinder();
                longClickBinder.select(R.id.button_container);
                ViewHolderLongClickListener longClickListener = new ViewHolderLongClickListener(1);
                View buttonContainer = longClickBinder.view;
                // The long-click listener is attached only when the button container was found in
                // the inflated cell.
                if (buttonContainer != null) {
                    buttonContainer.setOnLongClickListener(longClickListener);
                }
            }
            return holder;
        }

        @Override
        public final void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
            BaseViewHolder holder = (BaseViewHolder) viewHolder;

            AirlineEntry filterItem = (AirlineEntry) getItem(position);

            CellBinder imageBinder = holder.getBinder();
            imageBinder.select(R.id.image1);
            ImageView imageView = (ImageView) imageBinder.view;
            CellBinder containerBinder = holder.getBinder();
            containerBinder.select(R.id.button_container);
            // The airline name becomes the accessibility label, and text1 is cleared, so the cell
            // shows only the carrier image loaded by code.
            containerBinder.view.setContentDescription(filterItem.name);
            CellBinder textBinder = holder.getBinder();
            textBinder.select(R.id.text1);
            textBinder.setText("");

            CellBinder imageLoadBinder = holder.getBinder();
            imageLoadBinder.view = imageView;
            imageLoadBinder.refresh();
            imageLoadBinder.setImage(ViewUtils.loadImage(imageView, filterItem.code), new ImageLoadCallback(holder, filterItem));
            CellBinder checkboxBinder = holder.getBinder();
            checkboxBinder.select(R.id.checkbox);
            // The checkbox mirrors the entry's selected flag on each bind, so after
            // notifyDataSetChanged every visible cell shows the current selection.
            checkboxBinder.setChecked(filterItem.selected);
        }
    }

}
