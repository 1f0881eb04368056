/*
 * Holds the details of one hotel in private fields read through getters, plus nested types for
 * text content, facilities and images. Coordinates are stored as nullable Doubles. isLocationValid
 * screens them and getLocation turns them into a map LatLng, so the check belongs before the
 * conversion. Images are found through getMainImage, and each Image formats its addresses with
 * HotelSearchApi.formatUrl, which resolves relative paths against the configured image server.
 */
package au.com.lannelio.models.hotels.jsonapi;

import util.ObjectUtils;
import util.StringUtils;

import com.google.android.gms.maps.model.LatLng;

import java.io.Serializable;
import java.util.List;

public class HotelDetailData implements Serializable {
	private String hotelId;
	private long sequenceNumber;
	private float regionID;
	private String name;
	private String checkInTime;
	private String checkOutTime;
	private String address1;
	private String address2;
	private String postalCode;
	private String country;
	private String stateProvince;
	private String city;
	private String airportCode;
	private String propertyCategory;
	private float starRating;
	private String propertyCurrency;
	private String location;
	private Double latitude;
	private Double longitude;
	private float confidence;
	private boolean isDiscountApplicable;
	private List<Facility> policyFacilities;
	private List<Facility> roomFacilities;
	private List<Facility> hotelFacilities;
	private String supplierType;
	private String chainCodeID;
	private List<Image> images;
	private Content description;
	private Content whatToExpect;
	private Content policy;
	private boolean isActive;

	/**
	 * Rejects a missing latitude or longitude and the pairs (0,0), (1,1) and (-1,-1). A pair is
	 * rejected only when both values match, so (0,5) or (1,-1) still pass. The Doubles are unboxed
	 * for these numeric comparisons.
	 */
	public boolean isLocationValid() {
		return this.latitude != null && this.longitude != null && (this.latitude != 0 || this.longitude != 0) && (this.latitude != 1 || this.longitude != 1) && (this.latitude != -1 || this.longitude != -1);
	}

	public String getAddress1() {
		return this.address1;
	}

	public String getAddress2() {
		return this.address2;
	}

	public String getAirportCode() {
		return this.airportCode;
	}

	public String getCheckInTime() {
		return this.checkInTime;
	}

	public String getCheckOutTime() {
		return this.checkOutTime;
	}

	public String getCity() {
		return this.city;
	}

	public String getCountry() {
		return this.country;
	}

	public Content getDescription() {
		return this.description;
	}

	public List<Facility> getHotelFacilities() {
		return this.hotelFacilities;
	}

	public String getHotelId() {
		return this.hotelId;
	}

	public List<Image> getImages() {
		return this.images;
	}

	/**
	 * Unboxes both Doubles, so a null latitude or longitude throws NullPointerException. Check
	 * isLocationValid before calling.
	 */
	public LatLng getLocation() {
		return new LatLng(this.latitude, this.longitude);
	}

	public String getLocationName() {
		return this.location;
	}

	/**
	 * Passes images and a test on defaultImage to ObjectUtils.findFirst. Every Image built by the
	 * one- or two-argument constructors has defaultImage set to true.
	 */
	public Image getMainImage() {
		return ObjectUtils.findFirst(images, image -> image.defaultImage);
	}

	public String getName() {
		return this.name;
	}

	public Content getPolicy() {
		return this.policy;
	}

	public List<Facility> getPolicyFacilities() {
		return this.policyFacilities;
	}

	public String getPostalCode() {
		return this.postalCode;
	}

	public String getPropertyCategory() {
		return this.propertyCategory;
	}

	public String getPropertyCurrency() {
		return this.propertyCurrency;
	}

	public float getRating() {
		return this.starRating;
	}

	public float getRegionID() {
		return this.regionID;
	}

	public List<Facility> getRoomFacilities() {
		return this.roomFacilities;
	}

	public String getStateProvince() {
		return this.stateProvince;
	}

	public Content getWhatToExpect() {
		return this.whatToExpect;
	}

	public boolean isActive() {
		return isActive;
	}

	public boolean isDiscountApplicable() {
		return this.isDiscountApplicable;
	}

	public static class Content implements Serializable {
		public String html;
		public String text;

		/**
		 * Counts as empty only when both html and text pass StringUtils.isEmpty, so a value in
		 * either one makes the content non-empty.
		 */
		public boolean isEmpty() {
			return StringUtils.isEmpty(this.html) && StringUtils.isEmpty(this.text);
		}
	}

	public static class Facility implements Serializable {
		public String type;
		public String subType;
		public String name;
		public int hotelId;
	}

	public static class Image implements Serializable {
		private int hotelId;
		private String caption;
		private String url;
		private String height;
		private String width;
		private String thumbnailUrl;
		private boolean defaultImage;

		public Image() {
		}

		/**
		 * Uses the same address for the full image and the thumbnail, sets an empty caption, and
		 * marks the image as default so the defaultImage test in getMainImage matches it.
		 */
		public Image(String imageUrl) {
			this.url = imageUrl;
			this.thumbnailUrl = imageUrl;
			this.caption = "";
			this.defaultImage = true;
		}

		public Image(String imageUrl, String imageCaption) {
			this.url = imageUrl;
			this.thumbnailUrl = imageUrl;
			this.caption = imageCaption;
			this.defaultImage = true;
		}

		/**
		 * Parses width then height: "640" and "480" give {640, 480}. If either value is null or
		 * not a plain integer, such as "640px", the exception is caught and {350, 350} is
		 * returned.
		 */
		public int[] getDimensions() {
			try {
				return new int[]{
						Integer.parseInt(this.width),
						Integer.parseInt(this.height)
				};
			} catch (Exception e) {
				// use some sane default
				return new int[]{350, 350};
			}
		}

		public String formatUrl() {
			return HotelSearchApi.formatUrl(this.url);
		}

		public String formatThumbnailUrl() {
			return HotelSearchApi.formatUrl(this.thumbnailUrl);
		}

		public String getCaption() {
			return caption;
		}
	}
}
