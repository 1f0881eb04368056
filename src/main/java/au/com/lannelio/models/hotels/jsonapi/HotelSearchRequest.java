/*
 * Holds one hotel search: a chosen location, check-in and check-out dates, a list of rooms,
 * optional coordinates with a radius, and amenity filters. The search can be built directly, from
 * an upsell query, or from a Parcel. setLocationName derives the area id, hotel id, coordinates
 * and request mode from the chosen SearchText. validate then reports user-facing errors while also
 * re-deriving the mode, clearing coordinates for non-coordinate searches and setting maxHotels, so
 * it should run before toQueryParams or toUpsellRequest turn the state into outgoing requests.
 * Dates are stored as strings in DATE_FORMAT and parsed again on every read. The nested LatLngRad
 * and Filters types hold the coordinate and filter parts, and all three types are copied through
 * ParcelReflector.
 */
package au.com.lannelio.models.hotels.jsonapi;

import util.ParcelReflector;
import util.StringUtils;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Parcel;
import android.os.Parcelable;

import au.com.lannelio.R;
import au.com.lannelio.activity.flights.GuestCountMapper;
import au.com.lannelio.application.AppContext;
import au.com.lannelio.appsapi.DontExpose;
import au.com.lannelio.config.AppConfig2;
import au.com.lannelio.easywsdl.findflights.PassengerNumbers;
import au.com.lannelio.models.booking.IRecentSearchEntry;

import dates.DateUtils;

import collections.CollectionUtils;

import com.google.android.gms.maps.model.LatLng;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.TimeZone;

public class HotelSearchRequest implements Serializable, Cloneable, Parcelable, IRecentSearchEntry {

    /**
     * Radius in kilometres used by setLocationName when the chosen SearchText carries no radius.
     */
    public static final int DEFAULT_RADIUS = 1;
    public static final int MIN_RADIUS = 1;
    /**
     * Both date strings are written with this pattern by the setters and parsed with it, in the
     * default time zone, by the getters.
     */
    public static final String DATE_FORMAT = "yyyy-MM-dd'T'HH:mm:ss";
    private String sessionId;
    private String areaId;
    /**
     * Stored as text rather than Date; null means unset, and the getters then return null.
     */
    private String checkInDate;
    private String checkOutDate;
    /**
     * One entry per room. validateRooms caps the count, toQueryParams emits one paxRequest part
     * per entry, and toUpsellRequest reads only the first.
     */
    private ArrayList<RoomRequest> rooms = new ArrayList<>();

    @DontExpose
    private SearchText _locationName;
    private String hotelId;

    /**
     * Set only for coordinate searches; setLocationName and validate null it when an area, hotel
     * or upsell search is chosen.
     */
    private LatLngRad location;

    private Filters filters;
    /**
     * Zero leaves maxHotels out of toQueryParams; validate overwrites this on every call.
     */
    private int maxHotels;

    @DontExpose
    private long _creationDate;

    private boolean includeDeposit = true;
    private boolean includeHotelCollect = true;

    /**
     * Starts as area and is recomputed by setLocationName and validate, so a value set earlier can
     * change after either call.
     */
    private InternalRequestMode requestMode = InternalRequestMode.area;
    public HotelSearchRequest() {

    }


    /**
     * Assigns _locationName directly instead of calling setLocationName, so requestMode stays at
     * its default of area until validate runs. Without an upsell hotel the name is the area name
     * and hotelId stays unset; with one, hotelId and the name's hotel token both come from
     * upsell.getHotelToken(). The request always has exactly one room, built from the query.
     */
    public static HotelSearchRequest makeFromHotelUpsell(HotelUpsellApi.Query upsellRequest, String areaId, String areaName, HotelUpsellApi.HotelSummary upsell) {
        HotelSearchRequest hsr = new HotelSearchRequest();

        hsr.areaId = areaId;

        hsr.setCheckInDate(upsellRequest.getCheckInDate());
        hsr.setCheckOutDate(upsellRequest.getCheckOutDate());

        hsr.rooms.add(upsellRequest.toRoomRequest());

        if(upsell == null) {
            hsr._locationName = new SearchText(areaName, upsellRequest.airportCode, null, SearchText.SearchTextMode.AIRPORT);
        }
        else {
            hsr.hotelId = upsell.getHotelToken();
            hsr._locationName = new SearchText(upsell.getName(), upsellRequest.airportCode, upsell.getHotelToken(), SearchText.SearchTextMode.AIRPORT);

        }



        return hsr;
    }

