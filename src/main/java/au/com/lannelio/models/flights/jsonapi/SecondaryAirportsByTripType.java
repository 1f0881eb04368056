/*
 * Groups outbound and inbound SecondaryAirports. The constructor sets both to null and only
 * getters are offered, so callers should expect null.
 */
package au.com.lannelio.models.flights.jsonapi;

public class SecondaryAirportsByTripType {

	private SecondaryAirports outBoundSecondaryAirports;
	private SecondaryAirports inBoundSecondaryAirports;
	
	public SecondaryAirportsByTripType(){
		outBoundSecondaryAirports =  null;
		inBoundSecondaryAirports =  null;
	}
	
	public SecondaryAirports getOutBoundSecondaryAirports(){
		return outBoundSecondaryAirports;
	}
	
	public SecondaryAirports getInBoundSecondaryAirports(){
		return inBoundSecondaryAirports;
	}
	
}
