/*
 * Represents one hotel location search whose mode decides which fields matter. A target location
 * uses coordinates and a radius, a single hotel uses a hotel token, an airport search uses an
 * airport code, and an autocomplete pick uses an area id. autoText is the label shown to the user;
 * for current or target locations, setGeocodeAddress replaces it with place names joined by '|',
 * which getAutoTextSplit splits back. It travels as a Parcelable through ParcelReflector, and
 * placeholder labels keep unfinished searches out of recent searches.
 */
package au.com.lannelio.models.hotels.jsonapi;

import util.ParcelReflector;
import util.StringUtils;

import android.location.Address;
import android.os.Parcel;
import android.os.Parcelable;

import au.com.lannelio.models.flights.Airport;
import au.com.lannelio.models.hotels.HotelFavourite;
import au.com.lannelio.models.hotels.IHotelLocationSearch;
import au.com.lannelio.models.hotels.LocationAutocompleteResponse;

import com.google.android.gms.maps.model.LatLng;

import java.io.Serializable;
import java.util.ArrayList;

import au.com.lannelio.models.hotels.LocationAutocompleteResponse2;

import proguard.annotation.KeepClassMembers;

@KeepClassMembers
public class SearchText implements Serializable, Parcelable, IHotelLocationSearch {
    /**
     * makeTargetLocation shows TARGET_LOADING until an address arrives; either placeholder label
     * keeps a search out of recent searches.
     */
    public static final String TARGET_LOADING = "Loading...";
    public static final String LINKED_HOTEL = "Loading link...";
    public static final String CURRENT_LOCATION = "Current Location";
    @KeepClassMembers
    public enum SearchTextMode {
        MY_LOCATION,
        TARGET_LOCATION,
        HOTEL_TOKEN,
        AIRPORT,
        DEFAULT,
        HOTEL_AUTOCOMPLETE,
    }
    public static final Parcelable.Creator<SearchText> CREATOR = new Parcelable.Creator<SearchText>() {
        @Override
        public SearchText createFromParcel(Parcel in) {
            return new SearchText(in);
        }
        @Override
        public SearchText[] newArray(int size) {
            return new SearchText[size];
        }
    };

    private double latitude;
    private double longitude;
    /**
     * Boxed so a missing radius stays null; it is only reported in target mode.
     */
    private Double radiusM;
    private String areaId;
    private String autoText;
    private SearchTextMode mode;
    private String hotelToken;
    private String airportCode;

    /**
     * Starts in DEFAULT mode; readFromParcel may then overwrite the mode with the stored one.
     */
    public SearchText() {
        super();
        this.mode = SearchTextMode.DEFAULT;
    }

    public SearchText(Parcel in) {
        super();
        this.mode = SearchTextMode.DEFAULT;
        readFromParcel(in);
    }

