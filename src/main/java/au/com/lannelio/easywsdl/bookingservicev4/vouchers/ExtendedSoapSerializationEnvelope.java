/*
 * Extends the package's base SOAP envelope with a second registry that maps a namespace and local
 * name to a generated class, and uses it in both directions. The registry turns received
 * SoapObjects into typed objects and chooses the xsi:type attribute for objects being written.
 * Decoding goes from get, which picks the target class from this registry first and then the
 * inherited classNames, to createObject, which tries three construction routes in a fixed order.
 * Fault details and headers that arrive as kxml DOM Elements become SoapObjects by serializing
 * them to text and reparsing them with readSerializable. createSoapHeader replaces headerOut with
 * four WS-Addressing elements on each call, and the static map is shared by every instance.
 */
package au.com.lannelio.easywsdl.bookingservicev4.vouchers;

import org.kxml2.kdom.Element;
import org.kxml2.kdom.Node;

import au.com.lannelio.easywsdl.bookingservicev4.AddressData;
import au.com.lannelio.easywsdl.bookingservicev4.AfterPayData;
import au.com.lannelio.easywsdl.bookingservicev4.AncillaryServicesAvailability;
import au.com.lannelio.easywsdl.bookingservicev4.AreaCodePhoneNumber;
import au.com.lannelio.easywsdl.bookingservicev4.ArrayOfBaggageOption;
import au.com.lannelio.easywsdl.bookingservicev4.ArrayOfBookingProviders;
import au.com.lannelio.easywsdl.bookingservicev4.ArrayOfBookingResponseData;
import au.com.lannelio.easywsdl.bookingservicev4.ArrayOfCancellationData;
import au.com.lannelio.easywsdl.bookingservicev4.ArrayOfCarPriceBreakdownData;
import au.com.lannelio.easywsdl.bookingservicev4.ArrayOfCustomerRoleData;
import au.com.lannelio.easywsdl.bookingservicev4.ArrayOfFlightAddon;
import au.com.lannelio.easywsdl.bookingservicev4.ArrayOfFlightGroupPriceBreakdownData;
import au.com.lannelio.easywsdl.bookingservicev4.ArrayOfFlightItemData;
import au.com.lannelio.easywsdl.bookingservicev4.ArrayOfHotelPriceBreakdownData;
import au.com.lannelio.easywsdl.bookingservicev4.ArrayOfInterface3DSRedirectResp;
import au.com.lannelio.easywsdl.bookingservicev4.ArrayOfItemPriceBreakdownData;
import au.com.lannelio.easywsdl.bookingservicev4.ArrayOfItineraryItemData;
import au.com.lannelio.easywsdl.bookingservicev4.ArrayOfKeyValueOfstringFlightAddon7N2_P11oX;
import au.com.lannelio.easywsdl.bookingservicev4.ArrayOfKeyValueOfstringFlightAddon7N2_P11oX_KeyValueOfstringFlightAddon7N2_P11oX;
import au.com.lannelio.easywsdl.bookingservicev4.ArrayOfKeyValueOfstringstring;
import au.com.lannelio.easywsdl.bookingservicev4.ArrayOfKeyValueOfstringstring_KeyValueOfstringstring;
import au.com.lannelio.easywsdl.bookingservicev4.ArrayOfOtherPriceBreakdownData;
import au.com.lannelio.easywsdl.bookingservicev4.ArrayOfPartnerPointsData;
import au.com.lannelio.easywsdl.bookingservicev4.ArrayOfPassengerData;
import au.com.lannelio.easywsdl.bookingservicev4.ArrayOfPassengerFlightData;
import au.com.lannelio.easywsdl.bookingservicev4.ArrayOfPassengerPriceBreakdownData;
import au.com.lannelio.easywsdl.bookingservicev4.ArrayOfPaymentMethodData;
import au.com.lannelio.easywsdl.bookingservicev4.ArrayOfPriceBreakdownItem;
import au.com.lannelio.easywsdl.bookingservicev4.ArrayOfPriceBreakdownSection;
import au.com.lannelio.easywsdl.bookingservicev4.ArrayOfPricedEquip;
import au.com.lannelio.easywsdl.bookingservicev4.ArrayOfint;
import au.com.lannelio.easywsdl.bookingservicev4.ArrayOfstring;
import au.com.lannelio.easywsdl.bookingservicev4.AxppPaymentData;
import au.com.lannelio.easywsdl.bookingservicev4.BaggageOption;
import au.com.lannelio.easywsdl.bookingservicev4.BankWestRewardsPaymentData;
import au.com.lannelio.easywsdl.bookingservicev4.BookingResponseData;
import au.com.lannelio.easywsdl.bookingservicev4.BookingServiceFaultContract;
import au.com.lannelio.easywsdl.bookingservicev4.CYBSAffiliateData;
import au.com.lannelio.easywsdl.bookingservicev4.CancellationData;
import au.com.lannelio.easywsdl.bookingservicev4.CarItineraryItemData;
import au.com.lannelio.easywsdl.bookingservicev4.CarPriceBreakdownData;
import au.com.lannelio.easywsdl.bookingservicev4.CreditCardData;
import au.com.lannelio.easywsdl.bookingservicev4.CustomerData_1;
import au.com.lannelio.easywsdl.bookingservicev4.CustomerRoleData;
import au.com.lannelio.easywsdl.bookingservicev4.CustomerServiceFaultContract;
import au.com.lannelio.easywsdl.bookingservicev4.FlightAddon;
import au.com.lannelio.easywsdl.bookingservicev4.FlightGroupData;
import au.com.lannelio.easywsdl.bookingservicev4.FlightGroupPriceBreakdownData;
import au.com.lannelio.easywsdl.bookingservicev4.FlightItemData;
import au.com.lannelio.easywsdl.bookingservicev4.FlyBuysPaymentData;
import au.com.lannelio.easywsdl.bookingservicev4.HSBCPaymentData;
import au.com.lannelio.easywsdl.Helper;
import au.com.lannelio.easywsdl.bookingservicev4.HotelAccountingDetails;
import au.com.lannelio.easywsdl.bookingservicev4.HotelItineraryItemData;
import au.com.lannelio.easywsdl.bookingservicev4.HotelPriceBreakdownData;
import au.com.lannelio.easywsdl.bookingservicev4.HotelProviderBookingResponseData;
import au.com.lannelio.easywsdl.bookingservicev4.InsuranceItineraryItemData;
import au.com.lannelio.easywsdl.bookingservicev4.InsurancePriceBreakdownData;
import au.com.lannelio.easywsdl.bookingservicev4.InsuranceUpsellData;
import au.com.lannelio.easywsdl.bookingservicev4.Interface3DSRedirectResp;
import au.com.lannelio.easywsdl.bookingservicev4.InvoicePaymentData;
import au.com.lannelio.easywsdl.bookingservicev4.ItemPriceBreakdownData;
import au.com.lannelio.easywsdl.bookingservicev4.ItineraryItemData;
import au.com.lannelio.easywsdl.bookingservicev4.MakeBookingResponse;
import au.com.lannelio.easywsdl.bookingservicev4.MasterPassPaymentData;
import au.com.lannelio.easywsdl.bookingservicev4.MasterPassRedirectResp;
import au.com.lannelio.easywsdl.bookingservicev4.OtherPriceBreakdownData;
import au.com.lannelio.easywsdl.bookingservicev4.PackageItineraryItemData;
import au.com.lannelio.easywsdl.bookingservicev4.PartnerPointsData;
import au.com.lannelio.easywsdl.bookingservicev4.PassengerData;
import au.com.lannelio.easywsdl.bookingservicev4.PassengerFlightData;
import au.com.lannelio.easywsdl.bookingservicev4.PassengerNumbers;
import au.com.lannelio.easywsdl.bookingservicev4.PassengerPriceBreakdownData;
import au.com.lannelio.easywsdl.bookingservicev4.PayPalData;
import au.com.lannelio.easywsdl.bookingservicev4.PaymentCard;
import au.com.lannelio.easywsdl.bookingservicev4.PaymentMethodData;
import au.com.lannelio.easywsdl.bookingservicev4.PaymentServiceFaultContract;
import au.com.lannelio.easywsdl.bookingservicev4.PersonData;
import au.com.lannelio.easywsdl.bookingservicev4.PriceBreakdownData;
import au.com.lannelio.easywsdl.bookingservicev4.PriceBreakdownItem;
import au.com.lannelio.easywsdl.bookingservicev4.PriceBreakdownSection;
import au.com.lannelio.easywsdl.bookingservicev4.PricedEquip;
import au.com.lannelio.easywsdl.bookingservicev4.ProcessBookingRequest;
import au.com.lannelio.easywsdl.bookingservicev4.SaveBookingResponse_1;
import au.com.lannelio.easywsdl.bookingservicev4.StoredCreditCardData;
import au.com.lannelio.easywsdl.bookingservicev4.VisaCheckoutPaymentData;
import au.com.lannelio.easywsdl.bookingservicev4.VoucherData;
import au.com.lannelio.easywsdl.bookingservicev4.VoucherItineraryItemData;

