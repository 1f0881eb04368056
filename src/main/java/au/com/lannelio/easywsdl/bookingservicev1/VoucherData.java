/*
 * Adds a voucher number to the payment-method fields of PaymentMethodData and reports the Voucher
 * payment type. The new property takes the index just past the parent's. getProperty,
 * getPropertyInfo and getPropertyCount all derive that index from super.getPropertyCount(), so
 * they stay aligned with however many properties the parent has.
 */
package au.com.lannelio.easywsdl.bookingservicev1;

import au.com.lannelio.easywsdl.Enums;
import au.com.lannelio.easywsdl.ExtendedSoapSerializationEnvelope;

import java.util.Hashtable;

import org.ksoap2.serialization.PropertyInfo;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapPrimitive;

public class VoucherData
  extends PaymentMethodData
{

    public java.lang.String VoucherNumber;

    public VoucherData() {
    }

    public Object getProperty(int __index) {
        // Example: if the parent reports 4 properties, index 4 is VoucherNumber and indices 0 to 3
        // fall through to the parent. A null number goes out as SoapPrimitive.NullNilElement, not
        // skipped.
        if (__index == super.getPropertyCount() + 0){
            return VoucherNumber!=null?VoucherNumber:SoapPrimitive.NullNilElement;
        }
        return super.getProperty(__index);
    }

    public void getPropertyInfo(int __index, Hashtable __table, PropertyInfo __info) {
        if (__index ==super.getPropertyCount() + 0){
            __info.type=PropertyInfo.STRING_CLASS;
            __info.name="VoucherNumber";
            __info.namespace="urn:lannelio.com.au";
        }
        super.getPropertyInfo(__index, __table, __info);
    }

    public void setProperty(int __index, Object arg1) {}

    public VoucherData(Object soapObject, ExtendedSoapSerializationEnvelope envelope) {
        // The parent constructor runs first with the same arguments, so the early return on a null
        // soapObject happens only after it.
        super(soapObject, envelope);
        if (soapObject == null){
            return ;
        }
        SoapObject inObj = (SoapObject) soapObject;
        {
            if (inObj.hasProperty("VoucherNumber")){
                Object j = inObj.getProperty("VoucherNumber");
                // A missing value, or a SoapPrimitive whose text is null, leaves VoucherNumber
                // null. A String is kept as is, a SoapPrimitive gives its text, and any other type
                // is ignored.
                if (j == null || (j.getClass().equals(SoapPrimitive.class) && ((SoapPrimitive)j).toString() == null)){
                }
                else if(j instanceof String){
                    VoucherNumber=(String)j;
                }
        else if ( j.getClass().equals(SoapPrimitive.class)){
                    VoucherNumber = ((SoapPrimitive)j).toString();
                 }
             }
        }
    }

    public Enums.PaymentType getPaymentType() {
        return Enums.PaymentType.Voucher;
    }

    public int getPropertyCount() {
        return super.getPropertyCount() + 1;
    }

}
