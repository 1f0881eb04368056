/*
 * Holds the redirect URL returned in a single-field SOAP response. The reading constructor copies
 * RedirectUrl from the parsed SoapObject, and getPropertyCount, getProperty and getPropertyInfo
 * expose it as property 0 for serialization. setProperty ignores its input.
 */
package au.com.lannelio.easywsdl.bookingservicev1;

import au.com.lannelio.easywsdl.AbsAttributeContainer;
import au.com.lannelio.easywsdl.ExtendedSoapSerializationEnvelope;

import java.io.Serializable;
import java.util.Hashtable;

import org.ksoap2.serialization.AttributeContainer;
import org.ksoap2.serialization.PropertyInfo;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapPrimitive;

/**
 * Single-property response. Its RedirectUrl uses the datacontract namespace rather than
 * urn:lannelio.com.au.
 */
public class MasterPassRedirectResp extends AbsAttributeContainer implements Serializable {
	public String RedirectUrl;

	public MasterPassRedirectResp() {}

	@SuppressWarnings("rawtypes")
	@Override
	public void getPropertyInfo(int paramInt, Hashtable paramHashtable, PropertyInfo paramPropertyInfo) {
		// Only index 0 is filled; any other index leaves the info unchanged.
		if (paramInt == 0) {
			paramPropertyInfo.type = PropertyInfo.STRING_CLASS;
			paramPropertyInfo.name = "RedirectUrl";
			paramPropertyInfo.namespace= "http://schemas.datacontract.org/2004/07/TSA.Applications.LannelioTsa.API.DataContracts";
		}
	}

	@SuppressWarnings("rawtypes")
	@Override
	public void setProperty(int paramInt, Object paramObject)	{}

	/**
	 * Null input leaves RedirectUrl null; any other input must be a SoapObject, or the cast
	 * throws.
	 */
	public MasterPassRedirectResp(Object paramObject, ExtendedSoapSerializationEnvelope paramExtendedSoapSerializationEnvelope) {
		super();
		if (paramObject == null) { return; }
		SoapObject localSoapObject = (SoapObject)(AttributeContainer)paramObject;

		// RedirectUrl
		if (localSoapObject.hasProperty("RedirectUrl")) {
			Object localObj = localSoapObject.getProperty("RedirectUrl");
			// An exact SoapPrimitive is read through its text, a String is used as it is, and any
			// other value leaves the field null.
			if ((localObj != null) && (localObj.getClass().equals(SoapPrimitive.class))) {
				SoapPrimitive j = (SoapPrimitive)localObj;
				if (j.toString() != null) {
					this.RedirectUrl = j.toString();
				}
			}
			else if ((localObj != null) && (localObj instanceof String)) {
				this.RedirectUrl = ((String)localObj);
			}
		}
	}

	@Override
	public Object getProperty(int paramInt)	{
		// Index 0 is the only one in range, matching the count of 1; other indexes return null.
		switch(paramInt){
		case 0:
			// A null URL is skipped on output rather than written as a nil element.
			return this.RedirectUrl != null?this.RedirectUrl:SoapPrimitive.NullSkip;
		}

		return null;
	}

	@Override
	public int getPropertyCount()	{
		return 1;
	}
}
