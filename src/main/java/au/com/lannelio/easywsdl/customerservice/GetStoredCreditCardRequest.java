/*
 * Holds the request for a customer's stored credit cards: a customer reference and a flag for
 * whether expired cards are included. ksoap2 reads it through getPropertyCount, getPropertyInfo
 * and getProperty, with the reference at index 0 and the flag at index 1 in both methods. Both
 * properties are declared under the request namespace. The second constructor rebuilds the fields
 * from a parsed SOAP object.
 */
package au.com.lannelio.easywsdl.customerservice;

import au.com.lannelio.easywsdl.AbsAttributeContainer;
import au.com.lannelio.easywsdl.ExtendedSoapSerializationEnvelope;

import java.util.Hashtable;

import org.ksoap2.serialization.PropertyInfo;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapPrimitive;

public class GetStoredCreditCardRequest extends AbsAttributeContainer {
    public String CustomerReferenceID;
    /**
     * Null means not set, and getProperty then skips the element.
     */
    public Boolean IncludeExpired;

    public GetStoredCreditCardRequest()
    {
    }

    @Override
    public void getPropertyInfo(int propertyIndex, Hashtable arg1, PropertyInfo info) {
        if (propertyIndex == 0) {
            info.type = PropertyInfo.STRING_CLASS;
            info.name = "CustomerReferenceID";
            info.namespace = "urn:lannelio.com.au/request";
        }
        if (propertyIndex == 1) {
            info.type = PropertyInfo.BOOLEAN_CLASS;
            info.name = "IncludeExpired";
            info.namespace = "urn:lannelio.com.au/request";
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
        Object rtn = null;
        if (index == 0)
        {
            rtn = this.CustomerReferenceID != null ? this.CustomerReferenceID : SoapPrimitive.NullSkip;
        }
        if (index == 1)
        {
            rtn = this.IncludeExpired != null ? this.IncludeExpired : SoapPrimitive.NullSkip;
        }
        return rtn;
    }

    public GetStoredCreditCardRequest(Object soapObject, ExtendedSoapSerializationEnvelope envelope) {
        if (soapObject == null)
            return;
        SoapObject soap = (SoapObject)soapObject;
        if (soap.hasProperty("CustomerReferenceID"))
        {
            Object j =soap.getProperty("CustomerReferenceID");
            // Exact class check. A SoapPrimitive's text becomes the reference, a String is kept as
            // is, and anything else sets null.
            if (j!=null && j.getClass().equals(SoapPrimitive.class)){
                SoapPrimitive j1=(SoapPrimitive)j;
                this.CustomerReferenceID=j1.toString()!=null?j1.toString():null;
            }
            else if (j!=null && j instanceof String){
                this.CustomerReferenceID=(String)j;
            }else
            { this.CustomerReferenceID= null; }
        }
        if (soap.hasProperty("IncludeExpired"))
        {
            Object j =soap.getProperty("IncludeExpired");
            // Text goes through the Boolean(String) constructor, so "true" in any letter case
            // gives true and every other text, such as "1", gives false.
            if (j!=null && j.getClass().equals(SoapPrimitive.class)){
                SoapPrimitive j1=(SoapPrimitive)j;
                this.IncludeExpired=j1.toString()!=null?new Boolean(j1.toString()):null;
            }
            else if (j!=null && j instanceof Boolean){
                this.IncludeExpired=(Boolean)j;
            }
        }
    }

}
