package au.com.lannelio.application;

import android.content.Intent;
import android.net.Uri;

/**
 * Links into the app: web links of the app's site and the app's own lannelio:// links. A web link
 * may carry the app link it stands for in its "deeplink" query parameter.
 */
public final class DeepLinks {
    /** the web paths the app opens itself */
    public static final String[] PATTERNS = {"/flights", "/hotels", "/packages", "/cars", "/price_drop"};

    private DeepLinks() {
    }

    /** the app link a web link stands for, else the link itself */
    public static Uri getApplicationDeepLink(Uri uri) {
        String deeplink = uri.isHierarchical() ? uri.getQueryParameter("deeplink") : null;
        return deeplink != null ? Uri.parse(deeplink) : uri;
    }

    /** the flight search a link opens, or null where it names none */
    public static Intent getFlightIntent(Uri uri) {
        return searchIntent(uri, "flights", "au.com.lannelio.activity.flights.FlightSearchActivity");
    }

    /** the hotel search a link opens, or null where it names none */
    public static Intent getHotelIntent(Uri uri) {
        return searchIntent(uri, "hotels", "au.com.lannelio.activity.hotels.HotelSearchActivity");
    }

    /** an intent that routes a link through the app's link handling */
    public static Intent createIntent(Uri uri) {
        return new Intent(Intent.ACTION_VIEW, uri).setClassName("au.com.lannelio", "au.com.lannelio.activity.SearchActivity");
    }

    public static Intent createHotelIntent(Uri uri) {
        Intent intent = getHotelIntent(uri);
        return intent != null ? intent : createIntent(uri);
    }

    private static Intent searchIntent(Uri uri, String host, String screen) {
        Uri app = getApplicationDeepLink(uri);
        if (!"lannelio".equals(app.getScheme()) || !host.equals(app.getHost())) {
            return null;
        }
        Intent intent = new Intent().setClassName("au.com.lannelio", screen);
        intent.putExtra("search.SelectLocationsFirst", true);
        return intent;
    }
}
