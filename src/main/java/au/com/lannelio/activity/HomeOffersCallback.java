package au.com.lannelio.activity;

import au.com.lannelio.appsapi.BaseAsyncResult;
import au.com.lannelio.models.HomeOfferResponse;

/**
 * Takes the home offers loaded for one locale and server ("culture_prod"); the offers of the app's
 * locale go to the home pages, and the key marks them loaded for that config.
 */
public final class HomeOffersCallback extends BaseAsyncResult<HomeOfferResponse> {
    public final MainActivity activity;
    public final String configKey;

    public HomeOffersCallback(MainActivity activity, String configKey) {
        super(activity);
        this.activity = activity;
        this.configKey = configKey;
    }

    @Override
    public void onSuccess(HomeOfferResponse response) {
        activity.lastConfigKey = configKey;
        activity.offersData.setValue(response == null ? null : response.forAppLocale());
    }
}
