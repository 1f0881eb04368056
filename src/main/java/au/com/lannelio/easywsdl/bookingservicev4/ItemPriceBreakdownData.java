/*
 * Holds one line of a price breakdown and maps it to and from ksoap2 SOAP properties. The fields
 * are a charge type, a payable-now flag, a price and a description. getPropertyCount,
 * getPropertyInfo and getProperty share one index order, 0 to 3, which the serializer walks to
 * write the element. The SoapObject constructor reads the same four names back. The class also
 * declares a set of charge-type string constants.
 */
package au.com.lannelio.easywsdl.bookingservicev4;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.Hashtable;

import org.ksoap2.serialization.AttributeContainer;
import org.ksoap2.serialization.KvmSerializable;
import org.ksoap2.serialization.PropertyInfo;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapPrimitive;

public class ItemPriceBreakdownData extends AttributeContainer implements KvmSerializable, Serializable, Cloneable {

	public final static String TYPE___AFTERPAY_INSTALLMENT = "__afterpay_installment";
	public final static String TYPE___SUBTOTAL = "__subtotal";
	public final static String TYPE___COUPON_OR_DISCOUNT = "__couponDiscount";
	public final static String TYPE___COUPON_OR_DISCOUNT_IN_INCLUDED_SECTION = "__couponDiscountInIncludedSection";
			
	public final static String TYPE_AIRFARE = "Airfare";
	public final static String TYPE_INSURANCE = "Insurance";
	public final static String TYPE_TAX = "Tax";
	public final static String TYPE_PROCESSING_FEE = "ProcessingFee";
	public final static String TYPE_BPG = "BookingPriceGuarantee";
	public final static String TYPE_CREDIT_CARD_PAYMENT_FEE = "Creditcard";

	public String ChargeType;
	public Boolean IsPayableNow = false;
	public BigDecimal Price = BigDecimal.ZERO;
	public String PriceDescription;

	/**
	 * The shallow copy from Object.clone shares the String, Boolean and BigDecimal values, which
	 * are immutable, so changing a field on one copy cannot alter the other.
	 * CloneNotSupportedException cannot arise because the class implements Cloneable; it is
	 * wrapped as unchecked so callers need no try block.
	 */
	public ItemPriceBreakdownData clone() {
		try {
			return (ItemPriceBreakdownData) super.clone();
		} catch (CloneNotSupportedException e) {
			throw new RuntimeException(e);
		}
	}

	public ItemPriceBreakdownData() {
		super();
	}
	
	/**
	 * Leaves ChargeType null and IsPayableNow at its false default.
	 */
	public ItemPriceBreakdownData(final BigDecimal amount, String description) {
		super();
		this.Price = amount;
		this.PriceDescription = description;
	}

	/**
	 * Nulls are written differently per field: a null ChargeType or PriceDescription becomes a nil
	 * element, while a null Price is left out. Price is sent as its text, so new
	 * BigDecimal("12.50") goes out as "12.50". An index outside 0 to 3 yields null.
	 */
	public Object getProperty(int arg0) {
		switch(arg0){
		case 0:
			return ChargeType != null ? ChargeType : SoapPrimitive.NullNilElement;
		case 1:
			return IsPayableNow;
		case 2:
			return Price != null ? Price.toString() : SoapPrimitive.NullSkip;
		case 3:
			return PriceDescription != null ? PriceDescription : SoapPrimitive.NullNilElement;
		}
	  return null;
	}

	public int getPropertyCount() { return 4; };

	/**
	 * Index order must match getProperty. Price is declared STRING_CLASS because getProperty hands
	 * it over as text rather than as a BigDecimal.
	 */
	public void getPropertyInfo(int index, Hashtable arg1, PropertyInfo info) 
	{
		switch(index)
		{
		case 0:
			info.type = PropertyInfo.STRING_CLASS;
			info.name = "ChargeType";
			info.namespace= "urn:lannelio.com.au";
			break;
		case 1:
			info.type = PropertyInfo.BOOLEAN_CLASS;
			info.name = "IsPayableNow";
			info.namespace= "urn:lannelio.com.au";
			break;
		case 2:
			info.type = PropertyInfo.STRING_CLASS;
			info.name = "Price";
			info.namespace= "urn:lannelio.com.au";
			break;
		case 3:
			info.type = PropertyInfo.STRING_CLASS;
			info.name = "PriceDescription";
			info.namespace= "urn:lannelio.com.au";
			break;
		}
	}

	public void setProperty(int arg0, Object arg1)  {
		switch (arg0) {
				case 0:
					break;
				case 1:
					break;
				case 2:
					break;
				case 3:
					break;
		 }
	 }

	/**
	 * Each field is read only when its name is present. A SoapPrimitive is parsed from its text, a
	 * value that already has the field's type is taken as is, and anything else leaves the
	 * default. A null soapObject leaves every default in place.
	 */
	public ItemPriceBreakdownData(Object soapObject, ExtendedSoapSerializationEnvelope __envelope) { 
		super();
		if (soapObject == null) { return; }
		SoapObject __obj = (SoapObject) soapObject;

		if (__obj.hasProperty("ChargeType")) {
			Object j = __obj.getProperty("ChargeType");
			if (j != null && j.getClass().equals(SoapPrimitive.class)) {
				SoapPrimitive j1=(SoapPrimitive) j;
				if(j1.toString() != null) {
					ChargeType = j1.toString();
				}
			}
			else if (j != null && j instanceof String){
				ChargeType = (String) j;
			}
		}
		if (__obj.hasProperty("IsPayableNow")) {
			Object j = __obj.getProperty("IsPayableNow");
			if (j != null && j.getClass().equals(SoapPrimitive.class)) {
				SoapPrimitive j1=(SoapPrimitive) j;
				if(j1.toString() != null) {
					// Boolean.valueOf gives true only for "true" in any letter case, so "1" or
					// "yes" becomes false.
					IsPayableNow = Boolean.valueOf(j1.toString());
				}
			}
			else if (j != null && j instanceof Boolean){
				IsPayableNow = (Boolean) j;
			}
		}
		if (__obj.hasProperty("Price")) {
			Object j = __obj.getProperty("Price");
			if (j != null && j.getClass().equals(SoapPrimitive.class)) {
				SoapPrimitive j1=(SoapPrimitive) j;
				if(j1.toString() != null) {
					// Throws NumberFormatException when the text is not a decimal number.
					Price = new BigDecimal(j1.toString());
				}
			}
			else if (j != null && j instanceof BigDecimal){
				Price = (BigDecimal) j;
			}
		}
		if (__obj.hasProperty("PriceDescription")) {
			Object j = __obj.getProperty("PriceDescription");
			if (j != null && j.getClass().equals(SoapPrimitive.class)) {
				SoapPrimitive j1=(SoapPrimitive) j;
				if(j1.toString() != null) {
					PriceDescription = j1.toString();
				}
			}
			else if (j != null && j instanceof String){
				PriceDescription = (String) j;
			}
		}
	}

	public String getInnerText() {  return null; }

	public void setInnerText(String s) {}
}
