/*
 * Wraps one page of flight results from the FlightXML2 service: a next_offset value plus a list of
 * FlightExStruct records. The SoapObject constructor fills both, handing each flight element to
 * the envelope for conversion. The KvmSerializable methods expose next_offset as property 0,
 * followed by one property per flight.
 */
package au.com.lannelio.easywsdl.flightaware;

import au.com.lannelio.easywsdl.SoapPropertyAccessor;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Hashtable;

import org.ksoap2.serialization.AttributeContainer;
import org.ksoap2.serialization.KvmSerializable;
import org.ksoap2.serialization.PropertyInfo;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapPrimitive;

public class FlightInfoExStruct extends AttributeContainer implements KvmSerializable, Serializable
{
	public Integer next_offset;
	public ArrayList<FlightExStruct> flights;

	public FlightInfoExStruct()
	{
	    next_offset = 0;
	    flights = new ArrayList<FlightExStruct>();
    }

	public String getInnerText()
	{
		return null;
	}

	public void setInnerText(String s)
	{
	}

	/**
	 * Index 0 is next_offset, and index i from 1 to flights.size() is the flight at i - 1; any
	 * other index returns null.
	 */
	@Override
	public Object getProperty(int index)
	{
		if(index == 0) return next_offset;
		if(index >= 1 && index < flights.size() + 1)
		{
			return flights.get(index - 1);
		}
		return null;
	}

	/**
	 * One more than the flight count, so the value changes as the list grows or shrinks.
	 */
	@Override
	public int getPropertyCount() { return flights.size() + 1;}
	@Override
	public void setProperty(int index, Object value) {}
	/**
	 * Every index from 1 upward is described as an element named flights of type FlightExStruct,
	 * so the list is written as repeated flights elements after next_offset.
	 */
	@SuppressWarnings("rawtypes")
	@Override
	public void getPropertyInfo(int index, Hashtable properties, PropertyInfo info)
	{
		if(index == 0)
		{
			info.type = PropertyInfo.INTEGER_CLASS;
			info.name = "next_offset";
			info.namespace = "http://flightxml.flightaware.com/soap/FlightXML2";
		}
		if(index >= 1 && index <= flights.size() + 1)
		{
			info.type = FlightExStruct.class;
			info.name = "flights";
			info.namespace = "http://flightxml.flightaware.com/soap/FlightXML2";
		}
	}

	/**
	 * Starts as an empty page, then copies next_offset the same way FlightExStruct's constructor
	 * copies its Integer fields, and converts each child element named flights.
	 */
	public FlightInfoExStruct(Object o, ExtendedSoapSerializationEnvelope soapEnvelope)
    {
        next_offset = 0;
        flights = new ArrayList<FlightExStruct>();
        if(o == null) return;

        SoapObject soapObject = (SoapObject)o;
        if(soapObject.hasProperty("next_offset"))
        {
            Object obj = soapObject.getProperty("next_offset");
            if(obj!= null && obj.getClass().equals(SoapPrimitive.class))
            {
                SoapPrimitive j =(SoapPrimitive) obj;
                if(j.toString() != null )
                {
                    next_offset = Integer.parseInt(j.toString());
                }
            }
            else if (obj!= null && obj instanceof Integer){
                next_offset = (Integer)obj;
            }
        }

        if(soapObject.hasProperty("flights"))
        {
            // Every "flights" child element becomes one entry of the list
            int cc = soapObject.getPropertyCount();
            flights = new ArrayList<FlightExStruct>();
            for(int i = 0; i < cc; i++)
            {
                PropertyInfo pi = SoapPropertyAccessor.getPropertyInfo(soapObject, i);
                // Children with a null value or a different name are skipped; soapEnvelope.get
                // performs the conversion of each match to FlightExStruct.
                if(pi.value != null && pi.name.equals("flights"))
                {
                    FlightExStruct f =(FlightExStruct) soapEnvelope.get(pi.value, FlightExStruct.class);
                    flights.add(f);
                }
            }
        }
    }
}
