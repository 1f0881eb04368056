/*
 * Compares items with logic picked by a selector fixed in the constructor. Only selector 5 is
 * handled; any other selector throws on the first compare.
 */
package sorting;

import au.com.lannelio.models.pricedrop.SubscriptionDetail;

import java.util.Comparator;
import java.util.Date;

/**
 * Orders list items (compiler-merged lambdas, one case per selector).
 * 5: notified price-drop watches, the latest notification first.
 */
public class ItemComparator implements Comparator<Object> {
    private final int selector;

    public ItemComparator(int selector) {
        this.selector = selector;
    }

    @Override
    public int compare(Object a, Object b) {
        switch (selector) {
            case 5:
                // The arguments are swapped so later dates come first. Traced through
                // compareDates, a watch with no notified date sorts after every dated one.
                return compareDates(((SubscriptionDetail) b).getLastNotifiedDate(), ((SubscriptionDetail) a).getLastNotifiedDate());
            default:
                throw new IllegalStateException("selector " + selector);
        }
    }

    static int compareDates(Date a, Date b) {
        // A null date ranks below any date, and two nulls are equal.
        if (a == null || b == null) return a == null ? (b == null ? 0 : -1) : 1;
        return a.compareTo(b);
    }
}
