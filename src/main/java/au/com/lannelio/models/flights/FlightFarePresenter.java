/*
 * Turns a fare and its flight group into display values for a fare detail row: baggage text,
 * formatted price, fare name, and flags for mixed cabin classes, carry-on-only baggage and
 * different bags per leg. The only instance state is the search, which is read just to decide
 * whether the price gets a leading plus sign.
 */
package au.com.lannelio.models.flights;

import strings.ParamStrings;

import common.FormatUtils;
import ui.DrawableFactory;

import utils.DateZoneAndListUtils;

import android.graphics.drawable.Drawable;

import au.com.lannelio.models.flights.jsonapi.Baggage;
import au.com.lannelio.models.flights.jsonapi.BaseFlightGroup;
import au.com.lannelio.models.flights.jsonapi.FareFirstFare;
import au.com.lannelio.models.flights.jsonapi.Flight;
import au.com.lannelio.models.flights.jsonapi.IFare;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

public class FlightFarePresenter {
   public static final String UNKOWN_ERROR_SELECTING_FLIGHT = "Could not select this flight. Please try another selection.";
   private IFlightSearch2 mFlightSearch;

   public FlightFarePresenter(IFlightSearch2 flightSearch) {
      this.mFlightSearch = flightSearch;
   }

   @Deprecated
   public static boolean divideFarePriceByLegs(IFlightSearch search) {
      return search.isSilo();
   }

   /**
    * Carry-on-only baggage shows its name or the "No Bags" fallback, free baggage shows its name,
    * and paid baggage shows the formatted fee, a colon, then the name. The baggage must be
    * non-null.
    */
   public static String getBaggageTextNoChoice(Baggage baggage) {
      String text;
      if(baggage.getCarryOnBagOnly()) {
         text = FormatUtils.valueOrDefault(baggage.getName(), "No Bags");
      } else if(baggage.getFee().doubleValue() <= 0.0D) {
         text = baggage.getName();
      } else {
         text = FormatUtils.formatFee(true, baggage.getFee()) + ": " + baggage.getName();
      }

      return text;
   }

   private static String cabinClassOf(Flight flight) {
      return flight.getCabinClass();
   }

   public static Drawable makePairedDrawable() {
      return DrawableFactory.createBadge("P", -1, 13.0F, 16, DrawableFactory.solidColor(-13139284));
   }

   @Deprecated
   public static boolean separateTax() {
      return false;
   }

   /**
    * Needs a fare with non-null default baggage and amount. A group with no flight list yields no
    * cabin classes, so isMixedClass is false.
    */
   public FlightFarePresenter.FareDetailResult presentFareDetail(BaseFlightGroup group, int legIndex, IFare fare) {
      FlightFarePresenter.FareDetailResult result = new FlightFarePresenter.FareDetailResult();
      Baggage defaultBaggage = fare.getDefaultBaggage();
      ArrayList<Flight> flights = group.getFlights();
      List<String> cabinClasses = new ArrayList<>();
      if(flights != null) {
         int size = flights.size();
         for(int index = 0; index < size; ++index) {
            cabinClasses.add(cabinClassOf(flights.get(index)));
         }
      }

      // More than one distinct cabin class across the group's flights marks the row as mixed
      // class.
      result.isMixedClass = DateZoneAndListUtils.distinct(cabinClasses).size() > 1;
      result.baggageText = getBaggageTextNoChoice(defaultBaggage);
      defaultBaggage.getFee();
      BigDecimal totalPrice = fare.getAmount().getTotalPrice();
      result.farePrice = totalPrice;
      // package prices are shown as a surcharge
      String pricePrefix = "packages".equals(this.mFlightSearch.getProduct())
              && totalPrice.compareTo(BigDecimal.ZERO) >= 0 ? "+" : "";
      // For a packages search, a total of 0 shows a plus before the formatted zero, while a
      // negative total gets no prefix.
      result.displayFarePrice = ParamStrings.builderOf(pricePrefix).append(FormatUtils.formatPrice(false, totalPrice)).toString();
      result.isNoBags = defaultBaggage.getCarryOnBagOnly();
      // Any fare that is not a FareFirstFare is always reported as having different bags per leg.
      result.isDifferentBagsPerLeg = !(fare instanceof FareFirstFare) || ((FareFirstFare)fare).hasDifferentBagsPerLeg();
      result.fareName = fare.getFareName();
      return result;
   }

   /**
    * Holder filled by presentFareDetail; each field keeps its Java default until it is set there.
    */
   public static class FareDetailResult {
      public CharSequence baggageText;
      public String displayFarePrice;
      public CharSequence fareName;
      public BigDecimal farePrice;
      public boolean isDifferentBagsPerLeg;
      public boolean isMixedClass;
      public boolean isNoBags;
   }
}
