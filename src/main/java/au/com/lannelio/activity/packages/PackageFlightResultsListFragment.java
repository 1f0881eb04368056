/*
 * Lists the fare-first flight results of a package search inside a PackageResultsActivity, with a
 * footer button that shows how many flights the current filter keeps. onResume creates or
 * refreshes the adapter and registers a DataSetObserver on the activity's filterObservable, so
 * each filter change rebuilds the rows and the footer; onPause unregisters it again. The adapter's
 * rows are a mixed list: the selected flight pair (converted to a fare-first fare) first, then the
 * filtered fares without its duplicate, and last either a message string or a loading-cell marker.
 * Binding that loading cell asks the activity for the next page, so reaching the end of the list
 * drives paging.
 */
package au.com.lannelio.activity.packages;

import android.database.DataSetObserver;
import android.os.Bundle;
import android.text.SpannableStringBuilder;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import recycler.BaseAdapter2;
import recycler.BaseViewHolder;
import au.com.lannelio.R;
import au.com.lannelio.activity.BaseFragment;
import au.com.lannelio.activity.flights.FlightsClickListener;
import au.com.lannelio.adapter.DividerItemDecoration;
import au.com.lannelio.application.AppContext;
import au.com.lannelio.config.AppConfig;
import au.com.lannelio.config.AppConfig2;
import au.com.lannelio.easywsdl.Enums;
import au.com.lannelio.models.packages.PackageFlightFilter;
import au.com.lannelio.models.packages.PackageSearch;
import au.com.lannelio.models.packages.PackagesApiV2;
import au.com.lannelio.models.packages.PackagesApiV2FareFirst;
import au.com.lannelio.models.packages.PackagesApiV2Mappers;
import binding.ViewBinder;
import callbacks.OfferCallback;
import collections.CollectionUtils;
import au.com.lannelio.models.flights.FlightFareSelection;
import iconfont.AppIcon;
import drawables.IconDrawable;
import binding.BaseViewBinder;
import util.StringUtils;

import java.math.BigDecimal;
import java.security.InvalidParameterException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Shows the flight results of a package search as fare first fares.
 */
public class PackageFlightResultsListFragment extends BaseFragment {

    /**
     * Index 0, used both for the search's first flight fare selection and for the first fare of
     * the mapped selected pair.
     */
    public static final int initialIndex = 0;

    public RecyclerView recyclerView;
    public ViewGroup footerContainer;
    /**
     * Non-null only between an onResume that found results and the next onPause; kept so onPause
     * unregisters the same instance it registered.
     */
    public DataSetObserver observer;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getArguments().getString("lannelio.appSearchWindowID");
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment framework attaches the returned view itself.
        View view = getActivity().getLayoutInflater().inflate(R.layout.fragment_package_results, container, false);

        recyclerView = view.findViewById(R.id.recyclerview);
        recyclerView.setLayoutManager(new LinearLayoutManager(container.getContext()));
        recyclerView.addItemDecoration(new DividerItemDecoration(getResources().getDrawable(R.drawable.list_divider_card)));

        footerContainer = view.findViewById(R.id.footer_container);

        // Only the flight filter button is offered on this list; the hotel one is hidden.
        footerContainer.findViewById(R.id.button_filter_hotels).setVisibility(View.GONE);
        View button2 = footerContainer.findViewById(R.id.button_filter_flights);
        Enums.SalutationCode[] salutationCodes = AppConfig.salutationCodes;
        button2.setVisibility(View.VISIBLE);
        button2.setOnClickListener(new FlightsClickListener(this, 9));

        IconDrawable filterIcon = IconDrawable.create(getContext(), AppIcon.FILTER);
        filterIcon.setSize(32);
        ((ImageView) footerContainer.findViewById(R.id.filter_flights_image)).setImageDrawable(filterIcon);

