/*
 * Models a combined flight-and-hotel package search: a HotelSearchRequest with its rooms, a
 * FindFlightsRequest with its two airports and dates, and a few package-level flags. validate()
 * gathers every date, airport, destination and room message into one list. For the
 * minimum-departure rule it classifies the route with getFlightSearchTypeEnum() and reads a delay
 * for that class with getDepartureDelayDays(). toQueryParams() flattens the request into string
 * parameters, and incrementOldDates() moves a stored recent search forward so its dates are not in
 * the past. Each class writes its own fields to a Parcel through ParcelReflector, and each Parcel
 * constructor reads them back through it.
 */
package au.com.lannelio.models.packages;

import a6.DurationFormatter;
import util.ObjectUtils;
import util.ParcelReflector;
import util.StringUtils;

import android.annotation.SuppressLint;
import android.os.Parcel;
import android.os.Parcelable;

import au.com.lannelio.activity.account.GroupKeyFunction;
import au.com.lannelio.activity.account.IndexedStringMapper;
import au.com.lannelio.application.AppContext;
import au.com.lannelio.application.AppLocaleBuilder;
import au.com.lannelio.appsapi.DontExpose;
import au.com.lannelio.config.AppConfig2;
import au.com.lannelio.easywsdl.Enums;
import au.com.lannelio.easywsdl.findflights.MultiStopStep;
import au.com.lannelio.easywsdl.findflights.PassengerNumbers;
import au.com.lannelio.models.booking.IRecentSearchEntry;
import au.com.lannelio.models.flights.Airport;
import au.com.lannelio.models.flights.AirportAutoComplete;
import au.com.lannelio.models.hotels.IRoomRequest;
import au.com.lannelio.models.hotels.jsonapi.SearchText;

import collections.CollectionUtils;

import dates.DateUtils;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;

import au.com.lannelio.models.flights.IRequestLeg;
import au.com.lannelio.models.flights.FlightSearchType;

public class PackageSearchRequest implements Serializable, Cloneable, Parcelable, IRecentSearchEntry {

    /**
     * Limits enforced by validateRooms: at most this many rooms, and at most MAX_TOTAL_PAX guests
     * summed across all rooms.
     */
    public static final int MAX_NUMBER_OF_ROOMS = 4;
    public static final int MAX_TOTAL_PAX = 9;
    public String locale;
    @DontExpose
    private long _creationDate;

    public static final Creator<PackageSearchRequest> CREATOR = new Creator<PackageSearchRequest>() {
        @Override
        public PackageSearchRequest createFromParcel(Parcel parcel) {
            return new PackageSearchRequest(parcel);
        }

        @Override
        public PackageSearchRequest[] newArray(int size) {
            return new PackageSearchRequest[size];
        }
    };
    /**
     * Bit flags for setDates: FLAG_FLIGHTS (1) and FLAG_HOTELS (2) are tested separately, so
     * FLAG_BOTH (3) updates both parts.
     */
    public static final int FLAG_HOTELS = 2;
    public static final int FLAG_FLIGHTS = 1;
    public static final int FLAG_BOTH = 3;
    /**
     * Both parts are created with the object, so the methods below dereference them without null
     * checks.
     */
    public HotelSearchRequest hotel = new HotelSearchRequest();
    public FindFlightsRequest flight = new FindFlightsRequest();
    @DontExpose
    private boolean _flexiOnly;

    public PackageSearchRequest() {
    }

    /**
     * Holds at most two entries: the lowercased countries of the departure and destination
     * airports, skipping any that are unset. A route inside one country therefore gives a set of
     * size 1.
     */
    private Set<String> distinctCountriesLowercase() {
        Set<String> countries = new HashSet<String>();
        if (flight.departureDetailsOf(flight) != null && flight.departureDetailsOf(flight).getCountry() != null)
            countries.add(flight.departureDetailsOf(flight).getCountry().toLowerCase());
        if (flight.destinationDetailsOf(flight) != null && flight.destinationDetailsOf(flight).getCountry() != null)
            countries.add(flight.destinationDetailsOf(flight).getCountry().toLowerCase());
        return countries;
    }

