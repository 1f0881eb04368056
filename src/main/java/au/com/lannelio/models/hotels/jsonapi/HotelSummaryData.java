/*
 * Holds one hotel's summary for search results and exposes it through IHotelDetail. Instances get
 * their data either directly in the private fields or from the two factories at the end. One
 * factory merges static hotel details with the first room of an availability result; the other
 * copies an upsell summary. Price reads go through leadRoom, and location and distance reads go
 * through latitude and longitude. Equality and hashing both rest on hotelId alone, so two
 * summaries of one hotel from different searches count as equal, while the detail-only getters
 * return null.
 */
package au.com.lannelio.models.hotels.jsonapi;

import util.ObjectUtils;

import android.location.Location;

import collections.CollectionUtils;

import com.google.android.gms.maps.model.LatLng;

import java.util.List;

import au.com.lannelio.models.hotels.IHotelDetail;
import au.com.lannelio.models.hotels.IHotelSummary;

public class HotelSummaryData implements IHotelDetail {
    /**
     * Left null, getBookingProviderId falls back to the JSON provider; both factories set it
     * explicitly to that same value.
     */
    public Integer _bookingProviderId;
    public String _searchId;
    private HotelLinks _links;
    private boolean hasSpecial;
    private List<String> amenities;
    private String city;
    private boolean hasRefundableRooms;
    private boolean hasHotelCollect;
    private String hotelId;
    private float rating;
    private LeadRoom leadRoom;
    private int numberOfRoomTypes;
    private String location;
    /**
     * Boxed so an absent coordinate stays null; getLocation unboxes both, so callers check
     * isLocationValid first.
     */
    private Double latitude;
    private Double longitude;
    private boolean isMemberDeal;
    private boolean isBundleDeal;
    private boolean isSanitisationAvail;
    private String mainImageUrl;
    private ImageLinks mainImage;
    private float reviewAverageScore;
    private int reviewNumberOfReviews;
    private String reviewImageScoreUrl;
    private String reviewDetailsUrl;
    private String name;

    /**
     * Always false, so getMinPrice never takes its tax-exclusive branch.
     */
    public boolean hasTaxExclusivePrice() {
        return false;
    }

    public boolean hasRefundableRooms() {
        return hasRefundableRooms;
    }

    public boolean hasHotelCollect() {
        return hasHotelCollect;
    }

    public List<String> getAmenities() {
        return amenities;
    }

    @Override
    public String getCity() {
        return city;
    }

    @Override
    public String getDescription() {
        return null;
    }

    public boolean getHasSpecial() {
        return hasSpecial;
    }

    public LeadRoom getLeadRoom() {
        return leadRoom;
    }

    @Override
    public String getHotelToken() {
        return hotelId;
    }

    public int getNumberOfRooms() {
        return 2;
    }

    public boolean isMemberDeal() {
        return isMemberDeal;
    }

    public boolean isBundleDeal() {
        return isBundleDeal;
    }

    @Override
    public LatLng getLocation() {
        return new LatLng(latitude, longitude);
    }

    public float getRating() {
        return rating;
    }

    @Override
    public String getLocationName() {
        return location;
    }

    @Override
    public String getName() {
        return name;
    }

    @Override
    public String getMainImageUrl() {
        return HotelSearchApi.formatUrl(mainImageUrl);
    }

    /**
     * Returns -1 when there is no lead room, so callers can tell a missing price from a real one.
     * Otherwise the price is payableNow plus mandatoryFee, e.g. 180.0 + 20.0 gives 200.0.
     */
    public double getMinPrice(boolean showTaxExclusivePrice) {
        if (leadRoom == null){
            return -1;
        }
        else {
            if (showTaxExclusivePrice && hasTaxExclusivePrice()) {
                return leadRoom.payableNow + leadRoom.mandatoryFee;
            } else {
                return leadRoom.payableNow + leadRoom.mandatoryFee;
            }
        }
    }

    public float getReviewAverageScore() {
        return reviewAverageScore;
    }

    public int getReviewNumberOfReviews() {
        return reviewNumberOfReviews;
    }

    public String getReviewImageScoreUrl() {
        return reviewImageScoreUrl;
    }

    public String getReviewDetailsUrl() {
        return reviewDetailsUrl;
    }

    /**
     * Needs both coordinates present and rejects only the exact pairs (0,0), (1,1) and (-1,-1). A
     * mixed pair such as (0,1) still passes, because each test needs both values to match.
     */
    public boolean isLocationValid() {
        return (
                (latitude != null && longitude != null)
                        && !(latitude == 0.0 && longitude == 0.0)
                        && !(latitude == 1.0 && longitude == 1.0)
                        && !(latitude == -1.0 && longitude == -1.0)
        );
    }

    /**
     * A null reference point yields -1 rather than a distance.
     */
    public float getDistanceFrom(LatLng l) {
        if (l == null){
            return -1;
        }
        return getDistanceFrom(l.latitude, l.longitude);
    }

    /**
     * Metres from the given point to this hotel; Location.distanceBetween writes its result into
     * result[0]. The hotel's own coordinates must be set.
     */
    public float getDistanceFrom(double latitude, double longitude) {
        float[] result = new float[1];
        LatLng l = getLocation();
        Location.distanceBetween(latitude, longitude, l.latitude, l.longitude, result);
        return result[0];
    }

    @Override @SuppressWarnings("all")
    public boolean equals(Object o) {
        return o instanceof HotelSummaryData && ObjectUtils.safeEquals(hotelId, ((HotelSummaryData) o).hotelId);
    }

