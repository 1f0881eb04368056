/*
 * Represents a SOAP fault from the customer service as a Java Exception that ksoap2 can also
 * serialize, with FaultCode as its only property. Sending writes the enum's text, and receiving
 * turns that text back into the enum through Enums.CustomerServiceExceptionCode.fromString.
 * Because the class extends Exception rather than AttributeContainer, it can be thrown to callers
 * but does not inherit AttributeContainer's attribute handling.
 */
package au.com.lannelio.easywsdl.bookingservicev4;

import au.com.lannelio.easywsdl.Enums;

import java.util.Hashtable;

import org.ksoap2.serialization.KvmSerializable;
import org.ksoap2.serialization.PropertyInfo;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapPrimitive;

public class CustomerServiceFaultContract extends Exception implements KvmSerializable {
    /**
     * Stays null when the received fault lacks this element or carries a value of another type.
     */
    public Enums.CustomerServiceExceptionCode FaultCode;

    public CustomerServiceFaultContract() {
    }

    @Override
    public Object getProperty(int i) {
        if (i != 0) {
            return null;
        }
        // The enum is sent as its toString text. A null code is sent as SoapPrimitive.NullSkip.
        return this.FaultCode != null ? this.FaultCode.toString() : SoapPrimitive.NullSkip;
    }

    @Override
    public int getPropertyCount() {
        return 1;
    }

    @Override
    public void setProperty(int i, Object obj) {
    }

    @Override
    public void getPropertyInfo(int i, Hashtable hashtable, PropertyInfo propertyInfo) {
        if (i == 0) {
            // Typed as a string because getProperty supplies the enum's toString text rather than
            // the enum.
            propertyInfo.type = PropertyInfo.STRING_CLASS;
            propertyInfo.name = "FaultCode";
            propertyInfo.namespace = "urn:bookings.example";
        }
    }

    public CustomerServiceFaultContract(Object obj, ExtendedSoapSerializationEnvelope extendedSoapSerializationEnvelope) {
        Object faultCodeValue;
        if (obj == null) {
            return;
        }
        SoapObject soapObject = (SoapObject) obj;
        // A missing element or a null value ends construction here, with FaultCode left null.
        if (!soapObject.hasProperty("FaultCode") || (faultCodeValue = soapObject.getProperty("FaultCode")) == null) {
            return;
        }
        if (faultCodeValue.getClass().equals(SoapPrimitive.class)) {
            SoapPrimitive soapPrimitive = (SoapPrimitive) faultCodeValue;
            if (soapPrimitive.toString() != null) {
                // The text is handed to fromString, and whatever fromString returns for that text
                // becomes FaultCode.
                this.FaultCode = Enums.CustomerServiceExceptionCode.fromString(soapPrimitive.toString());
                return;
            }
            return;
        }
        if (faultCodeValue instanceof Enums.CustomerServiceExceptionCode) {
            this.FaultCode = (Enums.CustomerServiceExceptionCode) faultCodeValue;
        }
    }

    public void setInnerText(String str) {
    }

    public String getInnerText() {
        return null;
    }
}
