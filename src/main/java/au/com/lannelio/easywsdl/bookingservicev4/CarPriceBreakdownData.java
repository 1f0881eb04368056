/*
 * Wraps one list of per-item price breakdowns, so ksoap2 serializes it as a single element,
 * CarBreakdowns, at index 0, and rebuilds it from a parsed SOAP object in the second constructor.
 */
package au.com.lannelio.easywsdl.bookingservicev4;

import java.io.Serializable;
import java.util.Hashtable;

import org.ksoap2.serialization.AttributeContainer;
import org.ksoap2.serialization.KvmSerializable;
import org.ksoap2.serialization.PropertyInfo;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapPrimitive;

public class CarPriceBreakdownData extends AttributeContainer implements KvmSerializable, Serializable {
    public ArrayOfItemPriceBreakdownData CarBreakdowns = new ArrayOfItemPriceBreakdownData();

    public CarPriceBreakdownData()
    {
    }

    @Override
    public java.lang.Object getProperty(int propertyIndex) {
        if(propertyIndex==0){
            // An empty list is still sent; only a null field is skipped. Any other index gives
            // null.
            return CarBreakdowns != null ? CarBreakdowns : SoapPrimitive.NullSkip;
        }
        return null;
    }

    @Override
    public int getPropertyCount() {
        // Must match the single index handled in getProperty and getPropertyInfo.
        return 1;
    }

    @Override
    public void setProperty(int propertyIndex, java.lang.Object paramObj){
    }

    @Override
    public void getPropertyInfo(int propertyIndex, Hashtable arg1, PropertyInfo info) {
        if(propertyIndex==0){
            info.type = PropertyInfo.VECTOR_CLASS;
            info.name = "CarBreakdowns";
            info.namespace= "urn:lannelio.com.au";
        }
    }

    public void setInnerText(java.lang.String s)
    {
    }

    public java.lang.String getInnerText()
    {
        return null;
    }

    /**
     * A null source, or a message without CarBreakdowns, keeps the empty default list; otherwise
     * the value is handed to the list's own constructor with the envelope.
     */
    public CarPriceBreakdownData(java.lang.Object soapObject,ExtendedSoapSerializationEnvelope __envelope)
    {
        if (soapObject == null)
        {
            return;
        }
        Object obj = null;
        SoapObject innerObj = null;

        innerObj = (SoapObject) soapObject;
        if (innerObj.hasProperty("CarBreakdowns")) {
            obj = innerObj.getProperty("CarBreakdowns");
            this.CarBreakdowns = new ArrayOfItemPriceBreakdownData(obj,__envelope);
        }
    }
}
