/*
 * Holds the booking request and maps it to and from a SOAP element with ten properties, at indices
 * 0 to 9. The serializer reads getPropertyCount, then getPropertyInfo and getProperty for each
 * index, so the three methods must agree on order and names. Strings and the flag are written as
 * simple values, the three list fields as vectors, and OfflineSalesData, PassengerNumbers and
 * SelectedProducts as nested objects of their own classes. The constructor that takes a received
 * object reads each element back by name. It builds lists through their own constructors and
 * nested objects through the envelope's get.
 */
package au.com.lannelio.easywsdl.bookingservicev4;

import java.io.Serializable;
import java.util.Hashtable;

import org.ksoap2.serialization.KvmSerializable;
import org.ksoap2.serialization.PropertyInfo;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapPrimitive;

import org.ksoap2.serialization.AttributeContainer;
public class BookingData extends AttributeContainer implements KvmSerializable, Serializable {

	public String ClientAgentNameAndVersion;

	public String Currency;

	/**
	 * Boxed so that null can mean unset, and getProperty then skips the field instead of sending
	 * false.
	 */
	public Boolean IdenticalNameAcknowledged;

	/**
	 * List fields start empty, so a list that was never set is returned as an empty array rather
	 * than SoapPrimitive.NullSkip.
	 */
	public ArrayOfstring ItemsToRemove = new ArrayOfstring();

	public OfflineSalesDataRequest OfflineSalesData;

	/**
	 * The field and its type share the name PassengerNumbers. In an expression, the bare name
	 * refers to the field, while PassengerNumbers.class and the cast still name the type.
	 */
	public PassengerNumbers PassengerNumbers;

	public ArrayOfAnonymousPassengerData PassengerOptions = new ArrayOfAnonymousPassengerData();

	public ArrayOfPassengerData Passengers = new ArrayOfPassengerData();

	public String QuoteID;

	public ProductsSelectionData SelectedProducts;

	public BookingData() {
	}

	public String getInnerText() {
		return null;
	}

	@Override
	public Object getProperty(int index) {
		if (index == 0) {
			Object o = ClientAgentNameAndVersion;
			return (o != null ? o : SoapPrimitive.NullSkip);
		}
		if (index == 1) {
			Object o = Currency;
			// Only Currency falls back to SoapPrimitive.NullNilElement when null; every other null field falls back to
			// SoapPrimitive.NullSkip.
			return (o != null ? o : SoapPrimitive.NullNilElement);
		}
		if (index == 2) {
			Object o = IdenticalNameAcknowledged;
			return (o != null ? o : SoapPrimitive.NullSkip);
		}
		// The list fields start non-null, so this branch sends the list itself even when it holds
		// no items.
		if (index == 3) {
			Object o = ItemsToRemove;
			return (o != null ? o : SoapPrimitive.NullSkip);
		}
		if (index == 4) {
			Object o = OfflineSalesData;
			return (o != null ? o : SoapPrimitive.NullSkip);
		}
		if (index == 5) {
			Object o = PassengerNumbers;
			return (o != null ? o : SoapPrimitive.NullSkip);
		}
		if (index == 6) {
			Object o = PassengerOptions;
			return (o != null ? o : SoapPrimitive.NullSkip);
		}
		if (index == 7) {
			Object o = Passengers;
			return (o != null ? o : SoapPrimitive.NullSkip);
		}
		if (index == 8) {
			Object o = QuoteID;
			return (o != null ? o : SoapPrimitive.NullSkip);
		}
		if (index == 9) {
			Object o = SelectedProducts;
			return (o != null ? o : SoapPrimitive.NullSkip);
		}
		// Any index outside 0 to 9 returns null.
		return null;
	}

	@Override
	public int getPropertyCount() {
		// Must match the ten index branches in getProperty and getPropertyInfo.
		return 10;
	}

	@Override
	public void getPropertyInfo(int index, Hashtable properties, PropertyInfo info) {
		// Fills the caller's PropertyInfo in place, and an index outside 0 to 9 leaves it
		// unchanged.
		if (index == 0) {
			info.type = PropertyInfo.STRING_CLASS;
			info.name = "ClientAgentNameAndVersion";
			info.namespace = "urn:lannelio.com.au";
		}
		if (index == 1) {
			info.type = PropertyInfo.STRING_CLASS;
			info.name = "Currency";
			info.namespace = "urn:lannelio.com.au";
		}
		if (index == 2) {
			info.type = PropertyInfo.BOOLEAN_CLASS;
			info.name = "IdenticalNameAcknowledged";
			info.namespace = "urn:lannelio.com.au";
		}
		// List properties use PropertyInfo.VECTOR_CLASS as their type, and nested objects use their own class.
		if (index == 3) {
			info.type = PropertyInfo.VECTOR_CLASS;
			info.name = "ItemsToRemove";
			info.namespace = "urn:lannelio.com.au";
		}
		if (index == 4) {
			info.type = au.com.lannelio.easywsdl.bookingservicev4.OfflineSalesDataRequest.class;
			info.name = "OfflineSalesData";
			info.namespace = "urn:lannelio.com.au";
		}
		if (index == 5) {
			info.type = PassengerNumbers.class;
			info.name = "PassengerNumbers";
			info.namespace = "urn:lannelio.com.au";
		}
		if (index == 6) {
			info.type = PropertyInfo.VECTOR_CLASS;
			info.name = "PassengerOptions";
			info.namespace = "urn:lannelio.com.au";
		}
		if (index == 7) {
			info.type = PropertyInfo.VECTOR_CLASS;
			info.name = "Passengers";
			info.namespace = "urn:lannelio.com.au";
		}
		if (index == 8) {
			info.type = PropertyInfo.STRING_CLASS;
			info.name = "QuoteID";
			info.namespace = "urn:lannelio.com.au";
		}
		if (index == 9) {
			info.type = au.com.lannelio.easywsdl.bookingservicev4.ProductsSelectionData.class;
			info.name = "SelectedProducts";
			info.namespace = "urn:lannelio.com.au";
		}
	}

