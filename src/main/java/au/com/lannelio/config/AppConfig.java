/*
 * Gathers app-wide static helpers: switches read from the current locale, recent searches kept per
 * product and per country as JSON in SharedPreferences, saved flight filter preferences, and
 * country and dial-code lists read from bundled raw resources. saveRecentSearches writes a list
 * that the matching load method reads back, so both must agree on the preference file, the key and
 * the date format. When stored data fails to parse, the load methods delete the key and return an
 * empty list, so bad data is read at most once.
 */
package au.com.lannelio.config;

import util.StringUtils;
import util.UtcDateAdapter;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.util.Log;

import au.com.lannelio.R;
import au.com.lannelio.activity.account.SearchEntryMapper;
import au.com.lannelio.application.AppContext;
import au.com.lannelio.appsapi.TZDateTypeAdapter;
import au.com.lannelio.easywsdl.Enums;
import au.com.lannelio.easywsdl.carservice.AvailableRatesRequest;
import au.com.lannelio.easywsdl.findflights.FindFlightsRequest;
import au.com.lannelio.easywsdl.findflights.MultiStopStep;
import au.com.lannelio.models.booking.IRecentSearchEntry;
import au.com.lannelio.models.packages.PackageSearchRequest;

import collections.CollectionUtils;

import com.google.gson.FieldNamingPolicy;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonSyntaxException;
import com.google.gson.reflect.TypeToken;
import com.newrelic.agent.android.instrumentation.GsonInstrumentation;
import com.newrelic.agent.android.instrumentation.Instrumented;

import java.io.Closeable;
import java.io.IOException;
import java.io.InputStreamReader;
import java.lang.reflect.Type;
import java.nio.charset.Charset;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.Objects;
import java.util.TimeZone;

import au.com.lannelio.models.booking.Country;
import au.com.lannelio.models.booking.DialCode;
import models.Country2;

import flightfilter.FlightFilterPreferences;

import v4.IntPredicate;

import filteroptions.ResourceMatcher;

@Instrumented
public final class AppConfig {
    @Deprecated
    public static boolean isPaymentPortEnabled() {
        // Passes true as the fallback, so the feature counts as on when the locale gives no value.
        return AppContext.getCurrentLocale().getBooleanResource(AppConfig2.ConfigKey.payment_port_enabled, true);
    }

    public static boolean isPriceDropEnabled() {
        // Any non-null string counts as enabled, even an empty one.
        return AppContext.getCurrentLocale().getStringResource(AppConfig2.ConfigKey2.server_pricedrop) != null;
    }

    public static boolean isInAustralianPriceRange(double d) {
        String countryCode = AppContext.getCurrentLocale().getCountryCode();
        // The bounds are inclusive: in AU, 30.00 and 1500.00 pass while 29.99 and 1500.01 fail,
        // and every other country gives false.
        return countryCode.equals("AU") && d >= 30.00d && d <= 1500.00d;
    }

    /**************************************************************
         Recent Searches / History
     **************************************************************/

    // Newest entries first
    public static final Comparator creationDateComparator = new Comparator() {
        @Override
        public final int compare(Object obj, Object obj2) {
            long creationDate = ((IRecentSearchEntry) obj).getCreationDate();
            long creationDate2 = ((IRecentSearchEntry) obj2).getCreationDate();
            // Negating the ascending result sorts in descending order, so an entry created at 200
            // comes before one created at 100.
            return -(creationDate < creationDate2 ? -1 : creationDate == creationDate2 ? 0 : 1);
        }
    };

    public static List<? extends IRecentSearchEntry> loadRecentSearches(Context context, String prefsName) {
        // An unknown name gives a new empty list rather than null.
        switch (prefsName) {
            case "flights":
                return loadRecentFlightSearches(context);
            case "hotels":
                return loadRecentHotelSearches(context);
            case "packages":
                return loadRecentPackageSearches(context);
            case "cars":
                return loadRecentCarSearches(context);
            default:
                return new ArrayList<>();
        }
    }

