/*
 * Matches the package hotel whose token equals the one given at construction.
 */
package au.com.lannelio.activity.packages;

import au.com.lannelio.models.packages.PackagesApiV2;

import collections.Predicate;

/** The package hotel with the given token. */
public class HotelTokenPredicate implements Predicate<PackagesApiV2.Hotel> {
    private final String hotelToken;

    public HotelTokenPredicate(String hotelToken, int selector) {
        this.hotelToken = hotelToken;
    }

    @Override
    public boolean apply(PackagesApiV2.Hotel hotel) {
        // A null token never matches, not even a hotel whose own token is null.
        return hotelToken != null && hotelToken.equals(hotel.getHotelToken());
    }
}
