/*
 * Holds a carbon offset quote reply: an amount, a description, a quote id and a token. Amount
 * travels as text in both directions. getProperty returns its toString() and getPropertyInfo
 * declares it STRING_CLASS, while the constructor parses the text back into a BigDecimal. Reading
 * walks the child elements by position and matches them by name.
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

public class QuoteCarbonOffsetResponse extends AttributeContainer implements KvmSerializable, Serializable {

	public BigDecimal Amount;
	public String Description;
	public String QuoteId;
	public String Token;


	public QuoteCarbonOffsetResponse() {
		super();
	}


	@Override
	public Object getProperty(final int propertyIndex) {

		if (propertyIndex == 0) {
			Object value = this.Amount;
			// BigDecimal.toString keeps the scale, so an Amount of 12.50 is written as "12.50". A
			// null Amount gives NullSkip and no element.
			return (value != null) ? value.toString() : SoapPrimitive.NullSkip;
		}
		if (propertyIndex == 1) {
			Object value = this.Description;
			return (value == null) ? SoapPrimitive.NullSkip : value;
		}
		if (propertyIndex == 2) {
			Object value = this.QuoteId;
			return (value == null) ? SoapPrimitive.NullSkip : value;
		}
		if (propertyIndex == 3) {
			Object value = this.Token;
			return (value == null) ? SoapPrimitive.NullSkip : value;
		}
		return null;

	}


	@Override
	public void setProperty(final int index, final Object value) {



	}


	@Override
	public int getPropertyCount() {
		return 4;
	}


	@Override
	public void getPropertyInfo(final int index, final Hashtable hashtable, final PropertyInfo propertyInfo) {

		if (index == 0) {
			propertyInfo.type = PropertyInfo.STRING_CLASS;
			propertyInfo.name = "Amount";
			propertyInfo.namespace = "urn:lannelio.com.au/data";
		} else if (index == 1) {
			propertyInfo.type = PropertyInfo.STRING_CLASS;
			propertyInfo.name = "Description";
			propertyInfo.namespace = "urn:lannelio.com.au/data";
		} else if (index == 2) {
			propertyInfo.type = PropertyInfo.STRING_CLASS;
			propertyInfo.name = "QuoteId";
			propertyInfo.namespace = "urn:lannelio.com.au/data";
		} else if (index == 3) {
			propertyInfo.type = PropertyInfo.STRING_CLASS;
			propertyInfo.name = "Token";
			propertyInfo.namespace = "urn:lannelio.com.au/data";
		}
	}


	public QuoteCarbonOffsetResponse(final Object obj, final ExtendedSoapSerializationEnvelope envelope) {
		this();

		if (obj == null) {
			return;
		}

		// A non-AttributeContainer fails the cast. A container that is not a SoapObject returns
		// with every field null.
		AttributeContainer container = (AttributeContainer)obj;
		if (!(container instanceof SoapObject)) {
			return;
		}

		SoapObject soapObject = (SoapObject)container;

		int nCount = soapObject.getPropertyCount();
		// Unknown names are skipped, a repeated name overwrites the earlier value, and a null
		// value leaves the field unchanged.
		for (int i = 0; i < nCount; i++) {
			PropertyInfo info = soapObject.getPropertyInfo(i);
			Object j = info.getValue();

			if (info.name.equals("Amount")) {
				if (j != null) {
					// new BigDecimal throws NumberFormatException for text that is not a decimal
					// number, such as "abc", and this ends the constructor. "12.50" parses to
					// unscaled value 1250 with scale 2. A value that is neither SoapPrimitive nor
					// BigDecimal leaves Amount null, unlike the string fields, which fall back to
					// the empty string.
					if (j instanceof SoapPrimitive) {
						SoapPrimitive sp = (SoapPrimitive)j;
						if (sp.toString() != null) {
							Amount = new BigDecimal(sp.toString());
						}
					} else if (j instanceof BigDecimal) {
						Amount = (BigDecimal)j;
					}
				}
			} else if (info.name.equals("Description")) {
				if (j != null) {
					// For Description, QuoteId and Token, a SoapPrimitive (subclasses included)
					// gives its text and a String is used directly. Any other non-null type gives
					// the empty string.
					if (j instanceof SoapPrimitive) {
						SoapPrimitive sp = (SoapPrimitive)j;
						if (sp.toString() != null) {
							Description = sp.toString();
						}
					} else if (j instanceof String) {
						Description = (String)j;
					} else {
						Description = "";
					}
				}
			} else if (info.name.equals("QuoteId")) {
				if (j != null) {
					if (j instanceof SoapPrimitive) {
						SoapPrimitive sp = (SoapPrimitive)j;
						if (sp.toString() != null) {
							QuoteId = sp.toString();
						}
					} else if (j instanceof String) {
						QuoteId = (String)j;
					} else {
						QuoteId = "";
					}
				}
			} else if (info.name.equals("Token")) {
				if (j != null) {
					if (j instanceof SoapPrimitive) {
						SoapPrimitive sp = (SoapPrimitive)j;
						if (sp.toString() != null) {
							Token = sp.toString();
						}
					} else if (j instanceof String) {
						Token = (String)j;
					} else {
						Token = "";
					}
				}
			}
		}
	}
}
