/*
 * Holds one voucher purchase entry: its amount, recipient message, recipient name and voucher
 * number, mapped to and from ksoap2 property form. loadFromSoap records the raw object and passes
 * each incoming property to loadProperty, which matches it by name. getProperty, getPropertyInfo
 * and getPropertyCount expose the same four fields at fixed indexes 0 to 3 for writing.
 * RecipientMessage is private and is reached only through its getter and setter.
 */
package au.com.lannelio.easywsdl.bookingservicev4.vouchers;

import java.io.Serializable;
import java.math.BigDecimal;

import org.ksoap2.serialization.AttributeContainer;
import org.ksoap2.serialization.KvmSerializable;
import org.ksoap2.serialization.PropertyInfo;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapPrimitive;

public class BuyVoucherData extends AttributeContainer implements KvmSerializable, Serializable, Cloneable
{

    /**
     * The Amount
     */
    public java.math.BigDecimal Amount = BigDecimal.ZERO;
    /**
     * The RecipientMessage
     */
    private java.lang.String RecipientMessage;
    /**
     * The RecipientName
     */
    public java.lang.String RecipientName;
    /**
     * This is the raw object given to loadFromSoap, returned by getOriginalXmlSource. It is
     * transient, so Java serialization leaves it out.
     */
    private transient java.lang.Object source = null;

    /**
     * The VoucherNo
     */
    public java.lang.String VoucherNo;

    /**
     * Gets the RecipientMessageDecoded
     *
     * @return RecipientMessageDecoded
     */
    public java.lang.String getRecipientMessageDecoded()
    {
       // Returns RecipientMessage exactly as stored; nothing is transformed here.
       return this.RecipientMessage;
    }

    /**
     * Sets the RecipientMessageDecoded
     *
     * @param recipientMessageDecoded
     */
    public void setRecipientMessageDecoded(java.lang.String recipientMessageDecoded)
    {
        // Stores the argument unchanged as RecipientMessage, which getProperty sends at index 1.
        this.RecipientMessage = recipientMessageDecoded;
    }

    /**
     * Amount starts at BigDecimal.ZERO, so an entry that is never given an amount is sent as "0",
     * not skipped. The other fields start null.
     */
    public BuyVoucherData() {
    }

    /**
     * Reads the values from the given SOAP object.
     * @param soapObject
     */
    public BuyVoucherData(java.lang.Object soapObject, ExtendedSoapSerializationEnvelope envelope) {
        loadFromSoap(soapObject, envelope);


    }


    /**
     * Writes by index are ignored; the fields are set directly or through loadFromSoap.
     */
    @Override
	public void setProperty(int index, java.lang.Object value)
    {



    }

	@Override
	public java.lang.Object getProperty(int propertyIndex) {

		if (propertyIndex == 0) {
			// The amount is sent as text to match its STRING_CLASS type, so an Amount of 10 is
			// written as "10".
			return this.Amount != null ? this.Amount.toString() : SoapPrimitive.NullSkip;
		}

		if (propertyIndex == 1) {
			return this.RecipientMessage != null ? this.RecipientMessage : SoapPrimitive.NullSkip;
		}

		if (propertyIndex == 2) {
			// Unlike the other three fields, a null RecipientName yields
			// SoapPrimitive.NullNilElement rather than NullSkip.
			return this.RecipientName != null ? this.RecipientName : SoapPrimitive.NullNilElement;
		}

		if (propertyIndex == 3) {
			return this.VoucherNo != null ? this.VoucherNo : SoapPrimitive.NullSkip;
		}

		// Indexes outside 0 to 3 have no field and return null.
		return null;
	}

	@Override
	public int getPropertyCount() {
        // This must equal the number of index branches in getProperty and getPropertyInfo.
        return 4;
    }


    @Override
	public void getPropertyInfo(int propertyIndex, java.util.Hashtable properties, PropertyInfo info) {

		if (propertyIndex == 0) {
			info.type = PropertyInfo.STRING_CLASS;
			info.name = "Amount";
			info.namespace= "urn:lannelio.com.au";
		}

		if (propertyIndex == 1) {
			info.type = PropertyInfo.STRING_CLASS;
			info.name = "RecipientMessage";
			info.namespace= "urn:lannelio.com.au";
		}

		if (propertyIndex == 2) {
			info.type = PropertyInfo.STRING_CLASS;
			info.name = "RecipientName";
			info.namespace= "urn:lannelio.com.au";
		}

		if (propertyIndex == 3) {
			info.type = PropertyInfo.STRING_CLASS;
			info.name = "VoucherNo";
			info.namespace= "urn:lannelio.com.au";
		}

    }

