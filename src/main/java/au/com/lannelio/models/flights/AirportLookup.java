package au.com.lannelio.models.flights;

import common.FormatUtils;
import common.NearestAirportCallback;
import utils.DateZoneAndListUtils;
import geo.GeoUtils;

import android.content.Context;
import android.content.SharedPreferences;
import android.location.Location;
import android.os.AsyncTask;

import au.com.lannelio.R;
import au.com.lannelio.application.LannelioApplicationImpl;
import au.com.lannelio.easywsdl.findflights.FindFlightsRequest;

import com.google.android.gms.maps.model.LatLng;
import com.newrelic.agent.android.instrumentation.AsyncTaskInstrumentation;
import com.newrelic.agent.android.instrumentation.Instrumented;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.LineNumberReader;
import java.nio.charset.Charset;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Set;

/**
 * Airport lookup cache that maps airport codes (TSA, ICAO and metro base codes)
 * to AirportLookupItem objects.
 * 
 */
@Instrumented
public class AirportLookup {
	/**
	 * Hashmap that maps 3 letter codes to AirportLookupItem
	 */
	public static HashMap<String,AirportLookupItem> codeCache = null;
	/**
	 * Keyed by ICAO code. Only rows whose ICAO code is non-null are added.
	 */
	private static HashMap<String,AirportLookupItem> icaoCache = null;
	/**
	 * Hashmap that maps metro organisation airport codes to AirportLookupItemMetro, most specific level
	 */
	public static HashMap<String,AirportLookupItemMetro> tsaHasMetroCache = null;
	/**
	 * Hashmap that maps metro organisation (base) airport codes to AirportLookupItemMetro (top-most level)
	 */
	public static HashMap<String,AirportLookupItemMetro> tsaIsMetroCache = null;
	/**
	 * AirportLookupItemMetro list
	 */
	public static List<AirportLookupItemMetro> tsaMetroList = null;
	/**
	 * Complete airport list
	 */
	public static List<AirportLookupItem> airportList = null;

	/**
	 * Column indexes into a split CSV row. Metro rows carry one extra column at index 8, holding
	 * the hasMetro flag.
	 */
	public static final int COUNTRY = 4;
	public static final int CITY = 3;
	public static final int AIRPORT_CODE = 0;
	public static final int ICAO_CODE = 1;
	public static final int AIRPORT_NAME = 2;
	public static final int AIRPORT_CODE_LENGTH = 3;
	public static final int TOTAL_COLS = 8; // number of columns required in CSV.
	public static final int LATITUDE = 5;
	public static final int LONGITUDE = 6;
	public static final int TIMEZONE = 7;

	public static final String TAG = "AirportLookupCache";

	/**
	 * Guards loading. isInitialised() takes this same lock, so it cannot see codeCache set until
	 * initialiseCsv has assigned every other cache as well.
	 */
	private static final Object lock = new Object();

	/** The lookup as an object, for callers that hold it while a background search runs. */
	public static final AirportLookup instance = new AirportLookup();

	/** isInitialised under the name the home and search screens call it by. */
	public static boolean isLoaded() {
		return isInitialised();
	}

	/** findAirport(query) as a list of airports; a null query finds none. */
	public static List<Airport> search(String query) {
		return new ArrayList<Airport>(findAirport(query));
	}

	/** findNearestAirports with the radius (metres) first. */
	public static List<AirportLookupItem> findNearby(int maxDistance, double latitude, double longitude) {
		return findNearestAirports(latitude, longitude, maxDistance);
	}

	/** loadFavouriteAirports under the name the home screen calls it by. */
	public static HashSet<String> loadFavouriteCodes(Context context) {
		return loadFavouriteAirports(context);
	}

	/**
	 * Do we have a cache?
	 */
	public static boolean isInitialised() {
		synchronized (lock) {
			return (codeCache != null);
		}
	}

