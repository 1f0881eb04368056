/*
 * Gson-mapped pair of the FindFlightsRequest a search was run with and the provider's search id,
 * with value equality over both fields.
 */
package au.com.lannelio.models.flights.jsonapi;

import com.google.gson.annotations.SerializedName;

public class ResponsesSearchParamsResponse {

    @SerializedName("searchRequest")
    private FindFlightsRequest searchRequest = null;

    @SerializedName("providerSearchId")
    private String providerSearchId = null;

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (o == null || getClass() != o.getClass()) {
            return false;
        }
        ResponsesSearchParamsResponse responsesSearchParamsResponse = (ResponsesSearchParamsResponse) o;
        // Each field is compared null-safely: two nulls count as equal, and otherwise the field's
        // own equals decides, so two separately built requests match only if FindFlightsRequest
        // overrides equals.
        return (
                searchRequest == null
                        ? responsesSearchParamsResponse.searchRequest == null
                        : searchRequest.equals(responsesSearchParamsResponse.searchRequest)
        ) && (
                providerSearchId == null
                        ? responsesSearchParamsResponse.providerSearchId == null
                        : providerSearchId.equals(responsesSearchParamsResponse.providerSearchId)
        );
    }

    @Override
    public int hashCode() {
        // Combines the same two fields as equals, so equal objects hash alike; nulls add 0, so an
        // empty response hashes to (17*31)*31 = 16337.
        return (17 * 31 + ((searchRequest == null) ? 0 : searchRequest.hashCode())) * 31
                + (
                providerSearchId == null
                        ? 0
                        : providerSearchId.hashCode()
        );
    }

    @Override
    public String toString() {
        // Multi-line debug text; null fields print as "null".
        return "class ResponsesSearchParamsResponse {\n"
                + "  searchRequest: " + searchRequest + "\n"
                + "  providerSearchId: " + providerSearchId + "\n"
                + "}\n";
    }

    public String getProviderSearchId() {
        return providerSearchId;
    }

    public FindFlightsRequest getSearchRequest() {
        return searchRequest;
    }

    public void setProviderSearchId(final String providerSearchId) {
        this.providerSearchId = providerSearchId;
    }

    public void setSearchRequest(final FindFlightsRequest searchRequest) {
        this.searchRequest = searchRequest;
    }
}
