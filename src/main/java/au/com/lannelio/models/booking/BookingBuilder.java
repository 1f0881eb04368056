/*
 * Builds the BookingDataV4 sent to quote a booking, either from scratch or rebuilt on top of an
 * earlier quote response held in lastQuoteBooking. Callers create it through a constructor, chain
 * the populate and retain methods, and then call build. All of these change the one bookingData
 * instance, and build returns that same instance. Passenger options have to be set before
 * retainExistingAppSearchWindowSelections, because the flight data step throws when there are none
 * or when no last quote was given. When a last quote exists, build compares its itinerary tokens
 * with the current selections and with clientSelectionTokensToRetain to fill ItemsToRemove, trims
 * each passenger's flight data to the kept tokens, and drops hotels that were already quoted.
 * Insurance flags are set last.
 */
package au.com.lannelio.models.booking;

import common.FormatUtils;

import utils.DateZoneAndListUtils;

import au.com.lannelio.activity.account.AccountFunctions;
import au.com.lannelio.application.LannelioApplicationImpl;
import au.com.lannelio.application.AppServices;
import au.com.lannelio.easywsdl.Enums;
import au.com.lannelio.easywsdl.ExtendedSoapSerializationEnvelope;
import au.com.lannelio.easywsdl.bookingservicev4.AnonymousPassengerDataV4;
import au.com.lannelio.easywsdl.bookingservicev4.ArrayOfAnonymousPassengerDataV4;
import au.com.lannelio.easywsdl.bookingservicev4.ArrayOfPassengerFlightData;
import au.com.lannelio.easywsdl.bookingservicev4.BookingDataV4;
import au.com.lannelio.easywsdl.bookingservicev4.CarSelectionData;
import au.com.lannelio.easywsdl.bookingservicev4.FlightGroupData;
import au.com.lannelio.easywsdl.bookingservicev4.FlightItemData;
import au.com.lannelio.easywsdl.bookingservicev4.FlightSelectionData;
import au.com.lannelio.easywsdl.bookingservicev4.HotelSelectionData;
import au.com.lannelio.easywsdl.bookingservicev4.InsuranceItineraryItemData;
import au.com.lannelio.easywsdl.bookingservicev4.InsuranceSelection;
import au.com.lannelio.easywsdl.bookingservicev4.ItineraryItemData;
import au.com.lannelio.easywsdl.bookingservicev4.PackageData;
import au.com.lannelio.easywsdl.bookingservicev4.PassengerFlightData;
import au.com.lannelio.easywsdl.bookingservicev4.PassengerNumbers;
import au.com.lannelio.easywsdl.bookingservicev4.ProductsSelectionData;
import au.com.lannelio.easywsdl.bookingservicev4.QuoteBookingRequestV4;
import au.com.lannelio.easywsdl.bookingservicev4.QuoteBookingResponseV4;
import au.com.lannelio.models.ISearch;
import au.com.lannelio.models.ISearchSession;
import au.com.lannelio.models.cars.CarSearch;
import au.com.lannelio.models.flights.FlightSearchJson;
import au.com.lannelio.models.flights.IFlightSearch;
import au.com.lannelio.models.flights.IFlightSearch2;
import au.com.lannelio.models.hotels.HotelSearch;
import au.com.lannelio.models.hotels.jsonapi.RoomRequest;
import au.com.lannelio.models.packages.PackageSearch;

import collections.CollectionUtils;
import com.newrelic.agent.android.instrumentation.Instrumented;
import com.newrelic.agent.android.instrumentation.LogInstrumentation;

import java.io.Serializable;
import java.security.InvalidParameterException;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.UUID;

@Instrumented
public class BookingBuilder {
    private static final String TAG = "BookingBuilder";
    /**
     * The one request object that every populate method changes and that build and getBookingData
     * return, so anything a caller changes on the result also shows up in later build calls.
     */
    private BookingDataV4 bookingData;
    /**
     * Set only by the quote constructor. While it is null, build skips all removal work, and
     * populatePassengerFlightData and setAnonymousPassengerNumbersFromPrevious cannot be used.
     */
    private QuoteBookingResponseV4 lastQuoteBooking;
    /**
     * Tokens of completed searches, added by retainExistingAppSearchWindowSelections. build counts
     * them as kept, so their last-quote items are not listed for removal; flight tokens reach the
     * kept set only by this route.
     */
    protected List<String> clientSelectionTokensToRetain = new ArrayList<>();

