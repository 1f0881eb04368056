package au.com.lannelio.easywsdl.carservice;

import au.com.lannelio.easywsdl.ExtendedSoapSerializationEnvelope;

import java.util.Hashtable;

import xe.a_2;
import xe.g_2;
import xe.k_2;
import xe.l_2;
import xe.m_2;

/**
 * 
 * @namespace urn:lannelio.com.au/data
 */
public class CarRentalConditionsResponse extends a_2 implements g_2 {

	/**
	 * The lists default to empty and Success to FALSE, so a response missing those elements still
	 * gives non-null values.
	 */
	public ArrayOfstring ErrorMessages = new ArrayOfstring();

	public ArrayOfRentalCondition RentalConditions = new ArrayOfRentalCondition();

	public Boolean Success = Boolean.FALSE;

	public CarRentalConditionsResponse() {
	}

	/**
	 * Properties are matched by name and unknown ones are ignored. An ErrorMessages or
	 * RentalConditions element with a null value gives an empty list, not null.
	 */
	public CarRentalConditionsResponse(Object paramSoap, ExtendedSoapSerializationEnvelope envelope) {
		if (paramSoap == null) {
			return;
		}

		a_2 resObj = (a_2) paramSoap;
		if (resObj instanceof l_2) {
			l_2 j = (l_2) resObj;
			int size = j.getPropertyCount();
			for (int i0 = 0; i0 < size; i0++) {
				k_2 property = j.m(i0);
				Object obj = property.p;
				if (property.b.equals("ErrorMessages")) {
					ErrorMessages = new ArrayOfstring(obj, envelope);
				} else if (property.b.equals("RentalConditions")) {
					RentalConditions = new ArrayOfRentalCondition(obj, envelope);
				} else if (property.b.equals("Success")) {
					if ((obj != null) && (obj.getClass().equals(m_2.class))) {
						m_2 j1 = (m_2) obj;

						if (j1.toString() != null) {
							// Only the text "true", in any letter case, gives TRUE; any other text
							// gives FALSE.
							Success = new Boolean(j1.toString());
						}
					} else if ((obj != null) && (obj instanceof Boolean)) {
						Success = (Boolean) obj;
					}
				}
			}
		}

	}

	/**
	 * Indexes 0 to 2 must stay in step with getPropertyInfo and getPropertyCount.
	 */
	@Override
	public Object getProperty(int propertyIndex) {
		if (propertyIndex == 0) {
			return ((this.ErrorMessages == null) ? m_2.p : this.ErrorMessages);
		}
		if (propertyIndex == 1) {
			return ((this.RentalConditions == null) ? m_2.p : this.RentalConditions);
		}
		if (propertyIndex == 2) {
			return this.Success;
		}
		return null;
	}

	@Override
	public int getPropertyCount() {
		return 3;
	}

	@SuppressWarnings("rawtypes")
	@Override
	public void getPropertyInfo(int index, Hashtable arg1, k_2 info) {
		if (index == 0) {
			info.v = k_2.h0;
			info.b = "ErrorMessages";
			info.e = "urn:lannelio.com.au/data";
		}
		if (index == 1) {
			info.v = k_2.h0;
			info.b = "RentalConditions";
			info.e = "urn:lannelio.com.au/data";
		}
		if (index == 2) {
			info.v = k_2.Z;
			info.b = "Success";
			info.e = "urn:lannelio.com.au/data";
		}
	}

	@Override
	public void setProperty(int arg0, Object arg1) {
		// NOP
	}

}
