package callbacks;

import au.com.lannelio.models.cars.jsonapi.Car;

import collections.Predicate;

/**
 * A filter row's cars (compiler-merged lambdas, one case per selector; the owner is the row).
 * 0: a group's "All" row counts every car.
 */
public class AllPredicate implements Predicate<Car> {
    private final Object owner;
    private final int selector;

    public AllPredicate(Object owner, int selector) {
        this.owner = owner;
        this.selector = selector;
    }

    @Override
    public boolean apply(Car car) {
        switch (selector) {
            case 0:
                return true;
            default:
                throw new IllegalStateException("selector " + selector);
        }
    }
}
