package au.com.lannelio.models;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import au.com.lannelio.R;
import au.com.lannelio.models.flights.FlightFirstFlightGroupComparator;
import au.com.lannelio.models.flights.jsonapi.FlightGroup;

import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;

/** Sorting flight groups by price, with and without the fee of a checked bag. */
public class FlightPriceSortTest {

    private static FlightGroup group(String fares) {
        return new Gson().fromJson("{\"fares\":[" + fares + "]}", FlightGroup.class);
    }

    private static String fare(int total, String baggage) {
        return "{\"amount\":{\"totalPrice\":" + total + "},\"baggage\":[" + baggage + "]}";
    }

    private static final String CARRY_ON = "{\"carryOnBagOnly\":true,\"fee\":0}";

    private static String bag(int fee) {
        return "{\"carryOnBagOnly\":false,\"fee\":" + fee + "}";
    }

    @Test
    public void checkedBagFeesCanTurnThePriceOrderAround() {
        // A: 200 + 30 and 180 + 60 with a bag, 180 without. B: 210 + 10 with a bag.
        FlightGroup a = group(fare(200, CARRY_ON + "," + bag(30)) + "," + fare(180, bag(60)));
        FlightGroup b = group(fare(210, bag(10)));

        FlightFirstFlightGroupComparator.BaseComparator withBags =
                FlightFirstFlightGroupComparator.getById(R.id.sort_by_price, true);
        assertEquals(230.0, withBags.getMinFare(a), 0.001);
        List<FlightGroup> sorted = new ArrayList<>(Arrays.asList(a, b));
        sorted.sort(withBags);
        assertSame(b, sorted.get(0));

        sorted.sort(FlightFirstFlightGroupComparator.getById(R.id.sort_by_price, false));
        assertSame(a, sorted.get(0));
    }

    @Test
    public void withBagsAGroupThatCannotTakeABagGoesLast() {
        // A takes no bag (150). B: 90 + 10 with a bag, its first fare 200. C: 190 + 10 with a bag, its first fare 100.
        FlightGroup a = group(fare(150, CARRY_ON));
        FlightGroup b = group(fare(200, CARRY_ON) + "," + fare(90, bag(10)));
        FlightGroup c = group(fare(100, CARRY_ON) + "," + fare(190, bag(10)));
        List<FlightGroup> sorted = new ArrayList<>(Arrays.asList(a, b, c));
        sorted.sort(FlightFirstFlightGroupComparator.getById(R.id.sort_by_price, true));
        assertTrue(sorted.get(0) == b && sorted.get(1) == c && sorted.get(2) == a);   // no flights to print
    }
}
