/*
 * Wraps a single Insurance list element for ksoap2 exchange. It exposes the list as property 0,
 * typed as a vector, and builds it from a SoapObject through ArrayOfItemPriceBreakdownData's own
 * parsing constructor.
 */
package au.com.lannelio.easywsdl.bookingservicev4;

import java.io.Serializable;
import java.util.Hashtable;

import org.ksoap2.serialization.AttributeContainer;
import org.ksoap2.serialization.KvmSerializable;
import org.ksoap2.serialization.PropertyInfo;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapPrimitive;

public class InsurancePriceBreakdownData extends AttributeContainer
implements KvmSerializable, Serializable
{
    /**
     * Starts as an empty list even in the parsing constructor, so it stays non-null when the
     * Insurance element is absent or the input is null.
     */
    public ArrayOfItemPriceBreakdownData Insurance = new ArrayOfItemPriceBreakdownData();

    
    public InsurancePriceBreakdownData()
    {
    }

    public Object getProperty(int propertyIndex) 
    {
		// Index 0 gives the list, or SoapPrimitive.NullSkip only if the field was set to null;
		// every other index gives null.
		return propertyIndex==0 ? Insurance!=null ? Insurance : SoapPrimitive.NullSkip : null;
	}


    public int getPropertyCount() {
        return 1;
    }


    public void getPropertyInfo(int propertyIndex, Hashtable arg1, PropertyInfo propertyInfo) 
    {                    
        if (propertyIndex == 0) { propertyInfo.type = PropertyInfo.VECTOR_CLASS; propertyInfo.name = "Insurance"; propertyInfo.namespace="urn:lannelio.com.au"; }
    }



    public void setProperty(int arg0, Object arg1) {
        return;
    }
    
    public InsurancePriceBreakdownData(Object inputObj, ExtendedSoapSerializationEnvelope envelope)
    {
        if (inputObj == null) return;
		SoapObject soapObject = (SoapObject)inputObj;
        if (soapObject.hasProperty("Insurance")) {
            Object j = soapObject.getProperty("Insurance");
            this.Insurance = new ArrayOfItemPriceBreakdownData(j,envelope);
        }
    
	}


    public String getInnerText() {
        return null;
    }



    public void setInnerText(String innertext) {
    }

}
