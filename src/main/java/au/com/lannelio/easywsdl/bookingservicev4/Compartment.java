/*
 * Describes one compartment by its number and the seats it holds, for transfer through ksoap2.
 * Index 0 is the integer designator and index 1 the seat list, which is declared as a vector
 * property. The parsing constructor reads the elements one by one, and ArrayOfSeat builds the seat
 * list from the raw child.
 */
package au.com.lannelio.easywsdl.bookingservicev4;

import java.io.Serializable;
import java.util.Hashtable;

import org.ksoap2.serialization.AttributeContainer;
import org.ksoap2.serialization.KvmSerializable;
import org.ksoap2.serialization.PropertyInfo;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapPrimitive;

public class Compartment extends AttributeContainer implements KvmSerializable, Serializable
{
   
	public Integer CompartmentDesignator;
	/**
	 * The list is created when the field is initialized, so a compartment built by either
	 * constructor has a non-null, possibly empty, seat list, even when the source is null or has
	 * no Seats element.
	 */
	public ArrayOfSeat Seats = new ArrayOfSeat();

	public Compartment()
	{
		super();
	}

	public String getInnerText()
	{
		return null;
	}

	public void setInnerText(String s)
	{
	}
	
	public Object getProperty(int index)
	{
		switch(index)
		{
			case 0:
				if(CompartmentDesignator!=null)
					return CompartmentDesignator;
				return SoapPrimitive.NullSkip;
			case 1:
				if(Seats!=null)
					return Seats;
				return SoapPrimitive.NullSkip;
		}
		return null;
	}

	public int getPropertyCount()
	{
		return 2;
	}

    public void setProperty(int index, Object value)
    {
    }

	public void getPropertyInfo(int index, Hashtable namespaces, PropertyInfo info)
	{
		switch(index)
		{
			case 0:
				info.type = PropertyInfo.INTEGER_CLASS;
				info.name = "CompartmentDesignator";
				info.namespace= "urn:lannelio.com.au/data";
				break;
			case 1:
				info.type = PropertyInfo.VECTOR_CLASS;
				info.name = "Seats";
				info.namespace= "urn:lannelio.com.au/data";
				break;
			default:
				break;
		}

	}
	
	public String toString(){
		// Concatenation turns the designator into text, so 3 becomes "3" and a null designator
		// becomes "null".
		return ""+CompartmentDesignator;
	}
	public Compartment(Object soapObject, ExtendedSoapSerializationEnvelope envelope)
	{
		if (soapObject == null)
			return;
		SoapObject soap = (SoapObject)soapObject;
		if (soap.hasProperty("CompartmentDesignator"))
		{
			Object obj = soap.getProperty("CompartmentDesignator");
			if (obj!= null && obj.getClass().equals(SoapPrimitive.class)){
				SoapPrimitive j =(SoapPrimitive) obj;
				if(j.toString() != null){
					// Integer.valueOf throws NumberFormatException for non-numeric text such as
					// "A", and the exception propagates out of the constructor.
					CompartmentDesignator = Integer.valueOf(j.toString());
				}
			}else if (obj!= null && obj instanceof Integer){
				CompartmentDesignator = (Integer) obj;
			}
		}
		if (soap.hasProperty("Seats"))
		{
			Object obj = soap.getProperty("Seats");
			Seats = new ArrayOfSeat(obj, envelope);
		}
	}

}
