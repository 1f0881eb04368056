/*
 * Holds the result of a booking call, decoded from a ksoap2 SoapObject and exposed as an
 * IQuoteBookingResponse. The SoapObject constructor fills each of the 22 fields whose element is
 * present. getPropertyCount, getPropertyInfo and getProperty describe those fields for
 * serialization by a shared index from 0 to 21, so all three must change together.
 * getProviderStatus merges the overall status with per-provider statuses, and getPassengerNumbers
 * counts Passengers through three separate filters. List fields start as empty instances and are
 * replaced only when their element is present.
 */
package au.com.lannelio.easywsdl.bookingservicev4;

import au.com.lannelio.easywsdl.Helper;
import au.com.lannelio.activity.account.DefaultDialCodeFilter;
import au.com.lannelio.easywsdl.Enums;

import collections.CollectionUtils;

import java.io.Serializable;
import java.util.Date;
import java.util.Hashtable;

import au.com.lannelio.models.checkout.IQuoteBookingResponse;

import v4.IndexedPredicate;
import v4.TypeMatcher;

import org.ksoap2.serialization.AttributeContainer;
import org.ksoap2.serialization.KvmSerializable;
import org.ksoap2.serialization.PropertyInfo;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapPrimitive;

public class MakeBookingResponse extends AttributeContainer implements KvmSerializable, Serializable, IQuoteBookingResponse {

    /**
     * Fixed so that serialized instances stay readable. Changing it makes previously serialized
     * forms fail to deserialize with InvalidClassException.
     */
    private static final long serialVersionUID = 44444764L;

    public String AfterPayToken;
    /**
     * Kept as raw text; getProviderStatus converts it to an enum on each call.
     */
    public String BookingStatus;
    public String CustomerReferenceID;
    public PriceBreakdownSection GSTDetails;
    public InsuranceUpsellData InsuranceUpsellData;
    /**
     * Boxed so an absent element stays null and is skipped when written, rather than becoming
     * false.
     */
    public Boolean IsDetailPriceBreakDown;
    /**
     * Filled from text through Helper.ConvertFromWebService in the SoapObject constructor.
     */
    public Date ItineraryCreatedDate;
    /**
     * Boxed, so it is null when absent; getQuoteId then renders it as the text "null".
     */
    public Integer ItineraryID;
    /**
     * List fields start empty rather than null, so a response built with the no-arg constructor,
     * or one missing these elements, still has lists. getProperty then writes the empty list
     * instead of skipping it.
     */
    public ArrayOfItineraryItemData ItineraryItems = new ArrayOfItineraryItemData();
    public MasterPassRedirectResp MasterPassRedirectDetails;
    public String Message;
    public PriceBreakdownSection PaidByPaymentMethod;
    public ArrayOfPartnerPointsData PartnerPointsItems = new ArrayOfPartnerPointsData();
    public ArrayOfPassengerData Passengers = new ArrayOfPassengerData();
    public PriceBreakdownSection PayToSuppliers;
    public ArrayOfPriceBreakdownSection PayableNowBreakdownSections = new ArrayOfPriceBreakdownSection();
    public ArrayOfPriceBreakdownSection PayableOnTripBreakdownSections = new ArrayOfPriceBreakdownSection();
    public PriceBreakdownData PriceBreakdownData;
    public ArrayOfBookingResponseData ProviderBookingResponses = new ArrayOfBookingResponseData();
    public ArrayOfInterface3DSRedirectResp Redirect3DSdetails = new ArrayOfInterface3DSRedirectResp();
    public ArrayOfBookingProviders SeatsFailedProviders = new ArrayOfBookingProviders();
    public String TemporaryPassword;

    public MakeBookingResponse() {
    }