    @Override
    public int hashCode() {
        // Numeric ids hash to their own value, e.g. "1234" gives 1234. An id that fails to parse,
        // including null, falls back to safeHash. Equal ids always take the same path, so hashing
        // stays consistent with equals.
        try {
            return Integer.parseInt(hotelId);
        }
        catch (Exception e) {
            return ObjectUtils.safeHash(hotelId);
        }
    }

    public int getBookingProviderId() {
        return _bookingProviderId != null ? _bookingProviderId : IHotelSummary.Companion.getBOOKING_PROVIDER_JSON();
    }

    @Override
    public String getPhotoUrl() {
        return HotelSearchApi.formatUrl(mainImageUrl);
    }

    // A summary carries none of the static details: they come with HotelDetailData.
    @Override
    public String getCityCode() {
        return null;
    }

    @Override
    public String getAddressTrim() {
        return location;
    }

    @Override
    public List<String> getImageUrls() {
        // One-element list holding the formatted main image, or null when no raw image URL is set.
        return mainImageUrl == null ? null : java.util.Collections.singletonList(getMainImageUrl());
    }

    @Override
    public List<String> getHotelFacilities() {
        return amenities;
    }

    @Override
    public List<String> getHotelPolicy() {
        return null;
    }

    @Override
    public java.util.Date getDateCheckout() {
        return null;
    }

    @Override
    public java.util.Date getDateCheckin() {
        return null;
    }

    @Override
    public String getCountryCode() {
        return null;
    }

    public static class HotelLinks implements java.io.Serializable {
        public HotelSearchApi.Link self;
        public HotelSearchApi.Link details;
    }

    public static class ImageLinks {
        public HotelSearchApi.Link large;
        public HotelSearchApi.Link medium;
        public HotelSearchApi.Link small;
    }

    public static class LeadRoom implements java.io.Serializable {
        public String roomToken;
        public String roomName;
        public double payableAtHotel;
        public double payableNow;
        public double fullRate;
        public double discount;
        public String inclusions;
        public boolean isPackages;
        public double mandatoryFee;
        public boolean nonRefundable;
    }

    /**
     * Identity, name, image, rating and position come from hsi. The search id, review fields and
     * special flag come from av. The lead room is copied from the first room of the first room
     * type. If either list is empty, the lead room stays null and getMinPrice returns -1.
     * roomToken is left null and mandatoryFee stays 0, so the price is payableNow alone.
     */
    public static HotelSummaryData makeFromStaticAndAvailabilityData(HotelDetailData hsi, HotelAvailabiltyApi.Availability av) {
        HotelSummaryData hs = new HotelSummaryData();
        hs._bookingProviderId = IHotelSummary.Companion.getBOOKING_PROVIDER_JSON();
        hs._searchId = av.searchId;
        hs.hotelId = hsi.getHotelId();
        hs.name = hsi.getName();
        HotelDetailData.Image bi = hsi.getMainImage();
        if (bi != null) {
            hs.mainImageUrl = bi.formatUrl();
        }
        hs.rating = hsi.getRating();
        hs.location = hsi.getLocationName();
        hs.city = hsi.getCity();
        LatLng loc = hsi.getLocation();
        // Coordinates stay null when the details have no location, which isLocationValid then
        // reports as invalid.
        if (loc != null) {
            hs.latitude = loc.latitude;
            hs.longitude = loc.longitude;
        }
        hs.reviewAverageScore = av.reviewAverageScore;
        hs.reviewNumberOfReviews = av.reviewNumberOfReviews;
        hs.reviewDetailsUrl = av.reviewDetailsUrl;
        hs.reviewImageScoreUrl = av.reviewImageScoreUrl;
        HotelAvailabiltyApi.Room r = null;
        HotelAvailabiltyApi.RoomType rt = CollectionUtils.first(av.roomTypes);
        if (rt != null) {
            r = CollectionUtils.first(rt.rooms);
        }
        if (r != null) {
            hs.leadRoom = new HotelSummaryData.LeadRoom();
            hs.leadRoom.roomToken = null;
            hs.leadRoom.discount = r.discount;
            hs.leadRoom.roomName = r.roomName;
            hs.leadRoom.inclusions = r.inclusions;
            hs.leadRoom.fullRate = r.fullRate;
            hs.leadRoom.payableNow = r.payableNow;
            hs.leadRoom.payableAtHotel = r.payableAtHotel;
        }
        hs.hasSpecial = av.hasSpecial;
        return hs;
    }

    /**
     * The lead room is always created here, and the upsell minPrice becomes its payableNow, so
     * getMinPrice returns that price unchanged. Location, city and review fields stay unset.
     */
    public static HotelSummaryData makeFromUpsellAndStaticData(HotelUpsellApi.HotelSummary hs) {
        HotelSummaryData hsd = new HotelSummaryData();
        hsd._bookingProviderId = IHotelSummary.Companion.getBOOKING_PROVIDER_JSON();
        hsd.hotelId = hs.getHotelToken();
        hsd.name = hs.getName();
        hsd.mainImageUrl = hs.getMainImageUrl();
        hsd.rating = hs.getRating();
        hsd.hasSpecial = hs.getHasSpecial();
        hsd.leadRoom = new HotelSummaryData.LeadRoom();
        hsd.leadRoom.payableNow = hs.getMinPrice();
        return hsd;
    }

}
