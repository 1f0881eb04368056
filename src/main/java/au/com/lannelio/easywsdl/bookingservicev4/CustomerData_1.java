/*
 * Maps a standalone customer record, including the person fields, between Java fields and ksoap2
 * SOAP properties. When writing, ksoap2 asks for getPropertyCount() and then calls getProperty and
 * getPropertyInfo for each index from 0 to 17. Those two switch statements must use the same index
 * order. When reading, the two-argument constructor copies each element that is present in a
 * SoapObject into its field. Phone types and the status are kept as plain strings, and the date of
 * birth is converted through Helper.
 */
package au.com.lannelio.easywsdl.bookingservicev4;

import au.com.lannelio.easywsdl.Helper;
import java.io.Serializable;
import java.util.Hashtable;

import org.ksoap2.serialization.AttributeContainer;
import org.ksoap2.serialization.KvmSerializable;
import org.ksoap2.serialization.PropertyInfo;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapPrimitive;

/**
 * A customer record with 18 SOAP properties. It extends AttributeContainer so that ksoap2 can
 * serialize it as a complex type.
 */
public class CustomerData_1 extends AttributeContainer implements KvmSerializable, Serializable
{
    public AddressData Address;
    public String AlternativePhoneNumber;
    public String AlternativePhoneNumberType;
    public String CustomerReferenceID;
    /**
     * The collections start empty rather than null, so getProperty returns them instead of
     * NullSkip unless a caller sets them to null. The constructor replaces each one only when its
     * element is present.
     */
    public ArrayOfCustomerRoleData CustomerRoles = new ArrayOfCustomerRoleData();
    public String CustomerStatus;
    public java.util.Date DateOfBirth;
    public String EmailAddress;
    public String FirstName;
    public String LastName;
    public ArrayOfPartnerPointsData PartnerPointsItems = new ArrayOfPartnerPointsData();
    public String Password;
    public String PhoneNumber;
    public String PhoneNumberType;
    public String SalutationCode;
    public String SecurityAnswer;
    public Integer SecurityQuestionCode;
    public ArrayOfPaymentMethodData StoredCreditCards = new ArrayOfPaymentMethodData();
    
    @Override
    public Object getProperty(int index) {
        // Each index is fixed, from 0 to 17, in alphabetical order of element name. Inserting a
        // field means shifting every later case here, in getPropertyInfo, and in getPropertyCount.
        switch(index)
        {
        case 0:
            // Null handling differs by field. Address, EmailAddress, FirstName, LastName,
            // PhoneNumber and SalutationCode return NullNilElement, which ksoap2 writes as an
            // explicit nil element. All other fields return NullSkip, which omits the element.
            return Address!=null ? Address : SoapPrimitive.NullNilElement;
        case 1:
            return AlternativePhoneNumber!=null ? AlternativePhoneNumber : SoapPrimitive.NullSkip;
        case 2:
            // AlternativePhoneNumberType, CustomerStatus and PhoneNumberType are plain strings
            // here, so they are sent unchanged with no enum conversion.
            return AlternativePhoneNumberType!=null ? AlternativePhoneNumberType : SoapPrimitive.NullSkip;
        case 3:
            return CustomerReferenceID!=null ? CustomerReferenceID : SoapPrimitive.NullSkip;
        case 4:
            return CustomerRoles!=null ? CustomerRoles : SoapPrimitive.NullSkip;
        case 5:
            return CustomerStatus!=null ? CustomerStatus : SoapPrimitive.NullSkip;
        case 6:
            // The Date object itself is returned, so how it is written depends on the envelope in
            // use.
            return DateOfBirth!=null ? DateOfBirth : SoapPrimitive.NullSkip;
        case 7:
            return EmailAddress!=null ? EmailAddress : SoapPrimitive.NullNilElement;
        case 8:
            return FirstName!=null ? FirstName : SoapPrimitive.NullNilElement;
        case 9:
            return LastName!=null ? LastName : SoapPrimitive.NullNilElement;
        case 10:
            return PartnerPointsItems!=null ? PartnerPointsItems : SoapPrimitive.NullSkip;
        case 11:
            return Password!=null ? Password : SoapPrimitive.NullSkip;
        case 12:
            return PhoneNumber!=null ? PhoneNumber : SoapPrimitive.NullNilElement;
        case 13:
            return PhoneNumberType!=null ? PhoneNumberType : SoapPrimitive.NullSkip;
        case 14:
            return SalutationCode!=null ? SalutationCode : SoapPrimitive.NullNilElement;
        case 15:
            return SecurityAnswer!=null ? SecurityAnswer : SoapPrimitive.NullSkip;
        case 16:
            return SecurityQuestionCode!=null ? SecurityQuestionCode : SoapPrimitive.NullSkip;
        case 17:
            return StoredCreditCards!=null ? StoredCreditCards : SoapPrimitive.NullSkip;
        }
        // Any index outside 0 to 17 matches no case and returns null.
        return null;
    }
    
