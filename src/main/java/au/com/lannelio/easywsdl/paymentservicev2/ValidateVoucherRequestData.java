/*
 * Carries the identifier for a voucher check as ksoap2 property 0. A null VoucherID is still
 * written, as a nil element. Loading reads the VoucherID element back as text from a parsed
 * SoapObject.
 */
package au.com.lannelio.easywsdl.paymentservicev2;

import java.util.Hashtable;

import org.ksoap2.serialization.AttributeContainer;
import org.ksoap2.serialization.KvmSerializable;
import org.ksoap2.serialization.PropertyInfo;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapPrimitive;

public class ValidateVoucherRequestData extends AttributeContainer implements KvmSerializable {
    public String VoucherID;

    @Override
    public Object getProperty(int propertyIndex) {
        int count = 0;

        // NullNilElement keeps the element in the output, marked nil, when no ID is set, rather
        // than dropping it as NullSkip would.
        if (propertyIndex == count++)
            return VoucherID != null ? VoucherID : SoapPrimitive.NullNilElement;

        return null;
    }

    @Override
    public void setProperty(int index, Object value) {
        // not applicable
    }

    @Override
    public void getPropertyInfo(int propertyIndex, Hashtable properties, PropertyInfo info) {
        int count = 0;

        if (propertyIndex == count++) {
            info.type = PropertyInfo.STRING_CLASS;
            info.name = "VoucherID";
            info.namespace = "urn:lannelio.com.au";
        }
    }

    @Override
    public int getPropertyCount() {
        return 1;
    }

    /**
     * A null source is ignored. For a SoapObject, each child goes to loadProperty in order, so the
     * last VoucherID element wins.
     */
    public void loadFromSoap(Object xmlSource, ExtendedSoapSerializationEnvelope envelope) {
        if (xmlSource == null) {
            return;
        }
        AttributeContainer base = (AttributeContainer) xmlSource;
        this.originalSource = xmlSource;

        if (!(base instanceof SoapObject)) {
            return;
        }
        SoapObject sourceObject = (SoapObject) base;
        int count = sourceObject.getPropertyCount();
        for (int i = 0; i < count; i++) {
            loadProperty(sourceObject.getPropertyInfo(i), sourceObject, envelope);
        }
    }

    /**
     * Returns true for VoucherID whether or not a value is present. A SoapPrimitive gives its
     * text, a String is used as it is, and any other value type is ignored.
     */
    public boolean loadProperty(PropertyInfo property, SoapObject sourceObject, ExtendedSoapSerializationEnvelope envelope) {
        Object newValue = property.getValue();
        if (property.name.equals("VoucherID")) {
            if (newValue != null) {
                if (newValue.getClass().equals(SoapPrimitive.class)) {
                    SoapPrimitive p = (SoapPrimitive) newValue;
                    if (p.toString() != null) VoucherID = p.toString();
                } else if (newValue instanceof String) {
                    this.VoucherID = (String) newValue;
                }
            }
            return true;
        }
        return false;
    }

    private transient Object originalSource;
    public Object getOriginalXmlSource() { return originalSource; }

}
