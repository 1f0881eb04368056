/*
 * Maps SOAP qualified names to this package's generated data classes in both directions, and
 * drives how booking-service messages are written and read. A static table built once keys each
 * class by "namespace^^localName". The constructor registers marshals, createSoapHeader fills the
 * outgoing WS-Addressing headers, and writeProperty consults the table to decide whether and how
 * to emit an xsi:type attribute. On the way back, get resolves a received SoapObject to its class
 * through the same table and builds it reflectively. GetHeader, GetSoapObject and
 * GetExceptionDetail turn raw kdom header or fault elements into ksoap2 objects by re-serializing
 * and re-parsing them.
 */
package au.com.lannelio.easywsdl.bookingservicev4;

import au.com.lannelio.easywsdl.Helper;
import au.com.lannelio.easywsdl.MarshalGuid;
import util.StringUtils;

import au.com.lannelio.application.AppContext;
import au.com.lannelio.application.LannelioApplicationImpl;

import java.io.IOException;
import java.io.StringReader;
import java.io.StringWriter;
import java.util.HashMap;
import java.util.UUID;
import java.util.Vector;

import org.ksoap2.serialization.PropertyInfo;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapPrimitive;
import org.ksoap2.serialization.SoapSerializationEnvelope;
import org.kxml2.io.KXmlParser;
import org.kxml2.kdom.Element;
import org.kxml2.kdom.Node;
import org.xmlpull.v1.XmlPullParserFactory;
import org.xmlpull.v1.XmlSerializer;

import org.ksoap2.serialization.MarshalFloat;

/**
 * Extends the ksoap2 envelope, so the base class still does the parsing and body writing, while
 * the overrides and helpers here add the name-to-class table, the addressing headers and the
 * type-attribute rules.
 */
public class ExtendedSoapSerializationEnvelope extends SoapSerializationEnvelope {
    public static final int QNAME_NAMESPACE = 0;
    public static final String ADDRESSING_ANONYMOUS = "http://www.w3.org/2005/08/addressing/anonymous";
    public static final String NS_ADDRESSING = "http://www.w3.org/2005/08/addressing";
    public static final String DEFAULT_LANNELIO_NS = "urn:lannelio.com.au";
    public static final String TAG = "SoapSerializationV4";
    /**
     * Local name of the xsi attribute that writeProperty emits, so a written element carries
     * xsi:type="prefix:Name".
     */
    private static final String TYPE_LABEL = "type";
    /**
     * Shared by every envelope instance and filled once by the static initializer below. get reads
     * it by key to find a class, and writeProperty reads it by value through Helper.getKeyByValue
     * to find a key. Keep each class under a single key so that the reverse lookup has only one
     * answer.
     */
    public static HashMap<String, Class> classNames;
    private final String MsNs;
    public HashMap<Object, String> reverseReferencesTable = new HashMap<>();
    public HashMap<String, Object> referencesTable = new HashMap<>();

