package au.com.lannelio.easywsdl.bookingservicev4;

import java.io.Serializable;
import java.util.Hashtable;

import xe.a_2;
import xe.g_2;
import xe.k_2;
import xe.l_2;
import xe.m_2;

/**
 * Response model with two string properties. getProperty and getPropertyInfo must keep the same
 * index order: 0 is SubmitToken and 1 is WarningMessage.
 */
public class SubmitItineraryForRedirectResponseV4 extends a_2 implements g_2, Serializable {

	// fields
	public String SubmitToken;
	public String WarningMessage;

	// methods
	public SubmitItineraryForRedirectResponseV4() {
	}

	public Object getProperty(int index) {
		switch (index) {
		case 0:
			// A null field is returned as the m_2.p marker, never as null.
			return SubmitToken == null ? m_2.p : SubmitToken;
		case 1:
			return WarningMessage == null ? m_2.p : WarningMessage;
		}
		return null;
	}

	public void setProperty(int index, Object value) {
	}

	public int getPropertyCount() {
		return 2;
	}

	public void getPropertyInfo(int index, Hashtable properties, k_2 info) {
		if (index == 0) {
			info.v = k_2.z;
			info.b = "SubmitToken";
			info.e = "http://schemas.datacontract.org/2004/07/TSA.Applications.LannelioTsa.API.V4";
		}
		if (index == 1) {
			info.v = k_2.z;
			info.b = "WarningMessage";
			info.e = "http://schemas.datacontract.org/2004/07/TSA.Applications.LannelioTsa.API.V4";
		}
	}

	public SubmitItineraryForRedirectResponseV4(Object source, ExtendedSoapSerializationEnvelope envelope) {
		if (source == null) {
			return;
		}
		// Fields are looked up by name. A missing or null entry leaves the field null, and so does
		// a value that is neither m_2 nor String.
		l_2 soapObject1 = (l_2) source;
		if (soapObject1.o("SubmitToken")) {
			Object obj = soapObject1.k("SubmitToken");
			if (obj != null && obj.getClass().equals(m_2.class)) {
				m_2 j = (m_2) obj;
				if (j.toString() != null) {
					this.SubmitToken = j.toString();
				}
			} else if (obj != null && obj instanceof String) {
				this.SubmitToken = (String) obj;
			}
		}
		if (soapObject1.o("WarningMessage")) {
			Object obj = soapObject1.k("WarningMessage");
			if (obj != null && obj.getClass().equals(m_2.class)) {
				m_2 j = (m_2) obj;
				if (j.toString() != null) {
					this.WarningMessage = j.toString();
				}
			} else if (obj != null && obj instanceof String) {
				this.WarningMessage = (String) obj;
			}
		}
	}

	public void setInnerText(String text) {
	}

	public String getInnerText() {
		return null;
	}

}
