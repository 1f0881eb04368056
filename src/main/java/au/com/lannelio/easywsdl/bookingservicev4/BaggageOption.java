/*
 * Maps one baggage choice to and from a SOAP element for the ksoap2 serializer. On output, the
 * serializer reads getPropertyCount, then getPropertyInfo and getProperty for each index from 0 to
 * 7, which give each element's name, namespace and value, so the three methods must keep the same
 * index order. On input, the constructor that takes a received object reads each field by element
 * name. It turns text into a BigDecimal for Fee and into an enum for Role. Every property is
 * declared as a string type, and null fields come back as SoapPrimitive.NullSkip rather than as
 * empty values.
 */
package au.com.lannelio.easywsdl.bookingservicev4;

import au.com.lannelio.easywsdl.Enums;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.Hashtable;

import org.ksoap2.serialization.KvmSerializable;
import org.ksoap2.serialization.PropertyInfo;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapPrimitive;

import org.ksoap2.serialization.AttributeContainer;
public class BaggageOption extends AttributeContainer implements KvmSerializable, Serializable {

	public String AllowedKg;

	public String BaggageId;

	public String BaggageKey;

	public String BaggageMessageID;

	public String BaggageName;

	public String CarrierCode;

	/**
	 * Sent as its toString text and read back through new BigDecimal, so the scale survives a
	 * round trip: 12.50 goes out as "12.50" and comes back as 12.50 with scale 2.
	 */
	public BigDecimal Fee;

	public Enums.BaggageOptionRoles Role;

	public BaggageOption() {
	}

	public String getInnerText() {
		return null;
	}

	@Override
	public Object getProperty(int index) {
		// Each index here must name the same field as the same index in getPropertyInfo, and a
		// null field is returned as SoapPrimitive.NullSkip.
		if (index == 0) {
			Object o = AllowedKg;
			return (o != null ? o : SoapPrimitive.NullSkip);
		}
		if (index == 1) {
			Object o = BaggageId;
			return (o != null ? o : SoapPrimitive.NullSkip);
		}
		if (index == 2) {
			Object o = BaggageKey;
			return (o != null ? o : SoapPrimitive.NullSkip);
		}
		if (index == 3) {
			Object o = BaggageMessageID;
			return (o != null ? o : SoapPrimitive.NullSkip);
		}
		if (index == 4) {
			Object o = BaggageName;
			return (o != null ? o : SoapPrimitive.NullSkip);
		}
		if (index == 5) {
			Object o = CarrierCode;
			return (o != null ? o : SoapPrimitive.NullSkip);
		}
		// Fee and Role are turned into strings here because getPropertyInfo declares them as
		// STRING_CLASS. For example, new BigDecimal("12.50") goes out as "12.50", and since
		// BigDecimal.toString can use exponent form, a value with negative scale such as 1E+3 goes
		// out as "1E+3".
		if (index == 6) {
			Object o = Fee;
			return (o != null ? o.toString() : SoapPrimitive.NullSkip);
		}
		if (index == 7) {
			Object o = Role;
			return (o != null ? o.toString() : SoapPrimitive.NullSkip);
		}
		// Any index outside 0 to 7 returns null.
		return null;
	}

	@Override
	public int getPropertyCount() {
		// Must equal the number of index branches in getProperty and getPropertyInfo, because the
		// serializer asks those methods for every index below this count.
		return 8;
	}

	@Override
	public void getPropertyInfo(int index, Hashtable properties, PropertyInfo info) {
		// Fills the caller's PropertyInfo in place, and an index outside 0 to 7 leaves it
		// unchanged.
		if (index == 0) {
			info.type = PropertyInfo.STRING_CLASS;
			info.name = "AllowedKg";
			info.namespace = "urn:lannelio.com.au";
		}
		if (index == 1) {
			info.type = PropertyInfo.STRING_CLASS;
			info.name = "BaggageId";
			info.namespace = "urn:lannelio.com.au";
		}
		if (index == 2) {
			info.type = PropertyInfo.STRING_CLASS;
			info.name = "BaggageKey";
			info.namespace = "urn:lannelio.com.au";
		}
		if (index == 3) {
			info.type = PropertyInfo.STRING_CLASS;
			info.name = "BaggageMessageID";
			info.namespace = "urn:lannelio.com.au";
		}
		if (index == 4) {
			info.type = PropertyInfo.STRING_CLASS;
			info.name = "BaggageName";
			info.namespace = "urn:lannelio.com.au";
		}
		if (index == 5) {
			info.type = PropertyInfo.STRING_CLASS;
			info.name = "CarrierCode";
			info.namespace = "urn:lannelio.com.au";
		}
		if (index == 6) {
			info.type = PropertyInfo.STRING_CLASS;
			info.name = "Fee";
			info.namespace = "urn:lannelio.com.au";
		}
		if (index == 7) {
			info.type = PropertyInfo.STRING_CLASS;
			info.name = "Role";
			info.namespace = "urn:lannelio.com.au";
		}
	}

