/*
 * Maps a customer record between Java fields and ksoap2 SOAP properties, layered on top of the
 * properties that PersonData already exposes. When writing, ksoap2 walks indices from 0 up to
 * getPropertyCount() - 1 and calls getProperty and getPropertyInfo for each index. The parent's
 * properties take the low indices, and this class's 13 fields follow in a fixed order. When
 * reading, the two-argument constructor lets the parent consume the same SoapObject first, then
 * copies each element that is present into the matching field. Enum fields are sent as their
 * toString() text and read back through fromString.
 */
package au.com.lannelio.easywsdl.bookingservicev4;

import au.com.lannelio.easywsdl.Enums;

import java.util.Hashtable;

import org.ksoap2.serialization.PropertyInfo;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapPrimitive;

/**
 * A customer record that extends PersonData with address, phone, status, security and collection
 * fields. Each field's position in getProperty and getPropertyInfo must stay the same in both
 * methods.
 */
public class CustomerDataDoNotUse extends PersonData implements Cloneable
{
	public AddressData Address;
	public String AlternativePhoneNumber;	
	public Enums.PhoneNumberType AlternativePhoneNumberType;
	public String CustomerReferenceID;
	/**
	 * The collection fields start as empty instances rather than null, so a fresh object sends
	 * empty collections instead of skipping them. The constructor replaces each of them only when
	 * the incoming element is present.
	 */
	public ArrayOfCustomerRoleData CustomerRoles = new ArrayOfCustomerRoleData();
	public Enums.CustomerStatus CustomerStatus;
	public ArrayOfPartnerPointsData PartnerPointsItems = new ArrayOfPartnerPointsData();
	public String Password;
	public String PhoneNumber;	
	public Enums.PhoneNumberType PhoneNumberType;
	public String SecurityAnswer;
	public Integer SecurityQuestionCode;	
	public ArrayOfPaymentMethodData StoredCreditCards = new ArrayOfPaymentMethodData();

	@Override
	public Object getProperty(int n) {
	    // The parent's properties occupy indices 0 to sz-1, so this class's fields are addressed
	    // relative to sz. For example, if the parent reports 5, then Address is index 5 and
	    // StoredCreditCards is index 17.
	    int sz = super.getPropertyCount();

	    if (n == sz+0) {
	        // Address and PhoneNumber return NullNilElement when null, which ksoap2 writes as an
	        // explicit nil element. Every other field here returns NullSkip, which leaves the
	        // element out of the output.
	        return Address!=null ? Address : SoapPrimitive.NullNilElement;
	    } else if (n == sz+1) {
	        return AlternativePhoneNumber!=null ? AlternativePhoneNumber : SoapPrimitive.NullSkip;
	    } else if (n == sz+2) {
	        // The enum is sent as its toString() text, which matches the string type declared for
	        // this index in getPropertyInfo.
	        return AlternativePhoneNumberType!=null ? AlternativePhoneNumberType.toString() : SoapPrimitive.NullSkip;
	    } else if (n == sz+3) {
	        return CustomerReferenceID!=null ? CustomerReferenceID : SoapPrimitive.NullSkip;
	    } else if (n == sz+4) {
	        return CustomerRoles!=null ? CustomerRoles : SoapPrimitive.NullSkip;
	    } else if (n == sz+5) {
	        return CustomerStatus!=null ? CustomerStatus.toString() : SoapPrimitive.NullSkip;
	    } else if (n == sz+6) {
	        return PartnerPointsItems!=null ? PartnerPointsItems : SoapPrimitive.NullSkip;
	    } else if (n == sz+7) {
	        return Password!=null ? Password : SoapPrimitive.NullSkip;
	    } else if (n == sz+8) {
	        return PhoneNumber!=null ? PhoneNumber : SoapPrimitive.NullNilElement;
	    } else if (n == sz+9) {
	        return PhoneNumberType!=null ? PhoneNumberType.toString() : SoapPrimitive.NullSkip;
	    } else if (n == sz+10) {
	        return SecurityAnswer!=null ? SecurityAnswer : SoapPrimitive.NullSkip;
	    } else if (n == sz+11) {
	        return SecurityQuestionCode!=null ? SecurityQuestionCode : SoapPrimitive.NullSkip;
	    } else if (n == sz+12) {
	        return StoredCreditCards!=null ? StoredCreditCards : SoapPrimitive.NullSkip;
	    } else {
	        // Any index below sz belongs to the parent, so it is delegated to PersonData.
	        return super.getProperty(n);
	    }
	}

