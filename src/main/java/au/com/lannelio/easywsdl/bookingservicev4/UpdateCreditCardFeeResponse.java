package au.com.lannelio.easywsdl.bookingservicev4;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Hashtable;
import java.util.List;

import n5.AppLocaleProvider;

import xe.a_2;
import xe.g_2;
import xe.k_2;
import xe.l_2;
import xe.m_2;

/**
 * PassengerNumbers has accessors but is not one of the seven serialized properties. The
 * constructor never fills it, so only setPassengerNumbers sets it.
 */
public class UpdateCreditCardFeeResponse extends a_2 implements g_2, Serializable, AppLocaleProvider {

	private ArrayOfPaymentCard Cards;
	private ArrayOfCustomerDiscountData CustomerDiscounts;
	private ArrayOfItineraryItemData ItineraryItems;
	private PassengerNumbers __PassengerNumbers;
	private PriceBreakdownData PriceBreakdownData;
	private PriceDetailsData PriceDetails;
	private String QuoteId;
	private ArrayOfValidationResultData ValidationResults;

	public UpdateCreditCardFeeResponse() {
	}

	// credit card fees with a price that are payable now
	public List<ItemPriceBreakdownData> getPaymentFees() {
		// An absent OtherPriceBreakdown gives an empty list, not null.
		List<ItemPriceBreakdownData> paymentFees = new ArrayList<>();
		if (PriceBreakdownData.OtherPriceBreakdown != null) {
			for (OtherPriceBreakdownData otherPriceBreakdownData : PriceBreakdownData.OtherPriceBreakdown) {
				ItemPriceBreakdownData itemPriceBreakdown = otherPriceBreakdownData.PriceBreakdownItem;
				// ChargeType must equal "Creditcard" exactly, case included. An IsPayableNow of
				// null or FALSE excludes the item. The Price check keeps addPrice from getting a
				// null amount.
				if (itemPriceBreakdown != null
						&& "Creditcard".equals(itemPriceBreakdown.ChargeType)
						&& otherPriceBreakdownData.PriceBreakdownItem.Price != null
						&& Boolean.TRUE.equals(otherPriceBreakdownData.PriceBreakdownItem.IsPayableNow)) {
					paymentFees.add(otherPriceBreakdownData.PriceBreakdownItem);
				}
			}
		}
		return paymentFees;
	}

	/**
	 * Returns BigDecimal.ZERO when there are no payable fees. Addition keeps the larger scale, so
	 * fees of 1.50 and 2.25 sum to 3.75, and 1.50 plus 2.50 gives 4.00.
	 */
	public BigDecimal getPaymentFeesSum() {
		BigDecimal fee = BigDecimal.ZERO;
		for (ItemPriceBreakdownData item : getPaymentFees()) {
			fee = addPaymentFee(fee, item);
		}
		return fee;
	}

	public Object getProperty(int index) {
		switch (index) {
		case 0:
			// Cards falls back to m_2.v when null. The other six properties fall back to m_2.p.
			return Cards == null ? m_2.v : Cards;
		case 1:
			return CustomerDiscounts == null ? m_2.p : CustomerDiscounts;
		case 2:
			return ItineraryItems == null ? m_2.p : ItineraryItems;
		case 3:
			return PriceBreakdownData == null ? m_2.p : PriceBreakdownData;
		case 4:
			return PriceDetails == null ? m_2.p : PriceDetails;
		case 5:
			return QuoteId == null ? m_2.p : QuoteId;
		case 6:
			return ValidationResults == null ? m_2.p : ValidationResults;
		}
		return null;
	}

	public void setProperty(int index, Object value) {
	}

	public int getPropertyCount() {
		return 7;
	}

	public void getPropertyInfo(int index, Hashtable properties, k_2 info) {
		if (index == 0) {
			// Array properties are described with k_2.h0; nested objects are described with their
			// own class.
			info.v = k_2.h0;
			info.b = "Cards";
			info.e = "urn:lannelio.com.au/data";
		}
		if (index == 1) {
			info.v = k_2.h0;
			info.b = "CustomerDiscounts";
			info.e = "urn:lannelio.com.au/data";
		}
		if (index == 2) {
			info.v = k_2.h0;
			info.b = "ItineraryItems";
			info.e = "urn:lannelio.com.au/data";
		}
		if (index == 3) {
			info.v = PriceBreakdownData.class;
			info.b = "PriceBreakdownData";
			info.e = "urn:lannelio.com.au/data";
		}
		if (index == 4) {
			info.v = PriceDetailsData.class;
			info.b = "PriceDetails";
			info.e = "urn:lannelio.com.au/data";
		}
		if (index == 5) {
			info.v = k_2.z;
			info.b = "QuoteId";
			info.e = "urn:lannelio.com.au/data";
		}
		if (index == 6) {
			info.v = k_2.h0;
			info.b = "ValidationResults";
			info.e = "urn:lannelio.com.au/data";
		}
	}

