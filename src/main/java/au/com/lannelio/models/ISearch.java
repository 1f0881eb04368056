/*
 * Contract for one search: result date, passenger counts, completeness, emptiness, product, and
 * its API, app and window IDs.
 */
package au.com.lannelio.models;

import au.com.lannelio.easywsdl.findflights.PassengerNumbers;

import java.util.Date;

public interface ISearch {

    public Date getResultDate();

    public PassengerNumbers toPassengerNumbers();

    public boolean isSelectionsComplete();

    public String getApiSearchID();

    public String getAppSearchID();

    public String getAppSearchWindowID();

    public String getProduct();

    public boolean emptyResults();

}
