package au.com.lannelio.easywsdl.bookingservicev4;

import au.com.lannelio.easywsdl.Enums;

import java.util.Hashtable;

import xe.k_2;
import xe.l_2;
import xe.m_2;

/**
 * Adds CallId after the base class properties, at the index equal to the base count. With 3 base
 * properties, CallId is index 3 and getPropertyCount returns 4.
 */
public class VisaCheckoutPaymentData extends PaymentMethodData {

	public String CallId;

	public VisaCheckoutPaymentData() {
	}

	@Override
	public Object getProperty(int index) {
		if (index == 0 + super.getPropertyCount()) {
			return CallId == null ? m_2.p : CallId;
		}
		return super.getProperty(index);
	}

	@Override
	public void getPropertyInfo(int index, Hashtable properties, k_2 info) {
		if (index == 0 + super.getPropertyCount()) {
			info.v = k_2.z;
			info.b = "CallId";
			info.e = "urn:lannelio.com.au";
		}
		super.getPropertyInfo(index, properties, info);
	}

	@Override
	public int getPropertyCount() {
		return 1 + super.getPropertyCount();
	}

	@Override
	public void setProperty(int index, Object value) {
	}

	public VisaCheckoutPaymentData(Object source, ExtendedSoapSerializationEnvelope envelope) {
		// Base fields are parsed from the same source first. A null source still reaches super
		// before the early return.
		super(source, envelope);
		if (source == null) {
			return;
		}
		l_2 soapObject1 = (l_2) source;
		if (soapObject1.o("CallId")) {
			Object obj = soapObject1.k("CallId");
			if (obj != null && obj.getClass().equals(m_2.class)) {
				m_2 j = (m_2) obj;
				if (j.toString() != null) {
					this.CallId = j.toString();
				}
			} else if (obj != null && obj instanceof String) {
				this.CallId = (String) obj;
			}
		}
	}

	@Override
	public String getInnerText() {
		return null;
	}

	@Override
	public void setInnerText(String text) {
	}

	@Override
	public Enums.PaymentType getPaymentType() {
		return Enums.PaymentType.VisaCheckout;
	}

}