    @SuppressLint("DefaultLocale")
    public static String validateRooms(List<RoomRequest> rooms) {
        int maxGuestAdult = RoomRequest.MAX_NUM_ADULTS;
        int maxGuests = RoomRequest.MAX_GUESTS_PER_ROOM;
        int maxRooms = RoomRequest.MAX_NUM_ROOMS;
        int maxChildren = RoomRequest.MAX_NUM_CHILDREN;

        if (rooms.size() > maxRooms) {
            return String.format("There is a limit of %1$d rooms per booking", maxRooms);
        }
        for (RoomRequest room : rooms) {
            if (room.getAdults() == 0) {
                return "There must be at least 1 adult per room";
            }
            if (room.getAdults() > maxGuestAdult) {
                return String.format("There is a limit of %1$d adults per room", maxGuestAdult);
            }
            if (room.getTotalGuests() > maxGuests) {
                return String.format("There is a limit of %1$d guests per room", maxGuests);
            }
            if (room.getChildAndInfantAges().size() > maxChildren) {
                return String.format("There is a limit of %1$d children per room", maxChildren);
            }
        }

        return null;
    }

    public Date getCheckInDate() {
        return checkInDate == null ? null : StringUtils.parseDate(checkInDate, DATE_FORMAT, TimeZone.getDefault());
    }

    public Date getCheckOutDate() {
        return checkOutDate == null ? null : StringUtils.parseDate(checkOutDate, DATE_FORMAT, TimeZone.getDefault());
    }

    /**
     * Returns 0 when either date is missing; otherwise the day count from check-in to check-out as
     * computed by DateUtils.daysBetween.
     */
    public int getNumberOfNights() {
        Date dep = getCheckInDate();
        Date ret = getCheckOutDate();

        if (dep == null | ret == null)
            return 0;
        else {
            Calendar cDep = Calendar.getInstance();
            cDep.setTime(dep);

            Calendar cRet = Calendar.getInstance();
            cRet.setTime(ret);

            return DateUtils.daysBetween(cDep, cRet);
        }
    }

    /**
     * Adds guests of each kind across all rooms and pluralises each count. For example, rooms of 2
     * adults and of 1 adult with 1 child give "3 adults, 1 child". Kinds with zero guests are left
     * out, and with no guests at all the result is "-".
     */
    public String guestSummary() {
        int guestsAdults = 0;
        int guestsChildren = 0;
        int guestsInfants = 0;

        for (RoomRequest room : rooms) {
            guestsAdults += room.getAdults();
            guestsChildren += room.getChildren();
            guestsInfants += room.getInfants();
        }

        ArrayList<String> items = new ArrayList<String>();

        if (guestsAdults > 0)
            items.add(String.format("%d adult%s", guestsAdults, guestsAdults == 1 ? "" : "s"));
        if (guestsChildren > 0)
            items.add(String.format("%d child%s", guestsChildren, guestsChildren == 1 ? "" : "ren"));
        if (guestsInfants > 0)
            items.add(String.format("%d infant%s", guestsInfants, guestsInfants == 1 ? "" : "s"));

        if (items.size() == 0)
            return "-";
        else
            return StringUtils.join(", ", items, false);
    }

    @Override
    public void incrementOldDates() {

        int nights = getNumberOfNights();

        Calendar today = Calendar.getInstance();
        StringUtils.clearTime(today);

        Calendar checkInDate = Calendar.getInstance();
        checkInDate.setTime(getCheckInDate());
        StringUtils.clearTime(checkInDate);

        int diff = DateUtils.daysBetween(checkInDate, today);
        if (diff > 0)
            checkInDate.add(Calendar.DAY_OF_YEAR, diff);
        setCheckInDate(checkInDate.getTime());

        // Reuses the calendar that already holds the new check-in, so check-out follows from the
        // moved date and not the stored one.
        checkInDate.add(Calendar.DAY_OF_YEAR, nights);
        setCheckOutDate(checkInDate.getTime());
    }

