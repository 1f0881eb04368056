package au.com.lannelio.application;

import android.content.Context;
import android.content.Intent;
import android.util.Log;

import au.com.lannelio.easywsdl.findflights.PassengerNumbers;
import au.com.lannelio.models.hotels.HotelSearch;
import au.com.lannelio.models.hotels.HotelSession;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import au.com.lannelio.models.cars.CarSearch;
import au.com.lannelio.models.pricedrop.PriceDropSession;
import au.com.lannelio.easywsdl.findflights.PassengerNumbers;

import androidx.lifecycle.MutableLiveData;

import config.FeeLocaleConfig;
import config.PaymentFeeConfig;
import flightsearch.FlightSearch;
import flightsearch.SearchStore;

import config.PaymentFeeConfig;

import version.AppVersion;

import java.io.File;
import java.io.FileOutputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Observable;

/**
 * State of one app session: carts per booking profile and the searches made in it. Saved to the
 * "session" folder when the app goes to the background and restored by the Application on the next
 * start while it is under a day old.
 */
public class AppSession extends Observable implements Serializable {
    private static final long serialVersionUID = 1L;

    public static AppSession instance;
    /** the same session as instance, by the other names the app reads it under */
    public static AppSession session, current, shared;
    /** the SOAP clients' session cookies */
    public static final SessionCookieManager cookies = SessionCookieManager.instance;

    /** events the session tells its observers of */
    public enum AppEvent {
        LOG_IN_OUT,
        APP_VERSION,
        AIRPORT_LOOKUP_CACHE
    }

    /** one item in a cart: its product (flights, hotels ...) and display name */
    public static class CartItem implements Serializable {
        private static final long serialVersionUID = 1L;
        public final String product;
        public final String name;

        public CartItem(String product, String name) {
            this.product = product;
            this.name = name;
        }
    }

    /** a search made in a search window */
    public static class Search implements Serializable {
        private static final long serialVersionUID = 1L;
        public final String windowId;
        public final String searchId;
        public final Serializable request;
        public boolean expired;

        public Search(String windowId, String searchId, Serializable request) {
            this.windowId = windowId;
            this.searchId = searchId;
            this.request = request;
        }
    }

    /** what a booking profile allows a new search to combine with */
    public final class ProfileState {
        public final String profile;

        ProfileState(String profile) {
            this.profile = profile;
        }

        /** the extras a new search of this product gets in this profile, or null when it can't combine */
        public Intent searchIntent(Context context, String product) {
            if (!isAllowedFor(profile, product)) {
                return null;
            }
            Intent intent = new Intent();
            intent.putExtra("lannelio.appSearchWindowID", profile);
            return intent;
        }
    }

    public final AppVersion defaultAppVersion = new AppVersion(AppVersion.CURRENT_VERSION_CODE);
    public AppVersion appVersion;
    public String cartId = "default";
    public String activeProfile = "default";
    public final HashMap<String, ArrayList<CartItem>> carts = new HashMap<>();
    public final ArrayList<Search> searches = new ArrayList<>();
    public transient LannelioApplicationImpl app;
    public transient PriceDropSession priceDropSession;
    public transient PriceDropSession pdSession;
    public String currentScreen;
    /** the locale config the session was last refreshed for (the account menu refreshes it for the app's) */
    public static final SessionStateHolder sessionState = new SessionStateHolder();

    public static final class SessionStateHolder {
        public au.com.lannelio.config.AppConfig2 locale;

        public void refresh(au.com.lannelio.config.AppConfig2 locale) {
            this.locale = locale;
        }
    }
    /** session flags by key; flagKey is the one the bookings list reads (0 while no booking flow is under way) */
    public final HashMap<String, Integer> flags = new HashMap<>();
    /** the booking being checked out */
    public final Booking booking = new Booking();

    public static class Booking implements Serializable {
        public final java.util.ArrayList<au.com.lannelio.easywsdl.bookingservicev4.FlightGroupData> flights = new java.util.ArrayList<>();