import java.io.IOException;
import java.io.StringReader;
import java.io.StringWriter;
import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.HashMap;
import java.util.UUID;
import java.util.Vector;

import org.xmlpull.v1.XmlPullParserFactory;
import org.xmlpull.v1.XmlSerializer;

import org.ksoap2.serialization.PropertyInfo;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapPrimitive;
import org.ksoap2.serialization.MarshalFloat;

import org.kxml2.io.KXmlParser;

/**
 * This class has the same simple name as its superclass, so inside this file the bare name means
 * this subclass and the parent type must be written fully qualified, as createObject does for its
 * second constructor lookup.
 */
public class ExtendedSoapSerializationEnvelope extends au.com.lannelio.easywsdl.bookingservicev4.ExtendedSoapSerializationEnvelope
{
	//Static Xml Schema Namespaces used in XMLSerialization	
	public static final String ADDRESSING_ANONYMOUS = "http://www.w3.org/2005/08/addressing/anonymous";
	public final static String DEFAULT_LANNELIO_NS = "urn:lannelio.com.au";
	public static final String NS_ADDRESSING = "http://www.w3.org/2005/08/addressing";
	public static final int QNAME_NAMESPACE = 0;
	public static final String TAG = "SoapSerializationVouch";
	/**
	 * Local name of the xsi attribute that writeProperty writes, giving the prefixed schema type
	 * of an object whose class differs from the declared property type.
	 */
	private static final String TYPE_LABEL = "type";

