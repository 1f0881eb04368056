/*
 * Builds the form parameters for an email newsletter signup from customer booking details, with
 * values chosen by the configured country code and the device language. Only HK and SG have list,
 * campaign and source values; other countries get null for these. isEmailSubscriptionSupported
 * returns false no matter what the other methods would build.
 */
package au.com.lannelio.models.checkout;

import au.com.lannelio.application.LannelioApplicationImpl;
import au.com.lannelio.config.AppConfig2;
import au.com.lannelio.easywsdl.Enums;
import au.com.lannelio.easywsdl.bookingservicev1.CustomerData;

import java.util.Calendar;
import java.util.Locale;
import java.util.Map;
import java.util.TimeZone;

import collection.ParamMap;

@Deprecated
public class EmailSubscriptionHelper {

    /**
     * Fixed at false, so getListId always takes the second branch for HK and SG.
     */
    final static boolean TEST_DATABASE = false;

    public final static boolean isEmailSubscriptionSupported() { return false; }

    public final static String getLanguageParam() {
        // Only the language part of the default locale is checked, so zh_HK, zh_CN and zh_TW all
        // give "Chinese".
        if (Locale.getDefault().getLanguage().equalsIgnoreCase("zh")) {
            return "Chinese";
        } else {
            return "English";
        }
    }

    public static String getListId() {

        AppConfig2 config = LannelioApplicationImpl.app.getConfig();
        if (config.getCountryCode().equals("HK")) {
            if (TEST_DATABASE) {
                return "1639";
            } else {
                return "1321";
            }
        } else if (config.getCountryCode().equals("SG")) {
            if (TEST_DATABASE) {
                return "1442";
            } else {
                return "1267";
            }
        }

        return null;
    }

    public static Map<String, Object> getParams(CustomerData customerData) {
        AppConfig2 config = LannelioApplicationImpl.app.getConfig();

        // The gender is sent only for a known salutation other than Dr, and isMale decides between
        // "M" and "F".
        ParamMap<String, Object> params = new ParamMap<String, Object>(0);
        params.put("email", customerData.EmailAddress);
        params.put("subscriber_firstname", customerData.FirstName);
        params.put("subscriber_lastname", customerData.LastName);
        Enums.SalutationCode titleCode = customerData.SalutationCode;
        if (titleCode != null && !(titleCode == Enums.SalutationCode.Dr)) {
            params.put("subscriber_gender", titleCode.isMale() ? "M" : "F");
        }
        // customerData.Address must be set, or this line throws NullPointerException.
        params.put("subscriber_country", getContryNameForCode(customerData.Address.CountryCode));
        params.put("subscriber_postcode", customerData.Address.PostCode);
        params.put("subscriber_phone", customerData.PhoneNumber);
        // Reads the birth date in UTC so that device time zones do not move the day;
        // Calendar.MONTH counts from zero, hence the +1 below, so 5 March gives day 5 and month 3.
        Calendar cal = Calendar.getInstance(TimeZone.getTimeZone("UTC"), Locale.US);
        cal.setTime(customerData.DateOfBirth);
        params.put("subscriber_custom_dob_day", cal.get(Calendar.DAY_OF_MONTH));
        params.put("subscriber_custom_dob_month", cal.get(Calendar.MONTH) + 1);
        params.put("subscriber_custom_dob_year", cal.get(Calendar.YEAR));
        params.put("src", getSrcParam());
        params.put("subscriber_custom_campaign", "BOOKINGPATH");
        params.put("evt", "e");
        params.put("subscriber_custom_Language", getLanguageParam());
        // getListId is called again in the country blocks below, so lists and the newsletter key
        // always carry the same id.
        params.put("lists", getListId());

        if (config.getCountryCode().equals("HK")) {
            params.put("campaign", "136");
            params.put("newsletter.zhk", getListId());
        } else if (config.getCountryCode().equals("SG")) {
            params.put("campaign", "122");
            params.put("newsletter.zsg", getListId());
        }

        return params;
    }

    private static String getSrcParam() {

        AppConfig2 config = LannelioApplicationImpl.app.getConfig();
        if (config.getCountryCode().equals("HK")) {
            if (getLanguageParam().equals("Chinese")) {
                return "9805"; // hk chinese
            } else {
                return "9804"; // hk english
            }
        } else if (config.getCountryCode().equals("SG")) {
            return "9120"; // sg
        }

        return null;
    }

    /**
     * Gives the English country name for an ISO code, for example "AU" gives "Australia"; an
     * unknown code yields the code itself or an empty string.
     */
    private static String getContryNameForCode(String isoCountryCode) {
        Locale localeEn = new Locale("en", isoCountryCode);
        String countryNameEn = localeEn.getDisplayCountry(Locale.US);
        return countryNameEn;
    }

}
