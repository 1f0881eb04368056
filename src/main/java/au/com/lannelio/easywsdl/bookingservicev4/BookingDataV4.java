package au.com.lannelio.easywsdl.bookingservicev4;

import java.io.Serializable;
import java.util.Hashtable;

import xe.g_2;
import xe.k_2;
import xe.l_2;
import xe.m_2;

/**
 * Booking request data without IdenticalNameAcknowledged. Properties run 0 to 8, so each later
 * index is one lower than in BookingData.
 */
public class BookingDataV4 extends xe.a_2 implements g_2, Serializable {

	public String ClientAgentNameAndVersion;

	public String Currency;

	public ArrayOfstring ItemsToRemove = new ArrayOfstring();

	public OfflineSalesDataRequest OfflineSalesData;

	public PassengerNumbers PassengerNumbers;

	/**
	 * Passenger data uses the V4 list types. As in BookingData, the list fields start empty.
	 */
	public ArrayOfAnonymousPassengerDataV4 PassengerOptions = new ArrayOfAnonymousPassengerDataV4();

	public ArrayOfPassengerDataV4 Passengers = new ArrayOfPassengerDataV4();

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
			return (o != null ? o : m_2.p);
		}
		if (index == 1) {
			Object o = Currency;
			// Currency falls back to m_2.v when null; the other fields fall back to m_2.p.
			return (o != null ? o : m_2.v);
		}
		if (index == 2) {
			Object o = ItemsToRemove;
			return (o != null ? o : m_2.p);
		}
		if (index == 3) {
			Object o = OfflineSalesData;
			return (o != null ? o : m_2.p);
		}
		if (index == 4) {
			Object o = PassengerNumbers;
			return (o != null ? o : m_2.p);
		}
		if (index == 5) {
			Object o = PassengerOptions;
			return (o != null ? o : m_2.p);
		}
		if (index == 6) {
			Object o = Passengers;
			return (o != null ? o : m_2.p);
		}
		if (index == 7) {
			Object o = QuoteId;
			return (o != null ? o : m_2.p);
		}
		if (index == 8) {
			Object o = SelectedProducts;
			return (o != null ? o : m_2.p);
		}
		return null;
	}

	@Override
	public int getPropertyCount() {
		// Must equal the number of indices handled in getProperty and getPropertyInfo.
		return 9;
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
			info.v = k_2.h0;
			info.b = "ItemsToRemove";
			info.e = "urn:lannelio.com.au";
		}
		if (index == 3) {
			info.v = au.com.lannelio.easywsdl.bookingservicev4.OfflineSalesDataRequest.class;
			info.b = "OfflineSalesData";
			info.e = "urn:lannelio.com.au";
		}
		if (index == 4) {
			info.v = PassengerNumbers.class;
			info.b = "PassengerNumbers";
			info.e = "urn:lannelio.com.au";
		}
		if (index == 5) {
			info.v = k_2.h0;
			info.b = "PassengerOptions";
			info.e = "urn:lannelio.com.au";
		}
		if (index == 6) {
			info.v = k_2.h0;
			info.b = "Passengers";
			info.e = "urn:lannelio.com.au";
		}
		if (index == 7) {
			info.v = k_2.z;
			// The element name is QuoteId here but QuoteID in BookingData. The reading constructor
			// uses the same spelling, so the two must change together.
			info.b = "QuoteId";
			info.e = "urn:lannelio.com.au";
		}
		if (index == 8) {
			info.v = au.com.lannelio.easywsdl.bookingservicev4.ProductsSelectionData.class;
			info.b = "SelectedProducts";
			info.e = "urn:lannelio.com.au";
		}
	}

	// Reads each field that is present in the received object.
	public BookingDataV4(Object paramObject, ExtendedSoapSerializationEnvelope paramExtendedSoapSerializationEnvelope) {
		// A null source keeps the defaults: null scalars and empty lists.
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
		// A present key replaces the list with one built from the received value, while an absent
		// key keeps the initialised empty list.
		if (soapobject.o("ItemsToRemove")) {
			Object localObject = soapobject.k("ItemsToRemove");
			ItemsToRemove = new ArrayOfstring(localObject, paramExtendedSoapSerializationEnvelope);
		}
		if (soapobject.o("OfflineSalesData")) {
			OfflineSalesData = (OfflineSalesDataRequest) paramExtendedSoapSerializationEnvelope
					.get(soapobject.k("OfflineSalesData"), au.com.lannelio.easywsdl.bookingservicev4.OfflineSalesDataRequest.class);
		}
		if (soapobject.o("PassengerNumbers")) {
			PassengerNumbers = (PassengerNumbers) paramExtendedSoapSerializationEnvelope
					.get(soapobject.k("PassengerNumbers"), PassengerNumbers.class);
		}
		if (soapobject.o("PassengerOptions")) {
			Object localObject = soapobject.k("PassengerOptions");
			PassengerOptions = new ArrayOfAnonymousPassengerDataV4(localObject, paramExtendedSoapSerializationEnvelope);
		}
		if (soapobject.o("Passengers")) {
			Object localObject = soapobject.k("Passengers");
			Passengers = new ArrayOfPassengerDataV4(localObject, paramExtendedSoapSerializationEnvelope);
		}
		if (soapobject.o("QuoteId")) {
			Object localObject = soapobject.k("QuoteId");
			if ((localObject != null) && (localObject.getClass().equals(m_2.class))) {
				m_2 localSoapPrimitive = (m_2) localObject;
				if (localSoapPrimitive.toString() != null) {
					QuoteId = localSoapPrimitive.toString();
				}
			}
			else if ((localObject != null) && ((localObject instanceof String))) {
				QuoteId = ((String) localObject);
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
