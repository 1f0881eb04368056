/*
 * Filters offers by selector. Only selector 2 is supported, and it keeps bundle offers whose start
 * and end window includes the present moment.
 */
package listeners;

import java.time.Instant;
import java.util.Date;

import collections.Predicate;
import offers.BundleOffer;

/** Picks offers, one case per selector. 2: EmptyConfirmationFragment, a bundle offer running now. */
public final class OfferSelector implements Predicate<Object> {
    public final int selector;

    public OfferSelector(int selector) {
        this.selector = selector;
    }

    @Override
    public boolean apply(Object item) {
        if (selector != 2) {
            throw new IllegalStateException("selector " + selector);
        }
        BundleOffer offer = (BundleOffer) item;
        Date now = new Date();
        // A missing start or end leaves that side of the window open. The bounds are inclusive, so
        // an offer ending exactly now still passes. Dates are parsed as ISO-8601 instants, and a
        // malformed date throws.
        return (offer.getStartDateUTC() == null || !Date.from(Instant.parse(offer.getStartDateUTC())).after(now))
                && (offer.getEndDateUTC() == null || !Date.from(Instant.parse(offer.getEndDateUTC())).before(now));
    }
}
