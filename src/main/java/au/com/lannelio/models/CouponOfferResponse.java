/*
 * Maps culture names to coupon offers, and forAppLocale picks the app locale's entry.
 */
package au.com.lannelio.models;

import au.com.lannelio.application.LannelioApplicationImpl;

import java.util.HashMap;

import proguard.annotation.KeepClassMembers;

@KeepClassMembers
public class CouponOfferResponse extends HashMap<String, LocaleCoupon>
{
    public static final String JSON_DATE_FORMAT = "yyyy-MM-dd HH:mm:ss";

    public LocaleCoupon forAppLocale()
    {
        String cultureName = LannelioApplicationImpl.instance.getAppLocale().getCultureName();
        if (containsKey(cultureName))
            return get(cultureName);
        // For culture fr-CA with country CA this looks up en-CA, and if that key is absent too,
        // HashMap.get returns null.
        return get("en-" + LannelioApplicationImpl.instance.getAppLocale().getCountryCode());
    }
}
