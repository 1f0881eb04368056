/*
 * Describes the JSON of an upsell hotel query: the response echoes the query, carries links, and
 * lists a few hotel summaries for one area. Query keeps dates and child ages in their wire form as
 * strings and converts them to Date and RoomRequest on demand. Each HotelSummary is later turned
 * into a HotelSummaryData by makeFromUpsellAndStaticData.
 */
package au.com.lannelio.models.hotels.jsonapi;

import util.StringUtils;

import au.com.lannelio.activity.account.IndexedStringMapper;
import au.com.lannelio.models.hotels.IRoomRequest;

import collections.CollectionUtils;

import com.google.gson.annotations.SerializedName;

import java.util.Date;
import java.util.List;
import java.util.TimeZone;

public class HotelUpsellApi {

    public static class QueryResponse {
        public _Links _links;
        public Query query;
        public QueryData data;
    }

    public static class _Links {
        public HotelSearchApi.Link searchHotels;
        public HotelSearchApi.Link self;
    }

    public static class Query {
        public static final String DATE_FORMAT = "yyyyMMdd";

        public int adults;
        public String checkInDate;
        public String checkOutDate;
        public int children;
        public String childAge;
        /**
         * Asks for 3 hotels unless the JSON or a caller sets another value.
         */
        public int maxHotels = 3;
        public String airportCode;
        /**
         * Gson reads and writes this field under the header-style key instead of the field name.
         */
        @SerializedName("X-Correlation-Id")
        public String correlationId;

        public Date getCheckInDate() {
            // Parsed as yyyyMMdd in the device's default time zone; a null string gives null
            // without parsing.
            return checkInDate == null ? null : StringUtils.parseDate(checkInDate, DATE_FORMAT, TimeZone.getDefault());
        }

        public Date getCheckOutDate() {
            return checkOutDate == null ? null : StringUtils.parseDate(checkOutDate, DATE_FORMAT, TimeZone.getDefault());
        }

        public void setCheckInDate(Date checkInDate) {
            // Formatted as yyyyMMdd with a null time zone argument, while the getters parse with
            // the default zone.
            this.checkInDate = checkInDate == null ? null : StringUtils.formatDate(checkInDate, DATE_FORMAT, null);
        }

        public void setCheckOutDate(Date checkOutDate) {
            this.checkOutDate = checkOutDate == null ? null : StringUtils.formatDate(checkOutDate, DATE_FORMAT, null);
        }

        /**
         * Copies the counts and joins every child and infant age with commas, e.g. ages [5, 1]
         * give childAge "5,1" and children 1, since only ages above 1 count as children.
         */
        public void setRoom(IRoomRequest r)
        {
            this.adults = r.getAdults();
            this.children = r.getChildren();
            this.childAge = StringUtils.join(",", r.getChildAndInfantAges(), false);
        }

        /**
         * Rebuilds a room from adults and childAge only; children is not read, because RoomRequest
         * derives it from the ages. For example, "5,1" yields one child and one infant, and an
         * empty or null childAge yields no children.
         */
        public RoomRequest toRoomRequest() {
            RoomRequest r = new RoomRequest();
            r.setAdults(adults);
            if (!StringUtils.isEmpty(childAge)) {
                for (int ca : CollectionUtils.map(childAge.split(","), new IndexedStringMapper(10))) {
                    r.addChildOrInfant(ca);
                }
            }
            return r;
        }

    }

    public static class QueryData {
        public String areaName;
        public String areaId;
        public List<HotelSummary> hotelSummaries;
    }

    public static class HotelSummary {
        private String hotelId;
        private String name;
        private float rating;
        private double minNightlyRate;
        private double minPrice;
        private String mainImageUrl;
        private boolean hasSpecial;
        private SelfLink _links;

        public String getHotelToken() {
            return hotelId;
        }

        public String getName() {
            return name;
        }

        public float getRating() {
            return rating;
        }

        public double getMinNightlyRate() {
            return minNightlyRate;
        }

        public double getMinPrice() {
            return minPrice;
        }

        public String getMainImageUrl() {
            return HotelSearchApi.formatUrl(mainImageUrl);
        }

        public boolean getHasSpecial() {
            return hasSpecial;
        }

        public SelfLink getLinks() {
            return _links;
        }
    }

    public static class SelfLink {
        public HotelSearchApi.Link self;
    }
}