	/**
	 * Get matching airport item for airport Code (3 letter)
	 */
	public static AirportLookupItem getAirport(String airportCode) {
		return getAirport(airportCode, true);
	}

	/**
	 * Get matching airport item for airport Code (3 letter), don't create item if not found
	 */
	public static AirportLookupItem getAirport(String airportCode, boolean createIfMissing) {
		AirportLookupItem item = null;
		if (isInitialised()) {
			item = codeCache.get(airportCode);
		}
		if (item == null && createIfMissing) {
			// The created item is never stored, so each miss returns a new instance.
			return new AirportLookupItem(airportCode);
		}
		return item;
	}

	/** getAirport under the names the bookings' types call it by. */
	public static AirportLookupItem lookup(String airportCode, boolean createIfMissing) {
		return getAirport(airportCode, createIfMissing);
	}

	public static AirportLookupItem find(String airportCode) {
		return getAirport(airportCode);
	}

	public static AirportLookupItem find(String airportCode, boolean createIfMissing) {
		return getAirport(airportCode, createIfMissing);
	}

	/** getAirport, then the ICAO code (the flight status service's codes, e.g. YSSY). */
	public static AirportLookupItem findAirport(String airportCode, boolean createIfMissing) {
		AirportLookupItem item = getAirport(airportCode, false);
		return item != null ? item : getAirportByICAOCode(airportCode, createIfMissing);
	}

	/**
	 * Get matching airport item for icao Code (4 letter)
	 */
	public static AirportLookupItem getAirportByICAOCode(String icaoCode) {
		return getAirportByICAOCode(icaoCode, true);
	}

	/**
	 * Get matching airport item for icao Code (4 letter), don't create item if not found
	 */
	public static AirportLookupItem getAirportByICAOCode(String icaoCode, boolean createIfMissing) {
		AirportLookupItem item = null;
		if (isInitialised()) {
			item = icaoCache.get(icaoCode);
		}
		if (item == null && createIfMissing) {
			return new AirportLookupItem(icaoCode);
		}
		return item;
	}

	/**
	 * Get matching airport item.
	 */
	public static AirportLookupItem getAirportOrGroup(String code, boolean createIfMissing) {
		AirportLookupItem item = null;
		if (isInitialised()) {
			item = codeCache.get(code);
			if (item == null) {
				// Lookup order is airport code first, then metro base code, then a linear scan of
				// the base-level metro items by their tsa code.
				item = tsaIsMetroCache.get(code);
			}
			if (item == null) {
				List<AirportLookupItemMetro> metroItems = new ArrayList<>(tsaIsMetroCache.values());
				for (AirportLookupItemMetro metroItem : metroItems) {
					if (matchesTsaCode(code, metroItem)) {
						item = metroItem;
						break;
					}
				}
			}
		}
		if (item == null && createIfMissing) {
			item = new AirportLookupItem(code);
		}
		return item;
	}
	private static boolean matchesTsaCode(String code, AirportLookupItemMetro metroItem) {
		return metroItem.getTsaAirportCode().equals(code);
	}

	/**
	 * Get matching metro item for base airport code
	 */
	public static AirportLookupItemMetro getAirportGroupByBaseCode(String airportCode) {
		return getAirportGroupByBaseCode(airportCode, true);
	}

	/**
	 * Get matching metro item for base airport code. Optionally, you can specify whether
	 * to create a item that never gets stored in this cache.
	 */
	public static AirportLookupItemMetro getAirportGroupByBaseCode(String airportCode, boolean createIfMissing) {
		AirportLookupItemMetro item = null;
		if (isInitialised()) {
			item = tsaIsMetroCache.get(airportCode);
		}
		if (item == null && createIfMissing) {
			// The placeholder uses the code for all four code and name fields, with no country or
			// timezone, a 0,0 location and hasMetro true.
			return new AirportLookupItemMetro(airportCode, airportCode, airportCode, 
					airportCode, null, 0, 0, null, true);
		}
		return item;
	}

