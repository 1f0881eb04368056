/*
 * Reads and writes a single carbon offset token through ksoap2's index-based KvmSerializable
 * interface. The parsing constructor hands its work to a public void method that shares the class
 * name, so the same parsing can be run again on an existing instance. getProperty and
 * getPropertyInfo then expose the parsed token at index 0.
 */
package au.com.lannelio.easywsdl.bookingservicev4;

import java.io.Serializable;
import java.util.Hashtable;

import org.ksoap2.serialization.AttributeContainer;
import org.ksoap2.serialization.PropertyInfo;
import org.ksoap2.serialization.KvmSerializable;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapPrimitive;

/**
 * Holds only the carbon offset token, exposed at index 0 in the urn:lannelio.com.au namespace.
 */
public class CarbonOffsetSelection extends AttributeContainer implements KvmSerializable, Serializable {

    public String CarbonOffsetToken;

    public CarbonOffsetSelection() {
    }

    public CarbonOffsetSelection(Object obj, ExtendedSoapSerializationEnvelope __envelope) {
        // Calls the void method below, not another constructor; Java allows a method to share the
        // class name because it declares a return type.
        CarbonOffsetSelection(obj, __envelope);
    }

    /**
     * Scans every property and matches by name, so position does not matter. When the name
     * repeats, the last non-null value wins. A later call overwrites the token only when it finds
     * a matching non-null value.
     */
    public void CarbonOffsetSelection(Object obj, ExtendedSoapSerializationEnvelope __envelope) {
        if (obj == null)
            return;
        // An obj that is not a AttributeContainer throws ClassCastException here. Other
        // non-SoapObject holders leave the token null.
        AttributeContainer _wsSoapObject = (AttributeContainer) obj;
        if (_wsSoapObject instanceof SoapObject) {
            SoapObject soapObject = (SoapObject) _wsSoapObject;
            int propertyCount = soapObject.getPropertyCount();
            for (int propertyIndex = 0; propertyIndex < propertyCount; propertyIndex++) {
                PropertyInfo propertyInfo = soapObject.getPropertyInfo(propertyIndex);
                Object property = propertyInfo.value;
                if (propertyInfo.name.equals("CarbonOffsetToken")) {
                    if (property != null) {
                        // instanceof also accepts subclasses of SoapPrimitive.
                        if (property instanceof SoapPrimitive) {
                            SoapPrimitive j = (SoapPrimitive) property;
                            if (j.toString() != null) {
                                CarbonOffsetToken = j.toString();
                            }
                        } else if (property instanceof String) {
                            CarbonOffsetToken = (String) property;
                        } else {
                            // Any other non-null value type yields an empty token rather than
                            // null, so getProperty then writes an empty string instead of a nil
                            // element.
                            CarbonOffsetToken = "";
                        }
                    }
                }
            }
        }
    }

    @Override
    public Object getProperty(int propertyIndex) {
        if (propertyIndex == 0) {
            return CarbonOffsetToken != null ? CarbonOffsetToken : SoapPrimitive.NullNilElement;
        }
        return null;
    }

    @Override
    public int getPropertyCount() {
        return 1;
    }

    @Override
    public void getPropertyInfo(int propertyIndex, Hashtable arg1, PropertyInfo info) {
        if (propertyIndex == 0) {
            info.type = PropertyInfo.STRING_CLASS;
            info.name = "CarbonOffsetToken";
            info.namespace = "urn:lannelio.com.au";
        }
    }

    @Override
    public void setProperty(int index, Object value) {
    }

}