    /**
     * Sets only the user agent and the region's currency. SelectedProducts, PassengerOptions and
     * PassengerNumbers stay null until a populate method or build creates them.
     */
    public BookingBuilder() {
        bookingData = new BookingDataV4();
        bookingData.ClientAgentNameAndVersion = ExtendedSoapSerializationEnvelope.getUserAgent();
        bookingData.Currency = LannelioApplicationImpl.instance.getRegion().getCurrencyCode();
    }

    public BookingDataV4 build() {
        // A null insuranceRequested leaves InsuranceRequested null and never sets
        // InsuranceSelected.
        return build(null);
    }

    public BookingDataV4 build(Boolean insuranceRequested) {
        return build(insuranceRequested, null);
    }

    /**
     * Each call appends to ItemsToRemove and filters the same lists again, because the state is
     * not reset between calls. insuranceSelected is applied only when insuranceRequested is TRUE.
     */
    public BookingDataV4 build(Boolean insuranceRequested, InsuranceSelection insuranceSelected) {
        if (lastQuoteBooking != null) {
            if (bookingData.SelectedProducts == null) {
                bookingData.SelectedProducts = new ProductsSelectionData();
            }

            // work out booking items we have to remove
            List<ItineraryItemData> lastQuoteBookingItems = lastQuoteBooking.getItineraryItems();
            // When insurance is requested, insurance items from the last quote are left out here,
            // so they can never be listed for removal. Otherwise every last-quote item counts.
            List<ItineraryItemData> lastQuoteBookingVisibleItems = new ArrayList<>();
            if (lastQuoteBookingItems != null) {
                for (ItineraryItemData item : lastQuoteBookingItems) {
                    if (!Boolean.TRUE.equals(insuranceRequested) ||
                        !(item instanceof InsuranceItineraryItemData)) {
                        lastQuoteBookingVisibleItems.add(item);
                    }
                }
            }
            // Tokens of the visible last-quote items. These are the candidates for removal, and
            // the hotel step further down also reuses them.
            List<String> allLastBookingItineraryItemTokens = new ArrayList<>();
            for (ItineraryItemData item : lastQuoteBookingVisibleItems) {
                allLastBookingItineraryItemTokens.add(item.ClientSelectionToken);
            }
            // Every token that must survive: current itinerary items, hotels, cars, package tokens
            // and the retained search tokens. The passenger flight data filter further down also
            // uses this list.
            List<String> retain = new ArrayList<>();
            if (bookingData.SelectedProducts.ItineraryItems != null) {
                for (ItineraryItemData ii : bookingData.SelectedProducts.ItineraryItems) {
                    retain.add(ii.ClientSelectionToken);
                }
            }
            if (bookingData.SelectedProducts.Hotels != null) {
                for (HotelSelectionData ii : bookingData.SelectedProducts.Hotels) {
                    retain.add(ii.ClientSelectionToken);
                }
            }
            if (bookingData.SelectedProducts.Cars != null) {
                for (CarSelectionData ii : bookingData.SelectedProducts.Cars) {
                    retain.add(ii.ClientSelectionToken);
                }
            }
            // Each package holds a list of tokens, so the lists are gathered and then flattened
            // into retain.
            List<List<String>> packageTokens = new ArrayList<>();
            if (bookingData.SelectedProducts.Packages != null) {
                for (PackageData ii : bookingData.SelectedProducts.Packages) {
                    packageTokens.add(ii.ClientSelectionTokens);
                }
            }
            retain.addAll(DateZoneAndListUtils.flatten(packageTokens));
            retain.addAll(clientSelectionTokensToRetain);

            // Last-quote tokens that nothing current or retained claims. These are the items the
            // server is asked to drop.
            List<String> toRemove = DateZoneAndListUtils.except(
                allLastBookingItineraryItemTokens,
                retain);

            if (toRemove.size() > 0) {
                LogInstrumentation.d(TAG, "ToRemove: " + toRemove);
            }

            // Appended to the existing list, so tokens from an earlier build call on this builder
            // are not lost.
            bookingData.ItemsToRemove.addAll(toRemove);

            // keep only the passengers' flight data for retained selections
            if (bookingData.PassengerOptions != null) {
                // Each passenger's PassengersFlightData must be non-null here, since its size is
                // read. Entries whose token is not in retain are dropped.
                for (AnonymousPassengerDataV4 ii : bookingData.PassengerOptions) {
                    List<PassengerFlightData> pfd =
                        DateZoneAndListUtils.filter(
                            ii.PassengersFlightData,
                            item -> retain.contains(item.ClientSelectionToken));

                    // For example, a passenger with 5 flight entries of which 3 keep a retained
                    // token logs "Filtered 2 pfds".
                    int filteredCount = ii.PassengersFlightData.size() - pfd.size();
                    if (filteredCount > 0) {
                        LogInstrumentation.d(TAG, "Filtered " + filteredCount + " pfds");
                    }
                    // A fresh ArrayOfPassengerFlightData is built because the filter returns a
                    // plain list, not the array type the field needs.
                    ii.PassengersFlightData = new ArrayOfPassengerFlightData();
                    ii.PassengersFlightData.addAll(pfd);
                }
            }

            // remove hotel selections that are already in the last quote
            List<HotelSelectionData> removeHotels = new ArrayList<>();
            // Matches are gathered into a separate list and removed afterwards; removing while
            // iterating Hotels would throw ConcurrentModificationException. Hotels without a token
            // are always kept.
            if (bookingData.SelectedProducts.Hotels != null) {
                for (HotelSelectionData ii : bookingData.SelectedProducts.Hotels) {
                    if (ii.ClientSelectionToken != null &&
                        allLastBookingItineraryItemTokens.contains(ii.ClientSelectionToken)) {
                        removeHotels.add(ii);
                    }
                }
            }
            bookingData.SelectedProducts.Hotels.removeAll(removeHotels);
        }

        // Runs whether or not there is a last quote, but only once SelectedProducts exists. A
        // fresh builder with no selections gets no insurance flags.
        if (bookingData.SelectedProducts != null) {
            bookingData.SelectedProducts.InsuranceRequested = insuranceRequested;
            if (Boolean.TRUE.equals(insuranceRequested)) {
                bookingData.SelectedProducts.InsuranceSelected = insuranceSelected;
            }
        }

        return bookingData;
    }

