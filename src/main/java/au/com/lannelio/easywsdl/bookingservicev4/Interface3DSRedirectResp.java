package au.com.lannelio.easywsdl.bookingservicev4;

import java.io.Serializable;
import java.util.Hashtable;

import xe.a_2;
import xe.g_2;
import xe.k_2;
import xe.l_2;
import xe.m_2;

/**
 * Eight fields at indices 0 to 7 in declaration order. getProperty, getPropertyInfo and the count
 * of 8 must agree. Indices 1 and 5 are Booleans typed k_2.Z, and the rest are strings typed k_2.z.
 */
public class Interface3DSRedirectResp extends a_2
implements g_2, Serializable {
		public String CarrierCode;
		public Boolean IsKeepProviderSessionAlive;
		public String MD;
		public String PaReq;
		public String PostURL;
		public Boolean RequiredRedirect;
		public String SessionId;
		public String TermUrl;
		
		public Interface3DSRedirectResp() {
		}
		
		  public Object getProperty(int propertyIndex) {
		        // An unset field returns m_2.p, and an index past 7 returns null.
		        return propertyIndex==0 ? CarrierCode!=null ? CarrierCode : m_2.p :
		        	propertyIndex==1 ? IsKeepProviderSessionAlive!=null ? IsKeepProviderSessionAlive : m_2.p :
		        	propertyIndex==2 ? MD!=null ? MD : m_2.p :
		        	propertyIndex==3? PaReq!=null ? PaReq : m_2.p :	
		        	propertyIndex==4 ? PostURL!=null ? PostURL : m_2.p :
		        	propertyIndex==5 ? RequiredRedirect!=null ? RequiredRedirect : m_2.p :
		        	propertyIndex==6 ? SessionId!=null ? SessionId : m_2.p :
		        	propertyIndex==7 ? TermUrl!=null ? TermUrl : m_2.p :
		        	null;
		    }
		  
		 public String getInnerText() {
		        return null;
		    }



		  public void setInnerText(String innertext) {
		    }

		    public int getPropertyCount() {
		        // Raising this without adding matching branches makes the extra indices return
		        // null from getProperty.
		        return 8;
		    }


		    /**
		     * Setting a value by index changes nothing.
		     */
		    public void setProperty(int arg0, Object arg1) {
		    }
		    
		    public void getPropertyInfo(int propertyIndex, Hashtable arg1, k_2 propertyInfo) {
		        if (propertyIndex == 0) { propertyInfo.v = k_2.z; propertyInfo.b = "CarrierCode"; propertyInfo.e="http://schemas.datacontract.org/2004/07/TSA.ServiceInterfaces.Common"; }
		        if (propertyIndex == 1) { propertyInfo.v = k_2.Z; propertyInfo.b = "IsKeepProviderSessionAlive"; propertyInfo.e="http://schemas.datacontract.org/2004/07/TSA.ServiceInterfaces.Common"; }
		        if (propertyIndex == 2) { propertyInfo.v = k_2.z; propertyInfo.b = "MD"; propertyInfo.e="http://schemas.datacontract.org/2004/07/TSA.ServiceInterfaces.Common"; }
		        if (propertyIndex == 3) { propertyInfo.v = k_2.z; propertyInfo.b = "PaReq"; propertyInfo.e="http://schemas.datacontract.org/2004/07/TSA.ServiceInterfaces.Common"; }
		        if (propertyIndex == 4) { propertyInfo.v = k_2.z; propertyInfo.b = "PostURL"; propertyInfo.e="http://schemas.datacontract.org/2004/07/TSA.ServiceInterfaces.Common"; }
		        if (propertyIndex == 5) { propertyInfo.v = k_2.Z; propertyInfo.b = "RequiredRedirect"; propertyInfo.e="http://schemas.datacontract.org/2004/07/TSA.ServiceInterfaces.Common"; }
		        if (propertyIndex == 6) { propertyInfo.v = k_2.z; propertyInfo.b = "SessionId"; propertyInfo.e="http://schemas.datacontract.org/2004/07/TSA.ServiceInterfaces.Common"; }
		        if (propertyIndex == 7) { propertyInfo.v = k_2.z; propertyInfo.b = "TermUrl"; propertyInfo.e="http://schemas.datacontract.org/2004/07/TSA.ServiceInterfaces.Common"; }
		    }
		    
		    public Interface3DSRedirectResp(Object inputObj, ExtendedSoapSerializationEnvelope envelope)
		    {
		        // Null input leaves all eight fields null, including both Booleans, so callers
		        // must not unbox them without a null check.
		        if (inputObj == null) return;
		        l_2 soapObject = (l_2)inputObj;
		        if (soapObject.o("CarrierCode"))
				{
					Object j = soapObject.k("CarrierCode");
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
		        if (soapObject.o("IsKeepProviderSessionAlive"))
				{
					Object j = soapObject.k("IsKeepProviderSessionAlive");
					if (j!=null && j.getClass().equals(m_2.class))
					{
						m_2 j2=(m_2)j;
						// Boolean(String) is true only for "true" in any letter case, and any
						// other text becomes false, not null.
						if (j2.toString()!=null) this.IsKeepProviderSessionAlive = new Boolean(j2.toString());
					}
					else if (j!=null && j instanceof Boolean)
					{
						// A Boolean value is kept as it is, and a value of any other type leaves
						// the field null.
						this.IsKeepProviderSessionAlive = (Boolean)j;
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
		        if (soapObject.o("RequiredRedirect"))
				{
					Object j = soapObject.k("RequiredRedirect");
					if (j!=null && j.getClass().equals(m_2.class))
					{
						m_2 j2=(m_2)j;
						// This uses the same parse as IsKeepProviderSessionAlive, so only "true"
						// in any case sets RequiredRedirect to true.
						if (j2.toString()!=null) this.RequiredRedirect = new Boolean(j2.toString());
					}
					else if (j!=null && j instanceof Boolean)
					{
						this.RequiredRedirect = (Boolean)j;
					}
				}
		        if (soapObject.o("SessionId"))
				{
					Object j = soapObject.k("SessionId");
					if (j!=null && j.getClass().equals(m_2.class))
					{
						m_2 j2=(m_2)j;
						if (j2.toString()!=null) this.SessionId = j2.toString();
					}
					else if (j!=null && j instanceof String)
					{
						this.SessionId = (String)j;
					}
				}
		        if (soapObject.o("TermUrl"))
				{
					Object j = soapObject.k("TermUrl");
					if (j!=null && j.getClass().equals(m_2.class))
					{
						m_2 j2=(m_2)j;
						if (j2.toString()!=null) this.TermUrl = j2.toString();
					}
					else if (j!=null && j instanceof String)
					{
						this.TermUrl = (String)j;
					}
				}
		        
		    }
}
