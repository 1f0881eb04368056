/*
 * Holds the result of a booking quote as fourteen named parts and moves it between ksoap2 SOAP
 * messages and Java objects. Reading goes through the two-argument constructor. It starts from the
 * no-argument constructor's empty collections, then fills each part it finds by name in a parsed
 * SoapObject: list parts go to their wrapper constructors and complex parts go to the envelope.
 * Writing goes the other way. The serializer asks getPropertyCount for fourteen slots, then calls
 * getPropertyInfo and getProperty for each index, so all three must keep the same index-to-part
 * order. The getters and setters work on the same fields as both paths.
 */
package au.com.lannelio.easywsdl.bookingservicev4;

import java.io.Serializable;
import java.util.Hashtable;

import au.com.lannelio.models.checkout.IQuoteBookingResponse;

import org.ksoap2.serialization.AttributeContainer;
import org.ksoap2.serialization.KvmSerializable;
import org.ksoap2.serialization.PropertyInfo;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapPrimitive;

public class QuoteBookingResponseV4 extends AttributeContainer implements KvmSerializable, Serializable, IQuoteBookingResponse {

	/**
	 * The seven list-wrapper fields start as empty wrappers, and only a setter can make them null.
	 * The seven single-value fields start null and stay null until an element or a setter supplies
	 * a value.
	 */
	private ArrayOfAnonymousPassengerDataV4 AnonymousPassengerData;
	private CheckAvailabilityResponse_1 AvailabilityData;
	private ArrayOfBaggageOption BaggageOptions;
	private ArrayOfCustomerDiscountData CustomerDiscounts;
	private ArrayOfHotelRoomBookingResponse HotelRoomBookings;
	private InsuranceData InsuranceDetails;
	private String InsurancePromotionMessage;
	private ArrayOfItineraryItemData ItineraryItems;
	private ArrayOfPassengerFieldData PassengerAdditionalFields;
	private PassengerNumbers PassengerNumbers;
	private PriceBreakdownData PriceBreakdownData;
	private PriceDetailsData PriceDetails;
	private String QuoteId;
	private ArrayOfValidationResultData ValidationResults;


	public QuoteBookingResponseV4() {
		super();

        // Empty wrappers mean the list getters return an object even when the reply has no such
        // element. AvailabilityData, InsuranceDetails, PassengerNumbers, PriceBreakdownData,
        // PriceDetails and the two strings get no default.
        this.AnonymousPassengerData = new ArrayOfAnonymousPassengerDataV4();
        this.BaggageOptions = new ArrayOfBaggageOption();
        this.CustomerDiscounts = new ArrayOfCustomerDiscountData();
        this.HotelRoomBookings = new ArrayOfHotelRoomBookingResponse();
        this.ItineraryItems = new ArrayOfItineraryItemData();
        this.PassengerAdditionalFields = new ArrayOfPassengerFieldData();
        this.ValidationResults = new ArrayOfValidationResultData();
	}


	/**
	 * Indexes 0 to 13 follow the elements in alphabetical order. A null field yields
	 * SoapPrimitive.NullSkip, so the serializer leaves that element out instead of writing an
	 * empty one. Any index outside 0 to 13 returns null. Example: after setQuoteId(null), index 12
	 * gives NullSkip and no QuoteId element is written.
	 */
	@Override
	public Object getProperty(final int propertyIndex) {

		if (propertyIndex == 0) {
			Object value = this.AnonymousPassengerData;
			return (value == null) ? SoapPrimitive.NullSkip : value;
		}
		if (propertyIndex == 1) {
			Object value = this.AvailabilityData;
			return (value == null) ? SoapPrimitive.NullSkip : value;
		}
		if (propertyIndex == 2) {
			Object value = this.BaggageOptions;
			return (value == null) ? SoapPrimitive.NullSkip : value;
		}
		if (propertyIndex == 3) {
			Object value = this.CustomerDiscounts;
			return (value == null) ? SoapPrimitive.NullSkip : value;
		}
		if (propertyIndex == 4) {
			Object value = this.HotelRoomBookings;
			return (value == null) ? SoapPrimitive.NullSkip : value;
		}
		if (propertyIndex == 5) {
			Object value = this.InsuranceDetails;
			return (value == null) ? SoapPrimitive.NullSkip : value;
		}
		if (propertyIndex == 6) {
			Object value = this.InsurancePromotionMessage;
			return (value == null) ? SoapPrimitive.NullSkip : value;
		}
		if (propertyIndex == 7) {
			Object value = this.ItineraryItems;
			return (value == null) ? SoapPrimitive.NullSkip : value;
		}
		if (propertyIndex == 8) {
			Object value = this.PassengerAdditionalFields;
			return (value == null) ? SoapPrimitive.NullSkip : value;
		}
		if (propertyIndex == 9) {
			Object value = this.PassengerNumbers;
			return (value == null) ? SoapPrimitive.NullSkip : value;
		}
		if (propertyIndex == 10) {
			Object value = this.PriceBreakdownData;
			return (value == null) ? SoapPrimitive.NullSkip : value;
		}
		if (propertyIndex == 11) {
			Object value = this.PriceDetails;
			return (value == null) ? SoapPrimitive.NullSkip : value;
		}
		if (propertyIndex == 12) {
			Object value = this.QuoteId;
			return (value == null) ? SoapPrimitive.NullSkip : value;
		}
		if (propertyIndex == 13) {
			Object value = this.ValidationResults;
			return (value == null) ? SoapPrimitive.NullSkip : value;
		}
		return null;

	}


