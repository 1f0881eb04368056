package au.com.lannelio.easywsdl;

import java.util.Hashtable;

import xe.g_2;
import xe.k_2;
import xe.l_2;
import xe.m_2;

/**
 * Fault detail whose only serialised property is FaultCode, at index 0.
 */
public class CustomerServiceFaultContract extends BaseFaultContractException
        implements g_2 {

    public Enums.CustomerServiceExceptionCode FaultCode;

    public CustomerServiceFaultContract() {
    }

    @Override
    public void getPropertyInfo(int i, Hashtable properties, k_2 info) {
        // Only index 0 is described. Any other index leaves info unchanged.
        if (i == 0) {
            info.v = k_2.z;
            info.b = "FaultCode";
            info.e = "urn:lannelio.com.au";
        }
    }

    /**
     * A null obj sets only the message and leaves FaultCode null.
     */
    public CustomerServiceFaultContract(String detail, Object obj,
            ExtendedSoapSerializationEnvelope envelope) {
        super(detail);
        if (obj == null) {
            return;
        }
        l_2 soapObject = (l_2) obj;
        if (soapObject.o("FaultCode")) {
            Object property = soapObject.k("FaultCode");
            // This is an exact class match, so a subclass falls through to the enum check. Any
            // other property type leaves FaultCode null.
            if ((property != null) && property.getClass().equals(m_2.class)) {
                m_2 primitive = (m_2) property;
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
            // A null code is written as m_2.p rather than null.
            return (this.FaultCode != null) ? this.FaultCode.toString() : m_2.p;
        }
        return null;
    }

    @Override
    public int getPropertyCount() {
        return 1;
    }

    public void setInnerText(String s) {
    }

    /**
     * Writes are ignored. FaultCode is set only by the parsing constructor or through the field
     * directly.
     */
    @Override
    public void setProperty(int i, Object o) {
    }
}
