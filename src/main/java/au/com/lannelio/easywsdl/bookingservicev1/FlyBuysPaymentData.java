/*
 * Holds a card-based payment method's details, read from a SOAP response or set through accessors,
 * and writes them as SOAP properties after those of PaymentMethodData. The reading constructor
 * lets the superclass read its own part first, then fills card number, date of birth, postcode and
 * two flags from the same SoapObject. getPropertyCount, getProperty and getPropertyInfo put these
 * five fields at the indexes just past the superclass count and pass every other index up.
 * validate collects input errors for the card number, date of birth and postcode.
 */
package au.com.lannelio.easywsdl.bookingservicev1;

import au.com.lannelio.easywsdl.Enums;
import au.com.lannelio.easywsdl.ExtendedSoapSerializationEnvelope;
import au.com.lannelio.easywsdl.Helper;

import java.util.ArrayList;
import java.util.Date;
import java.util.Hashtable;
import java.util.List;

import validation.InputValidator;

import org.ksoap2.serialization.AttributeContainer;
import org.ksoap2.serialization.PropertyInfo;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapPrimitive;

public class FlyBuysPaymentData extends PaymentMethodData {
	
	/**
	 * Only the no-argument constructor preloads CardNumber with this value; the SOAP constructor
	 * does not.
	 */
	public static final String DEFAULT_FLYBUYS_PREFIX = "600894";
	
	
	private Date DateOfBirth;
	private String CardNumber;
	private String Postcode;
	/**
	 * KeepTheCard starts false under both constructors, while WishToStoreCard starts null and is
	 * then left out when written.
	 */
	private Boolean KeepTheCard = false;
	private Boolean WishToStoreCard;

	public FlyBuysPaymentData(){
		this.CardNumber = DEFAULT_FLYBUYS_PREFIX;
	}
	
	/**
	 * With null input the object keeps KeepTheCard false and CardNumber null, since the
	 * no-argument constructor and its prefix are not applied.
	 */
	public FlyBuysPaymentData(Object paramObject, ExtendedSoapSerializationEnvelope paramExtendedSoapSerializationEnvelope) {
		super(paramObject, paramExtendedSoapSerializationEnvelope);
		
		if (paramObject == null)
			return;
		
		SoapObject localSoapObject = (SoapObject)(AttributeContainer)paramObject;
        Object localObj;
        
		// CardNumber
        if (localSoapObject.hasProperty("CardNumber")) {
            localObj = localSoapObject.getProperty("CardNumber");
            if ((localObj != null) && (localObj.getClass().equals(SoapPrimitive.class))) {
                SoapPrimitive j = (SoapPrimitive)localObj;
                if (j.toString() != null) {
                    this.CardNumber = j.toString();
                }
            }
            else if ((localObj != null) && (localObj instanceof String)) {
                this.CardNumber = ((String)localObj);
            }
        }
        
        // DateOfBirth
        if (localSoapObject.hasProperty("DateOfBirth")) {
            localObj = localSoapObject.getProperty("DateOfBirth");
            if ((localObj != null) && (localObj.getClass().equals(SoapPrimitive.class))) {
                SoapPrimitive j = (SoapPrimitive)localObj;
                if (j.toString() != null) {
                    // Text is converted through Helper.ConvertFromWebService; a value that is
                    // already a Date is used as it is.
                    this.DateOfBirth = Helper.ConvertFromWebService(j.toString());
                }
            }
            else if ((localObj != null) && (localObj instanceof Date)) {
                this.DateOfBirth = ((Date)localObj);
            }
        }
        
        // KeepTheCard
        if (localSoapObject.hasProperty("KeepTheCard")) {
            localObj = localSoapObject.getProperty("KeepTheCard");
            if ((localObj != null) && (localObj.getClass().equals(SoapPrimitive.class))) {
                SoapPrimitive j = (SoapPrimitive)localObj;
                if (j.toString() != null) {
                    // new Boolean(String) is true only for "true" in any case, so "1" or any other
                    // text gives false.
                    this.KeepTheCard = new Boolean(j.toString());
                }
            }
            else if ((localObj != null) && (localObj instanceof Boolean)) {
                this.KeepTheCard = ((Boolean)localObj);
            }
        }
        
        // Postcode
        if (localSoapObject.hasProperty("Postcode")) {
            localObj = localSoapObject.getProperty("Postcode");
            if ((localObj != null) && (localObj.getClass().equals(SoapPrimitive.class))) {
                SoapPrimitive j = (SoapPrimitive)localObj;
                if (j.toString() != null) {
                    this.Postcode = j.toString();
                }
            }
            else if ((localObj != null) && (localObj instanceof String)) {
                this.Postcode = ((String)localObj);
            }
        }
        
        // WishToStoreCard
        if (localSoapObject.hasProperty("WishToStoreCard")) {
            localObj = localSoapObject.getProperty("WishToStoreCard");
            if ((localObj != null) && (localObj.getClass().equals(SoapPrimitive.class))) {
                SoapPrimitive j = (SoapPrimitive)localObj;
                if (j.toString() != null) {
                    this.WishToStoreCard = new Boolean(j.toString());
                }
            }
            else if ((localObj != null) && (localObj instanceof Boolean)) {
                this.WishToStoreCard = ((Boolean)localObj);
            }
        }
	}

