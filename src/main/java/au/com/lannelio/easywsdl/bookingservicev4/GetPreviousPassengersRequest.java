/*
 * Carries the two inputs of a previous-passengers lookup, CustomerReferenceID as a string and
 * NumberofRecords as an integer, both in the lannelio data namespace. getPropertyCount,
 * getPropertyInfo and getProperty map them to indices 0 and 1, in that order, for writing. The
 * envelope constructor fills them from a SoapObject and accepts either SoapPrimitive text or an
 * already typed value for each field. The two fields treat null differently on output.
 */
package au.com.lannelio.easywsdl.bookingservicev4;

import java.io.Serializable;
import java.util.Hashtable;

import org.ksoap2.serialization.KvmSerializable;
import org.ksoap2.serialization.PropertyInfo;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapPrimitive;

import org.ksoap2.serialization.AttributeContainer;
public class GetPreviousPassengersRequest extends AttributeContainer implements KvmSerializable, Serializable 
{

	@Override
	public int getPropertyCount() {
		return 2;
	}
	@Override
	public void setProperty(int propertyIndex, Object value) {
	}
	@Override
	public void getPropertyInfo(int propertyIndex, Hashtable properties, PropertyInfo info) {
		if (propertyIndex == 0) {
			info.type = PropertyInfo.STRING_CLASS;
			info.name = "CustomerReferenceID";
			info.namespace = "urn:lannelio.com.au/data";
		}
		if (propertyIndex == 1) {
			info.type = PropertyInfo.INTEGER_CLASS;
			info.name = "NumberofRecords";
			info.namespace = "urn:lannelio.com.au/data";
		}
	}

	public void setInnerText(String s) {
	}

	public String getInnerText() {
		return null;
	}


	public           String CustomerReferenceID;
	public           Integer NumberofRecords;

	
	/**
	 * Constructor
	 */
	public GetPreviousPassengersRequest(){
	}

	/**
	 * Constructor
	 * @param soapObject
	 * @param envelope
	 */
	public GetPreviousPassengersRequest(Object soapObject, ExtendedSoapSerializationEnvelope envelope) {
		if(soapObject == null){
			return;
		}
		
		GetPreviousPassengersRequest obj = this;
		SoapObject innerObj = (SoapObject) soapObject;           
		

		if (innerObj.hasProperty("CustomerReferenceID")) {                
			 Object j = innerObj.getProperty("CustomerReferenceID");
					// The exact-class test sends a SoapPrimitive subclass on to the String check,
					// which does not match it, so the field stays null; any other type also leaves
					// it null.
					if (j != null && j.getClass().equals(SoapPrimitive.class))
					{
						SoapPrimitive j1 = (SoapPrimitive) j;
						if ((j1 != null) && (j1.toString() != null))
						{
							String r = j1.toString();
							obj.CustomerReferenceID = r;
						}                   	
					} else if (j != null && j instanceof String)
					{
							String r = (String) j;
							obj.CustomerReferenceID = r;  
					}
				}		

		if (innerObj.hasProperty("NumberofRecords")) {                
			 Object j = innerObj.getProperty("NumberofRecords");
					if (j != null && j.getClass().equals(SoapPrimitive.class))
					{
						SoapPrimitive j1 = (SoapPrimitive) j;
						if ((j1 != null) && (j1.toString() != null))
						{
							// The text is parsed as a decimal integer, so "20" becomes 20. Empty
							// or non-numeric text throws NumberFormatException out of the
							// constructor.
							Integer r = Integer.parseInt(j1.toString());
							obj.NumberofRecords = r;
						}                   	
					} else if (j != null && j instanceof Integer)
					{
							Integer r = (Integer) j;
							obj.NumberofRecords = r;  
					}
				}		
		
	}
	
	@Override
	public Object getProperty(int propertyIndex) {
		
		if(propertyIndex == 0)
		{
			Object result = this.CustomerReferenceID;
			if (result != null)
				return result;
			// A missing CustomerReferenceID is still written, as a nil element, through
			// NullNilElement.
			return SoapPrimitive.NullNilElement;
		}

		
		if(propertyIndex == 1)
		{
			Object result = this.NumberofRecords;
			if (result != null)
				return result;
			// A missing NumberofRecords is left out of the output instead.
			return SoapPrimitive.NullSkip;
		}

		
		// Any index other than 0 or 1 yields null.
		return null;
	
	}

/*--DEFAULT PROPERTY VALUES--*/

	public final static int DEFAULT_NUMBER_OF_RECORDS = 20;

}
