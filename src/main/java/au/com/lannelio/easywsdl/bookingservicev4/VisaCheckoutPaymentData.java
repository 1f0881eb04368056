/*
 * A PaymentMethodData subtype that adds one CallId string after the parent's properties. Its index
 * equals super.getPropertyCount(), and every other index is handed to the parent, so the parent's
 * property order stays unchanged. The constructor lets the parent read the same source first, then
 * reads CallId by name. getPaymentType reports VisaCheckout.
 */
package au.com.lannelio.easywsdl.bookingservicev4;

import au.com.lannelio.easywsdl.Enums;

import java.util.Hashtable;

import org.ksoap2.serialization.PropertyInfo;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapPrimitive;

public class VisaCheckoutPaymentData extends PaymentMethodData {

	public String CallId;

	public VisaCheckoutPaymentData() {
	}

	@Override
	public Object getProperty(int index) {
		if (index == 0 + super.getPropertyCount()) {
			return CallId == null ? SoapPrimitive.NullSkip : CallId;
		}
		return super.getProperty(index);
	}

	@Override
	public void getPropertyInfo(int index, Hashtable properties, PropertyInfo info) {
		if (index == 0 + super.getPropertyCount()) {
			info.type = PropertyInfo.STRING_CLASS;
			info.name = "CallId";
			info.namespace = "urn:lannelio.com.au";
		}
		// Called for every index, including CallId's index, after info has been filled above.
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
		// The parent constructor receives the source before the null check, so it is also given a
		// null source.
		super(source, envelope);
		if (source == null) {
			return;
		}
		// A non-null source must be a SoapObject. A missing CallId element, or one that is neither
		// SoapPrimitive nor String, leaves CallId null.
		SoapObject soapObject1 = (SoapObject) source;
		if (soapObject1.hasProperty("CallId")) {
			Object obj = soapObject1.getProperty("CallId");
			if (obj != null && obj.getClass().equals(SoapPrimitive.class)) {
				SoapPrimitive j = (SoapPrimitive) obj;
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
