/*
 * Wraps one nested ItemPriceBreakdownData for SOAP exchange. Its constructor does not read text
 * itself; it hands the PriceBreakdownItem element to the envelope for conversion. getProperty
 * returns the nested object as it is, and the single index 0 ties getProperty, getPropertyInfo and
 * getPropertyCount together.
 */
package au.com.lannelio.easywsdl.bookingservicev4;

import java.io.Serializable;
import java.util.Hashtable;

import org.ksoap2.serialization.AttributeContainer;
import org.ksoap2.serialization.KvmSerializable;
import org.ksoap2.serialization.PropertyInfo;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapPrimitive;

public class OtherPriceBreakdownData extends AttributeContainer
    implements KvmSerializable, Serializable
{

    public OtherPriceBreakdownData()
    {
    }

    @Override
    public Object getProperty(int i)
    {
        // A null item is returned as SoapPrimitive.NullSkip.
        if(i == 0)
            if(PriceBreakdownItem != null)
                return PriceBreakdownItem;
            else
                return SoapPrimitive.NullSkip;
        else
            return null;
    }

    @Override
    public int getPropertyCount()
    {
        return 1;
    }

    @Override
    public void getPropertyInfo(int i, Hashtable hashtable, PropertyInfo info)
    {
        if(i == 0)
        {
            // Declared as the complex class rather than PropertyInfo.STRING_CLASS, so the nested object is described
            // by its own type.
            info.type = ItemPriceBreakdownData.class;
            info.name = "PriceBreakdownItem";
            info.namespace = "urn:lannelio.com.au";
        }
    }

    @Override
    public void setProperty(int i, Object value)
    {
    }

    public OtherPriceBreakdownData(Object source, ExtendedSoapSerializationEnvelope envelope)
    {
        if(source == null)
            return;
        // source must be null or a SoapObject, or this cast throws ClassCastException.
        SoapObject soapObject = (SoapObject)(AttributeContainer)source;
        if(soapObject.hasProperty("PriceBreakdownItem"))
        {
            Object value = soapObject.getProperty("PriceBreakdownItem");
            // This is the only place envelope is used, so a null envelope fails only when the
            // element is present. The result is cast to ItemPriceBreakdownData, which throws
            // ClassCastException if the envelope returns another type.
            PriceBreakdownItem = (ItemPriceBreakdownData)envelope.get(value, ItemPriceBreakdownData.class);
        }
    }

    public void setInnerText(String s)
    {
    }

    public String getInnerText()
    {
        return null;
    }

    public ItemPriceBreakdownData PriceBreakdownItem;
}
