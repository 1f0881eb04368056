package au.com.lannelio.easywsdl.bookingservicev4;

import java.io.Serializable;
import java.util.Hashtable;

import xe.a_2;
import xe.g_2;
import xe.k_2;
import xe.l_2;
import xe.m_2;

/**
 * Five string fields at fixed indices 0 to 4: CarrierCode, MD, PaReq, PaRes and PostURL. The order
 * in getProperty and getPropertyInfo and the count of 5 must stay in step.
 */
public class Interface3DSIssuerResp extends a_2
implements g_2, Serializable 
{
	public String CarrierCode;
	public String MD;
	public String PaReq;
	public String PaRes;
	public String PostURL;

	public Interface3DSIssuerResp() {
	}

	public Object getProperty(int propertyIndex) {        
		// Each index maps to one field, a null field maps to m_2.p, and any index past 4 maps to
		// null.
		return propertyIndex==0 ? CarrierCode!=null ? CarrierCode : m_2.p :
			propertyIndex==1 ? MD!=null ? MD : m_2.p :
			propertyIndex==2 ? PaReq!=null ? PaReq : m_2.p :
			propertyIndex==3 ? PaRes!=null ? PaRes : m_2.p :
			propertyIndex==4 ? PostURL!=null ? PostURL : m_2.p :
			null;
	}


	public int getPropertyCount() {
		return 5;
	}
	/**
	 * Writing by index does nothing, so values arrive only through the parsing constructor.
	 */
	public void setProperty(int arg0, Object arg1) {
	}


	
	 public String getInnerText() {
        return null;
    }



    public void setInnerText(String innertext) {
    }
	/**
	 * An index outside 0 to 4 leaves propertyInfo as the caller passed it.
	 */
	public void getPropertyInfo(int propertyIndex, Hashtable arg1, k_2 propertyInfo) {
		if (propertyIndex == 0) { propertyInfo.v = k_2.z; propertyInfo.b = "CarrierCode"; propertyInfo.e="http://schemas.datacontract.org/2004/07/TSA.ServiceInterfaces.Common"; }
		if (propertyIndex == 1) { propertyInfo.v = k_2.z; propertyInfo.b = "MD"; propertyInfo.e="http://schemas.datacontract.org/2004/07/TSA.ServiceInterfaces.Common"; }
		if (propertyIndex == 2) { propertyInfo.v = k_2.z; propertyInfo.b = "PaReq"; propertyInfo.e="http://schemas.datacontract.org/2004/07/TSA.ServiceInterfaces.Common"; }
		if (propertyIndex == 3) { propertyInfo.v = k_2.z; propertyInfo.b = "PaRes"; propertyInfo.e="http://schemas.datacontract.org/2004/07/TSA.ServiceInterfaces.Common"; }
		if (propertyIndex == 4) { propertyInfo.v = k_2.z; propertyInfo.b = "PostURL"; propertyInfo.e="http://schemas.datacontract.org/2004/07/TSA.ServiceInterfaces.Common"; }
	}

	public Interface3DSIssuerResp(Object inputObj, ExtendedSoapSerializationEnvelope envelope)
	{
		if (inputObj == null) return;
		l_2 soapObject = (l_2)inputObj;
		if (soapObject.o("CarrierCode")) 
		{
		    Object j = soapObject.k("CarrierCode");
			// A value that is neither exactly m_2 nor a String is dropped, and the field stays
			// null.
			if (j!=null && j.getClass().equals(m_2.class))
			{
				m_2 j2=(m_2)j;
				if (j2.toString()!=null) this.CarrierCode = j2.toString();
			}
			else if (j!=null && j instanceof String)
			{
				this.CarrierCode = (String)j;
			}
		}
		if (soapObject.o("MD")) 
		{
		    Object j = soapObject.k("MD");
			if (j!=null && j.getClass().equals(m_2.class))
			{
				m_2 j2=(m_2)j;
				if (j2.toString()!=null) this.MD = j2.toString();
			}
			else if (j!=null && j instanceof String)
			{
				this.MD = (String)j;
			}
		}
		if (soapObject.o("PaReq")) 
		{
		    Object j = soapObject.k("PaReq");
			if (j!=null && j.getClass().equals(m_2.class))
			{
				m_2 j2=(m_2)j;
				if (j2.toString()!=null) this.PaReq = j2.toString();
			}
			else if (j!=null && j instanceof String)
			{
				this.PaReq = (String)j;
			}
		}
		if (soapObject.o("PaRes")) 
		{
		    Object j = soapObject.k("PaRes");
			if (j!=null && j.getClass().equals(m_2.class))
			{
				m_2 j2=(m_2)j;
				if (j2.toString()!=null) this.PaRes = j2.toString();
			}
			else if (j!=null && j instanceof String)
			{
				this.PaRes = (String)j;
			}
		}
		if (soapObject.o("PostURL")) 
		{
		    Object j = soapObject.k("PostURL");
			if (j!=null && j.getClass().equals(m_2.class))
			{
				m_2 j2=(m_2)j;
				if (j2.toString()!=null) this.PostURL = j2.toString();
			}
			else if (j!=null && j instanceof String)
			{
				this.PostURL = (String)j;
			}
		}
	}	
}
