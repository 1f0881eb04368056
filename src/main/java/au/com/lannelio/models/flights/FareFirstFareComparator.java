/*
 * Defines the orderings used to sort fare-first search results. Row comparators order whole fares
 * by total price, total duration or the duration of one leg. Flight-group comparators order the
 * groups inside a row by departure time or duration. Each row comparator implements
 * IFareRowComparator, so the code that sorts rows can also ask it which group ordering to use
 * within a row. getById turns an integer id back into a row comparator, and most row comparators
 * return that same id from hashCode. Every row comparator breaks ties by carrier name.
 */
package au.com.lannelio.models.flights;

import markers.ConstructorMarker;

import au.com.lannelio.models.flights.jsonapi.FareFirstFare;
import au.com.lannelio.models.flights.jsonapi.FareFirstFlightGroup;
import au.com.lannelio.models.flights.jsonapi.Flight;

import java.util.Comparator;

public class FareFirstFareComparator {
   /**
    * A null argument picks the most specific overload, the ConstructorMarker one, so this instance
    * gets id 2131297677 and getById(2131297677) returns it.
    */
   public static final FareRowByPrice FARE_ROW_BY_PRICE = new FareRowByPrice(null);
   public static final FareRowByDuration FARE_ROW_BY_DURATION = new FareRowByDuration();
   /**
    * The Object cast selects the other public constructor, which gives id 2131297657. This
    * instance orders fares exactly as FARE_ROW_BY_PRICE does and differs only in hashCode and in
    * the id that getById maps to it.
    */
   public static final FareRowByPrice FARE_ROW_BY_BEST = new FareRowByPrice((Object) null);
   /**
    * Shared group comparators with no state; the int passed to their constructors is ignored.
    */
   private static Comparator<FareFirstFlightGroup> BY_DEPARTURE = new FlightGroupByDepartureTime(0);
   private static Comparator<FareFirstFlightGroup> BY_DURATION = new FlightGroupByDuration(0);

   public static Comparator<FareFirstFlightGroup> getDepartureComparator() {
      return BY_DEPARTURE;
   }

   public static Comparator<FareFirstFlightGroup> getDurationComparator() {
      return BY_DURATION;
   }

   /**
    * Maps an id to a row comparator for flight groups. The duration id yields a fresh
    * FareRowByDuration, both price ids yield FARE_ROW_BY_PRICE, and any other id, leg ids
    * included, yields null.
    */
   public static IFareRowComparator getByFlightGroupComparatorId(int id) {
      switch(id) {
         case 2131297665:
            return new FareRowByDuration();
         case 2131297677:
         case 2131297678:
            return FARE_ROW_BY_PRICE;
         default:
            return null;
      }
   }

   /**
    * Reverses the ids that row comparators return from hashCode, and callers must handle null for
    * unknown ids. Leg comparators are created anew on each call, while the fixed ids return shared
    * instances.
    */
   public static IFareRowComparator getById(int id) {
      switch(id) {
         case 2131297645:
            return new FareRowByDurationLeg(0);
         case 2131297646:
            return new FareRowByDurationLeg(1);
         case 2131297657:
            return FARE_ROW_BY_BEST;
         case 2131297665:
            return FARE_ROW_BY_DURATION;
         case 2131297677:
            return FARE_ROW_BY_PRICE;
         default:
            // later legs use negative ids, see FareRowByDurationLeg.getIdForLeg
            int legIndex = -id - 2131297066;
            if(legIndex > 1 && legIndex < 6) {
               return new FareRowByDurationLeg(legIndex);
            } else {
               return null;
            }
      }
   }

   /**
    * Orders fares by trip duration summed over all legs, shortest first, and offers the duration
    * comparator for groups within a row.
    */
   public static class FareRowByDuration implements IFareRowComparator {
      public static final String NAME = "Duration";

      public Comparator<FareFirstFlightGroup> getFlightGroupComparator() {
         return getDurationComparator();
      }

      public String toString() {
         return "Duration";
      }

      /**
       * Example: legs of 2h and 3h total 5h, so that fare sorts before one totalling 5h30m.
       */
      public int compare(FareFirstFare fare, FareFirstFare otherFare) {
         // total duration over all legs, using the first flight group of each leg
         long duration = 0L;
         long otherDuration = 0L;
         // The loop runs to the first fare's leg count and reads the same leg indexes of
         // otherFare. Both fares need at least that many legs, and each leg needs at least one
         // flight group.
         for(int leg = 0; leg < fare.getLegCount(); ++leg) {
            duration += fare.getFlightGroups(leg).get(0).getTripDurationTimeSpan().millis;
            otherDuration += otherFare.getFlightGroups(leg).get(0).getTripDurationTimeSpan().millis;
         }

         int result = Long.compare(duration, otherDuration);
         if(result == 0) {
            // Equal totals fall back to the alphabetical order of carrier names.
            return fare.getCarrier().getName().compareTo(otherFare.getCarrier().getName());
         }

         return result;
      }

      public int hashCode() {
         // The same id that getById maps to FARE_ROW_BY_DURATION.
         return 2131297665;
      }
   }

   /**
    * Compares only one leg's first flight group, through FlightGroupByDuration. Equal durations
    * fall back first to the earlier first departure and only then to carrier name.
    */
   public static class FareRowByDurationLeg implements IFareRowComparator {
      public static final String NAME = "Duration_";
      private int legIndex;

      public FareRowByDurationLeg(int legIndex) {
         this.legIndex = legIndex;
      }

