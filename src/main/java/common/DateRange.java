package common;

import java.io.Serializable;
import java.util.Objects;

/**
 * A closed range of comparable values (times, durations, prices): lower to upper, both included.
 */
public class DateRange<T extends Comparable<? super T>> implements Serializable {
    public final T lower;
    public final T upper;

    public DateRange(T lower, T upper) {
        this.lower = lower;
        this.upper = upper;
    }

    public boolean contains(T value) {
        return value != null && lower.compareTo(value) <= 0 && upper.compareTo(value) >= 0;
    }

    public boolean containsRange(DateRange<T> other) {
        return other != null && contains(other.lower) && contains(other.upper);
    }

    public boolean encloses(DateRange<T> other) {
        return containsRange(other);
    }

    /**
     * The overlap of both ranges; this range when other is null, null when they do not meet.
     */
    public DateRange<T> intersect(DateRange<T> other) {
        if (other == null) {
            return this;
        }
        T lo = lower.compareTo(other.lower) >= 0 ? lower : other.lower;
        T hi = upper.compareTo(other.upper) <= 0 ? upper : other.upper;
        return lo.compareTo(hi) > 0 ? null : new DateRange<>(lo, hi);
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof DateRange)) return false;
        DateRange<?> other = (DateRange<?>) o;
        return Objects.equals(lower, other.lower) && Objects.equals(upper, other.upper);
    }

    @Override
    public int hashCode() {
        return Objects.hash(lower, upper);
    }

    @Override
    public String toString() {
        return "[" + lower + ", " + upper + "]";
    }
}
