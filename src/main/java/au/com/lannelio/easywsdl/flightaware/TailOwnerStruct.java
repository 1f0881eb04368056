/*
 * Holds the owner details for an aircraft tail (owner, two location lines and a website), all as
 * strings. It maps them to ksoap2's indexed properties 0..3, with getPropertyInfo naming each
 * element in the service's namespace and getProperty returning the matching value. Its second
 * constructor parses a response SoapObject into the fields.
 */
package au.com.lannelio.easywsdl.flightaware;

import java.io.Serializable;
import java.util.Hashtable;

import org.ksoap2.serialization.AttributeContainer;
import org.ksoap2.serialization.PropertyInfo;
import org.ksoap2.serialization.KvmSerializable;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapPrimitive;

public class TailOwnerStruct extends AttributeContainer implements KvmSerializable, Serializable {

	/**
	 * All four fields are Strings with no initializer, so any element absent from the response
	 * leaves null.
	 */
	public String owner;
	public String location;
	public String location2;
	public String website;

	@Override
	public Object getProperty(int index) {
		if (index == 0) {
			return owner;
		}
		if (index == 1) {
			return location;
		}
		if (index == 2) {
			return location2;
		}
		if (index == 3) {
			return website;
		}
		return null;
	}

	@Override
	public int getPropertyCount() {
		return 4;
	}

	@Override
	public void setProperty(int index, Object value) {
	}

	@Override
	public void getPropertyInfo(int index, Hashtable __ht, PropertyInfo info) {
        if (index == 0) {
            info.type = PropertyInfo.STRING_CLASS;
            info.name = "owner";
            info.namespace = "http://flightxml.flightaware.com/soap/FlightXML2";
        }
        if (index == 1) {
            info.type = PropertyInfo.STRING_CLASS;
            info.name = "location";
            info.namespace = "http://flightxml.flightaware.com/soap/FlightXML2";
        }
        if (index == 2) {
            info.type = PropertyInfo.STRING_CLASS;
            info.name = "location2";
            info.namespace = "http://flightxml.flightaware.com/soap/FlightXML2";
        }
        if (index == 3) {
            info.type = PropertyInfo.STRING_CLASS;
            info.name = "website";
            info.namespace = "http://flightxml.flightaware.com/soap/FlightXML2";
        }
	}

	public TailOwnerStruct() {
	}

	/**
	 * Each element is looked up by name, so response order doesn't matter; a null obj returns with
	 * all fields null, and a non-SoapObject obj throws ClassCastException.
	 */
	public TailOwnerStruct(Object obj,
			ExtendedSoapSerializationEnvelope __envelope) {
		if (obj == null) {
			return; 
		}
		SoapObject soapObject = (SoapObject) obj;
        if (soapObject.hasProperty("owner")) {
            Object j = soapObject.getProperty("owner");
            // A plain SoapPrimitive contributes its text; a String value is copied directly, and
            // anything else, such as a nested SoapObject, leaves the field null.
            if (j != null && j.getClass().equals(SoapPrimitive.class)) {
                SoapPrimitive primitive = (SoapPrimitive) j;
                if (primitive.toString() != null) {
                    owner = primitive.toString();
                }
            } else if (j instanceof String) {
                owner = (String) j; 
            }
        }
        if (soapObject.hasProperty("location")) {
            Object j = soapObject.getProperty("location");
            if (j != null && j.getClass().equals(SoapPrimitive.class)) {
                SoapPrimitive primitive = (SoapPrimitive) j;
                if (primitive.toString() != null) {
                    location = primitive.toString();
                }
            } else if (j instanceof String) {
                location = (String) j; 
            }
        }
        // location2 is matched by its own exact name, so it is never filled from the location
        // element even though the names share a prefix.
        if (soapObject.hasProperty("location2")) {
            Object j = soapObject.getProperty("location2");
            if (j != null && j.getClass().equals(SoapPrimitive.class)) {
                SoapPrimitive primitive = (SoapPrimitive) j;
                if (primitive.toString() != null) {
                    location2 = primitive.toString();
                }
            } else if (j instanceof String) {
                location2 = (String) j; 
            }
        }
        if (soapObject.hasProperty("website")) {
            Object j = soapObject.getProperty("website");
            if (j != null && j.getClass().equals(SoapPrimitive.class)) {
                SoapPrimitive primitive = (SoapPrimitive) j;
                if (primitive.toString() != null) {
                    website = primitive.toString();
                }
            } else if (j instanceof String) {
                website = (String) j; 
            }
        }
	}

    public String getInnerText() {
        return null;
    }

    public void setInnerText(String s) {
    }

}
