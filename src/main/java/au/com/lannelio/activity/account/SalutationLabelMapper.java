package au.com.lannelio.activity.account;

import au.com.lannelio.easywsdl.Enums;

import collections.Function;

/** Mappers, one case per selector. 0: a salutation as the traveller form's spinner lists it (its name, which SalutationCode.fromString reads back). */
public final class SalutationLabelMapper implements Function<Object, Object> {
    public final int selector;

    public SalutationLabelMapper(int selector) {
        this.selector = selector;
    }

    @Override
    public Object apply(Object item) {
        return selector == 0 ? ((Enums.SalutationCode) item).name() : null;
    }
}
