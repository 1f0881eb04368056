package util;

/** A closed range [min, max]; the same value as RangePair under the name the package hotel filter uses. */
public class Range<T extends Comparable<? super T>> extends RangePair<T> {
    public Range(T min, T max) {
        super(min, max);
    }
}