	/**
	 * Get airport item matching base/tsa codes; if not present in cache, create one or return null.
	 */
	public static AirportLookupItem getAirportFromBaseCodeTsaAirportCode(String baseCode, String tsaCode, boolean createIfMissing) {
		AirportLookupItem item = null;
		if (isInitialised()) {
			// First try finding item matching metro base code.
			item = tsaIsMetroCache.get(baseCode);
			// A hit must match both codes. A base-code hit with a different tsa code falls through
			// to the airport lookup by tsa code.
			if (item == null || !item.getBaseAirportCode().equals(baseCode) || 
				!item.getTsaAirportCode().equals(tsaCode)) {
				// Didn't find item, search in list.
				item = codeCache.get(tsaCode);
				if (item == null || !item.getBaseAirportCode().equals(baseCode) || 
					!item.getTsaAirportCode().equals(tsaCode)) {
					item = null;
				}
			}
		}
		if (item == null && createIfMissing) {
			// Create airport code item
			item = new AirportLookupItem(baseCode, tsaCode, null, 
					tsaCode, tsaCode, null, 0, 0, null);
		}
		return item;
	}

	/**
	 * Find airports whose code matches the query exactly, or whose city or airport name begins with the query.
	 * The list is sorted by search rank. If query is empty, return empty list.
	 */
	public static List<AirportLookupItem> findAirport(String query) {
		List<AirportLookupItem> list = new ArrayList<>();
		if (isInitialised() && !FormatUtils.isEmpty(query)) {
			query = query.toLowerCase().trim();
			// A three-letter query such as "syd" is looked up as "SYD". An exact hit returns only
			// that airport and skips name matching. Keys stored in other case are not found here.
			if (query.length() == AIRPORT_CODE_LENGTH) {
				// find exact code matches first
				AirportLookupItem item = codeCache.get(query.toUpperCase());
				if (item != null) {
					list.add(item);
					return list;
				}
			}
			Collection<AirportLookupItem> values = codeCache.values();
			for (AirportLookupItem item : values) {
				// The else-if adds an airport once, even when both its city and its name match.
				if (item.getCity() != null && item.getCity().toLowerCase().startsWith(query)) {
					list.add(item);
				} else if (item.getAirport() != null && item.getAirport().toLowerCase().startsWith(query)) {
					list.add(item);
				}
			}
			Collections.sort(list, getAirportSearchRankComparator(query));
		}
		return list;
	}

	/**
	 * Return best city airport for matching metro city.
	 */
	public static AirportLookupItem findBestAirportByCity(String city){
		AirportLookupItem item = null;
		if(isInitialised() && ! FormatUtils.isEmpty(city)) {
			// These replacements are case-sensitive. Example: "Sydney CBD" becomes "sydney". If
			// nothing is left, such as from "CBD", every city starts with "" and the first item
			// with a city is returned.
			city = city.replace("CBD", "").replace("Downtown", "").replace("City Centre", "").replace("(and vicinity)", "").replace("(all)", "").replace("-","");
			city = city.toLowerCase().trim();
			// First check metro list.
			Collection<AirportLookupItemMetro> metroItems = tsaIsMetroCache.values();
			// Metro base items are checked before single airports. HashMap order is unspecified,
			// so among several matches the one returned is arbitrary.
			for (AirportLookupItem checkItem : metroItems) {
				if (checkItem.getCity() != null && checkItem.getCity().toLowerCase().startsWith(city)) {
					item = checkItem;
					return item;
				}
			}
			// Search list.
			Collection<AirportLookupItem> values = codeCache.values();
			for (AirportLookupItem checkItem : values) {
				if (checkItem.getCity() != null && checkItem.getCity().toLowerCase().startsWith(city)) {
					item = checkItem;
					break;
				}
			}
		}
		return item;
	}