    /**
     * Reads the string config value for the route class as days and converts it to whole minutes
     * (×1440, truncated). That value is the fallback for the integer minutes resource, and the
     * result is divided back into days. Example: "0.5" gives 720 minutes; if 720 is what the
     * resource returns, the result is 0.5 days.
     */
    private double getDepartureDelayDays(FlightSearchType searchTypeEnum) {

        AppConfig2 config = AppContext.getConfig();
        int delayInDays = 0;
        switch (searchTypeEnum) {
            case DomesticAU:
            case DomesticNZ:
                delayInDays = (int) (Double.parseDouble(config.getStringResource(AppConfig2.ConfigKey2.departureDelayDomestic)) * (24 * 60));
                break;
            case TransTasman:
                delayInDays = (int) (Double.parseDouble(config.getStringResource(AppConfig2.ConfigKey2.departureDelayTransTasman)) * (24 * 60));
                break;
            case International:
                delayInDays = (int) (Double.parseDouble(config.getStringResource(AppConfig2.ConfigKey2.departureDelayInternational)) * (24 * 60));
                break;
            case Anywhere:
            default:
                delayInDays = (int) (Double.parseDouble(config.getStringResource(AppConfig2.ConfigKey2.departureDelayAnywhere)) * (24 * 60));
                break;
        }

        switch (searchTypeEnum) {
            case DomesticAU:
            case DomesticNZ:
                // The second switch matches the first case for case, so each route class pairs its
                // string default with its own integer resource.
                return (double) config.getIntegerResource(AppConfig2.HotelIntegerResources.minimum_departure_domestic, delayInDays) / (24L * 60L);
            case TransTasman:
                return (double) config.getIntegerResource(AppConfig2.HotelIntegerResources.minimum_departure_transtasman, delayInDays) / (24L * 60L);
            case International:
                return (double) config.getIntegerResource(AppConfig2.HotelIntegerResources.minimum_departure_international, delayInDays) / (24L * 60L);
            case Anywhere:
            default:
                return (double) config.getIntegerResource(AppConfig2.HotelIntegerResources.minimum_departure_anywhere, delayInDays) / (24L * 60L);
        }
    }


    /**
     * Returns the first rule a room list breaks, or null when all pass. The room count is checked
     * first, then each room in order, then the total. Example: two valid rooms of 5 guests each
     * pass every per-room check, but the total of 10 exceeds 9 and yields the passenger-limit
     * message.
     */
    @SuppressLint("DefaultLocale")
    public static String validateRooms(List<RoomRequest> rooms) {
        if (rooms.size() > MAX_NUMBER_OF_ROOMS)
            return String.format("There is a limit of %1$d rooms per booking", MAX_NUMBER_OF_ROOMS);

        int totalNumGuests = 0;
        // The running total is added before the per-room checks, but it is only compared after the
        // loop, so an earlier per-room failure takes precedence.
        for (RoomRequest r : rooms) {
            totalNumGuests += r.getTotalGuests();

            if (r.getAdults() == 0)
                return "There must be at least 1 adult per room";

            if (r.getAdults() > RoomRequest.MAX_NUM_ADULTS)
                return String.format("There is a limit of %1$d adults per room", RoomRequest.MAX_NUM_ADULTS);

            if (r.getTotalGuests() > RoomRequest.MAX_GUESTS_PER_ROOM)
                return String.format("There is a limit of %1$d guests per room", RoomRequest.MAX_GUESTS_PER_ROOM);

            if (r.getChildAndInfantAges().size() > RoomRequest.MAX_NUM_CHILDREN)
                return String.format("There is a limit of %1$d children per room", RoomRequest.MAX_NUM_CHILDREN);

            if (r.getInfants() > r.getAdults())
                return "The number of infants cannot exceed the number of adults, as infants sit on an adult traveller's lap in flight. A seat belt will be provided by the airline.";
        }

        if (totalNumGuests > MAX_TOTAL_PAX)
            return String.format("The total number of passengers per booking cannot exceed %1$d.", MAX_TOTAL_PAX);
        return null;
    }

    /**
     * The hotel's end date is derived from check-in plus nights. So the dates match only when the
     * flight's from date equals check-in and its to date equals check-in plus that many days.
     */
    public boolean flightAndHotelDatesEqual() {
        return ObjectUtils.equal(flight.getFromDate(), hotel.getFromDate()) &&
                ObjectUtils.equal(flight.getToDate(), hotel.getToDate());
    }

    /**
     * Classifies the route from the country set. One AU country gives DomesticAU and one NZ
     * country gives DomesticNZ. Exactly AU plus NZ gives TransTasman. Otherwise, a departure
     * country of "Australia" or "New Zealand" (case-insensitive) gives International, and
     * everything else, including no airports, gives Anywhere.
     */
    public FlightSearchType getFlightSearchTypeEnum() {
        Set<String> countries = this.distinctCountriesLowercase();

        // Each flag accepts any of its listed lowercase spellings, because the set holds
        // lowercased country names.
        boolean AU = countries.contains("australia") || countries.contains("澳洲") || countries.contains("澳大利亚");
        boolean NZ = countries.contains("new zealand") || countries.contains("紐西蘭") || countries.contains("新西兰");

        if (AU && (countries.size() == 1)) {
            return FlightSearchType.DomesticAU;
        }

        if (NZ && (countries.size() == 1)) {
            return FlightSearchType.DomesticNZ;
        }

        if (AU && NZ && (countries.size() == 2)) {
            return FlightSearchType.TransTasman;
        }

        // This fallback compares only the two English names against the departure airport, so the
        // destination plays no part here.
        Airport departureDetails = flight.departureDetailsOf(flight);
        if (departureDetails != null && departureDetails.getCountry() != null &&
                (departureDetails.getCountry().equalsIgnoreCase("Australia") ||
                departureDetails.getCountry().equalsIgnoreCase("New Zealand")))
            return FlightSearchType.International;

        return FlightSearchType.Anywhere;

    }

