/*
 * Shows one leg of an itinerary as a scrolling list: a card for each flight, a layover or
 * airport-transfer row between consecutive flights, and a closing row with the arrival date and
 * duration totals. onCreate gets the flight group from one of three places, chosen by the view
 * mode: a stored flight search, a stored package search, or serialized arguments for a booked
 * trip. onResume registers for amenity responses, may request amenities and a provider-links
 * check, then builds or refreshes the adapter. The adapter's rebuildCells turns the fragment's
 * shared fields (flightGroup, routeHappySegment, bookingSources, collapsedFlightIds) into a flat
 * cell list, so every change to those fields is followed by a rebuild.
 */
package au.com.lannelio.activity.flights;

import android.os.Bundle;
import android.text.Html;
import android.text.style.ForegroundColorSpan;
import android.text.style.RelativeSizeSpan;
import android.text.style.SuperscriptSpan;
import android.util.Pair;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import au.com.lannelio.R;
import au.com.lannelio.activity.BaseFragment;
import au.com.lannelio.adapter.DividerItemDecoration;
import au.com.lannelio.application.AppContext;
import au.com.lannelio.application.AppSession;
import au.com.lannelio.appsapi.SSHelper;
import au.com.lannelio.config.AppConfig2;
import au.com.lannelio.models.flights.jsonapi.AirportDetails;
import au.com.lannelio.models.flights.jsonapi.BaseFlightGroup;
import au.com.lannelio.models.flights.jsonapi.FareFirstFare;
import au.com.lannelio.models.flights.jsonapi.Flight;
import au.com.lannelio.models.flights.jsonapi.FlightCarrier;
import au.com.lannelio.models.flights.jsonapi.FlightGroup;
import au.com.lannelio.models.flights.jsonapi.IFare;
import au.com.lannelio.models.flights.jsonapi.PackageV2FlightMappers;
import au.com.lannelio.models.mybookings.detailsapi.outputmybooking.BookingSource;
import au.com.lannelio.models.packages.PackageSearch;
import au.com.lannelio.models.packages.PackagesApiV2;
import au.com.lannelio.models.routehappy.AmenitiesResponseAmenity;
import au.com.lannelio.models.routehappy.AmenitiesResponseLeg;
import au.com.lannelio.models.routehappy.AmenitiesResponseSegment;
import au.com.lannelio.models.routehappy.RouteHappy;

import collections.CollectionUtils;
import com.google.gson.reflect.TypeToken;
import dates.DateUtils;
import icons.ColorResources;
import query.ViewQuery;
import recycler.BaseAdapter2;
import recycler.BaseViewHolder;
import flightsearch.FlightSearch;
import net.servicestack.android.AndroidServiceClient;
import text.TextUtils2;
import a6.DurationFormatter;
import util.ObjectUtils;
import util.StringUtils;
import util.ViewUtils;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashSet;
import java.util.List;
import java.util.TimeZone;

import uk.co.chrisjenx.calligraphy.CalligraphyTypefaceSpan;
import uk.co.chrisjenx.calligraphy.TypefaceUtils;

public class SiloFlightLegDetailFragment extends BaseFragment implements RouteHappy.ISegmentListener {

    /**
     * Selects where onCreate gets the flight group. It also affects the list margins, how carriers
     * are shown, how the default fare is found, and whether booking references and cancellation
     * statuses are used.
     */
    public enum ViewMode {
        FLIGHT_RESULTS, PACKAGE_RESULTS, MY_TRIPS
    }

    public ViewMode viewMode;
    public int legIndex;
    /**
     * Set to -1 when the argument is absent. Only values above -1 allow an amenity request in
     * onResume, and such a value selects the search lookup in getDefaultFare.
     */
    public long fareIndexNo;

    public FlightSearch flightSearch;
    public List<Object> items;
    public List<BookingSource> bookingSources;
    /**
     * Three states: null means not yet decided, true or false is the outcome. onResume starts the
     * provider check or assigns false only while the field is still null, so each path runs at
     * most once per fragment instance.
     */
    public Boolean providerLinksSupported;

    public RouteHappy routeHappy;
    public BaseFlightGroup flightGroup;
    /**
     * Cached amenity response for this leg. It stays null until onResume gets one from routeHappy
     * or onSegmentResponse delivers a matching one. The view holder reads it on every bind.
     */
    public AmenitiesResponseSegment routeHappySegment;

    /**
     * True when the last flight of the group arrives after the moment onCreate ran. It gates both
     * the amenity request and the provider-links check.
     */
    public boolean arrivalInFuture;

    public RecyclerView recyclerView;
    public static final int DEFAULT_FLAGS = 0;

