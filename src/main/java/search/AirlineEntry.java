package search;

import java.io.Serializable;

/**
 * An airline offered for a price alert: its code and name, and whether it is chosen (all are at
 * first). Entries order by name, then code.
 */
public class AirlineEntry implements Serializable, Comparable<AirlineEntry> {
    private static final long serialVersionUID = 1L;

    public final String code;
    public final String name;
    public boolean selected = true;

    public AirlineEntry(String code, String name) {
        this.code = code;
        this.name = name;
    }

    @Override
    public int compareTo(AirlineEntry other) {
        int byName = String.valueOf(name).compareToIgnoreCase(String.valueOf(other.name));
        return byName != 0 ? byName : String.valueOf(code).compareTo(String.valueOf(other.code));
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof AirlineEntry && compareTo((AirlineEntry) o) == 0;
    }

    @Override
    public int hashCode() {
        return String.valueOf(code).hashCode();
    }
}
