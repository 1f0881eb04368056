/*
 * Represents a SOAP request with no child elements: getPropertyCount returns 0, so the serializer
 * asks for no properties, and the SOAP constructor reads nothing from the SoapObject it is given.
 */
package au.com.lannelio.easywsdl.bookingservicev4;

import java.io.Serializable;
import java.util.Hashtable;

import org.ksoap2.serialization.AttributeContainer;
import org.ksoap2.serialization.KvmSerializable;
import org.ksoap2.serialization.PropertyInfo;
import org.ksoap2.serialization.SoapObject;

public class PingSession  extends AttributeContainer implements KvmSerializable, Serializable {

	@Override
	public Object getProperty(int propertyIndex) {
		// Returns null for any index, since no valid index exists.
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
	public void getPropertyInfo(int propertyIndex, Hashtable properties, PropertyInfo info) {
	}

	public PingSession(){}
	
    public String getInnerText() {
        return null;
    }
    public void setInnerText(String s) {
    }
    
    /**
     * Non-null soapData must be an SoapObject, or the cast throws ClassCastException.
     */
    public PingSession(Object soapData, ExtendedSoapSerializationEnvelope envelope) {
        if (soapData == null) { return; }
        // The cast still runs, so input of the wrong type fails here even though no field is read.
        SoapObject soapObject = (SoapObject) soapData;
    }
	


}
