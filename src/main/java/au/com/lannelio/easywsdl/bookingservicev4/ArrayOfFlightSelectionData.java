/*
 * Holds a list of FlightSelectionData values that ksoap2 can read from and write into a SOAP
 * message. The parsing constructor walks the children of a SoapObject, converts each usable child
 * through the envelope, and keeps source order. For output, the serializer reads the size from
 * getPropertyCount, then calls getProperty and getPropertyInfo for each index from zero up to that
 * size.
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
 * Implementation class for wrapping property ArrayOfFlightSelectionData of type FlightSelectionData
 */
public class ArrayOfFlightSelectionData extends Vector<FlightSelectionData> implements KvmSerializable
{
	public ArrayOfFlightSelectionData()
	{
	}

    /* (non-Javadoc)
     * @see KvmSerializable#getPropertyInfo(int, java.util.Hashtable, PropertyInfo)
     */
    @Override
    public void getPropertyInfo(int index, Hashtable properties, PropertyInfo info) {
        info.name = "FlightSelectionData";
        info.type = FlightSelectionData.class;
        info.namespace = "urn:lannelio.com.au";
    }    
    
	public void setInnerText (String text)
    {
	}

	public String getInnerText ()
    {
        return null;
	}

	public ArrayOfFlightSelectionData (Object basicType
	,ExtendedSoapSerializationEnvelope __envelope
	){
		// Returns before any cast, so a null source gives an empty list instead of an exception.
		if (basicType == null) return;
		SoapObject soap = (SoapObject) basicType;
		int propertyCount = soap.getPropertyCount();
        for (int i=0;i<propertyCount;i++)
        {
	        Object obj = soap.getProperty(i);
	        // Null children and children that are not AttributeContainer values never reach the
	        // envelope; a child list of two nulls yields an empty list.
	        if (obj == null) continue;
	        if (obj instanceof AttributeContainer) {
	        	add((FlightSelectionData)__envelope.get((AttributeContainer)soap.getProperty(i), FlightSelectionData.class));
	        }
        }
	}

	/**
	 * Null elements become SoapPrimitive.NullNilElement, keeping their slot in the count.
	 */
	@Override
	public Object getProperty(int arg0) {
		// Looks up the slot twice; a null slot becomes the nil element, and an out-of-range index
		// throws ArrayIndexOutOfBoundsException.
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
