/*
 * Maps an insurance itinerary item between ksoap2 SoapObject messages and Java fields, adding four
 * properties of its own after the parent item's properties. The parsing constructor runs the
 * parent constructor first. It then copies each of its own elements that is present, turning text
 * into String or BigDecimal. On the way out, getPropertyCount, getProperty and getPropertyInfo all
 * offset the four own indices by the parent's count, so the three must keep the same order and the
 * same base.
 */
package au.com.lannelio.easywsdl.bookingservicev4;

import java.math.BigDecimal;
import java.util.Hashtable;

import org.ksoap2.serialization.PropertyInfo;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapPrimitive;

public class InsuranceItineraryItemData extends ItineraryItemData 
{
    /**
     * Each of the four own fields stays null when its element is absent or has an unexpected type,
     * and getProperty then returns SoapPrimitive.NullSkip for it.
     */
    public String InsuranceDescription;
    public String InsuranceType;
    public String PolicyReferenceNumber;
    /**
     * Held as BigDecimal but sent as text: getProperty returns its toString and getPropertyInfo
     * declares it STRING_CLASS.
     */
    public BigDecimal TotalPriceToCover;

    public InsuranceItineraryItemData()
    {
    }
    


    /**
     * Own properties sit at the parent count plus 0 to 3. With a parent count of 10, index 12
     * returns PolicyReferenceNumber. An unset field yields SoapPrimitive.NullSkip rather than null, and any other
     * index is passed to the parent.
     */
    public Object getProperty(int propertyIndex) 
    {
        int count = super.getPropertyCount();
        if (propertyIndex == 0 + count) { return InsuranceDescription!=null ? InsuranceDescription : SoapPrimitive.NullSkip; }
        else if (propertyIndex == 1 + count) { return InsuranceType!=null ? InsuranceType : SoapPrimitive.NullSkip; }
        else if (propertyIndex == 2 + count) { return PolicyReferenceNumber!=null ? PolicyReferenceNumber : SoapPrimitive.NullSkip; }
        else if (propertyIndex == 3 + count) { return TotalPriceToCover!=null ? TotalPriceToCover.toString() : SoapPrimitive.NullSkip; }
        else { return super.getProperty(propertyIndex); }
    }


    /**
     * Own indices run from the parent count to the parent count plus 3, so with a parent count of
     * 10, index 13 fills in TotalPriceToCover. The super call runs afterwards for every index, own
     * ones included.
     */
    public void getPropertyInfo(int propertyIndex, Hashtable arg1, PropertyInfo propertyInfo) {
        int superpropcount = super.getPropertyCount();
        if (propertyIndex == 0 + superpropcount) { propertyInfo.type = PropertyInfo.STRING_CLASS; propertyInfo.name = "InsuranceDescription"; propertyInfo.namespace="http://schemas.datacontract.org/2004/07/TSA.Applications.LannelioTsa.API.DataContracts"; }
        if (propertyIndex == 1 + superpropcount) { propertyInfo.type = PropertyInfo.STRING_CLASS; propertyInfo.name = "InsuranceType"; propertyInfo.namespace="http://schemas.datacontract.org/2004/07/TSA.Applications.LannelioTsa.API.DataContracts"; }
        if (propertyIndex == 2 + superpropcount) { propertyInfo.type = PropertyInfo.STRING_CLASS; propertyInfo.name = "PolicyReferenceNumber"; propertyInfo.namespace="http://schemas.datacontract.org/2004/07/TSA.Applications.LannelioTsa.API.DataContracts"; }
        if (propertyIndex == 3 + superpropcount) { propertyInfo.type = PropertyInfo.STRING_CLASS; propertyInfo.name = "TotalPriceToCover"; propertyInfo.namespace="http://schemas.datacontract.org/2004/07/TSA.Applications.LannelioTsa.API.DataContracts"; }
        super.getPropertyInfo(propertyIndex, arg1, propertyInfo);

    }



    /**
     * Both arguments are ignored, so fields change only through the parsing constructor or direct
     * assignment.
     */
    public void setProperty(int arg0, Object arg1) {
    }
    
    public InsuranceItineraryItemData(Object inputObj, ExtendedSoapSerializationEnvelope envelope)
    {
        // The parent reads its own elements from the same input. It is called before the null
        // check, so it also receives null input.
        super(inputObj,envelope);
        if (inputObj == null) return;
		SoapObject soapObject = (SoapObject)inputObj;
    	if (soapObject.hasProperty("InsuranceDescription")) {
    		Object j = soapObject.getProperty("InsuranceDescription");
    		// This is an exact class match, so a subclass of SoapPrimitive skips this branch and is kept
    		// only if it is a String.
    		if (j!=null && j.getClass().equals(SoapPrimitive.class))
			{
				SoapPrimitive j2=(SoapPrimitive)j;
				if (j2.toString()!=null) this.InsuranceDescription = j2.toString();
			}
			else if (j!=null && j instanceof String)
			{
				this.InsuranceDescription = (String)j;
			}
    	}
    	if (soapObject.hasProperty("InsuranceType")) {
    		Object j = soapObject.getProperty("InsuranceType");
    		if (j!=null && j.getClass().equals(SoapPrimitive.class))
			{
				SoapPrimitive j2=(SoapPrimitive)j;
				if (j2.toString()!=null) this.InsuranceType = j2.toString();
			}
			else if (j!=null && j instanceof String)
			{
				this.InsuranceType = (String)j;
			}
    	}
    	if (soapObject.hasProperty("PolicyReferenceNumber")) {
    		Object j = soapObject.getProperty("PolicyReferenceNumber");
    		if (j!=null && j.getClass().equals(SoapPrimitive.class))
			{
				SoapPrimitive j2=(SoapPrimitive)j;
				if (j2.toString()!=null) this.PolicyReferenceNumber = j2.toString();
			}
			else if (j!=null && j instanceof String)
			{
				this.PolicyReferenceNumber = (String)j;
			}
    	}
    	if (soapObject.hasProperty("TotalPriceToCover")) {
    		Object j = soapObject.getProperty("TotalPriceToCover");
    		if (j!=null && j.getClass().equals(SoapPrimitive.class))
			{
				SoapPrimitive j2=(SoapPrimitive)j;
				// The text must be a valid BigDecimal literal: "125.50" gives 125.50, while text
				// such as "abc" makes the BigDecimal constructor throw NumberFormatException out
				// of this constructor.
				if (j2.toString()!=null) this.TotalPriceToCover = new BigDecimal(j2.toString());
			}
			else if (j!=null && j instanceof BigDecimal)
			{
				this.TotalPriceToCover = (BigDecimal)j;
			}
    	}
	}



    
    @Override
    public String getSummary(){
        // StartTime and EndTime are inherited from the parent. Through string concatenation a null
        // field appears as the text "null", for example "null from ... to ...".
        return this.InsuranceDescription + " from " + this.StartTime + " to " + this.EndTime;
    }

    public int getPropertyCount() {
        // The four own properties follow the parent's, and this count must change together with
        // the index checks in getProperty and getPropertyInfo.
        return super.getPropertyCount() + 4;
    }



    @Override
    public String getInnerText() {
        return null;
    }



    @Override
    public void setInnerText(String innertext) {
    }


}
