/*
 * An exception type for payment service faults that carries a single fault code. The constructor
 * reads the code from the SOAP fault detail, and one ksoap2 property sends it back.
 */
package au.com.lannelio.easywsdl.bookingservicev4;

import au.com.lannelio.easywsdl.BaseFaultContractException;
import au.com.lannelio.easywsdl.Enums;
import au.com.lannelio.easywsdl.ExtendedSoapSerializationEnvelope;

import java.util.Hashtable;

import org.ksoap2.serialization.KvmSerializable;
import org.ksoap2.serialization.PropertyInfo;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapPrimitive;

public class PaymentServiceFaultContract extends BaseFaultContractException implements KvmSerializable {

    /**
     * Stays null when the detail is missing or has no usable FaultCode, and getFaultEnum then
     * returns null.
     */
    public Enums.PaymentServiceExceptionCode FaultCode;

    public PaymentServiceFaultContract() {
    }

    @Override
    public void getPropertyInfo(int index, Hashtable ns, PropertyInfo pi) {
        // Declared as a string because getProperty sends the constant's text.
        if(index == 0) {
            pi.type = PropertyInfo.STRING_CLASS;
            pi.name = "FaultCode";
            pi.namespace = "urn:lannelio.com.au";
        }
    }

    public PaymentServiceFaultContract(String str, Object paramObject, ExtendedSoapSerializationEnvelope paramExtendedSoapSerializationEnvelope) {
        // The message goes to the base exception even when the detail object is null. In that case
        // nothing is parsed.
        super(str);
        if(paramObject == null) {
            return;
        }

        SoapObject localObject = (SoapObject)paramObject;
        if(localObject.hasProperty("FaultCode")) {
            Object localObject2 = localObject.getProperty("FaultCode");
            if(localObject2 != null && localObject2.getClass().equals(SoapPrimitive.class)) {
                SoapPrimitive j = (SoapPrimitive)localObject2;
                if(j.toString()!=null) {
                    // The enum's fromString turns the text into a constant. A constant passed in
                    // directly is stored as it is.
                    FaultCode = Enums.PaymentServiceExceptionCode.fromString(j.toString());
                }
            }
            else if(localObject2 != null && (localObject2 instanceof Enums.PaymentServiceExceptionCode)) {
                FaultCode = (Enums.PaymentServiceExceptionCode) localObject2;
            }
        }
    }

    public String getInnerText() { return null; }
    public void setInnerText(String s) {}


    @Override
    public Enums.PaymentServiceExceptionCode getFaultEnum() {
        return FaultCode;
    }


    @Override
    public Object getProperty(int i) {
        // The code is sent as the constant's toString text, or SoapPrimitive.NullSkip when it is null.
        if(i == 0) return FaultCode != null ? FaultCode.toString() : SoapPrimitive.NullSkip;
        return null;
    }

    @Override
    public int getPropertyCount() {
        return 1;
    }

    @Override
    public void setProperty(int arg0, Object arg1) {
    }

}
