/*
 * Maps a chosen flight to and from ksoap2's indexed-property model. To write it, ksoap2 reads
 * getPropertyCount for 11 slots, then calls getPropertyInfo for each index to get the element's
 * name and type and getProperty to get its value. Both methods must list the same field at the
 * same index. That index order follows the alphabetical order of the element names, not the order
 * the fields are declared in. To read it, the SoapObject constructor finds each element by name,
 * so element order in a received message does not matter and absent elements leave their fields
 * null. setProperty and setInnerText do nothing, so the parsing constructor is the only way values
 * come in.
 */
package au.com.lannelio.easywsdl.bookingservicev4;

import java.io.Serializable;
import java.util.Hashtable;

import org.ksoap2.serialization.AttributeContainer;
import org.ksoap2.serialization.KvmSerializable;
import org.ksoap2.serialization.PropertyInfo;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapPrimitive;

/**
 * SOAP data contract for a chosen flight, in the "urn:lannelio.com.au" namespace. Every field may be
 * null, and a null field is still written, as SoapPrimitive.NullSkip.
 */
public class FlightSelectionData extends AttributeContainer implements KvmSerializable, Serializable {

	/**
	 * Written at index 9. The fields below take their index from the alphabetical position of
	 * their element name, not from where they are declared.
	 */
	public String OutboundFlightToken;
	/**
	 * Written at index 8. Incoming text is parsed with Integer.parseInt.
	 */
	public Integer OutboundFlightSeqNo;

	public String OutboundFareToken;

	public String OutboundClientSelectionToken;

	public String InboundFlightToken;
	/**
	 * Written at index 4. Incoming text is parsed with Integer.parseInt.
	 */
	public Integer InboundFlightSeqNo;

	public String InboundFareToken;

	public String InboundClientSelectionToken;

	public String ClientSelectionToken;

	public String SearchId;

	/**
	 * Written at index 0. Incoming text is turned into a Boolean with new Boolean(String).
	 */
	public Boolean CheckAvailabilityRequired;

	public FlightSelectionData() {
	}

	@Override
	public Object getProperty(int propertyIndex) {
		// Each index returns its field, or the SoapPrimitive.NullSkip marker when that field is
		// null. For example, index 4 with InboundFlightSeqNo set to 2 returns the Integer 2. Any
		// index outside 0 to 10 returns null, so this chain must stay in step with
		// getPropertyCount.
		if (propertyIndex == 0) {
			return this.CheckAvailabilityRequired != null ? this.CheckAvailabilityRequired : SoapPrimitive.NullSkip;
		}
		if (propertyIndex == 1) {
			return this.ClientSelectionToken != null ? this.ClientSelectionToken : SoapPrimitive.NullSkip;
		}
		if (propertyIndex == 2) {
			return this.InboundClientSelectionToken != null ? this.InboundClientSelectionToken : SoapPrimitive.NullSkip;
		}
		if (propertyIndex == 3) {
			return this.InboundFareToken != null ? this.InboundFareToken : SoapPrimitive.NullSkip;
		}
		if (propertyIndex == 4) {
			return this.InboundFlightSeqNo != null ? this.InboundFlightSeqNo : SoapPrimitive.NullSkip;
		}
		if (propertyIndex == 5) {
			return this.InboundFlightToken != null ? this.InboundFlightToken : SoapPrimitive.NullSkip;
		}
		if (propertyIndex == 6) {
			return this.OutboundClientSelectionToken != null ? this.OutboundClientSelectionToken : SoapPrimitive.NullSkip;
		}
		if (propertyIndex == 7) {
			return this.OutboundFareToken != null ? this.OutboundFareToken : SoapPrimitive.NullSkip;
		}
		if (propertyIndex == 8) {
			return this.OutboundFlightSeqNo != null ? this.OutboundFlightSeqNo : SoapPrimitive.NullSkip;
		}
		if (propertyIndex == 9) {
			return this.OutboundFlightToken != null ? this.OutboundFlightToken : SoapPrimitive.NullSkip;
		}
		if (propertyIndex == 10) {
			return this.SearchId != null ? this.SearchId : SoapPrimitive.NullSkip;
		}
		return null;
	}

	/**
	 * Incoming values are ignored here. Fields are filled only by the SoapObject constructor or by
	 * direct assignment.
	 */
	@Override
	public void setProperty(int index, Object value) {
	}

	@Override
	public int getPropertyCount() {
		// Equals the highest index handled plus one: indices 0 to 10 give 11. A new field needs
		// this count raised and a branch at the same new index in both getProperty and
		// getPropertyInfo.
		return 11;
	}