    public SearchText(String autoText, String areaId, String hotelToken, SearchTextMode mode) {
        this.mode = SearchTextMode.MY_LOCATION;
        this.autoText = autoText;
        this.areaId = areaId;
        this.hotelToken = hotelToken;
        this.mode = mode;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public String getHotelToken() {
        return hotelToken;
    }

    public String getAreaId() {
        return areaId;
    }

    public String getAirportCode() {
        return airportCode;
    }

    @Override
    public String getAutoText() {
        return autoText;
    }

    @Override
    public String[] getAutoTextSplit() {
        // Current and target labels split on '|', as setGeocodeAddress joined them, e.g. "A|B"
        // gives ["A", "B"]. Other labels split on commas with each piece trimmed, e.g. "Name,
        // City" gives ["Name", "City"].
        if (autoText == null) {
            return null;
        } else if (isMyLocation() || isTargetLocation()) {
            return autoText.split("\\|");
        } else {
            String[] result = autoText.split(",");
            for (int i=0; i < result.length; i++) {
                result[i] = result[i].trim();
            }
            return result;
        }
    }

    public LatLng getLatLng() {
        // Coordinates count only in target mode; other modes return null even though the fields
        // hold 0.
        return isTargetLocation() ? new LatLng(latitude, longitude) : null;
    }

    public Double getRadiusMetres() {
        return isTargetLocation() ? radiusM : null;
    }

    public boolean isMyLocation() {
        return mode == SearchTextMode.MY_LOCATION;
    }

    public boolean isTargetLocation() {
        return mode == SearchTextMode.TARGET_LOCATION;
    }

    public boolean isAirportLocation() {
        return mode == SearchTextMode.AIRPORT;
    }

    public boolean hasHotelToken() {
        return mode == SearchTextMode.HOTEL_TOKEN;
    }

    /**
     * Excluded when it names a single hotel, by mode or by a non-empty token, or when it still
     * shows a placeholder label.
     */
    public boolean excludeFromRecentSearches() {
        return hasHotelToken() ||
               !StringUtils.isEmpty(hotelToken) ||
               LINKED_HOTEL.equals(autoText) ||
               TARGET_LOADING.equals(autoText);
    }

    /**
     * Returns the same instance when it is already a SearchText; any other unlisted type gives
     * null.
     */
    public static SearchText makeFromIHotelLocationSearch(IHotelLocationSearch s) {
        if (s instanceof SearchText) {
            return (SearchText)s;
        } else if (s instanceof LocationAutocompleteResponse.LocationSuggestion) {
            return makeLocationAutocompleteSearch((LocationAutocompleteResponse.LocationSuggestion)s);
        } else if (s instanceof LocationAutocompleteResponse2.Area) {
            return makeLocationAutocompleteSearch((LocationAutocompleteResponse2.Area)s);
        } else {
            return null;
        }
    }

    public static SearchText makeLocationAutocompleteSearch(LocationAutocompleteResponse.LocationSuggestion s) {
        SearchText result = new SearchText();
        result.mode = SearchTextMode.HOTEL_AUTOCOMPLETE;
        result.areaId = s.areaId;
        result.autoText = s.name;
        result.airportCode = s.airportCode;
        return result;
    }

    public static SearchText makeLocationAutocompleteSearch(LocationAutocompleteResponse2.Area s) {
        SearchText result = new SearchText();
        // A HOTEL area becomes a single-hotel search with its id as the hotel token; any other
        // type becomes an area autocomplete. In both cases the id is also stored as areaId.
        if ("HOTEL".equals(s.type)) {
            result.mode = SearchTextMode.HOTEL_TOKEN;
            result.hotelToken = s.id;
        } else {
            result.mode = SearchTextMode.HOTEL_AUTOCOMPLETE;
        }
        result.areaId = s.id;
        result.autoText = s.name;
        return result;
    }

    public static SearchText makeAirportHotelSearch(Airport a) {
        SearchText result = new SearchText();
        result.mode = SearchTextMode.AIRPORT;
        result.airportCode = a.getTsaAirportCode();
        // The label combines the airport's city and name through StringUtils.combine.
        result.autoText = StringUtils.combine(a.getCity(), a.getAirport());
        return result;
    }

    public static SearchText makeFavouriteHotelSearch(HotelFavourite f) {
        SearchText result = new SearchText();
        result.mode = SearchTextMode.HOTEL_TOKEN;
        // Name and city are joined by a comma, so getAutoTextSplit returns them as two trimmed
        // parts.
        result.autoText = f.getName() + "," + f.getCity();
        result.hotelToken = f.getHotelToken();
        return result;
    }

    public static SearchText makeMyLocation() {
        SearchText result = new SearchText();
        result.mode = SearchTextMode.MY_LOCATION;
        result.autoText = CURRENT_LOCATION;
        return result;
    }

    /**
     * latLng must not be null. The label starts as TARGET_LOADING and is replaced here only when
     * geocodeInfo is given; otherwise setGeocodeAddress has to be called later.
     */
    public static SearchText makeTargetLocation(LatLng latLng, Double radiusMetres, Address geocodeInfo) {
        SearchText result = new SearchText();
        result.mode = SearchTextMode.TARGET_LOCATION;
        result.latitude = latLng.latitude;
        result.longitude = latLng.longitude;
        result.radiusM = radiusMetres;
        result.autoText = TARGET_LOADING;
        if (geocodeInfo != null) {
            result.setGeocodeAddress(geocodeInfo);
        }
        return result;
    }

    public void setGeocodeAddress(Address geocodeInfo) {
        // Ignored outside current and target modes. Sub-locality comes before locality, and empty
        // parts are skipped so that no empty piece is joined.
        if (isMyLocation() || isTargetLocation()) {
            ArrayList<String> parts = new ArrayList<String>();
            if (!StringUtils.isEmpty(geocodeInfo.getSubLocality())) {
                parts.add(geocodeInfo.getSubLocality());
            }
            if (!StringUtils.isEmpty(geocodeInfo.getLocality())) {
                parts.add(geocodeInfo.getLocality());
            }
            autoText = StringUtils.join("|", parts, true);
        }
    }

    public void readFromParcel(Parcel in) {
        // Reads and writes both pass SearchText.class, so they work on the same field set.
        ParcelReflector.read(SearchText.class, this, in);
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        ParcelReflector.write(SearchText.class, this, dest);
    }
}
