/*
 * Holds one booking's pre-cancel outcome: cost, token, status flag, the provider reference keys it
 * applies to and validation data. The SOAP constructor converts text elements into BigDecimal,
 * String and Boolean values and hands the two nested elements to envelope.get. getProperty turns
 * the cost back into text for sending. setProperty does nothing, so fields change only through
 * that constructor or direct assignment.
 */
package au.com.lannelio.easywsdl.bookingservicev4;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.Hashtable;

import org.ksoap2.serialization.AttributeContainer;
import org.ksoap2.serialization.KvmSerializable;
import org.ksoap2.serialization.PropertyInfo;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapPrimitive;

/**
 * Five properties in order: cost, token, status, reference keys, validation data. getProperty and
 * getPropertyInfo share indices 0 to 4, and every null field falls back to SoapPrimitive.NullSkip.
 */
public class PreCancelSingleBookingResponse  extends AttributeContainer implements KvmSerializable, Serializable {
	
    /**
     * The element name in getPropertyInfo and in the constructor is spelled exactly like this
     * field, so renaming one side breaks the match.
     */
    public BigDecimal CancelationCost;
    public java.lang.String CancellationToken;
    public java.lang.Boolean PreCancelStatus;
    public ProviderBookingReferenceKeys ProviderBookingReferenceKeys;
    public ValidationResultData ValidationResultData;




    @Override
    public Object getProperty(int propertyIndex) {
        switch(propertyIndex) {
            case 0:
                // Sent as BigDecimal.toString(), so a cost read from "12.50" goes out as "12.50"
                // with its scale kept, and one read from "1E+3" goes out as "1E+3".
                return (this.CancelationCost != null) ? this.CancelationCost.toString() : SoapPrimitive.NullSkip;
            case 1:
                return (this.CancellationToken != null) ? this.CancellationToken : SoapPrimitive.NullSkip;
            case 2:
                return (this.PreCancelStatus != null) ? this.PreCancelStatus : SoapPrimitive.NullSkip;
            case 3:
                return (this.ProviderBookingReferenceKeys != null) ? this.ProviderBookingReferenceKeys : SoapPrimitive.NullSkip;
            case 4:
                return (this.ValidationResultData != null) ? this.ValidationResultData : SoapPrimitive.NullSkip;
        }
        
        // Any index outside 0 to 4 returns null.
        return null;
    }

    @Override
    public int getPropertyCount() {
        // Must match the five cases in getProperty and getPropertyInfo.
        return 5;
    }

    @Override
    public void setProperty(int propertyIndex, Object value) {
    }

    @Override
    public void getPropertyInfo(int propertyIndex, Hashtable properties, PropertyInfo info) {
        // The cost is declared STRING_CLASS, matching the text getProperty returns for it, while
        // the two nested values are declared by their classes.
        switch(propertyIndex) {
            case 0:
                info.type = PropertyInfo.STRING_CLASS;
                info.name = "CancelationCost";
                info.namespace = "http://schemas.datacontract.org/2004/07/TSA.Applications.LannelioTsa.API.RequestsAndResponses.Bookings";
                break;
            case 1:
                info.type = PropertyInfo.STRING_CLASS;
                info.name = "CancellationToken";
                info.namespace = "http://schemas.datacontract.org/2004/07/TSA.Applications.LannelioTsa.API.RequestsAndResponses.Bookings";
                break;
            case 2:
                info.type = PropertyInfo.BOOLEAN_CLASS;
                info.name = "PreCancelStatus";
                info.namespace = "http://schemas.datacontract.org/2004/07/TSA.Applications.LannelioTsa.API.RequestsAndResponses.Bookings";
                break;
            case 3:
                info.type = ProviderBookingReferenceKeys.class;
                info.name = "ProviderBookingReferenceKeys";
                info.namespace = "http://schemas.datacontract.org/2004/07/TSA.Applications.LannelioTsa.API.RequestsAndResponses.Bookings";
                break;
            case 4:
                info.type = ValidationResultData.class;
                info.name = "ValidationResultData";
                info.namespace = "http://schemas.datacontract.org/2004/07/TSA.Applications.LannelioTsa.API.RequestsAndResponses.Bookings";
                break;
            default:
                break;
        }
    }

	public PreCancelSingleBookingResponse(){}
    
    /**
     * No text content: getInnerText returns null and setInnerText ignores its argument.
     */
    public String getInnerText() {
        return null;
    }
    public void setInnerText(String s) {
    }
    
    public PreCancelSingleBookingResponse(Object soapData, ExtendedSoapSerializationEnvelope envelope) {
        if (soapData == null) { return; }
        // Non-null soapData must be a SoapObject or the cast throws ClassCastException; null
        // soapData leaves every field null.
        SoapObject soapObject = (SoapObject) soapData;
        if (soapObject.hasProperty("CancelationCost")) {
            Object obj = soapObject.getProperty("CancelationCost");
		    if (obj != null && obj.getClass().equals(SoapPrimitive.class)) {
                java.lang.String j = ((SoapPrimitive)obj).toString();
		        if (j != null) {
		            // new BigDecimal(String) throws NumberFormatException on text that is not a
		            // decimal number, such as "abc" or "12,50"; "12.50" gives unscaled value 1250
		            // and scale 2.
		            this.CancelationCost = new java.math.BigDecimal(j);
                }
		    }
            else if (obj != null && obj instanceof java.math.BigDecimal){
                this.CancelationCost = (java.math.BigDecimal) obj;
            }
        }
        if (soapObject.hasProperty("CancellationToken")) {
            Object obj = soapObject.getProperty("CancellationToken");
		    if (obj != null && obj.getClass().equals(SoapPrimitive.class)) {
                java.lang.String j = ((SoapPrimitive)obj).toString();
		        if (j != null) {
		            this.CancellationToken = j;
                }
		    }
            else if (obj != null && obj instanceof java.lang.String){
                this.CancellationToken = (java.lang.String) obj;
            }
        }
        if (soapObject.hasProperty("PreCancelStatus")) {
            Object obj = soapObject.getProperty("PreCancelStatus");
		    if (obj != null && obj.getClass().equals(SoapPrimitive.class)) {
                java.lang.String j = ((SoapPrimitive)obj).toString();
		        if (j != null) {
		            // Only "true" in any letter case yields true, so an unexpected value such as
		            // "1" reads as false rather than failing.
		            this.PreCancelStatus = new java.lang.Boolean(j);
                }
		    }
            else if (obj != null && obj instanceof java.lang.Boolean){
                this.PreCancelStatus = (java.lang.Boolean) obj;
            }
        }
        
		if (soapObject.hasProperty("ProviderBookingReferenceKeys")) {
            Object obj = soapObject.getProperty("ProviderBookingReferenceKeys");
	        // The cast needs envelope.get to return a ProviderBookingReferenceKeys or null, else
	        // it throws ClassCastException; the same rule holds for ValidationResultData below.
	        this.ProviderBookingReferenceKeys = (ProviderBookingReferenceKeys) envelope.get(obj, ProviderBookingReferenceKeys.class);        
        }
        
		if (soapObject.hasProperty("ValidationResultData")) {
            Object obj = soapObject.getProperty("ValidationResultData");
	        this.ValidationResultData = (ValidationResultData) envelope.get(obj, ValidationResultData.class);        
        }
    }
}