	/**
	 * Rule for nearby airports. If any airport within the radius is a favourite, only favourites
	 * are returned. Otherwise, when some nearby airports belong to a metro group that is in the
	 * cache, the list becomes that group followed by the nearby metro airports only. The list is
	 * always filtered to items with a non-empty name and city.
	 */
	public static List<Airport> findNearestAirportPrioritiseFavourites(LatLng myLocation, Set<String> favouriteAirportCodes) {
		// if cache has not been initialised yet, return empty list rather than null
		if (!isInitialised())
			return new ArrayList<>();
		boolean hasFavourites = false;
		List<AirportLookupItem> airportsList = findNearestAirports(myLocation.latitude,
				myLocation.longitude, 250 * 1000, codeCache.values());
		if (airportsList != null) {
			for (AirportLookupItem airport : airportsList) {
				if (isFavourite(favouriteAirportCodes, airport)) {
					hasFavourites = true;
					break;
				}
			}
		}
		if (!hasFavourites) {
			ArrayList<AirportLookupItem> items = new ArrayList<>();
			if (airportsList != null) {
				for (AirportLookupItem item : airportsList) {
					if (item.hasMetro())
						items.add(item);
				}
			}
			if (items.size() > 0) {
				// items keeps the nearest-first order, so this is the nearest airport that has a
				// metro.
				AirportLookupItem airport = items.get(0);

				AirportLookupItemMetro metroItem = tsaIsMetroCache.get(airport.getBaseAirportCode());
				if (metroItem != null) {
					// The list is a fresh one from findNearestAirports, so clearing it leaves the
					// caches untouched. Airports without a metro are dropped here.
					airportsList.clear();
					airportsList.add(metroItem);
					airportsList.addAll(items);
				}
			}
		}

		List<Airport> filteredList = new ArrayList<>();
		if (airportsList != null) {
			for (AirportLookupItem airport : airportsList) {
				if (isDisplayable(hasFavourites, favouriteAirportCodes, airport))
					filteredList.add(airport);
			}
		}
		return filteredList;
	}

	private static boolean isFavourite(Set<String> favouriteAirportCodes, AirportLookupItem airport) {
		// Favourites are matched against the tsa code, not the base code.
		return favouriteAirportCodes.contains(airport.getTsaAirportCode());
	}

	private static boolean isDisplayable(boolean hasFavourites, Set<String> favouriteAirportCodes,
			AirportLookupItem airport) {
		return !FormatUtils.isEmpty(airport.getAirport()) && !FormatUtils.isEmpty(airport.getCity())
				&& (!hasFavourites || isFavourite(favouriteAirportCodes, airport));
	}

	public static List<AirportLookupItem> findNearestAirports(double latitude, double longitude, int maxDistance) {
		if (isInitialised())
			return findNearestAirports(latitude,longitude,maxDistance,codeCache.values());
		else
			return new ArrayList<>();
	}

	/**
	 * Only items with a location and a distance strictly below maxDistance are kept. The result is
	 * sorted nearest first.
	 */
	private static <T extends AirportLookupItem> List<T> findNearestAirports(double latitude, double longitude, int maxDistance, Collection<T> airportsCollection) {
		List<T> list = new ArrayList<>();
		LatLng latLng = new LatLng(latitude, longitude);
		if (isInitialised()) {
			for (T item : airportsCollection) {
				LatLng location = item.getLocation();
				if (location != null) {
					double distnceMetres = GeoUtils.distance(location, latLng);
					// Add only airports within redius.
					if (distnceMetres < maxDistance) {
						list.add(item);
					}
				}
			}
		}
		Collections.sort(list, getAirportDistanceComparator(latLng));

		return list;
	}

	/**
	 * Custom comparator to sort airport list by nearest airports.
	 */
	public static Comparator<AirportLookupItem> getAirportDistanceComparator(final LatLng location) {
		return new Comparator<AirportLookupItem>(){
			@Override
			public int compare(AirportLookupItem item1, AirportLookupItem item2) {
				LatLng loc1 = item1.getLocation();
				LatLng loc2 = item2.getLocation();
				// A missing location scores -1 and sorts first. Callers here have already excluded
				// such items.
				double distance1 = loc1 != null ? GeoUtils.distance(loc1, location) : -1;
				double distance2 = loc2 != null ? GeoUtils.distance(loc2, location) : -1;
				return Double.compare(distance1, distance2);
			}
		};
	}

