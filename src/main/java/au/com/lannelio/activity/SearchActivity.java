/*
 * Acts as a dispatcher: it reads the launching intent and routes it to the right screen. Search
 * queries, price-drop pushes, chat notifications, http deep links and plain launches each take a
 * separate branch, and most branches start another activity and finish this one. Flight queries
 * and flight deep links need AirportLookup to be loaded. If it is not, pendingAirportLookup is set
 * and a loading dialog is shown, and update resumes the work when AppSession.instance reports
 * AIRPORT_LOOKUP_CACHE. onStop undoes what the other paths leave behind: it unregisters the
 * price-drop callback and dismisses the loading dialog.
 */
package au.com.lannelio.activity;

import android.app.AlertDialog;
import android.app.SearchManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.location.Location;
import android.location.LocationManager;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import util.StringUtils;
import chat.LivePersonHelper;
import au.com.lannelio.R;
import au.com.lannelio.activity.cars.CarSearchActivity;
import au.com.lannelio.activity.flights.FlightSearchActivity;
import au.com.lannelio.activity.flights.FlightSearchRequestFragment;
import au.com.lannelio.activity.hotels.HotelSearchActivity;
import au.com.lannelio.application.AppContext;
import au.com.lannelio.application.AppSession;
import au.com.lannelio.application.AppSession.AppEvent;
import au.com.lannelio.application.DeepLinks;
import au.com.lannelio.application.LannelioApplicationImpl;
import au.com.lannelio.config.AppConfig2;
import au.com.lannelio.easywsdl.findflights.FindFlightsRequest;
import au.com.lannelio.models.flights.Airport;
import au.com.lannelio.models.flights.AirportLookup;
import au.com.lannelio.models.flights.AirportLookupItem;
import au.com.lannelio.models.pricedrop.PriceDropSession;

import com.newrelic.agent.android.instrumentation.AsyncTaskInstrumentation;
import com.newrelic.agent.android.instrumentation.Instrumented;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.Observable;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

@Instrumented
public class SearchActivity extends BaseActivity {
    public static final int DEFAULT_REQUEST_CODE = 0;
    /**
     * Set only on the price-drop path, so onStop unregisters it only when that path ran.
     */
    public PackageRulesCallback priceDropCallback;
    /**
     * True while a flight query or flight deep link waits for airport data; update clears it
     * before running the deferred work, so a repeated cache event does not relaunch the search.
     */
    public boolean pendingAirportLookup;
    /**
     * Holds the latest dialog from showLoadingDialog; each call replaces the reference, and onStop
     * dismisses only the one held here.
     */
    public AlertDialog loadingDialog;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Intent intent = getIntent();
        intent.toString();
        LannelioApplicationImpl application = AppContext.application;

