package au.com.lannelio.easywsdl.bookingservicev4;

import java.io.Serializable;
import java.util.Hashtable;

import xe.a_2;
import xe.g_2;
import xe.k_2;
import xe.l_2;
import xe.m_2;

/**
 * Insurance choice data. The case order 0 to 3 in getProperty and getPropertyInfo must match and
 * stay within getPropertyCount.
 */
public class InsuranceSelection extends a_2
implements g_2, Serializable
{
    public String ClientSelectionToken;
    public Integer NumberOfDaysOfCoverForOneWay;
    public Integer NumberOfDependants;
    public Boolean PurchasedInsurance;


    public InsuranceSelection()
    {
    }

    public Object getProperty(int propertyIndex) 
    {
    	switch(propertyIndex) {
    		case 0: return ClientSelectionToken!=null ? ClientSelectionToken : m_2.p;
    		case 1: return NumberOfDaysOfCoverForOneWay!=null ? NumberOfDaysOfCoverForOneWay : m_2.p;
    		case 2: return NumberOfDependants!=null ? NumberOfDependants : m_2.p;
    		case 3: return PurchasedInsurance!=null ? PurchasedInsurance : m_2.p;
    	}
    	// This is reached for any index outside 0 to 3.
    	return null;
	}


    public int getPropertyCount() {
        return 4;
    }


    public void getPropertyInfo(int propertyIndex, Hashtable arg1, k_2 propertyInfo) 
    {
    	switch(propertyIndex) {
    		case 0: propertyInfo.v = k_2.z; propertyInfo.b = "ClientSelectionToken"; propertyInfo.e="urn:lannelio.com.au"; break;
    		// Both counts share the k_2.X type, the purchase flag uses k_2.Z, and the token uses
    		// k_2.z.
    		case 1: propertyInfo.v = k_2.X; propertyInfo.b = "NumberOfDaysOfCoverForOneWay"; propertyInfo.e="urn:lannelio.com.au"; break;
    		case 2: propertyInfo.v = k_2.X; propertyInfo.b = "NumberOfDependants"; propertyInfo.e="urn:lannelio.com.au"; break;
    		case 3: propertyInfo.v = k_2.Z; propertyInfo.b = "PurchasedInsurance"; propertyInfo.e="urn:lannelio.com.au"; break;
    	}
    }



    public void setProperty(int arg0, Object arg1) {
        return;
    }
    
    public InsuranceSelection(Object inputObj, ExtendedSoapSerializationEnvelope envelope)
    {
        // With null input every field stays null and is later read back as m_2.p.
        if (inputObj == null) return;
		l_2 soapObject = (l_2)inputObj;
	    if (soapObject.o("ClientSelectionToken")) {
	        Object j = soapObject.k("ClientSelectionToken");
	        if (j!=null && j.getClass().equals(m_2.class))
    		{
				m_2 j2=(m_2)j;
				if (j2.toString()!=null) this.ClientSelectionToken = j2.toString();
			}
			else if (j!=null && j instanceof String)
			{
				this.ClientSelectionToken = (String)j;
			}
	    }
	    if (soapObject.o("NumberOfDaysOfCoverForOneWay")) {
	        Object j = soapObject.k("NumberOfDaysOfCoverForOneWay");
	        if (j!=null && j.getClass().equals(m_2.class))
    		{
				m_2 j2=(m_2)j;
				// Text values are converted through androidx.fragment.app.a_2.a, while an Integer
				// value is taken as it is.
				if (j2.toString()!=null) this.NumberOfDaysOfCoverForOneWay = androidx.fragment.app.a_2.a(j2);
			}
			else if (j!=null && j instanceof Integer)
			{
				this.NumberOfDaysOfCoverForOneWay = (Integer)j;
			}
	    }
	    if (soapObject.o("NumberOfDependants")) {
	        Object j = soapObject.k("NumberOfDependants");
	        if (j!=null && j.getClass().equals(m_2.class))
    		{
				m_2 j2=(m_2)j;
				if (j2.toString()!=null) this.NumberOfDependants = androidx.fragment.app.a_2.a(j2);
			}
			else if (j!=null && j instanceof Integer)
			{
				this.NumberOfDependants = (Integer)j;
			}
	    }
	    if (soapObject.o("PurchasedInsurance")) {
	        Object j = soapObject.k("PurchasedInsurance");
	        if (j!=null && j.getClass().equals(m_2.class))
    		{
				m_2 j2=(m_2)j;
				// Boolean(String) gives true only for "true" in any letter case, so "1", "yes" or
				// an empty value all become false.
				if (j2.toString()!=null) this.PurchasedInsurance = new Boolean(j2.toString());
			}
			else if (j!=null && j instanceof Boolean)
			{
				this.PurchasedInsurance = (Boolean)j;
			}
	    }
	}



    public String getInnerText() {
        return null;
    }



    public void setInnerText(String innertext) {
    }
}
