package config;

import java.util.LinkedHashMap;
import java.util.Locale;
import java.util.Map;

/** The payment-fee texts of each locale the app runs in, keyed by culture name ("en-AU"). */
public class PaymentFeeConfig {
    public Map<String, FeeLocaleConfig> locales = new LinkedHashMap<>();

    /**
     * The texts of the app's locale: its culture name, else its language, else the first
     * locale given; null when there are none.
     */
    public FeeLocaleConfig forAppLocale() {
        if (locales == null || locales.isEmpty()) return null;
        Locale l = Locale.getDefault();
        FeeLocaleConfig c = locales.get(l.toLanguageTag());
        if (c == null) c = locales.get(l.getLanguage());
        return c != null ? c : locales.values().iterator().next();
    }
}