	// Reads each field that is present in the received object.
	public BookingData(Object paramObject, ExtendedSoapSerializationEnvelope paramExtendedSoapSerializationEnvelope) {
		// With a null received object every field keeps its initial value: the three lists stay
		// empty and the rest stay null.
		if (paramObject == null) {
			return;
		}
		// The cast throws ClassCastException when the received object is not a SoapObject.
		SoapObject soapobject = (SoapObject) paramObject;
		if (soapobject.hasProperty("ClientAgentNameAndVersion")) {
			Object localObject = soapobject.getProperty("ClientAgentNameAndVersion");
			if ((localObject != null) && (localObject.getClass().equals(SoapPrimitive.class))) {
				SoapPrimitive localSoapPrimitive = (SoapPrimitive) localObject;
				if (localSoapPrimitive.toString() != null) {
					ClientAgentNameAndVersion = localSoapPrimitive.toString();
				}
			}
			else if ((localObject != null) && ((localObject instanceof String))) {
				ClientAgentNameAndVersion = ((String) localObject);
			}
		}
		if (soapobject.hasProperty("Currency")) {
			Object localObject = soapobject.getProperty("Currency");
			if ((localObject != null) && (localObject.getClass().equals(SoapPrimitive.class))) {
				SoapPrimitive localSoapPrimitive = (SoapPrimitive) localObject;
				if (localSoapPrimitive.toString() != null) {
					Currency = localSoapPrimitive.toString();
				}
			}
			else if ((localObject != null) && ((localObject instanceof String))) {
				Currency = ((String) localObject);
			}
		}
		if (soapobject.hasProperty("IdenticalNameAcknowledged")) {
			Object localObject = soapobject.getProperty("IdenticalNameAcknowledged");
			if ((localObject != null) && (localObject.getClass().equals(SoapPrimitive.class))) {
				SoapPrimitive localSoapPrimitive = (SoapPrimitive) localObject;
				if (localSoapPrimitive.toString() != null) {
					// new Boolean(String) gives true only for the text "true" in any letter case.
					// So "True" becomes true, while "1" or "yes" becomes false instead of failing.
					IdenticalNameAcknowledged = new Boolean(localSoapPrimitive.toString());
				}
			}
			else if ((localObject != null) && ((localObject instanceof Boolean))) {
				IdenticalNameAcknowledged = ((Boolean) localObject);
			}
		}
		if (soapobject.hasProperty("ItemsToRemove")) {
			Object localObject = soapobject.getProperty("ItemsToRemove");
			// Replaces the initial empty list whenever the key is present, and when the key is
			// absent the empty list from the field initializer is kept.
			ItemsToRemove = new ArrayOfstring(localObject, paramExtendedSoapSerializationEnvelope);
		}
		if (soapobject.hasProperty("OfflineSalesData")) {
			// Nested objects are converted by the envelope's get for the target class, and the
			// result is cast to that class.
			OfflineSalesData = (OfflineSalesDataRequest) paramExtendedSoapSerializationEnvelope
					.get(soapobject.getProperty("OfflineSalesData"), au.com.lannelio.easywsdl.bookingservicev4.OfflineSalesDataRequest.class);
		}
		if (soapobject.hasProperty("PassengerNumbers")) {
			PassengerNumbers = (PassengerNumbers) paramExtendedSoapSerializationEnvelope
					.get(soapobject.getProperty("PassengerNumbers"), PassengerNumbers.class);
		}
		if (soapobject.hasProperty("PassengerOptions")) {
			Object localObject = soapobject.getProperty("PassengerOptions");
			PassengerOptions = new ArrayOfAnonymousPassengerData(localObject, paramExtendedSoapSerializationEnvelope);
		}
		if (soapobject.hasProperty("Passengers")) {
			Object localObject = soapobject.getProperty("Passengers");
			Passengers = new ArrayOfPassengerData(localObject, paramExtendedSoapSerializationEnvelope);
		}
		if (soapobject.hasProperty("QuoteID")) {
			Object localObject = soapobject.getProperty("QuoteID");
			if ((localObject != null) && (localObject.getClass().equals(SoapPrimitive.class))) {
				SoapPrimitive localSoapPrimitive = (SoapPrimitive) localObject;
				if (localSoapPrimitive.toString() != null) {
					QuoteID = localSoapPrimitive.toString();
				}
			}
			else if ((localObject != null) && ((localObject instanceof String))) {
				QuoteID = ((String) localObject);
			}
		}
		if (soapobject.hasProperty("SelectedProducts")) {
			SelectedProducts = (ProductsSelectionData) paramExtendedSoapSerializationEnvelope
					.get(soapobject.getProperty("SelectedProducts"), au.com.lannelio.easywsdl.bookingservicev4.ProductsSelectionData.class);
		}
	}

	public void setInnerText(String s) {
	}

	@Override
	public void setProperty(int index, Object value) {
	}
}