    // A successful overall status is replaced by the first non-successful provider status.
    public Enums.BookingResponseStatus getProviderStatus() {

        // If this parse yields null, the provider check below is skipped and Unknown is returned
        // at the end.
        Enums.BookingResponseStatus bookingStatus = Enums.BookingResponseStatus.fromString(this.BookingStatus);

        // Providers are consulted only when the overall status is Success, and any other overall
        // status is returned unchanged. Example: overall Success with providers whose statuses are
        // Success, null and S returns S, the first status that is both non-null and not Success.
        // Null entries and null statuses are passed over.
        if (bookingStatus == Enums.BookingResponseStatus.Success && this.ProviderBookingResponses != null) {
            // Iterates in list order, so when several providers fail, the earliest one decides the
            // result.
            for (BookingResponseData bookingResponse : this.ProviderBookingResponses) {
                if (bookingResponse != null
                        && bookingResponse.BookingStatus != null
                        && bookingResponse.BookingStatus != Enums.BookingResponseStatus.Success) {
                    return bookingResponse.BookingStatus;
                }
            }
        }

        // Reached when the overall status is not Success, or when every provider status was
        // Success or null.
        if (bookingStatus != null) {
            return bookingStatus;
        }

        return Enums.BookingResponseStatus.Unknown;
    }

    public String getQuoteId() {
        // Uses string concatenation, so ItineraryID 123 gives "123", and an unset ItineraryID
        // gives the text "null" rather than a null reference.
        return this.ItineraryID + "";
    }

    public String getInnerText() {
        return null;
    }

    public void setInnerText(String s) {
    }

    /**
     * Case order is the element order used when writing and must match getPropertyInfo exactly.
     * Unset fields map to NullSkip, which ksoap2 treats as leaving the element out.
     */
    public Object getProperty(int i) {
        switch (i) {
            case 0:
                return this.AfterPayToken != null ? this.AfterPayToken : SoapPrimitive.NullSkip;
            case 1:
                return this.BookingStatus != null ? this.BookingStatus : SoapPrimitive.NullSkip;
            case 2:
                return this.CustomerReferenceID != null ? this.CustomerReferenceID : SoapPrimitive.NullSkip;
            case 3:
                return this.GSTDetails != null ? this.GSTDetails : SoapPrimitive.NullSkip;
            case 4:
                return this.InsuranceUpsellData != null ? this.InsuranceUpsellData : SoapPrimitive.NullSkip;
            case 5:
                return this.IsDetailPriceBreakDown != null ? this.IsDetailPriceBreakDown : SoapPrimitive.NullSkip;
            case 6:
                return this.ItineraryCreatedDate != null ? this.ItineraryCreatedDate : SoapPrimitive.NullSkip;
            case 7:
                return this.ItineraryID != null ? this.ItineraryID : SoapPrimitive.NullSkip;
            case 8:
                return this.ItineraryItems != null ? this.ItineraryItems : SoapPrimitive.NullSkip;
            case 9:
                return this.MasterPassRedirectDetails != null ? this.MasterPassRedirectDetails : SoapPrimitive.NullSkip;
            case 10:
                return this.Message != null ? this.Message : SoapPrimitive.NullSkip;
            case 11:
                return this.PaidByPaymentMethod != null ? this.PaidByPaymentMethod : SoapPrimitive.NullSkip;
            case 12:
                return this.PartnerPointsItems != null ? this.PartnerPointsItems : SoapPrimitive.NullSkip;
            case 13:
                return this.Passengers != null ? this.Passengers : SoapPrimitive.NullSkip;
            case 14:
                return this.PayToSuppliers != null ? this.PayToSuppliers : SoapPrimitive.NullSkip;
            case 15:
                return this.PayableNowBreakdownSections != null ? this.PayableNowBreakdownSections : SoapPrimitive.NullSkip;
            case 16:
                return this.PayableOnTripBreakdownSections != null ? this.PayableOnTripBreakdownSections : SoapPrimitive.NullSkip;
            case 17:
                return this.PriceBreakdownData != null ? this.PriceBreakdownData : SoapPrimitive.NullSkip;
            case 18:
                return this.ProviderBookingResponses != null ? this.ProviderBookingResponses : SoapPrimitive.NullSkip;
            case 19:
                return this.Redirect3DSdetails != null ? this.Redirect3DSdetails : SoapPrimitive.NullSkip;
            case 20:
                return this.SeatsFailedProviders != null ? this.SeatsFailedProviders : SoapPrimitive.NullSkip;
            case 21:
                return this.TemporaryPassword != null ? this.TemporaryPassword : SoapPrimitive.NullSkip;
        }
        // Indexes outside 0 to 21 return null.
        return null;
    }

