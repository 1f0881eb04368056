/*
 * Holds a base path string that callers can read or replace, for building service requests.
 */
package au.com.lannelio.models.travellerprofile;

public class TravellerApi {

  public String basePath = "https://services.lannelio.com.au/api/customer/travellerprofile";

  public String getBasePath() {
    return this.basePath;
  }

  public void setBasePath(String basePath) {
    this.basePath = basePath;
  }

  public void addHeader(String key, String value) {}
}
