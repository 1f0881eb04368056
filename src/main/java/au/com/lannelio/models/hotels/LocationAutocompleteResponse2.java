/*
 * Holds an autocomplete reply for hotel locations: the searched term and a list of Area
 * suggestions. Each Area carries an id, a display name and a type, which may match one of the
 * GROUP constants. Area acts as an IHotelLocationSearch and shows its name as the auto text.
 * getItems hands back the suggestions field itself, so it is null if that field was never set.
 */
package au.com.lannelio.models.hotels;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import proguard.annotation.KeepClassMembers;

@KeepClassMembers
public class LocationAutocompleteResponse2 implements Serializable, ILocationAutocompleteResponse<LocationAutocompleteResponse2.Area> {
	
	public static final String GROUP_City = "CITY";
	public static final String GROUP_HIGHLEVELREGION = "HIGHLEVELREGION";
	public static final String GROUP_MULTICITY = "MULTICITY";
	public static final String GROUP_POI = "POI";
	public static final String GROUP_Neighbourhood = "NEIGHBOURHOOD";
	public static final String GROUP_Hotel = "HOTEL";
	
	@KeepClassMembers
	public static class Area implements Serializable, IHotelLocationSearch {
		public String id;
		public String name;
		public String type;
		public String getAutoText() { return name; }
		public String getAreaId() { return id; }
		/**
		 * Splits on a comma followed by a space, so "Sydney, NSW, Australia" yields three parts.
		 */
		public String[] getAutoTextSplit() { return name.split(", "); }
		public boolean isMyLocation() { return false; }
		public String toString() { return name; }
	}
	
	public String term;
	public ArrayList<Area> suggestions;
	
	public LocationAutocompleteResponse2() {}
	
	//
	// ILocationAutocompleteResponse
	//
	
	@Override
	public List<Area> getItems() {
		return suggestions;
	}
	
	@Override
	public String getTerm() {
		return term;
	}

}