	public static Comparator<AirportLookupItem> getAirportCityAZComparator() {
		return new Comparator<AirportLookupItem>() {
			@Override
			public int compare(AirportLookupItem lhs, AirportLookupItem rhs) {
				return lhs.getCityHR().compareTo(rhs.getCityHR());
			}
		};
	}

	/**
	 * Items are ranked by whether the query begins with their code, equals their city or equals
	 * their name, in that order. Items of equal rank are ordered by the country ranker. Example: the query
	 * "sydney" begins with "syd", so an airport coded "SYD" ranks ahead.
	 */
	public static Comparator<AirportLookupItem> getAirportSearchRankComparator(String query){
		final String queryLC = query.toLowerCase().trim();
		final Comparator countryRanker = getAirportSearchCountryRankComparator(query);
		return new Comparator<AirportLookupItem>() {
			@Override
			public int compare(AirportLookupItem lhs, AirportLookupItem rhs) {
				int rank = Integer.compare(searchRank(lhs, queryLC), searchRank(rhs, queryLC));
				return rank != 0 ? rank : countryRanker.compare(lhs, rhs);
			}
		};
	}

	private static int searchRank(AirportLookupItem item, String queryLC) {
		if (queryLC.startsWith(item.getTsaAirportCode().toLowerCase())) return 0;
		if (item.getCity().toLowerCase().equals(queryLC)) return 1;
		if (item.getAirport().toLowerCase().equals(queryLC)) return 2;
		return 3;
	}

	private static int countryRank(String country, String appCountry, String deviceCountry) {
		if (country != null && country.equalsIgnoreCase(appCountry)) return 0;
		if (country != null && country.equalsIgnoreCase(deviceCountry)) return 1;
		return 2;
	}

	/**
	 * Within the same country, a code that prefixes the query wins. Otherwise the app region's
	 * country comes before the device locale's country.
	 */
	public static Comparator<AirportLookupItem> getAirportSearchCountryRankComparator(String query){
		final String queryLC = query.toLowerCase().trim();
		// Get app country
		final String appCountry = LannelioApplicationImpl.instance.getRegion().getCountry();
		// Get phone country
		final String deviceCountry = Locale.getDefault().getDisplayCountry(Locale.US);
		return new Comparator<AirportLookupItem>() {
			@Override
			public int compare(AirportLookupItem lhs, AirportLookupItem rhs) {
				if(DateZoneAndListUtils.isSameCountry(lhs.getCountry(),rhs.getCountry())){
					if (queryLC.startsWith(lhs.getTsaAirportCode().toLowerCase())) {
						return -3;
					} else if (queryLC.startsWith(rhs.getTsaAirportCode().toLowerCase())) {
						return 3;
					}
				}
				return Integer.compare(countryRank(lhs.getCountry(), appCountry, deviceCountry),
						countryRank(rhs.getCountry(), appCountry, deviceCountry));
			}
		};
	}

