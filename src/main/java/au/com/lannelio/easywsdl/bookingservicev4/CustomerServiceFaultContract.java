package au.com.lannelio.easywsdl.bookingservicev4;

import au.com.lannelio.easywsdl.Enums;

import java.util.Hashtable;

import xe.g_2;
import xe.k_2;
import xe.l_2;
import xe.m_2;

/**
 * Fault that is thrown as an Exception and also exposes its single FaultCode field through the
 * property interface.
 */
public class CustomerServiceFaultContract extends Exception implements g_2 {
    public Enums.CustomerServiceExceptionCode FaultCode;

    public CustomerServiceFaultContract() {
    }

    @Override
    public Object getProperty(int i) {
        if (i != 0) {
            return null;
        }
        // The enum is sent as its toString text. A null code is sent as m_2.p.
        return this.FaultCode != null ? this.FaultCode.toString() : m_2.p;
    }

    @Override
    public int getPropertyCount() {
        return 1;
    }

    @Override
    public void setProperty(int i, Object obj) {
    }

    @Override
    public void getPropertyInfo(int i, Hashtable hashtable, k_2 propertyInfo) {
        if (i == 0) {
            propertyInfo.v = k_2.z;
            propertyInfo.b = "FaultCode";
            propertyInfo.e = "urn:bookings.example";
        }
    }

    public CustomerServiceFaultContract(Object obj, ExtendedSoapSerializationEnvelope extendedSoapSerializationEnvelope) {
        Object faultCodeValue;
        if (obj == null) {
            return;
        }
        l_2 soapObject = (l_2) obj;
        // If FaultCode is missing or null, the fault is built with a null code, so catchers must
        // handle a fault that has no code.
        if (!soapObject.o("FaultCode") || (faultCodeValue = soapObject.k("FaultCode")) == null) {
            return;
        }
        if (faultCodeValue.getClass().equals(m_2.class)) {
            m_2 soapPrimitive = (m_2) faultCodeValue;
            if (soapPrimitive.toString() != null) {
                // Text is mapped through fromString. A value that is already of the enum type is
                // taken as it is.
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
