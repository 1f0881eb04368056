package collect;

import android.util.Pair;

/**
 * A filter-reset flag and the message shown when a search reset it (first and second of the pair).
 */
public class ResetFlagEntry<F> extends Pair<F, Integer> {
    public final F flags;
    public final Integer messageRes;

    public ResetFlagEntry(F flags, int messageRes) {
        super(flags, messageRes);
        this.flags = flags;
        this.messageRes = messageRes;
    }
}