	/**
	 * Keys are a namespace URI, then "^^", then an XML local name, and values are the classes to
	 * build. get reads the map forwards and writeProperty reads it backwards through
	 * Helper.getKeyByValue, so one entry serves both decoding and encoding of its type.
	 */
	public static HashMap<String, Class> exClassNames;
	
	private final String MsNs = "http://schemas.microsoft.com/2003/10/Serialization/";


	/**
	 * Runs once when the class is loaded, before any constructor, so every envelope instance sees
	 * the same entries. To support a new wire type, add a put whose namespace and local name match
	 * the element exactly as it appears in the SOAP body, because get builds its lookup key from
	 * those two strings with no normalisation.
	 */
	static
	{
		//Register the Classes
		exClassNames = new HashMap<String, Class>();
		exClassNames.put("urn:lannelio.com.au^^AddressData", AddressData.class);
	    exClassNames.put("urn:lannelio.com.au^^CustomerRoleData", CustomerRoleData.class);
	    exClassNames.put("urn:lannelio.com.au^^PartnerPointsData", PartnerPointsData.class);
	    exClassNames.put("urn:lannelio.com.au^^PaymentMethodData", PaymentMethodData.class);
	    exClassNames.put("urn:lannelio.com.au^^CreditCardData", CreditCardData.class);
	    exClassNames.put("urn:lannelio.com.au^^HSBCPaymentData", HSBCPaymentData.class);
	    exClassNames.put("urn:lannelio.com.au^^StoredCreditCardData", StoredCreditCardData.class);
	    exClassNames.put("urn:lannelio.com.au^^VoucherData", VoucherData.class);
	    exClassNames.put("urn:lannelio.com.au^^AxppPaymentData", AxppPaymentData.class);
	    exClassNames.put("urn:lannelio.com.au^^AfterPayData", AfterPayData.class);
	    exClassNames.put("urn:lannelio.com.au^^PayPalData", PayPalData.class);
	    exClassNames.put("urn:lannelio.com.au^^FlyBuysPaymentData", FlyBuysPaymentData.class);
	    exClassNames.put("urn:lannelio.com.au^^BankWestRewardsPaymentData", BankWestRewardsPaymentData.class);
	    exClassNames.put("urn:lannelio.com.au^^InvoicePaymentData", InvoicePaymentData.class);
	    exClassNames.put("urn:lannelio.com.au^^MasterPassPaymentData", MasterPassPaymentData.class);
	    exClassNames.put("urn:lannelio.com.au^^VisaCheckoutPaymentData", VisaCheckoutPaymentData.class);
	    exClassNames.put("urn:lannelio.com.au^^PaymentCard", PaymentCard.class);
	    exClassNames.put("urn:lannelio.com.au^^BuyVoucherData", BuyVoucherData.class);
	    exClassNames.put("urn:lannelio.com.au^^VoucherPaymentResponse", VoucherPaymentResponse.class);
	    exClassNames.put("urn:lannelio.com.au^^BookingResponseData", BookingResponseData.class);
	    exClassNames.put("urn:lannelio.com.au^^HotelProviderBookingResponseData", HotelProviderBookingResponseData.class);
	    exClassNames.put("urn:lannelio.com.au^^HotelAccountingDetails", HotelAccountingDetails.class);
	    exClassNames.put("urn:lannelio.com.au^^PaymentServiceFaultContract", PaymentServiceFaultContract.class);
	    exClassNames.put("urn:lannelio.com.au^^CustomerServiceFaultContract", CustomerServiceFaultContract.class);
	    exClassNames.put("urn:lannelio.com.au^^BookingServiceFaultContract", BookingServiceFaultContract.class);
	    exClassNames.put("urn:lannelio.com.au^^PriceBreakdownSection", PriceBreakdownSection.class);
	    exClassNames.put("urn:lannelio.com.au^^PriceBreakdownItem", PriceBreakdownItem.class);
	    exClassNames.put("urn:lannelio.com.au^^ItineraryItemData", ItineraryItemData.class);
	    exClassNames.put("urn:lannelio.com.au^^HotelItineraryItemData", HotelItineraryItemData.class);
	    exClassNames.put("urn:lannelio.com.au^^CancellationData", CancellationData.class);
	    exClassNames.put("urn:lannelio.com.au^^BaggageOption", BaggageOption.class);
	    exClassNames.put("urn:lannelio.com.au^^FlightAddon", FlightAddon.class);
	    exClassNames.put("urn:lannelio.com.au^^CarItineraryItemData", CarItineraryItemData.class);
	    exClassNames.put("urn:lannelio.com.au^^PricedEquip", PricedEquip.class);
	    exClassNames.put("urn:lannelio.com.au^^PassengerData", PassengerData.class);
	    exClassNames.put("urn:lannelio.com.au^^PersonData", PersonData.class);
	    exClassNames.put("urn:lannelio.com.au^^AreaCodePhoneNumber", AreaCodePhoneNumber.class);
	    exClassNames.put("urn:lannelio.com.au^^PassengerFlightData", PassengerFlightData.class);
	    exClassNames.put("urn:lannelio.com.au^^PriceBreakdownData", PriceBreakdownData.class);
	    exClassNames.put("urn:lannelio.com.au^^CarPriceBreakdownData", CarPriceBreakdownData.class);
	    exClassNames.put("urn:lannelio.com.au^^ItemPriceBreakdownData", ItemPriceBreakdownData.class);
	    exClassNames.put("urn:lannelio.com.au^^FlightGroupPriceBreakdownData", FlightGroupPriceBreakdownData.class);
	    exClassNames.put("urn:lannelio.com.au^^PassengerPriceBreakdownData", PassengerPriceBreakdownData.class);
	    exClassNames.put("urn:lannelio.com.au^^HotelPriceBreakdownData", HotelPriceBreakdownData.class);
	    exClassNames.put("urn:lannelio.com.au^^InsurancePriceBreakdownData", InsurancePriceBreakdownData.class);
	    exClassNames.put("urn:lannelio.com.au^^OtherPriceBreakdownData", OtherPriceBreakdownData.class);
	    // The request class is written fully qualified with this package and is registered under
	    // the data sub-namespace rather than the default one, so the key must carry that longer
	    // namespace to match.
	    exClassNames.put("urn:lannelio.com.au/data^^BuyVoucherRequest", au.com.lannelio.easywsdl.bookingservicev4.vouchers.BuyVoucherRequest.class);
	    // The key keeps the wire name while the value is a suffixed class. Because writeProperty
	    // takes the local name from the key, an instance of SaveBookingResponse_1 is still written
	    // with the type name SaveBookingResponse.
	    exClassNames.put("urn:lannelio.com.au/data^^SaveBookingResponse", SaveBookingResponse_1.class);
	    exClassNames.put("urn:lannelio.com.au/data^^ProcessBookingRequest", ProcessBookingRequest.class);
	    exClassNames.put("urn:lannelio.com.au/data^^CYBSAffiliateData", CYBSAffiliateData.class);
	    exClassNames.put("urn:lannelio.com.au/data^^MakeBookingResponse", MakeBookingResponse.class);
	    exClassNames.put("urn:lannelio.com.au/data^^InsuranceUpsellData", InsuranceUpsellData.class);
	    exClassNames.put("urn:lannelio.com.au/data^^PassengerNumbers", PassengerNumbers.class);
	    exClassNames.put("urn:lannelio.com.au/data^^AncillaryServicesAvailability", AncillaryServicesAvailability.class);
	    // Same pattern as above with a dated sub-namespace: an element named CustomerData in that
	    // namespace decodes to CustomerData_1, and CustomerData_1 is written back with the name
	    // CustomerData.
	    exClassNames.put("urn:lannelio.com.au/july-2012/data^^CustomerData", CustomerData_1.class);
	    exClassNames.put("http://schemas.datacontract.org/2004/07/TSA.ServiceInterfaces.Common^^Interface3DSRedirectResp", Interface3DSRedirectResp.class);
	    exClassNames.put("http://schemas.datacontract.org/2004/07/TSA.Applications.LannelioTsa.API.DataContracts^^InsuranceItineraryItemData", InsuranceItineraryItemData.class);
	    exClassNames.put("http://schemas.datacontract.org/2004/07/TSA.Applications.LannelioTsa.API.DataContracts^^VoucherItineraryItemData", VoucherItineraryItemData.class);
	    exClassNames.put("http://schemas.datacontract.org/2004/07/TSA.Applications.LannelioTsa.API.DataContracts^^PackageItineraryItemData", PackageItineraryItemData.class);
	    exClassNames.put("http://schemas.datacontract.org/2004/07/TSA.Applications.LannelioTsa.API.DataContracts^^MasterPassRedirectResp", MasterPassRedirectResp.class);
	    // Entry types of the dictionary wrappers live in the serialization arrays namespace and
	    // are keyed by their generated compound names, so those names must stay identical to the
	    // class names the service emits.
	    exClassNames.put("http://schemas.microsoft.com/2003/10/Serialization/Arrays^^ArrayOfKeyValueOfstringFlightAddon7N2_P11oX_KeyValueOfstringFlightAddon7N2_P11oX", ArrayOfKeyValueOfstringFlightAddon7N2_P11oX_KeyValueOfstringFlightAddon7N2_P11oX.class);
	    exClassNames.put("http://schemas.microsoft.com/2003/10/Serialization/Arrays^^ArrayOfKeyValueOfstringstring_KeyValueOfstringstring", ArrayOfKeyValueOfstringstring_KeyValueOfstringstring.class);
	    exClassNames.put("http://schemas.datacontract.org/2004/07/TSA.Applications.LannelioTsa.API.DataContracts.Flights^^FlightItemData", FlightItemData.class);
	    exClassNames.put("http://schemas.datacontract.org/2004/07/TSA.Applications.LannelioTsa.API.DataContracts.Flights^^FlightGroupData", FlightGroupData.class);
	    // The remaining entries register collection wrapper types, which get needs so that an
	    // ArrayOf element is built as its wrapper class instead of staying a raw SoapObject.
	    exClassNames.put("urn:lannelio.com.au^^ArrayOfCustomerRoleData", ArrayOfCustomerRoleData.class);
	    exClassNames.put("urn:lannelio.com.au^^ArrayOfPartnerPointsData", ArrayOfPartnerPointsData.class);
	    exClassNames.put("urn:lannelio.com.au^^ArrayOfPaymentMethodData", ArrayOfPaymentMethodData.class);
	    exClassNames.put("urn:lannelio.com.au^^ArrayOfBuyVoucherData", ArrayOfBuyVoucherData.class);
	    exClassNames.put("urn:lannelio.com.au^^ArrayOfBookingResponseData", ArrayOfBookingResponseData.class);
	    exClassNames.put("urn:lannelio.com.au^^ArrayOfPriceBreakdownItem", ArrayOfPriceBreakdownItem.class);
	    exClassNames.put("urn:lannelio.com.au^^ArrayOfItineraryItemData", ArrayOfItineraryItemData.class);
	    exClassNames.put("urn:lannelio.com.au^^ArrayOfCancellationData", ArrayOfCancellationData.class);
	    exClassNames.put("urn:lannelio.com.au^^ArrayOfBaggageOption", ArrayOfBaggageOption.class);
	    exClassNames.put("urn:lannelio.com.au^^ArrayOfFlightAddon", ArrayOfFlightAddon.class);
	    exClassNames.put("urn:lannelio.com.au^^ArrayOfPricedEquip", ArrayOfPricedEquip.class);
	    exClassNames.put("urn:lannelio.com.au^^ArrayOfPassengerData", ArrayOfPassengerData.class);
	    exClassNames.put("urn:lannelio.com.au^^ArrayOfPassengerFlightData", ArrayOfPassengerFlightData.class);
	    exClassNames.put("urn:lannelio.com.au^^ArrayOfPriceBreakdownSection", ArrayOfPriceBreakdownSection.class);
	    exClassNames.put("urn:lannelio.com.au^^ArrayOfCarPriceBreakdownData", ArrayOfCarPriceBreakdownData.class);
	    exClassNames.put("urn:lannelio.com.au^^ArrayOfItemPriceBreakdownData", ArrayOfItemPriceBreakdownData.class);
	    exClassNames.put("urn:lannelio.com.au^^ArrayOfFlightGroupPriceBreakdownData", ArrayOfFlightGroupPriceBreakdownData.class);
	    exClassNames.put("urn:lannelio.com.au^^ArrayOfPassengerPriceBreakdownData", ArrayOfPassengerPriceBreakdownData.class);
	    exClassNames.put("urn:lannelio.com.au^^ArrayOfHotelPriceBreakdownData", ArrayOfHotelPriceBreakdownData.class);
	    exClassNames.put("urn:lannelio.com.au^^ArrayOfOtherPriceBreakdownData", ArrayOfOtherPriceBreakdownData.class);
	    exClassNames.put("http://schemas.datacontract.org/2004/07/TSA.ServiceInterfaces.Common^^ArrayOfInterface3DSRedirectResp", ArrayOfInterface3DSRedirectResp.class);
	    exClassNames.put("http://schemas.datacontract.org/2004/07/TSA.Common^^ArrayOfBookingProviders", ArrayOfBookingProviders.class);
	    exClassNames.put("http://schemas.microsoft.com/2003/10/Serialization/Arrays^^ArrayOfint", ArrayOfint.class);
	    exClassNames.put("http://schemas.microsoft.com/2003/10/Serialization/Arrays^^ArrayOfstring", ArrayOfstring.class);
	    exClassNames.put("http://schemas.microsoft.com/2003/10/Serialization/Arrays^^ArrayOfKeyValueOfstringFlightAddon7N2_P11oX", ArrayOfKeyValueOfstringFlightAddon7N2_P11oX.class);
	    exClassNames.put("http://schemas.microsoft.com/2003/10/Serialization/Arrays^^ArrayOfKeyValueOfstringstring", ArrayOfKeyValueOfstringstring.class);
	    exClassNames.put("http://schemas.datacontract.org/2004/07/TSA.Applications.LannelioTsa.API.DataContracts.Flights^^ArrayOfFlightItemData", ArrayOfFlightItemData.class);
	}