    /**
     * Ids of flights whose amenity panel the user has collapsed, so every panel starts expanded.
     * The set lives on the fragment rather than on a view holder, so the state survives rebuilds
     * and view recycling.
     */
    public HashSet<Long> collapsedFlightIds = new HashSet<>();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // getSerializable returns null when the caller passed no mode, which falls back to
        // FLIGHT_RESULTS.
        viewMode = (ViewMode) getArguments().getSerializable("viewMode");
        if (viewMode == null) {
            viewMode = ViewMode.FLIGHT_RESULTS;
        }
        legIndex = getArguments().getInt("legIndex");
        fareIndexNo = getArguments().getLong("fareIndexNo", -1);
        String searchId = getArguments().getString("lannelio.appSearchID");
        if (viewMode == ViewMode.FLIGHT_RESULTS) {
            flightSearch = (FlightSearch) AppSession.instance.flightSearches.getSearchByAppSearchID(searchId);
            // When the search is no longer in the session, flightGroup stays null. onResume and
            // onSegmentResponse check for that and do nothing, so no adapter is ever attached.
            if (flightSearch == null) {
                return;
            }
            flightGroup = flightSearch.findFlightGroup(legIndex, getArguments().getLong("flightGroupNo"), fareIndexNo);
            routeHappy = flightSearch.routeHappy;
        } else if (viewMode == ViewMode.PACKAGE_RESULTS) {
            PackageSearch packageSearch = AppSession.instance.packageSearches.getSearchByAppSearchID(searchId);
            if (packageSearch == null) {
                return;
            }
            // The package fare is looked up first so that it can be passed to the mapper, which
            // converts the package flight group into a BaseFlightGroup. After that, packages take
            // the same path as flights.
            PackagesApiV2.IFare packageFare = packageSearch.findFareByFlightGroupFare(legIndex, getArguments().getLong("flightGroupNo"), fareIndexNo);
            flightGroup = PackageV2FlightMappers.mapFlightGroup(packageSearch.findFlightGroupByFare(legIndex, getArguments().getLong("flightGroupNo"), fareIndexNo), packageFare);
            routeHappy = packageSearch.getRouteHappy();
        } else {
            // Booked trips carry the group and the booking sources in the arguments. The
            // RouteHappy instance here is created fresh for this fragment, not taken from a stored
            // search.
            flightGroup = (BaseFlightGroup) getArguments().getSerializable("flightGroup");
            bookingSources = (List<BookingSource>) getArguments().getSerializable("providerBookingResponses");
            routeHappy = new RouteHappy(searchId);
        }
        if (flightGroup == null) {
            return;
        }
        // Reads the final flight of the group: with two flights, this is the arrival of the flight
        // at index 1. This step expects the flight list to be non-empty.
        arrivalInFuture = flightGroup.getFlights().get(flightGroup.getFlights().size() - 1).getArrival().getTime().after(new Date());
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.fragment_silo_flight_leg_detail, container, false);
        recyclerView = view.findViewById(R.id.recyclerview);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));

        recyclerView.addItemDecoration(new DividerItemDecoration(ViewUtils.createDividerDrawable(getResources().getColor(R.color.pl_body_text_2), 2, 10)));

        //outside flight results keep only the left margin, mirrored on the right, and no vertical margins
        if (viewMode != ViewMode.FLIGHT_RESULTS) {
            // For example, a left margin of 16 becomes margins of 16, 0, 16, 0 (left, top, right,
            // bottom). Layout params that are not MarginLayoutParams are left unchanged.
            ViewGroup.LayoutParams layoutParams = recyclerView.getLayoutParams();
            if (layoutParams instanceof ViewGroup.MarginLayoutParams) {
                ((ViewGroup.MarginLayoutParams) layoutParams).setMargins(
                        ((ViewGroup.MarginLayoutParams) layoutParams).leftMargin,
                        0,
                        ((ViewGroup.MarginLayoutParams) layoutParams).leftMargin,
                        0
                );
            }
        }
        return view;
    }

    @Override
    public void onPause() {
        super.onPause();
        // When hasNoSearchResults() reports true, the listener is not unregistered here.
        if (hasNoSearchResults()) {
            return;
        }
        routeHappy.unregisterSegmentListener(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Matches the early returns in onCreate: with no group, nothing is registered and no
        // adapter is set.
        if (flightGroup == null) {
            return;
        }
        boolean networkAvailable = ViewUtils.isNetworkAvailable();
        // Registered on every resume and removed again in onPause, so responses reach this
        // fragment only while it is in front.
        routeHappy.registerSegmentListener(this);
        // Requests amenities only when none are cached, a specific fare is selected, and the leg
        // has not yet arrived. The return value is stored directly. onSegmentResponse also fills
        // the same field when a matching response is delivered to the listener.
        if (networkAvailable && routeHappySegment == null && fareIndexNo > -1 && arrivalInFuture) {
            routeHappySegment = routeHappy.getResponseSegmentOrExecute(legIndex, flightGroup, getDefaultFare());
        }
        if (viewMode == ViewMode.MY_TRIPS && arrivalInFuture && networkAvailable && providerLinksSupported == null) {
            AndroidServiceClient sc = SSHelper.getServiceClient(AppContext.getConfig().getStringResource(AppConfig2.ConfigKey2.server_managebookingprovider));
            List<String> providerCodes = new ArrayList<String>();
            if (bookingSources != null && !bookingSources.isEmpty()) {
                // Only the first booking source's code is sent, upper-cased. With no sources, the
                // trip is treated as supported and no request is made.
                providerCodes.add(bookingSources.get(0).getCode().toUpperCase());
            }
            if (providerCodes.size() == 0) {
                providerLinksSupported = true;
            } else {
                // With a single code the query becomes providers=CODE. The result is handled by
                // ProviderLinksCallback, and providerLinksSupported stays null here while the
                // request is pending.
                sc.getAsync("api/AreProviderLinksSupported/?providers=" + StringUtils.join(",", providerCodes, false), new TypeToken<List<Object>>() {
                }.getType(), new ProviderLinksCallback(this, this));
            }
        } else if (providerLinksSupported == null) {
            // Covers the other modes, past trips and the offline case. Once set to false, the
            // check is not retried on later resumes, because the field is no longer null.
            providerLinksSupported = false;
        }

        // The toolbar title is changed only when the hosting activity is a ResultsHost.
        if (getActivity() instanceof ResultsHost) {
            getBaseActivity().resetToolbar();
            ViewUtils.SpanTextBuilder stb = new ViewUtils.SpanTextBuilder();
            stb.appendSpanned(getString(R.string.flight_silo_leg_detail_title), new ForegroundColorSpan(getResources().getColor(R.color.theme_highlight)));
            getBaseActivity().getTitleBar().setTitle(stb);
            getBaseActivity().getTitleBar().setSubtitle(null);
        }
        // On later resumes the existing adapter rebuilds its cells, so changes made while paused
        // (a new amenity response, a provider result) appear without replacing the adapter.
        if (recyclerView.getAdapter() != null) {
            ((FlightLegAdapter) recyclerView.getAdapter()).rebuildCells();
        } else {
            recyclerView.setAdapter(new FlightLegAdapter());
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

    @Override
    public void onSegmentResponse(RouteHappy.SegmentId id, AmenitiesResponseSegment response) {
        // Responses that arrive while the fragment is not resumed are dropped. onResume then sees
        // routeHappySegment still null and can ask again.
        if (!isResumed()) {
            return;
        }
        if (flightGroup == null) {
            return;
        }
        // The same RouteHappy instance can report segments for other legs, fares or groups, so all
        // three ids must match before the response is taken.
        if (id.legIndex != legIndex || id.fareIndexNo != fareIndexNo || id.flightGroupNo != flightGroup.getFlightGroupId()) {
            return;
        }
        routeHappySegment = response;
        if (recyclerView != null && recyclerView.getAdapter() != null) {
            ((FlightLegAdapter) recyclerView.getAdapter()).rebuildCells();
        }
    }

    public final IFare getDefaultFare() {
        IFare fare = null;
        // Outside flight results, the group is cast to FlightGroup and its first fare is used.
        if (viewMode != ViewMode.FLIGHT_RESULTS) {
            fare = ((FlightGroup) flightGroup).getFares().get(0);
        } else if (fareIndexNo > -1) {
            fare = flightSearch.findFare(legIndex, flightGroup.getFlightGroupId(), fareIndexNo);
        } else if (flightGroup instanceof FlightGroup) {
            fare = ((FlightGroup) flightGroup).getFares().get(0);
        } else {
            // Fare-first results: scans the fares in order and takes the first one whose flight
            // groups for this leg include this group's id.
            for (FareFirstFare f : flightSearch.getFareFirstResponse().getFares()) {
                if (CollectionUtils.any(f.getFlightGroups(legIndex), group -> group.getFlightGroupId().equals(flightGroup.getFlightGroupId()))) {
                    fare = f;
                    break;
                }
            }
        }
        // Throws instead of returning null. onResume and every flight bind call this method, so a
        // missing fare stops the screen rather than showing blank fare details.
        if (fare == null) {
            throw new RuntimeException("Couldn't find default fare for leg:" + legIndex + " fg: " + flightGroup.getFlightGroupId() + " fareId: " + fareIndexNo);
        }
        return fare;
    }

    /**
     * Plain text row. Its layoutId also serves as the adapter's view type, so subclasses can
     * change the layout by assigning this field.
     */
    public static class DetailCell {
        public CharSequence text;
        public CharSequence subText;
        public int layoutId;

        public DetailCell(CharSequence text) {
            this.layoutId = R.layout.cell_silo_leg_stopover_text;
            this.text = text;
            subText = null;
        }

        public void bindViewHolder(BaseViewHolder holder) {
            ViewUtils.setCellText(holder.itemView, text, subText);
        }

        @Override
        public int hashCode() {
            // The adapter uses this as the stable item id. It combines the string forms of text
            // and subText with the layout, so two rows with the same text and layout get the same
            // id.
            return (((text != null) ? text.toString().hashCode() : 0) * 31 + layoutId) * 31 + (((subText != null) ? subText.toString().hashCode() : 0));
        }
    }

    public final class FlightLegAdapter extends BaseAdapter2 {

        ArrayList<Object> cells;

        public FlightLegAdapter() {
            rebuildCells();
        }

        /**
         * Cells are built in this order: an optional booking-reference row, then each flight
         * preceded by a connection row from the second flight on, then one duration summary row.
         */
        public void rebuildCells() {
            //build a single list of adapter items:
            ArrayList<Object> cells = new ArrayList<>();
            List<Flight> flights = flightGroup.getFlights();
            if (viewMode == ViewMode.MY_TRIPS && bookingSources != null) {
                ArrayList<String> sourceDetails = new ArrayList<>();
                for (BookingSource source : bookingSources) {
                    if (!StringUtils.isEmpty(source.getReferenceNumber())) {
                        // Each reference is prefixed with a bold label through an HTML tag. The
                        // lines are joined with <br /> and parsed by Html.fromHtml into one styled
                        // row. Sources without a reference number are skipped.
                        sourceDetails.add(StringUtils.wrapTag("Airline reference: ", "b") + source.getReferenceNumber());
                    }
                }
                if (sourceDetails.size() > 0) {
                    cells.add(new DetailCell(Html.fromHtml(StringUtils.join("<br />", sourceDetails, true))));
                }
            }
            for (int i = 0; i < flights.size(); i++) {
                Flight flight = flights.get(i);
                if (i > 0) {
                    AirportDetails prevArrival = flights.get(i - 1).getArrival();
                    AirportDetails departure = flight.getDeparture();
                    // The same airport code on both sides means a layover at one airport.
                    // Otherwise the passenger moves between airports and the row names both
                    // airports. For example, arriving at 10:00 and departing at 12:30 passes
                    // 9,000,000 ms to DurationFormatter.
                    if (departure.getAirportCode().equals(prevArrival.getAirportCode())) {
                        //layover:
                        Date startTime = prevArrival.getTime();
                        Date finishTime = departure.getTime();
                        ViewUtils.SpanTextBuilder stb = new ViewUtils.SpanTextBuilder();
                        stb.appendSpanned(ColorResources.ICON_STOPOVER, new CalligraphyTypefaceSpan(TypefaceUtils.load(getResources().getAssets(), getString(R.string.font_web_icon))));
                        stb.appendText(" ");
                        stb.appendSpanned(getString(R.string.flight_silo_leg_detail_duration), ViewUtils.boldSpan());
                        stb.appendText(" ");
                        stb.appendText(DurationFormatter.format(3, finishTime.getTime() - startTime.getTime()).text);
                        cells.add(new DetailCell(stb));
                    } else {
                        //land transfer between airports
                        ViewUtils.SpanTextBuilder stb = new ViewUtils.SpanTextBuilder();
                        String arrivalStop = prevArrival.getAirportName();
                        String departureStop = departure.getAirportName();
                        Date startTime = prevArrival.getTime();
                        Date finishTime = departure.getTime();
                        String duration = DurationFormatter.format(3, finishTime.getTime() - startTime.getTime()).text;
                        stb.appendSpanned(ColorResources.ICON_STOPOVER, new CalligraphyTypefaceSpan(TypefaceUtils.load(getResources().getAssets(), getString(R.string.font_web_icon))));
                        stb.appendText(" ");
                        stb.appendSpanned(String.format("%s land transfer %s > %s", duration, arrivalStop, departureStop), new ForegroundColorSpan(getResources().getColor(R.color.pl_user_selection_on)));
                        cells.add(new DetailCell(stb));
                    }
                }
                cells.add(flight);
            }
            List<String> durationStrings = new ArrayList<>();
            // Totals span from the first flight's departure to the last flight's arrival, so
            // connection time is included in these two endpoints.
            Date departureTime = flights.get(0).getDeparture().getTime();
            Date arrivalTime = flights.get(flights.size() - 1).getArrival().getTime();
            String arrivalString = getString(R.string.flight_silo_leg_detail_arrival_date) + " " + StringUtils.formatDate("EEE d MMM yyyy", arrivalTime);
            // Both calendars use UTC, so dayCount counts UTC calendar days. Departing at 23:00 UTC
            // and arriving at 01:00 UTC the next day gives 1, shown as "(+1 Day)". A value of 2
            // adds the plural suffix, and -1 shows "(-1 Day)" with no plus sign. A dayCount of 0
            // adds no arrival line.
            Calendar startDate = Calendar.getInstance(TimeZone.getTimeZone("UTC"));
            startDate.setTime(departureTime);
            Calendar endDate = Calendar.getInstance(TimeZone.getTimeZone("UTC"));
            endDate.setTime(arrivalTime);
            int dayCount = DateUtils.daysBetween(startDate, endDate);
            if (dayCount != 0) {
                arrivalString += String.format(" (%s%d Day%s)", (dayCount > 0) ? "+" : "", dayCount, (Math.abs(dayCount) != 1) ? getString(R.string.simple_plural) : "");
                durationStrings.add(arrivalString);
            }
            long scoreFlightDurationMs = flightGroup.getInFlightDuration().millis;
            // If any flight in the group has hidden stops, the total in-flight duration line is
            // left out. The total trip duration line below is still shown.
            boolean isPackageView = CollectionUtils.any(flightGroup.getFlights(), Flight::hasHiddenStops);
            if (scoreFlightDurationMs > 0 && !isPackageView) {
                durationStrings.add(String.format("%s %s", getString(R.string.flight_silo_leg_detail_duration_total_flight), DurationFormatter.format(3, scoreFlightDurationMs).text));
            }
            long scoreTripDurationMs = flightGroup.getTripDurationTimeSpan().millis;
            if (scoreTripDurationMs > 0) {
                durationStrings.add(String.format("%s %s", getString(R.string.flight_silo_leg_detail_duration_total), DurationFormatter.format(3, scoreTripDurationMs).text));
            }

            // The lines are joined with newlines, and the text may be empty when no line
            // qualified. The layout is assigned after construction because the DetailCell
            // constructor always sets the stopover layout.
            DurationScoreCell arrivalCell = new DurationScoreCell(StringUtils.join("\n", durationStrings, false));
            arrivalCell.layoutId = R.layout.cell_silo_leg_detail_duration_score;
            cells.add(arrivalCell);

            if (viewMode == ViewMode.MY_TRIPS && arrivalInFuture) {
                if (Boolean.TRUE.equals(providerLinksSupported)) {
                    AppSession.instance.getClass();
                }
            }
            // The list is replaced as a whole and the adapter is told that everything changed, so
            // there is no item-level diffing.
            this.cells = cells;
            notifyDataSetChanged();
        }

        @Override
        public List<Object> getItems() {
            return cells;
        }

        @Override
        public int getItemViewType(int position) {
            Object item = getItem(position);
            // Items that are Integers are treated as layout ids and used directly as the view
            // type.
            if (item instanceof Integer) {
                return (int) item;
            }
            if (item instanceof Flight) {
                return R.layout.cell_silo_flight_leg;
            } else if (item instanceof DetailCell) {
                return ((DetailCell) item).layoutId;
            } else {
                // Any item that is neither a Flight nor a DetailCell is shown with the empty cell
                // layout. DurationScoreCell is a DetailCell, so it uses its own layoutId.
                return R.layout.cell_empty;
            }
        }

        @Override
        public long getItemId(int position) {
            return getItem(position).hashCode();
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            // Only flight cards get the specialised holder. Every other layout uses a plain
            // BaseViewHolder and is filled by its DetailCell.
            if (viewType == R.layout.cell_silo_flight_leg) {
                return new FlightLegViewHolder(parent, viewType);
            } else {
                return new BaseViewHolder(parent, viewType);
            }
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder2, int position) {
            final BaseViewHolder holder = (BaseViewHolder) holder2;
            final Object item = getItem(position);
            // The holder type is checked first, so flights go through bind. Detail rows dispatch
            // to bindViewHolder, which DurationScoreCell overrides to fill its own view.
            if (holder instanceof FlightLegViewHolder) {
                ((FlightLegViewHolder) holder).bind((Flight) item);
            } else if (item instanceof DetailCell) {
                ((DetailCell) item).bindViewHolder(holder);
            }
        }

        final class FlightLegViewHolder extends BaseViewHolder {

            static final int DEFAULT_POSITION = 0;
            Flight flight;
            final binder.FormBinder query = getBinder();

            FlightLegViewHolder(ViewGroup parent, int viewType) {
                super(parent, viewType);
                aq();

                //divider icon between departure and arrival is set once per view holder
                ViewUtils.SpanTextBuilder textDepartArrive = new ViewUtils.SpanTextBuilder();
                textDepartArrive.appendSpanned(ColorResources.ICON_ARROW, ColorResources.iconFontSpan(getContext()));
                // The arrow between departure and arrival never changes, so it is set once when
                // the holder is created rather than on each bind.
                query.id(R.id.departure_arrival_divider).spannedText(textDepartArrive);

                //set the listeners
                query.id(R.id.flight_features_expander).clicked(v -> {
                    // Toggles collapse: remove returns false when the id was not collapsed, which
                    // means it must be added. The whole list is then rebuilt. The lambda reads the
                    // flight field assigned in bind, so it acts on whatever flight the holder
                    // currently shows.
                    if (!collapsedFlightIds.remove(flight.getFlightId())) {
                        collapsedFlightIds.add(flight.getFlightId());
                    }
                    rebuildCells();
                });
            }

            void bind(Flight itemFlight) {
                flight = itemFlight;
                // Position within the group: it gives the 1-based leg label and indexes the
                // cancellation list. It depends on indexOf finding this flight instance.
                int flightPos = flightGroup.getFlights().indexOf(itemFlight);
                IFare fare = getDefaultFare();

                query.id(R.id.carrier_logo);
                ImageView carrierImageView = (ImageView) query.view;
                FlightCarrier flightCarrier = itemFlight.getCarrier();
                if (viewMode != ViewMode.MY_TRIPS) {
                    // Codeshare: the logo and main name come from the operating carrier, and the
                    // subtitle names the issuing carrier.
                    if (flightCarrier.hasCodeshare()) {
                        ViewQuery logoQuery = aq();
                        logoQuery.view = carrierImageView;
                        // The image is cleared before the new logo loads, so a recycled view does
                        // not briefly keep the previous carrier's logo.
                        logoQuery.clearImage();
                        logoQuery.image(ViewUtils.getCarrierLogoUrl(carrierImageView, flightCarrier.getOperatedByCode()));
                        aq().id(R.id.text1).text(flightCarrier.getOperatedBy());
                        aq().id(R.id.sub_text_codeshare).textFormat(R.string.flight_codeshare_issued_by_format, flightCarrier.getName()).visibility(View.VISIBLE);
                    } else {
                        ViewQuery logoQuery = aq();
                        logoQuery.view = carrierImageView;
                        logoQuery.clearImage();
                        logoQuery.image(ViewUtils.getCarrierLogoUrl(carrierImageView, flightCarrier.getCode()));
                        aq().id(R.id.text1).text(flightCarrier.getName());
                        // Even without a codeshare, the issued-by line appears when this flight's
                        // carrier name differs from the group's plating carrier.
                        if (!ObjectUtils.areEqual(flightCarrier.getName(), flightGroup.getPlatingCarrier().getName())) {
                            aq().id(R.id.sub_text_codeshare).textFormat(R.string.flight_codeshare_issued_by_format, flightGroup.getPlatingCarrier().getName()).visibility(View.VISIBLE);
                        } else {
                            aq().id(R.id.sub_text_codeshare).gone();
                        }
                    }
                } else {
                    ViewQuery logoQuery = aq();
                    logoQuery.view = carrierImageView;
                    logoQuery.clearImage();
                    logoQuery.image(ViewUtils.getCarrierLogoUrl(carrierImageView, flightCarrier.getCode()));
                    aq().id(R.id.text1).text(flightCarrier.getName());
                    aq().id(R.id.sub_text_codeshare).gone();

                    //cancellation status
                    ArrayList<String> cancellationList = getArguments().getStringArrayList("cancelledStatuses");
                    if (cancellationList != null) {
                        // The list is parallel to the group's flights and indexed by flightPos. A
                        // null entry means not cancelled. A non-null entry shows the status and
                        // overlay, makes the flight number INVISIBLE (keeping its space) and
                        // disables the expander.
                        String cancellationStatus = cancellationList.get(flightPos);
                        query.id(R.id.cancelled_status).textOrGone(cancellationStatus);
                        query.id(R.id.disabled_overlay).visibility(cancellationStatus == null ? View.GONE : View.VISIBLE);
                        query.id(R.id.flight_number).visibility(cancellationStatus == null ? View.VISIBLE : View.INVISIBLE);
                        query.id(R.id.flight_features_expander).enabled(cancellationStatus == null);
                    }
                }
                // flightPos is zero-based, so the first flight is labelled with 1.
                query.id(R.id.leg_label).textFormat(R.string.flight_silo_flight_leg_label, flightPos + 1);
                query.id(R.id.flight_number).text(itemFlight.getFlightNumberFormatted());

                //City names:
                query.id(R.id.departure_city).text(String.format("%s (%s)", itemFlight.getDeparture().getAirportName(), itemFlight.getDeparture().getAirportCode()));
                query.id(R.id.arrival_city).text(String.format("%s (%s)", itemFlight.getArrival().getAirportName(), itemFlight.getArrival().getAirportCode()));

                //hidden stops
                if (itemFlight.hasHiddenStops()) {
                    // Each hidden stop's string form goes on its own line.
                    List<String> ha = CollectionUtils.map(itemFlight.getHiddenStopsList(), stop -> String.valueOf(stop));
                    query.id(R.id.hidden_stopover).text(StringUtils.join("\n", ha, false)).visibility(View.VISIBLE);
                } else {
                    query.id(R.id.hidden_stopover).gone();
                }


                Date startTime = itemFlight.getDeparture().getTime();
                // Times use a 12-hour clock and are upper-cased, so the am/pm marker always
                // appears in capitals.
                query.id(R.id.time_depart).text(StringUtils.formatDate("h:mm a", startTime).toUpperCase());
                query.id(R.id.date_depart).text(StringUtils.formatDate("EEE d MMM", startTime));

                Date finishTime = itemFlight.getArrival().getTime();
                query.id(R.id.time_arrive).text(StringUtils.formatDate("h:mm a", finishTime).toUpperCase());
                query.id(R.id.date_arrive).text(StringUtils.formatDate("EEE d MMM", finishTime));

                ViewUtils.SpanTextBuilder svtb = new ViewUtils.SpanTextBuilder();
                svtb.appendSpanned(ColorResources.ICON_CLOCK, ColorResources.iconFontSpan(getContext()));
                svtb.appendText(" ");
                svtb.appendSpanned(getString(R.string.flight_silo_leg_detail_duration_individual), ViewUtils.boldSpan());
                svtb.append(' ').append(DurationFormatter.format(3, itemFlight.getDuration().millis).text);
                query.id(R.id.text_duration).spannedText(svtb);

                // When the flight has no cabin class, the fare name is used, with the travel class
                // in parentheses if it differs ignoring case. For example, fare "Saver" with class
                // "Economy" shows "Saver (Economy)", while "Economy" with class "economy" shows
                // just "Economy".
                String travelClassText = itemFlight.getCabinClass();
                if (StringUtils.isEmpty(travelClassText)) {
                    travelClassText = fare.getFareName();
                    if (fare.getTravelClass() != null && !fare.getTravelClass().equalsIgnoreCase(travelClassText)) {
                        travelClassText = String.format("%s (%s)", travelClassText, fare.getTravelClass());
                    }
                }
                if (!StringUtils.isEmpty(travelClassText)) {
                    ViewUtils.SpanTextBuilder stb = new ViewUtils.SpanTextBuilder();
                    stb.appendSpanned(ColorResources.ICON_SEAT, ColorResources.iconFontSpan(getContext()));
                    stb.appendText(" ");
                    stb.appendText(travelClassText);
                    query.id(R.id.text_travel_class).spannedText(stb).visibility(View.VISIBLE);
                } else {
                    query.id(R.id.text_travel_class).gone();
                }
                ArrayList<Pair<ViewUtils.SpanTextBuilder, String>> sortedAmenities = new ArrayList<>();
                ViewGroup amenitiesContainer = query.id(R.id.flight_features_container).viewGroup();
                AmenitiesResponseLeg amenitiesResponseLeg = null;
                if (routeHappySegment != null) {
                    // Finds the leg of the cached segment whose id matches the id RouteHappy
                    // derives from this group, flight and fare. When no leg matches, the else
                    // branch below runs.
                    String legId = RouteHappy.getSegmentLegId(flightGroup, itemFlight, fare);
                    Iterable<AmenitiesResponseLeg> legs = routeHappySegment.getLegs();
                    if (legs != null) {
                        for (AmenitiesResponseLeg leg : legs) {
                            if (legId.equals(leg.getId())) {
                                amenitiesResponseLeg = leg;
                                break;
                            }
                        }
                    }
                }
                // With no matching leg, or a leg without amenities, the expander shows the error
                // text and the panel lists only the aircraft type, or "-" when the type is
                // missing.
                if (amenitiesResponseLeg != null && !StringUtils.isEmptyList(amenitiesResponseLeg.getAmenities())) {
                    ViewUtils.SpanTextBuilder expanderText = new ViewUtils.SpanTextBuilder();
                    if (collapsedFlightIds.contains(itemFlight.getFlightId())) {
                        //collapsed:
                        expanderText.appendText(getString(R.string.flight_silo_leg_detail_rh_expander));
                        expanderText.appendText(" ");
                        expanderText.appendSpanned(ColorResources.ICON_EXPAND, ColorResources.iconFontSpan(getContext()));
                        query.id(R.id.flight_features_expander).spannedText(expanderText);
                        amenitiesContainer.setVisibility(View.GONE);
                    } else {
                        //expanded:
                        expanderText.appendText(getString(R.string.flight_silo_leg_detail_rh_collapser));
                        expanderText.appendText(" ");
                        expanderText.appendSpanned(ColorResources.ICON_COLLAPSE, ColorResources.iconFontSpan(getContext()));
                        query.id(R.id.flight_features_expander).spannedText(expanderText);
                        AmenitiesResponseAmenity aircraftAmenity = ObjectUtils.firstMatch(amenitiesResponseLeg.getAmenities(), amenity -> amenity.getType() == AmenitiesResponseAmenity.TypeEnum.aircraft);
                        AmenitiesResponseAmenity layoutAmenity = ObjectUtils.firstMatch(amenitiesResponseLeg.getAmenities(), amenity -> amenity.getType() == AmenitiesResponseAmenity.TypeEnum.layout);
                        // Prefers the aircraft amenity's description over the flight's aircraft
                        // type, adds a space, then the layout description. With neither value the
                        // text is empty and no aircraft row is added.
                        String aircraftDesc = aircraftAmenity == null ? itemFlight.getAircraftType() : aircraftAmenity.getDesc();
                        aircraftDesc = (aircraftDesc == null) ? "" : TextUtils2.concat(aircraftDesc, " ");
                        if (layoutAmenity != null) {
                            aircraftDesc += layoutAmenity.getDesc();
                        }

                        if (!StringUtils.isEmpty(aircraftDesc)) {
                            ViewUtils.SpanTextBuilder svtbAircraft = new ViewUtils.SpanTextBuilder();
                            svtbAircraft.appendSpanned(ColorResources.ICON_AIRCRAFT, ColorResources.iconFontSpan(getContext()));
                            sortedAmenities.add(new Pair<>(svtbAircraft, aircraftDesc));
                        }

                        //filter the amenities that aren't important, add icons:
                        List<AmenitiesResponseAmenity.TypeEnum> filterTypes = CollectionUtils.arrayListOf(AmenitiesResponseAmenity.TypeEnum.aircraft, AmenitiesResponseAmenity.TypeEnum.aircrafttype, AmenitiesResponseAmenity.TypeEnum.layout);
                        for (AmenitiesResponseAmenity amenity : amenitiesResponseLeg.getAmenities()) {
                            if (amenity.getType() == null) {
                                continue;
                            }
                            if (filterTypes.contains(amenity.getType())) {
                                continue;
                            }

                            ViewUtils.SpanTextBuilder svtbFeature = new ViewUtils.SpanTextBuilder();
                            // The icon comes from the amenity, or a space when it has none. Paid
                            // amenities get a superscript "$" at two-thirds size after the icon.
                            svtbFeature.appendSpanned(StringUtils.orDefault(amenity.getTypeIcon(), " "), ColorResources.iconFontSpan(getContext()));
                            if (amenity.getCost() == AmenitiesResponseAmenity.CostEnum.pay) {
                                svtbFeature.appendSpanned("$", new SuperscriptSpan(), new RelativeSizeSpan((float) 2 / 3));
                            }
                            sortedAmenities.add(new Pair<>(svtbFeature, amenity.getDesc()));
                        }
                        bindAmenities(amenitiesContainer, sortedAmenities);
                        amenitiesContainer.setVisibility(View.VISIBLE);
                    }
                } else {
                    query.id(R.id.flight_features_expander).textRes(R.string.flight_silo_leg_detail_rh_error);
                    ViewUtils.SpanTextBuilder stb = new ViewUtils.SpanTextBuilder();
                    stb.appendSpanned(ColorResources.ICON_AIRCRAFT, ColorResources.iconFontSpan(getContext()));
                    sortedAmenities.add(new Pair<>(stb, StringUtils.orDefault(itemFlight.getAircraftType(), "-")));
                    bindAmenities(amenitiesContainer, sortedAmenities);
                    amenitiesContainer.setVisibility(View.VISIBLE);
                }
            }

            /**
             * Reuses child views rather than clearing the container. With 5 children and 3
             * amenities, two are removed from the front. With 1 child and 3 amenities, two more
             * are inflated. Each remaining child is then filled by index.
             */
            void bindAmenities(ViewGroup amenitiesContainer, ArrayList<Pair<ViewUtils.SpanTextBuilder, String>> sortedAmenities) {
                //make sure we have the correct views available in our container:
                LayoutInflater inflater = LayoutInflater.from(getContext());
                while (amenitiesContainer.getChildCount() > sortedAmenities.size()) {
                    amenitiesContainer.removeViewAt(0);
                }
                while (amenitiesContainer.getChildCount() < sortedAmenities.size()) {
                    // Inflating with the container as parent attaches the new row, so the child
                    // count grows and the loop ends.
                    inflater.inflate(R.layout.cell_routehappy_amenity_item, amenitiesContainer);
                }

                for (int i = 0; i < sortedAmenities.size(); i++) {
                    Pair<ViewUtils.SpanTextBuilder, String> pair = sortedAmenities.get(i);
                    ViewUtils.setCellText(amenitiesContainer.getChildAt(i), pair.first, pair.second);
                }
            }
        }
    }

    /**
     * Summary row that writes its text into the text_duration view and never shows subText.
     */
    private static class DurationScoreCell extends DetailCell {
        public DurationScoreCell(String durationText) {
            super(durationText);
        }

        @Override
        public void bindViewHolder(BaseViewHolder holder) {
            holder.aq().id(R.id.text_duration).text(text);
        }
    }
}
