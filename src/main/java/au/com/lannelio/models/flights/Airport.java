/*
 * Describes an airport by name, city, country, codes, summary text and map location, with
 * MetroInfo adding metro grouping flags.
 */
package au.com.lannelio.models.flights;

import com.google.android.gms.maps.model.LatLng;

import proguard.annotation.KeepClassMembers;

/**
 * ProGuard keeps this interface's members as declared.
 */
@KeepClassMembers
public interface Airport {

    String getAirport();

    String getCity();

    String getCountry();

    String getTsaAirportCode();

    String getSummary();

    LatLng getLocation();

    String getBaseAirportCode();

    interface MetroInfo extends Airport {
        boolean isMetro();

        boolean hasMetro();
    }
}
