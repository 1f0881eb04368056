/*
 * Carries the parts that flight search responses share: a list of errors and a FlightSearchLinks
 * block. Gson reads them from the "errors" and "links" keys and leaves each null when its key is
 * absent. equals and hashCode compare and hash those two fields null-safely with the same 17 and
 * 31 scheme, relying on FlightSearchLinks for the nested comparison.
 */
package au.com.lannelio.models.flights.jsonapi;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class FlightsSearchResponseBase {
  @SerializedName("errors")
  private List<FlightSearchErrors> errors = null;

  @SerializedName("links")
  private FlightSearchLinks links = null;

  public List<FlightSearchErrors> getErrors() {
    return errors;
  }

  public FlightSearchLinks getLinks() {
    return links;
  }

  /**
   * Returns null in this class, so callers must handle a null result.
   */
  public SearchData getSearchData() { return null;}

  public void setErrors(List<FlightSearchErrors> errors) {
    this.errors = errors;
  }

  public void setLinks(FlightSearchLinks links) {
    this.links = links;
  }

  @Override
  public boolean equals(java.lang.Object o) {
    if (this == o) {
      return true;
    }
    // The getClass comparison means an instance of another class never equals this one, even when
    // errors and links match.
    if (o == null || getClass() != o.getClass()) {
      return false;
    }
    FlightsSearchResponseBase flightsSearchResponseBase = (FlightsSearchResponseBase) o;
    return (this.errors == null ? flightsSearchResponseBase.errors == null : this.errors.equals(flightsSearchResponseBase.errors)) &&
        (this.links == null ? flightsSearchResponseBase.links == null : this.links.equals(flightsSearchResponseBase.links));
  }

  @Override
  public int hashCode() {
    int result = 17;
    result = 31 * result + (this.errors == null ? 0 : this.errors.hashCode());
    result = 31 * result + (this.links == null ? 0 : this.links.hashCode());
    return result;
  }

  @Override
  public String toString()  {
    StringBuilder sb = new StringBuilder();
    sb.append("class FlightsSearchResponse {\n");
    sb.append("  errors: ").append(errors).append("\n");
    sb.append("  links: ").append(links).append("\n");
    sb.append("}\n");
    return sb.toString();
  }

}