    @Override
    public void incrementOldDates() {
        Calendar today = Calendar.getInstance();
        StringUtils.truncateTime(today);

        Calendar fromDate = Calendar.getInstance();
        fromDate.setTime(hotel.getFromDate());
        StringUtils.truncateTime(fromDate);

        int dayShift = DateUtils.daysBetween(fromDate, today);
        if (dayShift > 0) {
            fromDate.add(Calendar.DAY_OF_YEAR, dayShift);
        }

        hotel.setFromDate(fromDate.getTime());

        fromDate = Calendar.getInstance();
        fromDate.setTime(flight.getFromDate());
        StringUtils.truncateTime(fromDate);

        Calendar toDate = Calendar.getInstance();
        toDate.setTime(flight.getToDate());
        StringUtils.truncateTime(toDate);

        // The trip length is measured before the departure moves, and the return is rebuilt from
        // it, so a 5-day trip is still 5 days after the shift.
        int flightDuration = DateUtils.daysBetween(fromDate, toDate);

        dayShift = DateUtils.daysBetween(fromDate, today);

        if (dayShift > 0) {
            fromDate.add(Calendar.DAY_OF_YEAR, dayShift);
        }

        flight.setFromDate(fromDate.getTime());
        fromDate.add(Calendar.DAY_OF_YEAR, flightDuration);
        flight.setToDate(fromDate.getTime());

        // A search stored without a class gets Economy, so later requests have a class to send.
        if (flight.getTravelClass() == null) {
            flight.setTravelClass(Enums.TravelClass.Economy);
        }
    }

    /**
     * legs is a bit mask of FLAG_FLIGHTS and FLAG_HOTELS. The hotel converts the same pair of
     * dates into check-in plus a night count.
     */
    public void setDates(int legs, Date fromDate, Date toDate) {
        if ((legs & FLAG_FLIGHTS) == FLAG_FLIGHTS) {
            flight.setFlightDates(fromDate, toDate);
        }
        if ((legs & FLAG_HOTELS) == FLAG_HOTELS) {
            hotel.setHotelDates(fromDate, toDate);
        }
    }

    /**
     * Adds each room's adult, child and infant counts onto a new PassengerNumbers. The flight
     * passengers are therefore the same people as the hotel guests.
     */
    public PassengerNumbers toPassengerNumbers() {
        PassengerNumbers pn = new PassengerNumbers();

        for (RoomRequest rr : hotel.getRooms()) {
            pn.NumAdults += rr.getAdults();
            pn.NumChildren += rr.getChildren();
            pn.NumInfants += rr.getInfants();
        }

        return pn;
    }

    /**
     * Builds one flat string map for the search. Rooms become two parallel "|"-joined lists.
     * Example: rooms {2 adults, ages 0 and 7} and {1 adult} give paxRequest "A2C2|A1C0" and
     * childAge "1,7|0". Dates use yyyyMMdd, and the locations are the airport codes stored by the
     * flight setters.
     */
    public Map<String, String> toQueryParams() {
        Map<String, String> params = new HashMap<String, String>();

        SearchText locationName = hotel.getLocationName();
        if (locationName != null) {
            locationName.getAutoTextSplit();
        }

        params.put("areaId", hotel.areaidOf(hotel));

        params.put("checkInDate", StringUtils.formatDate(hotel.getFromDate(), "yyyyMMdd", null));
        params.put("checkOutDate", StringUtils.formatDate(hotel.getToDate(), "yyyyMMdd", null));

        ArrayList<String> p1 = new ArrayList<String>();
        ArrayList<String> p2 = new ArrayList<String>();

        for (RoomRequest rr : hotel.getRooms()) {
            List<Integer> ages = rr.getChildAndInfantAges();
            // The C count is the number of listed ages, so it includes infants as well as
            // children.
            p1.add(String.format(Locale.US, "A%dC%d", rr.getAdults(), ages.size()));

            // A room without children still contributes "0", which keeps childAge aligned with
            // paxRequest room by room.
            if (ages.size() == 0) {
                p2.add("0");
            } else {
                ArrayList<String> p3 = new ArrayList<String>();
                for (int age : ages) {
                    // An age of 0 is sent as "1", so an under-one infant goes out with age 1.
                    if (age == 0)
                        p3.add("1");
                    else
                        p3.add("" + age);
                }
                p2.add(StringUtils.join(",", p3, false));
            }

        }

        params.put("paxRequest", StringUtils.join("|", p1, false));
        params.put("childAge", StringUtils.join("|", p2, false));

        params.put("from", flight.fromLocationOf(flight));
        // The readable summaries are added only when an airport object is set; otherwise the key
        // is absent from the map.
        if (flight.getDepartureAirport() != null)
            params.put("fromSelection", flight.getDepartureAirport().getSummary());

        params.put("to", flight.toLocationOf(flight));
        if (flight.getDestinationAirport() != null)
            params.put("toSelection", flight.getDestinationAirport().getSummary());

        params.put("flightFromDate", StringUtils.formatDate(flight.getFromDate(), "yyyyMMdd", null));
        params.put("flightToDate", StringUtils.formatDate(flight.getToDate(), "yyyyMMdd", null));

        params.put("travelClass", flight.travelClassOf(flight));
        params.put("flexiOnly", "" + _flexiOnly);

        return params;
    }

