package au.com.lannelio.easywsdl.bookingservicev4;

import au.com.lannelio.easywsdl.Enums;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.Hashtable;

import xe.g_2;
import xe.k_2;
import xe.l_2;
import xe.m_2;

/**
 * Data object for one baggage option. Property indices 0 to 7 follow the field order below, and
 * getProperty, getPropertyInfo and getPropertyCount must agree on them.
 */
public class BaggageOption extends xe.a_2 implements g_2, Serializable {

	public String AllowedKg;

	public String BaggageId;

	public String BaggageKey;

	public String BaggageMessageID;

	public String BaggageName;

	public String CarrierCode;

	public BigDecimal Fee;

	public Enums.BaggageOptionRoles Role;

	public BaggageOption() {
	}

	public String getInnerText() {
		return null;
	}

	@Override
	public Object getProperty(int index) {
		if (index == 0) {
			Object o = AllowedKg;
			return (o != null ? o : m_2.p);
		}
		if (index == 1) {
			Object o = BaggageId;
			return (o != null ? o : m_2.p);
		}
		if (index == 2) {
			Object o = BaggageKey;
			return (o != null ? o : m_2.p);
		}
		if (index == 3) {
			Object o = BaggageMessageID;
			return (o != null ? o : m_2.p);
		}
		if (index == 4) {
			Object o = BaggageName;
			return (o != null ? o : m_2.p);
		}
		if (index == 5) {
			Object o = CarrierCode;
			return (o != null ? o : m_2.p);
		}
		if (index == 6) {
			Object o = Fee;
			return (o != null ? o.toString() : m_2.p);
		}
		if (index == 7) {
			Object o = Role;
			return (o != null ? o.toString() : m_2.p);
		}
		return null;
	}

	@Override
	public int getPropertyCount() {
		// Must equal the number of indices handled in getProperty and getPropertyInfo.
		return 8;
	}

	@Override
	public void getPropertyInfo(int index, Hashtable properties, k_2 info) {
		if (index == 0) {
			info.v = k_2.z;
			info.b = "AllowedKg";
			info.e = "urn:lannelio.com.au";
		}
		if (index == 1) {
			info.v = k_2.z;
			info.b = "BaggageId";
			info.e = "urn:lannelio.com.au";
		}
		if (index == 2) {
			info.v = k_2.z;
			info.b = "BaggageKey";
			info.e = "urn:lannelio.com.au";
		}
		if (index == 3) {
			info.v = k_2.z;
			info.b = "BaggageMessageID";
			info.e = "urn:lannelio.com.au";
		}
		if (index == 4) {
			info.v = k_2.z;
			info.b = "BaggageName";
			info.e = "urn:lannelio.com.au";
		}
		if (index == 5) {
			info.v = k_2.z;
			info.b = "CarrierCode";
			info.e = "urn:lannelio.com.au";
		}
		if (index == 6) {
			info.v = k_2.z;
			info.b = "Fee";
			info.e = "urn:lannelio.com.au";
		}
		if (index == 7) {
			info.v = k_2.z;
			info.b = "Role";
			info.e = "urn:lannelio.com.au";
		}
	}

