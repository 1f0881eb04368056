/*
 * Models one leg of a multi-stop flight search and is shared by the SOAP layer, Parcel transport
 * and IRequestLeg callers. Callers set airports through setDepartureAirport and
 * setDestinationAirport, which keep the airport object and copy its codes into the public fields
 * that getProperty sends. getProperty and getPropertyInfo describe seven elements by matching
 * index, and the envelope constructor reads them back by name. The airport objects are not SOAP
 * properties, so a step built from a response has its codes set, but getDepartureAirport and
 * getDestinationAirport return null. Parcel reads and writes go through ParcelReflector keyed on
 * this class.
 */
package au.com.lannelio.easywsdl.findflights;

import util.ParcelReflector;
import util.StringUtils;

import android.os.Parcel;
import android.os.Parcelable;

import au.com.lannelio.easywsdl.AbsAttributeContainer;
import au.com.lannelio.easywsdl.Enums;
import au.com.lannelio.easywsdl.ExtendedSoapSerializationEnvelope;
import au.com.lannelio.easywsdl.Helper;
import au.com.lannelio.models.flights.Airport;
import au.com.lannelio.models.flights.AirportAutoComplete;

import java.util.Date;
import java.util.Hashtable;

import au.com.lannelio.models.flights.IRequestLeg;

import org.ksoap2.serialization.AttributeContainer;
import org.ksoap2.serialization.PropertyInfo;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapPrimitive;

public class MultiStopStep extends AbsAttributeContainer implements Parcelable, IRequestLeg {

	
	/**
	 * These codes are sent as SOAP elements. The airport setters normally write them, but the SOAP
	 * constructor writes them directly.
	 */
	public String DepartureCode;
	public String TsaDepartureCode;
	public String DestinationCode;
	public String TsaDestinationCode;
	
	public Date DepartDate;
	public Integer StepNo;
	/**
	 * Sent under the element name "TravelClass", not under the field name.
	 */
	public Enums.TravelClass TravelClass_2;
	
	/**
	 * Used only by the IRequestLeg getters and not part of the SOAP properties.
	 */
	private AirportAutoComplete _DepartureDetails;
	private AirportAutoComplete _DestinationDetails;

	public void setDepartureAirport(Airport airport) {
		// An AutoComplete airport is kept as it is, and any other Airport is wrapped in a new
		// AutoComplete. As a result the getter returns that subtype or null.
		if (airport instanceof AirportAutoComplete) {
			_DepartureDetails = (AirportAutoComplete) airport;
		} else if (airport != null) {
			_DepartureDetails = new AirportAutoComplete(airport);
		} else {
			_DepartureDetails = null;
		}
		
		// The codes are read from the argument, not from the wrapper. A null argument clears both
		// codes, so they never keep a previous airport's values.
		if (_DepartureDetails != null) {
			DepartureCode = airport.getBaseAirportCode();
			TsaDepartureCode = airport.getTsaAirportCode();
		} else {
			DepartureCode = null;
			TsaDepartureCode = null;
		}
	}
	
	/**
	 * Mirrors setDepartureAirport for the destination side, with the same wrapping and clearing
	 * rules.
	 */
	public void setDestinationAirport(Airport airport) {
		if (airport instanceof AirportAutoComplete) {
			_DestinationDetails = (AirportAutoComplete) airport;
		} else if (airport != null) {
			_DestinationDetails = new AirportAutoComplete(airport);
		} else {
			_DestinationDetails = null;
		}
		
		if (_DestinationDetails != null) {
			DestinationCode = airport.getBaseAirportCode();
			TsaDestinationCode = airport.getTsaAirportCode();
		} else {
			DestinationCode = null;
			TsaDestinationCode = null;
		}
	}
	
