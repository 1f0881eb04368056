/*
 * Holds the fare-rules reply, a single RulesHtml string, as a ksoap2 object. getProperty,
 * getPropertyCount and getPropertyInfo describe that one element at index 0, and the envelope
 * constructor reads it back from a SoapObject. The Gson annotation gives the JSON field the same
 * name as the SOAP element.
 */
package au.com.lannelio.easywsdl.findflights;

import au.com.lannelio.easywsdl.AbsAttributeContainer;
import au.com.lannelio.easywsdl.ExtendedSoapSerializationEnvelope;

import com.google.gson.annotations.SerializedName;

import java.util.Hashtable;

import org.ksoap2.serialization.AttributeContainer;
import org.ksoap2.serialization.PropertyInfo;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapPrimitive;

public class FareRulesResponse extends AbsAttributeContainer {
	@SerializedName("RulesHtml")
	public String RulesHtml;

    public FareRulesResponse() {
    }

    /**
     * Any index other than 0 returns null; an unset RulesHtml is sent as a nil element.
     */
    public Object getProperty(int i) {
        switch (i) {
        case 0: return RulesHtml == null? SoapPrimitive.NullNilElement : RulesHtml;
        }
        return null;
    }

    public int getPropertyCount() {
        return 1;
    }

    public void setProperty(int arg0, Object arg1) {
    }

    public void getPropertyInfo(int index, Hashtable arg1, PropertyInfo info) {
        
		switch(index)
		{
		case 0:
			info.type = PropertyInfo.STRING_CLASS;
			info.name = "RulesHtml";
			info.namespace = "urn:lannelio.com.au";
			break;
		default:
			break;
		}
    }

    public FareRulesResponse(Object o, ExtendedSoapSerializationEnvelope envelope) {
		
		// A null input, or a missing element, leaves RulesHtml null.
		if (o == null) return;
		
		SoapObject inObj = (SoapObject)(AttributeContainer)o;
		
		if (inObj.hasProperty("RulesHtml")) {
    		Object obj = inObj.getProperty("RulesHtml");
    		// The value is taken from SoapPrimitive text or from a ready String; any other type is
    		// ignored.
    		if (obj!= null && obj.getClass().equals(SoapPrimitive.class)) {
    			SoapPrimitive j =(SoapPrimitive) obj;
    			if(j.toString() != null) {
    				this.RulesHtml = j.toString();
    			}
    		}
    		else if (obj!= null && obj instanceof String){
    			this.RulesHtml = (String) obj;
    		}
    	}
    }
}
