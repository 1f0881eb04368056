package au.com.lannelio.activity.account;

import au.com.lannelio.easywsdl.Enums;
import collections.Function;

/** Maps, one case per selector. 12: a travel class to its name, as the travel class picker takes it. */
public class TravelClassMapper implements Function<Object, String> {
    public final int selector;

    public TravelClassMapper(int selector) {
        this.selector = selector;
    }

    @Override
    public String apply(Object item) {
        if (selector == 12) {
            return ((Enums.TravelClass) item).name();
        }
        return null;
    }
}