        public java.util.List<au.com.lannelio.easywsdl.bookingservicev4.FlightGroupData> getFlights() {
            return flights;
        }
    }

    /** the settings of the app's locale */
    public au.com.lannelio.config.AppConfig2 getSettings() {
        return AppContext.getSettings();
    }

    /** the app's locale and its settings */
    public au.com.lannelio.config.AppConfig2 getCurrentLocale() {
        return AppContext.getSettings();
    }

    public Booking getBooking() {
        return booking;
    }

    public String flagKey = "bookingFlow";

    /** a customer is signed in: the login kept the customer's reference */
    public static boolean isLoggedIn() {
        return instance != null && instance.app != null
                && instance.app.getSharedPreferences("LannelioUserPrefs", Context.MODE_PRIVATE).getString("login.customerRefID", null) != null;
    }

    public int getFlag(String key) {
        Integer value = flags.get(key);
        return value != null ? value : 0;
    }

    public void setCurrentScreen(String screen) {
        currentScreen = screen;
    }

    /** binds the session to the running app; called on a new and on a restored session */
    public void init(Context context) {
        app = (LannelioApplicationImpl) context.getApplicationContext();
        priceDropSession = pdSession = new PriceDropSession();
        session = current = shared = sessionData = this;
    }

    /** empties the carts and searches (a new customer starts afresh) */
    public void clear() {
        carts.clear();
        searches.clear();
        searchWindowManager.getHotelSearchList().clear();
        quotes.clear();
        searchStore.searches.clear();
        carSearches.getCarSearchList().clear();
        cart.clearSearchWindow();
        cartId = "default";
        activeProfile = "default";
        flags.clear();
    }

    /** deletes the saved sessions and starts a new one */
    public static AppSession createNew(File[] files, Context context) {
        for (File file : files) {
            file.delete();
        }
        instance = new AppSession();
        instance.init(context);
        return instance;
    }

    /** writes this session into the session folder, where the Application reads it back */
    public void save(Context context) {
        File dir = context.getDir("session", Context.MODE_PRIVATE);
        File file = new File(dir, "session_" + System.currentTimeMillis() + ".ser");
        try (ObjectOutputStream out = new ObjectOutputStream(new FileOutputStream(file))) {
            out.writeObject(this);
        } catch (Exception e) {
            Log.e("Session", "Exception during serialization: ", e);
            file.delete();
            return;
        }
        File[] files = dir.listFiles();
        if (files != null) {
            for (File old : files) {
                if (!old.equals(file) && !old.getName().equals("donotrestore")) {
                    old.delete();
                }
            }
        }
    }

    public String getCookie() {
        return cookies.getSessionCookie();
    }

    public void setCookie(String setCookie) {
        cookies.setSessionCookie(setCookie);
    }

    public void storeCookie(String setCookie) {
        cookies.setSessionCookie(setCookie);
    }

    /** tells the observers of an event */
    public void post(AppEvent event) {
        setChanged();
        notifyObservers(event);
    }

    public ArrayList<CartItem> getItems(String cart) {
        return carts.get(cart);
    }

    public int countItems(String cart) {
        ArrayList<CartItem> items = carts.get(cart);
        return items == null ? 0 : items.size();
    }

    public boolean hasItem(String cart, String product) {
        ArrayList<CartItem> items = carts.get(cart);
        if (items != null) {
            for (CartItem item : items) {
                if (product.equals(item.product)) {
                    return true;
                }
            }
        }
        return false;
    }

    public ArrayList<String> getItemNames(String cart) {
        ArrayList<String> names = new ArrayList<>();
        ArrayList<CartItem> items = carts.get(cart);
        if (items != null) {
            for (CartItem item : items) {
                names.add(item.name);
            }
        }
        return names;
    }

    public int countFor(String profile) {
        return countItems(profile);
    }

    public ProfileState stateFor(String profile) {
        return new ProfileState(profile);
    }

