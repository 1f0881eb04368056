/*
 * Carries one special-equipment choice, a type string and a count, to and from a ksoap2 SOAP
 * message. On the way out, getPropertyCount reports 2, getPropertyInfo names each index in the
 * urn:lannelio.com.au namespace and getProperty supplies its value, so the three must keep the
 * same index order. On the way in, the constructor reads a SoapObject by element name; setProperty
 * drops its input, so ksoap2 cannot fill the fields by index.
 */
package au.com.lannelio.easywsdl.bookingservicev4;

import java.io.Serializable;
import java.util.Hashtable;

import org.ksoap2.serialization.AttributeContainer;
import org.ksoap2.serialization.KvmSerializable;
import org.ksoap2.serialization.PropertyInfo;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapPrimitive;

public class SpecialEquipmentSelection extends AttributeContainer implements KvmSerializable, Serializable {

    public String EquipType;
    /**
     * Defaults to 0, so a new selection sends a quantity of 0 unless the caller sets one.
     */
    public Integer Quantity = 0;

    public SpecialEquipmentSelection() {
        super();
    }

    @Override
    public Object getProperty(int arg0) {
        switch (arg0) {
            case 0:
                // A null EquipType is sent as SoapPrimitive.NullNilElement, never as a Java null.
                return EquipType != null ? EquipType : SoapPrimitive.NullNilElement;
            case 1:
                return Quantity;
            default:
                break;
        }
        // Any index other than 0 or 1 yields null.
        return null;
    }

    @Override
    public int getPropertyCount() {
        return 2;
    }

    @Override
    public void getPropertyInfo(int index, @SuppressWarnings("rawtypes") Hashtable arg1, PropertyInfo info) {
        if (index == 0) {
            info.type = PropertyInfo.STRING_CLASS;
            info.name = "EquipType";
            info.namespace = "urn:lannelio.com.au";
        }
        if (index == 1) {
            info.type = PropertyInfo.INTEGER_CLASS;
            info.name = "Quantity";
            info.namespace = "urn:lannelio.com.au";
        }
    }

    @Override
    public void setProperty(int arg0, Object arg1) {
        // ignore
    }

    /**
     * Sets each field only when the SoapObject has a child of that name, so missing elements keep
     * the defaults: EquipType null and Quantity 0. A null paramObj gives the same state.
     */
    public SpecialEquipmentSelection(Object paramObj, ExtendedSoapSerializationEnvelope envelope) {
        if (paramObj == null) {
            return;
        }
        @SuppressWarnings("unchecked")
        SoapObject rji = (SoapObject) paramObj;
        if (rji != null) {
            if (rji.hasProperty("EquipType")) {
                Object objEquipType = rji.getProperty("EquipType");
                // Only an exact SoapPrimitive is read as text. A plain String is taken as it is,
                // and any other value leaves the field unchanged.
                if (objEquipType != null && objEquipType.getClass().equals(SoapPrimitive.class)) {
                    SoapPrimitive j = (SoapPrimitive) objEquipType;
                    if (j.toString() != null) {
                        EquipType = j.toString();
                    }
                } else if (objEquipType instanceof String) {
                    EquipType = (String) objEquipType;
                }
            }
            if (rji.hasProperty("Quantity")) {
                Object objQuantity = rji.getProperty("Quantity");
                if (objQuantity != null && objQuantity.getClass().equals(SoapPrimitive.class)) {
                    SoapPrimitive j = (SoapPrimitive) objQuantity;
                    if (j.toString() != null) {
                        // Text such as "2" gives 2, but text that is not a whole number makes
                        // Integer.valueOf throw NumberFormatException, which aborts the whole
                        // constructor.
                        Quantity = Integer.valueOf(j.toString());
                    }
                } else if (objQuantity instanceof Integer) {
                    Quantity = (Integer) objQuantity;
                }
            }
        }
    }

    public String getInnerText() {
        return null;
    }

    public void setInnerText(String s) {
        // ignore
    }

}
