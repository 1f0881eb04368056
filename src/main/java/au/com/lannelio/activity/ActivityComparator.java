package au.com.lannelio.activity;

import au.com.lannelio.models.pricedrop.SubscriptionDetail;

import java.util.Comparator;

/**
 * Orders list items (compiler-merged lambdas, one case per selector).
 * 13: price-drop watches not yet notified, the earliest departure first.
 */
public class ActivityComparator implements Comparator<Object> {
    private final int selector;

    public ActivityComparator(int selector) {
        this.selector = selector;
    }

    @Override
    public int compare(Object a, Object b) {
        switch (selector) {
            case 13: {
                SubscriptionDetail x = (SubscriptionDetail) a;
                SubscriptionDetail y = (SubscriptionDetail) b;
                if (x.getDepartDate() == null || y.getDepartDate() == null) {
                    return x.getDepartDate() == null ? (y.getDepartDate() == null ? 0 : 1) : -1;
                }
                return x.getDepartDate().compareTo(y.getDepartDate());
            }
            default:
                throw new IllegalStateException("selector " + selector);
        }
    }
}
