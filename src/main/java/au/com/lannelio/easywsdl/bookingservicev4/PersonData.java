package au.com.lannelio.easywsdl.bookingservicev4;

import au.com.lannelio.easywsdl.Enums;

import java.io.Serializable;
import java.util.Hashtable;

import xe.a_2;
import xe.g_2;
import xe.k_2;
import xe.l_2;
import xe.m_2;

/**
 * Five properties, indexed 0 to 4. getProperty, getPropertyInfo and getPropertyCount must agree on
 * that order, so add or reorder fields in all three together.
 */
public class PersonData  extends a_2 implements g_2, Serializable {
	
    public java.util.Date DateOfBirth;
    public java.lang.String EmailAddress;
    public java.lang.String FirstName;
    public java.lang.String LastName;
    public Enums.SalutationCode salutationCode;




    @Override
    public Object getProperty(int propertyIndex) {
        switch(propertyIndex) {
            case 0:
                // A null field yields a placeholder instead of null. DateOfBirth and EmailAddress
                // use m_2.p, while the names and salutation use m_2.v; keep each field's own
                // placeholder when editing.
                return (this.DateOfBirth != null) ? this.DateOfBirth : m_2.p;
            case 1:
                return (this.EmailAddress != null) ? this.EmailAddress : m_2.p;
            case 2:
                return (this.FirstName != null) ? this.FirstName : m_2.v;
            case 3:
                return (this.LastName != null) ? this.LastName : m_2.v;
            case 4:
                // The enum goes out as its toString text.
                return (this.salutationCode != null) ? this.salutationCode.toString() : m_2.v;
        }
        
        // Any index outside 0 to 4 returns null.
        return null;
    }

    @Override
    public int getPropertyCount() {
        return 5;
    }

    @Override
    public void setProperty(int propertyIndex, Object value) {
    }

    @Override
    public void getPropertyInfo(int propertyIndex, Hashtable properties, k_2 info) {
        switch(propertyIndex) {
            case 0:
                info.v = k_2.z;
                info.b = "DateOfBirth";
                info.e = "urn:lannelio.com.au";
                break;
            case 1:
                info.v = k_2.z;
                info.b = "EmailAddress";
                info.e = "urn:lannelio.com.au";
                break;
            case 2:
                info.v = k_2.z;
                info.b = "FirstName";
                info.e = "urn:lannelio.com.au";
                break;
            case 3:
                info.v = k_2.z;
                info.b = "LastName";
                info.e = "urn:lannelio.com.au";
                break;
            case 4:
                info.v = k_2.z;
                info.b = "SalutationCode";
                info.e = "urn:lannelio.com.au";
                break;
            default:
                break;
        }
    }

	public PersonData(){}
    
    public String getInnerText() {
        return null;
    }
    public void setInnerText(String s) {
    }
    
    /**
     * Null soapData leaves every field null; anything else must be an l_2 or the cast throws
     * ClassCastException. An element missing from soapObject leaves its field null.
     */
    public PersonData(Object soapData, ExtendedSoapSerializationEnvelope envelope) {
        if (soapData == null) { return; }
        l_2 soapObject = (l_2) soapData;
        if (soapObject.o("DateOfBirth")) {
            Object obj = soapObject.k("DateOfBirth");
		    // Only an object whose class is exactly m_2 is read as text; otherwise it must already
		    // be a Date, or the field stays null.
		    if (obj != null && obj.getClass().equals(m_2.class)) {
                java.lang.String j = ((m_2) obj).toString();
		        if (j != null) {
		            this.DateOfBirth = Helper.ConvertFromWebService(j);
                }
		    }
            else if (obj != null && obj instanceof java.util.Date) {
                this.DateOfBirth = (java.util.Date) obj;
            }
        }
        if (soapObject.o("EmailAddress")) {
            Object obj = soapObject.k("EmailAddress");
		    if (obj != null && obj.getClass().equals(m_2.class)) {
                java.lang.String j = ((m_2)obj).toString();
		        if (j != null) {
		            this.EmailAddress = j;
                }
		    }
            else if (obj != null && obj instanceof java.lang.String){
                this.EmailAddress = (java.lang.String) obj;
            }
        }
        if (soapObject.o("FirstName")) {
            Object obj = soapObject.k("FirstName");
		    if (obj != null && obj.getClass().equals(m_2.class)) {
                java.lang.String j = ((m_2)obj).toString();
		        if (j != null) {
		            this.FirstName = j;
                }
		    }
            else if (obj != null && obj instanceof java.lang.String){
                this.FirstName = (java.lang.String) obj;
            }
        }
        if (soapObject.o("LastName")) {
            Object obj = soapObject.k("LastName");
		    if (obj != null && obj.getClass().equals(m_2.class)) {
	        java.lang.String j = ((m_2)obj).toString();
		    if (j != null) {
		        this.LastName = j;
	        }
		    }
        else if (obj != null && obj instanceof java.lang.String){
            this.LastName = (java.lang.String) obj;
        }
        }
        if (soapObject.o("SalutationCode")) {
            Object obj = soapObject.k("SalutationCode");
		    if (obj != null && obj.getClass().equals(m_2.class)) {
                java.lang.String j = ((m_2)obj).toString();
		        if (j != null) {
		            // Text goes through fromString; an already-typed enum value is taken as is.
		            this.salutationCode = Enums.SalutationCode.fromString(j);
                }
		    }
            else if (obj != null && obj instanceof Enums.SalutationCode){
                this.salutationCode = (Enums.SalutationCode) obj;
            }
        }
    }
	


}
