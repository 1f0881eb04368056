/*
 * Holds lists of secondary departure and arrival airport codes. The no-arg constructor leaves both
 * null, and the getters return the stored lists themselves, so changes made by callers show up in
 * this object.
 */
package au.com.lannelio.models.flights.jsonapi;

import java.util.ArrayList;

public class SecondaryAirports{

	private ArrayList<String> departureAirportCodes;
	private ArrayList<String> arrivalAirportCodes;
	
	public SecondaryAirports()
	{
		departureAirportCodes = null;
		arrivalAirportCodes = null;
	}
	
	public SecondaryAirports(ArrayList<String> departureAirportCodes, ArrayList<String> arrivalAirportCodes){
		this.departureAirportCodes = departureAirportCodes;
		this.arrivalAirportCodes = arrivalAirportCodes;
	}
	
	public ArrayList<String> getDepartureAirportCodes(){
		return departureAirportCodes;
	}
	
	public ArrayList<String> getArrivalAirportCodes(){
		return arrivalAirportCodes;
	}
}
