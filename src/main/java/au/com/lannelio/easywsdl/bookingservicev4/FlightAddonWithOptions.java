/*
 * Maps an add-on product to and from ksoap2 SOAP objects: its name, product code, selection limit
 * and list of options. Outgoing serialization uses four indexes ordered alphabetically by element
 * name (AddonOptions, MaxSelections, Name, ProductCode), not in field declaration order.
 * getProperty and getPropertyInfo must agree index by index. Incoming data enters through the
 * two-argument constructor, which calls loadFromSoap. loadFromSoap walks the SoapObject's children
 * and lets loadProperty assign each one by name, handing the nested option list to the envelope.
 */
package au.com.lannelio.easywsdl.bookingservicev4;

import java.io.Serializable;
import java.util.Hashtable;

import org.ksoap2.serialization.AttributeContainer;
import org.ksoap2.serialization.KvmSerializable;
import org.ksoap2.serialization.PropertyInfo;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapPrimitive;

public class FlightAddonWithOptions extends AttributeContainer implements KvmSerializable, Cloneable, Serializable {

    public ArrayOfFlightAddonOption AddonOptions;
    public Integer MaxSelections;
    public String Name;
    public String ProductCode;

    /**
     * Constructor
     */
    public FlightAddonWithOptions() {

    }

    @Override
    public Object getProperty(int propertyIndex) {
        if (propertyIndex == 0) {
            // A null field is sent as SoapPrimitive.NullSkip, never as null.
            return (this.AddonOptions != null) ? this.AddonOptions : SoapPrimitive.NullSkip;
        }
        if (propertyIndex == 1) {
            return (this.MaxSelections != null) ? this.MaxSelections : SoapPrimitive.NullSkip;
        }
        if (propertyIndex == 2) {
            return (this.Name != null) ? this.Name : SoapPrimitive.NullSkip;
        }
        if (propertyIndex == 3) {
            return (this.ProductCode != null) ? this.ProductCode : SoapPrimitive.NullSkip;
        }

        // Out-of-range indexes return null.
        return null;
    }

    @Override
    public int getPropertyCount() {
        // Must equal the number of indexes handled in getProperty and getPropertyInfo, since
        // ksoap2 asks for exactly this many.
        return 4;
    }

    @Override
    public void getPropertyInfo(int propertyIndex, Hashtable arg1, PropertyInfo info) {
        if (propertyIndex == 0) {
            // VECTOR_CLASS marks AddonOptions as a repeated list rather than a single value.
            info.type = PropertyInfo.VECTOR_CLASS;
            info.name = "AddonOptions";
            info.namespace = "urn:lannelio.com.au";
        }
        if (propertyIndex == 1) {
            info.type = PropertyInfo.INTEGER_CLASS;
            info.name = "MaxSelections";
            info.namespace = "urn:lannelio.com.au";
        }
        if (propertyIndex == 2) {
            info.type = PropertyInfo.STRING_CLASS;
            info.name = "Name";
            info.namespace = "urn:lannelio.com.au";
        }
        if (propertyIndex == 3) {
            info.type = PropertyInfo.STRING_CLASS;
            info.name = "ProductCode";
            info.namespace = "urn:lannelio.com.au";
        }
    }

    @Override
    public void setProperty(int arg0, Object arg1) {

    }

    public void loadFromSoap(Object fromMr, ExtendedSoapSerializationEnvelope __envelope) {
        // A null input leaves every field null. A non-AttributeContainer input throws
        // ClassCastException at the cast below.
        if (fromMr == null) return;
        AttributeContainer soapObject = (AttributeContainer) fromMr;
        if (soapObject instanceof SoapObject) {
            SoapObject soapObject1 = (SoapObject) soapObject;
            int size = soapObject1.getPropertyCount();
            // Children are applied in wire order, so a repeated name overwrites the earlier value.
            for (int i0 = 0; i0 < size; i0++) {
                PropertyInfo info = soapObject1.getPropertyInfo(i0);
                this.loadProperty(info, soapObject1, __envelope);
            }
        }
    }

    /**
     * Returns true for the four recognised names, including when their value is null or of an
     * unexpected type, and false for any other name.
     */
    public boolean loadProperty(PropertyInfo info, SoapObject soapObject, ExtendedSoapSerializationEnvelope __envelope) {
        Object obj = info.value;
        if (info.name.equals("AddonOptions")) {
            if (obj != null) {
                // Conversion of the nested list is left to the envelope. A null value leaves
                // AddonOptions unchanged.
                this.AddonOptions =
                        (ArrayOfFlightAddonOption) __envelope.get(obj, ArrayOfFlightAddonOption.class, false);
            }
            return true;
        }
        if (info.name.equals("MaxSelections")) {
            if (obj != null) {
                if (obj.getClass().equals(SoapPrimitive.class)) {
                    SoapPrimitive j = (SoapPrimitive) obj;
                    if (j.toString() != null) {
                        // The text is parsed as a decimal integer, so "2" gives 2. Non-numeric
                        // text such as "two" throws NumberFormatException and stops the loading of
                        // the elements after it.
                        this.MaxSelections = Integer.valueOf(j.toString());
                    }
                } else if (obj instanceof Integer) {
                    this.MaxSelections = (Integer) obj;
                }
            }
            return true;
        }
        if (info.name.equals("Name")) {
            if (obj != null) {
                if (obj.getClass().equals(SoapPrimitive.class)) {
                    SoapPrimitive j = (SoapPrimitive) obj;
                    if (j.toString() != null) {
                        this.Name = j.toString();
                    }
                } else if (obj instanceof String) {
                    this.Name = (String) obj;
                }
            }
            return true;
        }
        if (info.name.equals("ProductCode")) {
            if (obj != null) {
                if (obj.getClass().equals(SoapPrimitive.class)) {
                    SoapPrimitive j = (SoapPrimitive) obj;
                    if (j.toString() != null) {
                        this.ProductCode = j.toString();
                    }
                } else if (obj instanceof String) {
                    this.ProductCode = (String) obj;
                }
            }
            return true;
        }
        return false;
    }

    public FlightAddonWithOptions(Object fromMr, ExtendedSoapSerializationEnvelope __envelope) {
        loadFromSoap(fromMr, __envelope);
    }


}
