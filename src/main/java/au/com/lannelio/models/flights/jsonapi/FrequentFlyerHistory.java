/*
 * Holds a list of frequent flyer passengers together with counts of adults, children and infants.
 * FrequentFlyerPassengerNumbers converts between those counts and a per-passenger type array, the
 * array that FlightsJsonMappers.mapFrequentFlyers pairs with traveller profiles by index.
 */
package au.com.lannelio.models.flights.jsonapi;

import au.com.lannelio.easywsdl.Enums;

import java.util.List;

public class FrequentFlyerHistory {
  public List<FrequentFlyerPassenger> frequentFlyers;
  public FrequentFlyerPassengerNumbers passengers;

  public static class FrequentFlyerPassengerNumbers {
    public int adult = 0;
    public int child;
    public int infant;

    public int totalPassengers() {
      return adult + child + infant;
    }

    /**
     * Lists types in a fixed order, adults, then children, then infants, so 2 adults, 1 child and
     * 1 infant give [Adult, Adult, Child, Infant].
     */
    public Enums.PassengerType[] enumerate() {
      Enums.PassengerType[] passengerTypes = new Enums.PassengerType[totalPassengers()];

      int passengerIndex = 0;
      for (int i = 0; i < adult; i++) {
        passengerTypes[passengerIndex++] = Enums.PassengerType.Adult;
      }

      for (int i = 0; i < child; i++) {
        passengerTypes[passengerIndex++] = Enums.PassengerType.Child;
      }

      for (int i = 0; i < infant; i++) {
        passengerTypes[passengerIndex++] = Enums.PassengerType.Infant;
      }

      return passengerTypes;
    }

    /**
     * Counts each type, and any other value falls through the switch uncounted. Passing the result
     * back through enumerate restores the counts but not the input order.
     */
    public static FrequentFlyerPassengerNumbers fromPassengerTypes(Enums.PassengerType[] passengerTypes) {
      FrequentFlyerPassengerNumbers numbers = new FrequentFlyerPassengerNumbers();

      for (Enums.PassengerType type : passengerTypes) {
        switch (type) {
          case Adult:
            numbers.adult++;
            break;
          case Child:
            numbers.child ++;
            break;
          case Infant:
            numbers.infant ++;
            break;
        }
      }

      return numbers;
    }
  }
}
