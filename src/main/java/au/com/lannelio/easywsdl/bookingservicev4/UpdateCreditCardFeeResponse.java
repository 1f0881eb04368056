/*
 * Holds the result of a credit-card-fee update and exposes it as an IQuoteBookingResponse. The
 * source constructor walks the children of a SoapObject by name: it builds array wrappers through
 * their own constructors, converts nested objects through envelope.get, and reads QuoteId as text.
 * getPaymentFees filters the price breakdown down to credit-card charges that have a price and are
 * payable now, and getPaymentFeesSum totals them through addPaymentFee. The KvmSerializable
 * methods expose seven properties at indices 0 to 6. __PassengerNumbers is not among them and is
 * filled only through setPassengerNumbers.
 */
package au.com.lannelio.easywsdl.bookingservicev4;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Hashtable;
import java.util.List;

import au.com.lannelio.models.checkout.IQuoteBookingResponse;

import org.ksoap2.serialization.AttributeContainer;
import org.ksoap2.serialization.KvmSerializable;
import org.ksoap2.serialization.PropertyInfo;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapPrimitive;

public class UpdateCreditCardFeeResponse extends AttributeContainer implements KvmSerializable, Serializable, IQuoteBookingResponse {

	private ArrayOfPaymentCard Cards;
	private ArrayOfCustomerDiscountData CustomerDiscounts;
	private ArrayOfItineraryItemData ItineraryItems;
	/**
	 * Not serialized and not read by the source constructor; only its getter and setter touch it.
	 */
	private PassengerNumbers __PassengerNumbers;
	private PriceBreakdownData PriceBreakdownData;
	private PriceDetailsData PriceDetails;
	private String QuoteId;
	private ArrayOfValidationResultData ValidationResults;

	public UpdateCreditCardFeeResponse() {
	}

	// credit card fees with a price that are payable now
	public List<ItemPriceBreakdownData> getPaymentFees() {
		// A new list is built on every call. It is empty when PriceBreakdownData or its
		// OtherPriceBreakdown is null.
		List<ItemPriceBreakdownData> paymentFees = new ArrayList<>();
		if (PriceBreakdownData != null && PriceBreakdownData.OtherPriceBreakdown != null) {
			for (OtherPriceBreakdownData otherPriceBreakdownData : PriceBreakdownData.OtherPriceBreakdown) {
				ItemPriceBreakdownData itemPriceBreakdown = otherPriceBreakdownData.PriceBreakdownItem;
				// ChargeType must equal "Creditcard" exactly, case included. Boolean.TRUE.equals
				// treats a null IsPayableNow as not payable now. Items with a null Price are
				// skipped, which keeps the later BigDecimal.add from receiving null.
				if (itemPriceBreakdown != null
						&& "Creditcard".equals(itemPriceBreakdown.ChargeType)
						&& otherPriceBreakdownData.PriceBreakdownItem.Price != null
						&& Boolean.TRUE.equals(otherPriceBreakdownData.PriceBreakdownItem.IsPayableNow)) {
					// This adds the same object as itemPriceBreakdown, so callers share the item
					// instances held in the breakdown.
					paymentFees.add(otherPriceBreakdownData.PriceBreakdownItem);
				}
			}
		}
		return paymentFees;
	}

	/**
	 * Starts from BigDecimal.ZERO, so no matching fees gives 0. For example, fees of 2.50 and 1.25
	 * give 3.75.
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
			// Cards falls back to SoapPrimitive.NullNilElement when null. The other six properties fall back to SoapPrimitive.NullSkip.
			return Cards == null ? SoapPrimitive.NullNilElement : Cards;
		case 1:
			return CustomerDiscounts == null ? SoapPrimitive.NullSkip : CustomerDiscounts;
		case 2:
			return ItineraryItems == null ? SoapPrimitive.NullSkip : ItineraryItems;
		case 3:
			return PriceBreakdownData == null ? SoapPrimitive.NullSkip : PriceBreakdownData;
		case 4:
			return PriceDetails == null ? SoapPrimitive.NullSkip : PriceDetails;
		case 5:
			return QuoteId == null ? SoapPrimitive.NullSkip : QuoteId;
		case 6:
			return ValidationResults == null ? SoapPrimitive.NullSkip : ValidationResults;
		}
		// Indices other than 0 to 6 yield null.
		return null;
	}

	/**
	 * Does nothing. Fields change only through the source constructor or the setters.
	 */
	public void setProperty(int index, Object value) {
	}

	public int getPropertyCount() {
		return 7;
	}

