/*
 * Models the hotel search flow. An async search response returns session and search ids with
 * follow-up Links, and a query response then carries HotelsData with the hotel summaries. A
 * FilterSummary lists counts for each filter category. Each filter category class implements
 * IFilterData, exposing its own label field as getName alongside a total. formatUrl is the shared
 * helper that turns image paths from these responses into absolute addresses.
 */
package au.com.lannelio.models.hotels.jsonapi;

import common.DateRange;

import au.com.lannelio.application.AppContext;
import au.com.lannelio.config.AppConfig2;

import text.TextUtils2;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class HotelSearchApi {
	public static class Link implements Serializable {
		public String href;
	}

	public static String formatUrl(String url) {
		if (url == null) return null;
        if (url.startsWith("http")) return url;
		if (url.startsWith("//")) return TextUtils2.concat("https:", url);
        // Read only after the absolute forms are ruled out, so the config is consulted just for
        // relative paths.
        String hotelImagesServer = AppContext.getConfig().getStringResource(AppConfig2.ConfigKey.server_hotelimages);
		if (url.startsWith("/")) return new StringBuilder(hotelImagesServer).append(url.substring(1)).toString();
		return TextUtils2.concat(hotelImagesServer, url);
	}

	public static class HotelAmenity implements IFilterData {
        private String name;
        private int total;

		@Override
		public String getName() {
			return name;
		}

		@Override
		public int getTotal() {
			return total;
		}
	}

    /**
     * Common view over the filter categories, so a name and a count can be read without knowing
     * which category a value came from.
     */
    public interface IFilterData extends Serializable {
        String getName();

        int getTotal();
    }

	/**
	 * getName returns the neighbourhood field. minPrice belongs only to this category and is read
	 * only through getMinPrice.
	 */
	public static class HotelNeighbourhood implements IFilterData {
        private String neighbourhood;
        private int total;
		private double minPrice;

        public double getMinPrice() {
            return minPrice;
        }

        @Override
        public String getName() {
            return neighbourhood;
        }

        @Override
        public int getTotal() {
            return total;
        }
    }

    public static class SearchAsyncResponse {
		public String sessionId;
        public String searchId;
	}

    public static class SearchAsyncLinks {
        public Link getBookingPriceGuarantee;
        public Link query;
    }

    public static class HotelSearchAsyncResponse {
        public SearchAsyncLinks _links;
        public SearchAsyncResponse data;
    }

	public static class HotelPropertyType implements IFilterData {
        private String propertyType;
        private int total;

        @Override
        public String getName() {
            return propertyType;
        }

        @Override
        public int getTotal() {
            return total;
        }
    }

	public static class HotelReservationOption implements IFilterData {
        private String reservationOption;
        private int total;

        @Override
        public String getName() {
            return reservationOption;
        }

        @Override
        public int getTotal() {
            return total;
        }
    }

	public static class HotelStarRatingTotal implements IFilterData {
        private String star;
        private int total;

        @Override
        public String getName() {
            return star;
        }

        @Override
        public int getTotal() {
            return total;
        }
    }

	public static class HotelsPriceRange implements Serializable {
		public double maxPrice;
		public double minPrice;

		/**
		 * Wraps minPrice and maxPrice, in that order, into a DateRange of Double.
		 */
		public DateRange<Double> getPriceRange() {
			return new DateRange<>(minPrice, maxPrice);
		}
	}

	public static class HotelTravellerRating implements IFilterData {
        private String rating;
        private int total;

        @Override
        public String getName() {
            return rating;
        }

        @Override
        public int getTotal() {
            return total;
        }
    }

	/**
	 * hotels is a count, hotelsPriceRange gives the price bounds, and each list holds entries that
	 * expose a name and a total through IFilterData.
	 */
	public static class FilterSummary implements Serializable {
        public int hotels;
        public HotelsPriceRange hotelsPriceRange;
        public List<HotelAmenity> hotelAmenities;
        public List<HotelNeighbourhood> hotelNeighbourhoods;
        public List<HotelPropertyType> hotelPropertyTypes;
        public List<HotelReservationOption> hotelReservationOptions;
        public List<HotelStarRatingTotal> hotelStarRatingTotals;
        public List<HotelTravellerRating> hotelTravellerRatings;
    }

	public static class HotelsData implements Serializable {
        public String sessionId;
        public String searchId;
        public Date checkInDate;
        public Date checkOutDate;
        public String currencyCode;
        public int total;

		public boolean hasMemberDeal;
		public boolean hasSanitisedHotels;
		public boolean hasBundleDeal;
        public ArrayList<HotelSummaryData> hotels;

        public String getSearchLocationName() {
            return null;
        }
    }

	public static class QueryLinks implements Serializable {
        public Link filterSummary;
        public Link query;
    }

    public static class QueryResponse implements Serializable {
        public QueryLinks _links;
        public HotelsData data;
    }
}
