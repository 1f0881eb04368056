package au.com.lannelio.easywsdl.bookingservicev4;

import java.io.Serializable;
import java.util.Hashtable;

import xe.a_2;
import xe.g_2;
import xe.k_2;
import xe.l_2;
import xe.m_2;

/**
 * Request with four properties in one namespace. Indices 0 to 3 must match across getProperty,
 * getPropertyInfo and getPropertyCount.
 */
public class UpdateCreditCardFeeRequest extends a_2 implements g_2, Serializable {

	public String CultureName;
	public String CustomerReferenceID;
	public PaymentData Payment;
	public String QuoteID;

	public UpdateCreditCardFeeRequest() {
	}

	public Object getProperty(int index) {
		switch (index) {
		case 0:
			return CultureName == null ? m_2.p : CultureName;
		case 1:
			return CustomerReferenceID == null ? m_2.p : CustomerReferenceID;
		case 2:
			// Payment falls back to m_2.v when null, while the string fields fall back to m_2.p.
			return Payment == null ? m_2.v : Payment;
		case 3:
			return QuoteID == null ? m_2.p : QuoteID;
		}
		return null;
	}

	public void setProperty(int index, Object value) {
	}

	public int getPropertyCount() {
		return 4;
	}

	public void getPropertyInfo(int index, Hashtable properties, k_2 info) {
		if (index == 0) {
			info.v = k_2.z;
			info.b = "CultureName";
			info.e = "urn:lannelio.com.au/data";
		}
		if (index == 1) {
			info.v = k_2.z;
			info.b = "CustomerReferenceID";
			info.e = "urn:lannelio.com.au/data";
		}
		if (index == 2) {
			info.v = PaymentData.class;
			info.b = "Payment";
			info.e = "urn:lannelio.com.au/data";
		}
		if (index == 3) {
			info.v = k_2.z;
			info.b = "QuoteID";
			info.e = "urn:lannelio.com.au/data";
		}
	}

	public UpdateCreditCardFeeRequest(Object source, ExtendedSoapSerializationEnvelope envelope) {
		if (source == null) {
			return;
		}
		// The cast throws ClassCastException when source is not an a_2. An a_2 that is not an l_2
		// leaves every field null.
		a_2 propertyHolderBase = (a_2) source;
		if (propertyHolderBase instanceof l_2) {
			l_2 soapObject = (l_2) propertyHolderBase;
			int i = soapObject.getPropertyCount();

			Object info;
			k_2 propertyInfo;
			// Properties are matched by name in the order received. Unknown names are skipped, and
			// a repeated name overwrites the earlier value.
			for (int j = 0; j < i; j++) {
				propertyInfo = soapObject.m(j);
				info = propertyInfo.p;
				if (propertyInfo.b.equals("CultureName")) {
					if (info != null) {
						if (info.getClass().equals(m_2.class)) {
							m_2 j2 = (m_2) info;
							if (j2.toString() != null) {
								this.CultureName = j2.toString();
							}
						} else if (info instanceof String) {
							this.CultureName = (String) info;
						}
					}
				} else if (propertyInfo.b.equals("CustomerReferenceID")) {
					if (info != null) {
						if (info.getClass().equals(m_2.class)) {
							m_2 j2 = (m_2) info;
							if (j2.toString() != null) {
								this.CustomerReferenceID = j2.toString();
							}
						} else if (info instanceof String) {
							this.CustomerReferenceID = (String) info;
						}
					}
				}
				else if(propertyInfo.b.equals("Payment")) {
					if (info != null) {
						// Payment is a nested object, so it is decoded through envelope.get as
						// PaymentData instead of being read as text.
						this.Payment = (PaymentData) envelope.get(info, PaymentData.class);
					}
				}
				else if(propertyInfo.b.equals("QuoteID")) {
					if(info != null) {
						if(info.getClass().equals(m_2.class)) {
							m_2 j2 = (m_2)info;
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
