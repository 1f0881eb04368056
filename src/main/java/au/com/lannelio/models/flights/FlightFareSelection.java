/*
 * Records the choice for one search leg: which flight group, which fare and which baggage, plus a
 * selection token and a flag for removal at checkout. The constructors take classic flight groups,
 * package groups or fare-first fares and reduce each to the same ids and a Baggage.
 * getSelectedFare later resolves the stored ids back to a fare, and isSelectionComplete checks
 * that fare, baggage and token are all set. Equality and hashing cover leg, group id, fare id and
 * baggage, but not the token or the removed flag.
 */
package au.com.lannelio.models.flights;

import utils.DateZoneAndListUtils;

import au.com.lannelio.models.flights.jsonapi.Baggage;
import au.com.lannelio.models.flights.jsonapi.Fare;
import au.com.lannelio.models.flights.jsonapi.FareFirstFare;
import au.com.lannelio.models.flights.jsonapi.FlightGroup;
import au.com.lannelio.models.flights.jsonapi.IFare;
import au.com.lannelio.models.packages.PackagesApiV2;
import au.com.lannelio.models.packages.PackagesApiV2FareFirst;

import java.io.Serializable;
import java.math.BigDecimal;

public class FlightFareSelection implements Serializable {
   private Baggage baggageOption;
   private final long flightGroupNo;
   /**
    * -1 means no fare has been chosen. The constructors taking a group or fare set it, and so does
    * setFareIndexNo.
    */
   private long fareIndexNo;
   private final int legIndex;
   private boolean removedAtCheckout;
   private String selectionToken;

   /**
    * Selects only the flight group, so with fare id -1 and null baggage isSelectionComplete stays
    * false.
    */
   public FlightFareSelection(int legIndex, long flightGroupNo) {
      this.legIndex = legIndex;
      this.flightGroupNo = flightGroupNo;
      this.fareIndexNo = -1L;
   }

   public FlightFareSelection(int legIndex, long flightGroupNo, long fareIndexNo) {
      this.legIndex = legIndex;
      this.flightGroupNo = flightGroupNo;
      this.fareIndexNo = fareIndexNo;
   }

   /**
    * A null group stores -1 as the group id and leaves baggage null. A non-null group must contain
    * a fare matching fareIndexNo, because the matched fare's default baggage is read at once.
    */
   public FlightFareSelection(int legIndex, FlightGroup group, long fareIndexNo) {
      super();
      this.legIndex = legIndex;
      this.fareIndexNo = fareIndexNo;
      if(group != null) {
         this.flightGroupNo = group.getFlightGroupId();
         IFare fare = (IFare)DateZoneAndListUtils.findFirst(group.getFares(), new FlightIdMatcher(1, fareIndexNo));
         this.baggageOption = fare.getDefaultBaggage();
      } else {
         this.flightGroupNo = -1L;
      }
   }

   public FlightFareSelection(int legIndex, PackagesApiV2.FlightGroup group, long fareIndexNo) {
      super();
      this.legIndex = legIndex;
      this.fareIndexNo = fareIndexNo;
      if(group != null) {
         this.flightGroupNo = group.getFlightGroupId();
         PackagesApiV2.IFare fare = (PackagesApiV2.IFare)DateZoneAndListUtils.findFirst(group.getFareRefs(), new FlightIdMatcher(0, fareIndexNo));
         // Package fares carry no baggage fee, so the Baggage gets a zero fee and the fare id as
         // text. Carry-on-only is the negation of isBagsAllowed, so bags allowed gives false.
         this.baggageOption = new Baggage("" + fare.getFareId(), BigDecimal.ZERO, fare.getBaggageDescription(), Boolean.valueOf(fare.isBagsAllowed() ^ true));
      } else {
         this.flightGroupNo = -1L;
      }
   }

   public FlightFareSelection(int legIndex, PackagesApiV2FareFirst.FareFirstFare fare, long flightGroupNo) {
      this.legIndex = legIndex;
      this.fareIndexNo = fare.getFareId();
      this.baggageOption = new Baggage("" + fare.getFareId(), BigDecimal.ZERO, fare.getBaggageDescription(), Boolean.valueOf(fare.isBagsAllowed() ^ true));
      this.flightGroupNo = flightGroupNo;
   }

   public FlightFareSelection(int legIndex, FareFirstFare fare, long flightGroupNo) {
      this.legIndex = legIndex;
      this.fareIndexNo = fare.getFareId();
      this.baggageOption = fare.getDefaultBaggage();
      this.flightGroupNo = flightGroupNo;
   }

   /**
    * Static forms of the id checks. Each one compares the fare's id with either the given id or
    * the selection's fareIndexNo.
    */
   public static boolean matchesFareId(long fareId, Fare fare) {
      return hasFareId(fareId, fare);
   }

   public static boolean matchesPackageFareId(long fareId, PackagesApiV2.Fare fare) {
      return hasPackageFareId(fareId, fare);
   }

   public static boolean matchesSelectedFareFirst(FlightFareSelection selection, FareFirstFare fare) {
      return selection.isSelectedFareFirst(fare);
   }

   public static boolean matchesSelectedFromGroup(FlightFareSelection selection, Fare fare) {
      return selection.isSelectedFromGroup(fare);
   }