    public void loadFromSoap(java.lang.Object soapObject, ExtendedSoapSerializationEnvelope envelope) {
        // Null input changes nothing, not even source.
        if (soapObject == null)
            return;


        // Input that is not an AttributeContainer throws ClassCastException before anything is
        // recorded.
        AttributeContainer phb = (AttributeContainer) soapObject;

        this.source = phb;


        // If the object is not an SoapObject, only source is recorded and no field changes.
        if (phb instanceof SoapObject) {
            SoapObject soap = (SoapObject) phb;

            int size = soap.getPropertyCount();
            for (int i = 0; i < size; i++) {
                // Properties are handled in incoming order. If a name repeats, the later value
                // overwrites the earlier one, and unknown names are passed over.
                PropertyInfo propertyInfo = soap.getPropertyInfo(i);
                loadProperty(propertyInfo, soap, envelope);
            }
        }
    }

    public boolean loadProperty(PropertyInfo propertyInfo, SoapObject soap, ExtendedSoapSerializationEnvelope envelope) {
        Object obj = propertyInfo.value;

        // Names are compared exactly and case-sensitively, so "amount" would not match.
        if (propertyInfo.name.equals("Amount")) {

            if (obj != null) {
                if (obj.getClass().equals(SoapPrimitive.class)) {
                    SoapPrimitive j = (SoapPrimitive) obj;
                    if (j.toString() != null) {
                        // Text that is not a decimal number throws NumberFormatException here and
                        // stops the rest of the load.
                        this.Amount = new java.math.BigDecimal(j.toString());
                    }
                } else if (obj instanceof java.math.BigDecimal) {
                    this.Amount = (java.math.BigDecimal) obj;
                }
            }

            // Returning true means the name was recognised, even when the value was null or of an
            // unused type and the field kept its old value.
            return true;
        }

        if (propertyInfo.name.equals("RecipientMessage")) {

            if (obj != null) {
                if (obj.getClass().equals(SoapPrimitive.class)) {
                    SoapPrimitive j = (SoapPrimitive) obj;
                    if (j.toString() != null) {
                        this.RecipientMessage = j.toString();
                    }
                } else if (obj instanceof java.lang.String) {
                    this.RecipientMessage = (java.lang.String) obj;
                }
            }

            return true;
        }

        if (propertyInfo.name.equals("RecipientName")) {

            if (obj != null) {
                if (obj.getClass().equals(SoapPrimitive.class)) {
                    SoapPrimitive j = (SoapPrimitive) obj;
                    if (j.toString() != null) {
                        this.RecipientName = j.toString();
                    }
                } else if (obj instanceof java.lang.String) {
                    this.RecipientName = (java.lang.String) obj;
                }
            }

            return true;
        }

        if (propertyInfo.name.equals("VoucherNo")) {

            if (obj != null) {
                if (obj.getClass().equals(SoapPrimitive.class)) {
                    SoapPrimitive j = (SoapPrimitive) obj;
                    if (j.toString() != null) {
                        this.VoucherNo = j.toString();
                    }
                } else if (obj instanceof java.lang.String) {
                    this.VoucherNo = (java.lang.String) obj;
                }
            }

            return true;
        }

        // False marks a name this class does not know; loadFromSoap ignores the result.
        return false;
    }

    @Override
    public BuyVoucherData clone()
    {
        try {
            // Object.clone makes a shallow copy, so the copy shares the same String and BigDecimal
            // objects and the same source. Those String and BigDecimal values are immutable.
            BuyVoucherData out = (BuyVoucherData) super.clone();
            return  out;
        }
        catch (CloneNotSupportedException c) {
            // The checked exception is wrapped as unchecked, so callers of clone need no catch.
            throw new RuntimeException(c);
        }
    }

    public java.lang.Object getOriginalXmlSource()
    {
        return source;
    }
}
