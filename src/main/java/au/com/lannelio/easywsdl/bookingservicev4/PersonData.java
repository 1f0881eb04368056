/*
 * Carries a person's date of birth, email address, first and last name and salutation between Java
 * fields and a ksoap2 SOAP message. For sending, the serializer reads getPropertyCount, then for
 * each index 0 to 4 calls getPropertyInfo for the element name and type and getProperty for the
 * value. Both switches must keep the same index order. For receiving, the two-argument constructor
 * copies matching child elements of a SoapObject into the public fields, converting text where
 * needed. setProperty does nothing, so fields are filled only by that constructor or by direct
 * assignment.
 */
package au.com.lannelio.easywsdl.bookingservicev4;

import au.com.lannelio.easywsdl.Helper;
import au.com.lannelio.easywsdl.Enums;

import java.io.Serializable;
import java.util.Hashtable;

import org.ksoap2.serialization.AttributeContainer;
import org.ksoap2.serialization.KvmSerializable;
import org.ksoap2.serialization.PropertyInfo;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapPrimitive;

public class PersonData  extends AttributeContainer implements KvmSerializable, Serializable {
	
    public java.util.Date DateOfBirth;
    public java.lang.String EmailAddress;
    public java.lang.String FirstName;
    public java.lang.String LastName;
    /**
     * Goes out under the element name SalutationCode as the enum's toString() text, and is read
     * back through Enums.SalutationCode.fromString.
     */
    public Enums.SalutationCode salutationCode;




    @Override
    public Object getProperty(int propertyIndex) {
        // Indices 0 to 4 follow the same order as getPropertyInfo; any other index falls through
        // to the final return.
        switch(propertyIndex) {
            case 0:
                // A null field yields a placeholder instead of null. DateOfBirth and EmailAddress
                // use SoapPrimitive.NullSkip, while the names and salutation use SoapPrimitive.NullNilElement; keep each field's own
                // placeholder when editing.
                return (this.DateOfBirth != null) ? this.DateOfBirth : SoapPrimitive.NullSkip;
            case 1:
                return (this.EmailAddress != null) ? this.EmailAddress : SoapPrimitive.NullSkip;
            case 2:
                return (this.FirstName != null) ? this.FirstName : SoapPrimitive.NullNilElement;
            case 3:
                return (this.LastName != null) ? this.LastName : SoapPrimitive.NullNilElement;
            case 4:
                // The enum is sent as its toString() text rather than as the enum object.
                return (this.salutationCode != null) ? this.salutationCode.toString() : SoapPrimitive.NullNilElement;
        }
        
        // Reached only for an index outside 0 to 4.
        return null;
    }

    @Override
    public int getPropertyCount() {
        // Must equal the number of cases in getProperty and getPropertyInfo; raising it without
        // adding cases makes the new index return null and leave info unset.
        return 5;
    }

    /**
     * Does nothing: values handed in here are dropped, and fields change only through the SOAP
     * constructor or direct assignment.
     */
    @Override
    public void setProperty(int propertyIndex, Object value) {
    }

    @Override
    public void getPropertyInfo(int propertyIndex, Hashtable properties, PropertyInfo info) {
        // Every index, DateOfBirth included, is given type STRING_CLASS and the same namespace;
        // only the element name changes from case to case.
        switch(propertyIndex) {
            case 0:
                info.type = PropertyInfo.STRING_CLASS;
                info.name = "DateOfBirth";
                info.namespace = "urn:lannelio.com.au";
                break;
            case 1:
                info.type = PropertyInfo.STRING_CLASS;
                info.name = "EmailAddress";
                info.namespace = "urn:lannelio.com.au";
                break;
            case 2:
                info.type = PropertyInfo.STRING_CLASS;
                info.name = "FirstName";
                info.namespace = "urn:lannelio.com.au";
                break;
            case 3:
                info.type = PropertyInfo.STRING_CLASS;
                info.name = "LastName";
                info.namespace = "urn:lannelio.com.au";
                break;
            case 4:
                info.type = PropertyInfo.STRING_CLASS;
                // The constructor looks up this same capitalised name, so both places must change
                // together.
                info.name = "SalutationCode";
                info.namespace = "urn:lannelio.com.au";
                break;
            default:
                break;
        }
    }