    /**
     * Runs the full validate() first, so an incomplete request prints a short marker instead of
     * calling the summary builders.
     */
    @Override
    public String toString() {
        if (validate().size() > 0) {
            return getClass().getSimpleName() + ": invalid req";
        } else {
            return getClass().getSimpleName() + ": " + AppLocaleBuilder.flightSummary(this) + " & " +
                    AppLocaleBuilder.hotelSummary(PackageSearchRequest.this, hotel.hotelIdOf(hotel));
        }
    }

    /**
     * Collects every message rather than stopping at the first, and an empty list means the
     * request is valid. Flight dates are checked in order: a missing or past departure, then a
     * return before departure, then a stay longer than the configured hotel_nights_limit.
     */
    public List<String> validate() {
        ArrayList<String> messages = new ArrayList<String>();

        Calendar today = Calendar.getInstance();
        dates.DateUtils.truncateTime(today);

        int maxNights = AppContext.getConfig().getIntegerResource(AppConfig2.HotelIntegerResources.hotel_nights_limit);

        if (flight.fromDateOf(flight) == null || flight.fromDateOf(flight).before(today.getTime())) {
            messages.add("Please check departure date");
        } else if (flight.toDateOf(flight) != null && flight.toDateOf(flight).before(flight.fromDateOf(flight))) {
            messages.add("Please check return date");
        } else if (flight.toDateOf(flight) != null) {
            Calendar fromDate = Calendar.getInstance();
            fromDate.setTime(flight.fromDateOf(flight));
            dates.DateUtils.truncateTime(fromDate);

            Calendar toDate = Calendar.getInstance();
            toDate.setTime(flight.toDateOf(flight));
            dates.DateUtils.truncateTime(toDate);

            if (dates.DateUtils.daysBetween(fromDate, toDate) > maxNights) {
                messages.add("A package booking must not exceed " + maxNights + " nights");
            }
        }

        // The departure airport is mandatory; the destination is not checked by itself here.
        if (flight.departureDetailsOf(flight) == null) {
            messages.add("Please enter a departure airport");
        }

        // Compares the stored airport codes, so choosing the same code at both ends is reported
        // even when the airport objects differ.
        if (flight.fromLocationOf(flight) != null && flight.fromLocationOf(flight).equals(flight.toLocationOf(flight))) {
            messages.add("Departure and arrival airports are the same");
        }


        // Applies the minimum lead time per route class. today2 is the server calendar moved to
        // midnight on the departure day, and dateToCompare is the server time now plus the delay.
        // Example: with a 2-day delay at noon on day 10, a departure on day 12 passes as the same
        // day, while day 11 fails.
        Date departureDate = flight.fromDateOf(this.flight);
        if (departureDate != null) {
            Calendar cDepDate = Calendar.getInstance();
            cDepDate.setTime(departureDate);
            Calendar today2 = AppContext.getConfig().getServerCalendar();
            today2.set(cDepDate.get(Calendar.YEAR), cDepDate.get(Calendar.MONTH), cDepDate.get(Calendar.DAY_OF_MONTH), 0, 0, 0);
            today2.set(Calendar.MILLISECOND, 0);
            FlightSearchType searchType = getFlightSearchTypeEnum();
            double delayMinimumDepartureDays = getDepartureDelayDays(searchType);

            Calendar dateToCompare = AppContext.getConfig().getServerCalendar();
            dateToCompare.add(Calendar.MILLISECOND, (int) (delayMinimumDepartureDays * (24L * 60 * 60 * 1000)));

            if (!today2.after(dateToCompare) && !DateUtils.isSameDay(dateToCompare, today2)) {
                // This word and the readable duration fill the two placeholders of the configured
                // minimum_departure_message.
                String applicableFlights = "";
                switch (searchType) {
                    case Anywhere:
                        applicableFlights = "these";
                        break;
                    case DomesticAU:
                    case DomesticNZ:
                        applicableFlights = "Domestic";
                        break;
                    default:
                        applicableFlights = searchType.name();
                        break;
                }
                String departureDurationReadableFormat = DurationFormatter.formatDuration(4, (long) (delayMinimumDepartureDays * (24 * 60 * 60 * 1000))).text;
                messages.add(String.format(AppContext.getConfig().getStringResource(AppConfig2.ConfigKey2.minimum_departure_message), applicableFlights, departureDurationReadableFormat));
            }
        }

        // A destination is present when either a specific hotel or an area is chosen.
        if (StringUtils.isEmpty(hotel.hotelIdOf(hotel)) && (StringUtils.isEmpty(hotel.areaidOf(hotel)))) {
            messages.add("Please choose a destination city");
        }

        // The night range check uses the same hotel_nights_limit as the flight stay, so an
        // over-long package can produce this message from both checks.
        if (hotel.fromDateOf(hotel) == null || hotel.fromDateOf(hotel).before(today.getTime())) {
            messages.add("Please check check-in date");
        } else if (hotel.nightsOf(hotel) < 1) {
            messages.add("A package booking must be at least one night");
        } else if (hotel.nightsOf(hotel) > maxNights) {
            messages.add("A package booking must not exceed " + maxNights + " nights");
        }

        String roomValidation = validateRooms(hotel.roomsOf(hotel));
        if (roomValidation != null) {
            messages.add(roomValidation);
        }

        // These cross-checks run only when the two date ranges differ and every date they compare
        // is present. The hotel stay must then fit inside the flight's from and to dates.
        if (!flightAndHotelDatesEqual() && flight.fromDateOf(flight) != null && flight.toDateOf(flight) != null &&
                hotel.fromDateOf(hotel) != null && hotel.nightsOf(hotel) > 0) {
            if (hotel.fromDateOf(hotel).before(flight.fromDateOf(flight))) {
                messages.add("Hotel check in date must not be before flight departure date");
            }
            if (hotel.getToDate().after(flight.toDateOf(flight))) {
                messages.add("Hotel check out date must not be after flight return date");
            }
        }

        return messages;
    }