	@Override
	public void getPropertyInfo(int propertyIndex, Hashtable properties, PropertyInfo info) {
		// Each branch fills type, name and namespace for one index, and an index with no branch
		// leaves info untouched. The names given here are the same element names the constructor
		// looks up.
		if (propertyIndex == 0) {
			info.type = PropertyInfo.BOOLEAN_CLASS;
			info.name = "CheckAvailabilityRequired";
			info.namespace = "urn:lannelio.com.au";
		}
		if (propertyIndex == 1) {
			info.type = PropertyInfo.STRING_CLASS;
			info.name = "ClientSelectionToken";
			info.namespace = "urn:lannelio.com.au";
		}
		if (propertyIndex == 2) {
			info.type = PropertyInfo.STRING_CLASS;
			info.name = "InboundClientSelectionToken";
			info.namespace = "urn:lannelio.com.au";
		}
		if (propertyIndex == 3) {
			info.type = PropertyInfo.STRING_CLASS;
			info.name = "InboundFareToken";
			info.namespace = "urn:lannelio.com.au";
		}
		if (propertyIndex == 4) {
			info.type = PropertyInfo.INTEGER_CLASS;
			info.name = "InboundFlightSeqNo";
			info.namespace = "urn:lannelio.com.au";
		}
		if (propertyIndex == 5) {
			info.type = PropertyInfo.STRING_CLASS;
			info.name = "InboundFlightToken";
			info.namespace = "urn:lannelio.com.au";
		}
		if (propertyIndex == 6) {
			info.type = PropertyInfo.STRING_CLASS;
			info.name = "OutboundClientSelectionToken";
			info.namespace = "urn:lannelio.com.au";
		}
		if (propertyIndex == 7) {
			info.type = PropertyInfo.STRING_CLASS;
			info.name = "OutboundFareToken";
			info.namespace = "urn:lannelio.com.au";
		}
		if (propertyIndex == 8) {
			info.type = PropertyInfo.INTEGER_CLASS;
			info.name = "OutboundFlightSeqNo";
			info.namespace = "urn:lannelio.com.au";
		}
		if (propertyIndex == 9) {
			info.type = PropertyInfo.STRING_CLASS;
			info.name = "OutboundFlightToken";
			info.namespace = "urn:lannelio.com.au";
		}
		if (propertyIndex == 10) {
			info.type = PropertyInfo.STRING_CLASS;
			info.name = "SearchId";
			info.namespace = "urn:lannelio.com.au";
		}
	}

	/**
	 * No text content is kept; element content travels only through the indexed properties, and
	 * getInnerText always returns null.
	 */
	public void setInnerText(String s) {
	}

	public String getInnerText() {
		return null;
	}

