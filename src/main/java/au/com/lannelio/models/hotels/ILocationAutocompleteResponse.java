/*
 * A list of suggestion items together with the term they were produced for.
 */
package au.com.lannelio.models.hotels;

import java.util.List;

import hotelsearch.SuggestionsSource;

public interface ILocationAutocompleteResponse<T> extends SuggestionsSource<T> {
	public List<T> getItems();
	public String getTerm();
}