    /** a product may join a profile's cart that is empty or already holds that product */
    public boolean isAllowedFor(String profile, String product) {
        return countItems(profile) == 0 || hasItem(profile, product);
    }

    /** the hotel searches, by the names the hotel screens read them under */
    public final HotelSession searchWindowManager = new HotelSession();
    /** the window's hotel searches as the checkout screens read them (getInsurance) */
    public final HotelSession insuranceSearches = searchWindowManager;
    /** the product searches as the trip review screen names them (one object each) */
    public final HotelSession hotels = searchWindowManager;
    public final HotelSession searchResults = searchWindowManager, hotelApi = searchWindowManager;
    /** the window a search screen uses when it is given none */
    public final String defaultWindowId = "default", defaultSearchWindow = defaultWindowId;
    /** the quote of each search window */
    public final HashMap<String, QuoteHolder> quotes = new HashMap<>();
    /** notes each search window shows under its search form */
    public final HashMap<String, ArrayList<String>> disclaimers = new HashMap<>();
    private transient FeeConfigStore feeConfigStore;

    public QuoteHolder getQuoteHolder(String windowId) {
        return quotes.get(windowId);
    }

    /** the window's quote is now this one */
    public void keepQuote(String windowId, au.com.lannelio.easywsdl.bookingservicev4.QuoteBookingResponseV4 quote) {
        QuoteHolder holder = quotes.get(windowId);
        if (holder == null) {
            holder = new QuoteHolder();
            quotes.put(windowId, holder);
        }
        holder.quoteResponse = quote;
    }

    /** puts the item into the cart of that id */
    public void addToCart(String cartId, CartItem item) {
        ArrayList<CartItem> cart = carts.get(cartId);
        if (cart == null) {
            cart = new ArrayList<>();
            carts.put(cartId, cart);
        }
        cart.add(item);
    }

    /** the passengers entered for the window's quote, or null */
    public ArrayList getRoomPassengers(String windowId) {
        QuoteHolder holder = getQuoteHolder(windowId);
        return holder != null ? holder.passengers : null;
    }

    /** the passenger numbers of the window's quote, or null */
    public PassengerNumbers getPassengerNumbers(String windowId) {
        QuoteHolder holder = getQuoteHolder(windowId);
        if (holder != null && holder.quoteResponse != null) {
            return holder.quoteResponse.getPassengerNumbers().toFindFlightsPassengerNumbers();
        }
        PassengerNumbers pax = null; // else those of the window's latest flight search
        for (Object search : searchStore.getSearchesForWindow(windowId)) {
            if (search instanceof FlightSearch) pax = ((FlightSearch) search).request.PassengerNumbers;
        }
        return pax;
    }

    /** how many searches of the window have results */
    public int getResultCount(String windowId) {
        int count = 0;
        for (HotelSearch search : searchWindowManager.getHotelSearchListForWindow(windowId)) {
            if (!search.emptyResults()) {
                count++;
            }
        }
        // the window's other searches, each where it has results (the session's own can't tell)
        for (Search search : findSearches(windowId, null, false)) {
            au.com.lannelio.models.ISearch found = carSearches.getSearchByAppSearchID(search.searchId);
            if (found == null) found = searchStore.getSearchByAppSearchID(search.searchId);
            if (searchWindowManager.getSearchByAppSearchID(search.searchId) == null && (found == null || !found.emptyResults())) {
                count++;
            }
        }
        return count;
    }

    public ArrayList<String> getDisclaimers(String windowId) {
        ArrayList<String> list = disclaimers.get(windowId);
        return list != null ? list : new ArrayList<>();
    }

    /** the products in the cart, which a hotel search of the window is combined with */
    public ArrayList<String> getCombinedServices(String windowId) {
        ArrayList<String> products = new ArrayList<>();
        ArrayList<CartItem> items = getItems(windowId);
        if (items != null) {
            for (CartItem item : items) {
                if (!products.contains(item.product)) {
                    products.add(item.product);
                }
            }
        }
        return products;
    }

