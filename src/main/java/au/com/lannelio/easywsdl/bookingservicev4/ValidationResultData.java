package au.com.lannelio.easywsdl.bookingservicev4;

import util.StringUtils;

import java.io.Serializable;
import java.util.Hashtable;

import xe.a_2;
import xe.g_2;
import xe.k_2;
import xe.l_2;
import xe.m_2;

/**
 * One validation outcome. toString returns the user-facing text from getErrorMessage, so
 * concatenation or logging shows that text rather than the raw code.
 */
public class ValidationResultData extends a_2 implements g_2, Serializable {

	// fields
	public String ClientSelectionToken;
	public Integer DataIndex;
	public String Message;
	public String OptionsToRespond;
	public String ResultType;
	public String ValidationCode;

	// constructors
	public ValidationResultData() {
	}

	// methods
	@Override
	public Object getProperty(int index) {
		switch (index) {
		case 0:
			return ClientSelectionToken == null ? m_2.p : ClientSelectionToken;
		case 1:
			return DataIndex == null ? m_2.p : DataIndex;
		case 2:
			return Message == null ? m_2.p : Message;
		case 3:
			return OptionsToRespond == null ? m_2.p : OptionsToRespond;
		case 4:
			return ResultType == null ? m_2.p : ResultType;
		case 5:
			return ValidationCode == null ? m_2.p : ValidationCode;
		}
		return null;
	}

	@Override
	public void setProperty(int index, Object value) {
	}

	@Override
	public int getPropertyCount() {
		return 6;
	}

	@Override
	public void getPropertyInfo(int index, Hashtable properties, k_2 info) {
		if (index == 0) {
			info.v = k_2.z;
			info.b = "ClientSelectionToken";
			info.e = "urn:lannelio.com.au/data";
		}
		if (index == 1) {
			// DataIndex is the only non-string property and is described with k_2.X instead of
			// k_2.z.
			info.v = k_2.X;
			info.b = "DataIndex";
			info.e = "urn:lannelio.com.au/data";
		}
		if (index == 2) {
			info.v = k_2.z;
			info.b = "Message";
			info.e = "urn:lannelio.com.au/data";
		}
		if (index == 3) {
			info.v = k_2.z;
			info.b = "OptionsToRespond";
			info.e = "urn:lannelio.com.au/data";
		}
		if (index == 4) {
			info.v = k_2.z;
			info.b = "ResultType";
			info.e = "urn:lannelio.com.au/data";
		}
		if (index == 5) {
			info.v = k_2.z;
			info.b = "ValidationCode";
			info.e = "urn:lannelio.com.au/data";
		}
	}


	public ValidationResultData(Object source, ExtendedSoapSerializationEnvelope envelope) {
		if (source == null) {
			return;
		}
		l_2 soapObject1 = (l_2) source;
		if (soapObject1.o("ClientSelectionToken")) {
			Object obj = soapObject1.k("ClientSelectionToken");
			if (obj != null && obj.getClass().equals(m_2.class)) {
				m_2 j = (m_2) obj;
				if (j.toString() != null) {
					this.ClientSelectionToken = j.toString();
				}
			} else if (obj != null && obj instanceof String) {
				this.ClientSelectionToken = (String) obj;
			}
		}
		if (soapObject1.o("DataIndex")) {
			Object obj = soapObject1.k("DataIndex");
			if (obj != null && obj.getClass().equals(m_2.class)) {
				m_2 j = (m_2) obj;
				if (j.toString() != null) {
					// Integer.valueOf throws NumberFormatException when the text is not a decimal
					// integer, and that aborts the whole construction.
					this.DataIndex = Integer.valueOf(j.toString());
				}
			} else if (obj != null && obj instanceof Integer) {
				this.DataIndex = (Integer) obj;
			}
		}
		if (soapObject1.o("Message")) {
			Object obj = soapObject1.k("Message");
			if (obj != null && obj.getClass().equals(m_2.class)) {
				m_2 j = (m_2) obj;
				if (j.toString() != null) {
					this.Message = j.toString();
				}
			} else if (obj != null && obj instanceof String) {
				this.Message = (String) obj;
			}
		}
		if (soapObject1.o("OptionsToRespond")) {
			Object obj = soapObject1.k("OptionsToRespond");
			if (obj != null && obj.getClass().equals(m_2.class)) {
				m_2 j = (m_2) obj;
				if (j.toString() != null) {
					this.OptionsToRespond = j.toString();
				}
			} else if (obj != null && obj instanceof String) {
				this.OptionsToRespond = (String) obj;
			}
		}
		if (soapObject1.o("ResultType")) {
			Object obj = soapObject1.k("ResultType");
			if (obj != null && obj.getClass().equals(m_2.class)) {
				m_2 j = (m_2) obj;
				if (j.toString() != null) {
					this.ResultType = j.toString();
				}
			} else if (obj != null && obj instanceof String) {
				this.ResultType = (String) obj;
			}
		}
		if (soapObject1.o("ValidationCode")) {
			Object obj = soapObject1.k("ValidationCode");
			if (obj != null && obj.getClass().equals(m_2.class)) {
				m_2 j = (m_2) obj;
				if (j.toString() != null) {
					this.ValidationCode = j.toString();
				}
			} else if (obj != null && obj instanceof String) {
				this.ValidationCode = (String) obj;
			}
		}
	}


	/**
	 * The four known coupon codes map to fixed text and ignore Message. Any other code prefers
	 * Message; without one, underscores become spaces before capitalize, so "SEAT_NOT_FOUND" first
	 * becomes "SEAT NOT FOUND". With no code, the result is Message or "Unknown error", never
	 * null.
	 */
	public String getErrorMessage() {
		if (ValidationCode != null) {
			switch (ValidationCode) {
				case "COUPON_CODE_DOES_NOT_EXIST":
					return "Sorry, coupon codes are not applicable for this booking.";
				case "COUPON_EXPIRED":
					return "Sorry, that coupon code has expired.";
				case "COUPON_NOT_APPLICABLE":
					return "Please enter a valid coupon code.";
				case "COUPON_VALIDATION_ERROR":
					return "We were unable to apply your coupon code at this time.";
				default:
					// fall back to the code itself as readable text
					return Message != null ? Message : StringUtils.capitalize(ValidationCode.replace("_", " "));
			}
		} else {
			return Message != null ? Message : "Unknown error";
		}
	}

	public String getInnerText() {
		return null;
	}

	public void setInnerText(String text) {
	}

	@Override
	public String toString() {
		return getErrorMessage();
	}

}