	// Reads each field that is present in the received object.
	public BaggageOption(Object paramObject, ExtendedSoapSerializationEnvelope paramExtendedSoapSerializationEnvelope) {
		// A null source leaves every field at its default of null.
		if (paramObject == null) {
			return;
		}
		l_2 soapobject = (l_2) paramObject;
		if (soapobject.o("AllowedKg")) {
			Object localObject = soapobject.k("AllowedKg");
			// Only an object of exactly class m_2 takes this branch; a subclass falls through to
			// the String check. A present key whose value is of any other type leaves the field
			// null.
			if ((localObject != null) && (localObject.getClass().equals(m_2.class))) {
				m_2 localSoapPrimitive = (m_2) localObject;
				if (localSoapPrimitive.toString() != null) {
					AllowedKg = localSoapPrimitive.toString();
				}
			}
			else if ((localObject != null) && ((localObject instanceof String))) {
				AllowedKg = ((String) localObject);
			}
		}

		if (soapobject.o("BaggageId")) {
			Object localObject = soapobject.k("BaggageId");
			if ((localObject != null) && (localObject.getClass().equals(m_2.class))) {
				m_2 localSoapPrimitive = (m_2) localObject;
				if (localSoapPrimitive.toString() != null) {
					BaggageId = localSoapPrimitive.toString();
				}
			}
			else if ((localObject != null) && ((localObject instanceof String))) {
				BaggageId = ((String) localObject);
			}
		}

		if (soapobject.o("BaggageKey")) {
			Object localObject = soapobject.k("BaggageKey");
			if ((localObject != null) && (localObject.getClass().equals(m_2.class))) {
				m_2 localSoapPrimitive = (m_2) localObject;
				if (localSoapPrimitive.toString() != null) {
					BaggageKey = localSoapPrimitive.toString();
				}
			}
			else if ((localObject != null) && ((localObject instanceof String))) {
				BaggageKey = ((String) localObject);
			}
		}

		if (soapobject.o("BaggageMessageID")) {
			Object localObject = soapobject.k("BaggageMessageID");
			if ((localObject != null) && (localObject.getClass().equals(m_2.class))) {
				m_2 localSoapPrimitive = (m_2) localObject;
				if (localSoapPrimitive.toString() != null) {
					BaggageMessageID = localSoapPrimitive.toString();
				}
			}
			else if ((localObject != null) && ((localObject instanceof String))) {
				BaggageMessageID = ((String) localObject);
			}
		}

		if (soapobject.o("BaggageName")) {
			Object localObject = soapobject.k("BaggageName");
			if ((localObject != null) && (localObject.getClass().equals(m_2.class))) {
				m_2 localSoapPrimitive = (m_2) localObject;
				if (localSoapPrimitive.toString() != null) {
					BaggageName = localSoapPrimitive.toString();
				}
			}
			else if ((localObject != null) && ((localObject instanceof String))) {
				BaggageName = ((String) localObject);
			}
		}

		if (soapobject.o("CarrierCode")) {
			Object localObject = soapobject.k("CarrierCode");
			if ((localObject != null) && (localObject.getClass().equals(m_2.class))) {
				m_2 localSoapPrimitive = (m_2) localObject;
				if (localSoapPrimitive.toString() != null) {
					CarrierCode = localSoapPrimitive.toString();
				}
			}
			else if ((localObject != null) && ((localObject instanceof String))) {
				CarrierCode = ((String) localObject);
			}
		}

		if (soapobject.o("Fee")) {
			Object localObject = soapobject.k("Fee");
			if ((localObject != null) && (localObject.getClass().equals(m_2.class))) {
				m_2 localSoapPrimitive = (m_2) localObject;
				if (localSoapPrimitive.toString() != null) {
					// Text that is not a valid decimal makes the BigDecimal constructor throw
					// NumberFormatException, which escapes this constructor. Example: "25.50"
					// gives a Fee of 25.50 with scale 2.
					Fee = new BigDecimal(localSoapPrimitive.toString());
				}
			}
			else if ((localObject != null) && ((localObject instanceof BigDecimal))) {
				Fee = ((BigDecimal) localObject);
			}
		}

		if (soapobject.o("Role")) {
			Object localObject = soapobject.k("Role");
			if ((localObject != null) && (localObject.getClass().equals(m_2.class))) {
				m_2 localSoapPrimitive = (m_2) localObject;
				// A received m_2 is converted through Enums.BaggageOptionRoles.fromString, while
				// an enum instance is taken as it is.
				if (localSoapPrimitive.toString() != null) Role = Enums.BaggageOptionRoles
						.fromString(localSoapPrimitive.toString());
			}
			else if ((localObject != null) && ((localObject instanceof Enums.BaggageOptionRoles))) {
				Role = ((Enums.BaggageOptionRoles) localObject);
			}
		}
	}

	public void setInnerText(String s) {
	}

	@Override
	public void setProperty(int index, Object value) {
	}
}
