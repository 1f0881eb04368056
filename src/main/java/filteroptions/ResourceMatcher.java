package filteroptions;

import android.content.res.Resources;

import collections.Predicate;

/** Resource tests, one case per selector. 3: a filter option whose name is an id resource of the app. */
public final class ResourceMatcher implements Predicate<Object> {
    private final Resources resources;
    public final int selector;

    public ResourceMatcher(Resources resources, int selector) {
        this.resources = resources;
        this.selector = selector;
    }

    @Override
    public boolean apply(Object item) {
        if (selector == 3) {
            return resources.getIdentifier(String.valueOf(item), "id", "au.com.lannelio") != 0;
        }
        return false;
    }
}