    static {
        // Each key is a namespace and a local name joined by "^^", the separator that
        // writeProperty splits on. The same local name can appear under different namespaces and
        // map to different classes, so the namespace part is required to tell them apart.
        HashMap<String, Class> map = new HashMap<>();
        classNames = map;
        // Operation wrapper elements live in the tempuri.org namespace. Each request class is
        // paired with its Response class.
        map.put("http://tempuri.org/^^FindAvailableSeats", FindAvailableSeats.class);
        classNames.put("http://tempuri.org/^^FindAvailableSeatsResponse", FindAvailableSeatsResponse.class);
        classNames.put("http://tempuri.org/^^QuoteBooking", QuoteBooking.class);
        classNames.put("http://tempuri.org/^^QuoteBookingResponse", QuoteBookingResponse.class);
        classNames.put("http://tempuri.org/^^SaveBooking", SaveBooking.class);
        classNames.put("http://tempuri.org/^^SaveBookingResponse", SaveBookingResponse.class);
        classNames.put("http://tempuri.org/^^ProcessBooking", ProcessBooking.class);
        classNames.put("http://tempuri.org/^^ProcessBookingResponse", ProcessBookingResponse.class);
        classNames.put("http://tempuri.org/^^ProcessMasterPassBooking", ProcessMasterPassBooking.class);
        classNames.put("http://tempuri.org/^^ProcessMasterPassBookingResponse", ProcessMasterPassBookingResponse.class);
        classNames.put("http://tempuri.org/^^GetPreviousPassengers", GetPreviousPassengers.class);
        classNames.put("http://tempuri.org/^^GetPreviousPassengersResponse", GetPreviousPassengersResponse.class);
        classNames.put("http://tempuri.org/^^GetQuoteBySessionToken", GetQuoteBySessionToken.class);
        classNames.put("http://tempuri.org/^^GetQuoteBySessionTokenResponse", GetQuoteBySessionTokenResponse.class);
        classNames.put("http://tempuri.org/^^CheckAvailability", CheckAvailability.class);
        classNames.put("http://tempuri.org/^^CheckAvailabilityResponse", CheckAvailabilityResponse.class);
        classNames.put("http://tempuri.org/^^CheckForPossibleDuplicates", CheckForPossibleDuplicates.class);
        classNames.put("http://tempuri.org/^^CheckForPossibleDuplicatesResponse", CheckForPossibleDuplicatesResponse.class);
        classNames.put("http://tempuri.org/^^GetFareRules", GetFareRules.class);
        classNames.put("http://tempuri.org/^^GetFareRulesResponse", GetFareRulesResponse.class);
        classNames.put("http://tempuri.org/^^EarnPartnerPointsForItinerary", EarnPartnerPointsForItinerary.class);
        classNames.put("http://tempuri.org/^^EarnPartnerPointsForItineraryResponse", EarnPartnerPointsForItineraryResponse.class);
        classNames.put("http://tempuri.org/^^CheckBooking", CheckBooking.class);
        classNames.put("http://tempuri.org/^^CheckBookingResponse", CheckBookingResponse.class);
        classNames.put("http://tempuri.org/^^PingSession", PingSession.class);
        classNames.put("http://tempuri.org/^^PingSessionResponse", PingSessionResponse.class);
        classNames.put("http://tempuri.org/^^Submit3DSResponseFromIssuer", Submit3DSResponseFromIssuer.class);
        classNames.put("http://tempuri.org/^^Submit3DSResponseFromIssuerResponse", Submit3DSResponseFromIssuerResponse.class);
        classNames.put("http://tempuri.org/^^GetBookingDetails", GetBookingDetails.class);
        classNames.put("http://tempuri.org/^^GetBookingDetailsResponse", GetBookingDetailsResponse.class);
        classNames.put("http://tempuri.org/^^CancelBooking", CancelBooking.class);
        classNames.put("http://tempuri.org/^^CancelBookingResponse", CancelBookingResponse.class);
        classNames.put("http://tempuri.org/^^PreCancelBooking", PreCancelBooking.class);
        classNames.put("http://tempuri.org/^^PreCancelBookingResponse", PreCancelBookingResponse.class);
        classNames.put("http://tempuri.org/^^EarnPointsForPartnerAccount", EarnPointsForPartnerAccount.class);
        classNames.put("http://tempuri.org/^^EarnPointsForPartnerAccountResponse", EarnPointsForPartnerAccountResponse.class);
        classNames.put("http://tempuri.org/^^SubmitItineraryForRedirect", SubmitItineraryForRedirect.class);
        classNames.put("http://tempuri.org/^^SubmitItineraryForRedirectResponse", SubmitItineraryForRedirectResponse.class);
        classNames.put("http://tempuri.org/^^ReserveSeats", ReserveSeats.class);
        classNames.put("http://tempuri.org/^^ReserveSeatsResponse", ReserveSeatsResponse.class);
        // Data contract types under the "/data" namespace. Where a local name clashes with an
        // operation wrapper above, the class carries a "_1" suffix.
        classNames.put("urn:lannelio.com.au/data^^SeatAvailabilityRequest", SeatAvailabilityRequest.class);
        classNames.put("urn:lannelio.com.au/data^^SeatAvailabilityResponse", SeatAvailabilityResponse.class);
        classNames.put("urn:lannelio.com.au/data^^SeatMap", SeatMap.class);
        classNames.put("urn:lannelio.com.au/data^^Compartment", Compartment.class);
        classNames.put("urn:lannelio.com.au/data^^Seat", Seat.class);
        classNames.put("urn:lannelio.com.au/data^^QuoteBookingRequestV4", QuoteBookingRequestV4.class);
        classNames.put("urn:lannelio.com.au/data^^PassengerNumbers", PassengerNumbers.class);
        classNames.put("urn:lannelio.com.au/data^^AncillaryServicesAvailability", AncillaryServicesAvailability.class);
        classNames.put("urn:lannelio.com.au/data^^QuoteBookingResponseV4", QuoteBookingResponseV4.class);
        // For example, "urn:lannelio.com.au/data^^CheckAvailabilityResponse" resolves to
        // CheckAvailabilityResponse_1, while the tempuri.org key with the same local name resolves
        // to CheckAvailabilityResponse. get picks between them by the SoapObject's namespace
        // alone.
        classNames.put("urn:lannelio.com.au/data^^CheckAvailabilityResponse", CheckAvailabilityResponse_1.class);
        classNames.put("urn:lannelio.com.au/data^^ValidationResultData", ValidationResultData.class);
        classNames.put("urn:lannelio.com.au/data^^CustomerDiscountData", CustomerDiscountData.class);
        classNames.put("urn:lannelio.com.au/data^^InsuranceData", InsuranceData.class);
        classNames.put("urn:lannelio.com.au/data^^PriceDetailsData", PriceDetailsData.class);
        classNames.put("urn:lannelio.com.au/data^^SaveBookingResponse", SaveBookingResponse_1.class);
        classNames.put("urn:lannelio.com.au/data^^ProcessBookingRequest", ProcessBookingRequest.class);
        classNames.put("urn:lannelio.com.au/data^^CYBSAffiliateData", CYBSAffiliateData.class);
        classNames.put("urn:lannelio.com.au/data^^MakeBookingResponse", MakeBookingResponse.class);
        classNames.put("urn:lannelio.com.au/data^^InsuranceUpsellData", InsuranceUpsellData.class);
        classNames.put("urn:lannelio.com.au/data^^UpdateCreditCardFeeRequest", UpdateCreditCardFeeRequest.class);
        classNames.put("urn:lannelio.com.au/data^^UpdateCreditCardFeeResponse", UpdateCreditCardFeeResponse.class);
        classNames.put("urn:lannelio.com.au/data^^ProcessMasterPassBookingRequest", ProcessMasterPassBookingRequest.class);
        classNames.put("urn:lannelio.com.au/data^^GetPreviousPassengersRequest", GetPreviousPassengersRequest.class);
        classNames.put("urn:lannelio.com.au/data^^GetPreviousPassengersResponse", GetPreviousPassengersResponse_1.class);
        classNames.put("urn:lannelio.com.au/data^^QuoteBySessionTokenRequest", QuoteBySessionTokenRequest.class);
        classNames.put("urn:lannelio.com.au/data^^CheckAvailabilityRequest", CheckAvailabilityRequest.class);
        classNames.put("urn:lannelio.com.au/data^^CheckForPossibleDuplicatesRequest", CheckForPossibleDuplicatesRequest.class);
        classNames.put("urn:lannelio.com.au/data^^CheckForPossibleDuplicatesResponse", CheckForPossibleDuplicatesResponse_1.class);
        classNames.put("urn:lannelio.com.au/data^^QuoteCarbonOffsetRequest", QuoteCarbonOffsetRequest.class);
        classNames.put("urn:lannelio.com.au/data^^QuoteCarbonOffsetResponse", QuoteCarbonOffsetResponse.class);
        classNames.put("urn:lannelio.com.au/data^^GetFareRulesRequest", GetFareRulesRequest.class);
        classNames.put("urn:lannelio.com.au/data^^GetFareRulesResponse", GetFareRulesResponse_1.class);
        classNames.put("urn:lannelio.com.au/data^^EarnPartnerPointsForItineraryRequest", EarnPartnerPointsForItineraryRequest.class);
        classNames.put("urn:lannelio.com.au/data^^EarnPartnerPointsForItineraryResponse", EarnPartnerPointsForItineraryResponse_1.class);
        classNames.put("urn:lannelio.com.au/data^^CheckBookingRequest", CheckBookingRequest.class);
        classNames.put("urn:lannelio.com.au/data^^CheckBookingResponse", CheckBookingResponse_1.class);
        classNames.put("urn:lannelio.com.au/data^^Submit3DSResponseFromIssuerRequest", Submit3DSResponseFromIssuerRequest.class);
        classNames.put("urn:lannelio.com.au/data^^GetBookingDetailsRequest", GetBookingDetailsRequest.class);
        classNames.put("urn:lannelio.com.au/data^^CancelBookingRequest", CancelBookingRequest.class);
        classNames.put("urn:lannelio.com.au/data^^CancelBookingResponse", CancelBookingResponse_1.class);
        classNames.put("urn:lannelio.com.au/data^^PreCancelBookingRequest", PreCancelBookingRequest.class);
        classNames.put("urn:lannelio.com.au/data^^PreCancelBookingResponse", PreCancelBookingResponse_1.class);
        classNames.put("urn:lannelio.com.au/data^^EarnPointsForPartnerAccountRequest", EarnPointsForPartnerAccountRequest.class);
        classNames.put("urn:lannelio.com.au/data^^ReserveSeatsRequest", ReserveSeatsRequest.class);
        classNames.put("urn:lannelio.com.au/data^^ReserveSeatsResponse", ReserveSeatsResponse_1.class);
        classNames.put("urn:lannelio.com.au/data^^ReserveSeatResult", ReserveSeatResult.class);
        // Keys in the bare DEFAULT_LANNELIO_NS namespace. This is also the namespace get falls
        // back to through StringUtils.nullOrDefault when a SoapObject has none.
        classNames.put("urn:lannelio.com.au^^BookingDataV4", BookingDataV4.class);
        classNames.put("urn:lannelio.com.au^^OfflineSalesDataRequest", OfflineSalesDataRequest.class);
        classNames.put("urn:lannelio.com.au^^AnonymousPassengerDataV4", AnonymousPassengerDataV4.class);
        classNames.put("urn:lannelio.com.au^^PassengerFlightData", PassengerFlightData.class);
        classNames.put("urn:lannelio.com.au^^FlightAddonOption", FlightAddonOption.class);
        classNames.put("urn:lannelio.com.au^^PersonData", PersonData.class);
        classNames.put("urn:lannelio.com.au^^AddressData", AddressData.class);
        classNames.put("urn:lannelio.com.au^^CustomerRoleData", CustomerRoleData.class);
        classNames.put("urn:lannelio.com.au^^PartnerPointsData", PartnerPointsData.class);
        classNames.put("urn:lannelio.com.au^^PaymentMethodData", PaymentMethodData.class);
        classNames.put("urn:lannelio.com.au^^AxppPaymentData", AxppPaymentData.class);
        classNames.put("urn:lannelio.com.au^^AfterPayData", AfterPayData.class);
        classNames.put("urn:lannelio.com.au^^VoucherData", VoucherData.class);
        classNames.put("urn:lannelio.com.au^^StoredCreditCardData", StoredCreditCardData.class);
        classNames.put("urn:lannelio.com.au^^PayPalData", PayPalData.class);
        classNames.put("urn:lannelio.com.au^^BrainTreeGooglePayData", BrainTreeGooglePayData.class);
        classNames.put("urn:lannelio.com.au^^BrainTreeGooglePayPaymentDetails", BrainTreeGooglePayPaymentDetails.class);
        classNames.put("urn:lannelio.com.au^^BrainTreeApplePayData", BrainTreeApplePayData.class);
        classNames.put("urn:lannelio.com.au^^BrainTreeApplePayPaymentDetails", BrainTreeApplePayPaymentDetails.class);
        classNames.put("urn:lannelio.com.au^^VisaCheckoutPaymentData", VisaCheckoutPaymentData.class);
        classNames.put("urn:lannelio.com.au^^CreditCardData", CreditCardData.class);
        classNames.put("urn:lannelio.com.au^^HSBCPaymentData", HSBCPaymentData.class);
        classNames.put("urn:lannelio.com.au^^FlyBuysPaymentData", FlyBuysPaymentData.class);
        classNames.put("urn:lannelio.com.au^^BankWestRewardsPaymentData", BankWestRewardsPaymentData.class);
        classNames.put("urn:lannelio.com.au^^InvoicePaymentData", InvoicePaymentData.class);
        classNames.put("urn:lannelio.com.au^^MasterPassPaymentData", MasterPassPaymentData.class);
        classNames.put("urn:lannelio.com.au^^ProductsSelectionData", ProductsSelectionData.class);
        classNames.put("urn:lannelio.com.au^^CarbonOffsetSelection", CarbonOffsetSelection.class);
        classNames.put("urn:lannelio.com.au^^CarSelectionData", CarSelectionData.class);
        classNames.put("urn:lannelio.com.au^^SpecialEquipmentSelection", SpecialEquipmentSelection.class);
        classNames.put("urn:lannelio.com.au^^FlightSelectionData", FlightSelectionData.class);
        classNames.put("urn:lannelio.com.au^^HotelSelectionData", HotelSelectionData.class);
        classNames.put("urn:lannelio.com.au^^InsuranceSelection", InsuranceSelection.class);
        classNames.put("urn:lannelio.com.au^^ItineraryItemData", ItineraryItemData.class);
        classNames.put("urn:lannelio.com.au^^FlightAddonUpsell", FlightAddonUpsell.class);
        classNames.put("urn:lannelio.com.au^^BaggageOption", BaggageOption.class);
        classNames.put("urn:lannelio.com.au^^FlightAddon", FlightAddon.class);
        classNames.put("urn:lannelio.com.au^^FlightAddonWithOptions", FlightAddonWithOptions.class);
        classNames.put("urn:lannelio.com.au^^CarItineraryItemData", CarItineraryItemData.class);
        classNames.put("urn:lannelio.com.au^^PricedEquip", PricedEquip.class);
        classNames.put("urn:lannelio.com.au^^HotelItineraryItemData", HotelItineraryItemData.class);
        classNames.put("urn:lannelio.com.au^^CancellationData", CancellationData.class);
        classNames.put("urn:lannelio.com.au^^PackageData", PackageData.class);
        classNames.put("urn:lannelio.com.au^^ProductAvailabilityResponseData", ProductAvailabilityResponseData.class);
        classNames.put("urn:lannelio.com.au^^HotelRoomBookingResponse", HotelRoomBookingResponse.class);
        classNames.put("urn:lannelio.com.au^^PriceBreakdownItem", PriceBreakdownItem.class);
        classNames.put("urn:lannelio.com.au^^PassengerFieldData", PassengerFieldData.class);
        classNames.put("urn:lannelio.com.au^^PriceBreakdownData", PriceBreakdownData.class);
        classNames.put("urn:lannelio.com.au^^CarPriceBreakdownData", CarPriceBreakdownData.class);
        classNames.put("urn:lannelio.com.au^^ItemPriceBreakdownData", ItemPriceBreakdownData.class);
        classNames.put("urn:lannelio.com.au^^FlightGroupPriceBreakdownData", FlightGroupPriceBreakdownData.class);
        classNames.put("urn:lannelio.com.au^^PassengerPriceBreakdownData", PassengerPriceBreakdownData.class);
        classNames.put("urn:lannelio.com.au^^HotelPriceBreakdownData", HotelPriceBreakdownData.class);
        classNames.put("urn:lannelio.com.au^^InsurancePriceBreakdownData", InsurancePriceBreakdownData.class);
        classNames.put("urn:lannelio.com.au^^OtherPriceBreakdownData", OtherPriceBreakdownData.class);
        classNames.put("urn:lannelio.com.au^^FeeData", FeeData.class);
        classNames.put("urn:lannelio.com.au^^ProductItem", ProductItem.class);
        classNames.put("urn:lannelio.com.au^^PaymentTypeSavingsData", PaymentTypeSavingsData.class);
        classNames.put("urn:lannelio.com.au^^ProductPriceData", ProductPriceData.class);
        classNames.put("urn:lannelio.com.au^^BookingServiceFaultContract", BookingServiceFaultContract.class);
        classNames.put("urn:lannelio.com.au^^ServiceFaultContract", ServiceFaultContract.class);
        classNames.put("urn:lannelio.com.au^^BookingData", BookingData.class);
        classNames.put("urn:lannelio.com.au^^AnonymousPassengerData", AnonymousPassengerData.class);
        classNames.put("urn:lannelio.com.au^^PaymentData", PaymentData.class);
        classNames.put("urn:lannelio.com.au^^PaymentCard", PaymentCard.class);
        classNames.put("urn:lannelio.com.au^^BookingResponseData", BookingResponseData.class);
        classNames.put("urn:lannelio.com.au^^HotelProviderBookingResponseData", HotelProviderBookingResponseData.class);
        classNames.put("urn:lannelio.com.au^^HotelAccountingDetails", HotelAccountingDetails.class);
        classNames.put("urn:lannelio.com.au^^PaymentServiceFaultContract", PaymentServiceFaultContract.class);
        classNames.put("urn:lannelio.com.au^^CustomerServiceFaultContract", CustomerServiceFaultContract.class);
        classNames.put("urn:lannelio.com.au^^PriceBreakdownSection", PriceBreakdownSection.class);
        // Nested key/value entry types from the serialization arrays namespace. Their local names
        // repeat the container name, so the key text must match exactly what arrives on the wire.
        classNames.put("http://schemas.microsoft.com/2003/10/Serialization/Arrays^^ArrayOfKeyValueOfstringArrayOfFlightAddonOption7N2_P11oX_KeyValueOfstringArrayOfFlightAddonOption7N2_P11oX", ArrayOfKeyValueOfstringArrayOfFlightAddonOption7N2_P11oX_KeyValueOfstringArrayOfFlightAddonOption.class);
        classNames.put("http://schemas.microsoft.com/2003/10/Serialization/Arrays^^ArrayOfKeyValueOfstringstring_KeyValueOfstringstring", ArrayOfKeyValueOfstringstring_KeyValueOfstringstring.class);
        classNames.put("http://schemas.microsoft.com/2003/10/Serialization/Arrays^^ArrayOfKeyValueOfstringFlightAddon7N2_P11oX_KeyValueOfstringFlightAddon7N2_P11oX", ArrayOfKeyValueOfstringFlightAddon7N2_P11oX_KeyValueOfstringFlightAddon7N2_P11oX.class);
        classNames.put("http://schemas.datacontract.org/2004/07/TSA.Applications.LannelioTsa.API.DataContracts^^PackageItineraryItemData", PackageItineraryItemData.class);
        classNames.put("http://schemas.datacontract.org/2004/07/TSA.Applications.LannelioTsa.API.DataContracts^^CarbonOffsetItineraryItemData", CarbonOffsetItineraryItemData.class);
        classNames.put("http://schemas.datacontract.org/2004/07/TSA.Applications.LannelioTsa.API.DataContracts^^VoucherItineraryItemData", VoucherItineraryItemData.class);
        classNames.put("http://schemas.datacontract.org/2004/07/TSA.Applications.LannelioTsa.API.DataContracts^^InsuranceItineraryItemData", InsuranceItineraryItemData.class);
        classNames.put("http://schemas.datacontract.org/2004/07/TSA.Applications.LannelioTsa.API.DataContracts^^MasterPassRedirectResp", MasterPassRedirectResp.class);
        classNames.put("http://schemas.datacontract.org/2004/07/TSA.Applications.LannelioTsa.API.DataContracts^^FareRulesData", FareRulesData.class);
        classNames.put("urn:lannelio.com.au/june-2013/data^^PassengerDataV4", PassengerDataV4.class);
        classNames.put("urn:lannelio.com.au/june-2013/data^^PassengerData", PassengerData.class);
        classNames.put("http://schemas.datacontract.org/2004/07/TSA.Applications.LannelioTsa.API.DataContracts.Flights^^FlightItemData", FlightItemData.class);
        classNames.put("http://schemas.datacontract.org/2004/07/TSA.Applications.LannelioTsa.API.DataContracts.Flights^^FlightGroupData", FlightGroupData.class);
        classNames.put("http://schemas.datacontract.org/2004/07/System.Collections.Generic^^KeyValuePairOfstringdecimal", KeyValuePairOfstringdecimal.class);
        classNames.put("http://schemas.datacontract.org/2004/07/System.Collections.Generic^^KeyValuePairOfstringstring", KeyValuePairOfstringstring.class);
        classNames.put("urn:lannelio.com.au/july-2012/data^^MakeBookingRequest", MakeBookingRequest.class);
        classNames.put("urn:lannelio.com.au/july-2012/data^^CustomerData", CustomerData_1.class);
        classNames.put("http://schemas.datacontract.org/2004/07/TSA.ServiceInterfaces.Common^^Interface3DSRedirectResp", Interface3DSRedirectResp.class);
        classNames.put("http://schemas.datacontract.org/2004/07/TSA.ServiceInterfaces.Common^^Interface3DSIssuerResp", Interface3DSIssuerResp.class);
        classNames.put("http://schemas.datacontract.org/2004/07/TSA.Applications.LannelioTsa.API.RequestsAndResponses.Bookings^^PreCancelSingleBookingResponse", PreCancelSingleBookingResponse.class);
        classNames.put("http://schemas.datacontract.org/2004/07/TSA.Applications.LannelioTsa.API.RequestsAndResponses.Bookings^^ProviderBookingReferenceKeys", ProviderBookingReferenceKeys.class);
        classNames.put("http://schemas.datacontract.org/2004/07/TSA.Applications.LannelioTsa.API.RequestsAndResponses.Bookings^^CancelBookingSingleResponse", CancelBookingSingleResponse.class);
        classNames.put("http://schemas.datacontract.org/2004/07/TSA.Applications.LannelioTsa.API.V4^^SubmitItineraryForRedirectRequestV4", SubmitItineraryForRedirectRequestV4.class);
        classNames.put("http://schemas.datacontract.org/2004/07/TSA.Applications.LannelioTsa.API.V4^^SubmitItineraryForRedirectResponseV4", SubmitItineraryForRedirectResponseV4.class);
        // Array wrapper classes follow. They are keyed like any other type, so get resolves an
        // incoming ArrayOf element to its wrapper class by name.
        classNames.put("urn:lannelio.com.au/data^^ArrayOfCompartment", ArrayOfCompartment.class);
        classNames.put("urn:lannelio.com.au/data^^ArrayOfSeat", ArrayOfSeat.class);
        classNames.put("urn:lannelio.com.au/data^^CouponRedeemRequest", CouponRedeemRequest.class);
        classNames.put("urn:lannelio.com.au/data^^CouponRedeemResponse", CouponRedeemResponse.class);
        classNames.put("urn:lannelio.com.au/data^^ArrayOfValidationResultData", ArrayOfValidationResultData.class);
        classNames.put("urn:lannelio.com.au/data^^ArrayOfCustomerDiscountData", ArrayOfCustomerDiscountData.class);
        classNames.put("urn:lannelio.com.au/data^^ArrayOfReserveSeatResult", ArrayOfReserveSeatResult.class);
        classNames.put("urn:lannelio.com.au^^ArrayOfAnonymousPassengerDataV4", ArrayOfAnonymousPassengerDataV4.class);
        classNames.put("urn:lannelio.com.au^^ArrayOfPassengerFlightData", ArrayOfPassengerFlightData.class);
        classNames.put("urn:lannelio.com.au^^ArrayOfFlightAddonOption", ArrayOfFlightAddonOption.class);
        classNames.put("urn:lannelio.com.au^^ArrayOfCustomerRoleData", ArrayOfCustomerRoleData.class);
        classNames.put("urn:lannelio.com.au^^ArrayOfPartnerPointsData", ArrayOfPartnerPointsData.class);
        classNames.put("urn:lannelio.com.au^^ArrayOfPaymentMethodData", ArrayOfPaymentMethodData.class);
        classNames.put("urn:lannelio.com.au^^ArrayOfCarSelectionData", ArrayOfCarSelectionData.class);
        classNames.put("urn:lannelio.com.au^^ArrayOfSpecialEquipmentSelection", ArrayOfSpecialEquipmentSelection.class);
        classNames.put("urn:lannelio.com.au^^ArrayOfFlightSelectionData", ArrayOfFlightSelectionData.class);
        classNames.put("urn:lannelio.com.au^^ArrayOfHotelSelectionData", ArrayOfHotelSelectionData.class);
        classNames.put("urn:lannelio.com.au^^ArrayOfItineraryItemData", ArrayOfItineraryItemData.class);
        classNames.put("urn:lannelio.com.au^^ArrayOfFlightAddonUpsell", ArrayOfFlightAddonUpsell.class);
        classNames.put("urn:lannelio.com.au^^ArrayOfBaggageOption", ArrayOfBaggageOption.class);
        classNames.put("urn:lannelio.com.au^^ArrayOfFlightAddon", ArrayOfFlightAddon.class);
        classNames.put("urn:lannelio.com.au^^ArrayOfFlightAddonWithOptions", ArrayOfFlightAddonWithOptions.class);
        classNames.put("urn:lannelio.com.au^^ArrayOfPricedEquip", ArrayOfPricedEquip.class);
        classNames.put("urn:lannelio.com.au^^ArrayOfCancellationData", ArrayOfCancellationData.class);
        classNames.put("urn:lannelio.com.au^^ArrayOfPackageData", ArrayOfPackageData.class);
        classNames.put("urn:lannelio.com.au^^ArrayOfProductAvailabilityResponseData", ArrayOfProductAvailabilityResponseData.class);
        classNames.put("urn:lannelio.com.au^^ArrayOfHotelRoomBookingResponse", ArrayOfHotelRoomBookingResponse.class);
        classNames.put("urn:lannelio.com.au^^ArrayOfPriceBreakdownItem", ArrayOfPriceBreakdownItem.class);
        classNames.put("urn:lannelio.com.au^^ArrayOfPassengerFieldData", ArrayOfPassengerFieldData.class);
        classNames.put("urn:lannelio.com.au^^ArrayOfCarPriceBreakdownData", ArrayOfCarPriceBreakdownData.class);
        classNames.put("urn:lannelio.com.au^^ArrayOfItemPriceBreakdownData", ArrayOfItemPriceBreakdownData.class);
        classNames.put("urn:lannelio.com.au^^ArrayOfFlightGroupPriceBreakdownData", ArrayOfFlightGroupPriceBreakdownData.class);
        classNames.put("urn:lannelio.com.au^^ArrayOfPassengerPriceBreakdownData", ArrayOfPassengerPriceBreakdownData.class);
        classNames.put("urn:lannelio.com.au^^ArrayOfHotelPriceBreakdownData", ArrayOfHotelPriceBreakdownData.class);
        classNames.put("urn:lannelio.com.au^^ArrayOfOtherPriceBreakdownData", ArrayOfOtherPriceBreakdownData.class);
        classNames.put("urn:lannelio.com.au^^ArrayOfFeeData", ArrayOfFeeData.class);
        classNames.put("urn:lannelio.com.au^^ArrayOfProductItem", ArrayOfProductItem.class);
        classNames.put("urn:lannelio.com.au^^ArrayOfPaymentTypeSavingsData", ArrayOfPaymentTypeSavingsData.class);
        classNames.put("urn:lannelio.com.au^^ArrayOfProductPriceData", ArrayOfProductPriceData.class);
        classNames.put("urn:lannelio.com.au^^ArrayOfAnonymousPassengerData", ArrayOfAnonymousPassengerData.class);
        classNames.put("urn:lannelio.com.au^^ArrayOfPaymentCard", ArrayOfPaymentCard.class);
        classNames.put("urn:lannelio.com.au^^ArrayOfBookingResponseData", ArrayOfBookingResponseData.class);
        classNames.put("urn:lannelio.com.au^^ArrayOfPriceBreakdownSection", ArrayOfPriceBreakdownSection.class);
        classNames.put("http://schemas.microsoft.com/2003/10/Serialization/Arrays^^ArrayOfstring", ArrayOfstring.class);
        classNames.put("http://schemas.microsoft.com/2003/10/Serialization/Arrays^^ArrayOfKeyValueOfstringArrayOfFlightAddonOption7N2_P11oX", ArrayOfKeyValueOfstringArrayOfFlightAddonOption7N2_P11oX.class);
        classNames.put("http://schemas.microsoft.com/2003/10/Serialization/Arrays^^ArrayOfKeyValueOfstringstring", ArrayOfKeyValueOfstringstring.class);
        classNames.put("http://schemas.microsoft.com/2003/10/Serialization/Arrays^^ArrayOfint", ArrayOfint.class);
        classNames.put("http://schemas.microsoft.com/2003/10/Serialization/Arrays^^ArrayOfKeyValueOfstringFlightAddon7N2_P11oX", ArrayOfKeyValueOfstringFlightAddon7N2_P11oX.class);
        classNames.put("http://schemas.datacontract.org/2004/07/TSA.Applications.LannelioTsa.API.DataContracts^^ArrayOfFareRulesData", ArrayOfFareRulesData.class);
        classNames.put("urn:lannelio.com.au/june-2013/data^^ArrayOfPassengerDataV4", ArrayOfPassengerDataV4.class);
        classNames.put("urn:lannelio.com.au/june-2013/data^^ArrayOfPassengerData", ArrayOfPassengerData.class);
        classNames.put("http://schemas.datacontract.org/2004/07/TSA.Applications.LannelioTsa.API.DataContracts.Flights^^ArrayOfFlightItemData", ArrayOfFlightItemData.class);
        classNames.put("http://schemas.datacontract.org/2004/07/System.Collections.Generic^^ArrayOfKeyValuePairOfstringdecimal", ArrayOfKeyValuePairOfstringdecimal.class);
        classNames.put("http://schemas.datacontract.org/2004/07/System.Collections.Generic^^ArrayOfKeyValuePairOfstringstring", ArrayOfKeyValuePairOfstringstring.class);
        classNames.put("http://schemas.datacontract.org/2004/07/TSA.Common^^ArrayOfBookingProviders", ArrayOfBookingProviders.class);
        classNames.put("http://schemas.datacontract.org/2004/07/TSA.ServiceInterfaces.Common^^ArrayOfInterface3DSRedirectResp", ArrayOfInterface3DSRedirectResp.class);
        classNames.put("http://schemas.datacontract.org/2004/07/TSA.ServiceInterfaces.Common^^ArrayOfInterface3DSIssuerResp", ArrayOfInterface3DSIssuerResp.class);
        classNames.put("http://schemas.datacontract.org/2004/07/TSA.Applications.LannelioTsa.API.RequestsAndResponses.Bookings^^ArrayOfPreCancelSingleBookingResponse", ArrayOfPreCancelSingleBookingResponse.class);
        classNames.put("http://schemas.datacontract.org/2004/07/TSA.Applications.LannelioTsa.API.RequestsAndResponses.Bookings^^ArrayOfCancelBookingSingleResponse", ArrayOfCancelBookingSingleResponse.class);
        classNames.put("http://schemas.datacontract.org/2004/07/TSA.Applications.LannelioTsa.API.RequestsAndResponses.Bookings^^ArrayOfProviderBookingReferenceKeys", ArrayOfProviderBookingReferenceKeys.class);
    }