    /**
     * Rebuilds per-passenger flight data for one completed search from the last quote's flight
     * groups. It makes one entry per flight in each group whose token belongs to the search. It
     * throws when PassengerOptions is empty, when there is no last quote, or when no matching
     * flight is found. When createBlankDataForAllPass is true it adds nothing to passengers, so
     * only those checks take effect.
     */
    private void populatePassengerFlightData(IFlightSearch2 search, boolean createBlankDataForAllPass) {
        HashSet<String> clientSelectionTokens = search.getClientSelectionTokens();

        if (FormatUtils.isEmpty(bookingData.PassengerOptions))
            throw new InvalidParameterException("First call populateAnonymousPassengersFromPrevious");
        if (lastQuoteBooking == null)
            throw new InvalidParameterException("lastQuoteBooking is required");
        if (bookingData.SelectedProducts == null)
            bookingData.SelectedProducts = new ProductsSelectionData();

        ArrayList<PassengerFlightData> lastQuotePFDsToAdd = new ArrayList<>();
        // Only flight group items from the last quote are considered; hotel, car and other
        // itinerary items are skipped.
        final List<FlightGroupData> lastFlightGroups = CollectionUtils.filterByType(lastQuoteBooking.getItineraryItems(), FlightGroupData.class);

        for (FlightGroupData flightGroup : lastFlightGroups) {
            if (clientSelectionTokens.contains(flightGroup.ClientSelectionToken)) {
                for (FlightItemData flight : flightGroup.Flights) {
                    PassengerFlightData pfd = new PassengerFlightData();
                    pfd.ClientSelectionToken = flightGroup.ClientSelectionToken;
                    pfd.FlightSeqNo = flight.getFlightSeqNo();
                    pfd.BaggageCode = flight.FareBaggageCode;
                    pfd.CarryonBaggageCode = flight.CarryonBaggageCode;
                    pfd.FlightUniqueId = flight.FlightUniqueId;
                    lastQuotePFDsToAdd.add(pfd);
                }
            }
        }

        // Only builds a diagnostic exception message. It collects the completed searches of every
        // session in the same window, leaves out this search, and lists their products and
        // descriptions.
        if (lastQuotePFDsToAdd.size() == 0) {
            // can't rebuild this order at all
            AppServices services = AppServices.instance;
            String appSearchWindowID = search.getAppSearchWindowID();
            List<ISearch> allSearches = new ArrayList<>();
            // Each session object is cast to ISearchSession, so all four must implement it.
            for (Object session : DateZoneAndListUtils.arrayListOf(new Serializable[]{
                services.flightSearchSession, services.hotelSearchSession,
                services.carSearchSession, services.packageSearchSession})) {
                allSearches.addAll(((ISearchSession) session).getSearchListForWindow(appSearchWindowID));
            }
            List<ISearch> transformedSearches = DateZoneAndListUtils.transform(allSearches, new AccountFunctions(10));
            List<ISearch> allOtherSearches = new ArrayList<>();
            for (ISearch searchItem : transformedSearches) {
                if (searchItem.isSelectionsComplete()) {
                    allOtherSearches.add(searchItem);
                }
            }
            allOtherSearches.remove(search);
            List<String> allOtherSearchProducts = new ArrayList<>();
            for (ISearch searchItem : allOtherSearches) {
                allOtherSearchProducts.add(searchItem.getProduct());
            }

            throw new RuntimeException("Couldn't find flights in lastQuoteBooking for " +
                search.getProduct()+
                ", others: "+ FormatUtils.join(" & ",allOtherSearchProducts)+
                ", lastFlightGroups size: " + lastFlightGroups.size() +
                ". This search: " + search +
                ". Others: " +  FormatUtils.joinObjects("/",allOtherSearches, false)
            );
        }
        // Each PassengerFlightData instance is added to every passenger's list, so a later change
        // to one entry shows up for all passengers.
        for (int index = 0; index < bookingData.PassengerOptions.size(); index++) {
            AnonymousPassengerDataV4 anonymousPassengerV4 = bookingData.PassengerOptions.get(index);

            if (!createBlankDataForAllPass) {
                // add the last quote's flight data the passenger doesn't have yet
                for (PassengerFlightData pfdToAdd : lastQuotePFDsToAdd) {
                    boolean alreadyPresent = false;
                    if (anonymousPassengerV4.PassengersFlightData != null) {
                        for (PassengerFlightData pd : anonymousPassengerV4.PassengersFlightData) {
                            // Duplicates are judged by token, sequence number and unique id
                            // together. For example, if a passenger has (T1, 1, U1) and the
                            // candidates are (T1, 1, U1) and (T1, 2, U2), only the second is
                            // added.
                            if (DateZoneAndListUtils.areEqual(pd.ClientSelectionToken, pfdToAdd.ClientSelectionToken) &&
                                DateZoneAndListUtils.areEqual(pd.FlightSeqNo, pfdToAdd.FlightSeqNo) &&
                                DateZoneAndListUtils.areEqual(pd.FlightUniqueId, pfdToAdd.FlightUniqueId)) {
                                alreadyPresent = true;
                                break;
                            }
                        }
                    }
                    if (!alreadyPresent) {
                        anonymousPassengerV4.PassengersFlightData.add(pfdToAdd);
                    }
                }
            }
        }
    }

