package airlines;

import java.util.Comparator;

/**
 * Orders airline search results for a query (lower case): an exact code match first, then names
 * that start with the query, then the rest, each group by name.
 */
public class AirlineComparator implements Comparator<Airline> {
    public final String query;

    public AirlineComparator(String query) {
        this.query = query;
    }

    private int rank(Airline airline) {
        if (query.equalsIgnoreCase(airline.code) || query.equalsIgnoreCase(airline.alternateCode)) return 0;
        if (airline.name.toLowerCase().startsWith(query)) return 1;
        return 2;
    }

    @Override
    public int compare(Airline a, Airline b) {
        int byRank = Integer.compare(rank(a), rank(b));
        return byRank != 0 ? byRank : a.name.compareToIgnoreCase(b.name);
    }
}
