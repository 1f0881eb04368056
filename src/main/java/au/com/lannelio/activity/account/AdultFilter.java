package au.com.lannelio.activity.account;

import au.com.lannelio.easywsdl.Enums;
import au.com.lannelio.easywsdl.bookingservicev4.PassengerData;

import collections.Predicate;

/**
 * Predicates, one case per selector (compiler-merged lambdas; each part writes its own case).
 * 5: a cart passenger who is an adult (the hotel form allows at most one room per adult).
 */
public final class AdultFilter implements Predicate<Object> {
    public final int selector;

    public AdultFilter(int selector) {
        this.selector = selector;
    }

    @Override
    public boolean apply(Object item) {
        switch (selector) {
            case 5:
                return ((PassengerData) item).getPassengerTypeEnum() == Enums.PassengerType.Adult;
            default:
                throw new IllegalStateException("selector " + selector);
        }
    }
}
