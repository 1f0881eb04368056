/*
 * Models a saved credit card used as a payment method, mapped to and from a ksoap2 SOAP element.
 * Its eight properties are numbered after those of PaymentMethodData, whose count is zero, so
 * index 0 is Alias and index 7 is Token. getProperty and getPropertyInfo fall through to the base
 * class for any other index. The card type doubles as the payment type, which drives toString and
 * the inherited setPaymentType check. validate checks only the security code, and getExpiryDate
 * turns the stored text into a UTC calendar.
 */
package au.com.lannelio.easywsdl.bookingservicev1;

import util.StringUtils;

import au.com.lannelio.easywsdl.Enums;
import au.com.lannelio.easywsdl.ExtendedSoapSerializationEnvelope;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Hashtable;
import java.util.List;
import java.util.Locale;
import java.util.TimeZone;
import java.util.regex.Pattern;

import org.ksoap2.serialization.PropertyInfo;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapPrimitive;

public class StoredCreditCardData extends PaymentMethodData implements Cloneable
{
	public String Alias;
	public String CVV;
	public String CardNumber;
	/**
	 * Also returned by getPaymentType, so this is the card's payment type.
	 */
	public Enums.PaymentType CardType;
	/**
	 * Kept as text on the wire; getExpiryDate parses it on each call.
	 */
	public String ExpiryDate;
	public String NameOnCard;
	/**
	 * Starts at 0 and is sent without a NullSkip check, so a new card carries a TSACardID of 0
	 * unless it is changed.
	 */
	public Integer TSACardID = 0;
	public String Token;

	/**
	 * Gets the value of the Alias property.
	 *
	 * @return
	 *     possible object is
	 *     {@link String }
	 *
	 */
	public String getAlias()
	{
		return Alias;
	}

	/**
	 * Gets the value of the CVV property.
	 *
	 * @return
	 *     possible object is
	 *     {@link String }
	 *
	 */
	public String getCVV()
	{
		return CVV;
	}

	/**
	 * Gets the value of the CardNumber property.
	 *
	 * @return
	 *     possible object is
	 *     {@link String }
	 *
	 */
	public String getCardNumber()
	{
		return CardNumber;
	}

	/**
	 * Gets the value of the CardType property.
	 *
	 * @return
	 *     possible object is
	 *     {@link Enums.PaymentType }
	 *
	 */
    public Enums.PaymentType getCardType()
	{
		return CardType;
	}

    
    /**
     * Returns null for empty text. Otherwise it returns a new UTC calendar with US locale, set
     * from the StringUtils.parseDate result, so each call yields a separate Calendar.
     */
    public Calendar getExpiryDate() {
        if ( StringUtils.isEmpty(this.ExpiryDate))
            return null;
        
        Calendar calendar = Calendar.getInstance(TimeZone.getTimeZone("UTC"), Locale.US);
        calendar.setTime(StringUtils.parseDate(ExpiryDate));
        return calendar;
    }

    /**
	 * Gets the value of the NameOnCard property.
	 *
	 * @return
	 *     possible object is
	 *     {@link String }
	 *
	 */
	public String getNameOnCard()
	{
		return NameOnCard;
	}


	/**
	 * Gets the value of the TSACardID property.
	 *
	 * @return
	 *     possible object is
	 *     {@link Integer }
	 *
	 */
	public Integer getTSACardID()
	{
		return TSACardID;
	}

	/**
	 * Gets the value of the Token property.
	 *
	 * @return
	 *     possible object is
	 *     {@link String }
	 *
	 */
	public String getToken()
	{
		return Token;
	}

	/**
	 * Sets the value of the Token property.
	 *
	 * @param value
	 *     allowed object is
	 *     {@link String }
	 *
	 */
	public void setToken(String value)
	{
		this.Token = value;
	}

