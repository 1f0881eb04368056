/*
 * Holds the fare rules for one selection as four strings: airline name, client selection token,
 * fare name and rules HTML. When sending, each field maps to a fixed index from 0 to 3. For the
 * same index, getPropertyInfo supplies the element name and data-contract namespace and
 * getProperty supplies the value. When receiving, the parsing constructor looks each element up by
 * name and copies its text, so the order of elements in the response does not matter.
 */
package au.com.lannelio.easywsdl.bookingservicev4;

import java.io.Serializable;
import java.util.Hashtable;

import org.ksoap2.serialization.AttributeContainer;
import org.ksoap2.serialization.KvmSerializable;
import org.ksoap2.serialization.PropertyInfo;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapPrimitive;

public class FareRulesData extends AttributeContainer implements KvmSerializable, Serializable {
    public String AirlineName;
    public String ClientSelectionToken;
    public String FareName;
    public String RulesHtml;

    public FareRulesData() {
    }

    /**
     * Index order must match getPropertyInfo: 0 is AirlineName, 1 is ClientSelectionToken, 2 is
     * FareName and 3 is RulesHtml. Any index outside 0..3 returns null.
     */
    @Override
    public Object getProperty(int i) {
        if (i == 0) {
            String str = this.AirlineName;
            return str == null ? SoapPrimitive.NullSkip : str;
        } else if (i == 1) {
            String str2 = this.ClientSelectionToken;
            return str2 == null ? SoapPrimitive.NullSkip : str2;
        } else if (i == 2) {
            String str3 = this.FareName;
            return str3 == null ? SoapPrimitive.NullSkip : str3;
        } else if (i != 3) {
            return null;
        } else {
            String str4 = this.RulesHtml;
            return str4 == null ? SoapPrimitive.NullSkip : str4;
        }
    }

    @Override
    public int getPropertyCount() {
        return 4;
    }

    /**
     * Each index sets the type, name and namespace on the caller's PropertyInfo, and an index
     * outside 0..3 leaves it untouched. The hashtable argument is not used.
     */
    @Override
    public void getPropertyInfo(int i, Hashtable hashtable, PropertyInfo propertyInfo) {
        if (i == 0) {
            propertyInfo.type = PropertyInfo.STRING_CLASS;
            propertyInfo.name = "AirlineName";
            propertyInfo.namespace = "http://schemas.datacontract.org/2004/07/TSA.Applications.LannelioTsa.API.DataContracts";
        }
        if (i == 1) {
            propertyInfo.type = PropertyInfo.STRING_CLASS;
            propertyInfo.name = "ClientSelectionToken";
            propertyInfo.namespace = "http://schemas.datacontract.org/2004/07/TSA.Applications.LannelioTsa.API.DataContracts";
        }
        if (i == 2) {
            propertyInfo.type = PropertyInfo.STRING_CLASS;
            propertyInfo.name = "FareName";
            propertyInfo.namespace = "http://schemas.datacontract.org/2004/07/TSA.Applications.LannelioTsa.API.DataContracts";
        }
        if (i == 3) {
            propertyInfo.type = PropertyInfo.STRING_CLASS;
            propertyInfo.name = "RulesHtml";
            propertyInfo.namespace = "http://schemas.datacontract.org/2004/07/TSA.Applications.LannelioTsa.API.DataContracts";
        }
    }

    /**
     * Ignores its arguments, so parsed values arrive only through the two-argument constructor.
     */
    @Override
    public void setProperty(int i, Object obj) {
    }

    /**
     * Fills the fields from a SoapObject. A null input leaves all four null, and any other object
     * that is not a SoapObject throws ClassCastException at the cast. An absent element, or one
     * whose value is neither a SoapPrimitive nor a String, leaves that field null.
     */
    public FareRulesData(Object obj, ExtendedSoapSerializationEnvelope extendedSoapSerializationEnvelope) {
        if (obj != null) {
            SoapObject soapObject = (SoapObject) ((AttributeContainer) obj);
            if (soapObject.hasProperty("AirlineName")) {
                Object value = soapObject.getProperty("AirlineName");
                // This is an exact class match on SoapPrimitive. A subclass of SoapPrimitive falls to the String
                // branch and, not being a String, is ignored.
                if (value != null && value.getClass().equals(SoapPrimitive.class)) {
                    SoapPrimitive primitive = (SoapPrimitive) value;
                    if (primitive.toString() != null) {
                        // The primitive's text becomes the field: an AirlineName element with the
                        // text ABC gives AirlineName "ABC".
                        this.AirlineName = primitive.toString();
                    }
                } else if (value != null && (value instanceof String)) {
                    this.AirlineName = (String) value;
                }
            }
            // The same SoapPrimitive-or-String pattern repeats for each remaining field. Each is
            // guarded by hasProperty, so a missing element keeps the field at null.
            if (soapObject.hasProperty("ClientSelectionToken")) {
                Object value2 = soapObject.getProperty("ClientSelectionToken");
                if (value2 != null && value2.getClass().equals(SoapPrimitive.class)) {
                    SoapPrimitive primitive2 = (SoapPrimitive) value2;
                    if (primitive2.toString() != null) {
                        this.ClientSelectionToken = primitive2.toString();
                    }
                } else if (value2 != null && (value2 instanceof String)) {
                    this.ClientSelectionToken = (String) value2;
                }
            }
            if (soapObject.hasProperty("FareName")) {
                Object value3 = soapObject.getProperty("FareName");
                if (value3 != null && value3.getClass().equals(SoapPrimitive.class)) {
                    SoapPrimitive primitive3 = (SoapPrimitive) value3;
                    if (primitive3.toString() != null) {
                        this.FareName = primitive3.toString();
                    }
                } else if (value3 != null && (value3 instanceof String)) {
                    this.FareName = (String) value3;
                }
            }
            // RulesHtml is copied as raw text, and nothing here parses or escapes the HTML.
            if (soapObject.hasProperty("RulesHtml")) {
                Object value4 = soapObject.getProperty("RulesHtml");
                if (value4 != null && value4.getClass().equals(SoapPrimitive.class)) {
                    SoapPrimitive primitive4 = (SoapPrimitive) value4;
                    if (primitive4.toString() != null) {
                        this.RulesHtml = primitive4.toString();
                    }
                } else if (value4 != null && (value4 instanceof String)) {
                    this.RulesHtml = (String) value4;
                }
            }
        }
    }

    /**
     * Always returns null, because this type carries no text content of its own.
     */
    public String getInnerText() {
        return null;
    }

    public void setInnerText(String str) {
    }
}
