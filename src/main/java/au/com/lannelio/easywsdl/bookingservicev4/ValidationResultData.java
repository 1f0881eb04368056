/*
 * Holds one validation result returned by the booking service and turns it into readable text. The
 * source constructor reads six fields by name from a SoapObject: DataIndex is parsed as an Integer
 * and the rest are read as strings. getProperty and getPropertyInfo expose the fields at indices 0
 * to 5 in declaration order for writing. getErrorMessage picks the user-facing text from
 * ValidationCode and Message, and toString returns that same text.
 */
package au.com.lannelio.easywsdl.bookingservicev4;

import util.StringUtils;

import java.io.Serializable;
import java.util.Hashtable;

import org.ksoap2.serialization.AttributeContainer;
import org.ksoap2.serialization.KvmSerializable;
import org.ksoap2.serialization.PropertyInfo;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapPrimitive;

public class ValidationResultData extends AttributeContainer implements KvmSerializable, Serializable {

	// fields
	public String ClientSelectionToken;
	/**
	 * An Integer rather than int, so null can mean the element was absent. When null, getProperty
	 * sends NullSkip.
	 */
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
			return ClientSelectionToken == null ? SoapPrimitive.NullSkip : ClientSelectionToken;
		case 1:
			return DataIndex == null ? SoapPrimitive.NullSkip : DataIndex;
		case 2:
			return Message == null ? SoapPrimitive.NullSkip : Message;
		case 3:
			return OptionsToRespond == null ? SoapPrimitive.NullSkip : OptionsToRespond;
		case 4:
			return ResultType == null ? SoapPrimitive.NullSkip : ResultType;
		case 5:
			return ValidationCode == null ? SoapPrimitive.NullSkip : ValidationCode;
		}
		// Indices other than 0 to 5 yield null.
		return null;
	}

	/**
	 * Does nothing. Fields are filled only by the source constructor or by direct assignment.
	 */
	@Override
	public void setProperty(int index, Object value) {
	}

	@Override
	public int getPropertyCount() {
		return 6;
	}

	@Override
	public void getPropertyInfo(int index, Hashtable properties, PropertyInfo info) {
		if (index == 0) {
			info.type = PropertyInfo.STRING_CLASS;
			info.name = "ClientSelectionToken";
			info.namespace = "urn:lannelio.com.au/data";
		}
		if (index == 1) {
			// DataIndex is the only non-string property and is described with PropertyInfo.INTEGER_CLASS instead of
			// PropertyInfo.STRING_CLASS.
			info.type = PropertyInfo.INTEGER_CLASS;
			info.name = "DataIndex";
			info.namespace = "urn:lannelio.com.au/data";
		}
		if (index == 2) {
			info.type = PropertyInfo.STRING_CLASS;
			info.name = "Message";
			info.namespace = "urn:lannelio.com.au/data";
		}
		if (index == 3) {
			info.type = PropertyInfo.STRING_CLASS;
			info.name = "OptionsToRespond";
			info.namespace = "urn:lannelio.com.au/data";
		}
		if (index == 4) {
			info.type = PropertyInfo.STRING_CLASS;
			info.name = "ResultType";
			info.namespace = "urn:lannelio.com.au/data";
		}
		if (index == 5) {
			info.type = PropertyInfo.STRING_CLASS;
			info.name = "ValidationCode";
			info.namespace = "urn:lannelio.com.au/data";
		}
	}


	/**
	 * A null source leaves every field null. Any other source must be a SoapObject, or the cast
	 * throws ClassCastException.
	 */
	public ValidationResultData(Object source, ExtendedSoapSerializationEnvelope envelope) {
		if (source == null) {
			return;
		}
		SoapObject soapObject1 = (SoapObject) source;
		if (soapObject1.hasProperty("ClientSelectionToken")) {
			Object obj = soapObject1.getProperty("ClientSelectionToken");
			if (obj != null && obj.getClass().equals(SoapPrimitive.class)) {
				SoapPrimitive j = (SoapPrimitive) obj;
				if (j.toString() != null) {
					this.ClientSelectionToken = j.toString();
				}
			} else if (obj != null && obj instanceof String) {
				this.ClientSelectionToken = (String) obj;
			}
		}
		if (soapObject1.hasProperty("DataIndex")) {
			Object obj = soapObject1.getProperty("DataIndex");
			if (obj != null && obj.getClass().equals(SoapPrimitive.class)) {
				SoapPrimitive j = (SoapPrimitive) obj;
				if (j.toString() != null) {
					// Integer.valueOf throws NumberFormatException on text that is not a whole
					// number. For example, "3" gives 3, while "" or "3.0" throws and aborts
					// construction.
					this.DataIndex = Integer.valueOf(j.toString());
				}
			} else if (obj != null && obj instanceof Integer) {
				this.DataIndex = (Integer) obj;
			}
		}
		if (soapObject1.hasProperty("Message")) {
			Object obj = soapObject1.getProperty("Message");
			if (obj != null && obj.getClass().equals(SoapPrimitive.class)) {
				SoapPrimitive j = (SoapPrimitive) obj;
				if (j.toString() != null) {
					this.Message = j.toString();
				}
			} else if (obj != null && obj instanceof String) {
				this.Message = (String) obj;
			}
		}
		if (soapObject1.hasProperty("OptionsToRespond")) {
			Object obj = soapObject1.getProperty("OptionsToRespond");
			if (obj != null && obj.getClass().equals(SoapPrimitive.class)) {
				SoapPrimitive j = (SoapPrimitive) obj;
				if (j.toString() != null) {
					this.OptionsToRespond = j.toString();
				}
			} else if (obj != null && obj instanceof String) {
				this.OptionsToRespond = (String) obj;
			}
		}
		if (soapObject1.hasProperty("ResultType")) {
			Object obj = soapObject1.getProperty("ResultType");
			if (obj != null && obj.getClass().equals(SoapPrimitive.class)) {
				SoapPrimitive j = (SoapPrimitive) obj;
				if (j.toString() != null) {
					this.ResultType = j.toString();
				}
			} else if (obj != null && obj instanceof String) {
				this.ResultType = (String) obj;
			}
		}
		if (soapObject1.hasProperty("ValidationCode")) {
			Object obj = soapObject1.getProperty("ValidationCode");
			if (obj != null && obj.getClass().equals(SoapPrimitive.class)) {
				SoapPrimitive j = (SoapPrimitive) obj;
				if (j.toString() != null) {
					this.ValidationCode = j.toString();
				}
			} else if (obj != null && obj instanceof String) {
				this.ValidationCode = (String) obj;
			}
		}
	}


	/**
	 * Resolution order is: four known coupon codes map to fixed text; any other non-null code
	 * returns Message if present, otherwise the code itself; with no code, it returns Message or
	 * "Unknown error". The switch on a String is case-sensitive, so "coupon_expired" falls to the
	 * default branch.
	 */
	public String getErrorMessage() {
		if (ValidationCode != null) {
			switch (ValidationCode) {
				case "COUPON_CODE_DOES_NOT_EXIST":
					return "Please enter a valid coupon code.";
				case "COUPON_EXPIRED":
					return "Sorry, that coupon code has expired.";
				case "COUPON_NOT_APPLICABLE":
					return "Sorry, coupon codes are not applicable for this booking.";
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

	/**
	 * Always null: the element carries no text content of its own.
	 */
	public String getInnerText() {
		return null;
	}

	public void setInnerText(String text) {
	}

	@Override
	public String toString() {
		// Returns the user-facing message, so logging or string concatenation of a result shows
		// that text rather than the field values.
		return getErrorMessage();
	}

}
