package flightsearch;

import java.util.Date;

import au.com.lannelio.easywsdl.findflights.FindFlightsRequest;
import au.com.lannelio.models.flights.FlightSearchJson;

/**
 * The flight search the screens keep in the session: the JSON search (FlightSearchJson) with the
 * request the form sent and the ids, results date and error the screens read as fields.
 */
public class FlightSearch extends FlightSearchJson {
    private static final long serialVersionUID = 1L;

    /** the request as the search form built it */
    public final FindFlightsRequest request;
    public final String appSearchId;
    public final String searchWindowId;
    public String apiSearchId;
    public Date resultsDate;
    /** the error the search ended with, null while it has none */
    public Exception error;

    public FlightSearch(FindFlightsRequest request, String searchWindowId) {
        super(request, searchWindowId);
        this.request = request;
        this.appSearchId = getAppSearchID();
        this.searchWindowId = searchWindowId;
    }

    @Override
    public String getApiSearchID() {
        return apiSearchId != null ? apiSearchId : super.getApiSearchID();
    }

    @Override
    public Date getResultDate() {
        return resultsDate != null ? resultsDate : super.getResultDate();
    }

    @Override
    public void setApiSearchID(String apiSearchID, Date resultDate) {
        super.setApiSearchID(apiSearchID, resultDate);
        this.apiSearchId = apiSearchID;
        this.resultsDate = resultDate;
    }
}
