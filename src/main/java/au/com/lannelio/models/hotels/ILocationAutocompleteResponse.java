package au.com.lannelio.models.hotels;

import java.util.List;

/**
 * Suggestions of type T for the term that getTerm returns.
 */
public interface ILocationAutocompleteResponse<T> {
	public List<T> getItems();
	public String getTerm();
}
