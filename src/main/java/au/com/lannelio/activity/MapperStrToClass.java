package au.com.lannelio.activity;

import au.com.lannelio.easywsdl.Enums;

import collections.Function;

/**
 * Compiler-merged mapping lambdas, one case per selector.
 */
public final class MapperStrToClass<F, T> implements Function<F, T> {
    private final int selector;

    public MapperStrToClass(int selector) {
        this.selector = selector;
    }

    @Override
    @SuppressWarnings("unchecked")
    public T apply(F item) {
        switch (selector) {
            case 12: // TravelClassDialog: a travel class name to the class
                return (T) Enums.TravelClass.fromStringLenient((String) item);
            default:
                throw new IllegalStateException("MapperStrToClass " + selector);
        }
    }
}
