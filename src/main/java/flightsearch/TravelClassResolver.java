package flightsearch;

import java.util.ArrayList;
import java.util.List;

import au.com.lannelio.easywsdl.Enums;

/** The travel classes a search's results came in, against the class the search asked for. */
public final class TravelClassResolver {
    private TravelClassResolver() {
    }

    /** the classes of the results other than the one asked for, in their order */
    public static List<Enums.TravelClass> resolveCabinClasses(List<Enums.TravelClass> resultClasses, Enums.TravelClass asked) {
        return resolve(resultClasses, asked);
    }

    public static List<Enums.TravelClass> resolve(List<Enums.TravelClass> resultClasses, Enums.TravelClass asked) {
        List<Enums.TravelClass> others = new ArrayList<>();
        if (resultClasses != null) {
            for (Enums.TravelClass travelClass : resultClasses) {
                if (travelClass != null && travelClass != asked && !others.contains(travelClass)) others.add(travelClass);
            }
        }
        return others;
    }
}
