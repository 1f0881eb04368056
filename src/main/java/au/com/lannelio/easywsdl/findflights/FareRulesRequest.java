/*
 * Carries a fare-rules request both as a ksoap2 object and as an Android Parcelable. getProperty
 * and getPropertyInfo describe three SOAP elements by matching index: FareToken, SearchId and
 * StepNo. The two underscore fields are not among these elements, so they never reach SOAP. The
 * envelope constructor reads the same three elements back by name. The Parcel constructor,
 * writeToParcel and CREATOR all go through ParcelReflector keyed on this class.
 */
package au.com.lannelio.easywsdl.findflights;

import util.ParcelReflector;

import android.os.Parcel;
import android.os.Parcelable;

import au.com.lannelio.easywsdl.AbsAttributeContainer;
import au.com.lannelio.easywsdl.ExtendedSoapSerializationEnvelope;

import java.util.Hashtable;

import org.ksoap2.serialization.AttributeContainer;
import org.ksoap2.serialization.PropertyInfo;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapPrimitive;

public class FareRulesRequest extends AbsAttributeContainer implements Parcelable {
	public String FareToken;
	public String SearchId;
	public Long StepNo;
	
	/**
	 * Set only by the four-argument constructor and not sent as SOAP properties.
	 */
	public String _fareRulesUrlBase;
	public String _appSearchId;
	
	/**
	 * Sets SearchId directly and leaves both underscore fields null.
	 */
	@Deprecated
	public FareRulesRequest(String searchId, String fareToken, Long stepNo) {
		SearchId = searchId;
		FareToken = fareToken;
		StepNo = stepNo;
	}
	
	/**
	 * Leaves SearchId null, so getProperty(1) sends a nil SearchId element unless the field is set
	 * later.
	 */
	public FareRulesRequest(String fareRulesUrlBase, String appSearchId, String fareToken, Long stepNo) {
		_fareRulesUrlBase = fareRulesUrlBase;
		_appSearchId = appSearchId;
		FareToken = fareToken;
		StepNo = stepNo;
	}

	
	/**
	 * These indexes must match getPropertyInfo and stay below getPropertyCount. Unset fields are
	 * sent as SoapPrimitive.NullNilElement rather than left out, and any other index returns null.
	 */
	public Object getProperty(int i) {
        switch (i) {
        case 0: return FareToken == null? SoapPrimitive.NullNilElement : FareToken;
        case 1: return SearchId == null? SoapPrimitive.NullNilElement : SearchId;
        case 2: return StepNo == null? SoapPrimitive.NullNilElement : StepNo;
        }
        return null;
    }

    /**
     * Must equal the number of cases in getProperty and getPropertyInfo; a larger count without a
     * matching case makes getProperty return null for the extra index.
     */
    public int getPropertyCount() {
        return 3;
    }

    public void setProperty(int arg0, Object arg1) {
    }

    /**
     * An unknown index leaves info untouched.
     */
    public void getPropertyInfo(int index, Hashtable arg1, PropertyInfo info) {
        
		switch(index)
		{
		case 0:
			info.type = PropertyInfo.STRING_CLASS;
			info.name = "FareToken";
			info.namespace = "urn:lannelio.com.au";
			break;
		case 1:
			info.type = PropertyInfo.STRING_CLASS;
			info.name = "SearchId";
			info.namespace = "urn:lannelio.com.au";
			break;
		case 2:
			info.type = PropertyInfo.LONG_CLASS;
			info.name = "StepNo";
			info.namespace = "urn:lannelio.com.au";
			break;
		default:
			break;
		}
    }
    
    public FareRulesRequest() {
    }
    
    
    public FareRulesRequest(Object o, ExtendedSoapSerializationEnvelope envelope) {
		
		// A null input leaves every field null.
		if (o == null) return;
		
		// The cast throws ClassCastException when o is not a SoapObject.
		SoapObject inObj = (SoapObject)(AttributeContainer)o;
		
		// Each element is optional, and a missing one leaves its field null. A value is taken
		// either from SoapPrimitive text or from an object already of the field's type. The exact
		// class check means a subclass of SoapPrimitive matches neither branch and is ignored.
		if (inObj.hasProperty("FareToken")) {
    		Object obj = inObj.getProperty("FareToken");
    		if (obj!= null && obj.getClass().equals(SoapPrimitive.class)) {
    			SoapPrimitive j =(SoapPrimitive) obj;
    			if(j.toString() != null) {
    				this.FareToken = j.toString();
    			}
    		}
    		else if (obj!= null && obj instanceof String){
    			this.FareToken = (String) obj;
    		}
    	}
		if (inObj.hasProperty("SearchId")) {
    		Object obj = inObj.getProperty("SearchId");
    		if (obj!= null && obj.getClass().equals(SoapPrimitive.class)) {
    			SoapPrimitive j =(SoapPrimitive) obj;
    			if(j.toString() != null) {
    				this.SearchId = j.toString();
    			}
    		}
    		else if (obj!= null && obj instanceof String){
    			this.SearchId = (String) obj;
    		}
    	}
		if (inObj.hasProperty("StepNo")) {
    		Object obj = inObj.getProperty("StepNo");
    		if (obj!= null && obj.getClass().equals(SoapPrimitive.class)) {
    			SoapPrimitive j =(SoapPrimitive) obj;
    			if(j.toString() != null) {
    				// Text "3" gives 3L. Non-numeric text such as "3a" makes the Long constructor
    				// throw NumberFormatException, which aborts the whole constructor.
    				this.StepNo = new Long(j.toString());
    			}
    		}
    		else if (obj!= null && obj instanceof Long){
    			this.StepNo = (Long) obj;
    		}
    	}
    }
    
	
	public FareRulesRequest(Parcel in) {
        readFromParcel(in);
    }
	
	/**
	 * Must stay paired with writeToParcel; both delegate to ParcelReflector with this same class.
	 */
	public void readFromParcel(android.os.Parcel x) {
        ParcelReflector.read(FareRulesRequest.class, this, x);
    }
	
	@Override
	public void writeToParcel(android.os.Parcel x, int flags) {
        ParcelReflector.write(FareRulesRequest.class, this, x);
    }
	
	@Override
    public int describeContents() {
        return 0;
    }
    public static final Parcelable.Creator<FareRulesRequest> CREATOR = new Parcelable.Creator<FareRulesRequest>() {
		public FareRulesRequest createFromParcel(Parcel x) {
			return new FareRulesRequest(x);
		}
		public FareRulesRequest[] newArray(int x) {
			return new FareRulesRequest[x];
		}
    };
}