	@Override
	public int getPropertyCount() {
	    // Adding 13 to the parent's count covers indices sz through sz+12. This number must change
	    // whenever a branch is added to or removed from getProperty or getPropertyInfo.
	    return super.getPropertyCount() + 13;
	}



	@Override
	public void setProperty(int index, Object value) {
	    // No index is handled, so values passed to setProperty are not stored. Fields are filled
	    // only by the two-argument constructor.
	    switch(index)
		{
		default:
			break;
		}
		
	}

	

	@Override
	public void setInnerText(String s) {

	}
	
	@Override
	public void getPropertyInfo(int n, Hashtable properties, PropertyInfo info) {
	    // Each branch fills in the element name, type and namespace for one of this class's
	    // indices, using the same offset scheme as getProperty. Collection fields are declared as
	    // VECTOR_CLASS, and enum fields are declared as STRING_CLASS.
	    int sz = super.getPropertyCount();

	    if (n == sz+0) {
	        info.type = AddressData.class;
	        info.name = "Address";
	        info.namespace = "urn:lannelio.com.au";
	    }
	    if (n == sz+1) {
	        info.type = PropertyInfo.STRING_CLASS;
	        info.name = "AlternativePhoneNumber";
	        info.namespace = "urn:lannelio.com.au";
	    }
	    if (n == sz+2) {
	        info.type = PropertyInfo.STRING_CLASS;
	        info.name = "AlternativePhoneNumberType";
	        info.namespace = "urn:lannelio.com.au";
	    }
	    if (n == sz+3) {
	        info.type = PropertyInfo.STRING_CLASS;
	        info.name = "CustomerReferenceID";
	        info.namespace = "urn:lannelio.com.au";
	    }
	    if (n == sz+4) {
	        info.type = PropertyInfo.VECTOR_CLASS;
	        info.name = "CustomerRoles";
	        info.namespace = "urn:lannelio.com.au";
	    }
	    if (n == sz+5) {
	        info.type = PropertyInfo.STRING_CLASS;
	        info.name = "CustomerStatus";
	        info.namespace = "urn:lannelio.com.au";
	    }
	    if (n == sz+6) {
	        info.type = PropertyInfo.VECTOR_CLASS;
	        info.name = "PartnerPointsItems";
	        info.namespace = "urn:lannelio.com.au";
	    }
	    if (n == sz+7) {
	        info.type = PropertyInfo.STRING_CLASS;
	        info.name = "Password";
	        info.namespace = "urn:lannelio.com.au";
	    }
	    if (n == sz+8) {
	        info.type = PropertyInfo.STRING_CLASS;
	        info.name = "PhoneNumber";
	        info.namespace = "urn:lannelio.com.au";
	    }
	    if (n == sz+9) {
	        info.type = PropertyInfo.STRING_CLASS;
	        info.name = "PhoneNumberType";
	        info.namespace = "urn:lannelio.com.au";
	    }
	    if (n == sz+10) {
	        info.type = PropertyInfo.STRING_CLASS;
	        info.name = "SecurityAnswer";
	        info.namespace = "urn:lannelio.com.au";
	    }
	    if (n == sz+11) {
	        info.type = PropertyInfo.INTEGER_CLASS;
	        info.name = "SecurityQuestionCode";
	        info.namespace = "urn:lannelio.com.au";
	    }
	    if (n == sz+12) {
	        info.type = PropertyInfo.VECTOR_CLASS;
	        info.name = "StoredCreditCards";
	        info.namespace = "urn:lannelio.com.au";
	    }
	    // The parent is called for every index, after any branch above has already run, so its own
	    // indices get their info from PersonData.
	    super.getPropertyInfo(n, properties, info);
	}

