/*
 * Serializable city name and transit time for one stop, with the time kept as a string; both start
 * as null.
 */
package au.com.lannelio.models.flights.jsonapi;

import java.io.Serializable;

public class StopData implements Serializable {
	
	private String cityName;
	private String inTransitTime;
	
	public StopData(){
		cityName = null;
		inTransitTime = null;
	}
	
	public String getCityName() {
		return cityName;
	}
	
	public String getInTransitTime(){
		return inTransitTime;
	}
	
}
