package au.com.lannelio.easywsdl.bookingservicev4;

import java.math.BigDecimal;
import java.util.Hashtable;

import xe.k_2;
import xe.l_2;
import xe.m_2;

/**
 * Itinerary item for an insurance policy. Its four fields come after every property of
 * ItineraryItemData, so the parent's property count sets their indices.
 */
public class InsuranceItineraryItemData extends ItineraryItemData 
{
    public String InsuranceDescription;
    public String InsuranceType;
    public String PolicyReferenceNumber;
    public BigDecimal TotalPriceToCover;

    public InsuranceItineraryItemData()
    {
    }
    


    /**
     * Own properties sit at the parent count plus 0 to 3. With a parent count of 10, index 12
     * returns PolicyReferenceNumber. An unset field yields m_2.p rather than null, and any other
     * index is passed to the parent.
     */
    public Object getProperty(int propertyIndex) 
    {
        int count = super.getPropertyCount();
        if (propertyIndex == 0 + count) { return InsuranceDescription!=null ? InsuranceDescription : m_2.p; }
        else if (propertyIndex == 1 + count) { return InsuranceType!=null ? InsuranceType : m_2.p; }
        else if (propertyIndex == 2 + count) { return PolicyReferenceNumber!=null ? PolicyReferenceNumber : m_2.p; }
        else if (propertyIndex == 3 + count) { return TotalPriceToCover!=null ? TotalPriceToCover.toString() : m_2.p; }
        else { return super.getProperty(propertyIndex); }
    }


    public void getPropertyInfo(int propertyIndex, Hashtable arg1, k_2 propertyInfo) {
        int superpropcount = super.getPropertyCount();
        if (propertyIndex == 0 + superpropcount) { propertyInfo.v = k_2.z; propertyInfo.b = "InsuranceDescription"; propertyInfo.e="http://schemas.datacontract.org/2004/07/TSA.Applications.LannelioTsa.API.DataContracts"; }
        if (propertyIndex == 1 + superpropcount) { propertyInfo.v = k_2.z; propertyInfo.b = "InsuranceType"; propertyInfo.e="http://schemas.datacontract.org/2004/07/TSA.Applications.LannelioTsa.API.DataContracts"; }
        if (propertyIndex == 2 + superpropcount) { propertyInfo.v = k_2.z; propertyInfo.b = "PolicyReferenceNumber"; propertyInfo.e="http://schemas.datacontract.org/2004/07/TSA.Applications.LannelioTsa.API.DataContracts"; }
        if (propertyIndex == 3 + superpropcount) { propertyInfo.v = k_2.z; propertyInfo.b = "TotalPriceToCover"; propertyInfo.e="http://schemas.datacontract.org/2004/07/TSA.Applications.LannelioTsa.API.DataContracts"; }
        // This runs for every index, after the own branches above have filled propertyInfo.
        super.getPropertyInfo(propertyIndex, arg1, propertyInfo);

    }



    public void setProperty(int arg0, Object arg1) {
    }
    
    public InsuranceItineraryItemData(Object inputObj, ExtendedSoapSerializationEnvelope envelope)
    {
        // The parent reads its own fields from the same input before these four are looked up.
        super(inputObj,envelope);
        if (inputObj == null) return;
		l_2 soapObject = (l_2)inputObj;
    	if (soapObject.o("InsuranceDescription")) {
    		Object j = soapObject.k("InsuranceDescription");
    		// This is an exact class match, so a subclass of m_2 skips this branch and is kept
    		// only if it is a String.
    		if (j!=null && j.getClass().equals(m_2.class))
			{
				m_2 j2=(m_2)j;
				if (j2.toString()!=null) this.InsuranceDescription = j2.toString();
			}
			else if (j!=null && j instanceof String)
			{
				this.InsuranceDescription = (String)j;
			}
    	}
    	if (soapObject.o("InsuranceType")) {
    		Object j = soapObject.k("InsuranceType");
    		if (j!=null && j.getClass().equals(m_2.class))
			{
				m_2 j2=(m_2)j;
				if (j2.toString()!=null) this.InsuranceType = j2.toString();
			}
			else if (j!=null && j instanceof String)
			{
				this.InsuranceType = (String)j;
			}
    	}
    	if (soapObject.o("PolicyReferenceNumber")) {
    		Object j = soapObject.k("PolicyReferenceNumber");
    		if (j!=null && j.getClass().equals(m_2.class))
			{
				m_2 j2=(m_2)j;
				if (j2.toString()!=null) this.PolicyReferenceNumber = j2.toString();
			}
			else if (j!=null && j instanceof String)
			{
				this.PolicyReferenceNumber = (String)j;
			}
    	}
    	if (soapObject.o("TotalPriceToCover")) {
    		Object j = soapObject.k("TotalPriceToCover");
    		if (j!=null && j.getClass().equals(m_2.class))
			{
				m_2 j2=(m_2)j;
				// This throws NumberFormatException when the text is not a decimal number, so one
				// bad price fails the whole item.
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
        // A missing field is joined in as the text "null".
        return this.InsuranceDescription + " from " + this.StartTime + " to " + this.EndTime;
    }

    public int getPropertyCount() {
        // This must stay equal to the number of own branches in getProperty and getPropertyInfo.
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