    /**
     * The argument is a ksoap2 envelope version constant, passed straight to the base class. It
     * later picks between xsi:nil and xsi:null in writeProperty.
     */
    public ExtendedSoapSerializationEnvelope(int arg0) {
        super(arg0);
        this.MsNs = "http://schemas.microsoft.com/2003/10/Serialization/";
        // With implicitTypes on, writeProperty omits xsi:type whenever the value's class equals
        // the declared property type. Turning it off would make every non-null value, other than
        // those handed to the base class, carry a type attribute.
        this.implicitTypes = true;
        // Turns off the ksoap2 adornments (such as id/root attributes) that the base class would
        // otherwise add to written elements.
        setAddAdornments(false);
        // Registers the MarshalGuid, MarshalDate and MarshalFloat marshals with this envelope so
        // the base class can find them when it writes or reads those values. They must be
        // registered here, before any serialization that needs them.
        new MarshalGuid().register(this);
        new MarshalDate().register(this);
        new MarshalFloat().register(this);
    }

    public ExtendedSoapSerializationEnvelope() {
        // 110 is the ksoap2 constant for SOAP 1.1, so the no-argument form writes xsi:null rather
        // than xsi:nil for null values.
        this(110);
    }

    /**
     * Unwraps a fault detail node by taking its first child as an element and converting that
     * element with GetSoapObject. The result is null if the conversion fails.
     */
    public SoapObject GetExceptionDetail(Node child) {
        return GetSoapObject(child.getElement(0));
    }

