package callbacks;

import au.com.lannelio.activity.hotels.HotelFilterFragment;

import collections.Predicate;

/** Item tests, one case per selector (compiler-merged lambdas). */
public final class FareMatcher implements Predicate<Object> {
    public final int selector;

    public FareMatcher(int selector) {
        this.selector = selector;
    }

    @Override
    public boolean apply(Object item) {
        switch (selector) {
            case 5: // HotelFilterFragment amenities section: the placeholder row
                return item instanceof HotelFilterFragment.PlaceholderItem;
            default:
                return false;
        }
    }
}