    @Override
    public long getCreationDate() {
        return _creationDate;
    }

    public void setCreationDate(long _creationDate) {
        this._creationDate = _creationDate;
    }

    public boolean isFlexiOnly() {
        return _flexiOnly;
    }

    public void setFlexiOnly(boolean _flexiOnly) {
        this._flexiOnly = _flexiOnly;
    }

    /**
     * Hotel part of the package: an area or specific hotel, a check-in date, a night count and a
     * list of rooms. The check-out date is never stored; it is always derived.
     */
    public static class HotelSearchRequest implements Serializable, Cloneable, Parcelable {

        private String areaid;
        private String hotelId;
        private Date fromDate;
        private int nights;

        public HotelSearchRequest() {
        }

        public int getNights() {
            return nights;
        }

        public void setNights(int nights) {
            this.nights = nights;
        }

        @DontExpose
        private SearchText _locationName;

        /**
         * Example: check-in on day 1 with 3 nights gives day 4. It returns null when there is no
         * check-in date, whatever the night count.
         */
        public Date getToDate() {
            if (fromDate == null)
                return null;
            Calendar c = Calendar.getInstance();
            c.setTime(fromDate);
            c.add(Calendar.DAY_OF_YEAR, nights);
            return c.getTime();
        }

        /**
         * Totals the guests over all rooms and pluralises each kind. Example: 2 adults and 1 child
         * give "2 adults, 1 child", and a list with no guests gives "-".
         */
        public String guestSummary() {
            int adults = 0;
            int children = 0;
            int infants = 0;

            for (RoomRequest r : rooms) {
                adults += r.getAdults();
                children += r.getChildren();
                infants += r.getInfants();
            }
            List<String> words = new ArrayList<>();
            if (adults > 0)
                words.add(String.format("%d adult%s", adults, adults == 1 ? "" : "s"));
            if (children > 0)
                words.add(String.format("%d child%s", children, children == 1 ? "" : "ren"));
            if (infants > 0)
                words.add(String.format("%d infant%s", infants, infants == 1 ? "" : "s"));

            if (words.size() == 0)
                return "-";
            return StringUtils.join(", ", words, false);
        }

        /**
         * Counts nights by stepping the start forward one day until it is no longer before the
         * end. A partial final day therefore counts as a full night: start day 1 at 10:00 and end
         * day 3 at 09:00 give 2. Passing both dates as null clears the stay to no date and zero
         * nights.
         */
        public void setHotelDates(Date fromDate, Date toDate) {
            if (fromDate == null && toDate == null) {
                this.setFromDate(null);
                this.setNights(0);
            } else {
                Calendar a1 = Calendar.getInstance();
                a1.setTime(fromDate);
                this.setFromDate(fromDate);
                int nights = 0;
                Calendar a2 = Calendar.getInstance();
                a2.setTime(toDate);

                while (a1.before(a2)) {
                    a1.add(Calendar.DAY_OF_YEAR, 1);
                    nights++;
                }
                this.setNights(nights);
            }
        }

        @Override
        public int describeContents() {
            return 0;
        }

        public SearchText getLocationName() {
            return _locationName;
        }

        /**
         * Choosing a location also replaces areaid and hotelId with the ones it carries, and null
         * clears both. A later setAreaid or setHotelId can make them disagree with the stored
         * location.
         */
        public void setLocationName(SearchText country) {
            _locationName = country;
            if (country != null) {
                this.setAreaid(country.getAreaId());
                this.setHotelId(country.getHotelToken());
            } else {
                this.setAreaid(null);
                this.setHotelId(null);
            }
        }

        public String getHotelId() {
            return hotelId;
        }

        public void setHotelId(String hotelId) {
            this.hotelId = hotelId;
        }

