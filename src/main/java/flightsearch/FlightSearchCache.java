package flightsearch;

/** A flight search's cache of fetched fare rules (FareRulesActivity). */
public interface FlightSearchCache {
    /** the rules html fetched for a fare token and step (leg index + 1), or null */
    String getFareRulesHtml(long stepNo, String fareToken);
}
