/*
 * Checks what Gson builds from search-response JSON and what the model getters read from it: a
 * fare's id, price, default baggage and campaign; a flight number joined to its carrier code; a
 * hidden-stop list built from a single stop object; and the fares of a return leg before any
 * groups arrive. Each test parses its own literal and needs nothing shared.
 */
package au.com.lannelio.models;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import au.com.lannelio.easywsdl.findflights.FindFlightsRequest;
import au.com.lannelio.models.flights.FlightSearchJson;
import au.com.lannelio.models.flights.jsonapi.Fare;
import au.com.lannelio.models.flights.jsonapi.Flight;
import au.com.lannelio.models.flights.jsonapi.FlightFirstSearchData;

import com.google.gson.Gson;

import java.math.BigDecimal;
import java.util.Date;

import org.junit.Test;

/** Parsing the fares and flights of a flight search response, and the rules read off them. */
public class FlightSearchJsonTest {

    /**
     * One fare with two baggage options, in this order: BGNO first, with fee 0 and carry-on only,
     * then BG23, a 35 fee bag; the campaign sets showNotice true.
     */
    private static final String FARE = "{\"fareId\":7,\"fareName\":\"Economy Saver\",\"travelClass\":\"Economy\","
            + "\"amount\":{\"totalPrice\":249.50,\"tax\":22.68},"
            + "\"baggage\":[{\"id\":\"BGNO\",\"fee\":0,\"name\":\"Carry-on only\",\"carryOnBagOnly\":true},"
            + "{\"id\":\"BG23\",\"fee\":35,\"name\":\"1 bag\",\"carryOnBagOnly\":false}],"
            + "\"campaign\":{\"name\":\"Spring sale\",\"showNotice\":true}}";

    @Test
    public void fareParsesWithPriceFirstBaggageAndCampaign() {
        Fare fare = new Gson().fromJson(FARE, Fare.class);
        assertEquals(7L, fare.getFareId().longValue());
        // compareTo is used because BigDecimal.equals also compares scale, so 249.50 and 249.5
        // would be unequal; a compareTo result of 0 checks only the value.
        assertEquals(0, new BigDecimal("249.50").compareTo(fare.getAmount().getTotalPrice()));
        assertEquals("BGNO", fare.getDefaultBaggage().getId());
        assertEquals(2, fare.getBaggageOptions().size());
        assertTrue(fare.getCampaign().showNotice());
        assertEquals("Spring sale", fare.getCampaign().getName());
    }

    @Test
    public void flightNumberGetsTheCarrierOnlyWhenItHasNone() {
        Gson gson = new Gson();
        // The number has spaces around 401, and the expected QF401 shows they are trimmed before
        // the carrier code QF is put in front.
        Flight plain = gson.fromJson("{\"flightNumber\":\" 401 \",\"carrier\":{\"code\":\"QF\"}}", Flight.class);
        // VA12 comes back unchanged, so a number that already has a prefix keeps it, even when the
        // prefix differs from the carrier's code.
        Flight prefixed = gson.fromJson("{\"flightNumber\":\"VA12\",\"carrier\":{\"code\":\"QF\"}}", Flight.class);
        assertEquals("QF401", plain.getFlightNumberFormatted());
        assertEquals("VA12", prefixed.getFlightNumberFormatted());
    }

    @Test
    public void hiddenStopComesFromTheSingleStopWhenNoListIsGiven() {
        // hiddenStops is given as one object, not an array, yet getHiddenStopsList returns a
        // one-item list holding DRW.
        Flight flight = new Gson().fromJson("{\"hiddenStops\":{\"airportCode\":\"DRW\"}}", Flight.class);
        assertEquals(1, flight.getHiddenStopsList().size());
        assertEquals("DRW", flight.getHiddenStopsList().get(0).getAirportCode());
        // When hiddenStops is absent, the list is empty rather than null, so callers can iterate
        // it without a check.
        assertTrue(new Gson().fromJson("{}", Flight.class).getHiddenStopsList().isEmpty());
    }

    @Test
    public void returnLegHasNoFaresBeforeItsResultsArrive() {
        FindFlightsRequest request = new FindFlightsRequest();
        // The request gets a return date so that index 1 asks about a return leg; the date's value
        // is not checked.
        request.ReturnDate = new Date();
        FlightSearchJson search = new FlightSearchJson(request, "window");
        // The response has an empty flightGroups array, so the return leg has no results, and
        // getFares(1) must give an empty list rather than throw.
        search.setResponse(new Gson().fromJson("{\"flightGroups\":[]}", FlightFirstSearchData.class));
        assertTrue(search.getFares(1).isEmpty());
    }
}