        public String getAreaid() {
            return areaid;
        }

        public void setAreaid(String areaid) {
            this.areaid = areaid;
        }

        public Date getFromDate() {
            return fromDate;
        }

        public void setFromDate(Date fromDate) {
            this.fromDate = fromDate;
        }

        /**
         * The getter returns this live list, so callers add and remove rooms on it directly.
         */
        private ArrayList<RoomRequest> rooms = new ArrayList<RoomRequest>();

        public ArrayList<RoomRequest> getRooms() {
            return rooms;
        }

        public int totalGuests() {
            return CollectionUtils.sumOf(rooms, new IndexedStringMapper(12));
        }

        /**
         * Reading and writing both go through ParcelReflector with this class, so the Parcel
         * constructor rebuilds what writeToParcel stored.
         */
        public void readFromParcel(Parcel source) {
            ParcelReflector.readFields(HotelSearchRequest.class, this, source);
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            ParcelReflector.writeFields(HotelSearchRequest.class, this, dest);
        }

        public HotelSearchRequest(Parcel in) {
            readFromParcel(in);
        }

        public static final Creator<HotelSearchRequest> CREATOR = new Creator<HotelSearchRequest>() {
            @Override
            public HotelSearchRequest createFromParcel(Parcel parcel) {
                return new HotelSearchRequest(parcel);
            }

            @Override
            public HotelSearchRequest[] newArray(int size) {
                return new HotelSearchRequest[size];
            }
        };

        /**
         * Static accessors read the fields directly. The outer class calls them as
         * hotel.xxxOf(hotel) in validate and toQueryParams.
         */
        public static SearchText locationNameOf(HotelSearchRequest hotelSearchRequest) {
            return hotelSearchRequest._locationName;
        }

        public static String areaidOf(HotelSearchRequest hotelSearchRequest) {
            return hotelSearchRequest.areaid;
        }

        public static Date fromDateOf(HotelSearchRequest hotelSearchRequest) {
            return hotelSearchRequest.fromDate;
        }

        public static String hotelIdOf(HotelSearchRequest hotelSearchRequest) {
            return hotelSearchRequest.hotelId;
        }

        public static int nightsOf(HotelSearchRequest hotelSearchRequest) {
            return hotelSearchRequest.nights;
        }

        public static ArrayList roomsOf(HotelSearchRequest hotelSearchRequest) {
            return hotelSearchRequest.rooms;
        }
    }

    /**
     * One room's guests. Ages of children and infants are kept as one comma-separated string, and
     * the children and infants counts are recomputed from it after each change.
     */
    public static class RoomRequest implements Serializable, Cloneable, Parcelable, IRoomRequest {

        public static final Creator<RoomRequest> CREATOR = new Creator<RoomRequest>() {
            @Override
            public RoomRequest createFromParcel(Parcel source) {
                return new RoomRequest(source);
            }

            @Override
            public RoomRequest[] newArray(int size) {
                return new RoomRequest[size];
            }
        };

        public int getMaxGuestPerRoom() {
            return MAX_GUESTS_PER_ROOM;
        }

        public int getMaxNumAdults() {
            return MAX_NUM_ADULTS;
        }

        public int getMaxChildAge() {
            return RoomRequest.MAX_CHILD_AGE;
        }

        public int getMaxNumChildren() {
            return RoomRequest.MAX_NUM_CHILDREN;
        }

        /**
         * MAX_CHILD_AGE is the oldest age kept as a child when converting room requests; older
         * ages become adults.
         */
        public static final int MAX_NUM_ADULTS = 6;
        public static final int MAX_NUM_CHILDREN = 4;
        public static final int MAX_NUM_ROOMS = 4;
        public static final int MAX_GUESTS_PER_ROOM = 6;
        public static final int MAX_CHILD_AGE = 11;

        public int getChildren() {
            return children;
        }

        private int adults;
        private int children;
        private int infants;
        private String childrenAges = "";

        /**
         * Copies a room of another kind. Ages above MAX_CHILD_AGE become extra adults. Example: 2
         * adults with ages 3 and 14 give 3 adults with one age, 3.
         */
        public static RoomRequest fromHotelRoomRequest(IRoomRequest src) {
            RoomRequest rr = new RoomRequest();
            rr.setAdults(src.getAdults());
            for (int age : src.getChildAndInfantAges()) {
                if (age <= rr.getMaxChildAge()) {
                    rr.addChildOrInfant(age);
                } else {
                    rr.setAdults(rr.getAdults() + 1);
                }
            }
            return rr;
        }

        /**
         * Two adults and no children.
         */
        public static RoomRequest makeDefault() {
            RoomRequest rr = new RoomRequest();
            rr.adults = 2;
            return rr;
        }

        public RoomRequest() {

        }

        public int getAdults() {
            return adults;
        }

        public void setAdults(int adults) {
            this.adults = adults;
        }

        public int getInfants() {
            return infants;
        }

