package au.com.lannelio.activity;

import collections.Function;

/** Compiler-merged mapping lambdas, one case per selector. */
public final class ResultMapper implements Function {
    private final int selector;

    public ResultMapper(int selector) {
        this.selector = selector;
    }

    @Override
    public Object apply(Object item) {
        switch (selector) {
            case 6: // FlightConfirmationActivity.onCreate: the window's search as a flight search
                return (flightsearch.FlightSearch) item;
            default:
                throw new IllegalStateException("ResultMapper " + selector);
        }
    }
}