    public boolean isLocationValid() {
        if (location == null)
            return false;
        double lat = LatLngRad.latitudeOf(location);
        double lng = LatLngRad.longitudeOf(location);

        // (0,0), (1,1) and (-1,-1) are treated as unset coordinates
        if (lat == 0 && lng == 0 || lat == 1 && lng == 1 || lat == -1 && lng == -1)
            return false;

        return true;
    }

    public void setCheckInDate(Date checkInDate) {
        // A null date clears the stored string.
        this.checkInDate = checkInDate != null ? StringUtils.formatDate(checkInDate, DATE_FORMAT, null) : null;
    }

    public void setCheckOutDate(Date checkOutDate) {
        this.checkOutDate = checkOutDate != null ? StringUtils.formatDate(checkOutDate, DATE_FORMAT, null) : null;
    }

    /**
     * The LatLngRad constructor raises radii below MIN_RADIUS to MIN_RADIUS; a null location
     * clears the coordinates.
     */
    public void setLocation(LatLng location, int radiusKMs)
    {
        if(location == null)
            this.location = null;
        else
            this.location = new LatLngRad(location, radiusKMs);
    }

    /**
     * A null name resets to an area search with no ids and no coordinates. For the current
     * location the mode becomes coordinates, but location is left for setLocation to supply. A
     * target location builds coordinates from the name's LatLng and radius. Otherwise an area or
     * hotel id gives area mode, or upsell mode for an airport. When none of these cases applies,
     * location and requestMode keep their earlier values.
     */
    public void setLocationName(SearchText locationName)
    {
        _locationName = locationName;

        if(locationName == null) {
            areaId = null;
            hotelId = null;

            requestMode = InternalRequestMode.area;

            location = null;
            return;
        }


        areaId = _locationName.getAreaId();
        hotelId = _locationName.getHotelToken();

        if (_locationName.isMyLocation()) {
            requestMode = InternalRequestMode.coordinates;
        } else if (_locationName.isTargetLocation()) {
            LatLng latLng = _locationName.getLatLng();

            int radiusKMs;
            if(StringUtils.isNull(_locationName.getRadiusMetres()))
                radiusKMs = DEFAULT_RADIUS;
            else {

                double radMetres = _locationName.getRadiusMetres();
                radMetres /= 1000;
                // Rounds metres to the nearest kilometre: 2600 m becomes 2.6 + 0.5 = 3.1, cast to
                // 3. 400 m rounds to 0, which LatLngRad then raises to MIN_RADIUS.
                radiusKMs = (int)(radMetres + 0.5);

            }

            location = new LatLngRad(latLng, radiusKMs);
            requestMode = InternalRequestMode.coordinates;
        }
        else if(!StringUtils.isEmpty(areaId) || !StringUtils.isEmpty(hotelId)) {

            location = null;
            requestMode = InternalRequestMode.area;


            if(_locationName.isAirportLocation()) {
                requestMode = InternalRequestMode.upsell;
            }
        }
    }

    /**
     * Adds each room's adults, children and infants onto the fields of a new PassengerNumbers.
     */
    public PassengerNumbers toPassengerNumbers() {
        PassengerNumbers p = new PassengerNumbers();
        for (RoomRequest room : getRoomRequests()) {
            p.NumAdults += room.getAdults();
            p.NumChildren += room.getChildren();
            p.NumInfants += room.getInfants();
        }
        return p;
    }

