/*
 * Carries a client's insurance choice as four ksoap2 properties: a token, two counts and a
 * purchase flag. The parsing constructor fills each field from a SoapObject element when it is
 * present, converting text to Integer or Boolean. getProperty, getPropertyInfo and
 * getPropertyCount then expose the same four fields at indices 0 to 3 for serialization.
 */
package au.com.lannelio.easywsdl.bookingservicev4;

import java.io.Serializable;
import java.util.Hashtable;

import org.ksoap2.serialization.AttributeContainer;
import org.ksoap2.serialization.KvmSerializable;
import org.ksoap2.serialization.PropertyInfo;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapPrimitive;

public class InsuranceSelection extends AttributeContainer
implements KvmSerializable, Serializable
{
    public String ClientSelectionToken;
    /**
     * Boxed Integer and Boolean types let each field hold null for a missing element instead of a
     * default such as 0 or false.
     */
    public Integer NumberOfDaysOfCoverForOneWay;
    public Integer NumberOfDependants;
    public Boolean PurchasedInsurance;


    public InsuranceSelection()
    {
    }

    public Object getProperty(int propertyIndex) 
    {
    	switch(propertyIndex) {
    		case 0: return ClientSelectionToken!=null ? ClientSelectionToken : SoapPrimitive.NullSkip;
    		case 1: return NumberOfDaysOfCoverForOneWay!=null ? NumberOfDaysOfCoverForOneWay : SoapPrimitive.NullSkip;
    		case 2: return NumberOfDependants!=null ? NumberOfDependants : SoapPrimitive.NullSkip;
    		case 3: return PurchasedInsurance!=null ? PurchasedInsurance : SoapPrimitive.NullSkip;
    	}
    	// Indices outside 0 to 3, negative ones included, fall through the switch to null.
    	return null;
	}


    public int getPropertyCount() {
        return 4;
    }


    public void getPropertyInfo(int propertyIndex, Hashtable arg1, PropertyInfo propertyInfo) 
    {
    	// An index outside 0 to 3 matches no case and leaves propertyInfo as the caller passed it.
    	switch(propertyIndex) {
    		case 0: propertyInfo.type = PropertyInfo.STRING_CLASS; propertyInfo.name = "ClientSelectionToken"; propertyInfo.namespace="urn:lannelio.com.au"; break;
    		// Both counts share the PropertyInfo.INTEGER_CLASS type, the purchase flag uses PropertyInfo.BOOLEAN_CLASS, and the token uses
    		// PropertyInfo.STRING_CLASS.
    		case 1: propertyInfo.type = PropertyInfo.INTEGER_CLASS; propertyInfo.name = "NumberOfDaysOfCoverForOneWay"; propertyInfo.namespace="urn:lannelio.com.au"; break;
    		case 2: propertyInfo.type = PropertyInfo.INTEGER_CLASS; propertyInfo.name = "NumberOfDependants"; propertyInfo.namespace="urn:lannelio.com.au"; break;
    		case 3: propertyInfo.type = PropertyInfo.BOOLEAN_CLASS; propertyInfo.name = "PurchasedInsurance"; propertyInfo.namespace="urn:lannelio.com.au"; break;
    	}
    }



    /**
     * Both arguments are ignored, so the fields change only through the parsing constructor or
     * direct assignment.
     */
    public void setProperty(int arg0, Object arg1) {
        return;
    }
    
    public InsuranceSelection(Object inputObj, ExtendedSoapSerializationEnvelope envelope)
    {
        // With null input every field stays null and is later read back as SoapPrimitive.NullSkip.
        if (inputObj == null) return;
		SoapObject soapObject = (SoapObject)inputObj;
	    if (soapObject.hasProperty("ClientSelectionToken")) {
	        Object j = soapObject.getProperty("ClientSelectionToken");
	        // The exact class test accepts only a plain SoapPrimitive, whose toString gives the
	        // element text. A String value is taken directly, and anything else leaves the field
	        // null.
	        if (j!=null && j.getClass().equals(SoapPrimitive.class))
    		{
				SoapPrimitive j2=(SoapPrimitive)j;
				if (j2.toString()!=null) this.ClientSelectionToken = j2.toString();
			}
			else if (j!=null && j instanceof String)
			{
				this.ClientSelectionToken = (String)j;
			}
	    }
	    if (soapObject.hasProperty("NumberOfDaysOfCoverForOneWay")) {
	        Object j = soapObject.getProperty("NumberOfDaysOfCoverForOneWay");
	        if (j!=null && j.getClass().equals(SoapPrimitive.class))
    		{
				SoapPrimitive j2=(SoapPrimitive)j;
				// Text values are converted through Integer.parseInt, while an Integer
				// value is taken as it is.
				if (j2.toString()!=null) this.NumberOfDaysOfCoverForOneWay = Integer.parseInt(j2.toString());
			}
			else if (j!=null && j instanceof Integer)
			{
				this.NumberOfDaysOfCoverForOneWay = (Integer)j;
			}
	    }
	    if (soapObject.hasProperty("NumberOfDependants")) {
	        Object j = soapObject.getProperty("NumberOfDependants");
	        if (j!=null && j.getClass().equals(SoapPrimitive.class))
    		{
				SoapPrimitive j2=(SoapPrimitive)j;
				// Text such as "2" becomes 2, while non-numeric or empty text makes
				// Integer.parseInt throw NumberFormatException out of the constructor.
				if (j2.toString()!=null) this.NumberOfDependants = Integer.parseInt(j2.toString());
			}
			else if (j!=null && j instanceof Integer)
			{
				this.NumberOfDependants = (Integer)j;
			}
	    }
	    if (soapObject.hasProperty("PurchasedInsurance")) {
	        Object j = soapObject.getProperty("PurchasedInsurance");
	        if (j!=null && j.getClass().equals(SoapPrimitive.class))
    		{
				SoapPrimitive j2=(SoapPrimitive)j;
				// new Boolean(String) yields true only for "true" in any letter case, so "TRUE"
				// gives true while "1" or "yes" give false, with no error.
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