    @Override
    public int getPropertyCount() {
        // This count must equal the number of cases in getProperty and getPropertyInfo. ksoap2
        // only asks for indices below it.
        return 18;
    }
    
    
    @SuppressWarnings("rawtypes")
	@Override
    public void getPropertyInfo(int index, Hashtable properties, PropertyInfo info) {
        // Each case sets the type, element name and namespace for one index. Every field uses the
        // same data namespace, and collections are declared as VECTOR_CLASS. An index with no
        // matching case leaves info unchanged.
        switch(index)
        {
        case 0:
            info.type = AddressData.class;
            info.name = "Address";
            info.namespace = "urn:lannelio.com.au/july-2012/data";
            break;
        case 1:
            info.type = PropertyInfo.STRING_CLASS;
            info.name = "AlternativePhoneNumber";
            info.namespace = "urn:lannelio.com.au/july-2012/data";
            break;
        case 2:
            info.type = PropertyInfo.STRING_CLASS;
            info.name = "AlternativePhoneNumberType";
            info.namespace = "urn:lannelio.com.au/july-2012/data";
            break;
        case 3:
            info.type = PropertyInfo.STRING_CLASS;
            info.name = "CustomerReferenceID";
            info.namespace = "urn:lannelio.com.au/july-2012/data";
            break;
        case 4:
            info.type = PropertyInfo.VECTOR_CLASS;
            info.name = "CustomerRoles";
            info.namespace = "urn:lannelio.com.au/july-2012/data";
            break;
        case 5:
            info.type = PropertyInfo.STRING_CLASS;
            info.name = "CustomerStatus";
            info.namespace = "urn:lannelio.com.au/july-2012/data";
            break;
        case 6:
            info.type = PropertyInfo.STRING_CLASS;
            info.name = "DateOfBirth";
            info.namespace = "urn:lannelio.com.au/july-2012/data";
            break;
        case 7:
            info.type = PropertyInfo.STRING_CLASS;
            info.name = "EmailAddress";
            info.namespace = "urn:lannelio.com.au/july-2012/data";
            break;
        case 8:
            info.type = PropertyInfo.STRING_CLASS;
            info.name = "FirstName";
            info.namespace = "urn:lannelio.com.au/july-2012/data";
            break;
        case 9:
            info.type = PropertyInfo.STRING_CLASS;
            info.name = "LastName";
            info.namespace = "urn:lannelio.com.au/july-2012/data";
            break;
        case 10:
            info.type = PropertyInfo.VECTOR_CLASS;
            info.name = "PartnerPointsItems";
            info.namespace = "urn:lannelio.com.au/july-2012/data";
            break;
        case 11:
            info.type = PropertyInfo.STRING_CLASS;
            info.name = "Password";
            info.namespace = "urn:lannelio.com.au/july-2012/data";
            break;
        case 12:
            info.type = PropertyInfo.STRING_CLASS;
            info.name = "PhoneNumber";
            info.namespace = "urn:lannelio.com.au/july-2012/data";
            break;
        case 13:
            info.type = PropertyInfo.STRING_CLASS;
            info.name = "PhoneNumberType";
            info.namespace = "urn:lannelio.com.au/july-2012/data";
            break;
        case 14:
            info.type = PropertyInfo.STRING_CLASS;
            info.name = "SalutationCode";
            info.namespace = "urn:lannelio.com.au/july-2012/data";
            break;
        case 15:
            info.type = PropertyInfo.STRING_CLASS;
            info.name = "SecurityAnswer";
            info.namespace = "urn:lannelio.com.au/july-2012/data";
            break;
        case 16:
            // INTEGER_CLASS matches the Integer returned for index 16, which is the only numeric
            // field here.
            info.type = PropertyInfo.INTEGER_CLASS;
            info.name = "SecurityQuestionCode";
            info.namespace = "urn:lannelio.com.au/july-2012/data";
            break;
        case 17:
            info.type = PropertyInfo.VECTOR_CLASS;
            info.name = "StoredCreditCards";
            info.namespace = "urn:lannelio.com.au/july-2012/data";
            break;
        }
    }
    