    /**
     * A hotel id takes precedence over an area id, and only one of them is sent; each is paired
     * with the first part of the location's auto text when that split is not empty. Rooms of 2
     * adults with ages [5, 9] and of 1 adult with no ages give paxRequest "A2C2|A1C0". The child
     * part of each paxRequest entry counts children and infants together, and childAge joins each
     * room's ages with commas and separates rooms with "|".
     */
    public Map<String, String> toQueryParams() {

        Map<String, String> params = new HashMap<>();
        String[] areaParts = _locationName == null ? null : _locationName.getAutoTextSplit();

        if(!StringUtils.isEmpty(hotelId)) {
            params.put("hotelId", hotelId);

            if(!StringUtils.isEmpty(areaParts))
                params.put("hotel", areaParts[0]);
        }
        else if(!StringUtils.isEmpty(areaId)) {
            params.put("areaId", areaId);

            if(!StringUtils.isEmpty(areaParts))
                params.put("area", areaParts[0]);
        }

        params.put("checkInDate", StringUtils.formatDate(getCheckInDate(), "yyyyMMdd", null));
        params.put("checkOutDate", StringUtils.formatDate(getCheckOutDate(), "yyyyMMdd", null));

        if(maxHotels > 0){
            params.put("maxHotels", "" + maxHotels);
        }

        ArrayList<String> paxRequests = new ArrayList<>();
        ArrayList<String> childAges = new ArrayList<>();

        for (RoomRequest room : rooms) {
            // Locale.US keeps the digits ASCII whatever the device locale is.
            paxRequests.add(String.format(Locale.US, "A%dC%d", room.getAdults(), room.getChildAndInfantAges().size()));
            childAges.add(StringUtils.join(",", room.getChildAndInfantAges(), false));
        }

        params.put("paxRequest", StringUtils.join ("|", paxRequests, false));

        params.put("childAge", StringUtils.join ("|", childAges, false));

        return params;
    }

    @Override
    public String toString() {

        if(validate().size() > 0)
            return getClass().getSimpleName() + ": invalid request";

        StringBuilder sb = new StringBuilder();
        sb.append(getClass().getSimpleName()).append(": ").append(rooms.size()).append(" rooms ").append(requestMode);

        return sb.toString();
    }

    public HotelUpsellApi.Query toUpsellRequest()
    {
        if(_locationName == null || _locationName.getAirportCode() == null)
            return null;

        HotelUpsellApi.Query req = new HotelUpsellApi.Query();

        req.airportCode = _locationName.getAirportCode();

        req.setCheckInDate(getCheckInDate());
        req.setCheckOutDate(getCheckOutDate());
        req.setRoom(rooms.get(0));


        return req;
    }

    /**
     * Returns an empty list when the search is valid, otherwise one message per failing area. The
     * date checks form a single chain, so only the first date problem is reported. A check-in
     * before midnight today fails, while today itself passes. The nights and check-out limits come
     * from the app configuration.
     */
    public List<String> validate() {

        Context c = AppContext.getContext();

        ArrayList<String> ret = new ArrayList<String>();

        Calendar today = Calendar.getInstance();
        StringUtils.clearTime(today);

        int max_nights = AppContext.getConfig().getIntegerResource(AppConfig2.HotelIntegerResources.hotel_nights_limit);

        if (getCheckInDate() == null || getCheckInDate().before(today.getTime())) {
            ret.add("Please check check-in date");
        }
        else if (getNumberOfNights() < 1)
            ret.add("A hotel booking must be at least one night");
        else if (getNumberOfNights() > max_nights)
            ret.add("A hotel booking must not exceed " + max_nights + " nights");
        else {
            // The limit is midnight today plus maxDays, and only check-outs strictly after it
            // fail. With maxDays 10, a check-out 10 days out passes and one 11 days out fails.
            int maxDays = AppContext.getConfig().getIntegerResource(AppConfig2.HotelIntegerResources.hotel_checkout_days_limit);

            Calendar maxCheckOut = Calendar.getInstance();
            StringUtils.clearTime(maxCheckOut);
            maxCheckOut.add(Calendar.DAY_OF_YEAR, maxDays);

            if (maxCheckOut.getTime().before(getCheckOutDate()))
                ret.add(String.format("Hotel bookings are not available beyond %s, please adjust your dates", StringUtils.formatDisplayDate(null, maxCheckOut.getTime())));
        }

        String roomError = validateRooms(rooms);
        if (roomError != null)
            ret.add(roomError);

        // A coordinate search needs valid coordinates, and the current location gets its own
        // string-resource message when they are missing.
        if(_locationName != null && (_locationName.isTargetLocation() || _locationName.isMyLocation())) {
            requestMode = InternalRequestMode.coordinates;

            if(!isLocationValid()) {

                if(_locationName.isMyLocation())
                    ret.add(c.getString(R.string.search_current_location_unavailable));
                else
                    ret.add("Error selecting map location");
            }
        }
        else {

            location = null;
            requestMode = InternalRequestMode.area;

            // Because && binds tighter than ||, this fails when there is no name, or when both ids
            // are empty.
            if (_locationName == null || StringUtils.isEmpty(areaId) && StringUtils.isEmpty(hotelId))
                ret.add("Please choose a location");
            else if (_locationName.isAirportLocation())
                requestMode = InternalRequestMode.upsell;
        }

        // Only current-location searches ask for up to 100 hotels; every other search gets 0,
        // which toQueryParams omits.
        maxHotels = _locationName != null && _locationName.isMyLocation() ? 100 : 0;

        return ret;
    }