	@Override
	public Object getProperty(int propertyIndex)
	{

		int count = 0;

		// Offsetting by the base count keeps these indexes after any that the base class defines.
		count+=super.getPropertyCount();

		if(propertyIndex == count++){
			return this.Alias != null ? this.Alias : SoapPrimitive.NullSkip;
		}

		if(propertyIndex == count++){
			return this.CVV != null ? this.CVV : SoapPrimitive.NullSkip;
		}

		if(propertyIndex == count++){
			return this.CardNumber != null ? this.CardNumber : SoapPrimitive.NullSkip;
		}

		if(propertyIndex == count++){
			return this.CardType != null ? this.CardType.toString() : SoapPrimitive.NullSkip;
		}

		if(propertyIndex == count++){
			return this.ExpiryDate != null ? this.ExpiryDate : SoapPrimitive.NullSkip;
		}

		if(propertyIndex == count++){
			return this.NameOnCard != null ? this.NameOnCard : SoapPrimitive.NullSkip;
		}


		if(propertyIndex == count++){
			// There is no NullSkip here: the Integer is returned as is, and it is 0 by default.
			return this.TSACardID;
		}

		if(propertyIndex == count++){
			return this.Token != null ? this.Token : SoapPrimitive.NullSkip;
		}

		// Indexes not matched above go to the base class, which returns null.
		return super.getProperty(propertyIndex);
	}

	@Override
	public int getPropertyCount()
	{

		int count = 0;


		// Eight own properties on top of the base count; this must match the eight branches in
		// getProperty and getPropertyInfo.
		return super.getPropertyCount() + count + 8;
	}

	@Override
	public void getPropertyInfo(int propertyIndex, @SuppressWarnings("rawtypes") Hashtable properties, PropertyInfo info)
	{

		int count = 0;

		count+=super.getPropertyCount();

		if(propertyIndex == count++){
			info.type = PropertyInfo.STRING_CLASS;
			info.name = "Alias";
			info.namespace = "urn:lannelio.com.au";
		}

		if(propertyIndex == count++){
			info.type = PropertyInfo.STRING_CLASS;
			info.name = "CVV";
			info.namespace = "urn:lannelio.com.au";
		}

		if(propertyIndex == count++){
			info.type = PropertyInfo.STRING_CLASS;
			info.name = "CardNumber";
			info.namespace = "urn:lannelio.com.au";
		}

		if(propertyIndex == count++){
			info.type = PropertyInfo.STRING_CLASS;
			info.name = "CardType";
			info.namespace = "urn:lannelio.com.au";
		}

		if(propertyIndex == count++){
			info.type = PropertyInfo.STRING_CLASS;
			info.name = "ExpiryDate";
			info.namespace = "urn:lannelio.com.au";
		}

		if(propertyIndex == count++){
			info.type = PropertyInfo.STRING_CLASS;
			info.name = "NameOnCard";
			info.namespace = "urn:lannelio.com.au";
		}

		if(propertyIndex == count++){
			info.type = PropertyInfo.INTEGER_CLASS;
			info.name = "TSACardID";
			info.namespace = "urn:lannelio.com.au";
		}

		if(propertyIndex == count++){
			info.type = PropertyInfo.STRING_CLASS;
			info.name = "Token";
			info.namespace = "urn:lannelio.com.au";
		}


		// Called for every index, after the branches above; the base implementation sets nothing.
		super.getPropertyInfo(propertyIndex, properties, info);
	}

	@Override
	public void setProperty(int propertyIndex, Object value)
	{


	}

	public StoredCreditCardData()
	{
	}

