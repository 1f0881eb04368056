package au.com.lannelio.easywsdl.bookingservicev4;

import java.io.Serializable;
import java.util.Hashtable;

import xe.a_2;
import xe.g_2;
import xe.k_2;
import xe.l_2;

/**
 * Carries no properties: the count is 0 and getProperty always returns null.
 */
public class PingSession  extends a_2 implements g_2, Serializable {

	@Override
	public Object getProperty(int propertyIndex) {
		return null;
	}

	@Override
	public int getPropertyCount() {
		return 0;
	}

	@Override
	public void setProperty(int propertyIndex, Object value) {
	}

	@Override
	public void getPropertyInfo(int propertyIndex, Hashtable properties, k_2 info) {
	}

	public PingSession(){}
	
    public String getInnerText() {
        return null;
    }
    public void setInnerText(String s) {
    }
    
    /**
     * Non-null soapData must be an l_2, or the cast throws ClassCastException.
     */
    public PingSession(Object soapData, ExtendedSoapSerializationEnvelope envelope) {
        if (soapData == null) { return; }
        l_2 soapObject = (l_2) soapData;
    }
	


}
