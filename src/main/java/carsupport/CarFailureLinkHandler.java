package carsupport;

import au.com.lannelio.models.cars.jsonapi.Benefit;

import collections.Function;

/**
 * Maps a car's items to text (compiler-merged lambdas, one case per selector; the owner is the
 * detail row that asks). 0: a benefit as a ticked line.
 */
public class CarFailureLinkHandler implements Function<Object, Object> {
    private final Object owner;
    private final int selector;

    public CarFailureLinkHandler(Object owner, int selector) {
        this.owner = owner;
        this.selector = selector;
    }

    @Override
    public Object apply(Object item) {
        switch (selector) {
            case 0:
                return "\u2713 " + ((Benefit) item).getName();
            default:
                throw new IllegalStateException("selector " + selector);
        }
    }
}
