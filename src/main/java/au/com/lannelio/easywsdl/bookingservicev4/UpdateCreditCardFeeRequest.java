/*
 * Carries a credit-card-fee update request made of three strings and one nested PaymentData.
 * getProperty and getPropertyInfo answer indices 0 to 3 in the same order: CultureName,
 * CustomerReferenceID, Payment, QuoteID. getPropertyCount must stay 4 to match. The source
 * constructor walks the children of an incoming SoapObject, matches each by name and hands Payment
 * to the envelope for conversion. Adding a field means extending all three index methods in the
 * same position as well as the name matching in the constructor.
 */
package au.com.lannelio.easywsdl.bookingservicev4;

import java.io.Serializable;
import java.util.Hashtable;

import org.ksoap2.serialization.AttributeContainer;
import org.ksoap2.serialization.KvmSerializable;
import org.ksoap2.serialization.PropertyInfo;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapPrimitive;

public class UpdateCreditCardFeeRequest extends AttributeContainer implements KvmSerializable, Serializable {

	public String CultureName;
	public String CustomerReferenceID;
	public PaymentData Payment;
	public String QuoteID;

	public UpdateCreditCardFeeRequest() {
	}

	public Object getProperty(int index) {
		switch (index) {
		case 0:
			return CultureName == null ? SoapPrimitive.NullSkip : CultureName;
		case 1:
			return CustomerReferenceID == null ? SoapPrimitive.NullSkip : CustomerReferenceID;
		case 2:
			// Payment falls back to SoapPrimitive.NullNilElement when null, while the string fields fall back to SoapPrimitive.NullSkip.
			return Payment == null ? SoapPrimitive.NullNilElement : Payment;
		case 3:
			return QuoteID == null ? SoapPrimitive.NullSkip : QuoteID;
		}
		// Indices other than 0 to 3 yield null.
		return null;
	}

	/**
	 * Does nothing, so the fields are set only by the source constructor or by direct assignment.
	 */
	public void setProperty(int index, Object value) {
	}

	public int getPropertyCount() {
		return 4;
	}

	/**
	 * Each index is checked separately. An index outside 0 to 3 leaves info unchanged.
	 */
	public void getPropertyInfo(int index, Hashtable properties, PropertyInfo info) {
		if (index == 0) {
			info.type = PropertyInfo.STRING_CLASS;
			info.name = "CultureName";
			info.namespace = "urn:lannelio.com.au/data";
		}
		if (index == 1) {
			info.type = PropertyInfo.STRING_CLASS;
			info.name = "CustomerReferenceID";
			info.namespace = "urn:lannelio.com.au/data";
		}
		if (index == 2) {
			// Payment is described by its own class rather than a string type, because its value
			// is a nested object.
			info.type = PaymentData.class;
			info.name = "Payment";
			info.namespace = "urn:lannelio.com.au/data";
		}
		if (index == 3) {
			info.type = PropertyInfo.STRING_CLASS;
			info.name = "QuoteID";
			info.namespace = "urn:lannelio.com.au/data";
		}
	}

	public UpdateCreditCardFeeRequest(Object source, ExtendedSoapSerializationEnvelope envelope) {
		if (source == null) {
			return;
		}
		// The cast throws ClassCastException when source is not an AttributeContainer. An AttributeContainer that is not an SoapObject
		// leaves every field null.
		AttributeContainer propertyHolderBase = (AttributeContainer) source;
		if (propertyHolderBase instanceof SoapObject) {
			SoapObject soapObject = (SoapObject) propertyHolderBase;
			int i = soapObject.getPropertyCount();

			Object info;
			PropertyInfo propertyInfo;
			// Children are visited in document order. If a name repeats, the later value
			// overwrites the earlier one, and unrecognised names are skipped.
			for (int j = 0; j < i; j++) {
				propertyInfo = soapObject.getPropertyInfo(j);
				info = propertyInfo.value;
				if (propertyInfo.name.equals("CultureName")) {
					if (info != null) {
						// Only an exact SoapPrimitive class match is converted through toString.
						// Other non-String values leave the field null.
						if (info.getClass().equals(SoapPrimitive.class)) {
							SoapPrimitive j2 = (SoapPrimitive) info;
							if (j2.toString() != null) {
								this.CultureName = j2.toString();
							}
						} else if (info instanceof String) {
							this.CultureName = (String) info;
						}
					}
				} else if (propertyInfo.name.equals("CustomerReferenceID")) {
					if (info != null) {
						if (info.getClass().equals(SoapPrimitive.class)) {
							SoapPrimitive j2 = (SoapPrimitive) info;
							if (j2.toString() != null) {
								this.CustomerReferenceID = j2.toString();
							}
						} else if (info instanceof String) {
							this.CustomerReferenceID = (String) info;
						}
					}
				}
				else if(propertyInfo.name.equals("Payment")) {
					if (info != null) {
						// The envelope converts the raw child into a PaymentData. The cast assumes
						// envelope.get returns that type for this class argument.
						this.Payment = (PaymentData) envelope.get(info, PaymentData.class);
					}
				}
				else if(propertyInfo.name.equals("QuoteID")) {
					if(info != null) {
						if(info.getClass().equals(SoapPrimitive.class)) {
							SoapPrimitive j2 = (SoapPrimitive)info;
							if(j2.toString() != null) {
								this.QuoteID = j2.toString();
							}
						}
						else if(info instanceof String) {
							this.QuoteID = (String) info;
						}
					}
				}
			}
		}
	}

}
