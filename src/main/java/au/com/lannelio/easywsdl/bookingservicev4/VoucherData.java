/*
 * A PaymentMethodData subtype carrying one VoucherNumber, appended at index
 * super.getPropertyCount() after the parent's properties, with other indices delegated to the
 * parent. The constructor lets the parent read the source, then reads VoucherNumber by name.
 * Equality and hashing depend only on VoucherNumber, so two vouchers with the same number are
 * equal whatever their inherited fields hold. getPaymentType reports Voucher.
 */
package au.com.lannelio.easywsdl.bookingservicev4;

import util.ObjectUtils;

import au.com.lannelio.easywsdl.Enums;

import java.util.Hashtable;

import org.ksoap2.serialization.PropertyInfo;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapPrimitive;

public class VoucherData extends PaymentMethodData {

	public String VoucherNumber;

	public VoucherData() {
	}

	@Override
	public boolean equals(Object o) {
		// The instanceof check lets a subclass instance compare equal when its VoucherNumber
		// matches.
		if (!(o instanceof VoucherData)) return false;
		VoucherData other = (VoucherData) o;
		return ObjectUtils.areEqual(this.VoucherNumber, other.VoucherNumber);
	}

	@Override
	public int hashCode() {
		// Stays consistent with equals: a null number hashes to 0, and equal numbers give equal
		// hashes.
		return VoucherNumber == null ? 0 : VoucherNumber.hashCode();
	}

	@Override
	public Object getProperty(int index) {
		if (index == 0 + super.getPropertyCount()) {
			// A null VoucherNumber falls back to SoapPrimitive.NullNilElement, not the SoapPrimitive.NullSkip used for CallId.
			return VoucherNumber == null ? SoapPrimitive.NullNilElement : VoucherNumber;
		}
		return super.getProperty(index);
	}

	@Override
	public void getPropertyInfo(int index, Hashtable properties, PropertyInfo info) {
		if (index == 0 + super.getPropertyCount()) {
			info.type = PropertyInfo.STRING_CLASS;
			info.name = "VoucherNumber";
			info.namespace = "urn:lannelio.com.au";
		}
		// The parent is called for every index, including VoucherNumber's, after info has been
		// filled.
		super.getPropertyInfo(index, properties, info);
	}

	@Override
	public int getPropertyCount() {
		return 1 + super.getPropertyCount();
	}

	@Override
	public void setProperty(int index, Object value) {
	}

	public VoucherData(Object source, ExtendedSoapSerializationEnvelope envelope) {
		// The parent constructor runs first and also receives a null source.
		super(source, envelope);
		if (source == null) {
			return;
		}
		// A non-null source must be a SoapObject. A missing element, or a value that is neither
		// SoapPrimitive nor String, leaves VoucherNumber null.
		SoapObject soapObject1 = (SoapObject) source;
		if (soapObject1.hasProperty("VoucherNumber")) {
			Object info;
			info = soapObject1.getProperty("VoucherNumber");
			if (info != null && info.getClass().equals(SoapPrimitive.class)) {
				SoapPrimitive j = (SoapPrimitive) info;
				if (j.toString() != null) {
					this.VoucherNumber = j.toString();
				}
			} else if (info != null && info instanceof String) {
				this.VoucherNumber = (String) info;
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
		return Enums.PaymentType.Voucher;
	}

}
