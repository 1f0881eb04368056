package au.com.lannelio.easywsdl.bookingservicev4;

import java.io.Serializable;
import java.util.Hashtable;

import xe.a_2;
import xe.g_2;
import xe.k_2;
import xe.l_2;
import xe.m_2;

public class InsurancePriceBreakdownData extends a_2
implements g_2, Serializable
{
    /**
     * The list starts empty, so a default instance, or one built from null input, never exposes a
     * null Insurance.
     */
    public ArrayOfItemPriceBreakdownData Insurance = new ArrayOfItemPriceBreakdownData();

    
    public InsurancePriceBreakdownData()
    {
    }

    public Object getProperty(int propertyIndex) 
    {
		// Only index 0 exists, and every other index returns null.
		return propertyIndex==0 ? Insurance!=null ? Insurance : m_2.p : null;
	}


    public int getPropertyCount() {
        return 1;
    }


    public void getPropertyInfo(int propertyIndex, Hashtable arg1, k_2 propertyInfo) 
    {                    
        if (propertyIndex == 0) { propertyInfo.v = k_2.h0; propertyInfo.b = "Insurance"; propertyInfo.e="urn:lannelio.com.au"; }
    }



    public void setProperty(int arg0, Object arg1) {
        return;
    }
    
    public InsurancePriceBreakdownData(Object inputObj, ExtendedSoapSerializationEnvelope envelope)
    {
        if (inputObj == null) return;
		l_2 soapObject = (l_2)inputObj;
        if (soapObject.o("Insurance")) {
            Object j = soapObject.k("Insurance");
            // A present key replaces the empty default even when its value is null. An absent key
            // keeps the default.
            this.Insurance = new ArrayOfItemPriceBreakdownData(j,envelope);
        }
    
	}


    public String getInnerText() {
        return null;
    }



    public void setInnerText(String innertext) {
    }

}