        return view;
    }

    @Override
    public void onPause() {
        super.onPause();
        // The null check covers an onResume that returned early without registering, and clearing
        // the field stops a second unregister of the same observer.
        if (observer != null) {
            getResultsActivity().filterObservable.unregisterObserver(observer);
            observer = null;
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // With no search results, neither the observer nor the adapter is set up and the footer is
        // left as it was.
        boolean noSearchResults = hasNoSearchResults();
        if (noSearchResults) {
            return;
        }

        // Each filter change rebuilds the rows from the activity's current fare-first fares and
        // refreshes the footer counts; invalidation is ignored.
        observer = new DataSetObserver() {
            @Override
            public void onChanged() {
                if (recyclerView.getAdapter() != null) {
                    ((FlightResultsAdapter)recyclerView.getAdapter()).rebuildItems(getResultsActivity().getFareFirstFares());
                }
                updateFilterSummary();
            }

            @Override
            public void onInvalidated() {
            }
        };
        getResultsActivity().filterObservable.registerObserver(observer);

        // The adapter is created once and then reused; on later resumes its rows are rebuilt,
        // because filter changes made while paused reached no observer.
        if (recyclerView.getAdapter() == null) {
            recyclerView.setAdapter(new FlightResultsAdapter(getResultsActivity().getFareFirstFares()));
        } else {
            ((FlightResultsAdapter)recyclerView.getAdapter()).rebuildItems(getResultsActivity().getFareFirstFares());
        }
        updateFilterSummary();
    }

    /**
     * The footer stays hidden until an adapter exists and the search has a flight filter, then
     * shows "filtered of total" counts.
     */
    public void updateFilterSummary() {
        // Update the flight filter button based on the filter totals
        if (recyclerView.getAdapter() == null || ((FlightResultsAdapter) recyclerView.getAdapter()).filtersNotReady) {
            footerContainer.setVisibility(View.GONE);
            return;
        }
        footerContainer.setVisibility(View.VISIBLE);
        TextView filterFlightsText = footerContainer.findViewById(R.id.filter_flights_text2);
        PackageFlightFilter flightFilter = getResultsActivity().getSearch().getFlightFilter();

        // Left at 0 when there is no flight filter, which hides the count text and clears the
        // button's activated state below.
        int totalFlightsUnfiltered = 0;
        int totalFlights = 0;
        if (flightFilter != null) {
            totalFlightsUnfiltered = flightFilter.getUnfilteredTotals().getTotalResults();
            // A null filtered total means no filter is narrowing the list. Example: 120 unfiltered
            // and null filtered gives the "all" format with 120 and 120; a filtered total of 35
            // gives the filtered format with 35 and 120.
            if (flightFilter.getCurrentFilteredTotal() != null) {
                totalFlights = flightFilter.getCurrentFilteredTotal();
            } else {
                totalFlights = totalFlightsUnfiltered;
            }
        }

        if (totalFlightsUnfiltered > 0) {
            // The button shows as activated only when a filter leaves zero of a nonzero total,
            // e.g. 0 of 120.
            footerContainer.findViewById(R.id.button_filter_flights).setActivated(totalFlights == 0);
            String flightFilterText = getString(
                    (totalFlightsUnfiltered == totalFlights) ? R.string.flight_silo_filter_button_all_format : R.string.flight_silo_filter_button_filtered_format,
                    totalFlights,
                    totalFlightsUnfiltered
            );
            filterFlightsText.setText(flightFilterText);
            filterFlightsText.setVisibility(View.VISIBLE);
        } else {
            footerContainer.findViewById(R.id.button_filter_flights).setActivated(false);
            filterFlightsText.setVisibility(View.GONE);
        }
    }

    @Override
    public boolean isReady() {
        return false;
    }

    @Override
    public boolean isSearchable() {
        return true;
    }

    public PackageResultsActivity getResultsActivity() {
        // getActivity() is null once the fragment is detached, so this can return null;
        // onBindViewHolder checks for that.
        return ((PackageResultsActivity) getActivity());
    }

    /**
     * Rows are of three kinds: a FareFirstFare, a String message, or an Integer layout id used as
     * a loading marker; getItemViewType maps each kind to its layout.
     */
    public final class FlightResultsAdapter extends BaseAdapter2 {

        /**
         * True when there is no search or no flight filter yet; it hides the footer and keeps
         * rebuildItems from adding the trailing message or loading row.
         */
        public boolean filtersNotReady;
        public ArrayList items;

        /**
         * The list is created before rebuildItems, which clears and refills it. setHasStableIds
         * must be called before the adapter gets observers, which RecyclerView enforces.
         */
        public FlightResultsAdapter(ArrayList items) {
            this.items = new ArrayList();
            setHasStableIds(true);
            rebuildItems(items);
        }

        /**
         * Order of rows: selected pair, filtered fares, then one trailing message or loading row.
         */
        public void rebuildItems(ArrayList filteredResults) {
            // If the search has a selected flight pair, add it to the front of the list of all filtered flights
            ArrayList newItems = new ArrayList();
            PackageResultsActivity activity = getResultsActivity();
            PackageSearch search = activity.getSearch();

            // add the selected flight first if it exists
            PackagesApiV2FareFirst.FareFirstFare selectedOutbound = null;
            // The selected pair is looked up only when the search has a fare selection at
            // initialIndex.
            FlightFareSelection fareSelection = search != null ? search.getFlightFareSelection(initialIndex) : null;
            if (fareSelection != null) {
                PackagesApiV2.IFlightPair pair = search.getSelectedFlightPair();
                if (pair != null) {
                    // The selected pair is converted to a fare-first fare using the selection's
                    // fare index, and its first fare is taken.
                    selectedOutbound = PackagesApiV2Mappers.mapFlightFirstToFareFirst(pair, fareSelection.getFareIndexNo()).getFare(initialIndex);
                }
            }

            if (filteredResults != null) {
                // Copying into newItems keeps the removal and insertion below from changing the
                // caller's list.
                newItems.addAll(filteredResults);
            }

            if (selectedOutbound != null) {
                // Drops the result that matches the selected flights so the selection appears only
                // once, at position 0.
                PackagesApiV2Mappers.removeMatchingFlightGroup(newItems, selectedOutbound);
                newItems.add(0, selectedOutbound);
            }

            filtersNotReady = search == null || search.getFlightFilter() == null;

            // display empty message, if needed
            if (StringUtils.isNullOrEmpty(filteredResults) == true && filtersNotReady == false && activity.pendingRequestCount <= 0) {
                // Says that filters hid every result when the filter is not reset, otherwise that
                // the search found none.
                boolean hasActiveFilters = search.getFlightFilter() != null && !search.getFlightFilter().isReset();
                String text = PackageFlightResultsListFragment.this.getContext().getString(hasActiveFilters ? R.string.filtered_all_results : R.string.flights_empty_results);
                newItems.add(text);
            } else if (filtersNotReady == false) {
                // otherwise add a Loading indicator cell
                newItems.add((Integer)R.layout.cell_package_loading);
            }

            // Done with modifications
            items.clear();
            // Refilling the same list instance keeps the one returned by getItems current.
            items.addAll(newItems);
            notifyDataSetChanged();
        }

        @Override
        public long getItemId(int position) {
            // The id comes from the item's hashCode, so the message and loading rows get ids from
            // their String or Integer values.
            return getItem(position).hashCode();
        }

        @Override
        public int getItemViewType(int position) {
            // An Integer row is its own view type, e.g. cell_package_loading; a String message
            // falls through to the semitransparent empty layout.
            Object item = getItem(position);
            if (item instanceof PackagesApiV2FareFirst.FareFirstFare) {
                return R.layout.cell_package_flight_pair;
            } else if (item instanceof Integer) {
                return (Integer)item;
            } else {
                return R.layout.cell_empty_semitransparent;
            }
        }

        @Override
        public void onBindViewHolder(final RecyclerView.ViewHolder vh, int position) {
            final BaseViewHolder viewHolder = (BaseViewHolder)vh;
            final Object item = getItem(position);
            final PackageResultsActivity activity = getResultsActivity();

            if (activity != null) {
                // FlightPairViewHolder is only created for cell_package_flight_pair, so its item
                // is a FareFirstFare.
                if (viewHolder instanceof FlightPairViewHolder) {
                    PackagesApiV2FareFirst.FareFirstFare fare = (PackagesApiV2FareFirst.FareFirstFare) item;
                    FlightPairViewHolder cellViewHolder = (FlightPairViewHolder) viewHolder;
                    PackageSearch search = activity.getSearch();
                    cellViewHolder.fare = fare;
                    boolean isSelected = false;

                    // The check reads the first journey's flight group count; a fare with more
                    // than one group there throws instead of binding.
                    if (fare.getJourneys().get(0).getFlightGroups().size() == 1 && fare.getJourneys().get(0).getFlightGroups().size() == 1) {
                        PackagesApiV2.IFlightPair selectedPair = search.getSelectedFlightPair();
                        // Selection is decided by comparing flights ids, with the fare wrapped in
                        // a FareFirstFlightPair to get its id in the same form.
                        isSelected =  (selectedPair != null && selectedPair.getFlightsId().equals(new PackagesApiV2FareFirst.FareFirstFlightPair(fare, null).getFlightsId()));
                    } else {
                        throw new InvalidParameterException("Fare first fare should have only 1 flight group option per leg");
                    }

                    ViewBinder binder;

                    binder = cellViewHolder.getBinder();
                    binder.select(R.id.carrier_logo);
                    // The logo URL is built from a configured format string and the outbound
                    // group's plating carrier code.
                    binder.setImageUrl(AppContext.getConfig().getStringResource(AppConfig2.StringResource.server_airline_logos_format, cellViewHolder.fare.getFareFirstFlightGroup(0).getPlatingCarrier().getCode()));

                    String airlineName = cellViewHolder.fare.getFareFirstFlightGroup(0).getPlatingCarrier().getName();
                    binder = cellViewHolder.getBinder();
                    binder.select(R.id.text1);
                    binder.setText(airlineName);

                    String codeShareText = null;
                    // Keyed by operating code, so repeated hops by one operator collapse into a
                    // single entry.
                    HashMap<String, String> codeShares = new HashMap<>(); // operatingCode, operatingName
                    String platingName = cellViewHolder.fare.getFareFirstFlightGroup(0).getPlatingCarrier().getName();
                    String platingCode = cellViewHolder.fare.getFareFirstFlightGroup(0).getPlatingCarrier().getCode();
                    // Hops of both the outbound and the inbound group are scanned.
                    for (PackagesApiV2.Flight hop : CollectionUtils.concat(cellViewHolder.fare.getFareFirstFlightGroup(0).getHops(), cellViewHolder.fare.getFareFirstFlightGroup(1).getHops())) {
                        if (!StringUtils.isEmpty(hop.getOperatedByCode())) {
                            codeShares.put(hop.getOperatedByCode(), hop.getOperatedBy());
                        }
                    }
                    // No text when there are no operators, or one operator matching the plating
                    // carrier's code or name. Example: plating carrier X with every hop operated
                    // by X gives none, one other operator gives the format with its name, and two
                    // gives the "multiple" text.
                    if (codeShares.size() == 0 || (codeShares.size() == 1 && (codeShares.containsKey(platingCode) || codeShares.containsValue(platingName)))) {
                        // no code share
                    } else if (codeShares.size() == 1) {
                        codeShareText = cellViewHolder.getContext().getString(R.string.flight_codeshare_format, codeShares.values().iterator().next());
                    } else {
                        codeShareText = cellViewHolder.getContext().getString(R.string.flight_codeshare_multiple);
                    }
                    binder = cellViewHolder.getBinder();
                    binder.select(R.id.sub_text_codeshare);
                    binder.setText(codeShareText);
                    // A null codeshare text hides the line, so recycled cells don't keep an
                    // earlier carrier's text.
                    binder.setVisibility((codeShareText == null) ? View.GONE : View.VISIBLE);

                    binder = cellViewHolder.getBinder();
                    binder.select(R.id.btn_fare_rules);
                    binder.setText(cellViewHolder.fare.getFareName());

                    int bagIconResId = cellViewHolder.fare.isBagsAllowed() ? R.drawable.ic_baggage_tiny : R.drawable.bags_off;
                    String bagString = cellViewHolder.fare.getBaggageDescription();
                    // When bags are not allowed, a second line points to the baggage options on
                    // the review screen.
                    if (cellViewHolder.fare.isBagsAllowed() == false) {
                        bagString = new StringBuilder().append(bagString)
                            .append("\n")
                            .append(cellViewHolder.getString(R.string.baggage_options_on_review_screen_short))
                            .toString();
                    }
                    binder = cellViewHolder.getBinder();
                    binder.select(R.id.baggage_summary);
                    binder.setText(bagString);
                    ((TextView)binder.view).setCompoundDrawablesWithIntrinsicBounds(bagIconResId, 0, 0, 0);

                    cellViewHolder.bindLeg(cellViewHolder.outboundView, fare.getFareFirstFlightGroup(0));
                    cellViewHolder.bindLeg(cellViewHolder.inboundView, fare.getFareFirstFlightGroup(1));

                    // A selected fare shows an empty price button, a fare with a variation shows
                    // the signed per-person difference, and any other fare shows a dash.
                    if (isSelected) {
                        BaseViewBinder priceBinder = cellViewHolder.priceBinder;
                        priceBinder.select(R.id.textPrice);
                        priceBinder.setText(StringUtils.EMPTY);
                        priceBinder.setVisibility(View.VISIBLE);
                        priceBinder.setBackgroundResource(R.drawable.button_rounded_with_states_action);
                        ((TextView)priceBinder.view).setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
                    } else if (fare.getPriceVariation() != null) {
                        BigDecimal priceVariation = fare.getPriceVariation();
                        // A variation of 0 or more gets a leading "+"; a negative one gets none,
                        // so any minus comes from formatPrice.
                        String plusSign = priceVariation.compareTo(BigDecimal.ZERO) >= 0 ? "+" : "";
                        SpannableStringBuilder priceVariationSpannable = StringUtils.buildSpannable(
                                cellViewHolder.getContext(),
                                null,
                                new StringBuilder().append(plusSign).append(StringUtils.formatPrice(false, priceVariation)).toString(),
                                new StringBuilder().append("\n").append(cellViewHolder.getString(R.string.flight_price_footer_menu_per_person).toLowerCase()).toString()
                        );
                        BaseViewBinder priceBinder = cellViewHolder.priceBinder;
                        priceBinder.select(R.id.textPrice);
                        priceBinder.setSpannedText(priceVariationSpannable);
                        priceBinder.setVisibility(View.VISIBLE);
                        priceBinder.setBackgroundResource(R.drawable.button_rounded_with_states_action);
                        ((TextView)priceBinder.view).setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
                    } else {
                        BaseViewBinder priceBinder = cellViewHolder.priceBinder;
                        priceBinder.select(R.id.textPrice);
                        priceBinder.setText(" - ");
                        priceBinder.setBackgroundResource(R.drawable.button_rounded_with_states_action);
                        ((TextView)priceBinder.view).setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
                    }

                    // A nonzero outbound offset shows the reduced-night text; at zero the view's
                    // height is set to 0 so it takes no space.
                    int offSet = fare.getFareFirstFlightGroup(0).getOffSet();
                    TextView reducedNightTextView = cellViewHolder.itemView.findViewById(R.id.text_flight_reduced_night);
                    if (offSet == 0) {
                        reducedNightTextView.setText("");
                        reducedNightTextView.getLayoutParams().height = 0;
                    } else {
                        reducedNightTextView.setText(EnvelopeFactory.getReducedNightText(cellViewHolder.getContext(), search, offSet));
                        reducedNightTextView.getLayoutParams().height = ViewGroup.LayoutParams.WRAP_CONTENT;
                    }
                } else if (viewHolder.getItemViewType() == R.layout.cell_package_loading) {
                    // request the next page of results
                    if (activity.hasMoreFlights() && activity.hasMoreFlights()) {
                        // Page 1 when the search has no flight filter yet, otherwise the filter's
                        // current page plus one.
                        int nextPage = (activity.getSearch().getFlightFilter() == null ? 1 : activity.getSearch().getFlightFilter().getCurrentPage() + 1);
                        activity.loadFareFirstFlights(nextPage);
                    }
                    // INVISIBLE keeps the row's space while hiding the spinner text when no
                    // request is pending.
                    viewHolder.itemView.setVisibility(activity.pendingRequestCount > 0 ? View.VISIBLE : View.INVISIBLE);
                } else {
                    // The remaining rows are message strings, shown in text1.
                    ViewBinder binder = viewHolder.getBinder();
                    binder.select(R.id.text1);
                    binder.setText(item.toString());
                }
            }
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            final BaseViewHolder viewHolder;
            if (viewType == R.layout.cell_package_flight_pair) {
                // Flight pair holders get an OfferCallback built with this adapter.
                viewHolder = new FlightPairViewHolder(parent, new OfferCallback(this, 3));
            } else {
                viewHolder = new BaseViewHolder(parent, viewType);
                // The loading text is set once when the holder is created, since binding never
                // changes it.
                if (viewType == R.layout.cell_package_loading) {
                    ViewBinder binder = viewHolder.getBinder();
                    binder.select(R.id.text1);
                    binder.setTextResource(R.string.package_loading_flight_page);
                }
            }
            return viewHolder;
        }

        @Override
        public List<Object> getItems() {
            // Returns the same list instance that rebuildItems clears and refills.
            return items;
        }
    }
}
