/*
 * Maps locale culture names to lists of home-offer groups and picks the list for the app's current
 * locale.
 */
package au.com.lannelio.models;

import au.com.lannelio.application.LannelioApplicationImpl;

import java.util.HashMap;
import java.util.List;

import proguard.annotation.Keep;
import proguard.annotation.KeepClassMembers;

@Keep
@KeepClassMembers
public class HomeOfferResponse extends HashMap<String, List<HomeOffers.Group>> {

    /**
     * Tries the exact culture name first, then English for the same country; returns null when
     * neither key exists.
     */
    public List<HomeOffers.Group> forAppLocale() {
        String cultureName = LannelioApplicationImpl.instance.getAppLocale().getCultureName();
        if (containsKey(cultureName))
            return get(cultureName);

        return get("en-" + LannelioApplicationImpl.instance.getAppLocale().getCountryCode());
    }

}