    public int getPropertyCount() {
        // Must equal the number of cases in getProperty and getPropertyInfo. Adding a field means
        // updating all three together.
        return 22;
    }

    /**
     * Every entry shares one namespace. An index outside 0 to 21 hits the default case and leaves
     * info untouched.
     */
    public void getPropertyInfo(int index, Hashtable properties, PropertyInfo info) {
        switch (index) {
            case 0:
                info.type = PropertyInfo.STRING_CLASS;
                info.name = "AfterPayToken";
                info.namespace = "urn:lannelio.com.au/data";
                break;
            case 1:
                info.type = PropertyInfo.STRING_CLASS;
                info.name = "BookingStatus";
                info.namespace = "urn:lannelio.com.au/data";
                break;
            case 2:
                info.type = PropertyInfo.STRING_CLASS;
                info.name = "CustomerReferenceID";
                info.namespace = "urn:lannelio.com.au/data";
                break;
            case 3:
                info.type = PriceBreakdownSection.class;
                info.name = "GSTDetails";
                info.namespace = "urn:lannelio.com.au/data";
                break;
            case 4:
                info.type = InsuranceUpsellData.class;
                info.name = "InsuranceUpsellData";
                info.namespace = "urn:lannelio.com.au/data";
                break;
            case 5:
                info.type = PropertyInfo.BOOLEAN_CLASS;
                info.name = "IsDetailPriceBreakDown";
                info.namespace = "urn:lannelio.com.au/data";
                break;
            case 6:
                info.type = PropertyInfo.STRING_CLASS;
                info.name = "ItineraryCreatedDate";
                info.namespace = "urn:lannelio.com.au/data";
                break;
            case 7:
                info.type = PropertyInfo.INTEGER_CLASS;
                info.name = "ItineraryID";
                info.namespace = "urn:lannelio.com.au/data";
                break;
            case 8:
                // List fields are declared as VECTOR_CLASS, while getProperty returns the ArrayOf
                // wrapper object for them.
                info.type = PropertyInfo.VECTOR_CLASS;
                info.name = "ItineraryItems";
                info.namespace = "urn:lannelio.com.au/data";
                break;
            case 9:
                info.type = MasterPassRedirectResp.class;
                info.name = "MasterPassRedirectDetails";
                info.namespace = "urn:lannelio.com.au/data";
                break;
            case 10:
                info.type = PropertyInfo.STRING_CLASS;
                info.name = "Message";
                info.namespace = "urn:lannelio.com.au/data";
                break;
            case 11:
                info.type = PriceBreakdownSection.class;
                info.name = "PaidByPaymentMethod";
                info.namespace = "urn:lannelio.com.au/data";
                break;
            case 12:
                info.type = PropertyInfo.VECTOR_CLASS;
                info.name = "PartnerPointsItems";
                info.namespace = "urn:lannelio.com.au/data";
                break;
            case 13:
                info.type = PropertyInfo.VECTOR_CLASS;
                info.name = "Passengers";
                info.namespace = "urn:lannelio.com.au/data";
                break;
            case 14:
                info.type = PriceBreakdownSection.class;
                info.name = "PayToSuppliers";
                info.namespace = "urn:lannelio.com.au/data";
                break;
            case 15:
                info.type = PropertyInfo.VECTOR_CLASS;
                info.name = "PayableNowBreakdownSections";
                info.namespace = "urn:lannelio.com.au/data";
                break;
            case 16:
                info.type = PropertyInfo.VECTOR_CLASS;
                info.name = "PayableOnTripBreakdownSections";
                info.namespace = "urn:lannelio.com.au/data";
                break;
            case 17:
                info.type = PriceBreakdownData.class;
                info.name = "PriceBreakdownData";
                info.namespace = "urn:lannelio.com.au/data";
                break;
            case 18:
                info.type = PropertyInfo.VECTOR_CLASS;
                info.name = "ProviderBookingResponses";
                info.namespace = "urn:lannelio.com.au/data";
                break;
            case 19:
                info.type = PropertyInfo.VECTOR_CLASS;
                info.name = "Redirect3DSdetails";
                info.namespace = "urn:lannelio.com.au/data";
                break;
            case 20:
                info.type = PropertyInfo.VECTOR_CLASS;
                info.name = "SeatsFailedProviders";
                info.namespace = "urn:lannelio.com.au/data";
                break;
            case 21:
                info.type = PropertyInfo.STRING_CLASS;
                info.name = "TemporaryPassword";
                info.namespace = "urn:lannelio.com.au/data";
                break;
            default:
                break;
        }
    }