	@Override
	public void setProperty(final int index, final Object value) {



	}


	/**
	 * getInnerText returns null and setInnerText ignores its argument, so no text content is kept
	 * beside the fourteen parts.
	 */
	public String getInnerText() {
		return null;
	}


	public void setInnerText(final String s) {
	}


	/**
	 * This must equal the number of index branches in getProperty and getPropertyInfo. Adding a
	 * part means raising 14 and adding a branch at the new index in both methods.
	 */
	@Override
	public int getPropertyCount() {
		return 14;
	}


	/**
	 * List parts are typed VECTOR_CLASS, the two strings STRING_CLASS, and the other parts their
	 * own class, all in one namespace. The if blocks are independent, so an index outside 0 to 13
	 * leaves propertyInfo as the caller passed it.
	 */
	@Override
	public void getPropertyInfo(final int index, final Hashtable hashtable, final PropertyInfo propertyInfo) {

		if (index == 0) {
			propertyInfo.type = PropertyInfo.VECTOR_CLASS;
			propertyInfo.name = "AnonymousPassengerData";
			propertyInfo.namespace = "urn:lannelio.com.au/data";
		}
		if (index == 1) {
			propertyInfo.type = CheckAvailabilityResponse_1.class;
			propertyInfo.name = "AvailabilityData";
			propertyInfo.namespace = "urn:lannelio.com.au/data";
		}
		if (index == 2) {
			propertyInfo.type = PropertyInfo.VECTOR_CLASS;
			propertyInfo.name = "BaggageOptions";
			propertyInfo.namespace = "urn:lannelio.com.au/data";
		}
		if (index == 3) {
			propertyInfo.type = PropertyInfo.VECTOR_CLASS;
			propertyInfo.name = "CustomerDiscounts";
			propertyInfo.namespace = "urn:lannelio.com.au/data";
		}
		if (index == 4) {
			propertyInfo.type = PropertyInfo.VECTOR_CLASS;
			propertyInfo.name = "HotelRoomBookings";
			propertyInfo.namespace = "urn:lannelio.com.au/data";
		}
		if (index == 5) {
			propertyInfo.type = InsuranceData.class;
			propertyInfo.name = "InsuranceDetails";
			propertyInfo.namespace = "urn:lannelio.com.au/data";
		}
		if (index == 6) {
			propertyInfo.type = PropertyInfo.STRING_CLASS;
			propertyInfo.name = "InsurancePromotionMessage";
			propertyInfo.namespace = "urn:lannelio.com.au/data";
		}
		if (index == 7) {
			propertyInfo.type = PropertyInfo.VECTOR_CLASS;
			propertyInfo.name = "ItineraryItems";
			propertyInfo.namespace = "urn:lannelio.com.au/data";
		}
		if (index == 8) {
			propertyInfo.type = PropertyInfo.VECTOR_CLASS;
			propertyInfo.name = "PassengerAdditionalFields";
			propertyInfo.namespace = "urn:lannelio.com.au/data";
		}
		if (index == 9) {
			propertyInfo.type = PassengerNumbers.class;
			propertyInfo.name = "PassengerNumbers";
			propertyInfo.namespace = "urn:lannelio.com.au/data";
		}
		if (index == 10) {
			propertyInfo.type = PriceBreakdownData.class;
			propertyInfo.name = "PriceBreakdownData";
			propertyInfo.namespace = "urn:lannelio.com.au/data";
		}
		if (index == 11) {
			propertyInfo.type = PriceDetailsData.class;
			propertyInfo.name = "PriceDetails";
			propertyInfo.namespace = "urn:lannelio.com.au/data";
		}
		if (index == 12) {
			propertyInfo.type = PropertyInfo.STRING_CLASS;
			propertyInfo.name = "QuoteId";
			propertyInfo.namespace = "urn:lannelio.com.au/data";
		}
		if (index == 13) {
			propertyInfo.type = PropertyInfo.VECTOR_CLASS;
			propertyInfo.name = "ValidationResults";
			propertyInfo.namespace = "urn:lannelio.com.au/data";
		}
	}


