/*
 * Turns a property type total into a filter option row. It gets the fragment from the adapter
 * passed as target. It then builds that fragment's inner HotelFilterOption from the property type
 * filter id, the type name and its count. Any selector other than 3 throws IllegalStateException.
 */
package au.com.lannelio.activity;

import au.com.lannelio.R;
import au.com.lannelio.activity.packages.PackageFilterFragment;
import au.com.lannelio.models.packages.PackagesApiV2;

import collections.Function;

/**
 * Hotel filter row mappers, one case per selector (compiler-merged lambdas).
 */
public final class PropertyTypeClickListener implements Function<Object, Object> {
    public final Object target;
    public final int selector;

    public PropertyTypeClickListener(Object target, int selector) {
        this.target = target;
        this.selector = selector;
    }

    @Override
    public Object apply(Object item) {
        switch (selector) {
            case 3: // PackageFilterFragment (hotels): a property_types total becomes its option row, with its count
                PackageFilterFragment fragment = ((PackageFilterFragment.FilterAdapter) target).getFragment();
                PackagesApiV2.HotelPropertyType option = (PackagesApiV2.HotelPropertyType) item;
                // Created on the fragment instance because HotelFilterOption is inner;
                // R.id.hotel_filter_property_types tells the row's filter apart from the others.
                return fragment.new HotelFilterOption(R.id.hotel_filter_property_types, option.getPropertyType(), option.getTotal());
            default:
                throw new IllegalStateException("PropertyTypeClickListener " + selector);
        }
    }
}
