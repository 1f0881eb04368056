package au.com.lannelio.easywsdl.flightaware;

import java.util.Hashtable;
import java.util.Vector;

import xe.g_2;
import xe.k_2;
import xe.l_2;
import xe.m_2;

public class ArrayOfCountAirlineOperationsStruct extends Vector<CountAirlineOperationsStruct> implements g_2 {
public ArrayOfCountAirlineOperationsStruct()
{

}
public Object getProperty(int index)
{
	// A null element is returned as m_2.v. An index outside the vector throws
	// ArrayIndexOutOfBoundsException from Vector.get.
	return this.get(index)!= null?this.get(index):m_2.v;
}

public int getPropertyCount()
{

return this.size();
}

public void getPropertyInfo(int arg0,Hashtable arg1,k_2 info)
{

// The index is ignored, so every element is described the same way.
info.b="data";
info.v=CountAirlineOperationsStruct.class;
info.e="http://flightxml.flightaware.com/soap/FlightXML2";
}
public void setProperty(int arg0, Object arg1){}
public String getInnerText() {  return null;  }
public void setInnerText(String s) {  }
public ArrayOfCountAirlineOperationsStruct(Object flightinfo, ExtendedSoapSerializationEnvelope envelope){


	if (flightinfo == null)
		return;
	l_2 soapObject = (l_2) flightinfo;

	int size = soapObject.getPropertyCount();
	for (int i0=0;i0< size;i0++)
	{
		Object obj = soapObject.getProperty(i0);
		// Properties that are not xe.a_2 are skipped, so the vector can be shorter than the
		// response.
		if (obj != null && obj instanceof xe.a_2){
			this.add((CountAirlineOperationsStruct)envelope.get((xe.a_2) soapObject.getProperty(i0) , CountAirlineOperationsStruct.class));
		}
	}

}

}