    /** the payment-fee texts */
    public FeeConfigStore getFeeConfigStore() {
        if (feeConfigStore == null) {
            feeConfigStore = new ConfigStore();
        }
        return feeConfigStore;
    }

    public FeeConfigStore disclaimerConfig() {
        return getFeeConfigStore();
    }

    public FeeConfigStore getRepository() {
        return getFeeConfigStore();
    }

    /** the searches of a window and/or with an id (the session's own, then the search store's); expired ones only when asked for */
    public List<Search> findSearches(String windowId, String searchId, boolean includeExpired) {
        ArrayList<Search> found = new ArrayList<>();
        for (Search search : searches) {
            if ((windowId == null || windowId.equals(search.windowId))
                    && (searchId == null || searchId.equals(search.searchId))
                    && (includeExpired || !search.expired)) {
                found.add(search);
            }
        }
        // the car searches are kept in their product's session
        for (au.com.lannelio.models.cars.CarSearch car : carSearches.getCarSearchList()) {
            if ((windowId == null || windowId.equals(car.getAppSearchWindowID())) && (searchId == null || searchId.equals(car.getAppSearchID()))
                    && (includeExpired || carSearches.hasSearch(car.getAppSearchID(), false))) {
                found.add(new Search(car.getAppSearchWindowID(), car.getAppSearchID(), null));
            }
        }
        // and the hotel searches, kept in theirs
        for (au.com.lannelio.models.hotels.HotelSearch hotel : searchWindowManager.getHotelSearchList()) {
            if ((windowId == null || windowId.equals(hotel.getAppSearchWindowID())) && (searchId == null || searchId.equals(hotel.getAppSearchID()))
                    && searchWindowManager.hasSearch(hotel.getAppSearchID(), includeExpired)) {
                found.add(new Search(hotel.getAppSearchWindowID(), hotel.getAppSearchID(), null));
            }
        }
        // and those the search store holds (flights, packages): they live until their window ends
        for (au.com.lannelio.models.ISearch search : searchStore.searches) {
            if ((windowId == null || windowId.equals(search.getAppSearchWindowID()))
                    && (searchId == null || searchId.equals(search.getAppSearchID()))) {
                found.add(new Search(search.getAppSearchWindowID(), search.getAppSearchID(), null));
            }
        }
        return found;
    }

    // The offer catalog (remote config) of the session, by the names the checkout screens read it
    // under: one object, loaded once.
    public transient content.RemoteConfig remoteConfig;
    public transient offers.OfferCatalog offerCatalog;

    public void loadRemoteConfig(Context context, offers.OfferCatalog.Callback callback) {
        content.RemoteConfig catalog = new content.RemoteConfig();
        offers.OfferCatalog.load(context, catalog, loaded -> {
            remoteConfig = catalog;
            offerCatalog = catalog;
            callback.apply(loaded);
        });
    }

    public void loadOffers(Context context, offers.OfferCatalog.Callback callback) {
        loadRemoteConfig(context, callback);
    }

    public void loadOfferCatalog(Context context, offers.OfferCatalog.Callback callback) {
        loadRemoteConfig(context, callback);
    }

    /** the products ("flights", "hotels", ...) the booking window holds: its cart's, and flights once a flight search of it is complete */
    public ArrayList<String> getProductTypes(String windowId) {
        ArrayList<String> products = new ArrayList<>();
        ArrayList<CartItem> items = carts.get(windowId);
        if (items != null) {
            for (CartItem item : items) {
                if (!products.contains(item.product)) {
                    products.add(item.product);
                }
            }
        }
        if (!products.contains("flights")) {
            for (au.com.lannelio.models.flights.IFlightSearch search : flightSearches.getSearchListForWindow(windowId)) {
                if (search.isSelectionsComplete()) {
                    products.add("flights");
                    break;
                }
            }
        }
        return products;
    }

    /** how many searches the booking window holds */
    public int getSearchCount(String windowId) {
        return findSearches(windowId, null, false).size();
    }

