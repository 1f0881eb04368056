/*
 * For selector 0, accepts a key-value entry whose key equals the add-on item's info key. Any other
 * selector throws IllegalStateException on each call.
 */
package au.com.lannelio.activity.flights;

import au.com.lannelio.easywsdl.bookingservicev4.ArrayOfKeyValueOfstringstring_KeyValueOfstringstring;

import collections.Predicate;

/**
 * Tests (compiler-merged lambdas, one case per selector).
 */
public final class QueueJumpPredicate implements Predicate<Object> {
    private final AncillarySelectionFragment.CheckableAddonItem addonItem;
    private final int selector;

    public QueueJumpPredicate(AncillarySelectionFragment.CheckableAddonItem addonItem, int selector) {
        this.addonItem = addonItem;
        this.selector = selector;
    }

    @Override
    public boolean apply(Object item) {
        // infoKey is the receiver of equals, so an entry whose key is null gives false.
        if (selector == 0) {
            // AncillarySelectionFragment: a chosen special service of the row's service key
            return addonItem.infoKey.equals(((ArrayOfKeyValueOfstringstring_KeyValueOfstringstring) item).Key);
        }
        throw new IllegalStateException("QueueJumpPredicate " + selector);
    }
}