    public static void saveRecentSearches(Context context, String prefsName , List<? extends IRecentSearchEntry> list){
        String countryCode = AppContext.getCurrentLocale().getCountryCode();
        Gson gson = createDateGson();
        // A null list is stored as "[]", so a later load parses it to an empty list. For a
        // non-null Gson the instanceof test is always true, so serialising goes through
        // GsonInstrumentation.
        String toJson = list == null ? "[]" : (!(gson instanceof Gson) ? gson.toJson(list) : GsonInstrumentation.toJson(gson, list));
        // Keys end with the country code, so AU and NZ keep separate histories. The file and key
        // names must match those in the load methods. An unknown name writes nothing.
        switch (prefsName) {
            case "flights":
                context.getSharedPreferences("FlightSearch", Context.MODE_PRIVATE).edit().putString("FlightSearch.RecentSearchesList_" + countryCode, toJson).apply();
                break;
            case "hotels":
                context.getSharedPreferences("HotelSearch", Context.MODE_PRIVATE).edit().putString("HotelSearch.RecentSearchesList_" + countryCode, toJson).apply();
                break;
            case "packages":
                context.getSharedPreferences("PackageSearch", Context.MODE_PRIVATE).edit().putString("PackageSearch.RecentSearchesList_" + countryCode, toJson).apply();
                break;
            case "cars":
                context.getSharedPreferences("CarSearch", Context.MODE_PRIVATE).edit().putString("CarSearch.RecentSearchesList_" + countryCode, toJson).apply();
                break;
        }
    }

    public static ArrayList loadRecentFlightSearches(Context context) {
        SharedPreferences sharedPreferences = context.getSharedPreferences("FlightSearch", Context.MODE_PRIVATE);
        String absoluteCountryCode = AppContext.getCurrentLocale().getCountryCode();
        String key = "FlightSearch.RecentSearchesList_" + absoluteCountryCode;
        String string = sharedPreferences.getString(key, null);
        if (StringUtils.isNullOrEmpty(string)) {
            return new ArrayList();
        }
        Gson gsonCreateDateGson = createDateGson();
        try {
            // The named TypeToken subclass gives Gson the full generic type, so elements are
            // parsed as FindFlightsRequest and not as maps.
            Type type = new FindFlightsRequestListType().getType();
            List list = (List) (gsonCreateDateGson instanceof Gson ? GsonInstrumentation.fromJson(gsonCreateDateGson, string, type) : gsonCreateDateGson.fromJson(string, type));

            ArrayList arrayList = new ArrayList();
            // Requests with a step that is not a MultiStopStep are skipped
            requests:
            for (Object obj : list) {
                if (obj instanceof FindFlightsRequest) {
                    FindFlightsRequest findFlightsRequest = (FindFlightsRequest) obj;
                    if (findFlightsRequest.Steps != null) {
                        for (Object obj2 : findFlightsRequest.Steps) {
                            if (!(obj2 instanceof MultiStopStep)) {
                                Log.e("FlightPrefs", "Invalid step type " + obj);
                                // The labelled continue moves on to the next request, so one bad
                                // step drops the whole request. A request whose Steps is null is
                                // kept.
                                continue requests;
                            }
                        }
                    }
                    arrayList.add(findFlightsRequest);
                } else {
                    Log.e("FlightPrefs", "Invalid type " + obj);
                }
            }
            return arrayList;
        } catch (JsonSyntaxException e) {
            // commit writes the removal at once, so the same malformed string is not parsed again
            // on the next load.
            sharedPreferences.edit().remove(key).commit();
            return new ArrayList();
        }
    }

    public static ArrayList loadRecentHotelSearches(Context context) {
        SharedPreferences sharedPreferences = context.getSharedPreferences("HotelSearch", Context.MODE_PRIVATE);
        String absoluteCountryCode = AppContext.getCurrentLocale().getCountryCode();
        String key = "HotelSearch.RecentSearchesList_" + absoluteCountryCode;
        String string = sharedPreferences.getString(key, null);
        if (StringUtils.isNullOrEmpty(string)) {
            return new ArrayList();
        }
        Gson gsonCreateDateGson = createDateGson();
        try {
            Type type = new HotelSearchRequestListType().getType();
            List list = (List) (gsonCreateDateGson instanceof Gson ? GsonInstrumentation.fromJson(gsonCreateDateGson, string, type) : gsonCreateDateGson.fromJson(string, type));
            // Searches stored in an old format are discarded
            if (CollectionUtils.any(list, new IntPredicate(8))) {
                // Throwing here reuses the catch below, so old-format data is deleted in the same
                // way as malformed JSON.
                throw new JsonSyntaxException("Old hotel search req");
            }
            // Each parsed request is passed through SearchEntryMapper to build the returned list.
            return CollectionUtils.map(list, new SearchEntryMapper(4));
        } catch (JsonSyntaxException e) {
            sharedPreferences.edit().remove(key).commit();
            return new ArrayList();
        }
    }