    /** the booking window the screens last moved to */
    public String currentWindowId = activeProfile;

    /** each booking window's quote, by window id */
    public final HashMap<String, SearchSession> windowSessions = new HashMap<>();

    /** the booking window's session, or null while it has no quote */
    public SearchSession getSession(String windowId) {
        return windowSessions.get(windowId);
    }

    /** keeps the window's latest quote (null drops it) */
    public void saveQuote(String windowId, au.com.lannelio.easywsdl.bookingservicev4.QuoteBookingResponseV4 quote) {
        SearchSession session = windowSessions.get(windowId);
        if (session == null) {
            session = new SearchSession(windowId);
            windowSessions.put(windowId, session);
        }
        session.quote = quote;
        keepQuote(windowId, quote);
    }

    /** empties a booking window: its searches, its cart and its quote */
    public void clearWindow(String windowId) {
        endSearchWindow(windowId);
        flightSearches.clearSearchWindow(windowId);
        windowSessions.remove(windowId);
    }

    /** the products the booking window holds, which decide what else can be added */
    public ArrayList<String> getInventory(String windowId) {
        return getProductTypes(windowId);
    }

    /** a booking window is over (booked or left): its searches expire (its hotel, car and flight searches leave their sessions) and its cart is emptied */
    public void endSearchWindow(String windowId) {
        for (Search search : findSearches(windowId, null, true)) {
            search.expired = true;
        }
        searchWindowManager.clearSearchWindow(windowId);
        carSearches.clearSearchWindow(windowId);
        flightSearches.clearSearchWindow(windowId);
        carts.remove(windowId);
    }

    // The flight search screens' members: the search registry, the default window and the
    // passengers and fee notes of a window.
    /** the window a search opens in when none is given, under the names the screens read it by */
    public String searchWindowId = activeProfile, defaultSearchWindowId = activeProfile, locationSource = activeProfile;
    /** the flight searches made in this session (with the calendar fare service), under the names the screens read them by */
    public final SearchStore searchStore = new SearchStore(), searchCache = searchStore, flightSearches = searchStore, services = searchStore;

    /** the carts of the search windows that have one */
    public final HashMap<String, CartSession> cartSessions = new HashMap<>();

    /** the cart of the window, null until something is added to it */
    public CartSession getCartSession(String windowId) {
        return cartSessions.get(windowId);
    }

    public int countCartItems(String windowId) {
        return countItems(windowId);
    }

    /** the names of what the window's cart holds, shown as notes under a search form */
    public ArrayList<String> getSearchHistory(String windowId) {
        return getItemNames(windowId);
    }

    /** the passengers of the window's latest flight search, or null when it has none */

    /** the passenger type codes kept for the window, or null when none are kept */
    public ArrayList<String> parsePassengerList(String windowId) {
        return passengerLists.get(windowId);
    }

    public final HashMap<String, ArrayList<String>> passengerLists = new HashMap<>();

    public MutableLiveData<PaymentFeeConfig> getSearchViewModel() {
        return getFeeConfigStore(); // one payment fee config for every screen, under each name
    }

    /** the remote texts of the screens: the loaded config, else one with an empty entry for the app's locale */
    public ConfigManager getConfigManager() {
        return new ConfigManager();
    }

    public final class ConfigManager {
        public PaymentFeeConfig getConfig() {
            PaymentFeeConfig config = getSearchViewModel().getValue();
            if (config == null) {
                config = new PaymentFeeConfig();
                config.locales.put(java.util.Locale.getDefault().toLanguageTag(), new FeeLocaleConfig());
            }
            return config;
        }
    }

    public MutableLiveData<PaymentFeeConfig> getResultsUpdates() {
        return getSearchViewModel();
    }

    public MutableLiveData<PaymentFeeConfig> getSearchLiveData() {
        return getSearchViewModel();
    }

