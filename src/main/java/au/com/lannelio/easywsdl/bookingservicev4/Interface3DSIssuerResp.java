/*
 * Holds five string values of an issuer response for ksoap2 exchange. The parsing constructor
 * copies each element that is present from a SoapObject into the matching field, accepting an
 * exact SoapPrimitive or a String. getProperty, getPropertyInfo and getPropertyCount expose the
 * same five fields as indices 0 to 4 for serialization, and all three must list them in the same
 * order.
 */
package au.com.lannelio.easywsdl.bookingservicev4;

import java.io.Serializable;
import java.util.Hashtable;

import org.ksoap2.serialization.AttributeContainer;
import org.ksoap2.serialization.KvmSerializable;
import org.ksoap2.serialization.PropertyInfo;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapPrimitive;

public class Interface3DSIssuerResp extends AttributeContainer
implements KvmSerializable, Serializable 
{
	/**
	 * Each field is null until the parsing constructor finds its element. It stays null if the
	 * element is missing or has another type.
	 */
	public String CarrierCode;
	public String MD;
	public String PaReq;
	public String PaRes;
	public String PostURL;

	public Interface3DSIssuerResp() {
	}

	public Object getProperty(int propertyIndex) {        
		// Each index maps to one field, a null field maps to SoapPrimitive.NullSkip, and any index past 4 maps to
		// null.
		return propertyIndex==0 ? CarrierCode!=null ? CarrierCode : SoapPrimitive.NullSkip :
			propertyIndex==1 ? MD!=null ? MD : SoapPrimitive.NullSkip :
			propertyIndex==2 ? PaReq!=null ? PaReq : SoapPrimitive.NullSkip :
			propertyIndex==3 ? PaRes!=null ? PaRes : SoapPrimitive.NullSkip :
			propertyIndex==4 ? PostURL!=null ? PostURL : SoapPrimitive.NullSkip :
			null;
	}


	/**
	 * Must equal the number of indices that getProperty and getPropertyInfo handle. Raising it
	 * without adding an index makes getProperty return null for the new one.
	 */
	public int getPropertyCount() {
		return 5;
	}
	/**
	 * Both arguments are ignored, so fields change only through the parsing constructor or direct
	 * assignment.
	 */
	public void setProperty(int arg0, Object arg1) {
	}


	
	 public String getInnerText() {
        return null;
    }



    public void setInnerText(String innertext) {
    }
	/**
	 * Every property is a string in the same namespace. An index outside 0 to 4 matches no check
	 * and leaves propertyInfo unchanged.
	 */
	public void getPropertyInfo(int propertyIndex, Hashtable arg1, PropertyInfo propertyInfo) {
		if (propertyIndex == 0) { propertyInfo.type = PropertyInfo.STRING_CLASS; propertyInfo.name = "CarrierCode"; propertyInfo.namespace="http://schemas.datacontract.org/2004/07/TSA.ServiceInterfaces.Common"; }
		if (propertyIndex == 1) { propertyInfo.type = PropertyInfo.STRING_CLASS; propertyInfo.name = "MD"; propertyInfo.namespace="http://schemas.datacontract.org/2004/07/TSA.ServiceInterfaces.Common"; }
		if (propertyIndex == 2) { propertyInfo.type = PropertyInfo.STRING_CLASS; propertyInfo.name = "PaReq"; propertyInfo.namespace="http://schemas.datacontract.org/2004/07/TSA.ServiceInterfaces.Common"; }
		if (propertyIndex == 3) { propertyInfo.type = PropertyInfo.STRING_CLASS; propertyInfo.name = "PaRes"; propertyInfo.namespace="http://schemas.datacontract.org/2004/07/TSA.ServiceInterfaces.Common"; }
		if (propertyIndex == 4) { propertyInfo.type = PropertyInfo.STRING_CLASS; propertyInfo.name = "PostURL"; propertyInfo.namespace="http://schemas.datacontract.org/2004/07/TSA.ServiceInterfaces.Common"; }
	}

	public Interface3DSIssuerResp(Object inputObj, ExtendedSoapSerializationEnvelope envelope)
	{
		// A null input leaves all five fields null.
		if (inputObj == null) return;
		SoapObject soapObject = (SoapObject)inputObj;
		// Elements are looked up by name, so their order in the incoming message does not matter
		// and elements with other names are ignored.
		if (soapObject.hasProperty("CarrierCode")) 
		{
		    Object j = soapObject.getProperty("CarrierCode");
			// A value that is neither exactly SoapPrimitive nor a String is dropped, and the field stays
			// null.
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
				// Each remaining block repeats the same pattern: the text of an exact
				// SoapPrimitive or a String is copied unchanged, with no trimming or validation.
				if (j2.toString()!=null) this.PaReq = j2.toString();
			}
			else if (j!=null && j instanceof String)
			{
				this.PaReq = (String)j;
			}
		}
		if (soapObject.hasProperty("PaRes")) 
		{
		    Object j = soapObject.getProperty("PaRes");
			if (j!=null && j.getClass().equals(SoapPrimitive.class))
			{
				SoapPrimitive j2=(SoapPrimitive)j;
				if (j2.toString()!=null) this.PaRes = j2.toString();
			}
			else if (j!=null && j instanceof String)
			{
				this.PaRes = (String)j;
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
	}	
}
