/*
 * Models a hotel availability response as plain nested classes with public fields.
 * AvailabilityResponse pairs AvailabilityLinks for follow-up calls with an Availability, which
 * lists RoomType entries. Each RoomType carries its TypedRoom offers and a map of
 * RatesCollectDetails, and pricing, daily rates, deposits and cancellation rules sit below those
 * rooms. The few methods only derive values from fields that are already set: totals, identifiers
 * and an ordered list of collect options. None of the classes share state or need their calls made
 * in a set order.
 */
package au.com.lannelio.models.hotels.jsonapi;

import util.ObjectUtils;
import util.StringUtils;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

public class HotelAvailabiltyApi {
	public static class RoomImage implements Serializable {
		public RoomImageUrl high;
		public RoomImageUrl low;
	}

	public static class RoomImageUrl implements Serializable {
		public String href;
	}

	public static class PaymentOption {
		public String type;
		public String name;

		@Override
		public String toString() {
			return name;
		}
	}

	public static class DailyRate implements Serializable {
		public Date date;
		public double amount;
	}

	public static class Installment implements Serializable {
		public Date dueDate;
		public double amount;
		public double billingCurrencyAmount;
	}

	public static class RateCollectDeposit implements Serializable {
		public double dueOnBookingAmount;
		public double dueOnBookingBillingCurrencyAmount;
		public List<Installment> installments;
	}

	public static class Rule implements Serializable {
		public Date fromDate;
		public Date toDate;
		public String providerText;
		public double charges;
	}

	public static class CancellationPolicyInfo implements Serializable {
		public Rule[] rules;
		public boolean nonRefundable;
	}

	public static class CancellationPolicy implements Serializable {
		public String cancellationType;
		public String firstCancellationWindowDate;
		public CancellationPolicyInfo cancellationPolicyInformation;
		public String cancellationPolicyDisplay;
		public String fullCancellationPolicyText;
	}

	public static class RateCollectDetails implements Serializable {
		public String roomToken;
		public String roomName;
		public boolean isMemberDeal;
		public boolean isBundleDeal;
		public double payableNow;
		public double payAtHotel;
		public CancellationPolicy cancellationPolicy;
		public double hotelCollectAmount;
		public double hotelBillingTotal;
		public String hotelBillingCurrency;
		public double displayPrice;
		public double mandatoryFee;
		public RateCollectDeposit hotelCollectDeposit;
	}

	public static class RatesCollectDetails implements Serializable {
		public RateCollectDetails hotelCollect;
		public RateCollectDetails wamCollect;

		/**
		 * Builds a fresh list on each call, with wamCollect ahead of hotelCollect and any null one
		 * skipped. With both null the list is empty, and with only hotelCollect set it holds just
		 * that entry.
		 */
		public List<RateCollectDetails> listItems() {
			ArrayList<RateCollectDetails> rates = new ArrayList<>();
			if (wamCollect != null) rates.add(wamCollect);
			if (hotelCollect != null) rates.add(hotelCollect);
			return rates;
		}
	}

	public static class FilterItem {
		public String name;
		public int total;

		@Override
		public String toString() {
			return name;
		}
	}

	public static class FilterSummary {
		public List<FilterItem> roomAmenities;
		public boolean hasHotelCollect;
	}

	public static class Room implements Serializable {
		public static final String ROOM_ONLY = "Room Only";

		/**
		 * Private, unlike the other fields, and read only through getRoomSequenceNumber.
		 */
		private String roomToken;

		public double fullRate;
		public double discount;
		public double payableNow;
		public double payableAtHotel;
		public int numberOfRooms;
		public String mealBasis;
		public String mealBasisId;
		public String roomName;
		public boolean isSpecial;
		public String inclusions;
		public List<DailyRate> dailyRates;
		public CancellationPolicy cancellationPolicy;

		/**
		 * Sums what is paid now and what is paid at the hotel: payableNow 120.0 plus
		 * payableAtHotel 30.0 gives 150.0. The values are plain doubles, so no rounding is
		 * applied.
		 */
		public double getPayableNowAndLater() {
			return this.payableNow + this.payableAtHotel;
		}

		public String getRoomSequenceNumber() {
			return this.roomToken;
		}
	}

	public static class TypedRoom extends Room implements Serializable {
		public boolean isBundleDeal;
		public boolean isMemberDeal;
		public String roomTypeId;
		public String collectMessage;
		public double displayPrice;
		public String hotelBillingCurrency;
		public double hotelBillingTotal;
		public double mandatoryFee;
		public double hotelCollectAmount;

		@Deprecated
		public boolean isHotelCollect;

		/**
		 * Feeds nine values to ObjectUtils.hash, starting with the token from
		 * getRoomSequenceNumber. Two rooms that agree on all nine pass identical arguments, and
		 * adding or removing an argument changes the inputs every id is built from.
		 */
		public long getUniqueId() {
			return ObjectUtils.hash(getRoomSequenceNumber(), roomTypeId, collectMessage, displayPrice, hotelCollectAmount, mandatoryFee, roomName, payableNow, payableAtHotel);
		}
	}

	public static class RoomType implements Serializable {
		public String roomTypeName;
		public String collectMessage;
		public String roomSize;
		public String[] bedChoices;
		public String[] facilities;
		public String description;
		public List<RoomImage> roomImages;
		public List<TypedRoom> rooms;

		public boolean hasFreeCancellation;
		public boolean hasSpecial;
		public boolean hasBundleDeal;
		public boolean hasMemberDeal;

		public double minDisplayPrice;
		public double minFullRate;
		public double minMandatoryFee;
		public double minPayableAtHotel;
		public double minPayableNow;
		/**
		 * Keyed by String, and each value holds at most two collect options, which listItems
		 * returns in a fixed order.
		 */
		public HashMap<String, RatesCollectDetails> ratesCollectDetails;

		/**
		 * Falls back to roomTypeName when StringUtils.isNullOrEmpty(rooms) is true. Otherwise only
		 * the first room's roomTypeId is read, so the ids of any later rooms are ignored.
		 */
		public String getRoomTypeId() {
			if (StringUtils.isNullOrEmpty(rooms)) return roomTypeName;
			TypedRoom room = rooms.get(0);
			return room.roomTypeId;
		}
	}

	public static class Availability {
		public String sessionId;
		public String searchId;
		public String hotelId;

		public boolean hasSpecial;

		public String checkInInstructions;
		public String specialCheckInInstructions;
		public float reviewAverageScore;
		public int reviewNumberOfReviews;
		public String reviewDetailsUrl;
		public String reviewImageScoreUrl;

		public List<PaymentOption> defaultPaymentOptions;
		public FilterSummary filterSummary;
		public HotelSearchRequest.Filters _requestFilter;
		public List<RoomType> roomTypes;

		public String getCheckinInstructions() {
			return this.checkInInstructions;
		}

		public String getSpecialCheckinInstructions() {
			return this.specialCheckInInstructions;
		}

		/**
		 * The hotel token is the hotelId field itself, and no separate token is stored.
		 */
		public String getHotelToken() {
			return this.hotelId;
		}
	}

	public static class AvailabilityLinks {
		public HotelSearchApi.Link book;
		public HotelSearchApi.Link getBookingPriceGuarantee;
		public HotelSearchApi.Link getQuoteId;
	}

	public static class AvailabilityResponse {
		public AvailabilityLinks _links;
		public Availability data;
	}
}
