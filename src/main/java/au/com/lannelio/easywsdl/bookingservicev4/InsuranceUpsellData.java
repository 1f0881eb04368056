package au.com.lannelio.easywsdl.bookingservicev4;

import java.io.Serializable;
import java.util.Hashtable;

import xe.a_2;
import xe.g_2;
import xe.k_2;
import xe.l_2;
import xe.m_2;

/**
 * Holds two HTML fragments for the insurance offer. Their namespace ends in /data, unlike the
 * other classes here, and must match the service schema.
 */
public class InsuranceUpsellData extends a_2
implements g_2, Serializable
{
    public String InsurancePopupHtml;
    public String InsuranceSummaryHtml;


    public InsuranceUpsellData()
    {
    }

    public Object getProperty(int propertyIndex) 
    {
    	switch(propertyIndex) {
    		case 0: return InsurancePopupHtml!=null ? InsurancePopupHtml : m_2.p;
    		case 1: return InsuranceSummaryHtml!=null ? InsuranceSummaryHtml : m_2.p;
    	}
    	// Only 0 and 1 are valid. Any other index returns null here, and getPropertyInfo leaves
    	// propertyInfo untouched for it.
    	return null;
	}


    public int getPropertyCount() {
        return 2;
    }


    public void getPropertyInfo(int propertyIndex, Hashtable arg1, k_2 propertyInfo) 
    {
        if (propertyIndex == 0) { propertyInfo.v = k_2.z; propertyInfo.b = "InsurancePopupHtml"; propertyInfo.e="urn:lannelio.com.au/data"; }
        if (propertyIndex == 1) { propertyInfo.v = k_2.z; propertyInfo.b = "InsuranceSummaryHtml"; propertyInfo.e="urn:lannelio.com.au/data"; }
    }



    public void setProperty(int arg0, Object arg1) {
        return;
    }
    
    public InsuranceUpsellData(Object inputObj, ExtendedSoapSerializationEnvelope envelope)
    {
        // A field is filled only when o() reports its key, so a missing key leaves that field
        // null.
        if (inputObj == null) return;
		l_2 soapObject = (l_2)inputObj;
	    if (soapObject.o("InsurancePopupHtml")) {
	        Object j = soapObject.k("InsurancePopupHtml");
	        if (j!=null && j.getClass().equals(m_2.class))
    		{
				m_2 j2=(m_2)j;
				if (j2.toString()!=null) this.InsurancePopupHtml = j2.toString();
			}
			else if (j!=null && j instanceof String)
			{
				this.InsurancePopupHtml = (String)j;
			}
	    }
	    if (soapObject.o("InsuranceSummaryHtml")) {
	        Object j = soapObject.k("InsuranceSummaryHtml");
	        if (j!=null && j.getClass().equals(m_2.class))
    		{
				m_2 j2=(m_2)j;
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
