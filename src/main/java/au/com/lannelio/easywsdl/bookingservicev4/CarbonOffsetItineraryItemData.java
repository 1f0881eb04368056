/*
 * Extends the itinerary item mapping with a carbon offset token, placed after whatever properties
 * ItineraryItemData exposes. Parsing runs the parent constructor first and then looks up the token
 * by name. Writing puts the token at index super.getPropertyCount(): with a parent count of N the
 * token sits at N, and lower indexes fall through to the parent.
 */
package au.com.lannelio.easywsdl.bookingservicev4;

import java.util.Hashtable;

import org.ksoap2.serialization.PropertyInfo;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapPrimitive;

public class CarbonOffsetItineraryItemData extends ItineraryItemData {

	public final static String PRODUCT = "CarbonOffset";

	public String CarbonOffsetToken;

	/**
	 * CarbonOffsetItineraryItemData
	 */
	public CarbonOffsetItineraryItemData() {
	}

	public CarbonOffsetItineraryItemData(Object obj, ExtendedSoapSerializationEnvelope __envelope) {
		// The parent reads its own fields before this class checks for null, so obj reaches it
		// unchecked.
		super(obj, __envelope);

		if (obj == null) {
			return;
		}
		// The cast throws ClassCastException if obj is any other type.
		SoapObject _wsSoapObject = (SoapObject) obj;
		if (_wsSoapObject.hasProperty("CarbonOffsetToken")) {
			Object result = _wsSoapObject.getProperty("CarbonOffsetToken");
			if (result != null) {
				if (result instanceof SoapPrimitive) {
					SoapPrimitive j = (SoapPrimitive) result;
					if (j.toString() != null) {
						CarbonOffsetToken = j.toString();
					}
				}
				else if (result instanceof String) {
					CarbonOffsetToken = (String) result;
				}
				else {
					// A non-null value that is neither a primitive nor a String becomes an empty
					// string, not null.
					CarbonOffsetToken = "";
				}
			}
		}
	}

	@Override
	public Object getProperty(int propertyIndex) {
		if (propertyIndex == super.getPropertyCount() + 0) {
			return CarbonOffsetToken != null ? CarbonOffsetToken : SoapPrimitive.NullNilElement;
		}
		return super.getProperty(propertyIndex);
	}

	@Override
	public int getPropertyCount() {
		return super.getPropertyCount() + 1;
	}

	@Override
	public void getPropertyInfo(int propertyIndex, Hashtable arg1, PropertyInfo info) {
		if (propertyIndex == super.getPropertyCount() + 0) {
			info.type = PropertyInfo.STRING_CLASS;
			info.name = "CarbonOffsetToken";
			info.namespace = "http://schemas.datacontract.org/2004/07/TSA.Applications.LannelioTsa.API.DataContracts";
		}
		// Runs for every index, including the token's, so parent metadata for the lower indexes is
		// filled here.
		super.getPropertyInfo(propertyIndex, arg1, info);
	}

	@Override
	public void setProperty(int index, Object value) {
	}

}
