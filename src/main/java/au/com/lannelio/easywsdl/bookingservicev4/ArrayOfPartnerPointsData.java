/*
 * Holds an ordered list of PartnerPointsData items for ksoap2 serialization as a SOAP array.
 * getPropertyCount and getProperty expose each item as one positional property, and
 * getPropertyInfo gives every item the same name, type and namespace. The loading constructor
 * fills the list from an incoming SoapObject by converting each child container through
 * envelope.get.
 */
package au.com.lannelio.easywsdl.bookingservicev4;

import java.util.Hashtable;
import java.util.Vector;

import org.ksoap2.serialization.KvmSerializable;
import org.ksoap2.serialization.PropertyInfo;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapPrimitive;

import org.ksoap2.serialization.AttributeContainer;
public class ArrayOfPartnerPointsData extends Vector<PartnerPointsData> implements KvmSerializable {
	
	public ArrayOfPartnerPointsData(){}
	
	@Override
	public void getPropertyInfo(int propertyIndex, Hashtable properties, PropertyInfo info) {
		// All positions share this one description, so propertyIndex is unused.
		info.name= "PartnerPointsData";
		info.type= PartnerPointsData.class;
		info.namespace= "urn:lannelio.com.au";
	}
		
	@Override
	public Object getProperty(int propertyIndex) {
		// A null element is returned as SoapPrimitive.NullNilElement, never null; an index past size()-1 throws from
		// Vector.get.
		return this.get(propertyIndex) != null? this.get(propertyIndex): SoapPrimitive.NullNilElement;
	}

	@Override
	public void setProperty(int propertyIndex, Object value) {}

	@Override
	public int getPropertyCount() {
		return this.size();
	}
		
	public ArrayOfPartnerPointsData (Object rootObj, ExtendedSoapSerializationEnvelope envelope){
	// A null rootObj gives an empty list. Otherwise rootObj must be a SoapObject or the cast below
	// throws ClassCastException, and each kept child is converted by envelope.get into a
	// PartnerPointsData.
	if (rootObj == null)
	    return;
	{
	    SoapObject soapObject = (SoapObject) rootObj;
	    int size = soapObject.getPropertyCount();
	    for (int i0=0;i0< size;i0++)
	    {
	        Object __obj = soapObject.getProperty(i0);
	        // Null or non-AttributeContainer children are skipped, so list indexes need not match the source's
	        // child indexes.
	        if (__obj!=null && __obj instanceof AttributeContainer){
	           this.add((PartnerPointsData)envelope.get(((AttributeContainer)soapObject.getProperty(i0)), PartnerPointsData.class));
	        }
	}
	}
	}

	public void setInnerText (String s){}

	public String getInnerText (){
	return null;
	}


	}
