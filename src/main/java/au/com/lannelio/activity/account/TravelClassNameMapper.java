package au.com.lannelio.activity.account;

import au.com.lannelio.easywsdl.Enums;

import collections.Function;

/**
 * Travel class mappers, one case per selector (compiler-merged lambdas).
 */
public final class TravelClassNameMapper implements Function<Object, String> {
    private final int selector;

    public TravelClassNameMapper(int selector) {
        this.selector = selector;
    }

    @Override
    public String apply(Object item) {
        switch (selector) {
            case 17: // PackageSearchRequestFragment.onTravelClassClicked: the class's enum name
                return ((Enums.TravelClass) item).name();
            default:
                throw new IllegalStateException("TravelClassNameMapper " + selector);
        }
    }
}
