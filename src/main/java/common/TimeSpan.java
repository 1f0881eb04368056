package common;

/** A length of time in milliseconds (duration and totalMillis are the same value under the names callers read). */
public class TimeSpan implements java.io.Serializable {
    public final long millis;
    public final long duration;
    public final long totalMillis;

    public TimeSpan(long millis) {
        this.millis = this.duration = this.totalMillis = millis;
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof TimeSpan && ((TimeSpan) o).millis == millis;
    }

    @Override
    public int hashCode() {
        return Long.hashCode(millis);
    }

    @Override
    public String toString() {
        return a6.DurationFormatter.format(3, millis).text;
    }
}
