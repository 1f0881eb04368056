/*
 * Supplies the comparators that order IHotelSummary lists by the sort option a user checks.
 * getById maps a checked view id to a shared singleton comparator. The exception is distance,
 * which gets a fresh ByDistance with no reference point, so it sorts by price until setLatLong
 * supplies one. Each comparator's hashCode returns the view id that selects it, and its toString
 * returns its NAME constant.
 */
package au.com.lannelio.models.hotels;

import android.location.Location;

import au.com.lannelio.R;

import com.google.android.gms.maps.model.LatLng;

import java.util.Comparator;

public class HotelSummaryDataComparator {

	public static final ByName BY_NAME = new ByName();
	public static final ByPrice BY_PRICE = new ByPrice();
	public static final ByReviewScore BY_REVIEW_SCORE = new ByReviewScore();
	public static final ByStarRating BY_STAR_RATING = new ByStarRating();

	/**
	 * Returns null for any id it does not match. ByReviewScore has no case here, so it is
	 * reachable only through BY_REVIEW_SCORE.
	 */
	public static Comparator<IHotelSummary> getById(int checkedId) {
		switch (checkedId) {
		case R.id.openjaw_hot_sort_name:
			return BY_NAME;
		case R.id.openjaw_hot_sort_price:
			return BY_PRICE;
		case R.id.openjaw_hot_sort_distance:
			return new ByDistance(0, 0);
		case R.id.openjaw_hot_sort_stars:
			return BY_STAR_RATING;
		}
		return null;
	}

	public static class ByName implements Comparator<IHotelSummary> {
		public static final String NAME = "Name";

		/**
		 * Private constructors on the singleton comparators keep the public constants as their
		 * only instances.
		 */
		private ByName() {}

		@Override
		public String toString() {
			return NAME;
		}

		@Override
		public int compare(IHotelSummary hotel1, IHotelSummary hotel2) {
			// Case-insensitive, so "hilton" and "Hilton" compare equal.
			return hotel1.getName().compareToIgnoreCase(hotel2.getName());
		}

		@Override
		public int hashCode() {
			return R.id.openjaw_hot_sort_name;
		}
	}

	public static class ByPrice implements Comparator<IHotelSummary> {
		public static final String NAME = "Price";

		private ByPrice() {}

		@Override
		public String toString() {
			return NAME;
		}

		@Override
		public int compare(IHotelSummary hotel1, IHotelSummary hotel2) {
			// Ascending, so the cheapest hotel comes first.
			return Double.compare(hotel1.getMinPrice(false), hotel2.getMinPrice(false));
		}

		@Override
		public int hashCode() {
			return R.id.openjaw_hot_sort_price;
		}
	}

	public static class ByStarRating implements Comparator<IHotelSummary> {
		public static final String NAME = "StarRating";

		private ByStarRating() {}

		@Override
		public String toString() {
			return NAME;
		}

		@Override
		public int compare(IHotelSummary hotel1, IHotelSummary hotel2) {
			// Negating the result puts the highest rating first. For ratings 5 and 3,
			// Float.compare gives a positive value, negated to negative, so the 5-star hotel sorts
			// ahead.
			return -Float.compare(hotel1.getRating(), hotel2.getRating());
		}

		@Override
		public int hashCode() {
			return R.id.openjaw_hot_sort_stars;
		}
	}

	public static class ByReviewScore implements Comparator<IHotelSummary> {
		public static final String NAME = "ReviewScore";

		private ByReviewScore() {}

		@Override
		public String toString() {
			return NAME;
		}

		@Override
		public int compare(IHotelSummary hotel1, IHotelSummary hotel2) {
			// Same negation as star rating, so a higher average review score sorts first.
			return -Float.compare(hotel1.getReviewAverageScore(), hotel2.getReviewAverageScore());
		}

		@Override
		public int hashCode() {
			return -1278749190;
		}
	}

	public static class ByDistance implements Comparator<IHotelSummary> {

		public static final String NAME = "ByDistance";

		/**
		 * Reference point for distances; the pair (0, 0) is treated as unset.
		 */
		private double latitude, longitude;

		public ByDistance(double latitude, double longitude) {
			this.latitude = latitude;
			this.longitude = longitude;
		}

		public double getLatitude() {
			return latitude;
		}

		public double getLongitude() {
			return longitude;
		}

		/**
		 * Lets the instance built by getById receive a real reference point without creating a new
		 * comparator.
		 */
		public void setLatLong(double latitude, double longitude) {
			this.latitude = latitude;
			this.longitude = longitude;
		}

		@Override
		public String toString() {
			return NAME;
		}

		@Override
		public int compare(IHotelSummary hotel1, IHotelSummary hotel2) {

			// If not given a reference coord try using min price to sort
			if (latitude == 0 && longitude == 0) {
				return Double.compare(hotel1.getMinPrice(false), hotel2.getMinPrice(false));
			}

			// One array is reused for both distanceBetween calls, which write the distance in
			// metres into element 0.
			float[] distance = new float[1];
			// A hotel without a location sorts after all located hotels.
			LatLng loc1 = hotel1.getLocation();
			float loc1Distance = Float.POSITIVE_INFINITY;
			if (loc1 != null) {
				Location.distanceBetween(latitude, longitude, loc1.latitude, loc1.longitude, distance);
				loc1Distance = distance[0];
			}

			LatLng loc2 = hotel2.getLocation();
			float loc2Distance = Float.POSITIVE_INFINITY;
			if (loc2 != null) {
				Location.distanceBetween(latitude, longitude, loc2.latitude, loc2.longitude, distance);
				loc2Distance = distance[0];
			}

			// Two hotels without a location both hold POSITIVE_INFINITY and compare equal.
			return Float.compare(loc1Distance, loc2Distance);
		}

		@Override
		public int hashCode() {
			return R.id.openjaw_hot_sort_distance;
		}
	}

}
