package v4;

import au.com.lannelio.models.hotels.jsonapi.HotelDetailData;

import collections.Predicate;

import util.StringUtils;

/** Filters hotel photos, one case per selector (compiler-merged lambdas). */
public final class ImageFilter implements Predicate<HotelDetailData.Image> {
    public final int selector;

    public ImageFilter(int selector) {
        this.selector = selector;
    }

    @Override
    public boolean apply(HotelDetailData.Image image) {
        switch (selector) {
            case 14: // BaseHotelDetailFragment.HotelImagePagerAdapter: only photos with an address are paged
                return image != null && !StringUtils.isEmpty(image.formatUrl());
            default:
                return false;
        }
    }
}
