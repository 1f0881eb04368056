/*
 * Carries the list of provider booking reference keys for a pre-cancel request. The one property,
 * index 0, is declared as PropertyInfo.VECTOR_CLASS, and getProperty returns the
 * ArrayOfProviderBookingReferenceKeys object itself. The SOAP constructor replaces the default
 * empty list with one built by that list type's own (Object, envelope) constructor, passing the
 * envelope along for nested conversion.
 */
package au.com.lannelio.easywsdl.bookingservicev4;

import java.io.Serializable;
import java.util.Hashtable;

import org.ksoap2.serialization.AttributeContainer;
import org.ksoap2.serialization.KvmSerializable;
import org.ksoap2.serialization.PropertyInfo;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapPrimitive;

public class PreCancelBookingRequest  extends AttributeContainer implements KvmSerializable, Serializable {
	
    /**
     * Starts as an empty list, so it is non-null even when the SOAP constructor gets null soapData
     * or no matching element. The SoapPrimitive.NullNilElement fallback is reached only if the field is set to null.
     */
    public ArrayOfProviderBookingReferenceKeys PreBookingCancellationSingleRequests = new ArrayOfProviderBookingReferenceKeys();




    @Override
    public Object getProperty(int propertyIndex) {
        switch(propertyIndex) {
            case 0:
                return (this.PreBookingCancellationSingleRequests != null) ? this.PreBookingCancellationSingleRequests : SoapPrimitive.NullNilElement;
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
                info.type = PropertyInfo.VECTOR_CLASS;
                info.name = "PreBookingCancellationSingleRequests";
                info.namespace = "urn:lannelio.com.au/data";
                break;
            default:
                break;
        }
    }

	public PreCancelBookingRequest(){}
    
    public String getInnerText() {
        return null;
    }
    public void setInnerText(String s) {
    }
    
    public PreCancelBookingRequest(Object soapData, ExtendedSoapSerializationEnvelope envelope) {
        if (soapData == null) { return; }
        SoapObject soapObject = (SoapObject) soapData;
        if (soapObject.hasProperty("PreBookingCancellationSingleRequests")) {
            Object obj = soapObject.getProperty("PreBookingCancellationSingleRequests");
	        // The list is built even when obj is null; how a null or unexpected obj is handled is
	        // up to ArrayOfProviderBookingReferenceKeys.
	        this.PreBookingCancellationSingleRequests = new ArrayOfProviderBookingReferenceKeys(obj,envelope);
        }
    }
	


}
