/*
 * Holds the set of URLs that a flight search response returns. Gson fills each field from the JSON
 * key named in its @SerializedName annotation, and a field stays null when the key is absent.
 * Callers read the URLs through getters to reach follow-up endpoints. isFlightFirstResults
 * inspects the search results URL to tell which results flow it points to. Instances are
 * Serializable so they can be stored or passed along with the response that owns them, and equals,
 * hashCode and toString work field by field over the URL strings.
 */
package au.com.lannelio.models.flights.jsonapi;

import com.google.gson.annotations.SerializedName;

public class FlightSearchLinks implements java.io.Serializable  {
  /**
   * The annotation value, not the field name, fixes the JSON key, so renaming a field leaves the
   * wire format alone while editing the string changes it.
   */
  @SerializedName("searchResultsUrl")
  private String searchResultsUrl = null;

  @SerializedName("quoteUrl")
  private String quoteUrl = null;

  @SerializedName("fareRulesUrl")
  private String fareRulesUrl = null;

  @SerializedName("saveBpgUrl")
  private String saveBpgUrl = null;

  @SerializedName("sortResultsUrl")
  private String sortResultsUrl = null;

  @SerializedName("flightCartPaxInfoUrl")
  private String flightCartPaxInfoUrl = null;

  @SerializedName("flightsCartServiceUrl")
  private String flightsCartServiceUrl = null;

  @SerializedName("flightReviewUrl")
  private String flightReviewUrl = null;

  /**
   * Only Gson writes this field, since the class offers a getter but no setter for it.
   */
  @SerializedName("cheapestFareUrl")
  private String cheapestFareUrl = null;

  public String getCheapestFareUrl() {
    return cheapestFareUrl;
  }

  public String getFareRulesUrl() {
    return fareRulesUrl;
  }

  public String getFlightCartPaxInfoUrl() {
    return flightCartPaxInfoUrl;
  }

  public String getFlightReviewUrl() {
    return flightReviewUrl;
  }

  public String getFlightsCartServiceUrl() {
    return flightsCartServiceUrl;
  }

  public String getQuoteUrl() {
    return quoteUrl;
  }

  public String getSaveBpgUrl() {
    return saveBpgUrl;
  }

  public String getSearchResultsUrl() {
    return searchResultsUrl;
  }

  public String getSortResultsUrl() {
    return sortResultsUrl;
  }

  public boolean isFlightFirstResults() {
    return searchResultsUrl!=null && searchResultsUrl.toLowerCase().contains("/flightfirstresults");
  }

  public void setFareRulesUrl(String fareRulesUrl) {
    this.fareRulesUrl = fareRulesUrl;
  }

  public void setFlightCartPaxInfoUrl(String flightCartPaxInfoUrl) {
    this.flightCartPaxInfoUrl = flightCartPaxInfoUrl;
  }

  public void setFlightReviewUrl(String flightReviewUrl) {
    this.flightReviewUrl = flightReviewUrl;
  }

  public void setFlightsCartServiceUrl(String flightsCartServiceUrl) {
    this.flightsCartServiceUrl = flightsCartServiceUrl;
  }

  public void setQuoteUrl(String quoteUrl) {
    this.quoteUrl = quoteUrl;
  }

  public void setSaveBpgUrl(String saveBpgUrl) {
    this.saveBpgUrl = saveBpgUrl;
  }

  public void setSearchResultsUrl(String searchResultsUrl) {
    this.searchResultsUrl = searchResultsUrl;
  }

  public void setSortResultsUrl(String sortResultsUrl) {
    this.sortResultsUrl = sortResultsUrl;
  }

