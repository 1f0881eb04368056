/*
 * Builds a filter option row from a neighbourhood total. The adapter passed as target yields its
 * fragment. The row is created as that fragment's inner HotelFilterOption, holding the
 * neighbourhood filter id, the name and the total. Any other selector throws.
 */
package au.com.lannelio.activity;

import au.com.lannelio.R;
import au.com.lannelio.activity.packages.PackageFilterFragment;
import au.com.lannelio.models.packages.PackagesApiV2;

import collections.Function;

/**
 * Hotel filter row mappers, one case per selector (compiler-merged lambdas).
 */
public final class NeighbourhoodClickListener implements Function<Object, Object> {
    public final Object target;
    public final int selector;

    public NeighbourhoodClickListener(Object target, int selector) {
        this.target = target;
        this.selector = selector;
    }

    @Override
    public Object apply(Object item) {
        switch (selector) {
            case 3: // PackageFilterFragment (hotels): a neighbourhood total becomes its option row, with its count
                PackageFilterFragment fragment = ((PackageFilterFragment.FilterAdapter) target).getFragment();
                PackagesApiV2.HotelNeighbourhood option = (PackagesApiV2.HotelNeighbourhood) item;
                // HotelFilterOption is an inner class, so it is created on the fragment instance,
                // and R.id.hotel_filter_neighbourhood marks which filter the row belongs to.
                return fragment.new HotelFilterOption(R.id.hotel_filter_neighbourhood, option.getNeighbourhood(), option.getTotal());
            default:
                throw new IllegalStateException("NeighbourhoodClickListener " + selector);
        }
    }
}
