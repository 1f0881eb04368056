/*
 * Maps culture names to disclaimers. forAppLocale tries the app locale's culture name, then the
 * English entry for its country, and yields null when neither key exists.
 */
package au.com.lannelio.models;

import au.com.lannelio.application.LannelioApplicationImpl;

import java.util.HashMap;

import proguard.annotation.KeepClassMembers;

@KeepClassMembers
public class DisclaimerResponse extends HashMap<String, Disclaimer>
{
    public Disclaimer forAppLocale()
    {
        String cultureName = LannelioApplicationImpl.instance.getAppLocale().getCultureName();
        if (containsKey(cultureName))
            return get(cultureName);
        return get("en-" + LannelioApplicationImpl.instance.getAppLocale().getCountryCode());
    }
}
