/*
 * Loads an airline CSV once into two static maps, one keyed by airline code and one by ICAO code,
 * and answers lookups, prefix searches and sorted listings from them. Rows are matched with
 * CSV_LINE_PATTERN and turned into AirlineLookupItem objects. A load must finish before use: the
 * getters return null until then, while search and list read codeCache without checking.
 */
package au.com.lannelio.models.flights;

import utils.DateZoneAndListUtils;

import common.FormatUtils;

import android.content.Context;

import au.com.lannelio.R;
import au.com.lannelio.application.LannelioApplicationImpl;
import au.com.lannelio.models.cars.CheckableItemMapper;

import com.newrelic.agent.android.instrumentation.Instrumented;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.LineNumberReader;
import java.nio.charset.Charset;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

@Instrumented
public class AirlineLookupCache {
    public static final String TAG = "AirlineLookupCache";

    /**
     * Both stay null until a load completes; isInitialised needs both to be non-null.
     */
    private static HashMap<String, AirlineLookupItem> codeCache, icaoCache;

    /**
     * search compares filterTypes with ==, so these are alternative values, not bit flags; a value
     * of 3 applies neither filter and disables the frequent-flyer name match.
     */
    public static final int SEARCH_ANY = 0;
    public static final int SEARCH_2_LETTER_CODE_REQUIRED = 1;
    public static final int SEARCH_FF_REQUIRED = 2;

    /**
     * Column positions in the CSV. They match the five capture groups of CSV_LINE_PATTERN.
     */
    public static final int AIRLINE_CODE = 0, ICAO_CODE = 1, AIRLINE_NAME = 2, HAS_FREQUENT_FLYER = 3, FREQUENT_FLYER_NAME = 4, TOTAL_COLS= 5;

    /**
     * All five columns must be double-quoted; a line of any other shape does not match and is
     * skipped.
     */
    public static final Pattern CSV_LINE_PATTERN = Pattern.compile("\"(.*)\",\"(.*)\",\"(.*)\",\"(.*)\",\"(.*)\"");

    public static String nameForKey(AirlineLookupItem item) {
        return item.getName();
    }
    public static String nameForSort(AirlineLookupItem item) {
        return item.getName();
    }
    private static boolean isFrequentFlyer(AirlineLookupItem airlineLookupItem) {
        return airlineLookupItem.hasFrequentFlyer();
    }

    /**
     * Set while a load runs, so a second call during that load returns at once instead of parsing
     * again; it is cleared once both maps are published.
     */
    public static boolean initLock;

    public static void initialiseCsv(Context context) {
        if(isInitialised() || initLock)
            return;
        initialiseCsv(context.getResources().openRawResource(R.raw.airlines));
    }

    public static boolean isInitialised() {
        return codeCache != null && icaoCache != null;
    }

    /**
     * Builds both maps in locals and assigns them only at the end, so isInitialised never reports
     * true for half-filled maps. If reading fails with IOException, the rows read so far are still
     * published.
     */
    public static void initialiseCsv(final InputStream csvStream) {
        if(isInitialised() || initLock)
            return;

        initLock = true;
        LineNumberReader csvReader;

        System.currentTimeMillis();
        final HashMap<String, AirlineLookupItem> newCodeCache = new HashMap<>(2400);
        final HashMap<String, AirlineLookupItem> newIcaoCache = new HashMap<>(2400);

        csvReader = new LineNumberReader(new InputStreamReader(csvStream, Charset.forName("UTF-8")));
        try {
            // Skip headers line
            csvReader.readLine();

            String csvLine;
            while ((csvLine = csvReader.readLine()) != null) {
                final Matcher matcher = CSV_LINE_PATTERN.matcher(csvLine);
                if(!matcher.matches())
                    continue;

                // Code, ICAO and frequent-flyer columns go through defaultIfEmpty with a null
                // default, which the null checks below rely on; the flag is true only for the
                // exact text 1.
                final AirlineLookupItem item = new AirlineLookupItem(
                        FormatUtils.defaultIfEmpty(matcher.group(1), null),
                        FormatUtils.defaultIfEmpty(matcher.group(2), null),
                        matcher.group(3),
                        "1".equals(matcher.group(4)),
                        FormatUtils.defaultIfEmpty(matcher.group(5), null)
                );

                // Skip Cargo
                if (item.getName().toLowerCase().contains("cargo"))
                    continue;
                // Only rows with a code enter codeCache, so every item that search and list see
                // has a non-null airline code. A later row with the same key replaces the earlier
                // one.
                if (item.getAirlineCode() != null)
                    newCodeCache.put(item.getAirlineCode(), item);
                if (item.getIcaoCode() != null)
                    newIcaoCache.put(item.getIcaoCode(), item);
            }
        } catch (IOException e) {
            e.printStackTrace();
        }

        finally {
            // Closing is attempted whatever happened, and any error from closing is ignored.
            try {
                csvReader.close();
            } catch (Exception e) {
                // intentional
            }
        }
        LannelioApplicationImpl app = LannelioApplicationImpl.instance;
        // Published last, just before initLock is cleared.
        codeCache = newCodeCache;
        icaoCache = newIcaoCache;
        initLock = false;
    }