	/**
	 * The names and namespaces set here must line up index by index with the values returned by
	 * getProperty.
	 */
	public void getPropertyInfo(int index, Hashtable properties, PropertyInfo info) {
		if (index == 0) {
			// Array properties are described with PropertyInfo.VECTOR_CLASS; nested objects are described with their
			// own class.
			info.type = PropertyInfo.VECTOR_CLASS;
			info.name = "Cards";
			info.namespace = "urn:lannelio.com.au/data";
		}
		if (index == 1) {
			info.type = PropertyInfo.VECTOR_CLASS;
			info.name = "CustomerDiscounts";
			info.namespace = "urn:lannelio.com.au/data";
		}
		if (index == 2) {
			info.type = PropertyInfo.VECTOR_CLASS;
			info.name = "ItineraryItems";
			info.namespace = "urn:lannelio.com.au/data";
		}
		if (index == 3) {
			info.type = PriceBreakdownData.class;
			info.name = "PriceBreakdownData";
			info.namespace = "urn:lannelio.com.au/data";
		}
		if (index == 4) {
			info.type = PriceDetailsData.class;
			info.name = "PriceDetails";
			info.namespace = "urn:lannelio.com.au/data";
		}
		if (index == 5) {
			info.type = PropertyInfo.STRING_CLASS;
			info.name = "QuoteId";
			info.namespace = "urn:lannelio.com.au/data";
		}
		if (index == 6) {
			info.type = PropertyInfo.VECTOR_CLASS;
			info.name = "ValidationResults";
			info.namespace = "urn:lannelio.com.au/data";
		}
	}

	public UpdateCreditCardFeeResponse(Object source, ExtendedSoapSerializationEnvelope envelope) {
		if (source == null) {
			return;
		}
		AttributeContainer propertyHolderBase = (AttributeContainer) source;
		if (propertyHolderBase instanceof SoapObject) {
			SoapObject soapObject = (SoapObject) propertyHolderBase;
			int i = soapObject.getPropertyCount();

			Object info;
			PropertyInfo propertyInfo;
			// Children are read in document order. A repeated name overwrites the earlier value,
			// and unknown names are skipped.
			for (int j = 0; j < i; j++) {
				propertyInfo = soapObject.getPropertyInfo(j);
				info = propertyInfo.value;
				if (propertyInfo.name.equals("Cards")) {
					if (info != null) {
						// Array wrappers are built straight from the raw child together with the
						// envelope, rather than through envelope.get.
						this.Cards = new ArrayOfPaymentCard(info, envelope);
					}
				} else if (propertyInfo.name.equals("CustomerDiscounts")) {
					if (info != null) {
						this.CustomerDiscounts = new ArrayOfCustomerDiscountData(info, envelope);
					}
				} else if (propertyInfo.name.equals("ItineraryItems")) {
					if (info != null) {
						this.ItineraryItems = new ArrayOfItineraryItemData(info, envelope);
					}
				} else if (propertyInfo.name.equals("PriceBreakdownData")) {
					if (info != null) {
						// The envelope converts nested objects, and the cast assumes it returns
						// the requested class.
						this.PriceBreakdownData = (PriceBreakdownData) envelope.get(info, PriceBreakdownData.class);
					}
				} else if (propertyInfo.name.equals("PriceDetails")) {
					if (info != null) {
						this.PriceDetails = (PriceDetailsData) envelope.get(info, PriceDetailsData.class);
					}
				} else if (propertyInfo.name.equals("QuoteId")) {
					if (info != null) {
						// Only an exact SoapPrimitive class or a String fills QuoteId. Any other
						// value leaves it null.
						if (info.getClass().equals(SoapPrimitive.class)) {
							SoapPrimitive j2 = (SoapPrimitive) info;
							if (j2.toString() != null) {
								this.QuoteId = j2.toString();
							}
						} else if (info instanceof String) {
							this.QuoteId = (String) info;
						}
					}
				} else if (propertyInfo.name.equals("ValidationResults")) {
					if (info != null) {
						this.ValidationResults = new ArrayOfValidationResultData(info, envelope);
					}
				}
			}
		}
	}

	/**
	 * Adds item.Price to fee and returns the new total without changing fee, since BigDecimal is
	 * immutable. item.Price must be non-null, or BigDecimal.add throws NullPointerException;
	 * getPaymentFees only returns items that meet this.
	 */
	public static BigDecimal addPaymentFee(BigDecimal fee, ItemPriceBreakdownData item) {
		return addPrice(fee, item);
	}

	private static BigDecimal addPrice(BigDecimal price, ItemPriceBreakdownData item) {
		return price.add(item.Price);
	}

	/**
	 * Getters return the stored references, so changes made through a returned array wrapper are
	 * visible in this response.
	 */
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

	/**
	 * Setters replace the field directly. Passing null makes getProperty send that property's null
	 * marker.
	 */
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