	//////////////////////////////////////////////////////////////////////////////
	// CONSTRUCTORS 
	
	  public ExtendedSoapSerializationEnvelope() {
		  // 110 is ksoap2's value for SOAP 1.1, so by default writeProperty marks null values with
		  // xsi:null rather than xsi:nil.
		  this(110);
	  } 
	
	  public ExtendedSoapSerializationEnvelope(int version) {
		  super(version);
		  // With implicit types on, writeProperty leaves out xsi:type whenever the runtime class
		  // equals the declared property type, the value is a Vector, or the property is declared
		  // as String.
		  implicitTypes = true;
		  // Turns off ksoap2's adornments, so written elements do not get its extra id and root
		  // attributes.
		  setAddAdornments(false);
		  // Registers float, double and decimal handling on this envelope. It must run after super
		  // so the base mapping tables exist to register into.
		  new MarshalFloat().register(this);
	  } 
	  //////////////////////////////////////////////////////////////////////////////
	 /**
	  * Returns the child element with the given namespace and name as a SoapObject,
	  * or null when there is none.
	  */
	  public SoapObject GetExceptionDetail(Element root, String ns, String name){
			// The search starts at child 0 and returns -1 when no child has this namespace and
			// name, which is why the check is greater than -1.
			int cId = root.indexOf(ns,name,0);	
			if (cId > -1) {
				// GetSoapObject returns null when conversion fails, so this method can also return
				// null when the child exists.
				Object o = GetSoapObject(root.getElement(cId));
				return (SoapObject)o;
			}	
			return null;
	    }
	///////////////////////////////////////////////////////////////////////////
	 @Override
	 public SoapObject GetSoapObject(Element partnerFault){
			try {
				// readSerializable works on a pull parser, not on a DOM Element, so the element is
				// first written out to a string and then read back in.
				XmlSerializer serializer = XmlPullParserFactory.newInstance().newSerializer();
				StringWriter faultWriter = new StringWriter();
				serializer.setOutput(faultWriter);
				partnerFault.write(serializer);
				serializer.flush();
				KXmlParser parser = new KXmlParser();
				// Namespace processing must be on so the parser reports element namespaces, which
				// readSerializable needs to name the properties it reads.
				parser.setFeature("http://xmlpull.org/v1/doc/features.html#process-namespaces",true);
				parser.setInput(new StringReader(faultWriter.toString()));
				// Moves the parser onto the root start tag, so readSerializable reads that
				// element's children as the properties of newObj.
				parser.nextTag(); //Ensure we are at the Start Tag
				// The object's name and namespace come from the DOM element rather than the
				// parser, so they match what GetExceptionDetail searched for.
				SoapObject newObj = new SoapObject(partnerFault.getNamespace(), partnerFault.getName());
				readSerializable(parser, newObj); //Get the Root properties
				return newObj;
			
			} catch (Exception e) {
		      // Any failure, whether creating the serializer, writing, or parsing malformed
		      // content, is printed and swallowed, and the method falls through to return null, so
		      // callers must check for null.
		      e.printStackTrace();
		    }
	         return null;
		}
    ///////////////////////////////////////////////////////////////////////////
	 @Override
	 public Object GetHeader(Element header) {
		// getText returns null when child 0 is not a text node. A header such as an Action element
		// holding only text therefore becomes a SoapPrimitive, while a header whose first child is
		// an element, such as ReplyTo, goes through GetSoapObject.
		if (header.getChildCount() > 0 && header.getText(0) != null) {
			return new SoapPrimitive(header.getNamespace(), header.getName(), header.getText(0));
		}
		return GetSoapObject(header);
	 }

