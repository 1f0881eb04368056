/*
 * Turns a spoken phrase into an intent for the hotel search screen on a background thread, then
 * starts that screen and closes the calling SearchActivity on the main thread. Only the first
 * query string is read. The location comes from the first area the hotel autocomplete service
 * returns for the configured country. The search request starts from the session's default search
 * window.
 */
package au.com.lannelio.activity;

import android.content.Intent;
import android.os.AsyncTask;
import android.os.Parcelable;
import android.util.Log;

import au.com.lannelio.activity.hotels.HotelSearchActivity;
import au.com.lannelio.activity.hotels.HotelSearchRequestFragment;
import au.com.lannelio.application.AppContext;
import au.com.lannelio.application.AppSession;
import au.com.lannelio.appsapi.SSHelper;
import au.com.lannelio.config.AppConfig2;
import au.com.lannelio.models.hotels.LocationAutocompleteResponse2;
import au.com.lannelio.models.hotels.jsonapi.HotelSearchRequest;
import au.com.lannelio.models.hotels.jsonapi.SearchText;

import java.net.URLEncoder;

import util.StringUtils;

/**
 * A spoken hotel search ("hotels in Cairns"): the words after "hotels" are looked up as the hotel
 * location search does, and the hotel search form opens on the first location found; with none
 * found, the hotel search opens at its location step.
 */
public final class FindHotelsTask extends AsyncTask<String, Void, Intent> {
    public final SearchActivity activity;

    public FindHotelsTask(SearchActivity activity) {
        this.activity = activity;
    }

    @Override
    protected Intent doInBackground(String... queries) {
        Intent intent = new Intent(activity, HotelSearchActivity.class);
        // The phrase is lowercased, then everything up to the first whole word "hotel" or "hotels"
        // is dropped, along with an optional " in", " near" or " at", and the rest is trimmed. For
        // example, "Hotels near Cairns Airport" becomes "cairns airport". A phrase without that
        // word is kept whole.
        String term = queries[0].toLowerCase().replaceFirst(".*?hotels?\\b( (in|near|at))?", "").trim();
        LocationAutocompleteResponse2.Area area = null;
        // Terms shorter than three characters skip the lookup and fall through to the location
        // step.
        if (term.length() >= 3) {
            try {
                AppConfig2 config = AppContext.getAppConfig();
                // The term is URL-encoded as UTF-8 so that spaces and ampersands cannot break the
                // query string.
                String url = config.getStringResource(AppConfig2.ConfigKey2.server_hotel_autocomplete) + "v2/suggest?term="
                        + URLEncoder.encode(term, "UTF-8") + "&country=" + config.getCountryCode();
                LocationAutocompleteResponse2 response = SSHelper.getServiceClient("").get(url, LocationAutocompleteResponse2.class);
                if (response != null && !StringUtils.isEmpty(response.getItems())) {
                    area = response.getItems().get(0);
                }
            } catch (Exception e) {
                Log.e("FindHotelsTask", "Hotel location lookup failed", e);
            }
        }
        if (area == null) {
            intent.putExtra("search.SelectLocationsFirst", true);
            return intent;
        }
        HotelSearchRequest request = HotelSearchRequestFragment.buildSearchRequest(AppSession.instance.defaultSearchWindow);
        request.setLocationName(SearchText.makeFromIHotelLocationSearch(area));
        intent.putExtra("HotelSearchActivity.HotelSearchRequest", (Parcelable) request);
        return intent;
    }

    @Override
    protected void onPostExecute(Intent intent) {
        // The link screen finishes after the search starts, so it is not left behind on the back
        // stack.
        activity.startActivity(intent);
        activity.finish();
    }
}
