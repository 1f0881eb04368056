/*
 * Caches which cabin classes each departure/destination airport pair offers, fetching them once
 * per pair from the autocomplete service and telling registered callbacks when a result arrives.
 * Callers call fetchIfNeeded first, then read through getApplicableTravelClassesSafe, which
 * returns the four default classes while a request is pending, after a failure, or when the
 * service named no usable class. The static helpers reconcile a chosen class with such a list,
 * falling back towards lower classes.
 */
package au.com.lannelio.models.flights;

import strings.ParamStrings;

import common.FormatUtils;

import utils.DateZoneAndListUtils;

import au.com.lannelio.application.LannelioApplicationImpl;
import au.com.lannelio.appsapi.SSHelper;
import au.com.lannelio.easywsdl.Enums.TravelClass;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;

public class TravelClassLookup {

    /**
     * Called in registration order after each successful fetch, with the short codes used in the
     * request.
     */
    private List<Callback> mCallbacks = new ArrayList<>();
    /**
     * Shared empty list that marks a pair as being fetched; being empty, readers of that pair get
     * defaultClasses.
     */
    private static List<TravelClass> loadingPlaceholder = new ArrayList<>();

    /**
     * Ordered lowest to highest; adjustTravelClass and getTravelClassesBelow rely on this order to
     * decide which classes count as lower.
     */
    public static List<TravelClass> defaultClasses = DateZoneAndListUtils.listOf(new TravelClass[]{
            TravelClass.Economy,
            TravelClass.PremiumEconomy,
            TravelClass.Business,
            TravelClass.First
    });


    /**
     * Example: applicable [Economy, Business] and selected First gives Business, because the
     * nearest lower default class that is applicable wins.
     */
    public static TravelClass adjustTravelClass(List<TravelClass> applicableTravelClasses, TravelClass selectedTravelClass) {
        if (FormatUtils.isEmpty(applicableTravelClasses))
            return TravelClass.Economy;

        if (selectedTravelClass == null)
            return applicableTravelClasses.get(0);

        if (applicableTravelClasses.contains(selectedTravelClass))
            return selectedTravelClass;

        // default classes before the selected one, tried nearest first
        List<TravelClass> classesBelow = new ArrayList<>();
        if (defaultClasses != null) {
            for (TravelClass tc : defaultClasses) {
                if (tc == selectedTravelClass)
                    break;
                classesBelow.add(tc);
            }
        }
        List<TravelClass> fallbackPrefs = DateZoneAndListUtils.toArrayList(classesBelow);
        // Reversed so the class just below the selection is tried first.
        Collections.reverse(fallbackPrefs);
        for (TravelClass tc : fallbackPrefs) {
            if (applicableTravelClasses.contains(tc))
                return tc;
        }

        // Reached when no lower class applies, e.g. selected Economy with applicable [Business]
        // returns Business.
        return applicableTravelClasses.get(0);
    }


    /**
     * Keyed "DEP_DEST". The key is absent before the first fetch or after a failure, holds
     * loadingPlaceholder while pending, and holds the parsed list after success.
     */
    private HashMap<String, List<TravelClass>> depDestClass = new HashMap<>();


    private List<TravelClass> getApplicableTravelClasses(String depAirportCode, String destAirportCode) {
        // May return null for an unknown pair or the empty placeholder while a fetch runs.
        return depDestClass.get(depAirportCode + "_" + destAirportCode);
    }

    private List<TravelClass> getApplicableTravelClassesSafe(String depAirportCode, String destAirportCode) {
        List<TravelClass> applicableTravelClasses = getApplicableTravelClasses(depAirportCode, destAirportCode);
        if (!FormatUtils.isEmpty(applicableTravelClasses))
            return applicableTravelClasses;
        return defaultClasses;
    }

