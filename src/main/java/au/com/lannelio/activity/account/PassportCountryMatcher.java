/*
 * Tests whether a country matches the passport's issuing country code, comparing the code with the
 * country's key and ignoring case. Any selector other than 1 makes every country fail.
 */
package au.com.lannelio.activity.account;

import au.com.lannelio.models.booking.Country;
import au.com.lannelio.models.travellerprofile.Passport;

import collections.Predicate;

/** Predicates over countries, one case per selector. 1: the country that issued a passport. */
public final class PassportCountryMatcher implements Predicate<Object> {
    public final Passport passport;
    public final int selector;

    public PassportCountryMatcher(Passport passport, int selector) {
        this.passport = passport;
        this.selector = selector;
    }

    @Override
    public boolean apply(Object item) {
        // For example, a code of au matches a key of AU. The selector is tested first, so for
        // other selectors the passport is never read.
        return selector == 1 && passport.getIssuingCountryCode().equalsIgnoreCase(((Country) item).getKey());
    }
}