        // A plain black full-screen view stands behind any dialogs while the intent is dispatched.
        View contentView = new View(this);
        contentView.setBackgroundColor(Color.BLACK);
        setContentView(contentView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));

        if (Intent.ACTION_SEARCH.equals(intent.getAction()) ||
                "com.google.android.gms.actions.SEARCH_ACTION".equals(intent.getAction())) {
            // handle search intent
            String query = intent.getStringExtra(SearchManager.QUERY);
            // Keywords are matched as substrings in the order flight, hotel, car, so a query that
            // mentions both flights and a car goes to flight search.
            String lQuery = query.toLowerCase();
            if (lQuery.contains("flight")) {
                if (AirportLookup.isLoaded()) {
                    searchFlights(query);
                } else {
                    // The query stays in the intent extras, and update reads it back once the
                    // airports finish loading.
                    pendingAirportLookup = true;
                    showLoadingDialog("Finding airports...");
                }
            } else if (lQuery.contains("hotel")) {
                showLoadingDialog("Finding hotel locations...");
                FindHotelsTask searchTask = new FindHotelsTask(this);
                AsyncTaskInstrumentation.execute(searchTask, query);
            } else if (lQuery.contains("car")) {
                Intent i = new Intent(this, CarSearchActivity.class);
                startActivity(i);
                finish();
            } else {
                // Queries that match none of the keywords simply close the activity.
                finish();
            }
        } else if ("SearchPriceDrop".equals(intent.getAction())) {
            String watchlistID = intent.getStringExtra("PDWatchlistId");
            final String countryCode = intent.getStringExtra("applicationCountryCode");
            AppConfig2 currentConfig = AppContext.getConfig();
            // A missing country code is treated as the current country.
            if (countryCode == null || countryCode.equalsIgnoreCase(currentConfig.getCountryCode())) {
                showLoadingDialog(getString(R.string.price_drop_push_loading));
                PriceDropSession pds = AppSession.instance.priceDropSession;
                pds.markRead(watchlistID);
                // The callback is registered with the shared price-drop session before the
                // subscription list request is issued, and it is kept in a field so onStop can
                // unregister it.
                priceDropCallback = new PackageRulesCallback(this, pds, watchlistID);
                pds.registerCallback(priceDropCallback);
                pds.executeGetSubscriptionList(new SubscriptionListCallback(this));
            } else {
                // Otherwise, search the production locales for a country code that matches without
                // regard to case; the first match wins.
                AppConfig2 matchingConfig = null;
                Iterable<AppConfig2> availableLocales = AppContext.application.getLocaleConfig()
                        .getAvailableProductionLocales();
                if (availableLocales != null) {
                    for (AppConfig2 config : availableLocales) {
                        if (countryCode.equalsIgnoreCase(config.getCountryCode())) {
                            matchingConfig = config;
                            break;
                        }
                    }
                }
                // With no matching locale, only a message is shown, and the method returns so
                // nothing else is dispatched.
                if (matchingConfig == null) {
                    new AlertDialog.Builder(this).setMessage(String.format("Could not find matching price alert (%s)", countryCode))
                            .setPositiveButton(R.string.ok, new CountryNotFoundClickListener(this)).show();
                    return;
                }
                final AppConfig2 targetConfig = matchingConfig;
                String message = getString(R.string.price_drop_push_country_mismatch, targetConfig.getName());
                // Asks whether to switch country; the OK listener receives the target config and
                // the watchlist ID.
                new AlertDialog.Builder(this).setMessage(message)
                        .setNegativeButton(R.string.cancel, new CountryMismatchCancelListener(this))
                        .setPositiveButton(R.string.ok, new SwitchCountryClickListener(this, targetConfig, watchlistID))
                        .show();
            }
        } else if ("LivePersonNotification".equals(intent.getAction())) {
            LivePersonHelper.handleNotification(this);
        } else if (intent.getData() != null && intent.getData().getScheme().toLowerCase().startsWith("http")) {
            // The whole URI string is checked, including host and query, and hotels is tested
            // before flights.
            if (intent.getData().toString().toLowerCase().contains("hotels")) { // deep link to Hotel Search
                showLoadingDialog("Finding hotel locations...");
                Uri data = intent.getData();
                Intent newIntent = DeepLinks.getHotelIntent(data);
                Uri applicationDeepLink = DeepLinks.getApplicationDeepLink(data);
                // Fallback when DeepLinks yields no hotel intent. The path comes from the
                // application deep link if it is non-empty, else from the raw URI. An empty path,
                // "/", or a path containing "hotel" opens hotel search, so "/hotels/sydney" opens
                // hotel search while "/deals" opens the web screen.
                if (newIntent == null) {
                    String path = StringUtils.firstNonEmpty(applicationDeepLink.getPath(), data.getPath());
                    if (StringUtils.isEmpty(path) || path.equals("/") || path.contains("hotel")) {
                        newIntent = new Intent(this, HotelSearchActivity.class);
                    } else {
                        newIntent = WebFragment.createIntent(this, data.toString());
                    }
                }
                startActivity(newIntent);
                finish();
            } else if (intent.getData().toString().toLowerCase().contains("flights")) { // deep link to Flight Search
                // Deferred the same way as spoken flight queries; update calls
                // handleFlightDeepLink with this intent's data once airports load.
                if (!AirportLookup.isLoaded()) {
                    pendingAirportLookup = true;
                    showLoadingDialog("Finding airports...");
                } else {
                    handleFlightDeepLink(intent.getData());
                }
            } else {
                // Any other http link opens in the web screen.
                Intent i = WebFragment.createIntent(this, intent.getDataString());
                startActivity(i);
                finish();
            }
        } else {
            // launch default activity
            startActivity(new Intent(this, MainActivity.class));
            finish();
        }
    }

    @Override
    public final void onStop() {
        super.onStop();
        // Unregistering here stops the session from calling back into an activity that is no
        // longer visible.
        if (priceDropCallback != null) {
            AppSession.instance.priceDropSession.unregisterCallback(priceDropCallback);
        }
        if (loadingDialog != null) {
            loadingDialog.dismiss();
        }
    }

    /**
     * Turns a free-text query into a flight search request. The regex captures an optional origin
     * as group 2, a destination of one or two words as group 3 and an optional trailing word as
     * group 4. For "flights from sydney to melbourne on friday" the groups are "sydney",
     * "melbourne on" and " friday". For "flights to melbourne" the destination is "melbourne" and
     * there is no origin.
     */
    public final void searchFlights(String query) {
        query = query.toLowerCase().trim();
        // query like, "flights from sydney to melbourne on friday" or "flights to melbourne next tuesday"

        Pattern pattern = Pattern.compile(".*flight[s]? (from ([a-z ]+) )?to ([a-z]+ ?[a-z]+)( [a-z]+)?.*");
        Matcher matcher = pattern.matcher(query);

        // departDate and today start from the same instant and pass through the same clearTime
        // call, so they compare equal until departDate is moved.
        Calendar departDate = Calendar.getInstance();
        StringUtils.clearTime(departDate);

        Calendar today = Calendar.getInstance();
        StringUtils.clearTime(today);

        List<Airport> departAirports = null;
        List<Airport> destAirports = null;

        if (matcher.matches()) {
            String departLocation = matcher.group(2);
            String destLocation = matcher.group(3);
            departAirports = AirportLookup.search(departLocation);
            // A multi-word origin with no hits is retried with its first word, for example "gold
            // coast" becomes "gold".
            if (departAirports.size() == 0 && departLocation != null) {
                String[] parts = departLocation.split(" ");
                if (parts.length > 1) {
                    departAirports = AirportLookup.search(parts[0]);
                }
            }
            String[] tokens = destLocation.split(" ");
            // A two-word destination may actually be a city followed by a date word, so the second
            // word decides how the first is used.
            if (tokens.length == 2) {
                // "on" and "next" are handled alike, so "next friday" and "on friday" give the
                // same date.
                if (tokens[1].trim().equals("on") || tokens[1].trim().equals("next")) {
                    String dayOfWeek = matcher.group(4) == null ? "" : matcher.group(4).trim();
                    Date result = null;
                    Locale locale = Locale.getDefault();
                    int day = -1;
                    try {
                        SimpleDateFormat parser = new SimpleDateFormat("E", locale);
                        // The day name is parsed with the default locale; an empty or unknown word
                        // throws, which leaves day at -1 and the date at today.
                        result = parser.parse(dayOfWeek);
                        Calendar calendar = Calendar.getInstance();
                        calendar.setTime(result);
                        day = calendar.get(Calendar.DAY_OF_WEEK);
                    } catch (ParseException e) {
                    }

                    if (day > 0) {
                        // This moves within the calendar's current week. If today is Wednesday,
                        // "friday" gives this Friday, while "monday" falls before today and
                        // becomes next Monday. Naming today's weekday gives today.
                        departDate.set(Calendar.DAY_OF_WEEK, day);
                        if (departDate.before(today)) {
                            departDate.add(Calendar.DAY_OF_YEAR, 7);
                        }
                    } else if (dayOfWeek.equals("week")) {
                        departDate.add(Calendar.WEEK_OF_YEAR, 1);
                    }
                    destAirports = AirportLookup.search(tokens[0]);
                } else if (tokens[1].trim().equals("tomorrow")) {
                    departDate.add(Calendar.DAY_OF_YEAR, 1);
                    destAirports = AirportLookup.search(tokens[0]);
                } else if (tokens[1].trim().equals("today")) {
                    destAirports = AirportLookup.search(tokens[0]);
                } else {
                    // For a destination like "gold coast", the full name is tried first and its
                    // first word only if that finds nothing.
                    destAirports = AirportLookup.search(destLocation);
                    if (destAirports.size() == 0) {
                        destAirports = AirportLookup.search(tokens[0]);
                    }
                }
            } else {
                destAirports = AirportLookup.search(destLocation);
            }

            FindFlightsRequest request = FlightSearchRequestFragment.createRequest(null);
            request.DepartDate = (departDate.getTime());

            if (departAirports.size() > 0) {
                request.setDepartureAirport(departAirports.get(0));
            } else {
                // With no origin match, the last passive location is used. A missing location
                // permission throws SecurityException, which leaves lastLocation null.
                Location lastLocation = null;
                try {
                    LocationManager locationManager = (LocationManager) getSystemService(Context.LOCATION_SERVICE);
                    lastLocation = locationManager.getLastKnownLocation(LocationManager.PASSIVE_PROVIDER);
                } catch (SecurityException e) {
                    // no permission
                }
                AirportLookupItem nearest = null;
                if (lastLocation != null) {
                    double lat = lastLocation.getLatitude();
                    double lon = lastLocation.getLongitude();
                    // first airport within range that has both an airport and a city name
                    for (AirportLookupItem a : AirportLookup.findNearby(250000, lat, lon)) {
                        if (!StringUtils.isEmpty(a.getAirport()) && !StringUtils.isEmpty(a.getCity())) {
                            nearest = a;
                            break;
                        }
                    }
                }
                request.setDepartureAirport(nearest);
            }

            // The destination is left unset when nothing matched, so FlightSearchActivity opens
            // with just the origin and date filled in.
            if (destAirports.size() > 0) {
                request.setDestinationAirport(destAirports.get(0));
            }

            Intent intent = new Intent(this, FlightSearchActivity.class);
            intent.putExtra("FlightSearchActivity.FindFlightsRequest", (android.os.Parcelable) request);
            startActivity(intent);

            finish();
        } else {
            // A query the pattern cannot parse just closes the activity.
            finish();
        }
    }

    /**
     * Opens the flight screen DeepLinks returns for the URI. Otherwise it uses the path of the
     * application deep link, or of the raw URI if that is empty. An empty path, "/", or any path
     * containing "flight" opens flight search, so "/flights/syd-mel" opens flight search and
     * "/about" opens the web screen.
     */
    public final void handleFlightDeepLink(Uri deepLinkUri) {
        Uri applicationDeepLink = DeepLinks.getApplicationDeepLink(deepLinkUri);
        LannelioApplicationImpl application = AppContext.application;
        Intent intent = DeepLinks.getFlightIntent(deepLinkUri);
        if (intent == null) {
            String path = StringUtils.firstNonEmpty(applicationDeepLink.getPath(), deepLinkUri.getPath());
            if (StringUtils.isEmpty(path) || path.equals("/") || path.contains("flight")) {
                intent = new Intent(this, FlightSearchActivity.class);
            } else {
                intent = WebFragment.createIntent(this, deepLinkUri.toString());
            }
        }
        startActivity(intent);
        finish();
    }

    @Override
    public final void update(Observable observable, final Object object) {
        super.update(observable, object);
        final AppEvent event = (AppEvent) object;
        if (AppSession.instance == observable) {
            // The notification may arrive off the main thread, so the check and any activity
            // launch are posted to the UI thread.
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if (event == AppEvent.AIRPORT_LOOKUP_CACHE) {
                        if (pendingAirportLookup) {
                            pendingAirportLookup = false;
                            // SearchManager.QUERY is the key "query", so this reads the same extra
                            // the search branch used. When it is empty, the pending work must have
                            // come from a flight deep link.
                            String flightsQuery = getIntent().getStringExtra("query");
                            if (!StringUtils.isEmpty(flightsQuery)) {
                                searchFlights(flightsQuery);
                            } else {
                                handleFlightDeepLink(getIntent().getData());
                            }
                        }
                    }
                }
            });
        }
    }

    /**
     * Inflates the layout with the builder's context so it takes the dialog's theme, with a null
     * parent because the dialog supplies the container. builder.show() both creates and displays
     * the dialog, and the result is kept for onStop.
     */
    public final void showLoadingDialog(String message) {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        LayoutInflater inflater = LayoutInflater.from(builder.getContext());
        View view = inflater.inflate(R.layout.dialog_loading, null);
        TextView mTextView = view.findViewById(R.id.text1);
        mTextView.setText(message);
        builder.setView(view);
        loadingDialog = builder.show();
    }
}