    /**
     * paramObject must be a SoapObject or null. Null returns early, leaving scalars null and lists
     * at their empty defaults.
     */
    public MakeBookingResponse(Object paramObject, ExtendedSoapSerializationEnvelope envelope) {
        if (paramObject == null) {
            return;
        }
        // Any input that is not a SoapObject throws ClassCastException here.
        SoapObject soapObj = (SoapObject) paramObject;
        if (soapObj.hasProperty("AfterPayToken")) {
            Object obj = soapObj.getProperty("AfterPayToken");
            SoapPrimitive primitive = null;
            // The exact-class test means a SoapPrimitive subclass is not matched. A SoapPrimitive
            // supplies its text, an already-decoded String is used directly, and any other value
            // leaves the field unset.
            if (obj != null && obj.getClass().equals(SoapPrimitive.class)) {
                primitive = (SoapPrimitive) obj;
                if (primitive.toString() != null) {
                    this.AfterPayToken = primitive.toString();
                }
            } else if (obj != null && obj instanceof String) {
                this.AfterPayToken = (String) obj;
            }
        }
        // Stored as text; conversion to an enum happens later in getProviderStatus.
        if (soapObj.hasProperty("BookingStatus")) {
            Object obj = soapObj.getProperty("BookingStatus");
            SoapPrimitive primitive = null;
            if (obj != null && obj.getClass().equals(SoapPrimitive.class)) {
                primitive = (SoapPrimitive) obj;
                if (primitive.toString() != null) {
                    this.BookingStatus = primitive.toString();
                }
            } else if (obj != null && obj instanceof String) {
                this.BookingStatus = (String) obj;
            }
        }
        if (soapObj.hasProperty("CustomerReferenceID")) {
            Object obj = soapObj.getProperty("CustomerReferenceID");
            SoapPrimitive primitive = null;
            if (obj != null && obj.getClass().equals(SoapPrimitive.class)) {
                primitive = (SoapPrimitive) obj;
                if (primitive.toString() != null) {
                    this.CustomerReferenceID = primitive.toString();
                }
            } else if (obj != null && obj instanceof String) {
                this.CustomerReferenceID = (String) obj;
            }
        }
        if (soapObj.hasProperty("GSTDetails")) {
            // Complex values are converted by the envelope, which receives the raw property and
            // the target class.
            PriceBreakdownSection newObj = (PriceBreakdownSection)envelope.get(soapObj.getProperty("GSTDetails"), PriceBreakdownSection.class);
            this.GSTDetails = newObj;
        }
        if (soapObj.hasProperty("InsuranceUpsellData")) {
            InsuranceUpsellData newObj = (InsuranceUpsellData)envelope.get(soapObj.getProperty("InsuranceUpsellData"), InsuranceUpsellData.class);
            this.InsuranceUpsellData = newObj;
        }
        if (soapObj.hasProperty("IsDetailPriceBreakDown")) {
            Object obj = soapObj.getProperty("IsDetailPriceBreakDown");
            SoapPrimitive primitive = null;
            if (obj != null && obj.getClass().equals(SoapPrimitive.class)) {
                primitive = (SoapPrimitive) obj;
                if (primitive.toString() != null) {
                    // new Boolean(String) is true only for "true" in any letter case. For example,
                    // "True" gives true, while "1" or "yes" give false.
                    this.IsDetailPriceBreakDown = new Boolean(primitive.toString());
                }
            } else if (obj != null && obj instanceof Boolean) {
                this.IsDetailPriceBreakDown = (Boolean) obj;
            }
        }
        if (soapObj.hasProperty("ItineraryCreatedDate")) {
            Object obj = soapObj.getProperty("ItineraryCreatedDate");
            SoapPrimitive primitive = null;
            if (obj != null && obj.getClass().equals(SoapPrimitive.class)) {
                primitive = (SoapPrimitive) obj;
                if (primitive.toString() != null) {
                    // Text is converted by Helper.ConvertFromWebService, and an already-decoded
                    // Date is kept as is.
                    this.ItineraryCreatedDate = Helper.ConvertFromWebService(primitive.toString());
                }
            } else if (obj != null && obj instanceof Date) {
                this.ItineraryCreatedDate = (Date) obj;
            }
        }
        if (soapObj.hasProperty("ItineraryID")) {
            Object obj = soapObj.getProperty("ItineraryID");
            SoapPrimitive primitive = null;
            if (obj != null && obj.getClass().equals(SoapPrimitive.class)) {
                primitive = (SoapPrimitive) obj;
                if (primitive.toString() != null) {
                    // parseInt throws NumberFormatException for non-integer text such as "12.0",
                    // which aborts the whole constructor.
                    this.ItineraryID = Integer.parseInt(primitive.toString());
                }
            } else if (obj != null && obj instanceof Integer) {
                this.ItineraryID = (Integer) obj;
            }
        }
        if (soapObj.hasProperty("ItineraryItems")) {
            Object obj = soapObj.getProperty("ItineraryItems");
            // Each list is rebuilt from the raw property by its ArrayOf constructor, replacing the
            // empty default instance.
            ArrayOfItineraryItemData newObj = new ArrayOfItineraryItemData(obj, envelope);
            this.ItineraryItems = newObj;
        }
        if (soapObj.hasProperty("MasterPassRedirectDetails")) {
            MasterPassRedirectResp newObj = (MasterPassRedirectResp)envelope.get(soapObj.getProperty("MasterPassRedirectDetails"), MasterPassRedirectResp.class);
            this.MasterPassRedirectDetails = newObj;
        }
        if (soapObj.hasProperty("Message")) {
            Object obj = soapObj.getProperty("Message");
            SoapPrimitive primitive = null;
            if (obj != null && obj.getClass().equals(SoapPrimitive.class)) {
                primitive = (SoapPrimitive) obj;
                if (primitive.toString() != null) {
                    this.Message = primitive.toString();
                }
            } else if (obj != null && obj instanceof String) {
                this.Message = (String) obj;
            }
        }
        if (soapObj.hasProperty("PaidByPaymentMethod")) {
            PriceBreakdownSection newObj = (PriceBreakdownSection)envelope.get(soapObj.getProperty("PaidByPaymentMethod"), PriceBreakdownSection.class);
            this.PaidByPaymentMethod = newObj;
        }
        if (soapObj.hasProperty("PartnerPointsItems")) {
            Object obj = soapObj.getProperty("PartnerPointsItems");
            ArrayOfPartnerPointsData newObj = new ArrayOfPartnerPointsData(obj, envelope);
            this.PartnerPointsItems = newObj;
        }
        if (soapObj.hasProperty("Passengers")) {
            Object obj = soapObj.getProperty("Passengers");
            ArrayOfPassengerData newObj = new ArrayOfPassengerData(obj, envelope);
            this.Passengers = newObj;
        }
        if (soapObj.hasProperty("PayToSuppliers")) {
            PriceBreakdownSection newObj = (PriceBreakdownSection)envelope.get(soapObj.getProperty("PayToSuppliers"), PriceBreakdownSection.class);
            this.PayToSuppliers = newObj;
        }
        if (soapObj.hasProperty("PayableNowBreakdownSections")) {
            Object obj = soapObj.getProperty("PayableNowBreakdownSections");
            ArrayOfPriceBreakdownSection newObj = new ArrayOfPriceBreakdownSection(obj, envelope);
            this.PayableNowBreakdownSections = newObj;
        }
        if (soapObj.hasProperty("PayableOnTripBreakdownSections")) {
            Object obj = soapObj.getProperty("PayableOnTripBreakdownSections");
            ArrayOfPriceBreakdownSection newObj = new ArrayOfPriceBreakdownSection(obj, envelope);
            this.PayableOnTripBreakdownSections = newObj;
        }
        if (soapObj.hasProperty("PriceBreakdownData")) {
            PriceBreakdownData newObj = (PriceBreakdownData)envelope.get(soapObj.getProperty("PriceBreakdownData"), PriceBreakdownData.class);
            this.PriceBreakdownData = newObj;
        }
        if (soapObj.hasProperty("ProviderBookingResponses")) {
            Object obj = soapObj.getProperty("ProviderBookingResponses");
            ArrayOfBookingResponseData newObj = new ArrayOfBookingResponseData(obj, envelope);
            this.ProviderBookingResponses = newObj;
        }
        if (soapObj.hasProperty("Redirect3DSdetails")) {
            Object obj = soapObj.getProperty("Redirect3DSdetails");
            ArrayOfInterface3DSRedirectResp newObj = new ArrayOfInterface3DSRedirectResp(obj, envelope);
            this.Redirect3DSdetails = newObj;
        }
        if (soapObj.hasProperty("SeatsFailedProviders")) {
            Object obj = soapObj.getProperty("SeatsFailedProviders");
            ArrayOfBookingProviders newObj = new ArrayOfBookingProviders(obj, envelope);
            this.SeatsFailedProviders = newObj;
        }
        if (soapObj.hasProperty("TemporaryPassword")) {
            Object obj = soapObj.getProperty("TemporaryPassword");
            SoapPrimitive primitive = null;
            if (obj != null && obj.getClass().equals(SoapPrimitive.class)) {
                primitive = (SoapPrimitive) obj;
                if (primitive.toString() != null) {
                    this.TemporaryPassword = primitive.toString();
                }
            } else if (obj != null && obj instanceof String) {
                this.TemporaryPassword = (String) obj;
            }
        }
    }

