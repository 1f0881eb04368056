/*
 * Contract for a per-product store of searches with a lifetime, looked up by app search ID or
 * window ID; existence checks take an incomplete flag, and clearing works per search or per
 * window.
 */
package au.com.lannelio.models;

import java.util.List;

public interface ISearchSession {

    public String getProduct();

    public long sessionLifetime();

    public ISearch getSearchByAppSearchID(String appSearchID);

    public List<? extends ISearch> getSearchListForWindow(String appSearchWindowID);

    public boolean hasSearch(String appSearchID, boolean incomplete);

    public boolean hasSearchesForWindow(String appSearchWindowID, boolean incomplete);

    public void clearSearch(String appSearchID);

    public void clearSearchWindow(String appSearchWindowID);
}