	public PersonData(){}
    
    /**
     * No text content: getInnerText returns null and setInnerText ignores its argument.
     */
    public String getInnerText() {
        return null;
    }
    public void setInnerText(String s) {
    }
    
    /**
     * Null soapData leaves every field null; anything else must be an SoapObject or the cast throws
     * ClassCastException. An element missing from soapObject leaves its field null.
     */
    public PersonData(Object soapData, ExtendedSoapSerializationEnvelope envelope) {
        if (soapData == null) { return; }
        SoapObject soapObject = (SoapObject) soapData;
        if (soapObject.hasProperty("DateOfBirth")) {
            Object obj = soapObject.getProperty("DateOfBirth");
		    // Only an object whose class is exactly SoapPrimitive is read as text; otherwise it must already
		    // be a Date, or the field stays null.
		    if (obj != null && obj.getClass().equals(SoapPrimitive.class)) {
                java.lang.String j = ((SoapPrimitive) obj).toString();
		        if (j != null) {
		            // Helper.ConvertFromWebService turns the text into a Date; what it does with
		            // text it cannot parse is decided there.
		            this.DateOfBirth = Helper.ConvertFromWebService(j);
                }
		    }
            else if (obj != null && obj instanceof java.util.Date) {
                this.DateOfBirth = (java.util.Date) obj;
            }
        }
        // The remaining blocks repeat the DateOfBirth pattern: SoapPrimitive text first, then an
        // already typed value, and otherwise the field stays null.
        if (soapObject.hasProperty("EmailAddress")) {
            Object obj = soapObject.getProperty("EmailAddress");
		    if (obj != null && obj.getClass().equals(SoapPrimitive.class)) {
                java.lang.String j = ((SoapPrimitive)obj).toString();
		        if (j != null) {
		            this.EmailAddress = j;
                }
		    }
            else if (obj != null && obj instanceof java.lang.String){
                this.EmailAddress = (java.lang.String) obj;
            }
        }
        if (soapObject.hasProperty("FirstName")) {
            Object obj = soapObject.getProperty("FirstName");
		    if (obj != null && obj.getClass().equals(SoapPrimitive.class)) {
                java.lang.String j = ((SoapPrimitive)obj).toString();
		        if (j != null) {
		            this.FirstName = j;
                }
		    }
            else if (obj != null && obj instanceof java.lang.String){
                this.FirstName = (java.lang.String) obj;
            }
        }
        if (soapObject.hasProperty("LastName")) {
            Object obj = soapObject.getProperty("LastName");
		    if (obj != null && obj.getClass().equals(SoapPrimitive.class)) {
	        java.lang.String j = ((SoapPrimitive)obj).toString();
		    if (j != null) {
		        this.LastName = j;
	        }
		    }
        else if (obj != null && obj instanceof java.lang.String){
            this.LastName = (java.lang.String) obj;
        }
        }
        if (soapObject.hasProperty("SalutationCode")) {
            Object obj = soapObject.getProperty("SalutationCode");
		    if (obj != null && obj.getClass().equals(SoapPrimitive.class)) {
                java.lang.String j = ((SoapPrimitive)obj).toString();
		        if (j != null) {
		            // Enums.SalutationCode.fromString maps the text to the enum; its handling of
		            // an unknown code is decided there.
		            this.salutationCode = Enums.SalutationCode.fromString(j);
                }
		    }
            else if (obj != null && obj instanceof Enums.SalutationCode){
                this.salutationCode = (Enums.SalutationCode) obj;
            }
        }
    }
	


}