    /**
     * Values are ignored, so fields change only through the SoapObject constructor or direct
     * assignment.
     */
    public void setProperty(int index, Object value) {
    }

    public ArrayOfValidationResultData getValidationResults() {
        return null;
    }

    public PriceDetailsData getPriceDetails() {
        return null;
    }

    public ArrayOfCustomerDiscountData getCustomerDiscounts() {
        return null;
    }

    @Override
    public ArrayOfItineraryItemData getItineraryItems() {
        // Returns the field itself, so changes made by the caller show up in this response.
        return ItineraryItems;
    }

    @Override
    public PriceBreakdownData getPriceBreakdownData() {
        return PriceBreakdownData;
    }

    @Override
    public PassengerNumbers getPassengerNumbers() {
        PassengerNumbers numbers = new PassengerNumbers();
        // Each count is the size of Passengers filtered by a different predicate, so the list is
        // scanned three times. A passenger matching none of the predicates is not counted, and one
        // matching several is counted in each.
        numbers.NumAdults = CollectionUtils.filter(this.Passengers, new IndexedPredicate(5)).size();
        numbers.NumChildren = CollectionUtils.filter(this.Passengers, new TypeMatcher(8)).size();
        numbers.NumInfants = CollectionUtils.filter(this.Passengers, new DefaultDialCodeFilter(10)).size();
        return numbers;
    }

    /**
     * These public methods delegate to the private checks. paxData must be non-null, or the call
     * to getPassengerTypeEnum throws NullPointerException.
     */
    public static boolean isInfant(PassengerData paxData) {
        return passengerIsInfant(paxData);
    }

    public static boolean isChild(PassengerData paxData) {
        return passengerIsChild(paxData);
    }

    public static boolean isAdult(PassengerData paxData) {
        return passengerIsAdult(paxData);
    }

    private static boolean passengerIsAdult(PassengerData passengerData) {
        // Identity comparison works for enum constants. A passenger whose type resolves to null
        // matches none of the three checks.
        return passengerData.getPassengerTypeEnum() == Enums.PassengerType.Adult;
    }

    private static boolean passengerIsChild(PassengerData passengerData) {
        return passengerData.getPassengerTypeEnum() == Enums.PassengerType.Child;
    }

    private static boolean passengerIsInfant(PassengerData passengerData) {
        return passengerData.getPassengerTypeEnum() == Enums.PassengerType.Infant;
    }

}
