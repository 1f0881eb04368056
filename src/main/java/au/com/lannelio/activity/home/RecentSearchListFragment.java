/*
 * Shows a product's saved recent searches as a list of cards and lets the user pick one, delete
 * one, or clear them all. The product key comes from the fragment arguments in onCreate. onResume
 * loads that product's entries from AppConfig and has RecentSearchAdapter rebuild its rows: one
 * RecentSearchItem per entry, whose runtime type picks one of four holders, plus a trailing clear
 * row. All holders share the fragment's listener, which supplies the date cutoff, turns a tap into
 * an activity result and turns a long press into a delete prompt. onCreateView must run before
 * onResume, because onResume reads the adapter back from recyclerView.
 */
package au.com.lannelio.activity.home;

import util.ParcelReflector;
import util.StringUtils;
import util.ViewUtils;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import au.com.lannelio.R;
import au.com.lannelio.activity.BaseFragment;
import au.com.lannelio.activity.account.ValueMapper;
import au.com.lannelio.adapter.DividerItemDecoration;
import au.com.lannelio.config.AppConfig;
import au.com.lannelio.easywsdl.carservice.AvailableRatesRequest;
import au.com.lannelio.easywsdl.findflights.FindFlightsRequest;
import au.com.lannelio.easywsdl.findflights.MultiStopStep;
import au.com.lannelio.models.booking.IRecentSearchEntry;
import au.com.lannelio.models.flights.Airport;
import au.com.lannelio.models.hotels.jsonapi.HotelSearchRequest;
import au.com.lannelio.models.packages.PackageSearchRequest;

import dates.DateUtils;
import collections.CollectionUtils;
import binding.ViewBinder;
import cells.CellAdapter;
import icons.ColorResources;
import holders.FlightHolderFactory;
import holders.HotelHolderFactory;
import holders.HotelPriceExtractor;
import holders.PackageHolderFactory;
import resources.StringResources;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

import dialogs.DialogClickAction;

public class RecentSearchListFragment extends BaseFragment {
    /**
     * Product key read from the arguments. It is used to load and save the recent list, as a
     * result extra, and to build the resource name for the clear prompt.
     */
    public String product;
    /**
     * Replaced on every resume. The clear row empties this same list in place before saving it.
     */
    public List<? extends IRecentSearchEntry> entries;
    public RecyclerView recyclerView;

    @Override
    public final boolean isSearchable() {
        return true;
    }

    @Override
    public final boolean isReady() {
        return false;
    }

