package au.com.lannelio.models;

import java.util.ArrayList;

/** The searches of one product made in the session, found by their app search id or window. */
public class SearchList<T extends ISearch> extends ArrayList<T> {
    private static final long serialVersionUID = 1L;

    /** the search with this app search id, or null */
    public T getSearchByAppSearchID(String appSearchID) {
        for (T search : this) {
            if (search.getAppSearchID().equals(appSearchID)) {
                return search;
            }
        }
        return null;
    }

    /** the searches made in a search window, oldest first */
    public ArrayList<T> getSearchListForWindow(String appSearchWindowID) {
        ArrayList<T> found = new ArrayList<>();
        for (T search : this) {
            if (appSearchWindowID != null && appSearchWindowID.equals(search.getAppSearchWindowID())) {
                found.add(search);
            }
        }
        return found;
    }

    /** drops the search with this app search id */
    public void clearSearch(String appSearchID) {
        T search = getSearchByAppSearchID(appSearchID);
        if (search != null) {
            remove(search);
        }
    }
}