    @Override
    public void setProperty(int index, Object value) {
        // No index is handled, so values passed to setProperty are discarded. Fields are populated
        // only by the two-argument constructor.
        switch(index)
        {
        default:
            break;
        }
    }
    
    /**
     * No text content is exposed, so the object serializes as child elements only.
     */
    public String getInnerText() {
        return null;
    }
    
    /**
     * Incoming text content is ignored.
     */
    public void setInnerText(String s) {
        
    }
    
    /**
     * Creates an empty record that a caller fills in before sending. The three collections are
     * already empty instances.
     */
    public CustomerData_1(){}
    
    @SuppressWarnings("deprecation")
	public CustomerData_1(Object paramObject, ExtendedSoapSerializationEnvelope envelope)
    {
        // A null input returns immediately, leaving all fields at their defaults. Any other
        // non-SoapObject input fails the cast below with ClassCastException.
        if (paramObject == null) return;
        SoapObject soapObject = (SoapObject) paramObject;
        if (soapObject.hasProperty("Address")) {
            Object obj = soapObject.getProperty("Address");
            // The Address element is converted by the envelope and cast to AddressData.
            Address = (AddressData)(envelope.get(obj, AddressData.class));
        }
        if (soapObject.hasProperty("AlternativePhoneNumber")) {
            Object j = soapObject.getProperty("AlternativePhoneNumber");
            // Scalar fields accept either an exact SoapPrimitive, whose text is taken, or a value
            // that is already of the field's Java type. Anything else, including a SoapPrimitive
            // subclass, leaves the field null.
            if (j!= null && j.getClass().equals(SoapPrimitive.class))
            {
                SoapPrimitive j1 =(SoapPrimitive)j;
                if (j1.toString() != null) {
                    AlternativePhoneNumber = j1.toString();
                }
            } else if (j!= null && j instanceof String) {
                AlternativePhoneNumber = (String) j;
            }
        }
        if (soapObject.hasProperty("AlternativePhoneNumberType")) {
            Object j = soapObject.getProperty("AlternativePhoneNumberType");
            if (j!= null && j.getClass().equals(SoapPrimitive.class))
            {
                SoapPrimitive j1 =(SoapPrimitive)j;
                if (j1.toString() != null) {
                    // The type code is stored as received, with no validation against any list of
                    // allowed values.
                    AlternativePhoneNumberType = j1.toString();
                }
            } else if (j!= null && j instanceof String) {
                AlternativePhoneNumberType = (String) j;
            }
        }
        if (soapObject.hasProperty("CustomerReferenceID")) {
            Object j = soapObject.getProperty("CustomerReferenceID");
            if (j!= null && j.getClass().equals(SoapPrimitive.class))
            {
                SoapPrimitive j1 =(SoapPrimitive)j;
                if (j1.toString() != null) {
                    CustomerReferenceID = j1.toString();
                }
            } else if (j!= null && j instanceof String) {
                CustomerReferenceID = (String) j;
            }
        }
        if (soapObject.hasProperty("CustomerRoles")) {
            Object obj = soapObject.getProperty("CustomerRoles");
            // The collection's own constructor parses the raw element with the same envelope. This
            // replaces the empty instance created at field initialisation.
            CustomerRoles = new ArrayOfCustomerRoleData(obj, envelope);
        }
        if (soapObject.hasProperty("CustomerStatus")) {
            Object j = soapObject.getProperty("CustomerStatus");
            if (j!= null && j.getClass().equals(SoapPrimitive.class))
            {
                SoapPrimitive j1 =(SoapPrimitive)j;
                if (j1.toString() != null) {
                    CustomerStatus = j1.toString();
                }
            } else if (j!= null && j instanceof String) {
                CustomerStatus = (String) j;
            }
        }
        if (soapObject.hasProperty("DateOfBirth")) {
            Object j = soapObject.getProperty("DateOfBirth");
            if (j!= null && j.getClass().equals(SoapPrimitive.class)) {
                SoapPrimitive j1 =(SoapPrimitive)j;
                if (j1.toString() != null) {
                    // The element's text is turned into a Date by Helper.ConvertFromWebService. If
                    // the value arrives already as a Date, it is assigned directly.
                    DateOfBirth = Helper.ConvertFromWebService(j1.toString());
                }
            } else if (j != null && j instanceof java.util.Date) {
                DateOfBirth = (java.util.Date) j;
            }
        }
        if (soapObject.hasProperty("EmailAddress")) {
            Object j = soapObject.getProperty("EmailAddress");
            if (j!= null && j.getClass().equals(SoapPrimitive.class))
            {
                SoapPrimitive j1 =(SoapPrimitive)j;
                if (j1.toString() != null) {
                    EmailAddress = j1.toString();
                }
            } else if (j!= null && j instanceof String) {
                EmailAddress = (String) j;
            }
        }
        if (soapObject.hasProperty("FirstName")) {
            Object j = soapObject.getProperty("FirstName");
            if (j!= null && j.getClass().equals(SoapPrimitive.class))
            {
                SoapPrimitive j1 =(SoapPrimitive)j;
                if (j1.toString() != null) {
                    FirstName = j1.toString();
                }
            } else if (j!= null && j instanceof String) {
                FirstName = (String) j;
            }
        }
        if (soapObject.hasProperty("LastName")) {
            Object j = soapObject.getProperty("LastName");
            if (j!= null && j.getClass().equals(SoapPrimitive.class))
            {
                SoapPrimitive j1 =(SoapPrimitive)j;
                if (j1.toString() != null) {
                    LastName = j1.toString();
                }
            } else if (j!= null && j instanceof String) {
                LastName = (String) j;
            }
        }
        if (soapObject.hasProperty("PartnerPointsItems")) {
            Object obj = soapObject.getProperty("PartnerPointsItems");
            PartnerPointsItems = new ArrayOfPartnerPointsData(obj, envelope);
        }
        if (soapObject.hasProperty("Password")) {
            Object j = soapObject.getProperty("Password");
            if (j!= null && j.getClass().equals(SoapPrimitive.class))
            {
                SoapPrimitive j1 =(SoapPrimitive)j;
                if (j1.toString() != null) {
                    Password = j1.toString();
                }
            } else if (j!= null && j instanceof String) {
                Password = (String) j;
            }
        }
        if (soapObject.hasProperty("PhoneNumber")) {
            Object j = soapObject.getProperty("PhoneNumber");
            if (j!= null && j.getClass().equals(SoapPrimitive.class))
            {
                SoapPrimitive j1 =(SoapPrimitive)j;
                if (j1.toString() != null) {
                    PhoneNumber = j1.toString();
                }
            } else if (j!= null && j instanceof String) {
                PhoneNumber = (String) j;
            }
        }
        if (soapObject.hasProperty("PhoneNumberType")) {
            Object j = soapObject.getProperty("PhoneNumberType");
            if (j!= null && j.getClass().equals(SoapPrimitive.class))
            {
                SoapPrimitive j1 =(SoapPrimitive)j;
                if (j1.toString() != null) {
                    PhoneNumberType = j1.toString();
                }
            } else if (j!= null && j instanceof String) {
                PhoneNumberType = (String) j;
            }
        }
        if (soapObject.hasProperty("SalutationCode")) {
            Object j = soapObject.getProperty("SalutationCode");
            if (j!= null && j.getClass().equals(SoapPrimitive.class))
            {
                SoapPrimitive j1 =(SoapPrimitive)j;
                if (j1.toString() != null) {
                    SalutationCode = j1.toString();
                }
            } else if (j!= null && j instanceof String) {
                SalutationCode = (String) j;
            }
        }
        if (soapObject.hasProperty("SecurityAnswer")) {
            Object j = soapObject.getProperty("SecurityAnswer");
            if (j!= null && j.getClass().equals(SoapPrimitive.class))
            {
                SoapPrimitive j1 =(SoapPrimitive)j;
                if (j1.toString() != null) {
                    SecurityAnswer = j1.toString();
                }
            } else if (j!= null && j instanceof String) {
                SecurityAnswer = (String) j;
            }
        }
        if (soapObject.hasProperty("SecurityQuestionCode")) {
            Object j = soapObject.getProperty("SecurityQuestionCode");
            if (j!= null && j.getClass().equals(SoapPrimitive.class))
            {
                SoapPrimitive j1 =(SoapPrimitive)j;
                if (j1.toString() != null) {
                    // Integer.parseInt rejects non-numeric text, for example "7x", by throwing
                    // NumberFormatException out of the constructor. A value that is already an
                    // Integer is assigned as is.
                    SecurityQuestionCode = Integer.parseInt(j1.toString());
                }
            } else if (j!= null && j instanceof Integer) {
                SecurityQuestionCode = (Integer) j;
            }
        }
        if (soapObject.hasProperty("StoredCreditCards")) {
            Object obj = soapObject.getProperty("StoredCreditCards");
            // Like the other two collections, StoredCreditCards is rebuilt from the element only
            // when it is present. Otherwise the empty initial instance is kept.
            StoredCreditCards = new ArrayOfPaymentMethodData(obj, envelope);
        }
    }
}