    /**
     * Keeps the default classes below _of that _definitions contains. For example, _of Business
     * (index 2) checks Economy and PremiumEconomy. A class missing from defaultClasses gives index
     * -1, so the result is empty.
     */
    public static List<TravelClass> getTravelClassesBelow(List<TravelClass> _definitions, TravelClass _of) {
        List<TravelClass> x = new ArrayList<TravelClass>();
        for (int i = 0; i < defaultClasses.indexOf(_of); i++) {
            TravelClass tc = defaultClasses.get(i);
            if (_definitions.contains(tc))
                x.add(tc);
        }
        return x;
    }

    /**
     * Codes longer than three characters are replaced by the base code, as in
     * getApplicableTravelClassesSafe(Airport), so both build the same key.
     */
    public boolean fetchIfNeeded(Airport _dep, Airport _dest) {
        String dep = _dep.getTsaAirportCode();
        if (dep.length() > 3)
            dep = _dep.getBaseAirportCode(); //groupcode
        String dest = _dest.getTsaAirportCode();
        if (dest.length() > 3)
            dest = _dest.getBaseAirportCode(); //groupcode
        return fetchIfNeeded(dep, dest);
    }


    public interface Callback {
        void onResultFetched(String shortDepAirportCode, String shortDestAirportCode);
    }

    public void registerCallback(Callback cb) {
        mCallbacks.add(cb);
    }

    public void unregisterCallback(Callback cb) {
        mCallbacks.remove(cb);
    }

    /**
     * Normalises codes exactly as fetchIfNeeded(Airport) does, so the read finds the entry that
     * fetch stored.
     */
    public List<TravelClass> getApplicableTravelClassesSafe(Airport _dep, Airport _dest) {
        String dep = _dep.getTsaAirportCode();
        if (dep.length() > 3)
            dep = _dep.getBaseAirportCode(); //groupcode
        String dest = _dest.getTsaAirportCode();
        if (dest.length() > 3)
            dest = _dest.getBaseAirportCode(); //groupcode
        return getApplicableTravelClassesSafe(dep, dest);
    }

    private boolean fetchIfNeeded(String depAirportCode, String destAirportCode) {
        // Must match the key built in getApplicableTravelClasses, or fetched results would never
        // be found.
        final String key = ParamStrings.concat(depAirportCode, "_", destAirportCode);
        if (depDestClass.containsKey(key))
            return false; //we have the data already, no need to fetch

        //mark it as fetching, so we don't try again
        depDestClass.put(key, loadingPlaceholder);

        SSHelper.getServiceClient(LannelioApplicationImpl.instance.getConfig().getAutocompleteUrl()).getAsync(SSHelper.appendQueryParams("Api/AutoComplete/GetApplicableTravelClasses",
                DateZoneAndListUtils.paramsOf("from", "to", depAirportCode, destAirportCode)),
                String.class,new net.servicestack.client.AsyncResult<String>() {

                    @Override
                    public void success(String result) {
                        try {
                            JSONArray array = new JSONArray(result);
                            ArrayList<TravelClass> cabins = new ArrayList<>();
                            for (int i = 0; i < array.length(); i++) {
                                TravelClass tc = TravelClass.fromStringLenient(array.getString(i));
                                // Null results and NotSpecified are dropped. If nothing usable
                                // remains, the stored empty list makes readers fall back to
                                // defaults.
                                if (tc != null && tc != TravelClass.NotSpecified)
                                    cabins.add(tc);
                            }
                            // Replaces the placeholder before callbacks run, so a callback that
                            // reads this pair sees the new list.
                            depDestClass.put(key, cabins);
                            if (mCallbacks != null) {
                                for (Callback cb : mCallbacks) {
                                    cb.onResultFetched(depAirportCode, destAirportCode);
                                }
                            }
                        } catch (JSONException e) {
                            //failed!
                            //allow retry.
                            depDestClass.remove(key);
                            e.printStackTrace();
                        }
                    }

                    // Removing the key, as the JSON failure path also does, lets the next
                    // fetchIfNeeded for this pair send a new request.
                    @Override
                    public void error(Exception ex) {
                        //allow retry.
                        depDestClass.remove(key);
                        ex.printStackTrace();
                    }
                }
        );

        // True means a request was sent. False only when the pair is already cached or in flight.
        return true;
    }
}
