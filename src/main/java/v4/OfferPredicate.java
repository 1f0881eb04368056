package v4;

import au.com.lannelio.models.travellerprofile.TravellerProfile;
import collections.Predicate;

/** Row tests, one case per selector. 4: a passenger's frequent flyer details have been filled in. */
public class OfferPredicate implements Predicate<Object> {
    public final int selector;

    public OfferPredicate(int selector) {
        this.selector = selector;
    }

    @Override
    public boolean apply(Object item) {
        if (selector == 4) {
            return item instanceof TravellerProfile && !((TravellerProfile) item).isPristine();
        }
        return false;
    }
}