    /**
     * Returns null both before loading and for an unknown code.
     */
    public static AirlineLookupItem getAirline(String code) {
        if(isInitialised())
            return codeCache.get(code);
        return null;
    }

    public static AirlineLookupItem getAirlineByICAOCode(String icaoCode) {
        if(isInitialised())
            return icaoCache.get(icaoCode);
        return null;
    }

    /**
     * Matches on a name prefix, an exact airline or ICAO code, or in frequent-flyer mode a
     * frequent-flyer name prefix, all case-insensitive against the trimmed query. A maxResults of
     * 0 or less means no cap. The cap is reached in map iteration order before sorting, so the
     * kept items need not be the first alphabetically.
     */
    public static List<AirlineLookupItem> search(String query, int filterTypes, int maxResults) {
        final ArrayList<AirlineLookupItem> searchResults = new ArrayList<>();
        final String queryLc = query.toLowerCase().trim();

        for (AirlineLookupItem item:codeCache.values()){
            boolean nameMatch = true;

            if(filterTypes == SEARCH_2_LETTER_CODE_REQUIRED && item.getAirlineCode() == null)
                nameMatch = false;
            else if(filterTypes == SEARCH_FF_REQUIRED && !isFrequentFlyer(item))
                    nameMatch = false;

            if(nameMatch) {
                nameMatch = item.getName().toLowerCase().startsWith(queryLc)
                        || queryLc.equals(item.getAirlineCode().toLowerCase())
                        || (item.getIcaoCode() != null && queryLc.equals(item.getIcaoCode().toLowerCase()))
                        || (filterTypes == SEARCH_FF_REQUIRED && item.getFrequentFlyerName() != null && item.getFrequentFlyerName().toLowerCase().startsWith(queryLc));
            }
            if (nameMatch) {
                searchResults.add(item);
                if (maxResults > 0 && searchResults.size() >= maxResults) {
                    break;
                }
            }
        }

        // Exact code matches go first, the rest by name ignoring case. Example: query "ab" puts an
        // item coded AB ahead of one named Abc Air that matched only by name prefix.
        Collections.sort(searchResults, new Comparator<AirlineLookupItem>() {
            @Override
            public int compare(AirlineLookupItem lhs, AirlineLookupItem rhs) {
                if (queryLc.equalsIgnoreCase(lhs.getAirlineCode()) || queryLc.equalsIgnoreCase(lhs.getIcaoCode()))
                    return -1;
                if (queryLc.equalsIgnoreCase(rhs.getAirlineCode()) || queryLc.equalsIgnoreCase(rhs.getIcaoCode()))
                    return 1;
                return lhs.getName().compareToIgnoreCase(rhs.getName());
            }
        });

        return searchResults;
    }

    /**
     * Both branches sort with DateZoneAndListUtils.sortedBy; the frequent-flyer branch first keeps
     * only items whose hasFrequentFlyer is true. Like search, this needs a completed load, since
     * codeCache is null before one.
     */
    public static List<AirlineLookupItem> list(boolean frequentFlyerOnly) {
        if (frequentFlyerOnly) {
            final ArrayList<AirlineLookupItem> frequentFlyerAirlines = new ArrayList<>();
            for (AirlineLookupItem item : codeCache.values()) {
                if (isFrequentFlyer(item))
                    frequentFlyerAirlines.add(item);
            }
            return DateZoneAndListUtils.sortedBy(frequentFlyerAirlines, new CheckableItemMapper(2));
        }
        return DateZoneAndListUtils.sortedBy(codeCache.values(), new CheckableItemMapper(3));
    }
}