	@SuppressWarnings("unchecked")
	public StoredCreditCardData(Object soapObject, ExtendedSoapSerializationEnvelope __envelope)
	{
	    // Base-class parsing runs first, then each of this class's own children is read by name. A
	    // null source leaves Alias and the other text fields null and TSACardID at 0.
	    super(soapObject, __envelope);
	    
		if(soapObject == null)
		{
			return;
		}
		SoapObject soap = (SoapObject)soapObject;
		if(soap.hasProperty("Alias"))
		{
			Object obj = soap.getProperty("Alias");
			if(obj != null && obj.getClass().equals(SoapPrimitive.class))
			{
				SoapPrimitive j =(SoapPrimitive) obj;
				if(j.toString() != null)
				{
					this.Alias = j.toString();
				}
			}
			else if (obj!= null && obj instanceof String){
				this.Alias = (String)obj;
			}
		}
		if(soap.hasProperty("CVV"))
		{
			Object obj = soap.getProperty("CVV");
			if(obj != null && obj.getClass().equals(SoapPrimitive.class))
			{
				SoapPrimitive j =(SoapPrimitive) obj;
				if(j.toString() != null)
				{
					this.CVV = j.toString();
				}
			}
			else if (obj!= null && obj instanceof String){
				this.CVV = (String)obj;
			}
		}
		if(soap.hasProperty("CardNumber"))
		{
			Object obj = soap.getProperty("CardNumber");
			if(obj != null && obj.getClass().equals(SoapPrimitive.class))
			{
				SoapPrimitive j =(SoapPrimitive) obj;
				if(j.toString() != null)
				{
					this.CardNumber = j.toString();
				}
			}
			else if (obj!= null && obj instanceof String){
				this.CardNumber = (String)obj;
			}
		}
		if(soap.hasProperty("CardType"))
		{
			Object obj = soap.getProperty("CardType");
			if(obj != null && obj.getClass().equals(SoapPrimitive.class))
			{
				SoapPrimitive j =(SoapPrimitive) obj;
				if(j.toString() != null)
				{
					// Card type text is mapped by Enums.PaymentType.fromString.
					this.CardType = Enums.PaymentType.fromString(j.toString());
				}
			}
			else if (obj!= null && obj instanceof Enums.PaymentType){
				this.CardType = (Enums.PaymentType)obj;
			}
		}
		if(soap.hasProperty("ExpiryDate"))
		{
			Object obj = soap.getProperty("ExpiryDate");
			if(obj != null && obj.getClass().equals(SoapPrimitive.class))
			{
				SoapPrimitive j =(SoapPrimitive) obj;
				if(j.toString() != null)
				{
					this.ExpiryDate = j.toString();
				}
			}
			else if (obj!= null && obj instanceof String){
				this.ExpiryDate = (String)obj;
			}
		}
		if(soap.hasProperty("NameOnCard"))
		{
			Object obj = soap.getProperty("NameOnCard");
			if(obj != null && obj.getClass().equals(SoapPrimitive.class))
			{
				SoapPrimitive j =(SoapPrimitive) obj;
				if(j.toString() != null)
				{
					this.NameOnCard = j.toString();
				}
			}
			else if (obj!= null && obj instanceof String){
				this.NameOnCard = (String)obj;
			}
		}
		if(soap.hasProperty("TSACardID"))
		{
			Object obj = soap.getProperty("TSACardID");
			if(obj != null && obj.getClass().equals(SoapPrimitive.class))
			{
				SoapPrimitive j =(SoapPrimitive) obj;
				if(j.toString() != null)
				{
					// Text that is not an integer makes parseInt throw NumberFormatException,
					// which aborts construction.
					this.TSACardID = Integer.parseInt(j.toString());
				}
			}
			else if (obj!= null && obj instanceof Integer){
				this.TSACardID = (Integer)obj;
			}
		}
		if(soap.hasProperty("Token"))
		{
			Object obj = soap.getProperty("Token");
			if(obj != null && obj.getClass().equals(SoapPrimitive.class))
			{
				SoapPrimitive j =(SoapPrimitive) obj;
				if(j.toString() != null)
				{
					this.Token = j.toString();
				}
			}
			else if (obj!= null && obj instanceof String){
				this.Token = (String)obj;
			}
		}
	}

    @Override
    public String toString()
    {
        Enums.PaymentType type = getPaymentType();
        // A null card type gives empty type text instead of failing on toStringHR.
        String typeText = type != null ? type.toStringHR() : "";
        // With an alias, Alias "Work" gives "Work (<type text> <number>)"; without one the result
        // is "<type text> <number>". A null CardNumber prints as "null".
        if ( !StringUtils.isEmpty( this.Alias ) )
        {
            return String.format( "%s (%s %s)", this.Alias, typeText, this.CardNumber );
        }
        return String.format( "%s %s", typeText, this.CardNumber );
    }


    @Override
    public Enums.PaymentType getPaymentType()
    {
        // Because this returns CardType, the inherited setPaymentType accepts only a value equal
        // to CardType, and toString shows this type.
        return this.CardType;
    }

    @Override
    public List<String> validate() {
        List<String> errorList = new ArrayList<String>();

        // Accepts exactly three or four digits. "123" and "1234" pass, while "12", "12a" and an
        // empty string fail; a null CVV fails without reaching the matcher.
        Pattern p = Pattern.compile( "^[0-9]{3,4}$" );
        if ( CVV == null || !p.matcher( CVV ).matches() )
            errorList.add( "Please enter the Security Code for the stored credit card" );
        
        // Holds at most one message, so an empty list means the card passed.
        return errorList;
    }

    public void setCVV(String iCVV) {
        this.CVV = iCVV;
    }
}
