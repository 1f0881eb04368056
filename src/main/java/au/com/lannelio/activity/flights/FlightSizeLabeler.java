/*
 * Maps a booking product key to a list holding at most one display label, built from item counts
 * fixed at construction. The label is the product's string resource, with the count in front when
 * the count is above one.
 */
package au.com.lannelio.activity.flights;

import au.com.lannelio.R;
import au.com.lannelio.application.AppContext;

import collections.Function;

import java.util.ArrayList;
import java.util.List;

/**
 * A booking's product ("flights", "hotels", "cars", "packages") to its label, with the number of
 * its items when there are several ("2 Hotels"); no label for a product with no items.
 */
public final class FlightSizeLabeler implements Function<String, List<String>> {
    private final int flightCount;
    private final int hotelCount;
    private final int carCount;
    private final int packageCount;

    public FlightSizeLabeler(int flightCount, int hotelCount, int carCount, int packageCount) {
        this.flightCount = flightCount;
        this.hotelCount = hotelCount;
        this.carCount = carCount;
        this.packageCount = packageCount;
    }

    @Override
    public List<String> apply(String product) {
        // Unknown product keys fall to the default case with count 0. They yield an empty list,
        // and resource id 0 is never looked up.
        int count;
        int label;
        switch (product) {
            case "flights":
                count = flightCount;
                label = R.string.flights;
                break;
            case "hotels":
                count = hotelCount;
                label = R.string.hotels;
                break;
            case "cars":
                count = carCount;
                label = R.string.cars;
                break;
            case "packages":
                count = packageCount;
                label = R.string.packages;
                break;
            default:
                count = 0;
                label = 0;
        }
        ArrayList<String> labels = new ArrayList<>();
        // A count of 1 gives the bare name, and hotelCount 2 gives "2 " followed by the hotels
        // string. A zero or negative count gives an empty list.
        if (count > 0) {
            String name = AppContext.getContext().getString(label);
            labels.add(count > 1 ? count + " " + name : name);
        }
        return labels;
    }
}
