/*
 * Holds the card details nested in an Apple Pay payment as four text fields, read from and written
 * to SOAP through ksoap2. The source constructor reads named children of a SoapObject.
 * getPropertyCount, getProperty and getPropertyInfo expose the same fields as indexes 0 to 3, in
 * the same order in all three. BrainTreeApplePayData gets this class from the envelope when it
 * loads its Details element, and returns it as a nested value when serialized.
 */
package au.com.lannelio.easywsdl.bookingservicev4;

import java.util.Hashtable;

import org.ksoap2.serialization.PropertyInfo;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapPrimitive;

import org.ksoap2.serialization.AttributeContainer;
import org.ksoap2.serialization.KvmSerializable;
@SuppressWarnings("unused")
public class BrainTreeApplePayPaymentDetails extends AttributeContainer implements KvmSerializable, java.io.Serializable{

	public String CardHolderName;
	public String CardType;
	/**
	 * Stored as the text received; nothing limits it to two characters.
	 */
	public String DpanLastTwo;
	public String PaymentInstrumentName;
	
	public BrainTreeApplePayPaymentDetails()
	{ 
	}
	
	@Override
	public Object getProperty(int propertyIndex) {
		// A null field is returned as SoapPrimitive.NullSkip. An index outside 0 to 3 returns null.
		switch(propertyIndex)
		{
			case 0:
				return this.CardHolderName != null ? this.CardHolderName : SoapPrimitive.NullSkip;
            case 1:
                return this.CardType != null ? this.CardType : SoapPrimitive.NullSkip;
            case 2:
                return this.DpanLastTwo != null ? this.DpanLastTwo : SoapPrimitive.NullSkip;
            case 3:
                return this.PaymentInstrumentName != null ? this.PaymentInstrumentName : SoapPrimitive.NullSkip;
			default:
			break;
		}
				
		return null;
	}

	@Override
	public int getPropertyCount() {
		// Must match the four cases handled in getProperty and getPropertyInfo.
		return 4;
	}
	
	@SuppressWarnings("rawtypes")
	@Override
	public void getPropertyInfo(int propertyIndex, Hashtable arg1, PropertyInfo info) {
		// All four fields are declared STRING_CLASS in the shared namespace. An index outside 0 to
		// 3 leaves info unchanged.
		if (propertyIndex == 0)
		{
			info.type = PropertyInfo.STRING_CLASS;
			info.name = "CardHolderName";
			info.namespace = "urn:lannelio.com.au";
		}
        if (propertyIndex == 1)
        {
            info.type = PropertyInfo.STRING_CLASS;
            info.name = "CardType";
            info.namespace = "urn:lannelio.com.au";
        }
        if (propertyIndex == 2)
        {
            info.type = PropertyInfo.STRING_CLASS;
            info.name = "DpanLastTwo";
            info.namespace = "urn:lannelio.com.au";
        }
        if (propertyIndex == 3)
        {
            info.type = PropertyInfo.STRING_CLASS;
            info.name = "PaymentInstrumentName";
            info.namespace = "urn:lannelio.com.au";
        }
	}
	
	/**
	 * Writes are ignored, so the source constructor is the only loading path shown.
	 */
	@Override
	public void setProperty(int arg0, Object arg1) {
		//Do nothing
	}
	
	/**
	 * Inner text is neither kept nor returned; getInnerText always gives null.
	 */
	public void setInnerText(String s)
	{
		
	}
	
	public String getInnerText()
	{
		return null;
	}
	/* Constructor to load from a Object*/
	@SuppressWarnings("unchecked")
	public BrainTreeApplePayPaymentDetails(Object source, ExtendedSoapSerializationEnvelope __envelope) {
		super();
		// A null source returns at once with all four fields null. Any other source must be a
		// SoapObject, or the cast throws ClassCastException.
		if (source == null)
		{ 
			return;
		}
		
		SoapObject inObj = (SoapObject)source;
		
		// Scratch reference reused by every block below.
		SoapPrimitive j = null;

		if (inObj.hasProperty("CardHolderName"))
		{
			Object obj = inObj.getProperty("CardHolderName");
			// The class must match SoapPrimitive exactly. A value of any other type is ignored.
			if (obj != null && obj.getClass().equals(SoapPrimitive.class)) {
				j = (SoapPrimitive)obj;
				this.CardHolderName =
					j.toString() !=null ? j.toString() : null;
			} else if (obj != null && obj instanceof String) {
				this.CardHolderName = (String) obj;
			} 
		}

        // This and the later blocks repeat one rule. An exact SoapPrimitive gives its text, a
        // String is taken as is, and a missing or null value leaves the field null.
        if (inObj.hasProperty("CardType"))
        {
            Object obj = inObj.getProperty("CardType");
            if (obj != null && obj.getClass().equals(SoapPrimitive.class)) {
                j = (SoapPrimitive)obj;
                this.CardType =
                        j.toString() !=null ? j.toString() : null;
            } else if (obj != null && obj instanceof String) {
                this.CardType = (String) obj;
            }
        }

        if (inObj.hasProperty("DpanLastTwo"))
        {
            Object obj = inObj.getProperty("DpanLastTwo");
            if (obj != null && obj.getClass().equals(SoapPrimitive.class)) {
                j = (SoapPrimitive)obj;
                this.DpanLastTwo =
                        j.toString() !=null ? j.toString() : null;
            } else if (obj != null && obj instanceof String) {
                this.DpanLastTwo = (String) obj;
            }
        }
        if (inObj.hasProperty("PaymentInstrumentName"))
        {
            Object obj = inObj.getProperty("PaymentInstrumentName");
            if (obj != null && obj.getClass().equals(SoapPrimitive.class)) {
                j = (SoapPrimitive)obj;
                this.PaymentInstrumentName =
                        j.toString() !=null ? j.toString() : null;
            } else if (obj != null && obj instanceof String) {
                this.PaymentInstrumentName = (String) obj;
            }
        }
	}
}