    /**
     * Used as a method reference to map existing flight selections to their tokens.
     */
    private static String getClientSelectionToken(FlightSelectionData item) {
        return item.ClientSelectionToken;
    }

    /**
     * Filter predicate that keeps only flight selections whose token is not already selected.
     */
    private static boolean isSelectionTokenAbsent(ArrayList<String> clientSelectionTokens,
                                                  FlightSelectionData item) {
        return !clientSelectionTokens.contains(item.ClientSelectionToken);
    }

    /**
     * Needs SelectedProducts.Flights to be non-null. The existing tokens are read once, so if
     * Flights holds T1 and the search yields T1 and T2, only T2 is added. Duplicates within the
     * search's own output are not compared with each other.
     */
    public BookingBuilder populateFlightSelectionData(IFlightSearch search) {
        if (bookingData.SelectedProducts == null)
            bookingData.SelectedProducts = new ProductsSelectionData();

        // only add flight selections whose token isn't already selected
        ArrayList<String> existingFlightSelections = DateZoneAndListUtils.map(bookingData.SelectedProducts.Flights, BookingBuilder::getClientSelectionToken);
        ArrayList<FlightSelectionData> flightsSelected = DateZoneAndListUtils.filter(search.makeFlightSelectionData(), item -> isSelectionTokenAbsent(existingFlightSelections, item));
        bookingData.SelectedProducts.Flights.addAll(flightsSelected);

        return this;
    }

