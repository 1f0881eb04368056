/*
 * Holds the V4 booking request and maps it to and from a SOAP element with nine properties, at
 * indices 0 to 8, in the same way as BookingData. It has no IdenticalNameAcknowledged property, so
 * every later index is one lower than in BookingData. It uses the V4 passenger list types and
 * names the quote element QuoteId. getPropertyCount, getPropertyInfo and getProperty must agree on
 * this order, and the constructor that takes a received object reads each element back by name.
 */
package au.com.lannelio.easywsdl.bookingservicev4;

import java.io.Serializable;
import java.util.Hashtable;

import org.ksoap2.serialization.KvmSerializable;
import org.ksoap2.serialization.PropertyInfo;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapPrimitive;

import org.ksoap2.serialization.AttributeContainer;
public class BookingDataV4 extends AttributeContainer implements KvmSerializable, Serializable {

	public String ClientAgentNameAndVersion;

	public String Currency;

	/**
	 * Starts as an empty list, so if it is never set getProperty sends it with no items instead of
	 * SoapPrimitive.NullSkip.
	 */
	public ArrayOfstring ItemsToRemove = new ArrayOfstring();

	public OfflineSalesDataRequest OfflineSalesData;

	/**
	 * Shares its name with its type: the bare name in an expression refers to this field, while
	 * PassengerNumbers.class names the type.
	 */
	public PassengerNumbers PassengerNumbers;

	public ArrayOfAnonymousPassengerDataV4 PassengerOptions = new ArrayOfAnonymousPassengerDataV4();

	public ArrayOfPassengerDataV4 Passengers = new ArrayOfPassengerDataV4();

	/**
	 * Written and read as the element QuoteId, with a lowercase d, unlike QuoteID in BookingData,
	 * so a received element spelled QuoteID leaves this field null.
	 */
	public String QuoteId;

	public ProductsSelectionData SelectedProducts;

	public BookingDataV4() {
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
			// Currency falls back to SoapPrimitive.NullNilElement when null; the other fields fall back to SoapPrimitive.NullSkip.
			return (o != null ? o : SoapPrimitive.NullNilElement);
		}
		// ItemsToRemove is index 2 here but index 3 in BookingData, so code that addresses
		// properties by number must not mix the two classes.
		if (index == 2) {
			Object o = ItemsToRemove;
			return (o != null ? o : SoapPrimitive.NullSkip);
		}
		if (index == 3) {
			Object o = OfflineSalesData;
			return (o != null ? o : SoapPrimitive.NullSkip);
		}
		if (index == 4) {
			Object o = PassengerNumbers;
			return (o != null ? o : SoapPrimitive.NullSkip);
		}
		if (index == 5) {
			Object o = PassengerOptions;
			return (o != null ? o : SoapPrimitive.NullSkip);
		}
		if (index == 6) {
			Object o = Passengers;
			return (o != null ? o : SoapPrimitive.NullSkip);
		}
		if (index == 7) {
			Object o = QuoteId;
			return (o != null ? o : SoapPrimitive.NullSkip);
		}
		if (index == 8) {
			Object o = SelectedProducts;
			return (o != null ? o : SoapPrimitive.NullSkip);
		}
		// Any index outside 0 to 8 returns null.
		return null;
	}

	@Override
	public int getPropertyCount() {
		// Must match the nine index branches in getProperty and getPropertyInfo.
		return 9;
	}

	@Override
	public void getPropertyInfo(int index, Hashtable properties, PropertyInfo info) {
		// Fills the caller's PropertyInfo in place, and an index outside 0 to 8 leaves it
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
			info.type = PropertyInfo.VECTOR_CLASS;
			info.name = "ItemsToRemove";
			info.namespace = "urn:lannelio.com.au";
		}
		if (index == 3) {
			info.type = au.com.lannelio.easywsdl.bookingservicev4.OfflineSalesDataRequest.class;
			info.name = "OfflineSalesData";
			info.namespace = "urn:lannelio.com.au";
		}
		if (index == 4) {
			info.type = PassengerNumbers.class;
			info.name = "PassengerNumbers";
			info.namespace = "urn:lannelio.com.au";
		}
		if (index == 5) {
			info.type = PropertyInfo.VECTOR_CLASS;
			info.name = "PassengerOptions";
			info.namespace = "urn:lannelio.com.au";
		}
		if (index == 6) {
			info.type = PropertyInfo.VECTOR_CLASS;
			info.name = "Passengers";
			info.namespace = "urn:lannelio.com.au";
		}
		if (index == 7) {
			info.type = PropertyInfo.STRING_CLASS;
			info.name = "QuoteId";
			info.namespace = "urn:lannelio.com.au";
		}
		if (index == 8) {
			info.type = au.com.lannelio.easywsdl.bookingservicev4.ProductsSelectionData.class;
			info.name = "SelectedProducts";
			info.namespace = "urn:lannelio.com.au";
		}
	}

	// Reads each field that is present in the received object.
	public BookingDataV4(Object paramObject, ExtendedSoapSerializationEnvelope paramExtendedSoapSerializationEnvelope) {
		// With a null received object the three lists stay empty and every other field stays null.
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
		if (soapobject.hasProperty("ItemsToRemove")) {
			Object localObject = soapobject.getProperty("ItemsToRemove");
			// Replaces the initial empty list only when the key is present.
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
			// Built with the V4 list type, while the element name stays PassengerOptions, as in
			// BookingData.
			PassengerOptions = new ArrayOfAnonymousPassengerDataV4(localObject, paramExtendedSoapSerializationEnvelope);
		}
		if (soapobject.hasProperty("Passengers")) {
			Object localObject = soapobject.getProperty("Passengers");
			Passengers = new ArrayOfPassengerDataV4(localObject, paramExtendedSoapSerializationEnvelope);
		}
		if (soapobject.hasProperty("QuoteId")) {
			Object localObject = soapobject.getProperty("QuoteId");
			if ((localObject != null) && (localObject.getClass().equals(SoapPrimitive.class))) {
				SoapPrimitive localSoapPrimitive = (SoapPrimitive) localObject;
				if (localSoapPrimitive.toString() != null) {
					QuoteId = localSoapPrimitive.toString();
				}
			}
			else if ((localObject != null) && ((localObject instanceof String))) {
				QuoteId = ((String) localObject);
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
