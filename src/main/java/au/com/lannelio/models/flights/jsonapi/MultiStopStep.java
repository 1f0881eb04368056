/*
 * Describes one leg of a multi-stop flight search request: departure and destination airports,
 * date and travel class, read through the IRequestLeg getters. Setting an airport stores it as an
 * AirportAutoComplete and copies its code into the matching public code field, keeping the two in
 * step. Parcelling goes through ParcelReflector with MultiStopStep.class in both directions, so
 * reading and writing must stay paired. CREATOR rebuilds instances through the Parcel constructor.
 */
package au.com.lannelio.models.flights.jsonapi;

import util.ParcelReflector;

import android.os.Parcel;
import android.os.Parcelable;

import au.com.lannelio.appsapi.DontExpose;
import au.com.lannelio.easywsdl.Enums;
import au.com.lannelio.models.flights.Airport;
import au.com.lannelio.models.flights.AirportAutoComplete;

import java.util.Date;

import au.com.lannelio.models.flights.IRequestLeg;

public class MultiStopStep implements Parcelable, IRequestLeg {

	public MultiStopStep() {
	}

	public MultiStopStep(Parcel parcel) {
		readFromParcel(parcel);
	}

	@Override
  public int describeContents() {
	  // Zero declares no special contents, such as file descriptors, in the parcel.
	  return 0;
  }
	
	@Override
	public void writeToParcel(Parcel out, int flags) {
		ParcelReflector.write(MultiStopStep.class, this, out);
	}

	// ----------------------------------------------------------------
	// these fields are exposed
	// ----------------------------------------------------------------
	public String departureAirportCode;
	public String destinationAirportCode;
	public Date departDate;
	public Enums.TravelClass travelClass;
  
  
	// ----------------------------------------------------------------
	// these fields are hidden
	// ----------------------------------------------------------------
	@DontExpose
	public Integer _stepNo;
	
	@DontExpose
	private AirportAutoComplete _departureDetails;
	
	@DontExpose
	private AirportAutoComplete _destinationDetails;
	
	/**
	 * A non-null airport that is not already an AirportAutoComplete is wrapped in a new one. The
	 * code is taken from the argument's getTsaAirportCode(), and a null argument clears both the
	 * details and the code.
	 */
	public void setDepartureAirport(Airport a) {
		if(a instanceof AirportAutoComplete) {
			_departureDetails = (AirportAutoComplete) a;
		} else if (a != null) {
			_departureDetails = new AirportAutoComplete(a);
		} else {
		  _departureDetails = null;
    }
		
		if(_departureDetails != null) {
			departureAirportCode = a.getTsaAirportCode();
		} else {
			departureAirportCode = null;
		}
	}
	
	/**
	 * Works like setDepartureAirport, but for the destination details and code.
	 */
	public void setDestinationAirport(Airport a) {
		if(a instanceof AirportAutoComplete) {
			_destinationDetails = (AirportAutoComplete) a;
		} else if (a != null) {
			_destinationDetails = new AirportAutoComplete(a);
		} else {
		  _destinationDetails = null;
    }
		
		if(_destinationDetails != null) {
			destinationAirportCode = a.getTsaAirportCode();
		} else {
			destinationAirportCode = null;
		}
	}

	// ----------------------------------------------------------------
	// IRequestLeg getters
	// ----------------------------------------------------------------
	@Override
	public Airport getDepartureAirport() {
		return _departureDetails;
	}

	@Override
	public Airport getDestinationAirport() {
		return _destinationDetails;
	}

	@Override
	public Date getDepartDate() {
		return departDate;
	}

	@Override
	public Enums.TravelClass getTravelClass() {
		return travelClass;
	}

	/**
	 * Returns -1 when no step number has been assigned, so callers get a plain int without a null
	 * check.
	 */
	public int getStepNo() {
	  return _stepNo == null ? -1 : _stepNo;
	}
	
	// ----------------------------------------------------------------
	// parcel reader
	// ----------------------------------------------------------------
	public void readFromParcel(Parcel in) {
		ParcelReflector.read(MultiStopStep.class, this, in);
	}
	
	/**
	 * Android requires this static CREATOR field to recreate MultiStopStep objects and arrays from
	 * a Parcel.
	 */
	public static final Parcelable.Creator<MultiStopStep> CREATOR = new Parcelable.Creator<MultiStopStep>() {
		@Override
    public MultiStopStep createFromParcel(Parcel in) {
			return new MultiStopStep(in);
		}

		@Override	
		public MultiStopStep[] newArray(int size) {
			return new MultiStopStep[size];
		}
	};
 
	
}