	public String getCardNumber() {
		return CardNumber;
	}

	public Date getDateOfBirth() {
		return DateOfBirth;
	}

	public Boolean getKeepTheCard() {
		return KeepTheCard;
	}
	
	@Override
	public Enums.PaymentType getPaymentType() {
		return Enums.PaymentType.FlyBuys;
	}

	public String getPostcode() {
		return Postcode;
	}

	@Override
	public int getPropertyCount() {
		return super.getPropertyCount() + 5;
	}

	public Boolean getWishToStoreCard() {
		return WishToStoreCard;
	}
	
	@Override
	public Object getProperty(int arg0)	{

        // j is the superclass count, and indexes j to j+4 are this class's fields; with a base
        // count of 3, index 5 maps to KeepTheCard.
        int j = super.getPropertyCount();
        
		if (arg0 == (j + 0))
            return this.CardNumber != null?this.CardNumber:SoapPrimitive.NullNilElement;
        
        if (arg0 == (j + 1))
            return this.DateOfBirth != null?Helper.getDateFormat().format(this.DateOfBirth):SoapPrimitive.NullSkip;
        
        if (arg0 == (j + 2))
            return this.KeepTheCard != null?this.KeepTheCard:SoapPrimitive.NullSkip;

        if (arg0 == (j + 3))
            return this.Postcode != null?this.Postcode:SoapPrimitive.NullNilElement;
        
        if (arg0 == (j + 4))
            return this.WishToStoreCard != null?this.WishToStoreCard:SoapPrimitive.NullSkip;

		// Indexes below j, and any above j+4, are answered by the superclass.
		return super.getProperty(arg0);		
	}
	
    @SuppressWarnings("rawtypes")
	@Override
    public void getPropertyInfo(int arg0, Hashtable arg1, PropertyInfo paramPropertyInfo) {
        
        // super.getPropertyInfo runs after these branches for every index, so for j to j+4 it
        // receives the info already filled here.
        int j = super.getPropertyCount();

        if (arg0 == (j + 0)) {
            paramPropertyInfo.type = PropertyInfo.STRING_CLASS;
            paramPropertyInfo.name = "CardNumber";
            paramPropertyInfo.namespace= "urn:lannelio.com.au";
        }
        
        if (arg0 == (j + 1)) {
            paramPropertyInfo.type = PropertyInfo.STRING_CLASS;
            paramPropertyInfo.name = "DateOfBirth";
            paramPropertyInfo.namespace= "urn:lannelio.com.au";
        }
        
        if (arg0 == (j + 2)) {
            paramPropertyInfo.type = PropertyInfo.BOOLEAN_CLASS;
            paramPropertyInfo.name = "KeepTheCard";
            paramPropertyInfo.namespace= "urn:lannelio.com.au";
        }

        if (arg0 == (j + 3)) {
            paramPropertyInfo.type = PropertyInfo.STRING_CLASS;
            paramPropertyInfo.name = "Postcode";
            paramPropertyInfo.namespace= "urn:lannelio.com.au";
        }
        
        if (arg0 == (j + 4)) {
            paramPropertyInfo.type = PropertyInfo.BOOLEAN_CLASS;
            paramPropertyInfo.name = "WishToStoreCard";
            paramPropertyInfo.namespace= "urn:lannelio.com.au";
        }
        
        super.getPropertyInfo(arg0, arg1, paramPropertyInfo);
    }
    
	public void setCardNumber(String cardNumber) {
		this.CardNumber = cardNumber;
	}

	public void setDateOfBirth(Date dateOfBirth) {
		this.DateOfBirth = dateOfBirth;
	}

	public void setKeepTheCard(Boolean keepTheCard) {
		this.KeepTheCard = keepTheCard;
	}

	public void setPostcode(String postcode) {
		this.Postcode = postcode;
	}

	@SuppressWarnings("rawtypes")
	@Override
	public void setProperty(int arg0, Object arg1) {
		
	}

	public void setWishToStoreCard(Boolean wishToStoreCard) {
		this.WishToStoreCard = wishToStoreCard;
	}

	@Override
	public List<String> validate() {

		List<String> errors = new ArrayList<String>();
		if (!InputValidator.isValid(16, 16, this.CardNumber))
			errors.add("Invalid FlyBuys number");

		if (this.DateOfBirth == null)
			errors.add("Please enter your date of birth");
		else if (this.DateOfBirth.getTime() > System.currentTimeMillis() - (5824L * 24 * 3600 * 1000))
			errors.add("Please check your date of birth");

		if (!InputValidator.isValid(4, 4, this.Postcode))
			errors.add("Please enter your postcode");

		return errors;

	}
}
