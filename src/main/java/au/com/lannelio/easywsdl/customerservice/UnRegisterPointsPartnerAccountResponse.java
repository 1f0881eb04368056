/*
 * Holds the result of removing a points partner account link: a message and a success flag. The
 * message is index 0 and the flag index 1 in both getPropertyInfo and getProperty, and
 * getPropertyCount reports 2. The constructor taking a SOAP object reads both elements by name,
 * and a null field is omitted when the object is serialized.
 */
package au.com.lannelio.easywsdl.customerservice;

import au.com.lannelio.easywsdl.AbsAttributeContainer;
import au.com.lannelio.easywsdl.ExtendedSoapSerializationEnvelope;

import java.util.Hashtable;

import org.ksoap2.serialization.PropertyInfo;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapPrimitive;

public class UnRegisterPointsPartnerAccountResponse extends AbsAttributeContainer {
    public String Message;
    /**
     * Null when the element is absent or is neither a SoapPrimitive nor a Boolean. Unboxing it
     * without a check throws NullPointerException.
     */
    public Boolean ResponseStatus;

    public UnRegisterPointsPartnerAccountResponse()
    {
    }

    @Override
    public void getPropertyInfo(int propertyIndex, Hashtable arg1, PropertyInfo info) {
        if (propertyIndex == 0) {
            info.type = PropertyInfo.STRING_CLASS;
            info.name = "Message";
            info.namespace = "urn:lannelio.com.au/data";
        }
        if (propertyIndex == 1) {
            info.type = PropertyInfo.BOOLEAN_CLASS;
            info.name = "ResponseStatus";
            info.namespace = "urn:lannelio.com.au/data";
        }
    }

    @Override
    public int getPropertyCount() {
        return 2;
    }

    @Override
    public  void setProperty(int index, Object value) {

    }

    @Override
    public Object getProperty(int index)
    {
        // Indices other than 0 and 1 return null.
        Object rtn = null;
        if (index == 0)
        {
            rtn = this.Message != null ? this.Message : SoapPrimitive.NullSkip;
        }
        if (index == 1)
        {
            rtn = this.ResponseStatus != null ? this.ResponseStatus : SoapPrimitive.NullSkip;
        }
        return rtn;
    }

    public UnRegisterPointsPartnerAccountResponse(Object soapObject, ExtendedSoapSerializationEnvelope envelope) {
        if (soapObject == null)
            return;
        SoapObject soap = (SoapObject)soapObject;
        if (soap.hasProperty("Message"))
        {
            Object j =soap.getProperty("Message");
            if (j!=null && j.getClass().equals(SoapPrimitive.class)){
                SoapPrimitive j1=(SoapPrimitive)j;
                this.Message=j1.toString()!=null?j1.toString():null;
            }
            else if (j!=null && j instanceof String){
                this.Message=(String)j;
            }else
            { this.Message= null; }
        }
        if (soap.hasProperty("ResponseStatus"))
        {
            Object j =soap.getProperty("ResponseStatus");
            if (j!=null && j.getClass().equals(SoapPrimitive.class)){
                SoapPrimitive j1=(SoapPrimitive)j;
                // Only "true", in any letter case, gives true; any other text, including empty
                // text, gives false.
                this.ResponseStatus=j1.toString()!=null?new Boolean(j1.toString()):null;
            }
            else if (j!=null && j instanceof Boolean){
                this.ResponseStatus=(Boolean)j;
            }
        }
    }

}
