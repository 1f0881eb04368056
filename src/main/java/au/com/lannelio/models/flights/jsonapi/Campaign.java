package au.com.lannelio.models.flights.jsonapi;

import java.io.Serializable;

/**
 * A sale campaign a fare belongs to: its name, and whether the results show it as a notice.
 */
public class Campaign implements Serializable {
    private String name = null;
    private boolean showNotice;

    public String getName() {
        return name;
    }

    public boolean showNotice() {
        return showNotice;
    }
}