    @Override
    public HotelSearchRequest clone()
    {
        HotelSearchRequest another = null;
        try {
            another = (HotelSearchRequest) super.clone();
        } catch (CloneNotSupportedException e) {
            e.printStackTrace();
            return null;
        }

        another.rooms = new ArrayList<>();
        for(RoomRequest room : rooms)
            another.rooms.add(room.clone());

        return another;
    }

    /**
     * Field initialisers run first, then readFromParcel overwrites the fields it restores.
     */
    public HotelSearchRequest(Parcel in) {
        readFromParcel(in);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public String getAreaId() {
        return areaId;
    }

    public Filters getAvailabilityReqFilters() {
        return filters;
    }

    @Override
    public long getCreationDate() {
        return _creationDate;
    }

    public String getHotelId() {
        return hotelId;
    }

    public Double getLatitude()
    {
        return location == null ? null : LatLngRad.latitudeOf(location);
    }

    public SearchText getLocationName() {
        return _locationName;
    }

    public Double getLongitude()
    {
        return location == null ? null : LatLngRad.longitudeOf(location);
    }

    public int getMaxHotels() {
        return maxHotels;
    }

    /**
     * Null when no coordinates are set.
     */
    public Integer getRadius() { return location == null ? null : LatLngRad.radiusOf(location); }

    public ArrayList<RoomRequest> getRoomRequests() {
        return rooms;
    }


    /**
     * Reads fields reflectively for this class; writeToParcel uses the same class so both sides
     * agree on the fields.
     */
    public void readFromParcel(Parcel in) {
        ParcelReflector.readFields(HotelSearchRequest.class, this, in);
    }

    public void setAvailabilityReqFilters(Filters availabilityReqFilters) {
        filters = availabilityReqFilters;
    }

    public void setCreationDate(long creationDateUTC) {
        _creationDate = creationDateUTC;
    }

    public void setHotelId(String hotelId) {
        this.hotelId = hotelId;
    }

    public void setIncludeHotelCollect(Boolean includeHotelCollect) {
        this.includeHotelCollect = includeHotelCollect;
    }

    public void setMaxHotels(int maxHotels) {
        this.maxHotels = maxHotels;
    }

    /**
     * Writes the radius straight into the coordinates, without the MIN_RADIUS floor that the
     * LatLngRad constructor applies.
     */
    public void setRadius(int radius) { LatLngRad.setRadiusOf(location, radius); }

    public void setSessionId (String sessionId) {
        this.sessionId = sessionId;
    }

    public int totalGuests() {
        // Sums per-room counts through GuestCountMapper, created with 12.
        return CollectionUtils.sumOf(rooms, new GuestCountMapper(12));
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        ParcelReflector.writeFields(HotelSearchRequest.class, this, dest);
    }

    public static final Creator<HotelSearchRequest> CREATOR = new Creator<HotelSearchRequest>() {
        public HotelSearchRequest createFromParcel(Parcel in) {
            return new HotelSearchRequest(in);
        }

        public HotelSearchRequest[] newArray(int size) {
            return new HotelSearchRequest[size];
        }
    };


    /**
     * A point with a radius in kilometres; the static accessors read and write its private fields
     * from the outer class.
     */
    public static class LatLngRad implements Serializable, Parcelable, Cloneable
    {
        public static double latitudeOf(HotelSearchRequest.LatLngRad latLngRad) {
            return latLngRad.latitude;
        }

        public static double longitudeOf(HotelSearchRequest.LatLngRad latLngRad) {
            return latLngRad.longitude;
        }

        public static int radiusOf(HotelSearchRequest.LatLngRad latLngRad) {
            return latLngRad.radius;
        }

        public static void setRadiusOf(HotelSearchRequest.LatLngRad latLngRad, int rad2) {
            latLngRad.radius = rad2;
        }

        private double latitude;
        private double longitude;
        private int radius;

        public LatLngRad(LatLng latLng, int radiusKM)
        {
            latitude = latLng.latitude;
            longitude = latLng.longitude;
            // A radius of 0 or below becomes MIN_RADIUS, so a stored radius is at least 1 when
            // built through this constructor.
            radius = Math.max(MIN_RADIUS, radiusKM);
        }

        public LatLngRad() {

        }

        @Override
        public int describeContents() {
            return 0;
        }

        public LatLng getLocation()
        {
            return new LatLng(latitude, longitude);
        }

        public void readFromParcel(Parcel in) {
            ParcelReflector.readFields(HotelSearchRequest.LatLngRad.class, this, in);
        }


        public LatLngRad(Parcel in) {
            readFromParcel(in);
        }

        public void writeToParcel(Parcel dest, int flags) {
            ParcelReflector.writeFields(HotelSearchRequest.LatLngRad.class, this, dest);
        }

        public static final Creator<HotelSearchRequest.LatLngRad> CREATOR = new Creator<HotelSearchRequest.LatLngRad>() {
            public HotelSearchRequest.LatLngRad createFromParcel(Parcel in) {
                return new HotelSearchRequest.LatLngRad(in);
            }

            public HotelSearchRequest.LatLngRad[] newArray(int size) {
                return new HotelSearchRequest.LatLngRad[size];
            }
        };

    }

    public enum InternalRequestMode {
        area, coordinates, upsell
    }


    /**
     * Keeps the "Pay Later" option apart from the other amenity filters, as a flag.
     */
    public static class Filters implements Serializable, Parcelable, Cloneable {

        private List<String> roomAmenityFilter;
        private boolean hotelCollectFilter;

        /**
         * Copies the caller's list, then removes the first "Pay Later" entry. remove returns
         * whether it found one, so ["Wifi", "Pay Later"] gives amenities ["Wifi"] and the flag
         * true.
         */
        public Filters(List<String> filters) {
            roomAmenityFilter = new ArrayList<>(filters);
            hotelCollectFilter = roomAmenityFilter.remove("Pay Later");
        }

        /**
         * Rebuilds the combined list on each call, with "Pay Later" appended last when the flag is
         * set, so ["Pay Later", "Wifi"] comes back as ["Wifi", "Pay Later"].
         */
        public List<String> getRoomAmenityFilterIncludingHotelCollect() {
            List<String> filters = new ArrayList<>(roomAmenityFilter);
            if(hotelCollectFilter)
                filters.add("Pay Later");

            return filters;
        }


        @Override
        public int describeContents() {
            return 0;
        }


        public void readFromParcel(Parcel in) {
            ParcelReflector.readFields(HotelSearchRequest.Filters.class, this, in);
        }


        public Filters(Parcel in) {
            readFromParcel(in);
        }

        public Filters() {

        }

        public void writeToParcel(Parcel dest, int flags) {
            ParcelReflector.writeFields(HotelSearchRequest.Filters.class, this, dest);
        }

        public static final Creator<HotelSearchRequest.Filters> CREATOR = new Creator<HotelSearchRequest.Filters>() {
            public HotelSearchRequest.Filters createFromParcel(Parcel in) {
                return new HotelSearchRequest.Filters(in);
            }

            public HotelSearchRequest.Filters[] newArray(int size) {
                return new HotelSearchRequest.Filters[size];
            }
        };

    }
}