    /**
     * Indexes follow the alphabetical order of the SOAP element names and must match
     * getPropertyInfo. Unset fields are sent as SoapPrimitive.NullNilElement rather than left out.
     */
    public Object getProperty(int i) {
        switch (i) {
	        // DepartDate is sent as text in this pattern, with seconds and no zone suffix; a
	        // departure at 9:05 in the morning gives the time part "T09:05:00". This is why its
	        // PropertyInfo type is STRING_CLASS.
	        case 0: return DepartDate == null? SoapPrimitive.NullNilElement : StringUtils.formatDate(DepartDate, "yyyy-MM-dd'T'HH:mm:ss", null);
	        case 1: return DepartureCode == null? SoapPrimitive.NullNilElement : DepartureCode;
	        case 2: return DestinationCode == null? SoapPrimitive.NullNilElement : DestinationCode;
	        case 3: return StepNo == null? SoapPrimitive.NullNilElement : StepNo;
	        // The enum is sent as its toString text; the SOAP constructor turns it back with
	        // fromString.
	        case 4: return TravelClass_2 == null? SoapPrimitive.NullNilElement : TravelClass_2.toString();
	        case 5: return TsaDepartureCode == null? SoapPrimitive.NullNilElement : TsaDepartureCode;
	        case 6: return TsaDestinationCode == null? SoapPrimitive.NullNilElement : TsaDestinationCode;
	        
        }
        return null;
    }

    /**
     * Must equal the number of cases in getProperty and getPropertyInfo.
     */
    public int getPropertyCount() {
        return 7;
    }

    public void setProperty(int arg0, Object arg1) {
    }

    /**
     * These names are also the keys the SOAP constructor reads back, so renaming one here without
     * changing it there breaks the round trip.
     */
    public void getPropertyInfo(int index, Hashtable arg1, PropertyInfo info) {
        
		switch(index)
		{
		case 0:
			info.type = PropertyInfo.STRING_CLASS;
			info.name = "DepartDate";
			info.namespace = "urn:lannelio.com.au";
			break;
		case 1:
			info.type = PropertyInfo.STRING_CLASS;
			info.name = "DepartureCode";
			info.namespace = "urn:lannelio.com.au";
			break;
		case 2:
			info.type = PropertyInfo.STRING_CLASS;
			info.name = "DestinationCode";
			info.namespace = "urn:lannelio.com.au";
			break;
		case 3:
			// Matches the Integer field; getProperty returns the boxed value, not text.
			info.type = PropertyInfo.INTEGER_CLASS;
			info.name = "StepNo";
			info.namespace = "urn:lannelio.com.au";
			break;
		case 4:
			info.type = PropertyInfo.STRING_CLASS;
			info.name = "TravelClass";
			info.namespace = "urn:lannelio.com.au";
			break;
		case 5:
			info.type = PropertyInfo.STRING_CLASS;
			info.name = "TsaDepartureCode";
			info.namespace = "urn:lannelio.com.au";
			break;
		case 6:
			info.type = PropertyInfo.STRING_CLASS;
			info.name = "TsaDestinationCode";
			info.namespace = "urn:lannelio.com.au";
			break;
		default:
			break;

		}
    }
    