      /**
       * Two leg comparators are equal when they target the same leg, which matches hashCode, since
       * hashCode depends only on legIndex.
       */
      public boolean equals(Object other) {
         boolean isEqual;
         if(other instanceof FareRowByDurationLeg && ((FareRowByDurationLeg)other).legIndex == this.legIndex) {
            isEqual = true;
         } else {
            isEqual = false;
         }

         return isEqual;
      }

      public Comparator<FareFirstFlightGroup> getFlightGroupComparator() {
         return getDurationComparator();
      }

      public int getLegIndex() {
         return this.legIndex;
      }

      public int hashCode() {
         return getIdForLeg(this.legIndex);
      }

      public String toString() {
         return "Duration_" + this.legIndex;
      }

      public int compare(FareFirstFare fare, FareFirstFare otherFare) {
         // Both fares must have a non-empty flight group list at legIndex.
         FareFirstFlightGroup group = fare.getFlightGroups(this.legIndex).get(0);
         FareFirstFlightGroup otherGroup = otherFare.getFlightGroups(this.legIndex).get(0);
         int durationResult = FareFirstFareComparator.getDurationComparator().compare(group, otherGroup);
         int result = durationResult;
         if(durationResult == 0) {
            result = fare.getCarrier().getName().compareTo(otherFare.getCarrier().getName());
         }

         return result;
      }

      /**
       * Legs 0 and 1 have fixed ids, and later legs get negative ids, e.g. leg 3 gives
       * -2131297069. getById decodes the negative form only for legs 2 to 5. Passing leg 0's id to
       * getById gives a new FareRowByDurationLeg(0).
       */
      public static int getIdForLeg(int legIndex) {
         int id;
         if(legIndex == 0) {
            id = 2131297645;
         } else if(legIndex == 1) {
            id = 2131297646;
         } else {
            id = -2131297066 - legIndex;
         }

         return id;
      }
   }

   /**
    * Orders fares by total price, cheapest first, then by carrier name. The id feeds only
    * hashCode, which lets the same ordering appear under two ids.
    */
   public static class FareRowByPrice implements IFareRowComparator {
      public static final String NAME = "FareRowPrice";
      private final int id;

      private FareRowByPrice() {
         this.id = 2131297677;
      }

      private FareRowByPrice(int id) {
         this.id = id;
      }

      /**
       * Neither public constructor reads its argument. This one gives the price id and the Object
       * overload gives the best id.
       */
      public FareRowByPrice(ConstructorMarker marker) {
         this();
      }

      public FareRowByPrice(Object ignored) {
         this(2131297657);
      }

      public Comparator<FareFirstFlightGroup> getFlightGroupComparator() {
         return getDepartureComparator();
      }

      public int hashCode() {
         return this.id;
      }

      public String toString() {
         return "FareRowPrice";
      }

      public int compare(FareFirstFare fare, FareFirstFare otherFare) {
         // BigDecimal.compareTo ignores scale, so 10.0 and 10.00 count as equal and go to the
         // carrier tie-break.
         int result = fare.getAmount().getTotalPrice().compareTo(otherFare.getAmount().getTotalPrice());
         return result == 0?fare.getCarrier().getName().compareTo(otherFare.getCarrier().getName()):result;
      }
   }

   /**
    * A fare ordering that also names the flight-group ordering to use within a fare row.
    */
   public interface IFareRowComparator extends Comparator<FareFirstFare> {
      Comparator<FareFirstFlightGroup> getFlightGroupComparator();
   }

   public static class FlightGroupByDepartureTime implements Comparator<FareFirstFlightGroup> {
      public static final String NAME = "DepartureTime";

      public FlightGroupByDepartureTime(int ignored) {
         this();
      }

      private FlightGroupByDepartureTime() {
      }

      public String toString() {
         return "DepartureTime";
      }

      /**
       * Earlier first departure comes first, and equal departures put the shorter trip first. Each
       * group needs at least one flight.
       */
      public int compare(FareFirstFlightGroup group, FareFirstFlightGroup otherGroup) {
         Flight firstFlight = group.getFlights().get(0);
         Flight otherFirstFlight = otherGroup.getFlights().get(0);
         int result = firstFlight.getDeparture().getTime().compareTo(otherFirstFlight.getDeparture().getTime());
         if(result == 0) {
            long duration = group.getTripDurationTimeSpan().millis;
            long otherDuration = otherGroup.getTripDurationTimeSpan().millis;
            result = duration < otherDuration?-1:(duration == otherDuration?0:1);
         }

         return result;
      }

      public int hashCode() {
         return 2131297661;
      }
   }

   public static class FlightGroupByDuration implements Comparator<FareFirstFlightGroup> {
      public static final String NAME = "Duration";

      public FlightGroupByDuration(int ignored) {
         this();
      }

      private FlightGroupByDuration() {
      }

      public String toString() {
         return "Duration";
      }

      /**
       * Shorter trip first: for example, 90 minutes against 120 gives -1. Equal durations fall
       * back to the first flight's departure time.
       */
      public int compare(FareFirstFlightGroup group, FareFirstFlightGroup otherGroup) {
         long duration = group.getTripDurationTimeSpan().millis;
         long otherDuration = otherGroup.getTripDurationTimeSpan().millis;
         int result = -1;
         if(duration >= otherDuration) {
            if(duration == otherDuration) {
               result = 0;
            } else {
               result = 1;
            }
         }

         if(result == 0) {
            result = group.getFlights().get(0).getDeparture().getTime()
                    .compareTo(otherGroup.getFlights().get(0).getDeparture().getTime());
         }

         return result;
      }

      public int hashCode() {
         return 2131297665;
      }
   }
}
