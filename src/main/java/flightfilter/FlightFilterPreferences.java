package flightfilter;

import java.util.ArrayList;
import java.util.List;

/** The flight filter options a user keeps (saved as JSON), and the options the app offers: resource names of the filter rows. */
public class FlightFilterPreferences {
    public static final List<String> validOptions = new ArrayList<>();

    public List<String> selectedItems = new ArrayList<>();
}
