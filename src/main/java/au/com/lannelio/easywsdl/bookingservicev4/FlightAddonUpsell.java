/*
 * Maps a two-string record to and from ksoap2 SOAP objects. For sending, getPropertyCount,
 * getPropertyInfo and getProperty describe the same two indexes: 0 for AncillaryType and 1 for
 * UpsellData. A change to one of these methods needs the matching change in the others. For
 * receiving, the two-argument constructor calls loadFromSoap, which walks the incoming
 * SoapObject's children in order and passes each to loadProperty, which matches it by element
 * name.
 */
package au.com.lannelio.easywsdl.bookingservicev4;

import java.io.Serializable;
import java.util.Hashtable;

import org.ksoap2.serialization.AttributeContainer;
import org.ksoap2.serialization.KvmSerializable;
import org.ksoap2.serialization.PropertyInfo;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapPrimitive;

public class FlightAddonUpsell extends AttributeContainer implements KvmSerializable, Cloneable, Serializable {

    public String UpsellData;
    public String AncillaryType;

    /**
     * Constructor
     */
    public FlightAddonUpsell() {

    }

    @Override
    public Object getProperty(int propertyIndex) {
        if (propertyIndex == 0) {
            // A null field is sent as SoapPrimitive.NullSkip, never as null.
            return (this.AncillaryType != null) ? this.AncillaryType : SoapPrimitive.NullSkip;
        }
        if (propertyIndex == 1) {
            return (this.UpsellData != null) ? this.UpsellData : SoapPrimitive.NullSkip;
        }

        // Indexes outside 0 and 1 get null rather than an exception.
        return null;
    }

    @Override
    public int getPropertyCount() {
        // Must equal the number of indexes handled above, since ksoap2 asks for exactly this many
        // properties.
        return 2;
    }

    @Override
    public void getPropertyInfo(int propertyIndex, Hashtable arg1, PropertyInfo info) {
        if (propertyIndex == 0) {
            info.type = PropertyInfo.STRING_CLASS;
            info.name = "AncillaryType";
            info.namespace = "urn:lannelio.com.au";
        }
        if (propertyIndex == 1) {
            info.type = PropertyInfo.STRING_CLASS;
            info.name = "UpsellData";
            info.namespace = "urn:lannelio.com.au";
        }
    }

    @Override
    public void setProperty(int arg0, Object arg1) {

    }

    public void loadFromSoap(Object fromMr, ExtendedSoapSerializationEnvelope __envelope) {
        if (fromMr == null) return;
        // An input that is not an AttributeContainer throws ClassCastException here. An
        // AttributeContainer that is not a SoapObject, such as a SoapPrimitive, is skipped and
        // leaves both fields unchanged.
        AttributeContainer soapObject = (AttributeContainer) fromMr;
        if (soapObject instanceof SoapObject) {
            SoapObject soapObject1 = (SoapObject) soapObject;
            int size = soapObject1.getPropertyCount();
            // A repeated element name is applied each time, so the last occurrence wins.
            for (int i0 = 0; i0 < size; i0++) {
                PropertyInfo info = soapObject1.getPropertyInfo(i0);
                this.loadProperty(info, soapObject1, __envelope);
            }
        }
    }

    /**
     * Returns true for the two known names even when the value is null or of an unhandled type.
     * Any other name returns false, so a caller can tell unmatched elements apart.
     */
    public boolean loadProperty(PropertyInfo info, SoapObject soapObject, ExtendedSoapSerializationEnvelope __envelope) {
        Object obj = info.value;
        if (info.name.equals("AncillaryType")) {
            if (obj != null) {
                // This is an exact class comparison: a subclass of SoapPrimitive fails it and, not
                // being a String, is ignored.
                if (obj.getClass().equals(SoapPrimitive.class)) {
                    SoapPrimitive j = (SoapPrimitive) obj;
                    // A SoapPrimitive carrying no value leaves AncillaryType as it was instead of
                    // setting it to null.
                    if (j.toString() != null) {
                        this.AncillaryType = j.toString();
                    }
                } else if (obj instanceof String) {
                    this.AncillaryType = (String) obj;
                }
            }
            return true;
        }
        if (info.name.equals("UpsellData")) {
            if (obj != null) {
                if (obj.getClass().equals(SoapPrimitive.class)) {
                    SoapPrimitive j = (SoapPrimitive) obj;
                    if (j.toString() != null) {
                        this.UpsellData = j.toString();
                    }
                } else if (obj instanceof String) {
                    this.UpsellData = (String) obj;
                }
            }
            return true;
        }
        return false;
    }

    public FlightAddonUpsell(Object fromMr, ExtendedSoapSerializationEnvelope __envelope) {
        loadFromSoap(fromMr, __envelope);
    }


}
