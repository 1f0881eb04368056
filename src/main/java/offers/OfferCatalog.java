package offers;

import android.content.Context;

import au.com.lannelio.application.AppContext;
import au.com.lannelio.appsapi.SSHelper;

import com.google.gson.reflect.TypeToken;

import net.ResponseCallback;

import java.io.Serializable;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * The app's remote config (server setting server_remoteconfig): offers per culture ("en-AU"),
 * loaded once per session.
 */
public class OfferCatalog implements Serializable {
    /** told once the catalog has loaded */
    public interface Callback {
        void apply(OfferCatalog catalog);
    }

    public Map<String, EgiftOfferSource> locales = new LinkedHashMap<>();

    /** the offers of the app's culture, else of its country's English culture; null when none */
    public EgiftOfferSource forAppLocale() {
        String culture = AppContext.getConfig().getCultureName();
        if (locales == null || culture == null) {
            return null;
        }
        EgiftOfferSource source = locales.get(culture);
        if (source == null && culture.indexOf('-') > 0) {
            source = locales.get("en" + culture.substring(culture.indexOf('-')));
        }
        return source;
    }

    /** GETs the remote config into catalog; callback is told on success only */
    public static <C extends OfferCatalog> void load(Context context, final C catalog, final Callback callback) {
        String url = AppContext.getConfig().getString("server_remoteconfig");
        SSHelper.getServiceClient(url).getAsync("", new TypeToken<LinkedHashMap<String, EgiftOfferSource>>() {
        }.getType(), new ResponseCallback<LinkedHashMap<String, EgiftOfferSource>>() {
            @Override
            public void success(LinkedHashMap<String, EgiftOfferSource> response) {
                catalog.locales = response;
                callback.apply(catalog);
            }

            @Override
            public void error(Exception ex) {
                android.util.Log.e("OfferCatalog", "remote config failed", ex);
            }
        });
    }
}
