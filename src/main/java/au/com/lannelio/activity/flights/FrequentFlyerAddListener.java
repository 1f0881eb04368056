package au.com.lannelio.activity.flights;

import android.view.ViewGroup;

/** The fare row of the flight-first list (FareRowCell) under the name that list uses. */
public class FrequentFlyerAddListener extends FareRowCell {
    public FrequentFlyerAddListener(ViewGroup parent, int layoutId) {
        super(parent, layoutId);
    }
}