    // The search registry and the search window, under the names the product screens read.
    public static AppSession sessionData;
    public final SearchStore packageSearches = searchStore;
    public final SearchStore packages = searchStore;
    /** the package searches, as the hotel info screen reads a package's hotel from them */
    public final SearchStore packagesApi = searchStore;
    public final SearchStore searchRepository = searchStore;
    /** the number of searches of the window that fix the passengers (each carries passenger numbers) */
    public int countPassengerNumbers(String windowId) {
        int count = 0;
        for (au.com.lannelio.models.ISearch search : searchStore.getSearchesForWindow(windowId)) {
            if (search.toPassengerNumbers() != null) {
                count++;
            }
        }
        return count;
    }
    public ArrayList<au.com.lannelio.models.ISearch> getWindowSearches(String windowId) {
        return searchStore.getSearchesForWindow(windowId);
    }
    /** the payment-fee texts, once known; observed by the search forms' disclaimers */
    public androidx.lifecycle.MutableLiveData<config.PaymentFeeConfig> getFeeConfigLiveData() {
        return getSearchViewModel();
    }
    public androidx.lifecycle.MutableLiveData<config.PaymentFeeConfig> getSessionLiveData() {
        return getFeeConfigLiveData();
    }

    // The eGift card cart, by the names the voucher screens read it under: one object.
    public final cart.CustomerCart cart = new cart.CustomerCart(), voucherCart = cart, checkout = cart;

    // Members the cars screens read.
    /** the car searches of the session */
    public final au.com.lannelio.models.cars.CarSession carSearches = new au.com.lannelio.models.cars.CarSession();
    public final au.com.lannelio.models.cars.CarSession cars = carSearches;
    /** the search windows (bookings under way) by their id */
    public final HashMap<String, SearchWindow> searchWindows = new HashMap<>();
    public LiveData<PaymentFeeConfig> getPaymentFeeConfig() {
        return getSearchViewModel();
    }
    public LiveData<PaymentFeeConfig> getSessionStateData() {
        return getPaymentFeeConfig();
    }
    /** the window's bookings so far (its cart's items and its searches whose choices are made): a search in a window that holds some goes on to native results */
    public int getNativeSearchResultsLevel(String windowId) {
        int level = countFor(windowId);
        for (au.com.lannelio.models.ISearch search : searchStore.getSearchesForWindow(windowId)) {
            if (search.isSelectionsComplete()) level++;
        }
        return level;
    }
    /** the window (null while it has no quote), holding the window's one quote, which saveQuote keeps */
    public SearchWindow getSearchWindow(String windowId) {
        QuoteHolder holder = windowId == null ? null : getQuoteHolder(windowId);
        if (holder == null) return null;
        SearchWindow window = searchWindows.get(windowId);
        if (window == null) {
            window = new SearchWindow(windowId);
            searchWindows.put(windowId, window);
        }
        window.quoteResponse = holder.quoteResponse;
        return window;
    }
    /** the payment fees of the window's quote (empty while it has none) */
    public ArrayList<Object> getPaymentFees(String windowId) {
        SearchWindow window = getSearchWindow(windowId);
        return window != null ? new ArrayList<Object>(window.paymentFees) : new ArrayList<>();
    }
    public ArrayList<Object> getPaymentFeeSupplier(String windowId) {
        return getPaymentFees(windowId);
    }
    // Members the cookie test screen reads: the SOAP (XML) API's session cookie store and its cookie.

    public static final SessionCookieManager xmlCookies = cookies;

    public String getLastXmlResponse() {
        return cookies.getSessionCookie();
    }

    // Members the price drop list reads.

    /** the app's config store: the payment fee config, observable once it is loaded */
    public ConfigStore getConfigStore() {
        return (ConfigStore) getFeeConfigStore();
    }

    public static final class ConfigStore extends FeeConfigStore {
        public config.PaymentFeeConfig getFeeConfig() {
            return getValue();
        }
    }
    /** the flight searches, as the cart review screen names them */
    public final SearchStore flights = searchStore;
}