	/**
	 * obj must be a SoapObject, or the cast throws ClassCastException; a null obj keeps the
	 * defaults from this(). Only elements present by name are read, so a missing element keeps its
	 * empty wrapper or null.
	 */
	public QuoteBookingResponseV4(final Object obj, final ExtendedSoapSerializationEnvelope envelope) {
		this();

		if (obj == null) {
			return;
		}
		SoapObject soapObject = (SoapObject)obj;
		if (soapObject.hasProperty("AnonymousPassengerData")) {
			Object j = soapObject.getProperty("AnonymousPassengerData");
			// Each list part is handed whole, with the envelope, to the wrapper's own constructor,
			// which does the per-item parsing. A present element always replaces the default
			// wrapper with a new one.
			AnonymousPassengerData = new ArrayOfAnonymousPassengerDataV4(j, envelope);
		}
		if (soapObject.hasProperty("AvailabilityData")) {
			// Complex parts are converted by envelope.get for the target class, and the result is
			// cast, so the cast fails if the envelope returns some other type.
			AvailabilityData
					= (CheckAvailabilityResponse_1)envelope.get(soapObject.getProperty("AvailabilityData"), CheckAvailabilityResponse_1.class);
		}
		if (soapObject.hasProperty("BaggageOptions")) {
			Object j = soapObject.getProperty("BaggageOptions");
			BaggageOptions = new ArrayOfBaggageOption(j, envelope);
		}
		if (soapObject.hasProperty("CustomerDiscounts")) {
			Object j = soapObject.getProperty("CustomerDiscounts");
			CustomerDiscounts = new ArrayOfCustomerDiscountData(j, envelope);
		}
		if (soapObject.hasProperty("HotelRoomBookings")) {
			Object j = soapObject.getProperty("HotelRoomBookings");
			HotelRoomBookings = new ArrayOfHotelRoomBookingResponse(j, envelope);
		}
		if (soapObject.hasProperty("InsuranceDetails")) {
			InsuranceDetails
					= (InsuranceData)envelope.get(soapObject.getProperty("InsuranceDetails"), InsuranceData.class);
		}
		// A string part is taken from a SoapPrimitive of exactly that class or from a plain
		// String. getClass().equals does not match subclasses, and any other value type, or a null
		// value, leaves the field null. Example: a SoapPrimitive with text "Add cover" sets
		// InsurancePromotionMessage to "Add cover".
		if (soapObject.hasProperty("InsurancePromotionMessage")) {
			Object j = soapObject.getProperty("InsurancePromotionMessage");
			if (j != null) {
				if (j.getClass().equals(SoapPrimitive.class)) {
					SoapPrimitive sp = (SoapPrimitive)j;
					if (sp.toString() != null) {
						InsurancePromotionMessage = sp.toString();
					}
				} else if (j instanceof String) {
					InsurancePromotionMessage = (String)j;
				}
			}
		}
		if (soapObject.hasProperty("ItineraryItems")) {
			Object j = soapObject.getProperty("ItineraryItems");
			ItineraryItems = new ArrayOfItineraryItemData(j, envelope);
		}
		if (soapObject.hasProperty("PassengerAdditionalFields")) {
			Object j = soapObject.getProperty("PassengerAdditionalFields");
			PassengerAdditionalFields = new ArrayOfPassengerFieldData(j, envelope);
		}
		if (soapObject.hasProperty("PassengerNumbers")) {
			PassengerNumbers
					= (PassengerNumbers)envelope.get(soapObject.getProperty("PassengerNumbers"), PassengerNumbers.class);
		}
		if (soapObject.hasProperty("PriceBreakdownData")) {
			PriceBreakdownData
					= (PriceBreakdownData)envelope.get(soapObject.getProperty("PriceBreakdownData"), PriceBreakdownData.class);
		}
		if (soapObject.hasProperty("PriceDetails")) {
			PriceDetails
					= (PriceDetailsData)envelope.get(soapObject.getProperty("PriceDetails"), PriceDetailsData.class);
		}
		// QuoteId follows the same string rules as InsurancePromotionMessage.
		if (soapObject.hasProperty("QuoteId")) {
			Object j = soapObject.getProperty("QuoteId");
			if (j != null) {
				if (j.getClass().equals(SoapPrimitive.class)) {
					SoapPrimitive sp = (SoapPrimitive)j;
					if (sp.toString() != null) {
						QuoteId = sp.toString();
					}
				} else if (j instanceof String) {
					QuoteId = (String)j;
				}
			}
		}
		if (soapObject.hasProperty("ValidationResults")) {
			Object j = soapObject.getProperty("ValidationResults");
			ValidationResults = new ArrayOfValidationResultData(j, envelope);
		}
	}


