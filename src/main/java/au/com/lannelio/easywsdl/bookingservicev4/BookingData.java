package au.com.lannelio.easywsdl.bookingservicev4;

import java.io.Serializable;
import java.util.Hashtable;

import xe.g_2;
import xe.k_2;
import xe.l_2;
import xe.m_2;

/**
 * Request data for a booking. Properties 0 to 9 follow the field order, and getPropertyCount must
 * return the number of indices handled.
 */
public class BookingData extends xe.a_2 implements g_2, Serializable {

	public String ClientAgentNameAndVersion;

	public String Currency;

	public Boolean IdenticalNameAcknowledged;

	/**
	 * List fields start empty, so a list that was never set is returned as an empty array rather
	 * than m_2.p.
	 */
	public ArrayOfstring ItemsToRemove = new ArrayOfstring();

	public OfflineSalesDataRequest OfflineSalesData;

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
			return (o != null ? o : m_2.p);
		}
		if (index == 1) {
			Object o = Currency;
			// Only Currency falls back to m_2.v when null; every other null field falls back to
			// m_2.p.
			return (o != null ? o : m_2.v);
		}
		if (index == 2) {
			Object o = IdenticalNameAcknowledged;
			return (o != null ? o : m_2.p);
		}
		if (index == 3) {
			Object o = ItemsToRemove;
			return (o != null ? o : m_2.p);
		}
		if (index == 4) {
			Object o = OfflineSalesData;
			return (o != null ? o : m_2.p);
		}
		if (index == 5) {
			Object o = PassengerNumbers;
			return (o != null ? o : m_2.p);
		}
		if (index == 6) {
			Object o = PassengerOptions;
			return (o != null ? o : m_2.p);
		}
		if (index == 7) {
			Object o = Passengers;
			return (o != null ? o : m_2.p);
		}
		if (index == 8) {
			Object o = QuoteID;
			return (o != null ? o : m_2.p);
		}
		if (index == 9) {
			Object o = SelectedProducts;
			return (o != null ? o : m_2.p);
		}
		return null;
	}

	@Override
	public int getPropertyCount() {
		return 10;
	}

	@Override
	public void getPropertyInfo(int index, Hashtable properties, k_2 info) {
		if (index == 0) {
			info.v = k_2.z;
			info.b = "ClientAgentNameAndVersion";
			info.e = "urn:lannelio.com.au";
		}
		if (index == 1) {
			info.v = k_2.z;
			info.b = "Currency";
			info.e = "urn:lannelio.com.au";
		}
		if (index == 2) {
			info.v = k_2.Z;
			info.b = "IdenticalNameAcknowledged";
			info.e = "urn:lannelio.com.au";
		}
		// List properties use k_2.h0 as their type, and nested objects use their own class.
		if (index == 3) {
			info.v = k_2.h0;
			info.b = "ItemsToRemove";
			info.e = "urn:lannelio.com.au";
		}
		if (index == 4) {
			info.v = au.com.lannelio.easywsdl.bookingservicev4.OfflineSalesDataRequest.class;
			info.b = "OfflineSalesData";
			info.e = "urn:lannelio.com.au";
		}
		if (index == 5) {
			info.v = PassengerNumbers.class;
			info.b = "PassengerNumbers";
			info.e = "urn:lannelio.com.au";
		}
		if (index == 6) {
			info.v = k_2.h0;
			info.b = "PassengerOptions";
			info.e = "urn:lannelio.com.au";
		}
		if (index == 7) {
			info.v = k_2.h0;
			info.b = "Passengers";
			info.e = "urn:lannelio.com.au";
		}
		if (index == 8) {
			info.v = k_2.z;
			info.b = "QuoteID";
			info.e = "urn:lannelio.com.au";
		}
		if (index == 9) {
			info.v = au.com.lannelio.easywsdl.bookingservicev4.ProductsSelectionData.class;
			info.b = "SelectedProducts";
			info.e = "urn:lannelio.com.au";
		}
	}

	// Reads each field that is present in the received object.
	public BookingData(Object paramObject, ExtendedSoapSerializationEnvelope paramExtendedSoapSerializationEnvelope) {
		// A null source leaves scalars and nested objects null and keeps the empty lists.
		if (paramObject == null) {
			return;
		}
		l_2 soapobject = (l_2) paramObject;
		if (soapobject.o("ClientAgentNameAndVersion")) {
			Object localObject = soapobject.k("ClientAgentNameAndVersion");
			if ((localObject != null) && (localObject.getClass().equals(m_2.class))) {
				m_2 localSoapPrimitive = (m_2) localObject;
				if (localSoapPrimitive.toString() != null) {
					ClientAgentNameAndVersion = localSoapPrimitive.toString();
				}
			}
			else if ((localObject != null) && ((localObject instanceof String))) {
				ClientAgentNameAndVersion = ((String) localObject);
			}
		}
		if (soapobject.o("Currency")) {
			Object localObject = soapobject.k("Currency");
			if ((localObject != null) && (localObject.getClass().equals(m_2.class))) {
				m_2 localSoapPrimitive = (m_2) localObject;
				if (localSoapPrimitive.toString() != null) {
					Currency = localSoapPrimitive.toString();
				}
			}
			else if ((localObject != null) && ((localObject instanceof String))) {
				Currency = ((String) localObject);
			}
		}
		if (soapobject.o("IdenticalNameAcknowledged")) {
			Object localObject = soapobject.k("IdenticalNameAcknowledged");
			if ((localObject != null) && (localObject.getClass().equals(m_2.class))) {
				m_2 localSoapPrimitive = (m_2) localObject;
				if (localSoapPrimitive.toString() != null) {
					// new Boolean(String) gives true only for "true" in any letter case. Any other
					// text, including "1", gives false.
					IdenticalNameAcknowledged = new Boolean(localSoapPrimitive.toString());
				}
			}
			else if ((localObject != null) && ((localObject instanceof Boolean))) {
				IdenticalNameAcknowledged = ((Boolean) localObject);
			}
		}
		if (soapobject.o("ItemsToRemove")) {
			Object localObject = soapobject.k("ItemsToRemove");
			// When the key is present, the list is replaced by one built from the received value.
			// When it is absent, the empty list from the field initialiser stays.
			ItemsToRemove = new ArrayOfstring(localObject, paramExtendedSoapSerializationEnvelope);
		}
		if (soapobject.o("OfflineSalesData")) {
			// The envelope builds nested objects for the given class, and the cast assumes it
			// returns an instance of that class.
			OfflineSalesData = (OfflineSalesDataRequest) paramExtendedSoapSerializationEnvelope
					.get(soapobject.k("OfflineSalesData"), au.com.lannelio.easywsdl.bookingservicev4.OfflineSalesDataRequest.class);
		}
		if (soapobject.o("PassengerNumbers")) {
			PassengerNumbers = (PassengerNumbers) paramExtendedSoapSerializationEnvelope
					.get(soapobject.k("PassengerNumbers"), PassengerNumbers.class);
		}
		if (soapobject.o("PassengerOptions")) {
			Object localObject = soapobject.k("PassengerOptions");
			PassengerOptions = new ArrayOfAnonymousPassengerData(localObject, paramExtendedSoapSerializationEnvelope);
		}
		if (soapobject.o("Passengers")) {
			Object localObject = soapobject.k("Passengers");
			Passengers = new ArrayOfPassengerData(localObject, paramExtendedSoapSerializationEnvelope);
		}
		if (soapobject.o("QuoteID")) {
			Object localObject = soapobject.k("QuoteID");
			if ((localObject != null) && (localObject.getClass().equals(m_2.class))) {
				m_2 localSoapPrimitive = (m_2) localObject;
				if (localSoapPrimitive.toString() != null) {
					QuoteID = localSoapPrimitive.toString();
				}
			}
			else if ((localObject != null) && ((localObject instanceof String))) {
				QuoteID = ((String) localObject);
			}
		}
		if (soapobject.o("SelectedProducts")) {
			SelectedProducts = (ProductsSelectionData) paramExtendedSoapSerializationEnvelope
					.get(soapobject.k("SelectedProducts"), au.com.lannelio.easywsdl.bookingservicev4.ProductsSelectionData.class);
		}
	}

	public void setInnerText(String s) {
	}

	@Override
	public void setProperty(int index, Object value) {
	}
}
