/*
 * Maps a car selection between a ksoap2 SoapObject and plain Java fields, in both directions. The
 * two-argument constructor walks the incoming properties once and fills each field by element
 * name, so the order of elements in the message does not matter. Writing goes the other way
 * through getPropertyCount, getProperty and getPropertyInfo, which share one fixed index order:
 * AddInsurance, CarToken, ClientSelectionToken, SearchId, SpecialEquipments. setProperty has an
 * empty body, so nothing is stored through the index-based setter.
 */
package au.com.lannelio.easywsdl.bookingservicev4;

import java.io.Serializable;
import java.util.Hashtable;

import org.ksoap2.serialization.AttributeContainer;
import org.ksoap2.serialization.PropertyInfo;
import org.ksoap2.serialization.KvmSerializable;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapPrimitive;

public class CarSelectionData extends AttributeContainer implements KvmSerializable, Serializable  {

	public String CarToken;
	/**
	 * Starts as an empty array rather than null, so index 4 writes a value unless a caller sets
	 * the field to null; an incoming SpecialEquipments element with a null value keeps this
	 * default.
	 */
	public ArrayOfSpecialEquipmentSelection SpecialEquipments = new ArrayOfSpecialEquipmentSelection();
	public Boolean AddInsurance;
	public String ClientSelectionToken;
	public String SearchId;

	/**
	 * CarSelectionData
	 */
	public CarSelectionData() {
	}

	public CarSelectionData(Object obj, ExtendedSoapSerializationEnvelope __envelope) {

		if (obj == null) {
			return;
		}
		// An obj that is not a AttributeContainer throws ClassCastException here. A holder that is
		// not a SoapObject leaves every field at its default.
		AttributeContainer _wsSoapObject = (AttributeContainer) obj;
		if (_wsSoapObject instanceof SoapObject) {
			SoapObject soapObject = (SoapObject) _wsSoapObject;
			int propertyCount = soapObject.getPropertyCount();
			// Names not matched below are skipped, and when a name repeats, the last non-null
			// value wins.
			for (int propertyIndex = 0; propertyIndex < propertyCount; propertyIndex++) {
				PropertyInfo propertyInfo = soapObject.getPropertyInfo(propertyIndex);
				Object property = propertyInfo.value;
				if (propertyInfo.name.equals("AddInsurance")) {
					if (property != null) {
						// Exact class match: a SoapPrimitive subclass fails this test and, not
						// being a Boolean either, is skipped.
						if (property.getClass().equals(SoapPrimitive.class)) {
							SoapPrimitive j = (SoapPrimitive) property;
							if (j.toString() != null) {
								// Boolean.valueOf gives true only for the text true in any letter
								// case, so "1" or "yes" becomes false.
								AddInsurance = Boolean.valueOf(j.toString());
							}
						}
						else if (property instanceof Boolean) {
							AddInsurance = ((Boolean) property);
						}
					}
				}
				else if (propertyInfo.name.equals("CarToken")) {
					if (property != null) {
						if (property.getClass().equals(SoapPrimitive.class)) {
							SoapPrimitive j = (SoapPrimitive) property;
							if (j.toString() != null) {
								CarToken = j.toString();
							}
						}
						else if (property instanceof String) {
							CarToken = (String) property;
						}
					}
				}
				else if (propertyInfo.name.equals("ClientSelectionToken")) {
					if (property != null) {
						if (property.getClass().equals(SoapPrimitive.class)) {
							SoapPrimitive j = (SoapPrimitive) property;
							if (j.toString() != null) {
								ClientSelectionToken = j.toString();
							}
						}
						else if (property instanceof String) {
							ClientSelectionToken = (String) property;
						}
					}
				}
				else if (propertyInfo.name.equals("SearchId")) {
					if (property != null) {
						if (property.getClass().equals(SoapPrimitive.class)) {
							SoapPrimitive j = (SoapPrimitive) property;
							if (j.toString() != null) {
								SearchId = j.toString();
							}
						}
						else if (property instanceof String) {
							SearchId = (String) property;
						}
					}
				}
				else if (propertyInfo.name.equals("SpecialEquipments")) {
					if (property != null) {
						// The raw property value goes to the array type's own parsing constructor
						// together with the envelope.
						SpecialEquipments = new ArrayOfSpecialEquipmentSelection(property, __envelope);
					}
				}
			}
		}
	}

	@Override
	public Object getProperty(int propertyIndex) {
		// The index order here must match getPropertyInfo, because the serializer pairs each value
		// with its metadata by index.
		if (propertyIndex == 0) {
			// A null flag is written as a nil element, whereas a null CarToken or SearchId is left
			// out of the message (NullSkip).
			return AddInsurance != null ? AddInsurance : SoapPrimitive.NullNilElement;
		}
		else if (propertyIndex == 1) {
			return CarToken != null ? CarToken : SoapPrimitive.NullSkip;
		}
		else if (propertyIndex == 2) {
			return ClientSelectionToken != null ? ClientSelectionToken : SoapPrimitive.NullNilElement;
		}
		else if (propertyIndex == 3) {
			return SearchId != null ? SearchId : SoapPrimitive.NullSkip;
		}
		else if (propertyIndex == 4) {
			return SpecialEquipments != null ? SpecialEquipments : SoapPrimitive.NullNilElement;
		}
		return null;
	}

	@Override
	public int getPropertyCount() {
		// Five properties, indexes 0 to 4; any other index makes getProperty return null and
		// getPropertyInfo leave info untouched.
		return 5;
	}

	@Override
	public void getPropertyInfo(int propertyIndex, Hashtable arg1, PropertyInfo info) {
		if (propertyIndex == 0) {
			info.type = PropertyInfo.BOOLEAN_CLASS;
			info.name = "AddInsurance";
			info.namespace = "urn:lannelio.com.au";
		}
		if (propertyIndex == 1) {
			info.type = PropertyInfo.STRING_CLASS;
			info.name = "CarToken";
			info.namespace = "urn:lannelio.com.au";
		}
		if (propertyIndex == 2) {
			info.type = PropertyInfo.STRING_CLASS;
			info.name = "ClientSelectionToken";
			info.namespace = "urn:lannelio.com.au";
		}
		if (propertyIndex == 3) {
			info.type = PropertyInfo.STRING_CLASS;
			info.name = "SearchId";
			info.namespace = "urn:lannelio.com.au";
		}
		if (propertyIndex == 4) {
			// Declared as a vector so the serializer treats the equipment array as a repeated
			// list.
			info.type = PropertyInfo.VECTOR_CLASS;
			info.name = "SpecialEquipments";
			info.namespace = "urn:lannelio.com.au";
		}
	}

	@Override
	public void setProperty(int index, Object value) {
	}

}
