/*
 * Maps a person's details (birth date, email, names, salutation) to and from a ksoap2 SOAP
 * element. getPropertyCount, getProperty and getPropertyInfo share the index order DateOfBirth,
 * EmailAddress, FirstName, LastName, SalutationCode, and the SoapObject constructor reads children
 * by name. The class also builds a display name, tests for the placeholder birth date, and can be
 * copied by constructor or clone.
 */
package au.com.lannelio.easywsdl.bookingservicev1;

import util.StringUtils;

import au.com.lannelio.easywsdl.AbsAttributeContainer;
import au.com.lannelio.easywsdl.Enums;
import au.com.lannelio.easywsdl.ExtendedSoapSerializationEnvelope;

import java.io.Serializable;
import java.util.Calendar;
import java.util.Date;
import java.util.Hashtable;
import java.util.TimeZone;

import org.ksoap2.serialization.PropertyInfo;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapPrimitive;

public class PersonData extends AbsAttributeContainer implements Serializable, Cloneable
{
	/**
	 * Both null and a date falling on 1 January 1900 in UTC count as no birth date; see
	 * isDefaultDOB.
	 */
	public Date DateOfBirth;
	public String EmailAddress;
	public String FirstName;
	public String LastName;
	public Enums.SalutationCode SalutationCode;

	@Override
	public Object getProperty(int propertyIndex)
	{

		int count = 0;

		if(propertyIndex == count++){
			// The date goes out through the pattern yyyy-MM-dd'T'HH:mm:ss, which has no time zone
			// part.
			return this.DateOfBirth != null ? StringUtils.formatDate("yyyy-MM-dd'T'HH:mm:ss", this.DateOfBirth) : SoapPrimitive.NullSkip;
		}

		if(propertyIndex == count++){
			return this.EmailAddress != null ? EmailAddress : SoapPrimitive.NullSkip;
		}

		if(propertyIndex == count++){
			// The date and email are omitted when null. The two names and the salutation are
			// instead sent as nil elements, so their elements are still present.
			return this.FirstName != null ? FirstName : SoapPrimitive.NullNilElement;
		}

		if(propertyIndex == count++){
			return this.LastName != null ? LastName : SoapPrimitive.NullNilElement;
		}

		if(propertyIndex == count++){
			return this.SalutationCode != null ? SalutationCode.toString() : SoapPrimitive.NullNilElement;
		}


		return null;
	}

	@Override
	public int getPropertyCount()
	{

		// Must equal the five index branches in getProperty and getPropertyInfo.
		return 5;
	}

	@Override
	public void getPropertyInfo(int propertyIndex, @SuppressWarnings("rawtypes") Hashtable properties, PropertyInfo info)
	{

		int count = 0;

		if(propertyIndex == count++){
			info.type = PropertyInfo.STRING_CLASS;
			info.name = "DateOfBirth";
			info.namespace = "urn:lannelio.com.au";
		}

		if(propertyIndex == count++){
			info.type = PropertyInfo.STRING_CLASS;
			info.name = "EmailAddress";
			info.namespace = "urn:lannelio.com.au";
		}

		if(propertyIndex == count++){
			info.type = PropertyInfo.STRING_CLASS;
			info.name = "FirstName";
			info.namespace = "urn:lannelio.com.au";
		}

		if(propertyIndex == count++){
			info.type = PropertyInfo.STRING_CLASS;
			info.name = "LastName";
			info.namespace = "urn:lannelio.com.au";
		}

		if(propertyIndex == count++){
			info.type = PropertyInfo.STRING_CLASS;
			info.name = "SalutationCode";
			info.namespace = "urn:lannelio.com.au";
		}

	}

	@Override
	public void setProperty(int propertyIndex, Object value)
	{


	}


    public PersonData() {}

