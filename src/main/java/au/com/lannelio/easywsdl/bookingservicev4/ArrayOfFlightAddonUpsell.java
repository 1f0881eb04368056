/*
 * Holds a list of FlightAddonUpsell values that ksoap2 can read and write. The two-argument
 * constructor hands its input straight to loadFromSoap, which casts the source to SoapObject and
 * converts each non-null AttributeContainer child through the envelope before appending it in
 * order. When writing, the element count comes from size(), and each index is described as a
 * FlightAddonUpsell element in one namespace.
 */
package au.com.lannelio.easywsdl.bookingservicev4;

import java.util.Hashtable;
import java.util.Vector;

import org.ksoap2.serialization.AttributeContainer;
import org.ksoap2.serialization.PropertyInfo;
import org.ksoap2.serialization.KvmSerializable;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapPrimitive;

/**
 * Implementation class for wrapping property ArrayOfFlightAddonUpsell of type FlightAddonUpsell
 */
public class ArrayOfFlightAddonUpsell extends Vector<FlightAddonUpsell> implements KvmSerializable
{
	public ArrayOfFlightAddonUpsell()
	{
	}

    /* (non-Javadoc)
     * @see KvmSerializable#getPropertyInfo(int, java.util.Hashtable, PropertyInfo)
     */
    @Override
    public void getPropertyInfo(int index, Hashtable properties, PropertyInfo info) {
        info.name = "FlightAddonUpsell";
        info.type = FlightAddonUpsell.class;
        info.namespace = "urn:lannelio.com.au";
    }    
    
/**
 * Adds to the current contents rather than replacing them: loading two sources of two children
 * each gives four entries. A non-null source that is not a SoapObject fails the cast with
 * ClassCastException.
 */
public void loadFromSoap(Object soapObject, ExtendedSoapSerializationEnvelope inputEnvelope) {
    if (soapObject == null)
        return;
    SoapObject soap = (SoapObject) soapObject;
    int propertyCount = soap.getPropertyCount();
    for (int i=0;i<propertyCount;i++)
    {
            Object obj = soap.getProperty(i);
            // Null children and children of other kinds, such as primitives, are skipped, so the
            // resulting indexes need not match the source positions.
            if (obj == null) continue;
            if (obj instanceof AttributeContainer) {
                    add((FlightAddonUpsell)inputEnvelope.get((AttributeContainer)soap.getProperty(i), FlightAddonUpsell.class, false));
            }
    }
    return;
}
	public ArrayOfFlightAddonUpsell (Object basicType
	,ExtendedSoapSerializationEnvelope __envelope
	){
            loadFromSoap(basicType, __envelope);
	}

	/**
	 * Null elements become SoapPrimitive.NullNilElement, keeping their slot in the count.
	 */
	@Override
	public Object getProperty(int arg0) {
		// A null element is written as a nil element, so the output keeps one entry per slot.
		return (get(arg0)!=null)?get(arg0):SoapPrimitive.NullNilElement;
	}

	@Override
	public int getPropertyCount() {
		return size();
	}

	@Override
	public void setProperty(int arg0, Object arg1) {
	}
}