    public static List<PackageSearchRequest> loadRecentPackageSearches(Context context) {
        SharedPreferences sharedPreferences = context.getSharedPreferences("PackageSearch", Context.MODE_PRIVATE);
        String absoluteCountryCode = AppContext.getCurrentLocale().getCountryCode();
        String key = "PackageSearch.RecentSearchesList_" + absoluteCountryCode;
        String string = sharedPreferences.getString(key, null);
        if (StringUtils.isNullOrEmpty(string)) {
            return new ArrayList();
        }
        Gson gsonCreateDateGson = createDateGson();
        try {
            Type type = new TypeToken<List<PackageSearchRequest>>() {}.getType();
            // Unlike the flight loader, the parsed elements are returned without any type check.
            return (List) (gsonCreateDateGson instanceof Gson ? GsonInstrumentation.fromJson(gsonCreateDateGson, string, type) : gsonCreateDateGson.fromJson(string, type));
        } catch (JsonSyntaxException e) {
            sharedPreferences.edit().remove(key).commit();
            return new ArrayList();
        }
    }

    public static List<AvailableRatesRequest> loadRecentCarSearches(Context context) {
        SharedPreferences sharedPreferences = context.getSharedPreferences("CarSearch", Context.MODE_PRIVATE);
        String absoluteCountryCode = AppContext.getCurrentLocale().getCountryCode();
        String key = "CarSearch.RecentSearchesList_" + absoluteCountryCode;
        String string = sharedPreferences.getString(key, null);
        if (StringUtils.isNullOrEmpty(string)) {
            return new ArrayList();
        }
        Gson gsonCreateDateGson = createDateGson();
        try {
            Type type = new TypeToken<List<AvailableRatesRequest>>() {}.getType();
            return (List) (gsonCreateDateGson instanceof Gson ? GsonInstrumentation.fromJson(gsonCreateDateGson, string, type) : gsonCreateDateGson.fromJson(string, type));
        } catch (JsonSyntaxException e) {
            sharedPreferences.edit().remove(key).commit();
            return new ArrayList();
        }
    }

    /**
     * This Gson is used both to save and to load recent searches. The pattern has no zone field,
     * so dates saved under one device zone and read under another are shifted by the difference.
     */
    public static Gson createDateGson() {
        // A new Gson and a new format are made on every call, so no SimpleDateFormat is shared
        // between threads. Dates are written and read in one format, in the device time zone.
        return new GsonBuilder()
            .registerTypeAdapter(Date.class, new TZDateTypeAdapter("yyyy-MM-dd'T'HH:mm:ss", TimeZone.getDefault())).create();
    }

    public static Gson createUtcGson() {
        // Fixing Locale.US and the UTC zone makes the same instant format the same way whatever
        // the device locale or zone.
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss", Locale.US);
        TimeZone timeZone = TimeZone.getTimeZone("UTC");
        simpleDateFormat.setTimeZone(timeZone);
        return new GsonBuilder().registerTypeAdapter(Date.class, new UtcDateAdapter(simpleDateFormat)).create();
    }

    /**************************************************************
         Filter Preferences
     **************************************************************/

