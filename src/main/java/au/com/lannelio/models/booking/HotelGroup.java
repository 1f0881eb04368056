/*
 * Groups hotel itinerary rows into stays, so that rooms booked together show as one entry.
 * groupHotels walks the rows in order and starts a new HotelGroup when the hotel id, start time or
 * end time differs from the group being built; otherwise it adds the row to that group as one more
 * room. Each group copies its hotel fields from its first row. getNumberOfNights reads the first
 * row, and getSummary lists every room in the order the rows were added. Only rows that sit next
 * to each other are merged.
 */
package au.com.lannelio.models.booking;

import utils.DateZoneAndListUtils;

import common.FormatUtils;

import au.com.lannelio.R;
import au.com.lannelio.application.LannelioApplicationImpl;
import au.com.lannelio.easywsdl.bookingservicev4.HotelItineraryItemData;
import au.com.lannelio.easywsdl.bookingservicev4.ItineraryItemData;

import com.google.android.gms.maps.model.LatLng;

import java.util.ArrayList;
import java.util.List;

public class HotelGroup extends ItineraryItemData {

    public String HotelCityCode;
    public String HotelCountryCode;
    public String HotelId;
    public Double HotelLatitude;
    public Double HotelLongitude;
    public String Rating;

    /**
     * Rooms of this stay, in input order; the constructor always adds the first row, so a group
     * built by groupHotels is never empty.
     */
    public List<HotelItineraryItemData> HotelItemsWithRooms = new ArrayList<>();
    /** the hotel's key (its id), as the trip review links to the hotel */
    public String hotelKey;

    public HotelGroup(HotelItineraryItemData hotel) {
        super(hotel);

        HotelCityCode = hotel.HotelCityCode;
        HotelCountryCode = hotel.HotelCountryCode;
        HotelId = hotel.HotelId;
        hotelKey = hotel.HotelId;
        // Unboxes and reboxes the coordinate, and a missing coordinate stays null rather than
        // becoming 0.
        HotelLatitude = hotel.HotelLatitude != null ? hotel.HotelLatitude.doubleValue() : null;
        HotelLongitude = hotel.HotelLongitude != null ? hotel.HotelLongitude.doubleValue() : null;
        Rating = hotel.Rating;
        HotelItemsWithRooms.add(hotel);
    }

    /**
     * Returns null when either coordinate is missing, so callers must handle a stay with no map
     * position.
     */
    public LatLng getLocation() {
        if (HotelLatitude != null && HotelLongitude != null) {
            return new LatLng(HotelLatitude, HotelLongitude);
        }
        return null;
    }

    /**
     * Takes the nights from the first room, because grouped rows share the same start and end
     * times; an empty room list gives 0.
     */
    public int getNumberOfNights() {
        if (FormatUtils.isNullOrEmpty(HotelItemsWithRooms)) return 0;
        return HotelItemsWithRooms.get(0).getNumberOfNights();
    }

    @Override
    public String getSummary() {
        return getSummary(null);
    }

    /**
     * For example, one room and a confirmation number give the provider line, then "Check-in: Mon
     * 03 Jun for 2 nights", then "Room 1: Deluxe", then the localised confirmation label with the
     * number; a null confirmation number leaves out that last line.
     */
    public String getSummary(String confirmationNo) {
        int nights = getNumberOfNights();
        StringBuilder lines = new StringBuilder();
        lines.append(ServiceProviderName);
        if (null != ServiceProviderAddress) {
            lines.append(" | ");
            lines.append(ServiceProviderAddress.toString());
        }
        lines.append("\n");
        // Adds the plural "s" unless nights is exactly 1, so 1 gives "1 night", while 0 or 3 give
        // "0 nights" or "3 nights".
        lines.append(String.format("Check-in: %s for %d night%s", getStartTimeParsed().format("%a %d %b"), nights, nights == 1 ? "" : "s"));
        lines.append("\n");
        // Rooms are numbered from 1 in list order.
        int r = 1;
        for (HotelItineraryItemData hotelItemData : HotelItemsWithRooms) {
            lines.append(String.format("Room %d: %s", r++, hotelItemData.RoomType));
            lines.append("\n");
        }
        if (null != confirmationNo) {
            lines.append(LannelioApplicationImpl.app.getApplicationContext().getString(R.string.hotel_confirmation_no));
            lines.append(": ");
            lines.append(confirmationNo);
        }
        return lines.toString();
    }

    public static List<HotelGroup> groupHotels(List<HotelItineraryItemData> hotelItems) {
        List<HotelGroup> hotelGroups = new ArrayList<>();

        HotelGroup currentGroup = null;

        for (HotelItineraryItemData hotelItem : hotelItems) {
            // return value unused
            hotelItem.getStartTimeParsed();
            // Example: rows A(1–3), A(1–3), B(1–3), A(1–3) give three groups, A with two rooms,
            // then B, then A again, because only the current group is compared.
            if (currentGroup == null
                    || !currentGroup.HotelId.equals(hotelItem.HotelId)
                    || !DateZoneAndListUtils.areEqual(currentGroup.StartTime, hotelItem.StartTime)
                    || !DateZoneAndListUtils.areEqual(currentGroup.EndTime, hotelItem.EndTime)) {
                currentGroup = new HotelGroup(hotelItem);
                hotelGroups.add(currentGroup);
            } else {
                currentGroup.HotelItemsWithRooms.add(hotelItem);
            }
        }

        return hotelGroups;
    }

    /** the itinerary's hotel rows grouped into stays, as the cart review screen calls it */
    public static java.util.ArrayList<HotelGroup> groupByHotel(List<HotelItineraryItemData> hotelItems) {
        // Copies the result into a java.util.ArrayList for callers that need that concrete type.
        return new java.util.ArrayList<>(groupHotels(hotelItems));
    }
}
