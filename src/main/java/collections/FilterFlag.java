package collections;

import collect.ResetFlagEntry;

/**
 * A filter-reset flag and its message (a ResetFlagEntry), as the results host lists them.
 */
public class FilterFlag<F> extends ResetFlagEntry<F> {
    public FilterFlag(F flags, int messageRes) {
        super(flags, messageRes);
    }
}