    public static QuoteBookingRequestV4 makeDefaultQuoteBookingRequest() {
        // A bare request with no Itinerary set.
        return new QuoteBookingRequestV4();
    }

    /**
     * Builds a quote request for one adult with an empty product selection.
     */
    public static QuoteBookingRequestV4 makeDefaultVoucherQuoteBookingRequest() {
        QuoteBookingRequestV4 ret = new QuoteBookingRequestV4();
        BookingDataV4 order = new BookingDataV4();
        order.ClientAgentNameAndVersion = ExtendedSoapSerializationEnvelope.getUserAgent();
        order.Currency = LannelioApplicationImpl.instance.getRegion().getCurrencyCode();
        order.PassengerNumbers = new PassengerNumbers();
        order.PassengerNumbers.NumAdults = 1;
        order.SelectedProducts = new ProductsSelectionData();
        ret.Itinerary = order;
        return ret;
    }

    /**
     * Replaces any existing passenger options with a new array holding the given passengers. This
     * must happen before retainExistingAppSearchWindowSelections when flight or package searches
     * are complete.
     */
    public BookingBuilder populateAnonymousPassengersFromPrevious(List<AnonymousPassengerDataV4> homePassengerOptions) {
        bookingData.PassengerOptions = new ArrayOfAnonymousPassengerDataV4();
        bookingData.PassengerOptions.addAll(homePassengerOptions);
        return this;
    }

    public BookingBuilder setAnonymousPassengerNumbersFromPrevious() {
        // Needs the quote constructor, because lastQuoteBooking is read without a null check.
        bookingData.PassengerNumbers = lastQuoteBooking.getPassengerNumbers();
        return this;
    }

    /**
     * Fills the counts only when none are set yet, so whichever passenger-number method runs first
     * wins.
     */
    public BookingBuilder populateAnonymousPassengerNumbersFromSearch(IFlightSearch search) {
        if (bookingData.PassengerNumbers == null) {
            bookingData.PassengerNumbers = new PassengerNumbers();
            bookingData.PassengerNumbers.NumAdults = search.getRequest().PassengerNumbers.NumAdults;
            bookingData.PassengerNumbers.NumChildren = search.getRequest().PassengerNumbers.NumChildren;
            bookingData.PassengerNumbers.NumInfants = search.getRequest().PassengerNumbers.NumInfants;
        }
        return this;
    }

    /**
     * Sets the counts, then creates anonymous passengers only if there are none yet. They are
     * added in order: adults, children, infants. For example, 2 adults, 1 child and 0 infants give
     * three entries, Adult, Adult, Child, each with a random UUID.
     */
    public BookingBuilder populateAnonymousPassengersFromSearch(au.com.lannelio.easywsdl.findflights.PassengerNumbers fromPassengerNumbers) {
        populateAnonymousPassengerNumbersFromSearch(fromPassengerNumbers);
        if (FormatUtils.isEmpty(bookingData.PassengerOptions)) {
            bookingData.PassengerOptions = new ArrayOfAnonymousPassengerDataV4();

            for (int i = 0; i < fromPassengerNumbers.NumAdults; i++) {
                AnonymousPassengerDataV4 anonymousPassenger = new AnonymousPassengerDataV4();
                anonymousPassenger.PassengerType = Enums.PassengerType.Adult.toString();
                anonymousPassenger.UniqueId = UUID.randomUUID().toString();
                bookingData.PassengerOptions.add(anonymousPassenger);
            }

            for (int i = 0; i < fromPassengerNumbers.NumChildren; i++) {
                AnonymousPassengerDataV4 anonymousPassenger = new AnonymousPassengerDataV4();
                anonymousPassenger.PassengerType = Enums.PassengerType.Child.toString();
                anonymousPassenger.UniqueId = UUID.randomUUID().toString();
                bookingData.PassengerOptions.add(anonymousPassenger);
            }

            for (int i = 0; i < fromPassengerNumbers.NumInfants; i++) {
                AnonymousPassengerDataV4 anonymousPassenger = new AnonymousPassengerDataV4();
                anonymousPassenger.PassengerType = Enums.PassengerType.Infant.toString();
                anonymousPassenger.UniqueId = UUID.randomUUID().toString();
                bookingData.PassengerOptions.add(anonymousPassenger);
            }
        }

        return this;
    }

