/*
 * Builds ServiceStack clients for each backend the app calls. Each one takes its base URL from the
 * application config, gets a Gson set up for that backend's dates and, for most, gets a
 * ConnectionFilter that adds headers to requests. Each factory call creates a new WJServiceClient;
 * none are cached. The flights, calendar, packages, hotels and cars clients share one date-reading
 * override, and the profile and bookings clients share one subclass with its own header logic.
 * Static helpers also build GET URLs from request DTO fields, append query parameters and set the
 * same headers on raw HttpURLConnection objects.
 */
package au.com.lannelio.appsapi;

import adapters.DateAdapterFactory;

import android.content.Context;

import au.com.lannelio.activity.account.AccountActions;
import au.com.lannelio.application.ApplicationCallback;
import au.com.lannelio.application.LannelioApplicationImpl;
import au.com.lannelio.config.AppConfig2;
import au.com.lannelio.config.ConfigKey;
import au.com.lannelio.easywsdl.ExtendedSoapSerializationEnvelope;

import com.google.gson.GsonBuilder;
import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonElement;
import com.google.gson.JsonSyntaxException;

import formatting.DateFormatAdapter;
import a6.DurationFormatter;
import formatting.DurationFormatterAdapter;
import common.FormatUtils;

import java.io.UnsupportedEncodingException;
import java.lang.reflect.Field;
import java.lang.reflect.Type;
import java.net.HttpURLConnection;
import java.net.URLEncoder;
import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Iterator;
import java.util.Locale;
import java.util.Map;
import java.util.TimeZone;

import net.servicestack.android.AndroidServiceClient;
import net.servicestack.client.ConnectionFilter;
import net.servicestack.client.JsonSerializers;
import net.servicestack.client.Utils;

import strings.ParamStrings;

public class SSHelper {
    public SSHelper() {
    }

    /**
     * Uses ServiceStack's own Date serializer and deserializer, and the default connection filter
     * with no id.
     */
    public static AndroidServiceClient getPriceDropServiceClient() {
        AppConfig2 config = LannelioApplicationImpl.instance.getConfig();
        String serviceUrl = config.getStringResource(ConfigKey.server_pricedrop);
        WJServiceClient client = new WJServiceClient(serviceUrl);
        client.setGson(new GsonBuilder().registerTypeAdapter(Date.class, JsonSerializers.getDateSerializer()).registerTypeAdapter(Date.class, JsonSerializers.getDateDeserializer()).create());
        client.RequestFilter = makeConnectionFilter();
        return client;
    }

    /**
     * Same setup as the price-drop client, but for a URL supplied by the caller.
     */
    public static AndroidServiceClient getServiceClient(String serviceUrl) {
        LannelioApplicationImpl.instance.getConfig();
        WJServiceClient client = new WJServiceClient(serviceUrl);
        client.setGson(new GsonBuilder().registerTypeAdapter(Date.class, JsonSerializers.getDateSerializer()).registerTypeAdapter(Date.class, JsonSerializers.getDateDeserializer()).create());
        client.RequestFilter = makeConnectionFilter();
        return client;
    }

    /**
     * Uses a plain Gson with no date adapters and sets no RequestFilter, so this class adds no
     * headers to this client's requests.
     */
    public static AndroidServiceClient getTokeniserServiceClient() {
        AppConfig2 config = LannelioApplicationImpl.instance.getConfig();
        WJServiceClient client = new WJServiceClient(config.getTokeniserUrl());
        client.setGson((new GsonBuilder()).create());
        return client;
    }

    /**
     * The only factory here that passes an executor: the client is given the application's
     * background executor.
     */
    public static AndroidServiceClient getRouteHappyServiceClient() {
        AppConfig2 config = LannelioApplicationImpl.instance.getConfig();
        String serviceUrl = config.getStringResource(ConfigKey.server_routehappy);
        WJServiceClient client = new WJServiceClient(serviceUrl, LannelioApplicationImpl.instance.executors.backgroundExecutor);
        client.setGson(new GsonBuilder().registerTypeAdapter(Date.class, JsonSerializers.getDateSerializer()).registerTypeAdapter(Date.class, JsonSerializers.getDateDeserializer()).create());
        client.RequestFilter = makeConnectionFilter();
        return client;
    }

