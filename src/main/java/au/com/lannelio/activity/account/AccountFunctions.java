package au.com.lannelio.activity.account;

import au.com.lannelio.models.ISearch;

import collections.Function;

/**
 * Mappers of the account and booking code, one case per selector. 10: BookingBuilder's failed
 * rebuild, each search of the window taken as an ISearch.
 */
public final class AccountFunctions implements Function {
    public final int selector;

    public AccountFunctions(int selector) {
        this.selector = selector;
    }

    @Override
    public Object apply(Object item) {
        switch (selector) {
            case 10:
                // BookingBuilder.build: the window's searches as ISearch
                return (ISearch) item;
            default:
                throw new IllegalStateException("selector " + selector);
        }
    }
}
