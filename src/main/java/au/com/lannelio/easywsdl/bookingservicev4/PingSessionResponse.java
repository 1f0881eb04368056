package au.com.lannelio.easywsdl.bookingservicev4;

import java.io.Serializable;
import java.util.Hashtable;

import xe.a_2;
import xe.g_2;
import xe.k_2;
import xe.l_2;
import xe.m_2;

public class PingSessionResponse  extends a_2 implements g_2, Serializable {
	
    /**
     * Null until read from a reply holding PingSessionResult; a null value goes out as m_2.p.
     */
    public java.lang.Boolean PingSessionResult;




    @Override
    public Object getProperty(int propertyIndex) {
        switch(propertyIndex) {
            case 0:
                return (this.PingSessionResult != null) ? this.PingSessionResult : m_2.p;
        }
        
        return null;
    }

    @Override
    public int getPropertyCount() {
        return 1;
    }

    @Override
    public void setProperty(int propertyIndex, Object value) {
    }

    @Override
    public void getPropertyInfo(int propertyIndex, Hashtable properties, k_2 info) {
        switch(propertyIndex) {
            case 0:
                info.v = k_2.Z;
                info.b = "PingSessionResult";
                info.e = "http://tempuri.org/";
                break;
            default:
                break;
        }
    }

	public PingSessionResponse(){}
    
    public String getInnerText() {
        return null;
    }
    public void setInnerText(String s) {
    }
    
    /**
     * Null soapData or a missing element leaves PingSessionResult null.
     */
    public PingSessionResponse(Object soapData, ExtendedSoapSerializationEnvelope envelope) {
        if (soapData == null) { return; }
        l_2 soapObject = (l_2) soapData;
        if (soapObject.o("PingSessionResult")) {
            Object obj = soapObject.k("PingSessionResult");
		    if (obj != null && obj.getClass().equals(m_2.class)) {
                java.lang.String j = ((m_2)obj).toString();
		        if (j != null) {
		            // Boolean(String) gives true only for "true" in any letter case; "1" or "yes"
		            // gives false, never an exception.
		            this.PingSessionResult = new java.lang.Boolean(j);
                }
		    }
            else if (obj != null && obj instanceof java.lang.Boolean){
                this.PingSessionResult = (java.lang.Boolean) obj;
            }
        }
    }
	


}