    public static AndroidServiceClient getExclusivesServiceClient() {
        AppConfig2 config = LannelioApplicationImpl.instance.getConfig();
        String serviceUrl = config.getStringResource(ConfigKey.server_exclusives);
        WJServiceClient client = new WJServiceClient(serviceUrl);
        client.setGson(new GsonBuilder().registerTypeAdapter(Date.class, JsonSerializers.getDateSerializer()).registerTypeAdapter(Date.class, JsonSerializers.getDateDeserializer()).create());
        client.RequestFilter = makeConnectionFilter();
        return client;
    }

    /**
     * The caller's ticketMinder value is handed to the connection filter; the factories without an
     * argument pass null instead.
     */
    public static AndroidServiceClient getFlightsServiceClient(String ticketMinder) {
        AppConfig2 config = LannelioApplicationImpl.instance.getConfig();
        WJServiceClient client = new WJServiceClient(config.getFlightsJsonUrl());
        // Both formats are built per client, so each client's adapter locks only its own
        // instances. dfUTC0 goes to the TZDateTypeAdapter constructor, while the deserialize
        // override below reads only with dfLocal0, which is set to UTC.
        DateFormat dfUTC0 = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.000'Z'", Locale.US);
        dfUTC0.setTimeZone(TimeZone.getDefault());
        SimpleDateFormat dfLocal0 = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss", Locale.US);
        dfLocal0.setTimeZone(TimeZone.getTimeZone("UTC"));
        // DontExposeExclusionStrategy decides which fields Gson handles, and DurationFormatter
        // values use their own adapter.
        client.setGson((new GsonBuilder()).registerTypeAdapter(Date.class, new TZDateTypeAdapter(dfUTC0, dfLocal0) {
            @Override
            public synchronized Date deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context) {
                String dateString = json.getAsString();
                dateString = dateString.replace(":00Z", ":00");

                try {
                    // SimpleDateFormat keeps mutable parse state and is not thread-safe, so parses
                    // that share dfLocal0 are serialized.
                    synchronized(dfLocal0) {
                        return dfLocal0.parse(dateString);
                    }
                } catch (ParseException e) {
                    throw new JsonSyntaxException(json.getAsString(), e);
                }
            }
        }).registerTypeAdapter(DurationFormatter.class, new DurationFormatterAdapter()).setExclusionStrategies(new DontExposeExclusionStrategy()).create());
        client.RequestFilter = makeConnectionFilter(ticketMinder);
        return client;
    }

    /**
     * Differs from the flights client only in the zone of dfLocal0, which is the device zone
     * rather than UTC. On a device at UTC+10, T10:00:00 parses to 00:00 UTC here but to 10:00 UTC
     * in the flights client. No id is passed to the filter.
     */
    public static AndroidServiceClient getFlightsCalendarServiceClient() {
        AppConfig2 config = LannelioApplicationImpl.instance.getConfig();
        WJServiceClient client = new WJServiceClient(config.getFlightsJsonUrl());
        DateFormat dfUTC0 = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.000'Z'", Locale.US);
        dfUTC0.setTimeZone(TimeZone.getDefault());
        SimpleDateFormat dfLocal0 = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss", Locale.US);
        dfLocal0.setTimeZone(TimeZone.getDefault());
        client.setGson((new GsonBuilder()).registerTypeAdapter(Date.class, new TZDateTypeAdapter(dfUTC0, dfLocal0) {
            @Override
            public synchronized Date deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context) {
                String dateString = json.getAsString();
                dateString = dateString.replace(":00Z", ":00");

                try {
                    synchronized(dfLocal0) {
                        return dfLocal0.parse(dateString);
                    }
                } catch (ParseException e) {
                    throw new JsonSyntaxException(json.getAsString(), e);
                }
            }
        }).registerTypeAdapter(DurationFormatter.class, new DurationFormatterAdapter()).setExclusionStrategies(new DontExposeExclusionStrategy()).create());
        client.RequestFilter = makeConnectionFilter();
        return client;
    }

    /**
     * Same UTC date parsing, adapters and exclusion strategy as the flights client, against the
     * packages URL and with no id for the connection filter.
     */
    public static AndroidServiceClient getPackagesServiceClient() {
        AppConfig2 config = LannelioApplicationImpl.instance.getConfig();
        WJServiceClient client = new WJServiceClient(config.getPackagesJsonUrl());
        DateFormat dfUTC0 = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.000'Z'", Locale.US);
        dfUTC0.setTimeZone(TimeZone.getDefault());
        DateFormat dfLocal0 = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss", Locale.US);
        dfLocal0.setTimeZone(TimeZone.getTimeZone("UTC"));
        client.setGson((new GsonBuilder()).registerTypeAdapter(Date.class, new TZDateTypeAdapter(dfUTC0, dfLocal0) {
            @Override
            public synchronized Date deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context) {
                String dateString = json.getAsString();
                dateString = dateString.replace(":00Z", ":00");

                try {
                    synchronized(dfLocal0) {
                        return dfLocal0.parse(dateString);
                    }
                } catch (ParseException e) {
                    throw new JsonSyntaxException(json.getAsString(), e);
                }
            }
        }).registerTypeAdapter(DurationFormatter.class, new DurationFormatterAdapter()).setExclusionStrategies(new DontExposeExclusionStrategy()).create());
        client.RequestFilter = makeConnectionFilter();
        return client;
    }

    /**
     * Same UTC date parsing as the flights client but without the DurationFormatter adapter;
     * correlationId goes to the connection filter.
     */
    public static AndroidServiceClient getHotelsServiceClient(String correlationId) {
        AppConfig2 config = LannelioApplicationImpl.instance.getConfig();
        WJServiceClient client = new WJServiceClient(config.getHotelsJsonUrl());
        DateFormat dfUTC0 = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.000'Z'", Locale.US);
        dfUTC0.setTimeZone(TimeZone.getDefault());
        DateFormat dfLocal0 = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss", Locale.US);
        dfLocal0.setTimeZone(TimeZone.getTimeZone("UTC"));
        client.setGson(new GsonBuilder().registerTypeAdapter(Date.class, new TZDateTypeAdapter(dfUTC0, dfLocal0) {
            @Override
            public synchronized Date deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context) {
                String dateString = json.getAsString();
                dateString = dateString.replace(":00Z", ":00");

                try {
                    synchronized(dfLocal0) {
                        return dfLocal0.parse(dateString);
                    }
                } catch (ParseException e) {
                    throw new JsonSyntaxException(json.getAsString(), e);
                }
            }
        }).setExclusionStrategies(new DontExposeExclusionStrategy()).create());
        client.RequestFilter = makeConnectionFilter(correlationId);
        return client;
    }

    /**
     * Same UTC date parsing, but neither the DurationFormatter adapter nor the exclusion strategy
     * is registered, so all other fields fall to Gson's defaults.
     */
    public static AndroidServiceClient getCarsServiceClient() {
        AppConfig2 config = LannelioApplicationImpl.instance.getConfig();
        WJServiceClient client = new WJServiceClient(config.getCarsJsonUrl());
        DateFormat dfUTC0 = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.000'Z'", Locale.US);
        dfUTC0.setTimeZone(TimeZone.getDefault());
        DateFormat dfLocal0 = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss", Locale.US);
        dfLocal0.setTimeZone(TimeZone.getTimeZone("UTC"));
        client.setGson((new GsonBuilder()).registerTypeAdapter(Date.class, new TZDateTypeAdapter(dfUTC0, dfLocal0) {
            @Override
            public synchronized Date deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context) {
                String dateString = json.getAsString();
                dateString = dateString.replace(":00Z", ":00");

                try {
                    synchronized(dfLocal0) {
                        return dfLocal0.parse(dateString);
                    }
                } catch (ParseException e) {
                    throw new JsonSyntaxException(json.getAsString(), e);
                }
            }
        }).create());
        client.RequestFilter = makeConnectionFilter();
        return client;
    }

    /**
     * The customer and traveller profile clients differ only in the config key for their URL; both
     * go through the shared profile builder.
     */
    public static WJServiceClient getCustomerProfileServiceClient() {
        AppConfig2 config = LannelioApplicationImpl.instance.getConfig();
        String serviceUrl = config.getStringResource(ConfigKey.server_customerprofile);
        return getTravellerOrCustomerProfileServiceClient(serviceUrl);
    }

    public static AndroidServiceClient getTravellerProfileServiceClient() {
        AppConfig2 config = LannelioApplicationImpl.instance.getConfig();
        String serviceUrl = config.getStringResource(ConfigKey.server_travellerprofile);
        return getTravellerOrCustomerProfileServiceClient(serviceUrl);
    }

    /**
     * Shared by the profile and bookings factories. Both delete overloads are overridden to send a
     * DELETE with no body and an application/json content type to the resolved URL, and the
     * response is cast to the caller's type.
     */
    private static WJServiceClient getTravellerOrCustomerProfileServiceClient(final String serviceUrl) {
        AppConfig2 config = LannelioApplicationImpl.instance.getConfig();
        WJServiceClient client = new WJServiceClient(serviceUrl) {
            @Override
            public <TResponse> TResponse delete(String relativeOrAbsoluteUrl, Type responseType) {
                return (TResponse) this.send(this.resolveUrl(relativeOrAbsoluteUrl), "DELETE", null, "application/json", responseType);
            }

            @Override
            public <TResponse> TResponse delete(String relativeOrAbsoluteUrl, Class responseType) {
                return (TResponse) this.send(this.resolveUrl(relativeOrAbsoluteUrl), "DELETE", null, "application/json", responseType);
            }
        };
        SimpleDateFormat dfLocal = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss", Locale.US);
        dfLocal.setTimeZone(TimeZone.getTimeZone("UTC"));
        client.setGson((new GsonBuilder()).registerTypeAdapter(Date.class, new DateFormatAdapter(dfLocal)).registerTypeAdapter(Date.class, DateAdapterFactory.create("yyyy-MM-dd'T'HH:mm:ss")).create());
        // Accept-Language is fixed when the client is built, so a culture change afterwards needs
        // a new client.
        final String acceptLanguage = config.getCultureName();
        au.com.lannelio.application.AppServices.instance.getClass();
        client.RequestFilter = new ConnectionFilter() {
            @Override
            public void exec(HttpURLConnection webRequest) {
                webRequest.setRequestProperty("User-Agent", ExtendedSoapSerializationEnvelope.getUserAgent());
                webRequest.setRequestProperty("Accept-Language", acceptLanguage);
                webRequest.setRequestProperty("X-Device-Id", LannelioApplicationImpl.instance.getInstallationId());
                // the customer signed in: the login keeps the customer's reference and email
                android.content.SharedPreferences loggedInCustomer = LannelioApplicationImpl.instance.getSharedPreferences("LannelioUserPrefs", Context.MODE_PRIVATE);
                // The preferences are read inside exec, so a sign-in or sign-out after the client
                // was built shows on the next request. Both customer headers are sent only when a
                // reference id is stored, and a missing email is sent as an empty string.
                if (loggedInCustomer.getString("login.customerRefID", null) != null) {
                    webRequest.setRequestProperty("x-customer-email", loggedInCustomer.getString("login.email", ""));
                    webRequest.setRequestProperty("x-customer-reference-id", loggedInCustomer.getString("login.customerRefID", null));
                }

            }
        };
        return client;
    }

    public static AndroidServiceClient getMyBookingsServiceClient() {
        AppConfig2 config = LannelioApplicationImpl.instance.getConfig();
        String myBookingsUrl = config.getStringResource(ConfigKey.server_mybookings_v2);
        // When the v2 key gives an empty value, the client falls back to the older bookings URL
        // with /v2/list joined onto it.
        if (FormatUtils.isEmpty(myBookingsUrl)) {
            myBookingsUrl = Utils.combinePath(config.getStringResource(ConfigKey.server_mybookings), "/v2/list");
        }

        return getTravellerOrCustomerProfileServiceClient(myBookingsUrl);
    }

    /**
     * Booking details use the profile client setup, so the same per-request customer headers
     * apply.
     */
    public static AndroidServiceClient getMyBookingDetailsServiceClient() {
        AppConfig2 config = LannelioApplicationImpl.instance.getConfig();
        String mybookingDetailsUrl = config.getStringResource(ConfigKey.server_mybookingsdetail);
        return getTravellerOrCustomerProfileServiceClient(mybookingDetailsUrl);
    }

    /**
     * Unlike the profile clients, this one reads the customer reference id from preferences once,
     * at creation. The client keeps that value even after the stored login changes.
     * x-application-id carries getApplicationID().
     */
    public static AndroidServiceClient getAppsBackendServiceClient() {
        AppConfig2 config = LannelioApplicationImpl.instance.getConfig();
        String serviceUrl = config.getStringResource(ConfigKey.server_appsbackend);
        WJServiceClient client = new WJServiceClient(serviceUrl);
        client.setGson(new GsonBuilder().registerTypeAdapter(Date.class, JsonSerializers.getDateSerializer()).registerTypeAdapter(Date.class, JsonSerializers.getDateDeserializer()).create());
        final String applicationId = getApplicationID();
        final String acceptLanguage = LannelioApplicationImpl.instance.getConfig().getCultureName();
        final String correlationId = LannelioApplicationImpl.instance.getSharedPreferences("LannelioUserPrefs", Context.MODE_PRIVATE).getString("login.customerRefID", null);
        au.com.lannelio.application.AppServices.instance.getClass();
        client.RequestFilter = new ConnectionFilter() {
            @Override
            public void exec(HttpURLConnection webRequest) {
                webRequest.setRequestProperty("User-Agent", ExtendedSoapSerializationEnvelope.getUserAgent());
                webRequest.setRequestProperty("Accept-Language", acceptLanguage);
                webRequest.setRequestProperty("x-application-id", applicationId);
                // The header is left off when no reference id was stored at creation time.
                if (correlationId != null) {
                    webRequest.setRequestProperty("x-customer-reference-id", correlationId);
                }

            }
        };
        return client;
    }

    private ConnectionFilter makeUserAgentFilter() {
        return new AccountActions(28);
    }

    /**
     * Shorthand for the factories that have no id to forward.
     */
    private static ConnectionFilter makeConnectionFilter() {
        return makeConnectionFilter((String)null);
    }

    private static ConnectionFilter makeConnectionFilter(String ticketMinder) {
        return new ApplicationCallback(ticketMinder, 1);
    }

    /**
     * Built from the lowercased string resource plus a hyphen, then dev- for packages ending in
     * .dev, then the config country code as is. Example: a resource Xyz, a .dev package and
     * country AU give xyz-dev-AU.
     */
    public static String getApplicationID() {
        String applicationId = LannelioApplicationImpl.instance.getApplicationContext().getString(2131887428).toLowerCase() + "-";
        if (LannelioApplicationImpl.instance.getApplicationContext().getPackageName().endsWith(".dev")) {
            applicationId = ParamStrings.concat(applicationId, "dev-");
        }

        AppConfig2 config = LannelioApplicationImpl.instance.getConfig();
        return ParamStrings.builder(applicationId).append(config.getCountryCode()).toString();
    }

    /**
     * Each serializable field of requestDto either fills a matching {fieldName} placeholder or,
     * when there is no placeholder and the value is non-null, becomes a query pair; every part is
     * URL-encoded as UTF-8. Example: format /items/{id} with id 7, page 2 and sort null gives
     * /items/7?page=2. A null placeholder value is written as the text null. The first pair always
     * starts with ?, even when urlFormat already has one.
     */
    public static String createGetUrl(String urlFormat, Object requestDto) {
        StringBuilder sb = new StringBuilder();

        try {
            Field[] fields = Utils.getSerializableFields(requestDto.getClass());

            for (Field field : fields) {
                Object value = field.get(requestDto);
                String propertyRef = "{" + field.getName() + "}";
                if (urlFormat.contains(propertyRef)) {
                    // String.replace swaps every occurrence, so a placeholder used twice is filled
                    // twice with the same value.
                    urlFormat = urlFormat.replace(propertyRef, URLEncoder.encode(value == null ? "null" : value.toString(), "UTF-8"));
                } else if (value != null) {
                    sb.append(sb.length() == 0 ? "?" : "&").append(URLEncoder.encode(field.getName(), "UTF-8")).append("=").append(URLEncoder.encode(value.toString(), "UTF-8"));
                }
            }
        } catch (IllegalAccessException | UnsupportedEncodingException e) {
            // Reflection access and encoding failures are rethrown unchecked, so callers need no
            // checked handling.
            throw new RuntimeException(e);
        }

        return ParamStrings.builder(urlFormat).append(sb.toString()).toString();
    }

    /**
     * Pairs follow the map's iteration order. The first separator is ? only when url has no ? yet;
     * later pairs use &. A null value leaves key= with nothing after it, and a null map returns
     * url unchanged. Example: /list?a=1 with b mapped to x y gives /list?a=1&b=x+y, since
     * URLEncoder writes spaces as +.
     */
    public static String appendQueryParams(String url, Map<String, String> params) {
        StringBuilder sb = new StringBuilder();

        try {
            if (params != null) {
                Iterator<Map.Entry<String, String>> entries = params.entrySet().iterator();

                while(entries.hasNext()) {
                    Map.Entry<String, String> param = entries.next();
                    String key = param.getKey();
                    String value = param.getValue();
                    sb.append(sb.length() == 0 && !url.contains("?") ? "?" : "&").append(URLEncoder.encode(key, "UTF-8")).append("=");
                    if (value != null) {
                        sb.append(URLEncoder.encode(value, "UTF-8"));
                    }
                }
            }
        } catch (UnsupportedEncodingException e) {
            throw new RuntimeException(e);
        }

        return ParamStrings.builder(url).append(sb.toString()).toString();
    }

    /**
     * Public entry points for code that opens its own HttpURLConnection instead of going through a
     * service client.
     */
    public static void applyConnectionHeaders(String correlationId, HttpURLConnection urlc) {
        setConnectionHeaders(correlationId, urlc);
    }

    public static void applyUserAgentHeader(HttpURLConnection urlc) {
        setUserAgentHeader(urlc);
    }

    private static void setUserAgentHeader(HttpURLConnection urlc) {
        urlc.setRequestProperty("User-Agent", ExtendedSoapSerializationEnvelope.getUserAgent());
    }

    /**
     * Sets User-Agent, Accept-Language from the config culture read on each call, and X-Device-Id.
     * X-Correlation-Id is added only for a non-null id, so passing null sends just the first three
     * headers.
     */
    private static void setConnectionHeaders(String correlationId, HttpURLConnection urlc) {
        urlc.setRequestProperty("User-Agent", ExtendedSoapSerializationEnvelope.getUserAgent());
        AppConfig2 config = LannelioApplicationImpl.instance.getConfig();
        String languageCode = config.getCultureName();
        urlc.setRequestProperty("Accept-Language", languageCode);
        urlc.setRequestProperty("X-Device-Id", LannelioApplicationImpl.instance.getInstallationId());
        au.com.lannelio.application.AppServices.instance.getClass();
        if (correlationId != null) {
            urlc.setRequestProperty("X-Correlation-Id", correlationId);
        }

    }
}
