/*
 * Holds two text fragments of insurance upsell content for ksoap2 exchange. The parsing
 * constructor copies each element from a SoapObject when it is present, and getProperty,
 * getPropertyInfo and getPropertyCount expose them as string properties 0 and 1.
 */
package au.com.lannelio.easywsdl.bookingservicev4;

import java.io.Serializable;
import java.util.Hashtable;

import org.ksoap2.serialization.AttributeContainer;
import org.ksoap2.serialization.KvmSerializable;
import org.ksoap2.serialization.PropertyInfo;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapPrimitive;

public class InsuranceUpsellData extends AttributeContainer
implements KvmSerializable, Serializable
{
    /**
     * The content is kept as the raw string received; nothing here parses or escapes it.
     */
    public String InsurancePopupHtml;
    public String InsuranceSummaryHtml;


    public InsuranceUpsellData()
    {
    }

    public Object getProperty(int propertyIndex) 
    {
    	switch(propertyIndex) {
    		case 0: return InsurancePopupHtml!=null ? InsurancePopupHtml : SoapPrimitive.NullSkip;
    		case 1: return InsuranceSummaryHtml!=null ? InsuranceSummaryHtml : SoapPrimitive.NullSkip;
    	}
    	// Any index other than 0 or 1 returns null rather than SoapPrimitive.NullSkip.
    	return null;
	}


    public int getPropertyCount() {
        return 2;
    }


    public void getPropertyInfo(int propertyIndex, Hashtable arg1, PropertyInfo propertyInfo) 
    {
        // Both properties share one namespace, which differs from the one InsuranceSelection and
        // InsurancePriceBreakdownData use. An index other than 0 or 1 leaves propertyInfo
        // unchanged.
        if (propertyIndex == 0) { propertyInfo.type = PropertyInfo.STRING_CLASS; propertyInfo.name = "InsurancePopupHtml"; propertyInfo.namespace="urn:lannelio.com.au/data"; }
        if (propertyIndex == 1) { propertyInfo.type = PropertyInfo.STRING_CLASS; propertyInfo.name = "InsuranceSummaryHtml"; propertyInfo.namespace="urn:lannelio.com.au/data"; }
    }



    public void setProperty(int arg0, Object arg1) {
        return;
    }
    
    public InsuranceUpsellData(Object inputObj, ExtendedSoapSerializationEnvelope envelope)
    {
        // With null input both fields stay null and are read back as SoapPrimitive.NullSkip.
        if (inputObj == null) return;
		SoapObject soapObject = (SoapObject)inputObj;
	    if (soapObject.hasProperty("InsurancePopupHtml")) {
	        Object j = soapObject.getProperty("InsurancePopupHtml");
	        // Only an exact SoapPrimitive or a String is accepted; a value of any other type
	        // leaves the field null without an error.
	        if (j!=null && j.getClass().equals(SoapPrimitive.class))
    		{
				SoapPrimitive j2=(SoapPrimitive)j;
				if (j2.toString()!=null) this.InsurancePopupHtml = j2.toString();
			}
			else if (j!=null && j instanceof String)
			{
				this.InsurancePopupHtml = (String)j;
			}
	    }
	    if (soapObject.hasProperty("InsuranceSummaryHtml")) {
	        Object j = soapObject.getProperty("InsuranceSummaryHtml");
	        if (j!=null && j.getClass().equals(SoapPrimitive.class))
    		{
				SoapPrimitive j2=(SoapPrimitive)j;
				if (j2.toString()!=null) this.InsuranceSummaryHtml = j2.toString();
			}
			else if (j!=null && j instanceof String)
			{
				this.InsuranceSummaryHtml = (String)j;
			}
	    }
	}



    public String getInnerText() {
        return null;
    }



    public void setInnerText(String innertext) {
    }
}
