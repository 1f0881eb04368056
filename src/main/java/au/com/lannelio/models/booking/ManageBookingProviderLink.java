/*
 * Holds a description and a provider for a manage-booking link, and exposes them through read-only
 * getters.
 */
package au.com.lannelio.models.booking;

import proguard.annotation.KeepClassMembers;

@KeepClassMembers
public class ManageBookingProviderLink {
    private String description;
    private String provider;

    public String getDescription() {
        return description;
    }

    public String getProvider() {
        return provider;
    }
}
