package au.com.lannelio.easywsdl.flightaware;

import java.io.Serializable;
import java.util.Hashtable;

import au.com.lannelio.easywsdl.ExtendedSoapSerializationEnvelope;

import xe.a_2;
import xe.g_2;
import xe.k_2;
import xe.l_2;
import xe.m_2;

/**
 * Aircraft Type
 */

public class AircraftTypeStruct extends a_2 implements
		g_2, Serializable {

    /**
     * The index order 0 manufacturer, 1 type, 2 description is shared by getProperty and
     * getPropertyInfo, and both must change together.
     */
    public String manufacturer, type, description;
	
	public AircraftTypeStruct()
	{
	}

	public String getInnerText()
	{
		return null;
	}


	public void setInnerText(String s)  {
	} 

	public Object getProperty(int propertyIndex) {

		if(propertyIndex==0)
			return manufacturer;
		if(propertyIndex==1)
			return type;
		if(propertyIndex==2)
			return description;

		return null;
	}

	public int getPropertyCount() {
		return 3;
	}

	public void getPropertyInfo(int propertyIndex, Hashtable properties,
			k_2 info) {

		if(propertyIndex==0)
		{
			info.v = k_2.z;
			info.b = "manufacturer";
			info.e = "http://flightxml.flightaware.com/soap/FlightXML2";
		}
		if(propertyIndex==1)
		{
			info.v = k_2.z;
			info.b = "type";
			info.e = "http://flightxml.flightaware.com/soap/FlightXML2";
		}
		if(propertyIndex==2)
		{
			info.v = k_2.z;
			info.b = "description";
			info.e = "http://flightxml.flightaware.com/soap/FlightXML2";
		}
	}

	public void setProperty(int index,Object value) {
	}
	
	/**
	 * A null soapObject or a missing property leaves that field null. Each value is taken from an
	 * m_2, via its text, or from a String. A value of any other type is ignored.
	 */
	public AircraftTypeStruct(Object soapObject, ExtendedSoapSerializationEnvelope envelope)
	{
		
		if(soapObject == null)
			return;
		l_2 ks = (l_2) soapObject;
		if(ks.o("manufacturer")){
			Object j = ks.k("manufacturer");
			if(j!=null && j.getClass().equals(m_2.class)){
				m_2 j2 =(m_2) j;
				if(j2.toString()!=null){
					this.manufacturer = j2.toString();
				}
			}else if (j!=null && j instanceof String ){
				this.manufacturer =(String) j;
			}
		}
		if(ks.o("type")){
			Object j = ks.k("type");
			if(j!=null && j.getClass().equals(m_2.class)){
				m_2 j2 =(m_2) j;
				if(j2.toString()!=null){
					this.type = j2.toString();
				}
			}else if (j!=null && j instanceof String ){
				this.type =(String) j;
			}
		}
		if(ks.o("description")){
			Object j = ks.k("description");
			if(j!=null && j.getClass().equals(m_2.class)){
				m_2 j2 =(m_2) j;
				if(j2.toString()!=null){
					this.description = j2.toString();
				}
			}else if (j!=null && j instanceof String ){
				this.description =(String) j;
			}
		}
	}
}