        /**
         * Ages of 0 or 1 count as infants and anything older counts as a child. Example: "0,5,1"
         * gives 2 infants and 1 child.
         */
        private void recalculateChildInfantCount() {
            List<Integer> ages = getChildAndInfantAges();
            children = 0;
            infants = 0;
            for (int age : ages) {
                if (age <= 1) {
                    infants += 1;
                } else {
                    children += 1;
                }
            }
        }

        /**
         * A comma is added only when ages already exist, so the string never starts with one.
         */
        public void addChildOrInfant(int age) {
            if (getChildAndInfantAges().size() > 0)
                childrenAges += ",";
            childrenAges += String.valueOf(age);
            recalculateChildInfantCount();
        }

        @Override
        public List<Integer> getChildAndInfantAges() {
            if (StringUtils.isEmpty(childrenAges))
                return Collections.emptyList();
            else
                return CollectionUtils.transform(childrenAges.split(","), new GroupKeyFunction(MAX_CHILD_AGE));
        }

        /**
         * Drops the last age added or set and rewrites the string. It returns false, changing
         * nothing, when the room has no ages.
         */
        public boolean removeChildOrInfant() {
            List<Integer> ages = getChildAndInfantAges();
            if (childrenAges.length() == 0)
                return false;
            ages.remove(ages.size() - 1);
            childrenAges = StringUtils.join(",", ages, false);
            recalculateChildInfantCount();
            return true;
        }

        /**
         * Replaces the age at index and rebuilds the string and counts, so changing 1 to 4 turns
         * an infant into a child.
         */
        public void setChildOrInfantAge(int index, int age) {
            List<Integer> ages = getChildAndInfantAges();
            ages.set(index, age);
            childrenAges = StringUtils.join(",", ages, false);
            recalculateChildInfantCount();
        }

        /**
         * Counts are not recalculated here because sorting keeps the same ages and so the same
         * totals.
         */
        public void sortAgesDesc() {
            List<Integer> ages = getChildAndInfantAges();
            Collections.sort(ages);
            Collections.reverse(ages);
            childrenAges = StringUtils.join(",", ages, false);
        }

        /**
         * Same conversion as fromHotelRoomRequest, but the cut-off comes from the target's
         * getMaxChildAge.
         */
        public au.com.lannelio.models.hotels.jsonapi.RoomRequest toHotelRoomRequest() {
            au.com.lannelio.models.hotels.jsonapi.RoomRequest rr = new au.com.lannelio.models.hotels.jsonapi.RoomRequest();
            rr.setAdults(adults);
            for (int age : getChildAndInfantAges()) {
                if (age <= rr.getMaxChildAge()) {
                    rr.addChildOrInfant(age);
                } else {
                    rr.setAdults(rr.getAdults() + 1);
                }
            }
            return rr;
        }

        @Override
        public RoomRequest clone() {
            try {
                return (RoomRequest) super.clone();
            } catch (CloneNotSupportedException e) {
                throw new RuntimeException(e);//Can never happen because this class is Cloneable
            }
        }

        public void readFromParcel(Parcel source) {
            ParcelReflector.readFields(RoomRequest.class, this, source);
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            ParcelReflector.writeFields(RoomRequest.class, this, dest);
        }

        @Override
        public int describeContents() {
            return 0;
        }

        public RoomRequest(Parcel in) {
            readFromParcel(in);
        }

        /**
         * Infants are included, so the per-room and total limits in validateRooms count lap
         * infants as guests.
         */
        public int getTotalGuests() {
            return adults + children + infants;
        }
    }

    /**
     * Flight part of the package: a round trip between two airports. The airports are kept both as
     * objects and as codes, and the class is stored as its enum name.
     */
    public static class FindFlightsRequest implements Serializable, Cloneable, Parcelable {

        private Date fromDate;
        private Date toDate;
        private String travelClass;
        @DontExpose
        private AirportAutoComplete _DepartureDetails;
        @DontExpose
        private AirportAutoComplete _DestinationDetails;

        public FindFlightsRequest() {
        }

        /**
         * Only legs 0 and 1 exist. Leg 0 flies out on fromDate. Leg 1 returns on toDate with the
         * two airports swapped. StepNo is 1-based, and the class on each leg is travelClass, or
         * Economy when none is set.
         */
        public IRequestLeg getRequestForLeg(int legIndex) {
            if (legIndex < 0 || legIndex > 1)
                throw new IndexOutOfBoundsException("Invalid legIndex " + legIndex + ", size is 2");

            MultiStopStep step = new MultiStopStep();
            step.StepNo = legIndex + 1;
            step.TravelClass_2 = travelClass == null ? Enums.TravelClass.Economy : getTravelClass();

            if (legIndex == 0) {
                step.DepartDate = fromDate;
                step.setDepartureAirport(_DepartureDetails);
                step.setDestinationAirport(_DestinationDetails);
            } else {
                step.DepartDate = toDate;
                step.setDepartureAirport(_DestinationDetails);
                step.setDestinationAirport(_DepartureDetails);
            }

            return step;
        }