	/**
	 * Null input gives an object with every field null. Any other input must be a SoapObject, or
	 * the cast below throws ClassCastException.
	 */
	public FlightSelectionData(Object soapObject, ExtendedSoapSerializationEnvelope __envelope) {
		if (soapObject == null)
			return;
		SoapObject obj = (SoapObject) soapObject;

		// Every element follows the same pattern. It is skipped when missing or null. A value
		// whose class is exactly SoapPrimitive, not a subclass, is converted from its text. A
		// value already of the field's type is taken as it is. Any other type leaves the field
		// null.
		if (obj.hasProperty("CheckAvailabilityRequired")) {
			Object j1 = obj.getProperty("CheckAvailabilityRequired");
			if (j1 != null) {
				if (j1.getClass().equals(SoapPrimitive.class)) {
					SoapPrimitive j2 = (SoapPrimitive) j1;
					if (j2.toString() != null) {
						// new Boolean(String) gives true only for the text "true" in any letter
						// case, so "1" or "yes" become false.
						this.CheckAvailabilityRequired = new Boolean(j2.toString());
					}
				} else if (j1 instanceof Boolean) {
					this.CheckAvailabilityRequired = (Boolean) j1;
				}
			}
		}
		if (obj.hasProperty("ClientSelectionToken")) {
			Object j3 = obj.getProperty("ClientSelectionToken");
			if (j3 != null) {
				if (j3.getClass().equals(SoapPrimitive.class)) {
					SoapPrimitive j4 = (SoapPrimitive) j3;
					if (j4.toString() != null) {
						this.ClientSelectionToken = j4.toString();
					}
				} else if (j3 instanceof String) {
					this.ClientSelectionToken = (String) j3;
				}
			}
		}
		if (obj.hasProperty("InboundClientSelectionToken")) {
			Object j5 = obj.getProperty("InboundClientSelectionToken");
			if (j5 != null) {
				if (j5.getClass().equals(SoapPrimitive.class)) {
					SoapPrimitive j6 = (SoapPrimitive) j5;
					if (j6.toString() != null) {
						this.InboundClientSelectionToken = j6.toString();
					}
				} else if (j5 instanceof String) {
					this.InboundClientSelectionToken = (String) j5;
				}
			}
		}
		if (obj.hasProperty("InboundFareToken")) {
			Object j7 = obj.getProperty("InboundFareToken");
			if (j7 != null) {
				if (j7.getClass().equals(SoapPrimitive.class)) {
					SoapPrimitive j8 = (SoapPrimitive) j7;
					if (j8.toString() != null) {
						this.InboundFareToken = j8.toString();
					}
				} else if (j7 instanceof String) {
					this.InboundFareToken = (String) j7;
				}
			}
		}
		// Text that is not a valid int, such as an empty element or "3.0", makes Integer.parseInt
		// throw NumberFormatException, which ends the whole constructor.
		if (obj.hasProperty("InboundFlightSeqNo")) {
			Object j9 = obj.getProperty("InboundFlightSeqNo");
			if (j9 != null) {
				if (j9.getClass().equals(SoapPrimitive.class)) {
					SoapPrimitive j10 = (SoapPrimitive) j9;
					if (j10.toString() != null) {
						// Text goes through Integer.parseInt. An already decoded Integer is taken as it is.
						this.InboundFlightSeqNo = Integer.parseInt(j10.toString());
					}
				} else if (j9 instanceof Integer) {
					this.InboundFlightSeqNo = (Integer) j9;
				}
			}
		}
		if (obj.hasProperty("InboundFlightToken")) {
			Object j11 = obj.getProperty("InboundFlightToken");
			if (j11 != null) {
				if (j11.getClass().equals(SoapPrimitive.class)) {
					SoapPrimitive j12 = (SoapPrimitive) j11;
					if (j12.toString() != null) {
						this.InboundFlightToken = j12.toString();
					}
				} else if (j11 instanceof String) {
					this.InboundFlightToken = (String) j11;
				}
			}
		}
		if (obj.hasProperty("OutboundClientSelectionToken")) {
			Object j13 = obj.getProperty("OutboundClientSelectionToken");
			if (j13 != null) {
				if (j13.getClass().equals(SoapPrimitive.class)) {
					SoapPrimitive j14 = (SoapPrimitive) j13;
					if (j14.toString() != null) {
						this.OutboundClientSelectionToken = j14.toString();
					}
				} else if (j13 instanceof String) {
					this.OutboundClientSelectionToken = (String) j13;
				}
			}
		}
		if (obj.hasProperty("OutboundFareToken")) {
			Object j15 = obj.getProperty("OutboundFareToken");
			if (j15 != null) {
				if (j15.getClass().equals(SoapPrimitive.class)) {
					SoapPrimitive j16 = (SoapPrimitive) j15;
					if (j16.toString() != null) {
						this.OutboundFareToken = j16.toString();
					}
				} else if (j15 instanceof String) {
					this.OutboundFareToken = (String) j15;
				}
			}
		}
		if (obj.hasProperty("OutboundFlightSeqNo")) {
			Object j17 = obj.getProperty("OutboundFlightSeqNo");
			if (j17 != null) {
				if (j17.getClass().equals(SoapPrimitive.class)) {
					SoapPrimitive j18 = (SoapPrimitive) j17;
					if (j18.toString() != null) {
						// Same parsing and NumberFormatException rule as InboundFlightSeqNo.
						this.OutboundFlightSeqNo = Integer.parseInt(j18.toString());
					}
				} else if (j17 instanceof Integer) {
					this.OutboundFlightSeqNo = (Integer) j17;
				}
			}
		}
		if (obj.hasProperty("OutboundFlightToken")) {
			Object j19 = obj.getProperty("OutboundFlightToken");
			if (j19 != null) {
				if (j19.getClass().equals(SoapPrimitive.class)) {
					SoapPrimitive j20 = (SoapPrimitive) j19;
					if (j20.toString() != null) {
						this.OutboundFlightToken = j20.toString();
					}
				} else if (j19 instanceof String) {
					this.OutboundFlightToken = (String) j19;
				}
			}
		}
		// SearchId is read last; an exception from an earlier integer element means this field is
		// never reached.
		if (obj.hasProperty("SearchId")) {
			Object j21 = obj.getProperty("SearchId");
			if (j21 != null) {
				if (j21.getClass().equals(SoapPrimitive.class)) {
					SoapPrimitive j22 = (SoapPrimitive) j21;
					if (j22.toString() != null) {
						this.SearchId = j22.toString();
					}
				} else if (j21 instanceof String) {
					this.SearchId = (String) j21;
				}
			}
		}
	}

}