    public static FlightFilterPreferences loadFlightFilterPrefs(Context context) {
        SharedPreferences sharedPreferences = context.getSharedPreferences("LannelioFilterPrefs", Context.MODE_PRIVATE);
        // Filter preferences use the UTC Gson, not the device-zone Gson used for recent searches.
        Gson gsonCreateUtcGson = createUtcGson();
        try {
            String string = sharedPreferences.getString("flightJson", null);
            // When nothing is stored, the string is null, Gson returns null, and requireNonNull
            // then throws into the catch, which gives null.
            FlightFilterPreferences flightFilterPreferences = (!(gsonCreateUtcGson instanceof Gson) ? gsonCreateUtcGson.fromJson(string, FlightFilterPreferences.class) : GsonInstrumentation.fromJson(gsonCreateUtcGson, string, FlightFilterPreferences.class));
            Objects.requireNonNull(flightFilterPreferences);
            List list = FlightFilterPreferences.validOptions;
            Resources resources = context.getResources();
            Objects.requireNonNull(resources);
            List validItems = CollectionUtils.filter(list, new ResourceMatcher(resources, 3));
            // Drop selections that are no longer valid
            List list2 = flightFilterPreferences.selectedItems;
            // Walking backwards lets remove(index) work safely. For example, removing index 2 of 4
            // shifts only index 3, which has already been checked, and indexes 0 and 1 stay in
            // place.
            for (int size = list2.size() - 1; size >= 0; size--) {
                if (!validItems.contains(list2.get(size))) {
                    list2.remove(size);
                }
            }
            // The kept selections are combined with the valid items, and the result replaces the
            // stored selection.
            flightFilterPreferences.selectedItems = CollectionUtils.combine(list2, validItems);
            return flightFilterPreferences;
        } catch (Exception e) {
            return null;
        }
    }

    public static List<Country> loadCountryList() {
        // UPPER_CAMEL_CASE maps a Java field such as name to the JSON key Name, so the raw file
        // must use capitalised keys.
        Gson gson = new GsonBuilder().setFieldNamingPolicy(FieldNamingPolicy.UPPER_CAMEL_CASE).create();
        InputStreamReader inputStreamReader = new InputStreamReader(AppContext.getContext().getResources().openRawResource(R.raw.countrylist), Charset.forName("UTF-8"));
        try {
            Type type = new TypeToken<List<Country>>() {}.getType();
            return (List) (gson instanceof Gson ? GsonInstrumentation.fromJson(gson, inputStreamReader, type) : gson.fromJson(inputStreamReader, type));
        } finally {
            // The reader is closed whether parsing succeeds or throws; there is no catch, so a
            // parse error still reaches the caller.
            closeQuietly(inputStreamReader);
        }
    }

    public static List<DialCode> loadDialCodeList() {
        // The default naming policy is used here, so the JSON keys must match the field names
        // exactly, unlike the country lists.
        Gson gson = new GsonBuilder().create();
        InputStreamReader inputStreamReader = new InputStreamReader(AppContext.getContext().getResources().openRawResource(R.raw.dialcodelist), Charset.forName("UTF-8"));
        try {
            Type type = new TypeToken<List<DialCode>>() {}.getType();
            return (List) (gson instanceof Gson ? GsonInstrumentation.fromJson(gson, inputStreamReader, type) : gson.fromJson(inputStreamReader, type));
        } finally {
            closeQuietly(inputStreamReader);
        }
    }

    public static List<Country2> loadMissingCountryCodes() {
        Gson gson = new GsonBuilder().setFieldNamingPolicy(FieldNamingPolicy.UPPER_CAMEL_CASE).create();
        InputStreamReader inputStreamReader = new InputStreamReader(AppContext.getContext().getResources().openRawResource(R.raw.missingcountrycodes), Charset.forName("UTF-8"));
        try {
            Type type = new TypeToken<List<Country2>>() {}.getType();
            return (List) (gson instanceof Gson ? GsonInstrumentation.fromJson(gson, inputStreamReader, type) : gson.fromJson(inputStreamReader, type));
        } finally {
            closeQuietly(inputStreamReader);
        }
    }

    private static void closeQuietly(Closeable closeable) {
        try {
            // Errors from close are swallowed so they cannot replace the caller's result or an
            // exception already thrown in the try block.
            closeable.close();
        } catch (IOException ignored) {
        }
    }

    /** favourite hotels, the one saved last first */
    public static final java.util.Comparator<au.com.lannelio.models.hotels.HotelFavourite> hotelFavouriteComparator =
            (a, b) -> Long.compare(b.getCreationDate(), a.getCreationDate());

    public static final Enums.SalutationCode[] salutationCodes = {Enums.SalutationCode.Mr, Enums.SalutationCode.Mstr, Enums.SalutationCode.Miss, Enums.SalutationCode.Mrs, Enums.SalutationCode.Ms};
    /**
     * Holds the same codes as salutationCodes, in the same order, but without Mstr.
     */
    public static final Enums.SalutationCode[] commonSalutationCodes = {Enums.SalutationCode.Mr, Enums.SalutationCode.Miss, Enums.SalutationCode.Mrs, Enums.SalutationCode.Ms};
}
