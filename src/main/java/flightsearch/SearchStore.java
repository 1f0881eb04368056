package flightsearch;

import au.com.lannelio.models.ISearch;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Iterator;

/**
 * The session's searches (flights, hotels, packages), found by their app search id and grouped by
 * search window. The session reaches it under several field names.
 */
public class SearchStore implements Serializable {
    private static final long serialVersionUID = 1L;

    public final ArrayList<ISearch> searches = new ArrayList<>();

    public void add(ISearch search) {
        searches.add(search);
    }

    /** the search with that app search id (typed as the caller holds it), or null */
    @SuppressWarnings("unchecked")
    public <T extends ISearch> T getSearchByAppSearchID(String appSearchId) {
        if (appSearchId == null) {
            return null;
        }
        for (ISearch search : searches) {
            if (appSearchId.equals(search.getAppSearchID())) {
                return (T) search;
            }
        }
        return null;
    }

    public void clearSearch(String appSearchId) {
        Iterator<ISearch> it = searches.iterator();
        while (it.hasNext()) {
            if (it.next().getAppSearchID().equals(appSearchId)) {
                it.remove();
            }
        }
    }

    /** the searches of one search window, oldest first */
    public ArrayList<ISearch> getSearchesForWindow(String windowId) {
        ArrayList<ISearch> found = new ArrayList<>();
        for (ISearch search : searches) {
            if (windowId != null && windowId.equals(search.getAppSearchWindowID())) {
                found.add(search);
            }
        }
        return found;
    }

    public void clearSearchWindow(String windowId) {
        searches.removeAll(getSearchesForWindow(windowId));
    }
}