	/**
	 * Getters return the stored references, so a change made to a returned wrapper is seen by this
	 * object and by the next serialization.
	 */
	public ArrayOfAnonymousPassengerDataV4 getAnonymousPassengerData() {
		return this.AnonymousPassengerData;
	}


	public CheckAvailabilityResponse_1 getAvailabilityData() {
		return this.AvailabilityData;
	}


	public ArrayOfBaggageOption getBaggageOptions() {
		return this.BaggageOptions;
	}


	public ArrayOfCustomerDiscountData getCustomerDiscounts() {
		return this.CustomerDiscounts;
	}


	public ArrayOfHotelRoomBookingResponse getHotelRoomBookings() {
		return this.HotelRoomBookings;
	}


	public InsuranceData getInsuranceDetails() {
		return this.InsuranceDetails;
	}


	public String getInsurancePromotionMessage() {
		return this.InsurancePromotionMessage;
	}


	@Override
	public ArrayOfItineraryItemData getItineraryItems() {
		return this.ItineraryItems;
	}


	public ArrayOfPassengerFieldData getPassengerAdditionalFields() {
		return this.PassengerAdditionalFields;
	}


	@Override
	public PassengerNumbers getPassengerNumbers() {
		return this.PassengerNumbers;
	}


	@Override
	public PriceBreakdownData getPriceBreakdownData() {
		return this.PriceBreakdownData;
	}


	public PriceDetailsData getPriceDetails() {
		return this.PriceDetails;
	}


	public String getQuoteId() {
		return this.QuoteId;
	}


	public ArrayOfValidationResultData getValidationResults() {
		return this.ValidationResults;
	}


	/**
	 * Setters store the given reference as is. Setting null makes getProperty return NullSkip for
	 * that index, so the element is left out on the next write.
	 */
	public void setAnonymousPassengerData(final ArrayOfAnonymousPassengerDataV4 value) {
		this.AnonymousPassengerData = value;
	}


	public void setAvailabilityData(final CheckAvailabilityResponse_1 value) {
		this.AvailabilityData = value;
	}


	public void setBaggageOptions(final ArrayOfBaggageOption value) {
		this.BaggageOptions = value;
	}


	public void setCustomerDiscounts(final ArrayOfCustomerDiscountData value) {
		this.CustomerDiscounts = value;
	}


	public void setHotelRoomBookings(final ArrayOfHotelRoomBookingResponse value) {
		this.HotelRoomBookings = value;
	}


	public void setInsuranceDetails(final InsuranceData value) {
		this.InsuranceDetails = value;
	}


	public void setInsurancePromotionMessage(final String value) {
		this.InsurancePromotionMessage = value;
	}


	public void setItineraryItems(final ArrayOfItineraryItemData value) {
		this.ItineraryItems = value;
	}


	public void setPassengerAdditionalFields(final ArrayOfPassengerFieldData value) {
		this.PassengerAdditionalFields = value;
	}


	public void setPassengerNumbers(final PassengerNumbers value) {
		this.PassengerNumbers = value;
	}


	public void setPriceBreakdownData(final PriceBreakdownData value) {
		this.PriceBreakdownData = value;
	}


	public void setPriceDetails(final PriceDetailsData value) {
		this.PriceDetails = value;
	}


	public void setQuoteId(final String value) {
		this.QuoteId = value;
	}


	public void setValidationResults(final ArrayOfValidationResultData value) {
		this.ValidationResults = value;
	}
}