    /**
     * Copies the counts field by field from the find-flights PassengerNumbers type into the
     * booking type, but only when no counts are set yet.
     */
    public BookingBuilder populateAnonymousPassengerNumbersFromSearch(au.com.lannelio.easywsdl.findflights.PassengerNumbers fromPassengerNumbers) {
        if (bookingData.PassengerNumbers == null) {
            bookingData.PassengerNumbers = new PassengerNumbers();
            bookingData.PassengerNumbers.NumAdults = fromPassengerNumbers.NumAdults;
            bookingData.PassengerNumbers.NumChildren = fromPassengerNumbers.NumChildren;
            bookingData.PassengerNumbers.NumInfants = fromPassengerNumbers.NumInfants;
        }
        return this;
    }

    /**
     * Unlike the flight versions, this always replaces the counts, summing them over every room.
     * For example, rooms of (2 adults, 1 child) and (1 adult) give 3 adults and 1 child.
     */
    public BookingBuilder populateAnonymousPassengerNumbersFromSearch(HotelSearch search) {
        bookingData.PassengerNumbers = new PassengerNumbers();

        for (RoomRequest ii : search.getRequest().getRoomRequests()) {
            bookingData.PassengerNumbers.NumAdults += ii.getAdults();
            bookingData.PassengerNumbers.NumChildren += ii.getChildren();
            bookingData.PassengerNumbers.NumInfants += ii.getInfants();
        }

        return this;
    }

    /**
     * Always replaces the counts with one adult; the other counts keep the new object's defaults.
     */
    public BookingBuilder populateAnonymousPassengerNumbersFromSearch(CarSearch search) {
        bookingData.PassengerNumbers = new PassengerNumbers();
        bookingData.PassengerNumbers.NumAdults = 1;
        return this;
    }

    /**
     * Runs the default setup first, then copies the QuoteId so the request refers to the earlier
     * quote. lastQuote must not be null.
     */
    public BookingBuilder(QuoteBookingResponseV4 lastQuote) {
        this();
        lastQuoteBooking = lastQuote;
        bookingData.QuoteId = lastQuote.getQuoteId();
    }

    public BookingBuilder retainExistingAppSearchWindowSelections(AppServices services, String appSearchWindowID) {
        // Passes true, so populatePassengerFlightData only checks the flights and adds no flight
        // data to passengers.
        return retainExistingAppSearchWindowSelections(services, appSearchWindowID, true);
    }

    /**
     * Goes through each search session for the window. Every search with complete selections adds
     * its tokens to the retain list, and flight and package searches also go through
     * populatePassengerFlightData. Hotel and car searches add tokens only. It must run before
     * build, which reads the retain list.
     */
    public BookingBuilder retainExistingAppSearchWindowSelections(AppServices services, String appSearchWindowID, boolean createBlankDataForAllPass) {
        for (FlightSearchJson flightSearch : services.flightSearchSession.getFlightSearchJsonListForWindow(
            appSearchWindowID)) {
            if (flightSearch.isSelectionsComplete()) {
                this.clientSelectionTokensToRetain.addAll(flightSearch.getClientSelectionTokens());
                this.populatePassengerFlightData(flightSearch, createBlankDataForAllPass);
            }
        }
        for (HotelSearch hotelSearch : services.hotelSearchSession.getHotelSearchListForWindow(appSearchWindowID)) {
            if (hotelSearch.isSelectionsComplete()) {
                this.clientSelectionTokensToRetain.addAll(hotelSearch.getClientSelectionTokens());
            }
        }
        for (CarSearch carSearch : services.carSearchSession.getCarSearchListForWindow(appSearchWindowID)) {
            if (carSearch.isSelectionsComplete()) {
                this.clientSelectionTokensToRetain.addAll(carSearch.getClientSelectionTokens());
            }
        }
        for (PackageSearch packageSearch : services.packageSearchSession.getPackageSearchListForWindow(appSearchWindowID)) {
            if (packageSearch.isSelectionsComplete()) {
                this.clientSelectionTokensToRetain.addAll(packageSearch.getClientSelectionTokens());
                this.populatePassengerFlightData(packageSearch, createBlankDataForAllPass);
            }
        }
        return this;
    }


    /** the booking data being built */
    public BookingDataV4 getBookingData() {
        return bookingData;
    }

    /** the quote the booking is rebuilt from, or null */
    public QuoteBookingResponseV4 getLastQuote() {
        return lastQuoteBooking;
    }
}
