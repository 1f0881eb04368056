/*
 * Carries a guest lookup by email address and date of birth, and converts it to and from the SOAP
 * properties that ksoap2 reads by index. Index 0 is the date and index 1 the email in both
 * getPropertyInfo and getProperty, and getPropertyCount of 2 bounds the indices asked for.
 * Outgoing, the date is sent as text built by Helper.getDateFormat(). Incoming, the constructor
 * turns text back into a Date with Helper.ConvertFromWebService.
 */
package au.com.lannelio.easywsdl.customerservice;


import au.com.lannelio.easywsdl.AbsAttributeContainer;
import au.com.lannelio.easywsdl.ExtendedSoapSerializationEnvelope;
import au.com.lannelio.easywsdl.Helper;

import java.util.Date;
import java.util.Hashtable;

import org.ksoap2.serialization.PropertyInfo;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapPrimitive;

public class GetGuestByEmailAndDOBRequest extends AbsAttributeContainer {
    public Date DateOfBirth;
    public String EmailAddress;

    public GetGuestByEmailAndDOBRequest()
    {
    }

    @Override
    public void getPropertyInfo(int propertyIndex, Hashtable arg1, PropertyInfo info) {
        if (propertyIndex == 0) {
            // The date is declared as a string property because getProperty hands the serializer
            // formatted text, not a Date.
            info.type = PropertyInfo.STRING_CLASS;
            info.name = "DateOfBirth";
            info.namespace = "urn:lannelio.com.au/data";
        }
        if (propertyIndex == 1) {
            info.type = PropertyInfo.STRING_CLASS;
            info.name = "EmailAddress";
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
        Object rtn = null;
        // An index other than 0 or 1 leaves rtn null.
        if (index == 0)
        {
            rtn = this.DateOfBirth != null ? Helper.getDateFormat().format(this.DateOfBirth): SoapPrimitive.NullSkip ;
        }
        if (index == 1)
        {
            // A null email falls back to SoapPrimitive.NullNilElement, not the SoapPrimitive.NullSkip used for the
            // date.
            rtn = this.EmailAddress != null ? this.EmailAddress : SoapPrimitive.NullNilElement;
        }
        return rtn;
    }

    public GetGuestByEmailAndDOBRequest(Object soapObject, ExtendedSoapSerializationEnvelope envelope) {
        if (soapObject == null)
            return;
        SoapObject soap = (SoapObject)soapObject;
        if (soap.hasProperty("DateOfBirth"))
        {
            Object j =soap.getProperty("DateOfBirth");
            // Exact class match. A SoapPrimitive carries the element text, which is converted to a
            // Date. A value that is already a Date is taken as is, and anything else clears the
            // field.
            if (j!=null && j.getClass().equals(SoapPrimitive.class)){
                SoapPrimitive j1=(SoapPrimitive)j;
                this.DateOfBirth=j1.toString()!=null?Helper.ConvertFromWebService(j1.toString()):null;
            }
            else if (j!=null && j instanceof Date){
                this.DateOfBirth=(Date)j;
            }else
            { this.DateOfBirth=null; }
        }
        if (soap.hasProperty("EmailAddress"))
        {
            Object j =soap.getProperty("EmailAddress");
            if (j!=null && j.getClass().equals(SoapPrimitive.class)){
                SoapPrimitive j1=(SoapPrimitive)j;
                // A SoapPrimitive's text becomes the email, and a null text leaves the field null.
                this.EmailAddress=j1.toString()!=null?j1.toString():null;
            }
            else if (j!=null && j instanceof String){
                this.EmailAddress=(String)j;
            }else
            { this.EmailAddress= null; }
        }
    }

}
