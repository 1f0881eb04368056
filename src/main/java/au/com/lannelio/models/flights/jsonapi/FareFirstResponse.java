/*
 * A search response whose getSearchData returns fare-first data, narrowing the overridden return
 * type.
 */
package au.com.lannelio.models.flights.jsonapi;

public class FareFirstResponse extends FlightsSearchResponseBase {

    private FareFirstSearchData data;

    @Override
    public FareFirstSearchData getSearchData() {
        return data;
    }
}
