/*
 * Represents the AfterPay payment method, which has no fields of its own. Property values,
 * property info and the count all come straight from PaymentMethodData, and the constructor only
 * lets the parent read the SoapObject. getPaymentType fixes the type to AfterPay, and equals
 * compares objects by that type alone.
 */
package au.com.lannelio.easywsdl.bookingservicev4;

import util.ObjectUtils;

import au.com.lannelio.easywsdl.Enums;

import java.util.Hashtable;

import org.ksoap2.serialization.PropertyInfo;
import org.ksoap2.serialization.SoapObject;

public class AfterPayData
  extends PaymentMethodData
{




    public AfterPayData() {
    }

    public Object getProperty(int __index) {
        super.getPropertyCount();
        return super.getProperty(__index);
    }

    public void getPropertyInfo(int __index, Hashtable __table, PropertyInfo __info) {
        super.getPropertyCount();
        super.getPropertyInfo(__index, __table, __info);
    }

    public void setProperty(int __index, Object arg1) {}

    public AfterPayData(Object soapObject, ExtendedSoapSerializationEnvelope envelope) {
        super(soapObject, envelope);
        if (soapObject == null){
            return ;
        }
        SoapObject inObj = (SoapObject) soapObject;
        {
        }
    }

    public Enums.PaymentType getPaymentType() {
        return Enums.PaymentType.AfterPay;
    }

    public int getPropertyCount() {
        // Adding 0 keeps the count equal to the parent's, so every index maps to a parent
        // property.
        return super.getPropertyCount() + 0;
    }

    @Override
    public boolean equals(Object o) {
        if(!(o instanceof AfterPayData)){
            return false;
        }
        AfterPayData oApd = (AfterPayData) o;
        // Both sides return AfterPay from getPaymentType here, so any two AfterPayData instances
        // compare equal whatever their parent fields hold.
        return ObjectUtils.equals(getPaymentType(), oApd.getPaymentType());
    }


    public String getInnerText() {
        return null;
    }

    public void setInnerText(String s) {}

}
