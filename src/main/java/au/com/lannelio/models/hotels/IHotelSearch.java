/*
 * Hotel search criteria that adds client selection tokens and per-room requests to the base
 * search.
 */
package au.com.lannelio.models.hotels;

import au.com.lannelio.models.ISearch;

import java.util.HashSet;
import java.util.List;

public interface IHotelSearch extends ISearch {
	
	// Properties
	public HashSet<String> getClientSelectionTokens();
	public List<? extends IRoomRequest> getRoomRequests();

}
