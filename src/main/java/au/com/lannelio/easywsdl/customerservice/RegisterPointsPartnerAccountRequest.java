/*
 * Holds the data needed to link a customer to a points partner account: card number, customer
 * reference, date of birth, partner code and post code. ksoap2 serializes it by asking
 * getPropertyCount for five properties, then calling getPropertyInfo and getProperty with indices
 * 0 to 4. Both methods must keep the same order: card number, customer reference, date of birth,
 * partner code, post code. The constructor taking a SOAP object reads the same five elements by
 * name, so their order in the incoming element does not matter. String fields accept either a
 * SoapPrimitive or a String. The date accepts a SoapPrimitive, parsed by
 * Helper.ConvertFromWebService, or a Date.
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

public class RegisterPointsPartnerAccountRequest extends AbsAttributeContainer {
    public String CardNumber;
    public String CustomerReferenceID;
    public Date DateOfBirth;
    public String PartnerCode;
    public String PostCode;

    public RegisterPointsPartnerAccountRequest()
    {
    }

    @Override
    public void getPropertyInfo(int propertyIndex, Hashtable arg1, PropertyInfo info) {
        // Each index is checked with its own if, and an index above 4 leaves info untouched.
        if (propertyIndex == 0) {
            info.type = PropertyInfo.STRING_CLASS;
            info.name = "CardNumber";
            info.namespace = "urn:lannelio.com.au/data";
        }
        if (propertyIndex == 1) {
            info.type = PropertyInfo.STRING_CLASS;
            info.name = "CustomerReferenceID";
            info.namespace = "urn:lannelio.com.au/data";
        }
        if (propertyIndex == 2) {
            info.type = PropertyInfo.STRING_CLASS;
            info.name = "DateOfBirth";
            info.namespace = "urn:lannelio.com.au/data";
        }
        if (propertyIndex == 3) {
            info.type = PropertyInfo.STRING_CLASS;
            info.name = "PartnerCode";
            info.namespace = "urn:lannelio.com.au/data";
        }
        if (propertyIndex == 4) {
            info.type = PropertyInfo.STRING_CLASS;
            info.name = "PostCode";
            info.namespace = "urn:lannelio.com.au/data";
        }
    }

    @Override
    public int getPropertyCount() {
        // Must match the number of index branches in getPropertyInfo and getProperty. Raising it
        // without adding branches would make getProperty return null for the new index.
        return 5;
    }

    @Override
    public  void setProperty(int index, Object value) {

    }

    /**
     * An index outside 0 to 4 returns null, and a null field is sent as SoapPrimitive.NullSkip.
     */
    @Override
    public Object getProperty(int index)
    {
        Object rtn = null;
        if (index == 0)
        {
            rtn = this.CardNumber != null ? this.CardNumber : SoapPrimitive.NullSkip;
        }
        if (index == 1)
        {
            rtn = this.CustomerReferenceID != null ? this.CustomerReferenceID : SoapPrimitive.NullSkip;
        }
        if (index == 2)
        {
            rtn = this.DateOfBirth != null ? this.DateOfBirth : SoapPrimitive.NullSkip;
        }
        if (index == 3)
        {
            rtn = this.PartnerCode != null ? this.PartnerCode : SoapPrimitive.NullSkip;
        }
        if (index == 4)
        {
            rtn = this.PostCode != null ? this.PostCode : SoapPrimitive.NullSkip;
        }
        return rtn;
    }

    public RegisterPointsPartnerAccountRequest(Object soapObject, ExtendedSoapSerializationEnvelope envelope) {
        // A null input leaves every field null, the same as the no-argument constructor.
        if (soapObject == null)
            return;
        SoapObject soap = (SoapObject)soapObject;
        // Each element is read only if present, so a missing element leaves its field null. A
        // present element of an unexpected type also sets null.
        if (soap.hasProperty("CardNumber"))
        {
            Object j =soap.getProperty("CardNumber");
            // getClass().equals requires exactly SoapPrimitive, not a subclass.
            if (j!=null && j.getClass().equals(SoapPrimitive.class)){
                SoapPrimitive j1=(SoapPrimitive)j;
                this.CardNumber=j1.toString()!=null?j1.toString():null;
            }
            else if (j!=null && j instanceof String){
                this.CardNumber=(String)j;
            }else
            { this.CardNumber= null; }
        }
        if (soap.hasProperty("CustomerReferenceID"))
        {
            Object j =soap.getProperty("CustomerReferenceID");
            if (j!=null && j.getClass().equals(SoapPrimitive.class)){
                SoapPrimitive j1=(SoapPrimitive)j;
                this.CustomerReferenceID=j1.toString()!=null?j1.toString():null;
            }
            else if (j!=null && j instanceof String){
                this.CustomerReferenceID=(String)j;
            }else
            { this.CustomerReferenceID= null; }
        }
        if (soap.hasProperty("DateOfBirth"))
        {
            Object j =soap.getProperty("DateOfBirth");
            if (j!=null && j.getClass().equals(SoapPrimitive.class)){
                SoapPrimitive j1=(SoapPrimitive)j;
                // Helper.ConvertFromWebService converts the element's text, and a value that is
                // already a Date is kept as is.
                this.DateOfBirth=j1.toString()!=null?Helper.ConvertFromWebService(j1.toString()):null;
            }
            else if (j!=null && j instanceof Date){
                this.DateOfBirth=(Date)j;
            }else
            { this.DateOfBirth=null; }
        }
        if (soap.hasProperty("PartnerCode"))
        {
            Object j =soap.getProperty("PartnerCode");
            if (j!=null && j.getClass().equals(SoapPrimitive.class)){
                SoapPrimitive j1=(SoapPrimitive)j;
                this.PartnerCode=j1.toString()!=null?j1.toString():null;
            }
            else if (j!=null && j instanceof String){
                this.PartnerCode=(String)j;
            }else
            { this.PartnerCode= null; }
        }
        // The post code is kept as text, so leading zeros in a value such as "0800" survive.
        if (soap.hasProperty("PostCode"))
        {
            Object j =soap.getProperty("PostCode");
            if (j!=null && j.getClass().equals(SoapPrimitive.class)){
                SoapPrimitive j1=(SoapPrimitive)j;
                this.PostCode=j1.toString()!=null?j1.toString():null;
            }
            else if (j!=null && j instanceof String){
                this.PostCode=(String)j;
            }else
            { this.PostCode= null; }
        }
    }

}
