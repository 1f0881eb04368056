/*
 * Gson fills the pick-up location and day count, and equals and hashCode both use these two
 * fields. Cars parsed from the same data therefore compare equal, provided their locations are
 * equal by Location.equals or are both null.
 */
package au.com.lannelio.models.mybookings.jsonapi;

import com.google.gson.annotations.SerializedName;

/**
 * Gson model of a rental car in the bookings list.
 */
public class Car {
    @SerializedName("pickUpLocation")
    private Location pickUpLocation = null;
    @SerializedName("totalDays")
    private int totalDays = 0;

    public Location getPickUpLocation() {
        return pickUpLocation;
    }

    public int getTotalDays() {
        return totalDays;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (o == null || getClass() != o.getClass()) {
            return false;
        }
        Car car = (Car) o;
        return this.totalDays == car.totalDays &&
                (this.pickUpLocation == null ? car.pickUpLocation == null : this.pickUpLocation.equals(car.pickUpLocation));
    }

    @Override
    public int hashCode() {
        // For example, totalDays 3 with no location gives 31 * (17 + 3) + 0 = 620.
        return 31 * (17 + totalDays) + (this.pickUpLocation == null ? 0 : this.pickUpLocation.hashCode());
    }
}