	public UpdateCreditCardFeeResponse(Object source, ExtendedSoapSerializationEnvelope envelope) {
		if (source == null) {
			return;
		}
		a_2 propertyHolderBase = (a_2) source;
		if (propertyHolderBase instanceof l_2) {
			l_2 soapObject = (l_2) propertyHolderBase;
			int i = soapObject.getPropertyCount();

			Object info;
			k_2 propertyInfo;
			// Properties are matched by name in the order received. Unknown names are skipped, and
			// the last of any repeated name wins. Arrays are built by their own constructors from
			// the raw value; nested objects go through envelope.get.
			for (int j = 0; j < i; j++) {
				propertyInfo = soapObject.m(j);
				info = propertyInfo.p;
				if (propertyInfo.b.equals("Cards")) {
					if (info != null) {
						this.Cards = new ArrayOfPaymentCard(info, envelope);
					}
				} else if (propertyInfo.b.equals("CustomerDiscounts")) {
					if (info != null) {
						this.CustomerDiscounts = new ArrayOfCustomerDiscountData(info, envelope);
					}
				} else if (propertyInfo.b.equals("ItineraryItems")) {
					if (info != null) {
						this.ItineraryItems = new ArrayOfItineraryItemData(info, envelope);
					}
				} else if (propertyInfo.b.equals("PriceBreakdownData")) {
					if (info != null) {
						this.PriceBreakdownData = (PriceBreakdownData) envelope.get(info, PriceBreakdownData.class);
					}
				} else if (propertyInfo.b.equals("PriceDetails")) {
					if (info != null) {
						this.PriceDetails = (PriceDetailsData) envelope.get(info, PriceDetailsData.class);
					}
				} else if (propertyInfo.b.equals("QuoteId")) {
					if (info != null) {
						if (info.getClass().equals(m_2.class)) {
							m_2 j2 = (m_2) info;
							if (j2.toString() != null) {
								this.QuoteId = j2.toString();
							}
						} else if (info instanceof String) {
							this.QuoteId = (String) info;
						}
					}
				} else if (propertyInfo.b.equals("ValidationResults")) {
					if (info != null) {
						this.ValidationResults = new ArrayOfValidationResultData(info, envelope);
					}
				}
			}
		}
	}

	/**
	 * item.Price must be non-null, or BigDecimal.add throws. getPaymentFees only returns items
	 * that meet this.
	 */
	public static BigDecimal addPaymentFee(BigDecimal fee, ItemPriceBreakdownData item) {
		return addPrice(fee, item);
	}

	private static BigDecimal addPrice(BigDecimal price, ItemPriceBreakdownData item) {
		return price.add(item.Price);
	}

	public ArrayOfPaymentCard getCards() {
		return Cards;
	}

	public ArrayOfCustomerDiscountData getCustomerDiscounts() {
		return CustomerDiscounts;
	}

	public ArrayOfItineraryItemData getItineraryItems() {
		return ItineraryItems;
	}

	public PassengerNumbers getPassengerNumbers() {
		return __PassengerNumbers;
	}

	public PriceBreakdownData getPriceBreakdownData() {
		return PriceBreakdownData;
	}

	public PriceDetailsData getPriceDetails() {
		return PriceDetails;
	}

	public String getQuoteId() {
		return QuoteId;
	}

	public ArrayOfValidationResultData getValidationResults() {
		return ValidationResults;
	}

	public void setCards(ArrayOfPaymentCard value) {
		Cards = value;
	}

	public void setCustomerDiscounts(ArrayOfCustomerDiscountData value) {
		CustomerDiscounts = value;
	}

	public void setItineraryItems(ArrayOfItineraryItemData value) {
		ItineraryItems = value;
	}

	public void setPassengerNumbers(PassengerNumbers value) {
		__PassengerNumbers = value;
	}

	public void setPriceBreakdownData(PriceBreakdownData value) {
		PriceBreakdownData = value;
	}

	public void setPriceDetails(PriceDetailsData value) {
		PriceDetails = value;
	}

	public void setQuoteId(String value) {
		QuoteId = value;
	}

	public void setValidationResults(ArrayOfValidationResultData value) {
		ValidationResults = value;
	}

}
