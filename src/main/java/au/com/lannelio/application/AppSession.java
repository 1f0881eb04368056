package au.com.lannelio.application;

import android.content.Context;
import android.content.Intent;
import android.util.Log;

import au.com.lannelio.easywsdl.findflights.PassengerNumbers;
import au.com.lannelio.models.hotels.HotelSearch;
import au.com.lannelio.models.hotels.HotelSession;
import au.com.lannelio.models.packages.PackageSession;
import au.com.lannelio.models.pricedrop.PriceDropSession;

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
        session = current = shared = this;
    }

    /** empties the carts and searches (a new customer starts afresh) */
    public void clear() {
        carts.clear();
        searches.clear();
        searchWindowManager.getHotelSearchList().clear();
        quotes.clear();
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
    public final HotelSession searchResults = searchWindowManager, hotelApi = searchWindowManager;
    /** the package searches (the hotel info screen reads a package's hotel from them) */
    public final PackageSession packagesApi = new PackageSession();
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

    /** the passengers entered for the window's quote, or null */
    public ArrayList getRoomPassengers(String windowId) {
        QuoteHolder holder = getQuoteHolder(windowId);
        return holder != null ? holder.passengers : null;
    }

    /** the passenger numbers of the window's quote, or null */
    public PassengerNumbers getPassengerNumbers(String windowId) {
        QuoteHolder holder = getQuoteHolder(windowId);
        return holder != null && holder.quoteResponse != null ? holder.quoteResponse.getPassengerNumbers().toFindFlightsPassengerNumbers() : null;
    }

    /** how many searches of the window have results */
    public int getResultCount(String windowId) {
        int count = 0;
        for (HotelSearch search : searchWindowManager.getHotelSearchListForWindow(windowId)) {
            if (!search.emptyResults()) {
                count++;
            }
        }
        return count + findSearches(windowId, null, false).size();
    }

    public ArrayList<String> getDisclaimers(String windowId) {
        ArrayList<String> list = disclaimers.get(windowId);
        return list != null ? list : new ArrayList<>();
    }

    /** the products in the cart, which a hotel search of the window is combined with */
    public ArrayList<String> getCombinedServices(String windowId) {
        ArrayList<String> products = new ArrayList<>();
        ArrayList<CartItem> items = getItems(cartId);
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
            feeConfigStore = new FeeConfigStore();
        }
        return feeConfigStore;
    }

    public FeeConfigStore disclaimerConfig() {
        return getFeeConfigStore();
    }

    public FeeConfigStore getRepository() {
        return getFeeConfigStore();
    }

    /** the searches of a window and/or with an id; expired ones only when asked for */
    public List<Search> findSearches(String windowId, String searchId, boolean includeExpired) {
        ArrayList<Search> found = new ArrayList<>();
        for (Search search : searches) {
            if ((windowId == null || windowId.equals(search.windowId))
                    && (searchId == null || searchId.equals(search.searchId))
                    && (includeExpired || !search.expired)) {
                found.add(search);
            }
        }
        return found;
    }
}