	 //////////////////////////////////////////////////////////////////////////////
	 // 	Builds the WS-Addressing headers: Action, MessageID, ReplyTo and To.
	 //////////////////////////////////////////////////////////////////////////////
	 @Override
	 public void createSoapHeader(String toURL, String action) {
			// A new array is made on each call, so headers from an earlier call are discarded and
			// the order Action, MessageID, ReplyTo, To is fixed by these indexes.
			headerOut = new Element[4];
			{
				Element cheader0 = new Element().createElement(NS_ADDRESSING, "Action");
				// In kxml2, child type 4 is Node.TEXT and type 2 is Node.ELEMENT, so this adds the
				// action string as text content.
				cheader0.addChild(4, action);
				// The mustUnderstand attribute uses the SOAP 1.2 envelope namespace whichever
				// version this envelope was built with, and it is set only on the Action and To
				// headers.
				cheader0.setAttribute("http://www.w3.org/2003/05/soap-envelope", "mustUnderstand", "1");
				headerOut[0] = cheader0;
				
				Element cheader1 = new Element().createElement(ExtendedSoapSerializationEnvelope.NS_ADDRESSING, "MessageID");
				// A random UUID is drawn on every call, so each request gets a distinct MessageID
				// made of the urn:uuid: prefix and a 36-character UUID string.
				cheader1.addChild(4, "urn:uuid:"+UUID.randomUUID().toString());
				headerOut[1] = cheader1;

				Element cheader2 = new Element().createElement(ExtendedSoapSerializationEnvelope.NS_ADDRESSING, "ReplyTo");
				// The anonymous address is the WS-Addressing value asking the service to reply on
				// the same connection instead of to a separate endpoint.
				Node element = new Element().createElement(ExtendedSoapSerializationEnvelope.NS_ADDRESSING, "Address");
				element.addChild(4, ExtendedSoapSerializationEnvelope.ADDRESSING_ANONYMOUS);
				// The Address element is nested as an element child (type 2), so ReplyTo carries
				// structure rather than text.
				cheader2.addChild(2, element);
				headerOut[2] = cheader2;

				Element cheader3 = new Element().createElement(ExtendedSoapSerializationEnvelope.NS_ADDRESSING, "To");
				cheader3.addChild(4, toURL);
				cheader3.setAttribute("http://www.w3.org/2003/05/soap-envelope", "mustUnderstand", "1");
				headerOut[3] = cheader3;
			}
	 }
    ///////////////////////////////////////////////////////////////////////////
	 @Override
	public Object get(Object obj, Class baseClass) {
		// Delegates with skip set to false, so the registry lookups always apply on this path.
		return this.get(obj, baseClass, false);
	}

