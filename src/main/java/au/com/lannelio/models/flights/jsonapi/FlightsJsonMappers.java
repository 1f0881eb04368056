/*
 * Converts booking-service data, a FlightGroupData and its FlightItemData legs, into the JSON API
 * models Fare, Flight and FlightGroup. It also converts frequent flyer details between
 * TravellerProfile lists and FrequentFlyerPassenger lists in both directions. mapFlightGroup maps
 * every leg through mapFlight, totals leg durations through addFlightDuration, and builds the
 * group's single fare through mapFare. Airline and airport names come from the static
 * AirlineLookupCache and AirportLookup, so those lookups must be usable before mapping. Every
 * method is static and keeps no state of its own.
 */
package au.com.lannelio.models.flights.jsonapi;

import common.DurationUtils;
import util.StringUtils;
import common.TimeSpan;

import android.text.format.Time;
import android.util.Log;

import au.com.lannelio.easywsdl.Enums;
import au.com.lannelio.easywsdl.bookingservicev4.FlightGroupData;
import au.com.lannelio.easywsdl.bookingservicev4.FlightItemData;
import au.com.lannelio.models.flights.AirportLookup;
import au.com.lannelio.models.travellerprofile.FrequentFlyerProgram;
import au.com.lannelio.models.travellerprofile.TravellerProfile;

import collections.CollectionUtils;

import lists.ListUtils;

import java.util.ArrayList;
import java.util.List;

import au.com.lannelio.models.flights.AirlineLookupCache;
import au.com.lannelio.models.flights.AirlineLookupItem;

public class FlightsJsonMappers {

  /**
   * Fare fields come from the first leg only, so every leg in the group is treated as sharing that
   * leg's fare, and the group must contain at least one leg.
   */
  public static Fare mapFare(FlightGroupData flightGroupBase) {
    Fare fare = new Fare();
    
    FlightItemData firstFlightLeg = flightGroupBase.Flights.firstElement();
    fare.setFareId(firstFlightLeg.FareUniqueID);
    fare.setFareName(firstFlightLeg.FareName);
    // Appending "" turns the FareType value into its string form for the string-typed setter.
    fare.setFareTripType(firstFlightLeg.FareType +"");
    
    fare.setTravelClass(firstFlightLeg.ClassOfTravel);

    // No price is mapped here, so the resulting fare always has a null amount.
    fare.setAmount(null);
    
    // Baggage is attached only when the leg carries a non-empty baggage code; otherwise the fare's
    // baggage is left as a new Fare has it.
    if (!StringUtils.isEmpty(firstFlightLeg.FareBaggageCode)) {
      Baggage baggage = new Baggage();
      baggage.setId(firstFlightLeg.FareBaggageCode);
      baggage.setName(firstFlightLeg.FareBaggageDescription);
      fare.setBaggage(CollectionUtils.listOf(baggage));
    }

    return fare;
  }

  public static Flight mapFlight(FlightItemData flightBase) {
    Flight flight = new Flight();
    // A failure while converting the item ID is logged, and the flight keeps whatever ID a new
    // Flight starts with, so the rest of the leg is still mapped.
    try {
      flight.setFlightId((long) flightBase.ItemID);
    } catch(Exception ex) {
      Log.e("FlightsJsonMappers", "Invalid flight itemID " + flightBase.ItemID);
    }
    
    flight.setDuration(DurationUtils.toTimeSpan(flightBase.Duration));
    
    flight.setCarrier(new FlightCarrier());
    flight.getCarrier().setCode(flightBase.FlightCarrierCode);
    
    // When the cache has no entry for the carrier code, the code itself becomes the carrier name,
    // so an unknown code "XY" gives the name "XY".
    AirlineLookupItem airline = AirlineLookupCache.getAirline(flightBase.FlightCarrierCode);
    
    flight.getCarrier().setName(airline == null ? flightBase.FlightCarrierCode : airline.getName());
    
    flight.setAircraftType(flightBase.AircraftCode);
    // Only a hidden airport stop counts here, so the stop count is always 1 or 0.
    flight.setNumStops(flightBase.hasHiddenAirportStop()? 1 : 0);
    
    // Removes every occurrence of the carrier code from the formatted flight number, so "XY123"
    // with carrier "XY" becomes "123".
    flight.setFlightNumber(flightBase.getFlightNumberFormatted().replace(flightBase.FlightCarrierCode, ""));
    
    flight.setDeparture(new AirportDetails());
    flight.getDeparture().setAirportCode(flightBase.StartPoint);
    // The airport name receives the looked-up airport's getCityHR() value rather than the code.
    flight.getDeparture().setAirportName(AirportLookup.getAirport(flightBase.StartPoint, true).getCityHR());
    flight.getDeparture().setTime(StringUtils.parseDate(flightBase.StartTime));
    flight.setArrival(new AirportDetails());
    flight.getArrival().setAirportCode(flightBase.EndPoint);
    flight.getArrival().setAirportName(AirportLookup.getAirport(flightBase.EndPoint, true).getCityHR());
    flight.getArrival().setTime(StringUtils.parseDate(flightBase.EndTime));
    
    flight.setCabinClass(flightBase.ClassOfTravel);

    // hidden airport stop
    if (!StringUtils.isEmpty(flightBase.HiddenAirportStop)) {
      // The stop is named the same way as departure and arrival and stored as a one-element list;
      // with no stop the list is never set.
      AirportDetails hiddenStop = new AirportDetails();
      hiddenStop.setAirportCode(flightBase.HiddenAirportStop);
      hiddenStop.setAirportName(AirportLookup.getAirport(flightBase.HiddenAirportStop, true).getCityHR());
      flight.setHiddenStopsList(ListUtils.arrayListOf(hiddenStop));
    }
    
    return flight;
  }

