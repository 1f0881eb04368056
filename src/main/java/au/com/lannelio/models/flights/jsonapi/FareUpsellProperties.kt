/*
 * Holds the carry-on-only flag that findFareUpsell compares with the fare's first baggage option.
 */
package au.com.lannelio.models.flights.jsonapi

data class FareUpsellProperties(val carryOnBagOnly: Boolean) {
}
