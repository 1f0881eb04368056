package au.com.lannelio.activity;

import au.com.lannelio.easywsdl.Enums;

import collections.Function;

/**
 * Mappers (compiler-merged lambdas, one case per selector); the result type is each call site's.
 * 10: a salutation to its label.
 */
@SuppressWarnings("unchecked")
public final class SignupRequestFilter<R> implements Function<Object, R> {
    public final int selector;

    public SignupRequestFilter(int selector) {
        this.selector = selector;
    }

    @Override
    public R apply(Object item) {
        switch (selector) {
            case 10:
                return (R) ((Enums.SalutationCode) item).toString();
            default:
                throw new IllegalStateException("selector " + selector);
        }
    }
}
