package au.com.lannelio.easywsdl.customerservice;

import au.com.lannelio.easywsdl.AbsAttributeContainer;
import au.com.lannelio.easywsdl.ExtendedSoapSerializationEnvelope;
import au.com.lannelio.easywsdl.Helper;

import java.util.Date;
import java.util.Hashtable;

import xe.PropertyInfo;
import xe.SoapObject;
import xe.SoapPrimitive;

/**
 * Five properties at indexes 0 to 4: CardNumber, CustomerReferenceID, DateOfBirth, PartnerCode,
 * PostCode. Adding one means updating getPropertyInfo, getProperty and the count of 5 together.
 */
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
        if (propertyIndex == 0) {
            info.v = PropertyInfo.z;
            info.b = "CardNumber";
            info.e = "urn:lannelio.com.au/data";
        }
        if (propertyIndex == 1) {
            info.v = PropertyInfo.z;
            info.b = "CustomerReferenceID";
            info.e = "urn:lannelio.com.au/data";
        }
        if (propertyIndex == 2) {
            info.v = PropertyInfo.z;
            info.b = "DateOfBirth";
            info.e = "urn:lannelio.com.au/data";
        }
        if (propertyIndex == 3) {
            info.v = PropertyInfo.z;
            info.b = "PartnerCode";
            info.e = "urn:lannelio.com.au/data";
        }
        if (propertyIndex == 4) {
            info.v = PropertyInfo.z;
            info.b = "PostCode";
            info.e = "urn:lannelio.com.au/data";
        }
    }

    @Override
    public int getPropertyCount() {
        return 5;
    }

    @Override
    public  void setProperty(int index, Object value) {

    }

    /**
     * An index outside 0 to 4 returns null, and a null field is sent as SoapPrimitive.p.
     */
    @Override
    public Object getProperty(int index)
    {
        Object rtn = null;
        if (index == 0)
        {
            rtn = this.CardNumber != null ? this.CardNumber : SoapPrimitive.p;
        }
        if (index == 1)
        {
            rtn = this.CustomerReferenceID != null ? this.CustomerReferenceID : SoapPrimitive.p;
        }
        if (index == 2)
        {
            // The date is returned as the Date object itself, not formatted to a string.
            rtn = this.DateOfBirth != null ? this.DateOfBirth : SoapPrimitive.p;
        }
        if (index == 3)
        {
            rtn = this.PartnerCode != null ? this.PartnerCode : SoapPrimitive.p;
        }
        if (index == 4)
        {
            rtn = this.PostCode != null ? this.PostCode : SoapPrimitive.p;
        }
        return rtn;
    }

    /**
     * Null input leaves all five fields null. An element replaces its field only when soap.o
     * answers true for its name. A present value that is neither an exact SoapPrimitive nor the
     * field's own type sets the field to null.
     */
    public RegisterPointsPartnerAccountRequest(Object soapObject, ExtendedSoapSerializationEnvelope envelope) {
        if (soapObject == null)
            return;
        SoapObject soap = (SoapObject)soapObject;
        if (soap.o("CardNumber"))
        {
            Object j =soap.k("CardNumber");
            if (j!=null && j.getClass().equals(SoapPrimitive.class)){
                SoapPrimitive j1=(SoapPrimitive)j;
                this.CardNumber=j1.toString()!=null?j1.toString():null;
            }
            else if (j!=null && j instanceof String){
                this.CardNumber=(String)j;
            }else
            { this.CardNumber= null; }
        }
        if (soap.o("CustomerReferenceID"))
        {
            Object j =soap.k("CustomerReferenceID");
            if (j!=null && j.getClass().equals(SoapPrimitive.class)){
                SoapPrimitive j1=(SoapPrimitive)j;
                this.CustomerReferenceID=j1.toString()!=null?j1.toString():null;
            }
            else if (j!=null && j instanceof String){
                this.CustomerReferenceID=(String)j;
            }else
            { this.CustomerReferenceID= null; }
        }
        if (soap.o("DateOfBirth"))
        {
            Object j =soap.k("DateOfBirth");
            if (j!=null && j.getClass().equals(SoapPrimitive.class)){
                SoapPrimitive j1=(SoapPrimitive)j;
                // The text form goes through Helper.ConvertFromWebService, while a Date already in
                // the tree is taken as it is.
                this.DateOfBirth=j1.toString()!=null?Helper.ConvertFromWebService(j1.toString()):null;
            }
            else if (j!=null && j instanceof Date){
                this.DateOfBirth=(Date)j;
            }else
            { this.DateOfBirth=null; }
        }
        if (soap.o("PartnerCode"))
        {
            Object j =soap.k("PartnerCode");
            if (j!=null && j.getClass().equals(SoapPrimitive.class)){
                SoapPrimitive j1=(SoapPrimitive)j;
                this.PartnerCode=j1.toString()!=null?j1.toString():null;
            }
            else if (j!=null && j instanceof String){
                this.PartnerCode=(String)j;
            }else
            { this.PartnerCode= null; }
        }
        if (soap.o("PostCode"))
        {
            Object j =soap.k("PostCode");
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
