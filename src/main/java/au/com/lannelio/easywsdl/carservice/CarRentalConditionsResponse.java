/*
 * Reads a rental-conditions SOAP reply into its error messages, its list of rental conditions and
 * a success flag, and can write the same three back through the index-based KvmSerializable
 * methods. The constructor matches properties by name, and the two lists are built by their own
 * SOAP constructors from the child nodes.
 */
package au.com.lannelio.easywsdl.carservice;

import au.com.lannelio.easywsdl.ExtendedSoapSerializationEnvelope;
import au.com.lannelio.easywsdl.findflights.ArrayOfstring;

import java.util.Hashtable;

import org.ksoap2.serialization.AttributeContainer;
import org.ksoap2.serialization.KvmSerializable;
import org.ksoap2.serialization.PropertyInfo;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapPrimitive;

/**
 * 
 * @namespace urn:lannelio.com.au/data
 */
public class CarRentalConditionsResponse extends AttributeContainer implements KvmSerializable {

	/**
	 * Starts empty rather than null, so a reply without this element still gives callers an empty
	 * list; Success likewise defaults to false.
	 */
	public ArrayOfstring ErrorMessages = new ArrayOfstring();

	public ArrayOfRentalCondition RentalConditions = new ArrayOfRentalCondition();

	public Boolean Success = Boolean.FALSE;

	public CarRentalConditionsResponse() {
	}

	public CarRentalConditionsResponse(Object paramSoap, ExtendedSoapSerializationEnvelope envelope) {
		if (paramSoap == null) {
			return;
		}

		AttributeContainer resObj = (AttributeContainer) paramSoap;
		if (resObj instanceof SoapObject) {
			SoapObject j = (SoapObject) resObj;
			int size = j.getPropertyCount();
			for (int i0 = 0; i0 < size; i0++) {
				PropertyInfo property = j.getPropertyInfo(i0);
				Object obj = property.value;
				if (property.name.equals("ErrorMessages")) {
					ErrorMessages = new ArrayOfstring(obj, envelope);
				} else if (property.name.equals("RentalConditions")) {
					// A nil element arrives as null, and ArrayOfRentalCondition returns an empty
					// list for null.
					RentalConditions = new ArrayOfRentalCondition(obj, envelope);
				} else if (property.name.equals("Success")) {
					if ((obj != null) && (obj.getClass().equals(SoapPrimitive.class))) {
						SoapPrimitive j1 = (SoapPrimitive) obj;

						if (j1.toString() != null) {
							// Boolean(String) is true only for "true" in any letter case; any
							// other text, such as "1", gives false.
							Success = new Boolean(j1.toString());
						}
					} else if ((obj != null) && (obj instanceof Boolean)) {
						Success = (Boolean) obj;
					}
				}
			}
		}

	}

	@Override
	public Object getProperty(int propertyIndex) {
		// Null lists are left out with NullSkip, while Success is returned as it is.
		if (propertyIndex == 0) {
			return ((this.ErrorMessages == null) ? SoapPrimitive.NullSkip : this.ErrorMessages);
		}
		if (propertyIndex == 1) {
			return ((this.RentalConditions == null) ? SoapPrimitive.NullSkip : this.RentalConditions);
		}
		if (propertyIndex == 2) {
			return this.Success;
		}
		return null;
	}

	@Override
	public int getPropertyCount() {
		return 3;
	}

	@SuppressWarnings("rawtypes")
	@Override
	public void getPropertyInfo(int index, Hashtable arg1, PropertyInfo info) {
		if (index == 0) {
			// Both lists are declared as vectors, matching the Vector-based array classes.
			info.type = PropertyInfo.VECTOR_CLASS;
			info.name = "ErrorMessages";
			info.namespace = "urn:lannelio.com.au/data";
		}
		if (index == 1) {
			info.type = PropertyInfo.VECTOR_CLASS;
			info.name = "RentalConditions";
			info.namespace = "urn:lannelio.com.au/data";
		}
		if (index == 2) {
			info.type = PropertyInfo.BOOLEAN_CLASS;
			info.name = "Success";
			info.namespace = "urn:lannelio.com.au/data";
		}
	}

	/**
	 * Parsing happens only in the SOAP constructor, so writes through this interface are ignored.
	 */
	@Override
	public void setProperty(int arg0, Object arg1) {
		// NOP
	}

}