	/**
	 * Read in airport list CSV (comma separated value).
	 */
	public static void initialiseCsv(Context context) {
		// Both streams are closed by the finally blocks of the overload below.
		if (isInitialised()) return;
		initialiseCsv(
			context.getResources().openRawResource(R.raw.airportlist),
			context.getResources().openRawResource(R.raw.airportlistmetro));
	}
	public static void initialiseCsv(InputStream airportInputStream, InputStream metroInputStream) {
		if (!isInitialised()) {
			synchronized (lock) {
				System.currentTimeMillis();
				HashMap<String, AirportLookupItem> codecache = new HashMap<>(2400);
				HashMap<String, AirportLookupItem> icaocache = new HashMap<>(2400);
				HashMap<String, AirportLookupItemMetro> hasmetrocache = new HashMap<>(200);
				HashMap<String, AirportLookupItemMetro> ismetrocache = new HashMap<>(200);
				List<AirportLookupItemMetro> metroList = new ArrayList<>();
				List<AirportLookupItem> airportList = new ArrayList<>();

				LineNumberReader lineReader = null;
				final int timezone = TIMEZONE;
				try {
					String line = null;
					String[] data = null;
					// Read metro airports first.
					lineReader = new LineNumberReader(new InputStreamReader(metroInputStream, Charset.forName("UTF-8")));
					lineReader.readLine(); // skip header line
					while ((line = lineReader.readLine()) != null) {
						// String.split drops trailing empty fields, so a row ending in blank
						// columns has fewer entries and fails the length check. A field containing
						// a comma does the same.
						data = line.split(",");
						if (data.length == TOTAL_COLS + 1) {
							// Only "true", in any case, parses as true. Anything else is false.
							boolean hasMetro = Boolean.parseBoolean(data[8]);
							double lat = 0;
							double lon = 0;
							try {
								// On any parse failure both values end as 0. A failed lat leaves
								// lon unparsed, and a failed lon resets lat.
								lat = Double.parseDouble(data[LATITUDE]);
								lon = Double.parseDouble(data[LONGITUDE]);
							} catch (Exception exc ) {
								lat = 0;
							}
							AirportLookupItemMetro item = new AirportLookupItemMetro(data[AIRPORT_CODE],data[1],data[2],data[3],data[4],lat,lon,data[timezone],hasMetro);
							// Flagged rows are group heads keyed by base code. The others are
							// members keyed by tsa code.
							if (hasMetro) {
								ismetrocache.put(item.getBaseAirportCode(), item);
							} else {
								hasmetrocache.put(item.getTsaAirportCode(), item);
							}
							metroList.add(item);
						}
					}
				} catch (IOException exc) {
					exc.printStackTrace();
				} finally {
					try {
						lineReader.close();
					} catch (Exception exc) {
						// do nothing
					}
				}

				try {
					String line = null;
					String[] data = null;

					lineReader = new LineNumberReader(new InputStreamReader(airportInputStream, Charset.forName("UTF-8")));
					// No header line to skip
					while ((line = lineReader.readLine()) != null) {
						data = line.split(",");
						if (data.length == TOTAL_COLS) {
							double lat = 0;
							double lon = 0;
							try {
								lat = Double.parseDouble(data[LATITUDE]);
								lon = Double.parseDouble(data[LONGITUDE]);
							} catch (Exception exc ) {
								lat = 0;
							}
							String code = data[AIRPORT_CODE];
							// Find matching metro item by matching the tsa airport code (code column).
							AirportLookupItemMetro metroItem;
							String tsaAirportCode;
							boolean hasMetro;
							metroItem = hasmetrocache.get(code);
							tsaAirportCode = code;
							if (metroItem != null) {
								// A member airport takes its group's base code as the
								// constructor's first argument and gets hasMetro set.
								tsaAirportCode = metroItem.getBaseAirportCode();
								hasMetro = true;
							} else {
								hasMetro = false;
							}
							AirportLookupItem item = new AirportLookupItem(tsaAirportCode, code, data[1], data[2], data[3], data[4], lat, lon,
									 data[timezone]);
							if (hasMetro) {
								item.setHasMetro(true);
							}
							// A duplicate code replaces the earlier map entry, but both rows stay
							// in airportList.
							codecache.put(item.getTsaAirportCode(), item);
							if(item.getIcaoAirportCode()!=null)
								icaocache.put(item.getIcaoAirportCode(), item);
							airportList.add(item);
						}
					}
				} catch (IOException exc) {
					exc.printStackTrace();
				} finally {
					try {
						lineReader.close();
					} catch (Exception exc) {
						// do nothing
					}
				}
				// all good! commit the code cache
				LannelioApplicationImpl app = LannelioApplicationImpl.instance;
				// This runs even after a read error, committing whatever rows were parsed.
				// isInitialised() then returns true and later calls do not reread.
				AirportLookup.codeCache = codecache;
				AirportLookup.icaoCache = icaocache;
				AirportLookup.tsaHasMetroCache = hasmetrocache;
				AirportLookup.tsaIsMetroCache = ismetrocache;
				AirportLookup.tsaMetroList = metroList;
				// airportList stays null unless the airport list is enabled.
				if (LannelioApplicationImpl.isAirportListEnabled()) {
					AirportLookup.airportList = airportList;
				}
			}
		}
	}

