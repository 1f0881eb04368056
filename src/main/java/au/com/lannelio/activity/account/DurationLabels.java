package au.com.lannelio.activity.account;

import collections.Function;

/** Compiler-merged mapping lambdas, one case per selector. */
public final class DurationLabels implements Function {
    private final int selector;

    public DurationLabels(int selector) {
        this.selector = selector;
    }

    @Override
    public Object apply(Object item) {
        switch (selector) {
            case 6: // FlightConfirmationFragment insurance card: a cover duration in days
                int days = (Integer) item;
                return days == 1 ? "1 day" : days + " days";
            default:
                throw new IllegalStateException("DurationLabels " + selector);
        }
    }
}