        /**
         * Airports that are not AirportAutoComplete are wrapped in a new one. fromLocation is set
         * from the airport code and is cleared together with the airport, so the two stay in step.
         */
        public void setDepartureAirport(Airport airport) {
            if (airport instanceof AirportAutoComplete)
                this._DepartureDetails = (AirportAutoComplete) airport;
            else if (airport != null)
                this._DepartureDetails = new AirportAutoComplete(airport);
            else
                this._DepartureDetails = null;

            if (_DepartureDetails != null) {
                this.fromLocation = airport.getTsaAirportCode();
            } else {
                this.fromLocation = null;
            }
        }

        /**
         * Mirror of setDepartureAirport for the destination and toLocation.
         */
        public void setDestinationAirport(Airport airport) {

            if (airport instanceof AirportAutoComplete)
                this._DestinationDetails = (AirportAutoComplete) airport;
            else if (airport != null)
                this._DestinationDetails = new AirportAutoComplete(airport);
            else
                this._DestinationDetails = null;

            if (_DestinationDetails != null) {
                this.toLocation = airport.getTsaAirportCode();
            } else {
                this.toLocation = null;
            }
        }

        public List<IRequestLeg> getRequestLegs() {
            //Note: currently we only support 2 steps
            return CollectionUtils.asList(new IRequestLeg[]{getRequestForLeg(0), getRequestForLeg(1)});
        }

        public Date getFromDate() {
            return fromDate;
        }

        public void setFromDate(Date fromDate) {
            this.fromDate = fromDate;
        }

        public Date getToDate() {
            return toDate;
        }

        public void setToDate(Date toDate) {
            this.toDate = toDate;
        }

        public void setFlightDates(Date fromDate, Date toDate) {
            this.setFromDate(fromDate);
            this.setToDate(toDate);
        }

        /**
         * Parses the stored name back into the enum.
         */
        public Enums.TravelClass getTravelClass() {
            return Enums.TravelClass.fromString(travelClass);
        }

        /**
         * Stores the enum name, or null when the class is cleared; getRequestForLeg then uses
         * Economy.
         */
        public void setTravelClass(Enums.TravelClass tc) {
            travelClass = tc == null ? null : tc.name();
        }

        private String preferredCarrier;
        private ArrayList<String> nonPreferredCarriers;


        public List<String> getNonPreferredCarriers() {
            return nonPreferredCarriers;
        }

        public String getPreferredCarrier() {
            return preferredCarrier;
        }

        public void setNonPreferredCarriers(ArrayList<String> nonPreferredCarriers) {
            this.nonPreferredCarriers = nonPreferredCarriers;
        }

        private String fromLocation;
        private String toLocation;
        private String fromLocationName;
        private String toLocationName;


        public Airport getDepartureAirport() {
            return _DepartureDetails;
        }

        public Airport getDestinationAirport() {
            return _DestinationDetails;
        }

        /**
         * Static accessors read the fields directly. The outer class calls them as
         * flight.xxxOf(flight).
         */
        public static AirportAutoComplete departureDetailsOf(FindFlightsRequest findFlightsRequest) {
            return findFlightsRequest._DepartureDetails;
        }

        public static AirportAutoComplete destinationDetailsOf(FindFlightsRequest findFlightsRequest) {
            return findFlightsRequest._DestinationDetails;
        }

        public static Date fromDateOf(FindFlightsRequest findFlightsRequest) {
            return findFlightsRequest.fromDate;
        }

        public static String fromLocationOf(FindFlightsRequest findFlightsRequest) {
            return findFlightsRequest.fromLocation;
        }

        public static Date toDateOf(FindFlightsRequest findFlightsRequest) {
            return findFlightsRequest.toDate;
        }

        public static String toLocationOf(FindFlightsRequest findFlightsRequest) {
            return findFlightsRequest.toLocation;
        }

        public static String travelClassOf(FindFlightsRequest findFlightsRequest) {
            return findFlightsRequest.travelClass;
        }

        @Override
        public int describeContents() {
            return 0;
        }

        public void readFromParcel(Parcel source) {
            ParcelReflector.readFields(FindFlightsRequest.class, this, source);
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            ParcelReflector.writeFields(FindFlightsRequest.class, this, dest);
        }

        public FindFlightsRequest(Parcel in) {
            readFromParcel(in);
        }

        public static final Creator<FindFlightsRequest> CREATOR = new Creator<FindFlightsRequest>() {
            @Override
            public FindFlightsRequest createFromParcel(Parcel parcel) {
                return new FindFlightsRequest(parcel);
            }

            @Override
            public FindFlightsRequest[] newArray(int size) {
                return new FindFlightsRequest[size];
            }
        };
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Writes and reads this class's own fields through ParcelReflector, so readFromParcel and
     * writeToParcel must keep using the same class.
     */
    public void readFromParcel(Parcel source) {
        ParcelReflector.readFields(PackageSearchRequest.class, this, source);
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        ParcelReflector.writeFields(PackageSearchRequest.class, this, dest);
    }

    public PackageSearchRequest(Parcel in) {
        readFromParcel(in);
    }


}