    @Override
    public final void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        // Requires an arguments bundle; getArguments() returns null when none was set, and this
        // line would then throw.
        this.product = getArguments().getString("product");
    }

    @Override
    public final android.view.View onCreateView(android.view.LayoutInflater layoutInflater, android.view.ViewGroup viewGroup, android.os.Bundle bundle) {
        // Inflated without attaching, as a fragment's view must be, since the container attaches
        // it itself.
        View inflate = layoutInflater.inflate(R.layout.fragment_recyclerview, viewGroup, false);
        inflate.setBackgroundResource(R.color.pl_widget_bg);
        RecyclerView recycler = inflate.findViewById(R.id.recyclerview);
        this.recyclerView = recycler;
        recycler.setLayoutManager(new LinearLayoutManager(getActivity()));
        this.recyclerView.addItemDecoration(new DividerItemDecoration(ViewUtils.createDivider(0, 10, 0)));
        this.recyclerView.setAdapter(new RecentSearchAdapter());
        // dpToPx(12) is applied to the top and bottom only; the sides stay at 0.
        int padding = ViewUtils.dpToPx(12);
        this.recyclerView.setPadding(0, padding, 0, padding);
        return inflate;
    }

    @Override
    public final void onResume() {
        super.onResume();
        // Reloaded on each resume so that changes saved while the fragment was off screen show up.
        // The cast holds because onCreateView always installs a RecentSearchAdapter.
        this.entries = AppConfig.loadRecentSearches(getContext(), this.product);
        RecentSearchAdapter recentSearchAdapter = (RecentSearchAdapter) this.recyclerView.getAdapter();
        recentSearchAdapter.reloadItems();
    }

    /**
     * This field initialiser runs when the fragment is constructed. That is before onCreateView
     * builds the adapter, whose constructor passes this listener to createBinders.
     */
    public RecentSearchListener listener = new RecentSearchListener() {
        @Override
        public final void onItemClick(IRecentSearchEntry iRecentSearchEntry) {
            // A result is returned only when this activity was started for a result. Otherwise a
            // tap does nothing. "product" lets the caller tell which product the chosen search
            // belongs to.
            if (RecentSearchListFragment.this.getActivity() != null && RecentSearchListFragment.this.getActivity().getCallingActivity() != null) {
                Intent intent = new Intent();
                intent.putExtra("selectedSearch", iRecentSearchEntry);
                intent.putExtra("product", RecentSearchListFragment.this.product);
                RecentSearchListFragment.this.getActivity().setResult(Activity.RESULT_OK, intent);
                RecentSearchListFragment.this.getActivity().finish();
            }
        }

        @Override
        public final boolean onItemLongClick(IRecentSearchEntry iRecentSearchEntry) {
            // A long press only asks for confirmation. Yes hands the fragment and the entry to
            // DialogClickAction, and no dismisses through its null listener. Returning true
            // consumes the long press, so the click handler does not also run.
            androidx.appcompat.app.AlertDialog.Builder builder = new androidx.appcompat.app.AlertDialog.Builder(RecentSearchListFragment.this.getActivity());
            builder.setMessage(R.string.settings_clear_recent_search_single);
            builder.setNegativeButton(R.string.no, null);
            builder.setPositiveButton(R.string.yes, new DialogClickAction(2, RecentSearchListFragment.this, iRecentSearchEntry));
            builder.show();
            return true;
        }

        // Searches dated before this moment no longer show their dates
        @Override
        public final Date getCutoffDate() {
            // Each call builds a fresh Calendar, so the cutoff moves with the clock. Holders read
            // it only once, in their constructors, so a holder kept alive across midnight keeps
            // the older value.
            Calendar calendar = Calendar.getInstance();
            DateUtils.startOfDay(calendar);
            // Stepping back one minute from the point DateUtils.startOfDay sets means a date at
            // exactly that point is still after the cutoff. Such a search keeps its dates under
            // the after() checks.
            calendar.add(Calendar.MINUTE, -1);
            return calendar.getTime();
        }
    };

    /**
     * Binds a FindFlightsRequest into the shared flight card, switching between a multi-leg list
     * and a single origin-to-destination row. The request field is set at the start of each bind
     * and is read by the click lambdas and by bindMultiLeg.
     */
    public static class RecentFlightSearchViewHolder extends CellAdapter.CellViewHolder<RecentSearchItem> {
        public Date cutoffDate;
        public FindFlightsRequest request;

        public RecentFlightSearchViewHolder(ViewGroup viewGroup, RecentSearchListener recentSearchListener) {
            super(viewGroup, R.layout.cell_recent_search_flights);
            aq();
            this.cutoffDate = recentSearchListener.getCutoffDate();
            // The expander arrow does not depend on the data, so it is set once here rather than
            // on each bind. binder.id selects the view that the following binder calls act on.
            binder.id(R.id.ic_expander);
            TextView textView = (TextView) binder.view;
            ViewUtils.SpanTextBuilder spanTextBuilder = new ViewUtils.SpanTextBuilder();
            spanTextBuilder.appendIcon(ColorResources.ARROW, ColorResources.iconFont(getContext()));
            textView.setText(spanTextBuilder);
            // The lambdas read this.request when tapped, so they report whatever search the holder
            // was last bound to, not the one it had at construction.
            this.itemView.setOnClickListener(view -> dispatchClick(recentSearchListener, view));
            this.itemView.setOnLongClickListener(view -> dispatchLongClick(recentSearchListener, view));
        }

        @Override
        public void bindView(RecentSearchItem recentSearchItem) {
            FindFlightsRequest findFlightsRequest = (FindFlightsRequest) recentSearchItem.data;
            // Stored before the branches because bindMultiLeg reads this.request to decide whether
            // leg dates show.
            this.request = findFlightsRequest;
            ViewGroup viewGroup = this.itemView.findViewById(R.id.flight_item_container_multi);
            // Each branch resets both layouts, because a recycled holder may last have shown the
            // other kind of search.
            if (findFlightsRequest.isMulti()) {
                ViewBinder viewBinder = binder;
                viewBinder.id(R.id.flight_item_container);
                viewBinder.gone();
                viewBinder.id(R.id.date_depart_return);
                viewBinder.gone();
                viewGroup.setVisibility(View.VISIBLE);
                viewBinder.id(R.id.text_flight_type);
                viewBinder.textResource(R.string.flight_type_multi);
                LayoutInflater from = LayoutInflater.from(getContext());
                // Leg views are reused. Extra children are removed from the front until the count
                // matches, then missing ones are inflated and attached. A holder that last showed
                // four legs and is now bound to two drops its first two children and rebinds the
                // other two; a two-leg holder bound to three inflates one more.
                while (viewGroup.getChildCount() > findFlightsRequest.Steps.size()) {
                    viewGroup.removeViewAt(0);
                }
                while (viewGroup.getChildCount() < findFlightsRequest.Steps.size()) {
                    from.inflate(R.layout.cell_recent_search_flights_multi_leg, viewGroup);
                }
                // At this point the children match Steps one for one, in order.
                for (int i = 0; i < findFlightsRequest.Steps.size(); i++) {
                    bindMultiLeg((ViewGroup) viewGroup.getChildAt(i), findFlightsRequest.Steps.get(i));
                }
            } else {
                ViewBinder viewBinder2 = binder;
                viewBinder2.id(R.id.flight_item_container);
                viewBinder2.visibility(View.VISIBLE);
                viewBinder2.id(R.id.date_depart_return);
                viewBinder2.visibility(View.VISIBLE);
                viewGroup.setVisibility(View.GONE);
                viewBinder2.id(R.id.text_flight_type);
                // A null ReturnDate marks a one-way search; any return date gives the return
                // label.
                viewBinder2.textResource(findFlightsRequest.ReturnDate == null ? R.string.flight_type_oneway : R.string.flight_type_return);
                bindOneWayReturn(findFlightsRequest);
            }
            // Traveller line: person icon and the passenger numbers' text, then a seat icon and
            // the class only when a class was saved.
            ViewUtils.SpanTextBuilder spanTextBuilder = new ViewUtils.SpanTextBuilder();
            spanTextBuilder.appendIcon(ColorResources.PERSON, ColorResources.iconFont(getContext()));
            spanTextBuilder.append(" ");
            spanTextBuilder.append(findFlightsRequest.PassengerNumbers.toString());
            if (findFlightsRequest.TravelClass != null) {
                spanTextBuilder.append("   ");
                spanTextBuilder.appendIcon(ColorResources.SEAT, ColorResources.iconFont(getContext()));
                spanTextBuilder.append(" ");
                spanTextBuilder.append(findFlightsRequest.TravelClass.toStringHR());
            }
            ViewBinder viewBinder3 = binder;
            viewBinder3.id(R.id.traveller_details_class);
            viewBinder3.textSpanned(spanTextBuilder);
        }

        /**
         * All legs share one test. Dates appear on every leg when the first step departs after the
         * cutoff, and on none otherwise, so a later leg never shows a date on its own.
         */
        private void bindMultiLeg(ViewGroup viewGroup, MultiStopStep multiStopStep) {
            TextView textView = viewGroup.findViewById(R.id.departure_arrival_divider);
            ViewUtils.SpanTextBuilder spanTextBuilder = new ViewUtils.SpanTextBuilder();
            spanTextBuilder.appendIcon(ColorResources.ROUTE, ColorResources.iconFont(getContext()));
            textView.setText(spanTextBuilder);
            TextView textView2 = viewGroup.findViewById(R.id.departure_city);
            TextView textView3 = viewGroup.findViewById(R.id.arrival_city);
            TextView textView4 = viewGroup.findViewById(R.id.departure_date);
            Airport departureAirport = multiStopStep.getDepartureAirport();
            Airport destinationAirport = multiStopStep.getDestinationAirport();
            // The text is StringUtils.coalesce of the city and the airport name, followed by the
            // base airport code in brackets, e.g. "Perth (PER)" for city Perth and code PER.
            textView2.setText(String.format("%s (%s)", new Object[]{StringUtils.coalesce(departureAirport.getCity(), departureAirport.getAirport()), departureAirport.getBaseAirportCode()}));
            textView3.setText(String.format("%s (%s)", new Object[]{StringUtils.coalesce(destinationAirport.getCity(), destinationAirport.getAirport()), destinationAirport.getBaseAirportCode()}));
            if (this.request.Steps.firstElement().getDepartDate().after(this.cutoffDate)) {
                textView4.setText(StringUtils.formatDate(multiStopStep.getDepartDate(), "EEE, d MMM", null));
                textView4.setVisibility(View.VISIBLE);
                return;
            }
            textView4.setVisibility(View.GONE);
        }

        /**
         * Fills the single-route row. Unlike a multi-leg row, it also shows both airport names
         * beneath the cities.
         */
        private void bindOneWayReturn(FindFlightsRequest findFlightsRequest) {
            ViewGroup viewGroup = this.itemView.findViewById(R.id.flight_item_container);
            TextView textView = viewGroup.findViewById(R.id.departure_city);
            TextView textView2 = viewGroup.findViewById(R.id.arrival_city);
            TextView textView3 = viewGroup.findViewById(R.id.departure_airport);
            TextView textView4 = viewGroup.findViewById(R.id.arrival_airport);
            TextView textView5 = this.itemView.findViewById(R.id.date_depart_return);
            Airport departureAirport = findFlightsRequest.getDepartureAirport();
            Airport destinationAirport = findFlightsRequest.getDestinationAirport();
            textView.setText(String.format("%s (%s)", new Object[]{StringUtils.coalesce(departureAirport.getCity(), departureAirport.getAirport()), departureAirport.getBaseAirportCode()}));
            textView2.setText(String.format("%s (%s)", new Object[]{StringUtils.coalesce(destinationAirport.getCity(), destinationAirport.getAirport()), destinationAirport.getBaseAirportCode()}));
            textView3.setText(departureAirport.getAirport());
            textView4.setText(destinationAirport.getAirport());
            // The pattern "EEE, d MMM" gives short weekday, day number and short month. A return
            // search shows depart date, " - ", then return date; a one-way search shows the depart
            // date alone.
            if (findFlightsRequest.DepartDate.after(this.cutoffDate)) {
                String dates = StringUtils.formatDate(findFlightsRequest.DepartDate, "EEE, d MMM", null);
                if (findFlightsRequest.ReturnDate != null) {
                    StringBuilder range = new StringBuilder().append(dates).append(" - ");
                    range.append(StringUtils.formatDate(findFlightsRequest.ReturnDate, "EEE, d MMM", null));
                    dates = range.toString();
                }
                textView5.setText(dates);
                textView5.setVisibility(View.VISIBLE);
                return;
            }
            // Hidden rather than left alone, because a recycled holder may still hold text from a
            // later-dated search.
            textView5.setVisibility(View.GONE);
        }

        private void dispatchClick(RecentSearchListener recentSearchListener, View view) {
            recentSearchListener.onItemClick(this.request);
        }

        private boolean dispatchLongClick(RecentSearchListener recentSearchListener, View view) {
            return recentSearchListener.onItemLongClick(this.request);
        }
    }

    /**
     * Reuses the flight card layout for a flight-plus-hotel search. The origin comes from the
     * flight part, the destination from the hotel location, and the card shows one or two date
     * ranges. Views that only flights use are hidden once in the constructor, since this holder
     * never shows them.
     */
    public static class RecentPackageSearchViewHolder extends CellAdapter.CellViewHolder<RecentSearchItem> {
        public Date cutoffDate;
        public PackageSearchRequest request;

        public RecentPackageSearchViewHolder(ViewGroup viewGroup, RecentSearchListener recentSearchListener) {
            super(viewGroup, R.layout.cell_recent_search_flights);
            aq();
            this.cutoffDate = recentSearchListener.getCutoffDate();
            binder.id(R.id.flight_item_container_multi);
            binder.gone();
            binder.id(R.id.text_flight_type);
            // INVISIBLE: the label keeps its space in the shared flight layout, while
            // the multi-leg container is hidden for good because packages never bind legs.
            binder.visibility(View.INVISIBLE);
            binder.id(R.id.ic_expander);
            TextView textView = (TextView) binder.view;
            ViewUtils.SpanTextBuilder spanTextBuilder = new ViewUtils.SpanTextBuilder();
            spanTextBuilder.appendIcon(ColorResources.ARROW, ColorResources.iconFont(getContext()));
            textView.setText(spanTextBuilder);
            this.itemView.setOnClickListener(view -> dispatchClick(recentSearchListener, view));
            this.itemView.setOnLongClickListener(view -> dispatchLongClick(recentSearchListener, view));
        }

        @Override
        public void bindView(RecentSearchItem recentSearchItem) {
            PackageSearchRequest packageSearchRequest = (PackageSearchRequest) recentSearchItem.data;
            this.request = packageSearchRequest;
            bindPackageSearch(packageSearchRequest);
            ViewUtils.SpanTextBuilder spanTextBuilder = new ViewUtils.SpanTextBuilder();
            spanTextBuilder.appendIcon(ColorResources.PERSON, ColorResources.iconFont(getContext()));
            spanTextBuilder.append(" ");
            // The plural is added by hand: a total of 1 gives "1 Guest" and 3 gives "3 Guests".
            spanTextBuilder.append(String.format("%d Guest%s", new Object[]{Integer.valueOf(packageSearchRequest.hotel.totalGuests()), packageSearchRequest.hotel.totalGuests() == 1 ? "" : "s"}));
            spanTextBuilder.append("   ");
            // The room count and a suffix feed hotel_recent_search_format. Any count other than 1,
            // zero included, gets "s".
            spanTextBuilder.append(getString(R.string.hotel_recent_search_format, Integer.valueOf(packageSearchRequest.hotel.getRooms().size()),
                    packageSearchRequest.hotel.getRooms().size() != 1 ? "s" : ""));
            if (packageSearchRequest.flight.getTravelClass() != null) {
                spanTextBuilder.append("   ");
                spanTextBuilder.appendIcon(ColorResources.SEAT, ColorResources.iconFont(getContext()));
                spanTextBuilder.append(" ");
                spanTextBuilder.append(packageSearchRequest.flight.getTravelClass().toStringHR());
            }
            ViewBinder viewBinder = binder;
            viewBinder.id(R.id.traveller_details_class);
            viewBinder.textSpanned(spanTextBuilder);
        }

        private void bindPackageSearch(PackageSearchRequest packageSearchRequest) {
            ViewGroup viewGroup = this.itemView.findViewById(R.id.flight_item_container);
            TextView textView = viewGroup.findViewById(R.id.departure_city);
            TextView textView2 = viewGroup.findViewById(R.id.arrival_city);
            TextView textView3 = viewGroup.findViewById(R.id.departure_airport);
            TextView textView4 = viewGroup.findViewById(R.id.arrival_airport);
            TextView textView5 = this.itemView.findViewById(R.id.date_depart_return);
            Airport departureAirport = packageSearchRequest.flight.getDepartureAirport();
            Airport destinationAirport = packageSearchRequest.flight.getDestinationAirport();
            textView.setText(String.format("%s (%s)", new Object[]{StringUtils.coalesce(departureAirport.getCity(), departureAirport.getAirport()), departureAirport.getBaseAirportCode()}));
            textView2.setText(String.format("%s (%s)", new Object[]{StringUtils.coalesce(destinationAirport.getCity(), destinationAirport.getAirport()), destinationAirport.getBaseAirportCode()}));
            textView3.setText(departureAirport.getAirport());
            // The destination slot shows the first element of the hotel location's split text
            // instead of an arrival airport name.
            textView4.setText(packageSearchRequest.hotel.getLocationName().getAutoTextSplit()[0]);
            // The flight range is built up front because two of the three branches below use it.
            String format = String.format("%s - %s", new Object[]{StringUtils.formatDate(packageSearchRequest.flight.getFromDate(), "EEE, d MMM", null), StringUtils.formatDate(packageSearchRequest.flight.getToDate(), "EEE, d MMM", null)});
            // Uses before() where the other holders use after(), so a from-date exactly equal to
            // the cutoff still shows here.
            if (packageSearchRequest.flight.getFromDate().before(this.cutoffDate)) {
                textView5.setVisibility(View.GONE);
            } else if (packageSearchRequest.flightAndHotelDatesEqual()) {
                textView5.setText(format);
                textView5.setVisibility(View.VISIBLE);
            } else {
                String format2 = String.format("%s - %s", StringUtils.formatDate(packageSearchRequest.hotel.getFromDate(), "EEE, d MMM", null),
                        StringUtils.formatDate(packageSearchRequest.hotel.getToDate(), "EEE, d MMM", null));
                ViewUtils.SpanTextBuilder spanTextBuilder = new ViewUtils.SpanTextBuilder();
                spanTextBuilder.appendIcon(ColorResources.FLIGHT, ColorResources.iconFont(getContext()));
                spanTextBuilder.append(" ");
                spanTextBuilder.append(format);
                spanTextBuilder.append(" ");
                spanTextBuilder.appendIcon(ColorResources.HOTEL, ColorResources.iconFont(getContext()));
                spanTextBuilder.append(" ");
                spanTextBuilder.append(format2);
                textView5.setText(spanTextBuilder);
                textView5.setVisibility(View.VISIBLE);
            }
        }

        private void dispatchClick(RecentSearchListener recentSearchListener, View view) {
            recentSearchListener.onItemClick(this.request);
        }

        private boolean dispatchLongClick(RecentSearchListener recentSearchListener, View view) {
            return recentSearchListener.onItemLongClick(this.request);
        }
    }

    /**
     * Binds a HotelSearchRequest into the shared hotels-and-cars card. The location goes in text1,
     * a combined dates, guests and rooms line goes in text3, and text2 is hidden.
     */
    public static class RecentHotelSearchViewHolder extends CellAdapter.CellViewHolder<RecentSearchItem> {
        public Date cutoffDate;
        public HotelSearchRequest request;

        public RecentHotelSearchViewHolder(ViewGroup viewGroup, RecentSearchListener recentSearchListener) {
            super(viewGroup, R.layout.cell_recent_search_hotels_cars);
            aq();
            this.cutoffDate = recentSearchListener.getCutoffDate();
            binder.id(R.id.ic_expander);
            TextView textView = (TextView) binder.view;
            ViewUtils.SpanTextBuilder spanTextBuilder = new ViewUtils.SpanTextBuilder();
            spanTextBuilder.appendIcon(ColorResources.ARROW, ColorResources.iconFont(getContext()));
            textView.setText(spanTextBuilder);
            this.itemView.setOnClickListener(view -> dispatchClick(recentSearchListener, view));
            this.itemView.setOnLongClickListener(view -> dispatchLongClick(recentSearchListener, view));
        }

        @Override
        public void bindView(RecentSearchItem recentSearchItem) {
            HotelSearchRequest hotelSearchRequest = (HotelSearchRequest) recentSearchItem.data;
            this.request = hotelSearchRequest;
            ViewBinder viewBinder = binder;
            viewBinder.id(R.id.text1);
            viewBinder.text(hotelSearchRequest.getLocationName().getAutoText());
            ViewUtils.SpanTextBuilder spanTextBuilder = new ViewUtils.SpanTextBuilder();
            // Dates are prefixed only when check-in is after the cutoff; otherwise the line starts
            // straight with the person icon.
            if (hotelSearchRequest.getCheckInDate().after(this.cutoffDate)) {
                spanTextBuilder.append(String.format("%s - %s", new Object[]{StringUtils.formatDate(hotelSearchRequest.getCheckInDate(), "EEE, d MMM", null), StringUtils.formatDate(hotelSearchRequest.getCheckOutDate(), "EEE, d MMM", null)}));
                spanTextBuilder.append("   ");
            }
            spanTextBuilder.appendIcon(ColorResources.PERSON, ColorResources.iconFont(getContext()));
            spanTextBuilder.append("  ");
            spanTextBuilder.append(hotelSearchRequest.guestSummary());
            spanTextBuilder.append("   ");
            // Same plural rule as for packages: "s" for every room count except 1.
            spanTextBuilder.append(getString(R.string.hotel_recent_search_format, Integer.valueOf(hotelSearchRequest.getRoomRequests().size()),
                    hotelSearchRequest.getRoomRequests().size() == 1 ? "" : "s"));
            ViewBinder viewBinder2 = binder;
            viewBinder2.id(R.id.text2);
            viewBinder2.gone();
            viewBinder2.id(R.id.text3);
            viewBinder2.textSpanned(spanTextBuilder);
        }

        private void dispatchClick(RecentSearchListener recentSearchListener, View view) {
            recentSearchListener.onItemClick(this.request);
        }

        private boolean dispatchLongClick(RecentSearchListener recentSearchListener, View view) {
            return recentSearchListener.onItemLongClick(this.request);
        }
    }

    /**
     * Binds an AvailableRatesRequest into the same card as hotels. text2 holds the pick-up detail
     * or the return place, and text3 holds the pick-up and return times.
     */
    public static class RecentCarSearchViewHolder extends CellAdapter.CellViewHolder<RecentSearchItem> {
        public Date cutoffDate;
        public AvailableRatesRequest request;

        public RecentCarSearchViewHolder(ViewGroup viewGroup, RecentSearchListener recentSearchListener) {
            super(viewGroup, R.layout.cell_recent_search_hotels_cars);
            aq();
            this.cutoffDate = recentSearchListener.getCutoffDate();
            binder.id(R.id.ic_expander);
            TextView textView = (TextView) binder.view;
            ViewUtils.SpanTextBuilder spanTextBuilder = new ViewUtils.SpanTextBuilder();
            spanTextBuilder.appendIcon(ColorResources.ARROW, ColorResources.iconFont(getContext()));
            textView.setText(spanTextBuilder);
            this.itemView.setOnClickListener(view -> dispatchClick(recentSearchListener, view));
            this.itemView.setOnLongClickListener(view -> dispatchLongClick(recentSearchListener, view));
        }

        @Override
        public void bindView(RecentSearchItem recentSearchItem) {
            AvailableRatesRequest availableRatesRequest = (AvailableRatesRequest) recentSearchItem.data;
            this.request = availableRatesRequest;
            ViewBinder viewBinder = binder;
            viewBinder.id(R.id.text1);
            viewBinder.text(availableRatesRequest.getPickUpLocationName().getHeadingText());
            // A same-place rental shows the pick-up subtext. Otherwise text2 reads an arrow
            // followed by the return location heading.
            if (availableRatesRequest.isReturnToSameLocation()) {
                viewBinder.id(R.id.text2);
                viewBinder.text(availableRatesRequest.getPickUpLocationName().getSubText());
            } else {
                ViewUtils.SpanTextBuilder spanTextBuilder = new ViewUtils.SpanTextBuilder();
                spanTextBuilder.appendIcon(ColorResources.ARROW, ColorResources.iconFont(getContext()));
                spanTextBuilder.append(" ");
                spanTextBuilder.append(availableRatesRequest.getReturnLocationName().getHeadingText());
                viewBinder.id(R.id.text2);
                viewBinder.textSpanned(spanTextBuilder);
            }
            // The pattern "h:mma EEE, d MMM" puts hour, minutes and the AM/PM marker before the
            // date, so both ends show the time of day. Visibility is set in both branches because
            // a recycled holder may have hidden text3.
            if (availableRatesRequest.getPickUpDateTime().after(this.cutoffDate)) {
                String format = String.format("%s - %s", new Object[]{StringUtils.formatDate(availableRatesRequest.getPickUpDateTime(), "h:mma EEE, d MMM", null), StringUtils.formatDate(availableRatesRequest.getReturnDateTime(), "h:mma EEE, d MMM", null)});
                viewBinder.id(R.id.text3);
                viewBinder.text(format);
                viewBinder.visibility(View.VISIBLE);
                return;
            }
            viewBinder.id(R.id.text3);
            viewBinder.gone();
        }

        private void dispatchClick(RecentSearchListener recentSearchListener, View view) {
            recentSearchListener.onItemClick(this.request);
        }

        private boolean dispatchLongClick(RecentSearchListener recentSearchListener, View view) {
            return recentSearchListener.onItemLongClick(this.request);
        }
    }

    /**
     * Inner rather than static because confirming a clear needs the fragment's product, entries
     * and activity. onCreateViewHolder builds it by reflection through this public (fragment,
     * ViewGroup) constructor.
     */
    public class ClearRecentsViewHolder extends CellAdapter.CellViewHolder<CellAdapter.CellData> {
        /**
         * Nothing to bind: the row's text and its click handler depend only on the fragment and
         * are set in the constructor.
         */
        @Override
        public void bindView(CellAdapter.CellData cellData) {
        }

        public ClearRecentsViewHolder(ViewGroup viewGroup) {
            super(viewGroup, R.layout.cell_recent_search_clear);
            ViewUtils.SpanTextBuilder spanTextBuilder = new ViewUtils.SpanTextBuilder();
            spanTextBuilder.appendIcon(ColorResources.CLEAR, ColorResources.iconFont(getContext()));
            spanTextBuilder.append(" ");
            spanTextBuilder.append(getString(R.string.settings_clear_recents).toUpperCase());
            ((TextView) this.itemView.findViewById(R.id.text1)).setText(spanTextBuilder);
            this.itemView.setOnClickListener(view -> confirmClear(view));
        }

        private void confirmClear(View view) {
            // The name "product_singular_" plus the product key is passed with
            // StringResources.class to ParcelReflector.getStaticInt. The returned int is used as
            // the string resource id for the product's name in the prompt.
            StringBuilder key = new StringBuilder("product_singular_");
            key.append(RecentSearchListFragment.this.product);
            String productName = getString(ParcelReflector.getStaticInt(StringResources.class, key.toString()));
            androidx.appcompat.app.AlertDialog.Builder builder = new androidx.appcompat.app.AlertDialog.Builder(getContext());
            builder.setMessage(getString(R.string.settings_clear_recent_product_confirm_format, productName));
            builder.setNegativeButton(R.string.no, null);
            // Only yes clears; no dismisses through its null listener.
            builder.setPositiveButton(R.string.yes, (dialogInterface, which) -> clearRecents(dialogInterface, which));
            builder.show();
        }

        private void clearRecents(DialogInterface dialogInterface, int which) {
            // Empties the loaded list in place and saves the empty list under this product. It
            // then finishes the activity instead of reloading the adapter.
            RecentSearchListFragment.this.entries.clear();
            Context context = getContext();
            RecentSearchListFragment recentSearchListFragment = RecentSearchListFragment.this;
            AppConfig.saveRecentSearches(context, recentSearchListFragment.product, recentSearchListFragment.entries);
            Toast.makeText(getContext(), R.string.settings_clear_recents_done, Toast.LENGTH_SHORT).show();
            RecentSearchListFragment.this.getActivity().finish();
        }
    }

    /**
     * Links the holders to the fragment. Holders fetch the cutoff once at construction and forward
     * clicks and long presses with their bound request.
     */
    public interface RecentSearchListener {
        Date getCutoffDate();

        boolean onItemLongClick(IRecentSearchEntry iRecentSearchEntry);

        void onItemClick(IRecentSearchEntry iRecentSearchEntry);
    }

    /**
     * Holds the rows as CellData: one per entry plus an optional clear row. Search holders come
     * through the classes registered in binders, while the clear holder is built by reflection in
     * onCreateViewHolder.
     */
    public final class RecentSearchAdapter extends CellAdapter {
        /**
         * Null until reloadItems first runs from onResume; getCells returns it as is.
         */
        public ArrayList items;

        public RecentSearchAdapter() {
            // Stable ids are on. Search rows pass their creation date as the second CellData
            // argument, and the clear row passes its class hash code.
            setHasStableIds(true);
            binders.putAll(RecentSearchItem.createBinders(RecentSearchListFragment.this.listener));
        }

        @Override
        public final List<CellData> getCells() {
            return this.items;
        }

        // Inner (non-static) holders take the enclosing fragment as their first constructor argument
        @Override
        public final CellViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
            CellViewHolder cellViewHolder;
            Class cls = viewTypeClasses.get(viewType);
            try {
                // Top-level and static member classes fall through to CellAdapter's own creation,
                // which covers the four search holders. Only a non-static member class, such as
                // ClearRecentsViewHolder, is built here, and getConstructor finds public
                // constructors only.
                if (!cls.isMemberClass()) {
                    cellViewHolder = null;
                } else if (Modifier.isStatic(cls.getModifiers())) {
                    cellViewHolder = null;
                } else {
                    cellViewHolder = (CellViewHolder) cls.getConstructor(new Class[]{RecentSearchListFragment.class, ViewGroup.class}).newInstance(new Object[]{RecentSearchListFragment.this, viewGroup});
                }
                return cellViewHolder == null ? super.onCreateViewHolder(viewGroup, viewType) : cellViewHolder;
            } catch (IllegalAccessException | java.lang.InstantiationException | InvocationTargetException | NoSuchMethodException e) {
                // Any reflection failure, including a constructor that throws, becomes an
                // unchecked exception that names the class.
                throw new RuntimeException("Error instantiating ViewHolder for " + cls, e);
            }
        }

        public final void reloadItems() {
            ArrayList arrayList = new ArrayList();
            // Entries are turned into rows by CollectionUtils.map with a ValueMapper.
            arrayList.addAll(CollectionUtils.map(RecentSearchListFragment.this.entries, new ValueMapper(8)));
            // With no entries the list stays empty and no clear row appears, since there is
            // nothing to clear.
            if (RecentSearchListFragment.this.entries.size() > 0) {
                arrayList.add(new CellData(ClearRecentsViewHolder.class, ClearRecentsViewHolder.class.hashCode()));
            }
            this.items = arrayList;
            // A full refresh, since the whole list was replaced.
            notifyDataSetChanged();
        }
    }

    /**
     * Picks the holder class from the entry's runtime type, testing flights, packages, hotels,
     * then cars. The first match wins, and an entry of any other type gets a null class. The
     * creation date and the entry itself also go to CellData, and holders read the entry back from
     * data.
     */
    public static final class RecentSearchItem extends CellAdapter.CellData {
        public RecentSearchItem(IRecentSearchEntry iRecentSearchEntry) {
            super(iRecentSearchEntry instanceof FindFlightsRequest ? RecentFlightSearchViewHolder.class
                    : iRecentSearchEntry instanceof PackageSearchRequest ? RecentPackageSearchViewHolder.class
                    : iRecentSearchEntry instanceof HotelSearchRequest ? RecentHotelSearchViewHolder.class
                    : iRecentSearchEntry instanceof AvailableRatesRequest ? RecentCarSearchViewHolder.class : null,
                    iRecentSearchEntry.getCreationDate(), iRecentSearchEntry);
        }

        /**
         * Registers one object for each of the four search holder classes, each built with the
         * same listener. The adapter copies this map into its binders.
         */
        public static HashMap createBinders(RecentSearchListener recentSearchListener) {
            HashMap hashMap = new HashMap();
            hashMap.put(RecentFlightSearchViewHolder.class, new FlightHolderFactory(recentSearchListener));
            hashMap.put(RecentPackageSearchViewHolder.class, new PackageHolderFactory(recentSearchListener));
            hashMap.put(RecentHotelSearchViewHolder.class, new HotelHolderFactory(recentSearchListener));
            hashMap.put(RecentCarSearchViewHolder.class, new HotelPriceExtractor(recentSearchListener));
            return hashMap;
        }
    }
}
