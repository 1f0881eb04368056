// Stand-in for the Uber rides SDK's RideParameters (not served by the registry): pickup and dropoff of a ride request.
package com.uber.sdk.android.rides;

/**
 * Unlike the SDK's class, built by a Builder and read by getters, this takes every value in a
 * public constructor.
 */
public final class RideParameters {
    public final boolean pickupAtMyLocation;
    public final Double pickupLatitude;
    public final Double pickupLongitude;
    public final String pickupNickname;
    public final String pickupAddress;
    public final Double dropoffLatitude;
    public final Double dropoffLongitude;
    public final String dropoffNickname;
    public final String dropoffAddress;

    public RideParameters(boolean pickupAtMyLocation, Double pickupLatitude, Double pickupLongitude, String pickupNickname,
                          String pickupAddress, Double dropoffLatitude, Double dropoffLongitude, String dropoffNickname,
                          String dropoffAddress) {
        this.pickupAtMyLocation = pickupAtMyLocation;
        this.pickupLatitude = pickupLatitude;
        this.pickupLongitude = pickupLongitude;
        this.pickupNickname = pickupNickname;
        this.pickupAddress = pickupAddress;
        this.dropoffLatitude = dropoffLatitude;
        this.dropoffLongitude = dropoffLongitude;
        this.dropoffNickname = dropoffNickname;
        this.dropoffAddress = dropoffAddress;
    }
}
