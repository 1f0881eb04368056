/*
 * Holds the single Boolean result of a ping reply. The SOAP constructor fills PingSessionResult
 * from the child element of that name. getProperty, getPropertyInfo and getPropertyCount expose it
 * as the one property at index 0, typed BOOLEAN_CLASS. setProperty does nothing, so the field
 * changes only through that constructor or direct assignment.
 */
package au.com.lannelio.easywsdl.bookingservicev4;

import java.io.Serializable;
import java.util.Hashtable;

import org.ksoap2.serialization.AttributeContainer;
import org.ksoap2.serialization.KvmSerializable;
import org.ksoap2.serialization.PropertyInfo;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapPrimitive;

public class PingSessionResponse  extends AttributeContainer implements KvmSerializable, Serializable {
	
    /**
     * Null until read from a reply holding PingSessionResult; a null value goes out as SoapPrimitive.NullSkip.
     */
    public java.lang.Boolean PingSessionResult;




    @Override
    public Object getProperty(int propertyIndex) {
        switch(propertyIndex) {
            case 0:
                return (this.PingSessionResult != null) ? this.PingSessionResult : SoapPrimitive.NullSkip;
        }
        
        // Any index other than 0 returns null.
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
    public void getPropertyInfo(int propertyIndex, Hashtable properties, PropertyInfo info) {
        switch(propertyIndex) {
            case 0:
                info.type = PropertyInfo.BOOLEAN_CLASS;
                info.name = "PingSessionResult";
                info.namespace = "http://tempuri.org/";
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
    
    public PingSessionResponse(Object soapData, ExtendedSoapSerializationEnvelope envelope) {
        if (soapData == null) { return; }
        SoapObject soapObject = (SoapObject) soapData;
        if (soapObject.hasProperty("PingSessionResult")) {
            Object obj = soapObject.getProperty("PingSessionResult");
		    if (obj != null && obj.getClass().equals(SoapPrimitive.class)) {
                java.lang.String j = ((SoapPrimitive)obj).toString();
		        if (j != null) {
		            // new Boolean(String) gives true only for "true" in any letter case: "TRUE"
		            // yields true, while "1" or "yes" yields false, and the result is never null.
		            this.PingSessionResult = new java.lang.Boolean(j);
                }
		    }
            else if (obj != null && obj instanceof java.lang.Boolean){
                this.PingSessionResult = (java.lang.Boolean) obj;
            }
        }
    }
	


}