	/**
	 * Extract recent airports.
	 */
	public static ArrayList<AirportAutoComplete> extractRecentAirports(List<FindFlightsRequest> list){
		// Collects each tsa code once, departure before destination, keeping the first-seen order.
		// Each airport must be an AirportAutoComplete or the cast throws.
		ArrayList<String> airportCodes = new ArrayList<>();
		ArrayList<AirportAutoComplete> airportList = new ArrayList<>();
		for (FindFlightsRequest request : list) {
			List<IRequestLeg> legs = request.getRequestLegs();
			for (IRequestLeg leg : legs) {
				if (leg.getDepartureAirport() != null) {
					if (!airportCodes.contains(leg.getDepartureAirport().getTsaAirportCode())) {
						airportCodes.add(leg.getDepartureAirport().getTsaAirportCode());
						airportList.add((AirportAutoComplete)leg.getDepartureAirport());
					}
				}
				if (leg.getDestinationAirport() != null) {
					if (!airportCodes.contains(leg.getDestinationAirport().getTsaAirportCode())) {
						airportCodes.add(leg.getDestinationAirport().getTsaAirportCode());
						airportList.add((AirportAutoComplete)leg.getDestinationAirport());
					}
				}
			}
		}

		return airportList;
	}

	public static HashSet<String> loadFavouriteAirports(Context context) {
		HashSet<String> routesMap = new HashSet<>();
		SharedPreferences preferences = context.getSharedPreferences("FavouriteAirports", Context.MODE_PRIVATE);
		// The set from getStringSet must not be modified, so it is copied. setFavourite edits only
		// the copy.
		routesMap.addAll(preferences.getStringSet("FavouriteAirports.AirportCodes",new HashSet<String>()));
		return routesMap;
	}

	public static void setFavourite(Context context, String baseAirportCode, boolean isFavourite) {
		SharedPreferences preferences = context.getSharedPreferences("FavouriteAirports", Context.MODE_PRIVATE);
		Set<String> favouriteAirports = loadFavouriteAirports(context);
		if (isFavourite)
			favouriteAirports.add(baseAirportCode);
		else
			favouriteAirports.remove(baseAirportCode);
		preferences.edit().putStringSet("FavouriteAirports.AirportCodes", favouriteAirports).apply();
	}

	/**
	 * Lookup runs in the background. The callback gets the first item, either the nearest airport
	 * or its metro group, or null when there is no location or no match.
	 */
	public static void findNearestAirportPrioritiseFavourites(Location mLastLocation,	final NearestAirportCallback callback) {
		AsyncTaskInstrumentation.execute(new AsyncTask<Location, Void, Airport>() {
			@Override
			protected Airport doInBackground(Location... params) {
				Location location = params[0];
				// no location to search from
				if (location == null)
					return null;
				Set<String> airports = loadFavouriteAirports(callback.getContext());
				List<Airport> nearest = AirportLookup.findNearestAirportPrioritiseFavourites(new LatLng(location.getLatitude(), location.getLongitude()),airports);
				return nearest.isEmpty() ? null : nearest.get(0);
			}

			@Override
			protected void onPostExecute(Airport airport) {
				if (callback != null)
					callback.done(airport);
			}
		}, new Location[]{mLastLocation});
	}
}
