package au.com.lannelio.activity.account;

import au.com.lannelio.models.packages.PackagesApiV2;

import collections.Function;

import java.math.BigDecimal;

/**
 * Value mappers (and sort keys), one case per selector (compiler-merged lambdas).
 */
public final class ValueMapper<T> implements Function<Object, T> {
    private final int selector;

    public ValueMapper(int selector) {
        this.selector = selector;
    }

    @Override
    @SuppressWarnings("unchecked")
    public T apply(Object item) {
        switch (selector) {
            case 10: // PackageHotelDetailFragment: a room pricing's sort key, its package price (none sorts first)
                BigDecimal price = ((PackagesApiV2.PackagePricingData) item).getPackagePrice();
                return (T) (price == null ? BigDecimal.ZERO : price);
            default:
                throw new IllegalStateException("ValueMapper " + selector);
        }
    }
}
