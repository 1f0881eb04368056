/*
 * Represents a service fault that carries one extra element, FaultCode, on top of ksoap2's
 * SoapFault. FaultCode is written out as the enum's text and read back through
 * Enums.ServiceExceptionCode.fromString, so both directions depend on that enum's string form. As
 * with the data types, loadFromSoap records the source and passes each child of a SoapObject to
 * loadProperty.
 */
package au.com.lannelio.easywsdl.paymentservicev2;

import au.com.lannelio.easywsdl.Enums;

import java.util.Hashtable;

import org.ksoap2.SoapFault;

import org.ksoap2.serialization.AttributeContainer;
import org.ksoap2.serialization.KvmSerializable;
import org.ksoap2.serialization.PropertyInfo;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapPrimitive;

public class ServiceFaultContract extends SoapFault implements KvmSerializable {

    public Enums.ServiceExceptionCode FaultCode;

    @Override
    public Object getProperty(int propertyIndex) {
        int count = 0;

        // Index 0 gives the enum's toString text, or NullSkip so that a null code leaves the
        // element out; any other index returns null.
        if (propertyIndex == count++)
            return FaultCode != null ? FaultCode.toString() : SoapPrimitive.NullSkip;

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
            info.name = "FaultCode";
            info.namespace = "urn:lannelio.com.au";
        }
    }

    @Override
    public int getPropertyCount() {
        return 1;
    }

    /**
     * A null source is ignored. The source must be an AttributeContainer, and only a SoapObject's
     * children are examined.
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
     * Returns true for FaultCode even when its value is null and nothing is assigned. An enum
     * value already decoded by the envelope is used directly instead of being parsed.
     */
    public boolean loadProperty(PropertyInfo property, SoapObject sourceObject, ExtendedSoapSerializationEnvelope envelope) {
        Object newValue = property.getValue();
        if (property.name.equals("FaultCode")) {
            if (newValue != null) {
                if (newValue.getClass().equals(SoapPrimitive.class)) {
                    SoapPrimitive p = (SoapPrimitive) newValue;
                    if (p.toString() != null)
                        FaultCode = Enums.ServiceExceptionCode.fromString(p.toString());
                } else if (newValue instanceof au.com.lannelio.easywsdl.Enums.ServiceExceptionCode) {
                    this.FaultCode = (Enums.ServiceExceptionCode) newValue;
                }
            }
            return true;
        }
        return false;
    }

    private transient Object originalSource;
    public Object getOriginalXmlSource() { return originalSource; }

}
