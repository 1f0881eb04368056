/*
 * Holds a redirect response of eight values, six strings and two flags, for ksoap2 exchange. The
 * parsing constructor reads each named element from a SoapObject when it is present, copying
 * strings and converting flag text to Boolean. getProperty, getPropertyInfo and getPropertyCount
 * expose the same fields at fixed indices for serialization, while setProperty ignores its
 * arguments, so incoming values arrive only through the constructor.
 */
package au.com.lannelio.easywsdl.bookingservicev4;

import java.io.Serializable;
import java.util.Hashtable;

import org.ksoap2.serialization.AttributeContainer;
import org.ksoap2.serialization.KvmSerializable;
import org.ksoap2.serialization.PropertyInfo;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapPrimitive;

/**
 * Eight fields at indices 0 to 7 in declaration order. getProperty, getPropertyInfo and the count
 * of 8 must agree. Indices 1 and 5 are Booleans typed PropertyInfo.BOOLEAN_CLASS, and the rest are strings typed PropertyInfo.STRING_CLASS.
 */
public class Interface3DSRedirectResp extends AttributeContainer
implements KvmSerializable, Serializable {
		public String CarrierCode;
		/**
		 * Boxed so that a missing element stays null, which getProperty turns into
		 * SoapPrimitive.NullSkip, instead of defaulting to false; the same holds for
		 * RequiredRedirect.
		 */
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
		        // An unset field returns SoapPrimitive.NullSkip, and an index past 7 returns null.
		        return propertyIndex==0 ? CarrierCode!=null ? CarrierCode : SoapPrimitive.NullSkip :
		        	propertyIndex==1 ? IsKeepProviderSessionAlive!=null ? IsKeepProviderSessionAlive : SoapPrimitive.NullSkip :
		        	propertyIndex==2 ? MD!=null ? MD : SoapPrimitive.NullSkip :
		        	propertyIndex==3? PaReq!=null ? PaReq : SoapPrimitive.NullSkip :	
		        	propertyIndex==4 ? PostURL!=null ? PostURL : SoapPrimitive.NullSkip :
		        	propertyIndex==5 ? RequiredRedirect!=null ? RequiredRedirect : SoapPrimitive.NullSkip :
		        	propertyIndex==6 ? SessionId!=null ? SessionId : SoapPrimitive.NullSkip :
		        	propertyIndex==7 ? TermUrl!=null ? TermUrl : SoapPrimitive.NullSkip :
		        	null;
		    }
		  
		 /**
		  * Always returns null, and setInnerText ignores its argument, so no text content is kept
		  * beyond the eight child properties.
		  */
		 public String getInnerText() {
		        return null;
		    }



		  public void setInnerText(String innertext) {
		    }

		    /**
		     * Counts indices 0 to 7. An index of 8 or more gets null from getProperty and no
		     * settings from getPropertyInfo.
		     */
		    public int getPropertyCount() {
		        return 8;
		    }


		    /**
		     * Both arguments are ignored, so fields change only through the parsing constructor or
		     * direct assignment.
		     */
		    public void setProperty(int arg0, Object arg1) {
		    }
		    
		    /**
		     * The checks are separate ifs rather than else-ifs, but at most one matches a given
		     * index. Each sets type, name and namespace together, and all eight share one
		     * namespace.
		     */
		    public void getPropertyInfo(int propertyIndex, Hashtable arg1, PropertyInfo propertyInfo) {
		        if (propertyIndex == 0) { propertyInfo.type = PropertyInfo.STRING_CLASS; propertyInfo.name = "CarrierCode"; propertyInfo.namespace="http://schemas.datacontract.org/2004/07/TSA.ServiceInterfaces.Common"; }
		        if (propertyIndex == 1) { propertyInfo.type = PropertyInfo.BOOLEAN_CLASS; propertyInfo.name = "IsKeepProviderSessionAlive"; propertyInfo.namespace="http://schemas.datacontract.org/2004/07/TSA.ServiceInterfaces.Common"; }
		        if (propertyIndex == 2) { propertyInfo.type = PropertyInfo.STRING_CLASS; propertyInfo.name = "MD"; propertyInfo.namespace="http://schemas.datacontract.org/2004/07/TSA.ServiceInterfaces.Common"; }
		        if (propertyIndex == 3) { propertyInfo.type = PropertyInfo.STRING_CLASS; propertyInfo.name = "PaReq"; propertyInfo.namespace="http://schemas.datacontract.org/2004/07/TSA.ServiceInterfaces.Common"; }
		        if (propertyIndex == 4) { propertyInfo.type = PropertyInfo.STRING_CLASS; propertyInfo.name = "PostURL"; propertyInfo.namespace="http://schemas.datacontract.org/2004/07/TSA.ServiceInterfaces.Common"; }
		        if (propertyIndex == 5) { propertyInfo.type = PropertyInfo.BOOLEAN_CLASS; propertyInfo.name = "RequiredRedirect"; propertyInfo.namespace="http://schemas.datacontract.org/2004/07/TSA.ServiceInterfaces.Common"; }
		        if (propertyIndex == 6) { propertyInfo.type = PropertyInfo.STRING_CLASS; propertyInfo.name = "SessionId"; propertyInfo.namespace="http://schemas.datacontract.org/2004/07/TSA.ServiceInterfaces.Common"; }
		        if (propertyIndex == 7) { propertyInfo.type = PropertyInfo.STRING_CLASS; propertyInfo.name = "TermUrl"; propertyInfo.namespace="http://schemas.datacontract.org/2004/07/TSA.ServiceInterfaces.Common"; }
		    }
		    
		    public Interface3DSRedirectResp(Object inputObj, ExtendedSoapSerializationEnvelope envelope)
		    {
		        // With null input all eight fields stay null.
		        if (inputObj == null) return;
		        SoapObject soapObject = (SoapObject)inputObj;
		        // Each block looks its element up by name, so element order in the message does
		        // not matter and elements with other names are ignored.
		        if (soapObject.hasProperty("CarrierCode"))
				{
					Object j = soapObject.getProperty("CarrierCode");
					if (j!=null && j.getClass().equals(SoapPrimitive.class))
					{
						SoapPrimitive j2=(SoapPrimitive)j;
						if (j2.toString()!=null) this.CarrierCode = j2.toString();
					}
					else if (j!=null && j instanceof String)
					{
						this.CarrierCode = (String)j;
					}
				}
		        if (soapObject.hasProperty("IsKeepProviderSessionAlive"))
				{
					Object j = soapObject.getProperty("IsKeepProviderSessionAlive");
					// An exact SoapPrimitive is parsed as text and a Boolean object is taken
					// directly. Any other type, a String included, leaves the flag null.
					if (j!=null && j.getClass().equals(SoapPrimitive.class))
					{
						SoapPrimitive j2=(SoapPrimitive)j;
						// new Boolean(String) gives true only for "true" in any letter case:
						// "True" gives true, while "1" or "yes" give false, never an error.
						if (j2.toString()!=null) this.IsKeepProviderSessionAlive = new Boolean(j2.toString());
					}
					else if (j!=null && j instanceof Boolean)
					{
						this.IsKeepProviderSessionAlive = (Boolean)j;
					}
				}
		        if (soapObject.hasProperty("MD"))
				{
					Object j = soapObject.getProperty("MD");
					if (j!=null && j.getClass().equals(SoapPrimitive.class))
					{
						SoapPrimitive j2=(SoapPrimitive)j;
						if (j2.toString()!=null) this.MD = j2.toString();
					}
					else if (j!=null && j instanceof String)
					{
						this.MD = (String)j;
					}
				}
		        if (soapObject.hasProperty("PaReq"))
				{
					Object j = soapObject.getProperty("PaReq");
					if (j!=null && j.getClass().equals(SoapPrimitive.class))
					{
						SoapPrimitive j2=(SoapPrimitive)j;
						if (j2.toString()!=null) this.PaReq = j2.toString();
					}
					else if (j!=null && j instanceof String)
					{
						this.PaReq = (String)j;
					}
				}
		        if (soapObject.hasProperty("PostURL"))
				{
					Object j = soapObject.getProperty("PostURL");
					if (j!=null && j.getClass().equals(SoapPrimitive.class))
					{
						SoapPrimitive j2=(SoapPrimitive)j;
						if (j2.toString()!=null) this.PostURL = j2.toString();
					}
					else if (j!=null && j instanceof String)
					{
						this.PostURL = (String)j;
					}
				}
		        if (soapObject.hasProperty("RequiredRedirect"))
				{
					Object j = soapObject.getProperty("RequiredRedirect");
					if (j!=null && j.getClass().equals(SoapPrimitive.class))
					{
						SoapPrimitive j2=(SoapPrimitive)j;
						// Same conversion as for IsKeepProviderSessionAlive, so RequiredRedirect
						// is false for any text other than "true" ignoring case.
						if (j2.toString()!=null) this.RequiredRedirect = new Boolean(j2.toString());
					}
					else if (j!=null && j instanceof Boolean)
					{
						this.RequiredRedirect = (Boolean)j;
					}
				}
		        if (soapObject.hasProperty("SessionId"))
				{
					Object j = soapObject.getProperty("SessionId");
					// As for the other string fields, an exact SoapPrimitive contributes its
					// toString text, and a String value is stored as it is.
					if (j!=null && j.getClass().equals(SoapPrimitive.class))
					{
						SoapPrimitive j2=(SoapPrimitive)j;
						if (j2.toString()!=null) this.SessionId = j2.toString();
					}
					else if (j!=null && j instanceof String)
					{
						this.SessionId = (String)j;
					}
				}
		        if (soapObject.hasProperty("TermUrl"))
				{
					Object j = soapObject.getProperty("TermUrl");
					if (j!=null && j.getClass().equals(SoapPrimitive.class))
					{
						SoapPrimitive j2=(SoapPrimitive)j;
						if (j2.toString()!=null) this.TermUrl = j2.toString();
					}
					else if (j!=null && j instanceof String)
					{
						this.TermUrl = (String)j;
					}
				}
		        
		    }
}