    public MultiStopStep() {
    }
    
    
    public MultiStopStep(Object o, ExtendedSoapSerializationEnvelope envelope) {
		
		if (o == null) return;
		
		// Throws ClassCastException when o is not a SoapObject; a null o leaves every field null.
		SoapObject inObj = (SoapObject)(AttributeContainer)o;
		
		// The blocks are independent, and a missing element leaves its field null. A value is
		// taken either from SoapPrimitive text or from an object already of the field's type;
		// anything else is ignored.
		if (inObj.hasProperty("DepartDate")) {
    		Object obj = inObj.getProperty("DepartDate");
    		if (obj!= null && obj.getClass().equals(SoapPrimitive.class)) {
    			SoapPrimitive j =(SoapPrimitive) obj;
    			if(j.toString() != null) {
    				// Turning the text into a Date is left to Helper.ConvertFromWebService.
    				this.DepartDate = Helper.ConvertFromWebService(j.toString());
    			}
    		}
    		else if (obj!= null && obj instanceof Date){
    			this.DepartDate = (Date) obj;
    		}
    	}
		if (inObj.hasProperty("DepartureCode")) {
    		Object obj = inObj.getProperty("DepartureCode");
    		if (obj!= null && obj.getClass().equals(SoapPrimitive.class)) {
    			SoapPrimitive j =(SoapPrimitive) obj;
    			if(j.toString() != null) {
    				this.DepartureCode = j.toString();
    			}
    		}
    		else if (obj!= null && obj instanceof String){
    			this.DepartureCode = (String) obj;
    		}
    	}
		if (inObj.hasProperty("DestinationCode")) {
    		Object obj = inObj.getProperty("DestinationCode");
    		if (obj!= null && obj.getClass().equals(SoapPrimitive.class)) {
    			SoapPrimitive j =(SoapPrimitive) obj;
    			if(j.toString() != null) {
    				this.DestinationCode = j.toString();
    			}
    		}
    		else if (obj!= null && obj instanceof String){
    			this.DestinationCode = (String) obj;
    		}
    	}
		if (inObj.hasProperty("StepNo")) {
    		Object obj = inObj.getProperty("StepNo");
    		if (obj!= null && obj.getClass().equals(SoapPrimitive.class)) {
    			SoapPrimitive j =(SoapPrimitive) obj;
    			if(j.toString() != null) {
    				// Text "2" gives 2. Non-numeric text makes parseInt throw
    				// NumberFormatException, which aborts the constructor.
    				this.StepNo = Integer.parseInt(j.toString());
    			}
    		}
    		else if (obj!= null && obj instanceof Integer){
    			this.StepNo = (Integer) obj;
    		}
    	}
		if (inObj.hasProperty("TravelClass")) {
    		Object obj = inObj.getProperty("TravelClass");
    		if (obj!= null && obj.getClass().equals(SoapPrimitive.class)) {
    			SoapPrimitive j =(SoapPrimitive) obj;
    			if(j.toString() != null) {
    				// Text is mapped through Enums.TravelClass.fromString, which decides what
    				// happens with unknown values.
    				this.TravelClass_2 = Enums.TravelClass.fromString(j.toString());
    			}
    		}
    		else if (obj!= null && obj instanceof Enums.TravelClass){
    			this.TravelClass_2 = (Enums.TravelClass) obj;
    		}
    	}
		if (inObj.hasProperty("TsaDepartureCode")) {
    		Object obj = inObj.getProperty("TsaDepartureCode");
    		if (obj!= null && obj.getClass().equals(SoapPrimitive.class)) {
    			SoapPrimitive j =(SoapPrimitive) obj;
    			if(j.toString() != null) {
    				this.TsaDepartureCode = j.toString();
    			}
    		}
    		else if (obj!= null && obj instanceof String){
    			this.TsaDepartureCode = (String) obj;
    		}
    	}
		if (inObj.hasProperty("TsaDestinationCode")) {
    		Object obj = inObj.getProperty("TsaDestinationCode");
    		if (obj!= null && obj.getClass().equals(SoapPrimitive.class)) {
    			SoapPrimitive j =(SoapPrimitive) obj;
    			if(j.toString() != null) {
    				this.TsaDestinationCode = j.toString();
    			}
    		}
    		else if (obj!= null && obj instanceof String){
    			this.TsaDestinationCode = (String) obj;
    		}
    	}
    }
    
	
	public MultiStopStep(Parcel in) {
        readFromParcel(in);
    }
	
	/**
	 * Must stay paired with writeToParcel; both delegate to ParcelReflector with this class.
	 */
	public void readFromParcel(android.os.Parcel x) {
        ParcelReflector.read(MultiStopStep.class, this, x);
    }
	
	@Override
	public void writeToParcel(android.os.Parcel x, int flags) {
        ParcelReflector.write(MultiStopStep.class, this, x);
    }
	
	@Override
    public int describeContents() {
        return 0;
    }
	
    public static final Parcelable.Creator<MultiStopStep> CREATOR = new Parcelable.Creator<MultiStopStep>() {
		public MultiStopStep createFromParcel(Parcel x) {
			return new MultiStopStep(x);
		}
		public MultiStopStep[] newArray(int x) {
			return new MultiStopStep[x];
		}
    };


	/**
	 * Returns the AutoComplete airport stored by setDepartureAirport. It is null when no airport
	 * was set or when the step came from SOAP.
	 */
	@Override
	public Airport getDepartureAirport() {
		return this._DepartureDetails;
	}

	@Override
	public Airport getDestinationAirport() {
		return this._DestinationDetails;
	}

	@Override
	public Date getDepartDate() {
		return this.DepartDate;
	}

	@Override
	public Enums.TravelClass getTravelClass() {
		return this.TravelClass_2;
	}
	
	/**
	 * Returns -1 when StepNo is unset, so callers can tell a missing step from a real number
	 * without a null check.
	 */
	public int getStepNo() {
		return (StepNo == null) ? -1 : StepNo.intValue();
	}
}