   public static boolean matchesSelectedFromSearch(FlightFareSelection selection, Fare fare) {
      return selection.isSelectedFromSearch(fare);
   }

   private boolean isSelectedFareFirst(FareFirstFare fare) {
      return fare.getFareId().longValue() == this.fareIndexNo;
   }

   private boolean isSelectedFromGroup(Fare fare) {
      return fare.getFareId().longValue() == this.fareIndexNo;
   }

   private boolean isSelectedFromSearch(Fare fare) {
      return fare.getFareId().longValue() == this.fareIndexNo;
   }

   private static boolean hasFareId(long fareId, Fare fare) {
      return fare.getFareId().longValue() == fareId;
   }

   private static boolean hasPackageFareId(long fareId, PackagesApiV2.Fare fare) {
      return fare.getFareId() == fareId;
   }

   public boolean equals(Object other) {
      boolean isEqual = false;
      if(this == other) {
         isEqual = true;
      } else {
         if(!(other instanceof FlightFareSelection)) {
            return isEqual;
         }

         FlightFareSelection selection = (FlightFareSelection)other;
         boolean sameFare;
         // Leg, group and fare ids must all match before baggage is compared with a null-safe
         // equals, so two selections that both have null baggage can still be equal.
         if(this.legIndex == selection.legIndex && this.flightGroupNo == selection.flightGroupNo && this.fareIndexNo == selection.fareIndexNo) {
            sameFare = true;
         } else {
            sameFare = false;
         }

         if(sameFare) {
            if(DateZoneAndListUtils.equalsNullSafe(this.baggageOption, selection.baggageOption)) {
               isEqual = true;
            }
         }
      }

      return isEqual;
   }

   @Deprecated
   public Baggage getBaggageOption2() {
      return this.baggageOption;
   }

   public long getFareIndexNo() {
      return this.fareIndexNo;
   }

   /**
    * Zero and negative ids both map to -1: for example, 0 returns -1 and 42 returns 42.
    */
   public long getFirstOrSelectedFareIndexNo() {
      long fareIndexNo = this.fareIndexNo;
      return fareIndexNo > 0L?fareIndexNo:-1L;
   }

   public long getFlightGroupNo() {
      return this.flightGroupNo;
   }

   public int getLegIndex() {
      return this.legIndex;
   }

   public IFare getSelectedFare(FlightGroup group) {
      IFare selectedFare = null;
      if(group != null) {
         // A null group gives null; otherwise the result is the first fare the selection matcher
         // accepts.
         selectedFare = (IFare)DateZoneAndListUtils.findFirst(group.getFares(), new FareSelectionMatcher(this, 0));
      }

      return selectedFare;
   }

   public IFare getSelectedFare(FlightSearchJson search) {
      IFare selectedFare = null;
      // An unset fare id returns null without touching the search.
      if(this.fareIndexNo != -1L) {
         // Silo searches look the fare up directly among the fare-first response's fares. Other
         // searches first locate the flight group by leg, group id and fare id, then search that
         // group's fares.
         if(search.isSilo()) {
            selectedFare = (IFare)DateZoneAndListUtils.findFirst(search.getFareFirstResponse().getFares(), new FareSelectionMatcher(this, 1));
         } else {
            FlightGroup group = (FlightGroup)search.findFlightGroupByFare(this.legIndex, this.flightGroupNo, this.fareIndexNo);
            if(group != null) {
               selectedFare = (IFare)DateZoneAndListUtils.findFirst(group.getFares(), new FareSelectionMatcher(this, 2));
            }
         }
      }

      return selectedFare;
   }

   public String getSelectionToken() {
      return this.selectionToken;
   }

   public int hashCode() {
      // A 31-multiplier hash seeded with 17 (17 × 31 = 527) over the same four fields as equals.
      // Each long is folded to an int by XORing its high and low halves, so fareIndexNo -1 folds
      // to 0.
      int hash = (527 + this.legIndex) * 31;
      return DateZoneAndListUtils.hashCodeNullSafe(this.baggageOption)
              + ((hash + (int)(this.flightGroupNo ^ this.flightGroupNo >>> 32)) * 31 + (int)(this.fareIndexNo ^ this.fareIndexNo >>> 32)) * 31;
   }

   public boolean isRemovedAtCheckout() {
      return this.removedAtCheckout;
   }

   /**
    * Needs a chosen fare, a baggage option and a token from setSelectionToken; the
    * removed-at-checkout flag plays no part.
    */
   public boolean isSelectionComplete() {
      boolean isComplete;
      if(this.fareIndexNo != -1L && this.baggageOption != null && this.selectionToken != null) {
         isComplete = true;
      } else {
         isComplete = false;
      }

      return isComplete;
   }

   @Deprecated
   public void setFareIndexNo(long fareIndexNo) {
      // Changing the fare clears the token and the removed flag, so isSelectionComplete stays
      // false until a new token is set.
      this.fareIndexNo = fareIndexNo;
      this.selectionToken = null;
      this.removedAtCheckout = false;
   }

   public void setRemovedAtCheckout(boolean removedAtCheckout) {
      this.removedAtCheckout = removedAtCheckout;
   }

   public void setSelectionToken(String selectionToken) {
      this.selectionToken = selectionToken;
   }
}