    /**
     * A null source leaves all fields null. Each child that is present is converted from
     * SoapPrimitive text, or taken as is when already of the field's type; otherwise the field
     * stays null.
     */
    public PersonData(Object soapObject, ExtendedSoapSerializationEnvelope __envelope)
	{

		if(soapObject == null)
		{
			return;
		}
		SoapObject soap = (SoapObject)soapObject;
		if(soap.hasProperty("DateOfBirth"))
		{
			Object obj = soap.getProperty("DateOfBirth");
			if(obj != null && obj.getClass().equals(SoapPrimitive.class))
			{
				SoapPrimitive j =(SoapPrimitive) obj;
				if(j.toString() != null)
				{
					// Parsing of the text is left to StringUtils.parseDate.
					this.DateOfBirth = StringUtils.parseDate(j.toString());
				}
			}
			else if (obj!= null && obj instanceof Date){
				this.DateOfBirth = (Date)obj;
			}
		}
		if(soap.hasProperty("EmailAddress"))
		{
			Object obj = soap.getProperty("EmailAddress");
			if(obj != null && obj.getClass().equals(SoapPrimitive.class))
			{
				SoapPrimitive j =(SoapPrimitive) obj;
				if(j.toString() != null)
				{
					this.EmailAddress = j.toString();
				}
			}
			else if (obj!= null && obj instanceof String){
				this.EmailAddress = (String)obj;
			}
		}
		if(soap.hasProperty("FirstName"))
		{
			Object obj = soap.getProperty("FirstName");
			if(obj != null && obj.getClass().equals(SoapPrimitive.class))
			{
				SoapPrimitive j =(SoapPrimitive) obj;
				if(j.toString() != null)
				{
					this.FirstName = j.toString();
				}
			}
			else if (obj!= null && obj instanceof String){
				this.FirstName = (String)obj;
			}
		}
		if(soap.hasProperty("LastName"))
		{
			Object obj = soap.getProperty("LastName");
			if(obj != null && obj.getClass().equals(SoapPrimitive.class))
			{
				SoapPrimitive j =(SoapPrimitive) obj;
				if(j.toString() != null)
				{
					this.LastName = j.toString();
				}
			}
			else if (obj!= null && obj instanceof String){
				this.LastName = (String)obj;
			}
		}
		if(soap.hasProperty("SalutationCode"))
		{
			Object obj = soap.getProperty("SalutationCode");
			if(obj != null && obj.getClass().equals(SoapPrimitive.class))
			{
				SoapPrimitive j =(SoapPrimitive) obj;
				if(j.toString() != null)
				{
					// The text is mapped to a constant by Enums.SalutationCode.fromString.
					this.SalutationCode = Enums.SalutationCode.fromString(j.toString());
				}
			}
			else if (obj!= null && obj instanceof Enums.SalutationCode){
				this.SalutationCode = (Enums.SalutationCode)obj;
			}
		}
	}

	/**
	 * Returns true both when no date is set and when the date is the 1900-01-01 placeholder.
	 */
	public boolean isDefaultDOB()
	{
		boolean ok = true;
		if ( this.DateOfBirth == null )
		{
			return ok;
		}

		//DateOfBirth should be set to 1900 Jan 1 to indicate "not set".
		Calendar cal = Calendar.getInstance( TimeZone.getTimeZone( "UTC" ) );
		// The date is read in UTC. A Date at 1900-01-01T00:00Z passes, but one at midnight on 1
		// January 1900 in a zone ahead of UTC falls on 31 December 1899 in UTC and fails.
		cal.setTime( this.DateOfBirth );

		ok = ( ( cal.get( Calendar.YEAR ) == 1900 ) && ( cal.get( Calendar.DAY_OF_YEAR ) == 1 ) );
		return ok;
	}

    /**
     * Copies field by field. The Date is shared by reference, so changing it through one object
     * also changes the other.
     */
    public PersonData(PersonData data) {
        FirstName = data.FirstName;
        LastName = data.LastName;
        SalutationCode = data.SalutationCode;
        DateOfBirth = data.DateOfBirth;
        EmailAddress = data.EmailAddress;
    }

    @Override
    public String toString()
    {
        // Uses first and last name, else first name alone, else the email text, else "Unknown".
        // FirstName "Ann" with LastName "Lee" gives "Ann Lee". A last name without a first name is
        // never used.
        String name = "Unknown";
        if(!StringUtils.isEmpty(FirstName)) {
            name = FirstName;
            if (!StringUtils.isEmpty(LastName))
                name += (" " + LastName);
        } else if (!StringUtils.isEmpty(EmailAddress))
            name = EmailAddress;

        return name;
    }

    @Override
    public PersonData clone() {
        try {
            // PersonData declares Cloneable, and the checked exception is wrapped so callers of
            // this clone need not handle it.
            return (PersonData) super.clone();  
        } catch (CloneNotSupportedException e) {  
            throw new RuntimeException(e); // should not happen  
        }  
    }
}