  public static FlightGroup mapFlightGroup(FlightGroupData flightGroupBase) {
    FlightGroup flightGroup = new FlightGroup();
    // Mapped flights keep the order of flightGroupBase.Flights.
    flightGroup.setFlights(CollectionUtils.map(flightGroupBase.Flights, FlightsJsonMappers::mapFlight));
    Time endTime = flightGroupBase.getEndTimeWithTZ();
    Time startTime = flightGroupBase.getStartTimeWithTZ();

    // Trip duration is the gap between the group's time-zone aware start and end times, so ground
    // time between legs is included; start and end 19,800,000 ms apart give a 5 h 30 min span. If
    // either time is missing the span falls back to zero.
    if (endTime != null && startTime != null) {
      flightGroup.setTripDurationTimeSpan(new TimeSpan(endTime.toMillis(false) - startTime.toMillis(false)));
    } else {
      flightGroup.setTripDurationTimeSpan(new TimeSpan(0));
    }

    // In-flight time sums each leg's own duration and leaves out any gaps, so legs of 2 h and 1 h
    // 30 min give 3 h 30 min whatever the layover.
    TimeSpan inFlightDuration = new TimeSpan(0);
    if (flightGroup.getFlights() != null) {
      for (Flight flight : flightGroup.getFlights()) {
        inFlightDuration = addFlightDuration(inFlightDuration, flight);
      }
    }
    flightGroup.setInFlightDuration(inFlightDuration);

    // Needs at least one mapped flight. The first leg's carrier is cloned so the plating carrier
    // is a separate object from that flight's carrier.
    flightGroup.setPlatingCarrier(flightGroup.getFlights().get(0).getCarrier().clone());
    flightGroup.setNumberOfStops(flightGroupBase.getNumberOfStops());
    flightGroup.setFares(CollectionUtils.listOf(mapFare(flightGroupBase)));
    // The group ID is the fare ID shifted left 7 bits, which multiplies it by 128, so fare ID 5
    // gives group ID 640.
    flightGroup.setFlightGroupId(flightGroup.getFares().get(0).getFareId()<<7);
    return flightGroup;
  }

  /*
    Adds a flight's duration to the running total time in flight
    No stop time
   */
  private static TimeSpan addFlightDuration(TimeSpan timeSpan, Flight flight) {
    TimeSpan flightDuration = flight.getDuration();
    // Returns a new TimeSpan rather than changing the running total, so the caller must keep the
    // returned value, as the loop in mapFlightGroup does.
    return new TimeSpan(timeSpan.millis + flightDuration.millis);
  }



  /**
   * Builds one FrequentFlyerPassenger per profile. Profile i is paired with passengerTypes[i] and
   * i is recorded as passengerIndex, so passengerTypes needs at least as many entries as there are
   * profiles.
   */
  public static List<FrequentFlyerPassenger> mapFrequentFlyers(Enums.PassengerType[] passengerTypes, List<TravellerProfile> profiles) {
    ArrayList<FrequentFlyerPassenger> ffPassengers = new ArrayList<>();

    for (int i = 0; i < profiles.size(); i++) {
      TravellerProfile profile = profiles.get(i);
      FrequentFlyerPassenger ffPassenger = new FrequentFlyerPassenger();
      ffPassenger.title = profile.getTitle();
      ffPassenger.firstName = profile.getFirstName();
      ffPassenger.lastName = profile.getLastName();
      ffPassenger.passengerIndex = i;
      ffPassenger.type = passengerTypes[i];

      // The numbers list is always created, so a profile without programs yields an empty list,
      // never null.
      ffPassenger.numbers = new ArrayList<>();

      if (profile.getFrequentFlyerPrograms() != null) {
        for (FrequentFlyerProgram ffp : profile.getFrequentFlyerPrograms()) {
          FrequentFlyerPassenger.MembershipNumber number = new FrequentFlyerPassenger.MembershipNumber();
          number.carrier = ffp.getProviderCode();
          number.number = ffp.getFlyerNumber();
          ffPassenger.numbers.add(number);
        }
      }

      ffPassengers.add(ffPassenger);
    }

    return ffPassengers;
  }

  /**
   * The reverse mapping carries over title, names and programs, but passengerIndex and type are
   * dropped.
   */
  public static List<TravellerProfile> mapFrequentFlyers(List<FrequentFlyerPassenger> frequentFlyers) {
    return CollectionUtils.map(frequentFlyers, FlightsJsonMappers::toTravellerProfile);
  }

  private static TravellerProfile toTravellerProfile(FrequentFlyerPassenger ffPassenger) {
    TravellerProfile profile = new TravellerProfile();
    profile.setTitle(ffPassenger.title);
    profile.setFirstName(ffPassenger.firstName);
    profile.setLastName(ffPassenger.lastName);
    // Each membership number becomes a program with its carrier as provider code and its number as
    // flyer number, mirroring the forward mapping.
    profile.setFrequentFlyerPrograms(CollectionUtils.map(ffPassenger.numbers, FlightsJsonMappers::toFrequentFlyerProgram));

    return profile;
  }

  private static FrequentFlyerProgram toFrequentFlyerProgram(FrequentFlyerPassenger.MembershipNumber number) {
    return new FrequentFlyerProgram()
        .setFlyerNumber(number.number)
        .setProviderCode(number.carrier);
  }

}
