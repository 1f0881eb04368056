/*
 * Converts a price-drop alert between three forms: a flight search request, the FlightAlertRequest
 * sent to the server, and the SubscriptionDetail kept in the session. PriceDrop builds the
 * subscribe body with fromFindFlightsRequest and records the result with
 * flightAlertRequestToSubscription. subscriptionToFindFlightsRequest turns a stored subscription
 * back into a search.
 */
package au.com.lannelio.models.pricedrop;

import util.StringUtils;

import au.com.lannelio.activity.flights.FlightSearchRequestFragment;
import au.com.lannelio.easywsdl.Enums;
import au.com.lannelio.easywsdl.findflights.FindFlightsRequest;
import au.com.lannelio.models.flights.AirportLookup;

import java.security.InvalidParameterException;
import java.util.Date;

/**
 * Mappers
 */
public class PriceDropMappers {

    /**
     * @param flightAlertResponse  - this may be null
     */
    public static SubscriptionDetail flightAlertRequestToSubscription(FlightAlertRequest flightAlertRequest, FlightAlertResponse flightAlertResponse)
    {
        // deviceId, email and searchId are not carried over. The dates pass through the Date
        // getters, so they are parsed back from the request's text.
        SubscriptionDetail sd = new SubscriptionDetail();
        sd.setDepartureAirportCode(flightAlertRequest.getDepartureAirportCode());
        sd.setDestinationAirportCode(flightAlertRequest.getDestinationAirportCode());
        sd.setAirlineFilter(flightAlertRequest.getAirlineFilter());
        sd.setDepartDate(flightAlertRequest.getDepartDate());
        sd.setReturnDate(flightAlertRequest.getReturnDate());
        sd.setTravelClass(flightAlertRequest.getTravelClass());
        sd.setNumberOfAdults(flightAlertRequest.getNumberOfAdults());
        sd.setNumberOfChildren(flightAlertRequest.getNumberOfChildren());
        sd.setNumberOfInfants(flightAlertRequest.getNumberOfInfants());
        sd.setCurrency(flightAlertRequest.getCurrency());
        Double price = flightAlertRequest.getPrice();
        // A missing price is stored as 0.
        sd.setSubscribedPrice(StringUtils.isNull(price) ? 0 : price);
        sd.setDeviceType(flightAlertRequest.getDeviceType());

        // With a null response the detail gets no watch-list id and no creation date; otherwise
        // the creation date is the moment of mapping.
        if (flightAlertResponse!=null) {
            sd.setWatchListId(flightAlertResponse.getWatchListId());
            sd.setCreatedDate(new Date());
        }

        return sd;
    }


    public static FlightAlertRequest fromFindFlightsRequest(FindFlightsRequest srcFindFlights) {
        // Multi-stop requests are rejected before any field is read.
        if (srcFindFlights.isMulti()) {
            throw new InvalidParameterException("Multi stop Not supported");
        }
        FlightAlertRequest req = new FlightAlertRequest();

        // Both airports are sent by their TSA code.
        req.setDepartureAirportCode(srcFindFlights.getDepartureAirport().getTsaAirportCode());
        req.setDepartDate(srcFindFlights.DepartDate);

        req.setDestinationAirportCode(srcFindFlights.getDestinationAirport().getTsaAirportCode());

        Date rd = srcFindFlights.ReturnDate;
        // One-way searches leave the return date null rather than passing null to the Date setter.
        if (rd != null) {
            req.setReturnDate(rd);
        }
        // The travel class goes out as the enum constant's name, which
        // subscriptionToFindFlightsRequest reads back through fromStringLenient.
        req.setTravelClass(srcFindFlights.TravelClass.name());
        req.setNumberOfAdults(srcFindFlights.PassengerNumbers.NumAdults);
        req.setNumberOfChildren(srcFindFlights.PassengerNumbers.NumChildren);
        req.setNumberOfInfants(srcFindFlights.PassengerNumbers.NumInfants);
        return req;
    }

    public static FindFlightsRequest subscriptionToFindFlightsRequest(SubscriptionDetail subscriptionDetail)
    {
        // Starts from the request that createRequest builds for null, then overwrites the route,
        // dates, class and passenger counts from the subscription.
        FindFlightsRequest ffReq = FlightSearchRequestFragment.createRequest(null);
        ffReq.setDepartureAirport(AirportLookup.getAirport(subscriptionDetail.getDepartureAirportCode(), true));
        ffReq.DepartDate = subscriptionDetail.getDepartDate();
        ffReq.setDestinationAirport(AirportLookup.getAirport(subscriptionDetail.getDestinationAirportCode(), true));
        ffReq.ReturnDate = subscriptionDetail.getReturnDate();
        ffReq.TravelClass = Enums.TravelClass.fromStringLenient(subscriptionDetail.getTravelClass());
        ffReq.PassengerNumbers.NumAdults = subscriptionDetail.getNumberOfAdults();
        ffReq.PassengerNumbers.NumChildren = subscriptionDetail.getNumberOfChildren();
        ffReq.PassengerNumbers.NumInfants = subscriptionDetail.getNumberOfInfants();
        return ffReq;
    }

}
