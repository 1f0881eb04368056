/*
 * Represents a customer service SOAP fault as a checked exception that ksoap2 can also serialize.
 * The three-argument constructor reads the FaultCode element from a parsed SoapObject. It accepts
 * either a SoapPrimitive, parsed through fromString, or a value that is already of the enum type,
 * and getFaultEnum returns the result. For writing, the class exposes one indexed property,
 * FaultCode, as a string in its own namespace.
 */
package au.com.lannelio.easywsdl;

import java.util.Hashtable;

import org.ksoap2.serialization.KvmSerializable;
import org.ksoap2.serialization.PropertyInfo;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapPrimitive;

public class CustomerServiceFaultContract extends BaseFaultContractException
        implements KvmSerializable {

    public Enums.CustomerServiceExceptionCode FaultCode;

    public CustomerServiceFaultContract() {
    }

    /**
     * Only index 0 is described; for any other index, info is left as passed in.
     */
    @Override
    public void getPropertyInfo(int i, Hashtable properties, PropertyInfo info) {
        if (i == 0) {
            info.type = PropertyInfo.STRING_CLASS;
            info.name = "FaultCode";
            info.namespace = "urn:lannelio.com.au";
        }
    }

    /**
     * detail becomes the exception message. A null obj leaves FaultCode null. Any other obj must
     * be a SoapObject, or the cast throws ClassCastException. A missing FaultCode element also
     * leaves FaultCode null.
     */
    public CustomerServiceFaultContract(String detail, Object obj,
            ExtendedSoapSerializationEnvelope envelope) {
        super(detail);
        if (obj == null) {
            return;
        }
        SoapObject soapObject = (SoapObject) obj;
        if (soapObject.hasProperty("FaultCode")) {
            Object property = soapObject.getProperty("FaultCode");
            if ((property != null) && property.getClass().equals(SoapPrimitive.class)) {
                SoapPrimitive primitive = (SoapPrimitive) property;
                if (primitive.toString() != null) {
                    this.FaultCode = Enums.CustomerServiceExceptionCode
                            .fromString(primitive.toString());
                }
            } else if ((property != null)
                    && (property instanceof Enums.CustomerServiceExceptionCode)) {
                this.FaultCode = (Enums.CustomerServiceExceptionCode) property;
            }
        }
    }

    @Override
    public Enums.CustomerServiceExceptionCode getFaultEnum() {
        return this.FaultCode;
    }

    public String getInnerText() {
        return null;
    }

    @Override
    public Object getProperty(int i) {
        if (i == 0) {
            // A null code is written as SoapPrimitive.NullSkip rather than null.
            return (this.FaultCode != null) ? this.FaultCode.toString() : SoapPrimitive.NullSkip;
        }
        return null;
    }

    @Override
    public int getPropertyCount() {
        return 1;
    }

    public void setInnerText(String s) {
    }

    @Override
    public void setProperty(int i, Object o) {
    }
}
