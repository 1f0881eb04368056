package au.com.lannelio.easywsdl.bookingservicev4;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.Hashtable;

import xe.a_2;
import xe.g_2;
import xe.k_2;
import xe.l_2;
import xe.m_2;

/**
 * Five properties in order: cost, token, status, reference keys, validation data. getProperty and
 * getPropertyInfo share indices 0 to 4, and every null field falls back to m_2.p.
 */
public class PreCancelSingleBookingResponse  extends a_2 implements g_2, Serializable {
	
    public BigDecimal CancelationCost;
    public java.lang.String CancellationToken;
    public java.lang.Boolean PreCancelStatus;
    public ProviderBookingReferenceKeys ProviderBookingReferenceKeys;
    public ValidationResultData ValidationResultData;




    @Override
    public Object getProperty(int propertyIndex) {
        switch(propertyIndex) {
            case 0:
                // The cost goes out as BigDecimal text and keeps its scale, so 12.50 is sent as
                // "12.50", not "12.5".
                return (this.CancelationCost != null) ? this.CancelationCost.toString() : m_2.p;
            case 1:
                return (this.CancellationToken != null) ? this.CancellationToken : m_2.p;
            case 2:
                return (this.PreCancelStatus != null) ? this.PreCancelStatus : m_2.p;
            case 3:
                return (this.ProviderBookingReferenceKeys != null) ? this.ProviderBookingReferenceKeys : m_2.p;
            case 4:
                return (this.ValidationResultData != null) ? this.ValidationResultData : m_2.p;
        }
        
        return null;
    }

    @Override
    public int getPropertyCount() {
        return 5;
    }

    @Override
    public void setProperty(int propertyIndex, Object value) {
    }

    @Override
    public void getPropertyInfo(int propertyIndex, Hashtable properties, k_2 info) {
        switch(propertyIndex) {
            case 0:
                info.v = k_2.z;
                info.b = "CancelationCost";
                info.e = "http://schemas.datacontract.org/2004/07/TSA.Applications.LannelioTsa.API.RequestsAndResponses.Bookings";
                break;
            case 1:
                info.v = k_2.z;
                info.b = "CancellationToken";
                info.e = "http://schemas.datacontract.org/2004/07/TSA.Applications.LannelioTsa.API.RequestsAndResponses.Bookings";
                break;
            case 2:
                info.v = k_2.Z;
                info.b = "PreCancelStatus";
                info.e = "http://schemas.datacontract.org/2004/07/TSA.Applications.LannelioTsa.API.RequestsAndResponses.Bookings";
                break;
            case 3:
                info.v = ProviderBookingReferenceKeys.class;
                info.b = "ProviderBookingReferenceKeys";
                info.e = "http://schemas.datacontract.org/2004/07/TSA.Applications.LannelioTsa.API.RequestsAndResponses.Bookings";
                break;
            case 4:
                info.v = ValidationResultData.class;
                info.b = "ValidationResultData";
                info.e = "http://schemas.datacontract.org/2004/07/TSA.Applications.LannelioTsa.API.RequestsAndResponses.Bookings";
                break;
            default:
                break;
        }
    }

	public PreCancelSingleBookingResponse(){}
    
    public String getInnerText() {
        return null;
    }
    public void setInnerText(String s) {
    }
    
    public PreCancelSingleBookingResponse(Object soapData, ExtendedSoapSerializationEnvelope envelope) {
        if (soapData == null) { return; }
        l_2 soapObject = (l_2) soapData;
        if (soapObject.o("CancelationCost")) {
            Object obj = soapObject.k("CancelationCost");
		    if (obj != null && obj.getClass().equals(m_2.class)) {
                java.lang.String j = ((m_2)obj).toString();
		        if (j != null) {
		            // BigDecimal(String) throws NumberFormatException on text that is not a
		            // decimal number, such as "12,50" or "abc". That exception escapes the
		            // constructor, so no object is produced.
		            this.CancelationCost = new java.math.BigDecimal(j);
                }
		    }
            else if (obj != null && obj instanceof java.math.BigDecimal){
                this.CancelationCost = (java.math.BigDecimal) obj;
            }
        }
        if (soapObject.o("CancellationToken")) {
            Object obj = soapObject.k("CancellationToken");
		    if (obj != null && obj.getClass().equals(m_2.class)) {
                java.lang.String j = ((m_2)obj).toString();
		        if (j != null) {
		            this.CancellationToken = j;
                }
		    }
            else if (obj != null && obj instanceof java.lang.String){
                this.CancellationToken = (java.lang.String) obj;
            }
        }
        if (soapObject.o("PreCancelStatus")) {
            Object obj = soapObject.k("PreCancelStatus");
		    if (obj != null && obj.getClass().equals(m_2.class)) {
                java.lang.String j = ((m_2)obj).toString();
		        if (j != null) {
		            // Boolean(String) yields true only for "true" ignoring case; any other text
		            // gives false.
		            this.PreCancelStatus = new java.lang.Boolean(j);
                }
		    }
            else if (obj != null && obj instanceof java.lang.Boolean){
                this.PreCancelStatus = (java.lang.Boolean) obj;
            }
        }
        
		// Nested types are converted by the envelope into the class getPropertyInfo declares, and
		// the casts rely on that. An absent element leaves its field null.
		if (soapObject.o("ProviderBookingReferenceKeys")) {
            Object obj = soapObject.k("ProviderBookingReferenceKeys");
	        this.ProviderBookingReferenceKeys = (ProviderBookingReferenceKeys) envelope.get(obj, ProviderBookingReferenceKeys.class);        
        }
        
		if (soapObject.o("ValidationResultData")) {
            Object obj = soapObject.k("ValidationResultData");
	        this.ValidationResultData = (ValidationResultData) envelope.get(obj, ValidationResultData.class);        
        }
    }
}