	// Reads each field that is present in the received object.
	public BaggageOption(Object paramObject, ExtendedSoapSerializationEnvelope paramExtendedSoapSerializationEnvelope) {
		// A null received object leaves every field null.
		if (paramObject == null) {
			return;
		}
		// The cast throws ClassCastException when the received object is not a SoapObject.
		SoapObject soapobject = (SoapObject) paramObject;
		// Keys are looked up by name, so the order of elements in the received object does not
		// matter, and an absent key leaves the field null.
		if (soapobject.hasProperty("AllowedKg")) {
			Object localObject = soapobject.getProperty("AllowedKg");
			// Only an object of exactly class SoapPrimitive takes this branch; a subclass falls through to
			// the String check. A present key whose value is of any other type leaves the field
			// null.
			if ((localObject != null) && (localObject.getClass().equals(SoapPrimitive.class))) {
				SoapPrimitive localSoapPrimitive = (SoapPrimitive) localObject;
				if (localSoapPrimitive.toString() != null) {
					AllowedKg = localSoapPrimitive.toString();
				}
			}
			else if ((localObject != null) && ((localObject instanceof String))) {
				AllowedKg = ((String) localObject);
			}
		}

		if (soapobject.hasProperty("BaggageId")) {
			Object localObject = soapobject.getProperty("BaggageId");
			if ((localObject != null) && (localObject.getClass().equals(SoapPrimitive.class))) {
				SoapPrimitive localSoapPrimitive = (SoapPrimitive) localObject;
				if (localSoapPrimitive.toString() != null) {
					BaggageId = localSoapPrimitive.toString();
				}
			}
			else if ((localObject != null) && ((localObject instanceof String))) {
				BaggageId = ((String) localObject);
			}
		}

		if (soapobject.hasProperty("BaggageKey")) {
			Object localObject = soapobject.getProperty("BaggageKey");
			if ((localObject != null) && (localObject.getClass().equals(SoapPrimitive.class))) {
				SoapPrimitive localSoapPrimitive = (SoapPrimitive) localObject;
				if (localSoapPrimitive.toString() != null) {
					BaggageKey = localSoapPrimitive.toString();
				}
			}
			else if ((localObject != null) && ((localObject instanceof String))) {
				BaggageKey = ((String) localObject);
			}
		}

		if (soapobject.hasProperty("BaggageMessageID")) {
			Object localObject = soapobject.getProperty("BaggageMessageID");
			if ((localObject != null) && (localObject.getClass().equals(SoapPrimitive.class))) {
				SoapPrimitive localSoapPrimitive = (SoapPrimitive) localObject;
				if (localSoapPrimitive.toString() != null) {
					BaggageMessageID = localSoapPrimitive.toString();
				}
			}
			else if ((localObject != null) && ((localObject instanceof String))) {
				BaggageMessageID = ((String) localObject);
			}
		}

		if (soapobject.hasProperty("BaggageName")) {
			Object localObject = soapobject.getProperty("BaggageName");
			if ((localObject != null) && (localObject.getClass().equals(SoapPrimitive.class))) {
				SoapPrimitive localSoapPrimitive = (SoapPrimitive) localObject;
				if (localSoapPrimitive.toString() != null) {
					BaggageName = localSoapPrimitive.toString();
				}
			}
			else if ((localObject != null) && ((localObject instanceof String))) {
				BaggageName = ((String) localObject);
			}
		}

		if (soapobject.hasProperty("CarrierCode")) {
			Object localObject = soapobject.getProperty("CarrierCode");
			if ((localObject != null) && (localObject.getClass().equals(SoapPrimitive.class))) {
				SoapPrimitive localSoapPrimitive = (SoapPrimitive) localObject;
				if (localSoapPrimitive.toString() != null) {
					CarrierCode = localSoapPrimitive.toString();
				}
			}
			else if ((localObject != null) && ((localObject instanceof String))) {
				CarrierCode = ((String) localObject);
			}
		}

		if (soapobject.hasProperty("Fee")) {
			Object localObject = soapobject.getProperty("Fee");
			if ((localObject != null) && (localObject.getClass().equals(SoapPrimitive.class))) {
				SoapPrimitive localSoapPrimitive = (SoapPrimitive) localObject;
				if (localSoapPrimitive.toString() != null) {
					// new BigDecimal throws NumberFormatException for text that is not a decimal
					// number, such as "" or "abc", and that ends the whole constructor.
					Fee = new BigDecimal(localSoapPrimitive.toString());
				}
			}
			else if ((localObject != null) && ((localObject instanceof BigDecimal))) {
				// Reached only when the value is already a BigDecimal, and any other type leaves
				// Fee null.
				Fee = ((BigDecimal) localObject);
			}
		}

		if (soapobject.hasProperty("Role")) {
			Object localObject = soapobject.getProperty("Role");
			if ((localObject != null) && (localObject.getClass().equals(SoapPrimitive.class))) {
				SoapPrimitive localSoapPrimitive = (SoapPrimitive) localObject;
				// A received SoapPrimitive is converted through Enums.BaggageOptionRoles.fromString, while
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
