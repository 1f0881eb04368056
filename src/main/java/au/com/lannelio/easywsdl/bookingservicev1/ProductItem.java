/*
 * Maps a product item, a selection token plus a sequence number, to and from a ksoap2 SOAP
 * element. getPropertyCount, getProperty and getPropertyInfo share the index order token then
 * sequence number, and the SoapObject constructor reads both children by name.
 */
package au.com.lannelio.easywsdl.bookingservicev1;

import au.com.lannelio.easywsdl.AbsAttributeContainer;
import au.com.lannelio.easywsdl.ExtendedSoapSerializationEnvelope;

import java.io.Serializable;
import java.util.Hashtable;

import org.ksoap2.serialization.PropertyInfo;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapPrimitive;

public class ProductItem extends AbsAttributeContainer implements Serializable
{
	public String ProductClientSelectionToken;
	public Integer ProductItemSeqNumber;

	@Override
	public Object getProperty(int propertyIndex)
	{

		int count = 0;

		if(propertyIndex == count++){
			return this.ProductClientSelectionToken != null ? this.ProductClientSelectionToken : SoapPrimitive.NullSkip;
		}

		if(propertyIndex == count++){
			// The Integer is returned as an object rather than as text, which matches
			// INTEGER_CLASS in getPropertyInfo; a null value is omitted through NullSkip.
			return this.ProductItemSeqNumber != null ? this.ProductItemSeqNumber : SoapPrimitive.NullSkip;
		}


		return null;
	}

	@Override
	public int getPropertyCount()
	{

		// Must match the two index branches in getProperty and getPropertyInfo.
		return 2;
	}

	@Override
	public void getPropertyInfo(int propertyIndex, @SuppressWarnings("rawtypes") Hashtable properties, PropertyInfo info)
	{

		int count = 0;

		if(propertyIndex == count++){
			info.type = PropertyInfo.STRING_CLASS;
			info.name = "ProductClientSelectionToken";
			info.namespace = "urn:lannelio.com.au";
		}

		if(propertyIndex == count++){
			info.type = PropertyInfo.INTEGER_CLASS;
			info.name = "ProductItemSeqNumber";
			info.namespace = "urn:lannelio.com.au";
		}

	}

	@Override
	public void setProperty(int propertyIndex, Object value)
	{


	}

	public ProductItem()
	{
	}

	/**
	 * A null source leaves both fields null. A missing child, or a value that is neither a
	 * SoapPrimitive nor of the field's type, also leaves its field null.
	 */
	public ProductItem(Object soapObject, ExtendedSoapSerializationEnvelope __envelope)
	{

		if(soapObject == null)
		{
			return;
		}
		SoapObject soap = (SoapObject)soapObject;
		if(soap.hasProperty("ProductClientSelectionToken"))
		{
			Object obj = soap.getProperty("ProductClientSelectionToken");
			if(obj != null && obj.getClass().equals(SoapPrimitive.class))
			{
				SoapPrimitive j =(SoapPrimitive) obj;
				if(j.toString() != null)
				{
					this.ProductClientSelectionToken = j.toString();
				}
			}
			else if (obj!= null && obj instanceof String){
				this.ProductClientSelectionToken = (String)obj;
			}
		}
		if(soap.hasProperty("ProductItemSeqNumber"))
		{
			Object obj = soap.getProperty("ProductItemSeqNumber");
			if(obj != null && obj.getClass().equals(SoapPrimitive.class))
			{
				SoapPrimitive j =(SoapPrimitive) obj;
				if(j.toString() != null)
				{
					// Integer.parseInt reads "3" as 3 but throws NumberFormatException for "3.0"
					// or for text outside the int range, which aborts construction.
					this.ProductItemSeqNumber = Integer.parseInt(j.toString());
				}
			}
			else if (obj!= null && obj instanceof Integer){
				this.ProductItemSeqNumber = (Integer)obj;
			}
		}
	}

}
