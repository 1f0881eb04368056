/*
 * Wraps the list of stored credit cards returned for a customer as a single SOAP property.
 * getPropertyCount reports one property, index 0, which getPropertyInfo declares as a vector and
 * getProperty returns. The constructor taking a SOAP object rebuilds the list from the incoming
 * element.
 */
package au.com.lannelio.easywsdl.customerservice;

import au.com.lannelio.easywsdl.AbsAttributeContainer;
import au.com.lannelio.easywsdl.ExtendedSoapSerializationEnvelope;

import java.util.Hashtable;

import org.ksoap2.serialization.PropertyInfo;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapPrimitive;

public class GetStoredCreditCardsResponse extends AbsAttributeContainer {
    /**
     * Starts empty, so a response lacking the StoredCreditCards element still gives a non-null
     * list.
     */
    public ArrayOfStoredCreditCardData StoredCreditCards = new ArrayOfStoredCreditCardData();

    public GetStoredCreditCardsResponse()
    {
    }

    @Override
    public void getPropertyInfo(int propertyIndex, Hashtable arg1, PropertyInfo info) {
        if (propertyIndex == 0) {
            info.type = PropertyInfo.VECTOR_CLASS;
            info.name = "StoredCreditCards";
            info.namespace = "urn:lannelio.com.au/request";
        }
    }

    @Override
    public int getPropertyCount() {
        // Only index 0 is asked for, so getProperty returns null for any other index.
        return 1;
    }

    @Override
    public  void setProperty(int index, Object value) {

    }

    @Override
    public Object getProperty(int index)
    {
        Object rtn = null;
        if (index == 0)
        {
            rtn = this.StoredCreditCards != null ? this.StoredCreditCards : SoapPrimitive.NullSkip;
        }
        return rtn;
    }

    public GetStoredCreditCardsResponse(Object soapObject, ExtendedSoapSerializationEnvelope envelope) {
        if (soapObject == null)
            return;
        SoapObject soap = (SoapObject)soapObject;
        if (soap.hasProperty("StoredCreditCards"))
        {
            Object j =soap.getProperty("StoredCreditCards");
            // ArrayOfStoredCreditCardData parses the individual cards, using the same envelope.
            this.StoredCreditCards = new ArrayOfStoredCreditCardData(j,envelope);
        }
    }

}
