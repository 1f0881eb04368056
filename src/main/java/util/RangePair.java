package util;

import java.util.Objects;

/** A closed range [min, max] of comparable values; start/end and first/second name the same bounds. */
public class RangePair<T extends Comparable<? super T>> implements java.io.Serializable {
    public final T min, max;
    public final T start, end;
    public final T first, second;

    public RangePair(T min, T max) {
        this.min = this.start = this.first = min;
        this.max = this.end = this.second = max;
    }

    /** The value lies within the bounds (a null bound is open). */
    public boolean contains(T value) {
        if (value == null) return false;
        return (min == null || min.compareTo(value) <= 0) && (max == null || value.compareTo(max) <= 0);
    }

    /** The two ranges share at least one value. */
    public boolean overlaps(RangePair<T> other) {
        if (other == null) return false;
        boolean startsBeforeOtherEnds = min == null || other.max == null || min.compareTo(other.max) <= 0;
        boolean otherStartsBeforeEnd = other.min == null || max == null || other.min.compareTo(max) <= 0;
        return startsBeforeOtherEnds && otherStartsBeforeEnd;
    }

    @Override
    public boolean equals(Object o) {
        if (!(o instanceof RangePair)) return false;
        RangePair<?> r = (RangePair<?>) o;
        return Objects.equals(min, r.min) && Objects.equals(max, r.max);
    }

    @Override
    public int hashCode() {
        return Objects.hash(min, max);
    }

    @Override
    public String toString() {
        return "[" + min + ", " + max + "]";
    }
}