	@Override
	public String getInnerText() {
	    return null;
	}

	public CustomerDataDoNotUse(){}
	
	/**
	 * Builds the object from a parsed SOAP response. Elements that are absent leave a field at its
	 * default: null, or an empty collection.
	 */
	public CustomerDataDoNotUse(Object paramObject, ExtendedSoapSerializationEnvelope envelope)
	{
	    // The parent reads its own elements from the same object first. It is called before the
	    // null check, so it also receives a null paramObject.
	    super(paramObject, envelope);
	    if (paramObject == null ) return;
	    SoapObject soapObject = (SoapObject) paramObject;
	    if (soapObject.hasProperty("Address")) {
	        Object obj = soapObject.getProperty("Address");
	            // The raw Address element is converted through the envelope and the result is cast
	            // to AddressData.
	            Address = (AddressData)(envelope.get(obj, AddressData.class));
	    }
	    if (soapObject.hasProperty("AlternativePhoneNumber")) {
	        Object j = soapObject.getProperty("AlternativePhoneNumber");
	        // The class check requires exactly SoapPrimitive, so subclasses fall through to the
	        // next test. If the value is neither a SoapPrimitive nor a String, the field stays
	        // null.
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
	                // The element's text is mapped back to an enum constant through fromString,
	                // which reverses the toString() used in getProperty.
	                AlternativePhoneNumberType = Enums.PhoneNumberType.fromString(j1.toString());
	            }
	        } else if (j!= null && j instanceof Enums.PhoneNumberType) {
	            AlternativePhoneNumberType = (Enums.PhoneNumberType) j;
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
	        // The raw element is handed to the collection's own constructor, which rebuilds its
	        // items using the same envelope.
	        CustomerRoles=new ArrayOfCustomerRoleData(obj, envelope);
	    }
	    if (soapObject.hasProperty("CustomerStatus")) {
	        Object j = soapObject.getProperty("CustomerStatus");
	        if (j!= null && j.getClass().equals(SoapPrimitive.class)) 
	        {
	            SoapPrimitive j1 =(SoapPrimitive)j;
	            if (j1.toString() != null) {
	                CustomerStatus = Enums.CustomerStatus.fromString(j1.toString());
	            }
	        } else if (j!= null && j instanceof Enums.CustomerStatus) {
	            CustomerStatus = (Enums.CustomerStatus) j;
	        }
	    }
	    if (soapObject.hasProperty("PartnerPointsItems")) {
	        Object obj = soapObject.getProperty("PartnerPointsItems");
	        PartnerPointsItems=new ArrayOfPartnerPointsData(obj, envelope);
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
	                PhoneNumberType = Enums.PhoneNumberType.fromString(j1.toString());
	            }
	        } else if (j!= null && j instanceof Enums.PhoneNumberType) {
	            PhoneNumberType = (Enums.PhoneNumberType) j;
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
	                // Integer.parseInt throws NumberFormatException on text that is not a plain
	                // integer, for example "12a". That exception escapes the constructor.
	                SecurityQuestionCode = Integer.parseInt(j1.toString());
	            }
	        } else if (j!= null && j instanceof Integer) {
	            SecurityQuestionCode = (Integer) j;
	        }
	    }
	    if (soapObject.hasProperty("StoredCreditCards")) {
	        Object obj = soapObject.getProperty("StoredCreditCards");
	        StoredCreditCards=new ArrayOfPaymentMethodData(obj, envelope);
	    }
	}
}
