/*
 * Read-only view of a fare's identity, price, travel class, baggage choices and campaign.
 */
package au.com.lannelio.models.flights.jsonapi;

import java.util.List;

public interface IFare {
  List<Baggage> getBaggageOptions();
  Amount getAmount();
  Long getFareId();
  String getFareName();
  String getTravelClass();
  Baggage getDefaultBaggage();
  Campaign getCampaign();
  boolean hasBaggageOptionsAtCart();
}