    /**
     * A header whose getText(0) is non-null becomes a SoapPrimitive carrying the header's
     * namespace, name and that text. Otherwise the header is treated as structured content.
     */
    public Object GetHeader(Element header) {
        if (header.getText(0) != null) {
            return new SoapPrimitive(header.getNamespace(), header.getName(), header.getText(0));
        }
        // Element content, for example an Address element nested under ReplyTo, is rebuilt as a
        // SoapObject by round-tripping it through XML.
        return GetSoapObject(header);
    }

    /**
     * Converts a kdom Element into a SoapObject in three steps: write the element to a string,
     * parse the string again with a KXmlParser, and let the base readSerializable fill a
     * SoapObject named after the element. Any failure prints the stack trace and returns null, so
     * callers must handle a null result.
     */
    public SoapObject GetSoapObject(Element header) {
        try {
            XmlPullParserFactory factory = XmlPullParserFactory.newInstance();
            XmlSerializer serializer = factory.newSerializer();
            StringWriter stringWriter = new StringWriter();
            serializer.setOutput(stringWriter);
            // The element writes itself, including its namespaces, through the xmlpull serializer.
            // Flushing before toString makes sure every written tag has reached the StringWriter.
            header.write(serializer);
            serializer.flush();
            KXmlParser readObj = new KXmlParser();
            // Namespace processing must be on; otherwise the parser reports prefixed names, and
            // namespace lookups inside readSerializable would not match.
            readObj.setFeature("http://xmlpull.org/v1/doc/features.html#process-namespaces", true);
            readObj.setInput(new StringReader(stringWriter.toString()));
            // Moves the parser onto the element's start tag, which is where readSerializable
            // expects to begin reading child properties.
            readObj.nextTag();
            // The result takes its namespace and name from the source element, not from the parsed
            // text, so get can later look it up in classNames by those two values.
            SoapObject result = new SoapObject(header.getNamespace(), header.getName());
            readSerializable(readObj, result);
            return result;
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Replaces any previous headerOut with exactly four WS-Addressing elements: Action, MessageID,
     * ReplyTo and To, in that order. Call it before each request is sent, because every call
     * generates a fresh MessageID and the base class writes headerOut when it serializes the
     * envelope.
     */
    public void createSoapHeader(String location, String actionName) {
        this.headerOut = new Element[4];
        // The namespace literal used here and below has the same value as NS_ADDRESSING. The child
        // type 4 is the kdom code for a text node, so the action name becomes the element's text.
        Element actionEl = new Element().createElement("http://www.w3.org/2005/08/addressing", "Action");
        actionEl.addChild(4, actionName);
        // mustUnderstand="1" sits in the SOAP 1.2 envelope namespace, on Action and on To only.
        // MessageID and ReplyTo are sent without it.
        actionEl.setAttribute("http://www.w3.org/2003/05/soap-envelope", "mustUnderstand", "1");
        this.headerOut[0] = actionEl;
        Element messageIDEl = new Element().createElement("http://www.w3.org/2005/08/addressing", "MessageID");
        // For example, this produces text of the form "urn:uuid:" followed by the 36-character
        // random UUID string, so two calls never reuse the same MessageID.
        messageIDEl.addChild(4, "urn:uuid:" + UUID.randomUUID().toString());
        this.headerOut[1] = messageIDEl;
        // ReplyTo holds a nested Address element whose text is the anonymous addressing URI, the
        // same value as ADDRESSING_ANONYMOUS.
        Element replyToEl = new Element().createElement("http://www.w3.org/2005/08/addressing", "ReplyTo");
        Node addressEl = new Element().createElement("http://www.w3.org/2005/08/addressing", "Address");
        addressEl.addChild(4, "http://www.w3.org/2005/08/addressing/anonymous");
        // The child type 2 is the kdom code for an element node, so Address is nested as a child
        // element rather than added as text.
        replyToEl.addChild(2, addressEl);
        this.headerOut[2] = replyToEl;
        // To carries the endpoint location given by the caller, marked mustUnderstand like Action.
        Element toEl = new Element().createElement("http://www.w3.org/2005/08/addressing", "To");
        toEl.addChild(4, location);
        toEl.setAttribute("http://www.w3.org/2003/05/soap-envelope", "mustUnderstand", "1");
        this.headerOut[3] = toEl;
    }

    /**
     * Shorthand with primitiveArray set to false, so a SoapObject argument still goes through the
     * classNames lookup.
     */
    public Object get(Object soapObject, Class classname) {
        return get(soapObject, classname, false);
    }

    /**
     * Writes one property value. Nulls become a nil marker. Multi-ref values, and values whose
     * type info has a third entry, go to the base class. All other values may receive an xsi:type
     * attribute chosen from classNames, then the element body is written with whatever marshal
     * getInfo reports.
     */
    @Override
    public void writeProperty(XmlSerializer writer, Object obj, PropertyInfo type) throws IOException {
        // Both a Java null and the ksoap2 NullNilElement marker are written as an empty element
        // flagged true. For version 120 and above the attribute is xsi:nil, and below it xsi:null,
        // so the default 110 writes xsi:null="true".
        if (obj == null || obj == SoapPrimitive.NullNilElement) {
            writer.attribute(this.xsi, this.version >= 120 ? "nil" : "null", "true");
            return;
        }
        // getInfo looks up registration info for the value's class. Its third entry decides
        // whether the base class takes over, and its fourth entry is passed to writeElement as the
        // marshal.
        Object[] qName = getInfo(null, obj);
        // In these cases the base implementation handles the whole property, so none of the
        // type-attribute logic below applies.
        if (type.multiRef || qName[2] != null) {
            super.writeProperty(writer, obj, type);
            return;
        }
        // With implicit types, the type attribute is left out when the declared type already describes the value
        if (!this.implicitTypes || (obj.getClass() != type.type && !(obj instanceof Vector) && type.type != String.class)) {
            // First choice is the class's own key in classNames. For example, a PersonData value
            // yields "urn:lannelio.com.au^^PersonData".
            String classKey = Helper.getKeyByValue(classNames, obj.getClass());
            if (classKey != null) {
                // Splitting that key on the escaped "^^" gives ns[0] "urn:lannelio.com.au" and
                // ns[1] "PersonData", and the attribute becomes xsi:type="prefix:PersonData".
                String[] ns = classKey.split("\\^\\^");
                // Passing true asks the serializer to create and declare a prefix when the
                // namespace has none yet in the current scope.
                String prefix = writer.getPrefix(ns[0], true);
                writer.attribute(this.xsi, TYPE_LABEL, prefix + ":" + ns[1]);
            } else if (type.type instanceof String) {
                String prefix = writer.getPrefix(this.xsd, true);
                String typeName = (String) type.type;
                // A string such as "ns^^decimal" splits into two parts and uses the prefix of ns.
                // A plain string such as "decimal" splits into one part and keeps the xsd prefix,
                // giving xsd:decimal.
                String[] ns = typeName.split("\\^\\^");
                if (ns.length == 2) {
                    prefix = writer.getPrefix(ns[0], true);
                    typeName = ns[1];
                }
                writer.attribute(this.xsi, TYPE_LABEL, prefix + ":" + typeName);
            } else {
                // Last resort uses the property's declared namespace and the value's simple Java
                // class name. This name is only right when the class is named like its schema
                // type.
                String prefix = writer.getPrefix(type.namespace, true);
                writer.attribute(this.xsi, TYPE_LABEL, prefix + ":" + obj.getClass().getSimpleName());
            }
        }
        // Writes the element content, either through the marshal taken from getInfo or through the
        // base class's default handling of the value.
        writeElement(writer, obj, type, qName[3]);
    }

    /**
     * Builds a typed object from a received value by calling the chosen class's public (Object,
     * ExtendedSoapSerializationEnvelope) constructor with the value and this envelope. Every class
     * used here needs that exact public constructor; getConstructor throws otherwise, and the
     * catch turns that into null.
     */
    public Object get(Object soapObject, Class classname, boolean primitiveArray) {
        // A missing value maps to a missing object without any reflection.
        if (soapObject == null) {
            return null;
        }
        try {
            // Vectors and primitive arrays skip the name lookup and are built with the class the
            // caller supplied.
            if (!(soapObject instanceof Vector) && !primitiveArray) {
                // Only a SoapObject carries a namespace and name, so only then can the incoming
                // element override the caller's class.
                if (soapObject instanceof SoapObject) {
                    LannelioApplicationImpl lannelioAppCtx = AppContext.lannelioApplication;
                    String ns = DEFAULT_LANNELIO_NS;
                    // The key is built as namespace^^name, with DEFAULT_LANNELIO_NS given to
                    // StringUtils.nullOrDefault for the namespace part. For example, a SoapObject
                    // named PersonData in namespace N looks up "N^^PersonData".
                    String val = String.format("%s^^%s", StringUtils.nullOrDefault(((SoapObject) soapObject).namespace, ns), ((SoapObject) soapObject).name);
                    // When the key is absent, the caller's class is kept. For example, an element
                    // whose key is not in classNames is built as whatever classname was passed in.
                    if (classNames.containsKey(val)) {
                        Class type = classNames.get(val);
                        classname = type;
                    }
                }
                // The incoming SoapObject and this envelope go to the constructor, so the new
                // object can call get on this envelope for its own nested children.
                return classname.getConstructor(Object.class, ExtendedSoapSerializationEnvelope.class).newInstance(soapObject, this);
            }
            // Same constructor call for Vector or primitive-array input, always with the caller's
            // class. A null classname fails here and is caught below.
            return classname.getConstructor(Object.class, ExtendedSoapSerializationEnvelope.class).newInstance(soapObject, this);
        } catch (Exception ex) {
            ex.printStackTrace();
            return null;
        }
    }
}
