package au.com.lannelio.activity.account;

import au.com.lannelio.models.hotels.jsonapi.HotelDetailData;

import collections.Function;

/**
 * Image mappers, one case per selector (compiler-merged lambdas).
 */
public final class ImageUrlMapper<T> implements Function<Object, T> {
    private final int selector;

    public ImageUrlMapper(int selector) {
        this.selector = selector;
    }

    @Override
    @SuppressWarnings("unchecked")
    public T apply(Object item) {
        switch (selector) {
            case 9: // PackageHotelDetailFragment: a photo URL becomes a pager image
                return (T) new HotelDetailData.Image((String) item);
            default:
                throw new IllegalStateException("ImageUrlMapper " + selector);
        }
    }
}
