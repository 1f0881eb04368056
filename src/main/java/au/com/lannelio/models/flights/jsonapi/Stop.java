/*
 * Serializable count of stops with a per-stop StopData list; a new instance has 0 stops and a null
 * list.
 */
package au.com.lannelio.models.flights.jsonapi;

import java.io.Serializable;
import java.util.ArrayList;

public class Stop implements Serializable{

	private int numberOfStops;
	private ArrayList<StopData> stopsData;

	public Stop(){
		numberOfStops = 0;
		stopsData = null;
	}
	
	public int getNumberOfStops() {
		return numberOfStops;
	}
	
	public ArrayList<StopData> getStopsData() {
		return stopsData;
	}
}