  @Override
  public boolean equals(java.lang.Object o) {
    // An identical reference is equal without comparing any fields.
    if (this == o) {
      return true;
    }
    // Comparing getClass rather than using instanceof means a subclass instance never equals a
    // plain FlightSearchLinks, which keeps the relation symmetric.
    if (o == null || getClass() != o.getClass()) {
      return false;
    }
    FlightSearchLinks flightSearchLinks = (FlightSearchLinks) o;
    // Each URL is compared null-safely: two nulls match, a null and a non-null string do not, and
    // two strings match only on String.equals, so a difference in case makes the objects unequal.
    return (this.searchResultsUrl == null ? flightSearchLinks.searchResultsUrl == null : this.searchResultsUrl.equals(flightSearchLinks.searchResultsUrl)) &&
        (this.quoteUrl == null ? flightSearchLinks.quoteUrl == null : this.quoteUrl.equals(flightSearchLinks.quoteUrl)) &&
        (this.fareRulesUrl == null ? flightSearchLinks.fareRulesUrl == null : this.fareRulesUrl.equals(flightSearchLinks.fareRulesUrl)) &&
        (this.saveBpgUrl == null ? flightSearchLinks.saveBpgUrl == null : this.saveBpgUrl.equals(flightSearchLinks.saveBpgUrl)) &&
        (this.sortResultsUrl == null ? flightSearchLinks.sortResultsUrl == null : this.sortResultsUrl.equals(flightSearchLinks.sortResultsUrl)) &&
        (this.flightCartPaxInfoUrl == null ? flightSearchLinks.flightCartPaxInfoUrl == null : this.flightCartPaxInfoUrl.equals(flightSearchLinks.flightCartPaxInfoUrl)) &&
        (this.flightsCartServiceUrl == null ? flightSearchLinks.flightsCartServiceUrl == null : this.flightsCartServiceUrl.equals(flightSearchLinks.flightsCartServiceUrl)) &&
        (this.flightReviewUrl == null ? flightSearchLinks.flightReviewUrl == null : this.flightReviewUrl.equals(flightSearchLinks.flightReviewUrl));
  }

  @Override
  public int hashCode() {
    // Starts at 17 and folds in each URL with the multiplier 31, hashing a null URL as 0. It uses
    // the same fields that equals compares, so equal objects always produce equal hashes.
    int result = 17;
    result = 31 * result + (this.searchResultsUrl == null ? 0 : this.searchResultsUrl.hashCode());
    result = 31 * result + (this.quoteUrl == null ? 0 : this.quoteUrl.hashCode());
    result = 31 * result + (this.fareRulesUrl == null ? 0 : this.fareRulesUrl.hashCode());
    result = 31 * result + (this.saveBpgUrl == null ? 0 : this.saveBpgUrl.hashCode());
    result = 31 * result + (this.sortResultsUrl == null ? 0 : this.sortResultsUrl.hashCode());
    result = 31 * result + (this.flightCartPaxInfoUrl == null ? 0 : this.flightCartPaxInfoUrl.hashCode());
    result = 31 * result + (this.flightsCartServiceUrl == null ? 0 : this.flightsCartServiceUrl.hashCode());
    result = 31 * result + (this.flightReviewUrl == null ? 0 : this.flightReviewUrl.hashCode());
    return result;
  }

  @Override
  public String toString()  {
    // Produces one "name: value" line per URL inside a "class FlightSearchLinks { ... }" block,
    // and StringBuilder prints a null URL as the text null.
    StringBuilder sb = new StringBuilder();
    sb.append("class FlightSearchLinks {\n");
    sb.append("  searchResultsUrl: ").append(searchResultsUrl).append("\n");
    sb.append("  quoteUrl: ").append(quoteUrl).append("\n");
    sb.append("  fareRulesUrl: ").append(fareRulesUrl).append("\n");
    sb.append("  saveBpgUrl: ").append(saveBpgUrl).append("\n");
    sb.append("  sortResultsUrl: ").append(sortResultsUrl).append("\n");
    sb.append("  flightCartPaxInfoUrl: ").append(flightCartPaxInfoUrl).append("\n");
    sb.append("  flightsCartServiceUrl: ").append(flightsCartServiceUrl).append("\n");
    sb.append("  flightReviewUrl: ").append(flightReviewUrl).append("\n");
    sb.append("}\n");
    return sb.toString();
  }
}
