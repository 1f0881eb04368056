/*
 * Holds the identifiers for removing a points partner account link: card number, customer
 * reference and partner code, all as text. For serialization, ksoap2 asks getPropertyCount for
 * three properties, then calls getPropertyInfo and getProperty for indices 0 to 2. The order is
 * card number, customer reference, partner code, and the two methods must agree on it. The
 * constructor taking a SOAP object reads the same three elements by name and sets each from a
 * SoapPrimitive's text or a String.
 */
package au.com.lannelio.easywsdl.customerservice;

import au.com.lannelio.easywsdl.AbsAttributeContainer;
import au.com.lannelio.easywsdl.ExtendedSoapSerializationEnvelope;

import java.util.Hashtable;

import org.ksoap2.serialization.PropertyInfo;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapPrimitive;

public class UnRegisterPointsPartnerAccountRequest extends AbsAttributeContainer {
    public String CardNumber;
    public String CustomerReferenceID;
    public String PartnerCode;

    public UnRegisterPointsPartnerAccountRequest()
    {
    }

    @Override
    public void getPropertyInfo(int propertyIndex, Hashtable arg1, PropertyInfo info) {
        // Each index fills info with the element name, string type and data namespace; an index
        // above 2 leaves info unchanged.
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
            info.name = "PartnerCode";
            info.namespace = "urn:lannelio.com.au/data";
        }
    }

    @Override
    public int getPropertyCount() {
        // Adding a field means raising this count and adding matching branches in getPropertyInfo,
        // getProperty and the parsing constructor.
        return 3;
    }

    @Override
    public  void setProperty(int index, Object value) {

    }

    @Override
    public Object getProperty(int index)
    {
        Object rtn = null;
        // An index outside 0 to 2 returns null, and a null field goes out as SoapPrimitive.NullSkip.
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
            rtn = this.PartnerCode != null ? this.PartnerCode : SoapPrimitive.NullSkip;
        }
        return rtn;
    }

    public UnRegisterPointsPartnerAccountRequest(Object soapObject, ExtendedSoapSerializationEnvelope envelope) {
        // A null input leaves all three fields null.
        if (soapObject == null)
            return;
        SoapObject soap = (SoapObject)soapObject;
        // A missing element keeps its field null, and a present one of another type is also set to
        // null.
        if (soap.hasProperty("CardNumber"))
        {
            Object j =soap.getProperty("CardNumber");
            if (j!=null && j.getClass().equals(SoapPrimitive.class)){
                SoapPrimitive j1=(SoapPrimitive)j;
                // A SoapPrimitive's text is copied as is, with no trimming.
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
        if (soap.hasProperty("PartnerCode"))
        {
            // The partner code is copied as text without being checked against any set of codes.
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
    }

}