    ///////////////////////////////////////////////////////////////////////////
	@Override
	public Object get(Object obj, Class baseClass, boolean skip) {
		try {
			// A null input gives null without any lookup or construction.
			if (obj == null)
				return null;

			// Skipping bypasses both registries and builds baseClass directly, even for a
			// SoapObject, so the caller must pass a concrete class that createObject can
			// construct.
			if (skip) {
				return createObject(obj, baseClass);
			}

			if (obj instanceof SoapObject) {
				// A caller that asks for SoapObject gets the same object back, untouched.
				if (baseClass == SoapObject.class)
					return obj;
				// Keys have the form "namespace^^localName", the same form as the static map. For
				// example, a SoapObject in "urn:lannelio.com.au" named "PaymentCard" looks up
				// "urn:lannelio.com.au^^PaymentCard". This map is checked before the inherited
				// classNames, so an entry here wins over one registered for the same key in the
				// base envelope.
				String objectFullName = String.format("%s^^%s", ((SoapObject) obj).namespace, ((SoapObject) obj).name);
				if (exClassNames.containsKey(objectFullName)) {
					baseClass = exClassNames.get(objectFullName);
				}
				else
					if (classNames.containsKey(objectFullName))
					{
						baseClass = classNames.get(objectFullName);
					}
			}
			// SoapPrimitives and SoapObjects whose key is in neither registry keep the caller's
			// baseClass. A null baseClass fails inside createObject and is caught below.
			return createObject(obj, baseClass);
		} catch (Exception e) {
			// Failures in reflective construction, including exceptions thrown inside a generated
			// constructor or loadFromSoap, are printed and turned into null. A null result can
			// therefore mean either a null input or a failed build.
			e.printStackTrace();
			return null;
		}
	}
	   ///////////////////////////////////////////////////////////////////////////
	//  Writes the xsi:type attribute from the registered class names, then the element itself.
	 @Override
	 public void writeProperty(XmlSerializer writer, Object obj, PropertyInfo type) throws IOException {

			  // Writes only the nil marker attribute and no content. With the default version 110
			  // the attribute is xsi:null="true", and from 120 upward it is xsi:nil="true".
			  if (obj == null || obj == SoapPrimitive.NullNilElement) {
					String xsNullTag = version >= 120 ? "nil" : "null";
				  writer.attribute(xsi, xsNullTag, "true");
			  } else {
				  // This method writes the element itself only when the property is not multiRef
				  // and the third slot of ksoap2's type info for the value is null; otherwise
				  // ksoap2's own writeProperty handles it.
				  Object [] qName = getInfo(null, obj);
				  if (! type.multiRef && qName[2] == null) {
					  // Example: a value whose class equals the declared property type gets no
					  // attribute, while a value of any other class in a non-String property gets
					  // one so the receiver can pick the concrete type.
					  if (!(implicitTypes && (obj.getClass() == type.type || 
						  obj instanceof Vector || 
						  type.type == String.class))) 
					  {
						  // The reverse lookup searches this map before the inherited classNames,
						  // the same order get uses, so a type written here decodes back to the
						  // same class.
						  String name = Helper.getKeyByValue(exClassNames, obj.getClass());
						  if (name == null) {
							  obj.getClass().toString();
							  name = Helper.getKeyByValue(classNames, obj.getClass());
						  }

						  if(name != null) {
							  // The "^^" separator is escaped because split takes a regex. For
							  // example, "urn:lannelio.com.au^^PaymentCard" gives the namespace
							  // "urn:lannelio.com.au" and the local name "PaymentCard", written as
							  // "<prefix>:PaymentCard". Passing true asks the writer for a prefix
							  // even when none is bound yet.
							  String[] classNS =  name.split("\\^\\^");
							  String namespacePrefix = writer.getPrefix(classNS[0], true);
							  writer.attribute(xsi, TYPE_LABEL, namespacePrefix + ":" + classNS[1]);
						  }
						  else if(type.type instanceof String){
							  String namespacePrefix = writer.getPrefix(xsd, true);
							  String localName = (String) type.type;
							  String[] classNS =  localName.split("\\^\\^");
							  if(classNS.length == 2)
							  {
								  namespacePrefix = writer.getPrefix(classNS[0], true);
								  localName = classNS[1];
							  }	
							  writer.attribute(xsi, TYPE_LABEL, namespacePrefix + ":" + localName);
						  } else {
							 // Fall back to the property's namespace and the class's simple name
							 String namespacePrefix = writer.getPrefix(type.namespace, true);
							 writer.attribute(xsi, TYPE_LABEL, namespacePrefix + ":" + obj.getClass().getSimpleName());
						  }


					  }

					  // Every attribute must be written before writeElement adds child content,
					  // because an XmlSerializer accepts attributes only directly after the start
					  // tag. The fourth slot of the type info is passed along to it.
					  writeElement(writer, obj, type, qName[3]);
				  } else {
					  // multiRef properties and values whose type info has a third slot are left
					  // entirely to the base envelope, including any xsi:type it writes.
					  super.writeProperty(writer, obj, type);
				  }
			  }
		  }
	 /**
	  * Tries three construction routes in order: a public constructor taking (Object, this
	  * subclass), then one taking (Object, base envelope), then a public no-arg constructor
	  * followed by a public loadFromSoap(Object, this subclass). Passing this works for both
	  * envelope types because it is an instance of each.
	  */
	 private Object createObject(Object value, Class objClass)
			throws InstantiationException, IllegalAccessException,
			NoSuchMethodException, InvocationTargetException {
		Object result;
		try {
			// getConstructor matches only public constructors with exactly these parameter types,
			// so a class whose constructor declares the base envelope type is not found here and
			// falls to the next route.
			Constructor c = objClass.getConstructor(Object.class, ExtendedSoapSerializationEnvelope.class);
			Object newObj = c.newInstance(value, this);
			return newObj;
		}
		catch (NoSuchMethodException ex) {
			// Fall back to a constructor taking the base ExtendedSoapSerializationEnvelope
			try {
				Constructor cc = objClass.getConstructor(Object.class, au.com.lannelio.easywsdl.bookingservicev4.ExtendedSoapSerializationEnvelope.class);
				return cc.newInstance(value, this);
			}
			catch (NoSuchMethodException exx) {
				// This last route needs a public no-arg constructor and a loadFromSoap with
				// exactly these parameter types. If either is missing, the exception reaches get,
				// which returns null, and an exception thrown inside loadFromSoap arrives wrapped
				// in InvocationTargetException.
				result = objClass.newInstance();
				Method m = result
						.getClass()
						.getMethod(
								"loadFromSoap",
								new Class[] { Object.class, ExtendedSoapSerializationEnvelope.class });
				m.invoke(result, new Object[] { value, this });
				return result;
			}
		}
	}
} // END CLASS
