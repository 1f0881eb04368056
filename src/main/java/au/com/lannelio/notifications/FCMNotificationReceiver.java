/*
 * Receives Firebase Cloud Messaging pushes and turns each one into a posted Android notification,
 * and offers a static way to request the device's instance token. onMessageReceived takes one of
 * three paths. Chat data (a "chatID" key) is built and posted on its own and returns early. Data
 * with a NotificationTypeCode is styled per code and given a navigation intent and an ID. A push
 * with no data uses the title, body, tag, icon and click action of its notification payload. The
 * last two paths share a tail that picks a default activity, gives the intent a data URI, makes
 * sure the channel exists and posts under the computed ID.
 */
package au.com.lannelio.notifications;

import util.BundleUtils;
import util.ObjectUtils;
import util.ParcelReflector;
import util.StringUtils;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Build;
import android.util.Log;

import au.com.lannelio.R;
import au.com.lannelio.activity.GenericDetailActivity;
import au.com.lannelio.activity.MainActivity;
import au.com.lannelio.activity.SearchActivity;
import au.com.lannelio.activity.WebFragment;
import au.com.lannelio.activity.bookings.MyBookingsActivity;
import au.com.lannelio.activity.cars.CarSearchActivity;
import au.com.lannelio.activity.flights.FlightSearchActivity;
import au.com.lannelio.activity.flightstatus.FlightStatusActivity;
import au.com.lannelio.activity.flightstatus.FlightStatusDetailFragment;
import au.com.lannelio.activity.hotels.HotelSearchActivity;
import au.com.lannelio.activity.notifications.PriceDropActivity;
import au.com.lannelio.application.AppSession;
import au.com.lannelio.application.AppContext;
import au.com.lannelio.application.DeepLinks;
import au.com.lannelio.application.LannelioApplicationImpl;
import au.com.lannelio.config.AppConfig;
import au.com.lannelio.config.ConfigKeys;
import au.com.lannelio.easywsdl.Enums;
import au.com.lannelio.models.pricedrop.PriceDropSession;

import binder.FormBinder;

import com.google.firebase.iid.FirebaseInstanceId;
import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;
import com.google.gson.Gson;
import com.newrelic.agent.android.instrumentation.GsonInstrumentation;
import com.newrelic.agent.android.instrumentation.Instrumented;

import java.util.Arrays;
import java.util.Locale;
import java.util.Map;

import androidx.core.app.NotificationCompat;
import androidx.core.app.NotificationManagerCompat;

import notifications.NotificationChannels;
import push.TokenSuccessListener;

@Instrumented
public class FCMNotificationReceiver extends FirebaseMessagingService {
    public static final int DEFAULT_ID = 0;

    //==============================
    // Receiving
    //==============================

    public static void fetchToken(Context context, boolean firebaseOnly) {
        // The receiver is created outside the service lifecycle, so it has no Context until
        // attachBaseContext gives it the caller's. That must happen before the asynchronous
        // Firebase instance-ID request, so that TokenSuccessListener gets a usable Context
        // together with the firebaseOnly flag.
        FCMNotificationReceiver fcmClient = new FCMNotificationReceiver();
        fcmClient.attachBaseContext(context);
        FirebaseInstanceId.getInstance().getInstanceId().addOnSuccessListener(new TokenSuccessListener(fcmClient, firebaseOnly));
    }

    /**
     * Runs once per incoming message. The locals below hold defaults that each path overwrites as
     * needed: a builder on the "ntc_PN" channel, an empty navigation intent, ID 1 and the URI type
     * "unknown". Anything a path leaves unset falls through to the shared tail at the end.
     */
    @Override
    public final void onMessageReceived(RemoteMessage remoteMessage) {
        remoteMessage.getFrom();
        String logMessage = "Push notification received from: " + remoteMessage.getFrom();
        if (remoteMessage.getCollapseKey() != null)
            logMessage += " collapseKey: " + remoteMessage.getCollapseKey();

        if (remoteMessage.getNotification() != null) {
            String title = remoteMessage.getNotification().getTitle();
            String body = remoteMessage.getNotification().getBody();
            String tag = remoteMessage.getNotification().getTag();
            String extraInfo = remoteMessage.getNotification().getChannelId();
            String iconName = remoteMessage.getNotification().getIcon();
            String titleKey = remoteMessage.getNotification().getTitleLocalizationKey();
            Arrays.toString(remoteMessage.getNotification().getTitleLocalizationArgs());
            String bodyKey = remoteMessage.getNotification().getBodyLocalizationKey();
            Arrays.toString(remoteMessage.getNotification().getBodyLocalizationArgs());
            String clickAction = remoteMessage.getNotification().getClickAction();
        }

        // Only the FA, PD and UP codes switch this channel. AL, CS, PN, unknown codes and pushes
        // without data all stay on "ntc_PN".
        NotificationCompat.Builder notificationBuilder = new NotificationCompat.Builder(this, "ntc_PN");
        Intent navigationIntent = new Intent();
        Uri defaultSoundUri = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);
        String NotificationTypeCode = null;
        String uriTypeCode = "unknown";
        // Data pushes without a NotificationTypeCode keep this ID of 1, so each such push replaces
        // the previous one.
        int NotificationID = 1;

        Map<String, String> notificationData = remoteMessage.getData();
        if (notificationData != null) {
            String json = GsonInstrumentation.toJson(new Gson(), notificationData);
        }
        LannelioApplicationImpl app = AppContext.application;
        String when_str;
        // An empty data map is treated like no data at all, so a push whose data is empty but
        // which has a notification payload takes the else branch.
        if (notificationData != null && notificationData.size() > 0) {
            String notificationDataString = notificationData.toString();

            // Chat pushes are fully handled here and return before the shared tail. They use their
            // own "BP_CHAT" value and "ValtaRixPush" when posted.
            if (notificationData.containsKey("chatID")) {
                Log.e("FCMNotificationReceiver", "ValtaRix SDK removed, ignoring push");

                // Chat notifications use their own builder and intent, so none of the defaults
                // above leak into them. The whole data map becomes the intent's extras.
                NotificationCompat.Builder builder = new NotificationCompat.Builder(this, "BP_CHAT");
                Intent i = new Intent(this, MainActivity.class);
                i.setAction("BP_CHAT");
                i.putExtras(BundleUtils.toBundle(remoteMessage.getData()));

                // The title and body come only from the notification payload, so without one there
                // is nothing to show.
                if (remoteMessage.getNotification() == null) {
                    Log.e("FCMNotificationReceiver", "ValtaRix: No notification object, nothing to issue");
                    return;
                }

                String chatId = notificationData.getOrDefault("chatID", null);
                String messageId = notificationData.getOrDefault("messageID", null);

                RemoteMessage.Notification n = remoteMessage.getNotification();

                String title = n.getTitle();
                // A blank title is resolved from its localization key. The default chat key is
                // skipped, so it ends up with the fixed fallback below. An unknown key makes
                // resolveStringResource return null, which also leads to the fallback.
                if (StringUtils.isBlank(title)) {
                    // resolve the title from its resource key, unless it is the default chat key
                    if (!"keyChatNewMessageTitle".equals(n.getTitleLocalizationKey())) {
                        String resKey = n.getTitleLocalizationKey();
                        if (resKey != null) {
                            title = this.resolveStringResource(resKey, n.getTitleLocalizationArgs());
                        }
                    }
                }
                if (StringUtils.isBlank(title)) {
                    title = "Customer Service";
                }

                String body = n.getBody();
                // The body has no fixed fallback. It stays blank or null if the key is missing or
                // names no string resource.
                if (StringUtils.isBlank(body)) {
                    String resKey = n.getBodyLocalizationKey();
                    if (resKey != null) {
                        body = this.resolveStringResource(resKey, n.getBodyLocalizationArgs());
                    }
                }

                builder.setContentTitle(title);
                builder.setContentText(body);
                NotificationCompat.BigTextStyle style = new NotificationCompat.BigTextStyle();
                style.bigText(body);
                style.setBigContentTitle(title);
                builder.setStyle(style);
                int nid;
                // The ID is chosen in order: tag, then messageID, then chatID, then body. A
                // repeated message ID gives the same ID, so reposting replaces the earlier chat
                // notification instead of adding a new one.
                if (n.getTag() != null) {
                    nid = n.getTag().hashCode();
                } else if (messageId != null) {
                    nid = messageId.hashCode();
                } else if (chatId != null) {
                    nid = chatId.hashCode();
                } else {
                    nid = body.hashCode();
                }

                // A result of 0 is treated as no icon and replaced, because a notification cannot
                // be posted without a small icon.
                int iconResID = ParcelReflector.getIconResource(n.getIcon());
                if (iconResID == 0) iconResID = R.drawable.menu_flights; // default icon
                builder.setSmallIcon(iconResID);

                // PendingIntents with the same request code match when their intents match, and
                // the data URI counts in that match. Putting nid in the URI keeps separate chat
                // notifications from sharing one PendingIntent whose extras FLAG_UPDATE_CURRENT
                // would overwrite.
                i.setData(Uri.parse("lannelio://notification/valtarix/" + nid));

                PendingIntent pIntentAlarm = PendingIntent.getActivity(
                        this,
                        1,
                        i,
                        PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);

                builder.setContentIntent(pIntentAlarm);

                builder.setAutoCancel(true);

                Notification notification = builder.build();

                // create the channel if missing
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                    NotificationManager notificationManager = getSystemService(NotificationManager.class);

                    // The channel is looked up by the id the built notification carries
                    // ("BP_CHAT"). When it is missing, NotificationChannels is asked to create it
                    // before posting.
                    NotificationChannel channel = notificationManager.getNotificationChannel(notification.getChannelId());
                    if (channel == null) {
                        new NotificationChannels(this).create();
                    }
                }

                NotificationManagerCompat poster = NotificationManagerCompat.from(this);

                // Posting under a tag gives chat IDs a namespace apart from the untagged
                // notifications posted by the shared tail, so the same integer ID cannot replace a
                // notification from the other path.
                poster.notify("ValtaRixPush", nid, notification);

                return;
            }

            NotificationTypeCode = notificationData.getOrDefault("NotificationTypeCode", null);
            if (NotificationTypeCode == null) {
                NotificationID = 1;
            } else {

                // A missing key passes null to parseInt, which throws. The catch leaves the value
                // at 0, and the same holds for ComponentID and When below.
                int ItineraryID = 0;
                try {
                    ItineraryID = Integer.parseInt(notificationData.get("ItineraryID"));
                } catch (Exception ignored) {
                }

                int ComponentID = 0;
                try {
                    ComponentID = Integer.parseInt(notificationData.get("ComponentID"));
                } catch (Exception ignored) {
                }

                long when = 0;
                try {
                    when_str = notificationData.getOrDefault("When", null);
                    when = Long.parseLong(when_str);
                } catch (Exception ignored) {
                }

                String CustomerReferenceID = notificationData.getOrDefault("CustomerReferenceID", null);

                // The values are joined as plain text before hashing. For example, "UP" with
                // itinerary 123, component 45 and when 0 gives "UP123450", whose hashCode becomes
                // the ID. The FA, PD and UP cases below may replace it.
                String IdString = NotificationTypeCode + ItineraryID + ComponentID + when;
                NotificationID = IdString.hashCode();

                notificationBuilder.setContentTitle(notificationData.getOrDefault("Title", null));
                notificationBuilder.setContentText(notificationData.getOrDefault("Body", null));

                // A missing or unparsable When leaves the builder's default timestamp.
                if (when > 0) {
                    notificationBuilder.setWhen(when);
                    notificationBuilder.setShowWhen(true);
                }

                // The expanded text prefers DetailText and falls back to Body when DetailText is
                // blank.
                String detailText = StringUtils.defaultIfBlank(notificationData.getOrDefault("DetailText", null),
                        notificationData.getOrDefault("Body", null));
                NotificationCompat.BigTextStyle style = new NotificationCompat.BigTextStyle();
                style.bigText(detailText);
                style.setBigContentTitle(notificationData.getOrDefault("Title", null));
                notificationBuilder.setStyle(style);

                // customer notifications are not shown here
                if (CustomerReferenceID != null) {
                    AppSession session = AppSession.instance;
                    LannelioApplicationImpl currentApp = AppContext.application;
                    return;
                }

                // Unknown codes match no case and keep the defaults: the "ntc_PN" channel, no
                // small icon (supplied in the tail) and MainActivity as the target.
                switch (NotificationTypeCode) {
                    case "FA": {
                        notificationBuilder.setChannelId("ntc_FA");
                        notificationBuilder.setSmallIcon(R.drawable.menu_flight_status);
                        notificationBuilder.setColor(getResources().getColor(R.color.itinerary_icon_bg_flight));
                        // When Title and Body are equal, the collapsed text shows the detail text
                        // so the same line is not shown twice.
                        if (ObjectUtils.areEqual(notificationData.getOrDefault("Title", null),
                                notificationData.getOrDefault("Body", null))) {
                            notificationBuilder.setContentText(detailText);
                        }
                        String faFlightId = notificationData.getOrDefault("FaFlightID", null);
                        String faIdent = notificationData.getOrDefault("FaIdent", null);
                        String flightNumber = notificationData.getOrDefault("FlightNumber", null);
                        // The ID is keyed on the part of FaFlightID before its first ':', so later
                        // alerts for the same flight replace each other. For example, "X:1" gives
                        // the hash of "FA_X". Without a FaFlightID the ID from the joined fields
                        // is kept.
                        NotificationID = faFlightId != null ? (NotificationTypeCode + "_" + faFlightId.split(":")[0]).hashCode() : NotificationID;
                        // The FA case replaces the whole navigation intent. If FaIdent is blank,
                        // the title is passed as the ident.
                        navigationIntent = FlightStatusActivity.createIntent(this,
                                StringUtils.defaultIfBlank(faIdent, notificationData.getOrDefault("Title", null)),
                                faFlightId, ItineraryID);
                        // remember the tracked flight for six hours
                        long expiry = System.currentTimeMillis() + 21600000L;
                        // Both values go to the device preferences, and apply() writes them
                        // asynchronously. A null faFlightId removes the key instead of storing a
                        // value.
                        getSharedPreferences("LannelioDevicePrefs", Context.MODE_PRIVATE).edit()
                                .putString("flighttracker.faFlightId", faFlightId)
                                .putLong("flighttracker.expiry", expiry).apply();
                        Intent tripIntent = new Intent(this, MyBookingsActivity.class);
                        tripIntent.putExtra("lannelio.ItineraryID", ItineraryID);
                        // All action PendingIntents use request code 0, so this data URI (for
                        // example "FA/<id>/tripDetail") is what keeps one notification's trip
                        // action from matching another's.
                        tripIntent.setData(Uri.parse(NotificationTypeCode + "/" + NotificationID + "/tripDetail"));
                        notificationBuilder.addAction(R.drawable.menu_mytrips, "Trip Details",
                                PendingIntent.getActivity(this, 0, tripIntent, PendingIntent.FLAG_IMMUTABLE));
                        String airlineCode;
                        // The first two characters of the flight number are taken as the airline
                        // code, and only when the number is longer than two characters. For
                        // example, "AB12" gives "AB", while "AB" alone gives no logo.
                        if (flightNumber != null && flightNumber.length() > 2) {
                            airlineCode = flightNumber.substring(0, 2);
                        } else {
                            airlineCode = null;
                        }
                        if (airlineCode != null) {
                            FormBinder imageLoader = new FormBinder(this);
                            // The logo URL comes from a config format string filled with the
                            // airline code. A null bitmap from getCachedImage means no large icon.
                            String logoUrl = AppContext.getConfig()
                                    .getStringResource(ConfigKeys.StringKey.server_airline_logos_format, airlineCode);
                            Bitmap bitmap = imageLoader.getCachedImage(logoUrl);
                            if (bitmap != null) {
                                // When the logo URL ends in ".gif", the bitmap is copied to an
                                // immutable ARGB_8888 bitmap before use. Any other bitmap is
                                // passed as it is.
                                notificationBuilder.setLargeIcon(logoUrl.endsWith(".gif") ? bitmap.copy(Bitmap.Config.ARGB_8888, false)
                                        : bitmap);
                            }
                        }
                        break;
                    }
                    case "PD": {
                        notificationBuilder.setChannelId("ntc_PD");
                        // Price-drop notifications hide their timestamp even when When was set
                        // earlier.
                        notificationBuilder.setShowWhen(false);
                        notificationBuilder.setSmallIcon(R.drawable.menu_notifications);
                        notificationBuilder.setColor(getResources().getColor(R.color.theme_highlight));
                        String watchListId = notificationData.getOrDefault("WatchListId", null);
                        String countryCode = notificationData.getOrDefault("ApplicationCountryCode", null);
                        if (countryCode != null) {
                            countryCode = countryCode.toUpperCase();
                        }
                        // Without a WatchListId the navigation intent gets no component, so the
                        // tail opens MainActivity and the ID stays the joined-field hash. With
                        // one, the ID comes from PriceDropSession, and the full data map travels
                        // along as a bundle.
                        if (watchListId != null) {
                            navigationIntent.setClass(this, SearchActivity.class);
                            navigationIntent.setAction("SearchPriceDrop");
                            navigationIntent.putExtra("PDWatchlistId", watchListId);
                            navigationIntent.putExtra("applicationCountryCode", countryCode);
                            navigationIntent.setData(Uri.parse(NotificationTypeCode + "/" + watchListId));
                            navigationIntent.putExtra("notificationDataBundle", BundleUtils.toBundle(notificationData));
                            NotificationID = PriceDropSession.getNotificationId(watchListId);
                        }
                        // The price-drop action is added whether or not a WatchListId is present.
                        // Its data URI has the form "PD/<watchListId>", and icon 0 means the
                        // action has no icon.
                        Intent priceDropIntent = new Intent(this, PriceDropActivity.class);
                        priceDropIntent.putExtra("PDWatchlistId", watchListId);
                        priceDropIntent.setData(Uri.parse(NotificationTypeCode + "/" + watchListId));
                        notificationBuilder.addAction(0, getString(R.string.price_drop),
                                PendingIntent.getActivity(this, 0, priceDropIntent, PendingIntent.FLAG_IMMUTABLE));
                        break;
                    }
                    case "UP": {
                        notificationBuilder.setChannelId("ntc_UP");
                        String componentType = notificationData.getOrDefault("ComponentType", null);
                        navigationIntent.setClass(this, MyBookingsActivity.class);
                        navigationIntent.putExtra("lannelio.ItineraryID", ItineraryID);
                        // Repeat updates for the same itinerary component replace each other. For
                        // example, itinerary 123, component 45, type "Hotel" hashes
                        // "UP_123_45_Hotel".
                        NotificationID = (NotificationTypeCode + "_" + ItineraryID + "_" + ComponentID + "_" + componentType).hashCode();
                        // A null ComponentType becomes "" so the switch cannot throw, and it lands
                        // in default. Default sets no small icon, so the tail supplies its
                        // fallback icon.
                        switch (componentType != null ? componentType : "") {
                            case "Car":
                                notificationBuilder.setSmallIcon(R.drawable.menu_cars);
                                notificationBuilder.setColor(getResources().getColor(R.color.itinerary_icon_bg_car));
                                break;
                            case "Hotel": {
                                notificationBuilder.setSmallIcon(R.drawable.menu_hotels);
                                notificationBuilder.setColor(getResources().getColor(R.color.itinerary_icon_bg_hotel));
                                // The Directions action is added only when Latitude parses to a
                                // non-zero value. Longitude is parsed only as part of the same
                                // try.
                                double latitude = 0.0;
                                try {
                                    latitude = Double.parseDouble(notificationData.getOrDefault("Latitude", null));
                                    Double.parseDouble(notificationData.getOrDefault("Longitude", null));
                                } catch (Exception ignored) {
                                }
                                if (latitude != 0.0) {
                                    // The raw strings fill a geo URI formatted with Locale.US, for
                                    // example "geo:0,0?q=-33.8,151.2(Name)". Map apps can then
                                    // search for those coordinates labelled with the hotel name.
                                    notificationBuilder.addAction(R.drawable.ic_directions, "Directions",
                                            PendingIntent.getActivity(this, 0,
                                                    new Intent(Intent.ACTION_VIEW,
                                                            Uri.parse(String.format(Locale.US, "geo:0,0?q=%s,%s(%s)",
                                                                    notificationData.getOrDefault("Latitude", null),
                                                                    notificationData.getOrDefault("Longitude", null),
                                                                    notificationData.getOrDefault("HotelName", null)))),
                                                    PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE));
                                }
                                break;
                            }
                            case "Flight": {
                                notificationBuilder.setSmallIcon(R.drawable.menu_flights);
                                notificationBuilder.setColor(getResources().getColor(R.color.itinerary_icon_bg_flight));
                                String faFlightId = notificationData.getOrDefault("FaFlightID", null);
                                String flightNumber = notificationData.getOrDefault("FlightNumber", null);
                                // This uses the same airline-logo lookup as the FA case, taking
                                // the first two characters of the flight number.
                                if (flightNumber != null && flightNumber.length() > 2) {
                                    String airlineCode = flightNumber.substring(0, 2);
                                    Bitmap bitmap = new FormBinder(this)
                                            .getCachedImage(AppContext.getConfig()
                                                    .getStringResource(ConfigKeys.StringKey.server_airline_logos_format,
                                                            airlineCode));
                                    if (bitmap != null) {
                                        notificationBuilder.setLargeIcon(bitmap);
                                    }
                                }
                                if (faFlightId != null) {
                                    // The track action opens GenericDetailActivity, which is told
                                    // by class name to host FlightStatusDetailFragment for this
                                    // flight. The data URI includes both the notification ID and
                                    // the flight ID to keep this PendingIntent distinct.
                                    Intent statusIntent = new Intent(this, GenericDetailActivity.class);
                                    statusIntent.putExtra("GenericDetailActivity.FragmentClass",
                                            FlightStatusDetailFragment.class.getName());
                                    statusIntent.putExtra("GenericDetailActivity.FragmentTag", faFlightId);
                                    statusIntent.putExtra("GenericDetailActivity.Title", flightNumber);
                                    statusIntent.putExtra("ident", faFlightId);
                                    statusIntent.setData(Uri.parse(NotificationTypeCode + "/" + NotificationID + "/" + faFlightId));
                                    notificationBuilder.addAction(R.drawable.menu_flight_status,
                                            getString(R.string.flight_status_track),
                                            PendingIntent.getActivity(this, 0, statusIntent, PendingIntent.FLAG_IMMUTABLE));
                                }
                                break;
                            }
                            default:
                                break;
                        }
                        break;
                    }
                    case "AL":
                    case "CS":
                    case "PN": {
                        notificationBuilder.setChannelId("ntc_PN");
                        // The icon depends on the code: PN gets the price icon, CS the support
                        // icon and AL the flights icon.
                        int iconResID = NotificationTypeCode.equals("PN") ? R.drawable.sort_by_price
                                : NotificationTypeCode.equals("CS") ? R.drawable.menu_contactsupport : R.drawable.menu_flights;
                        notificationBuilder.setSmallIcon(iconResID);
                        notificationBuilder.setColor(getResources().getColor(R.color.theme_highlight));
                        if (notificationData.containsKey("Action")) {
                            String action = notificationData.getOrDefault("Action", null);
                            String lowerAction = action.toLowerCase();
                            boolean isDeepLink = false;
                            // The lower-cased action is compared with the first four DeepLinks
                            // patterns. A match counts as a deep link, and links containing
                            // "hotels" go through the hotel-specific factory.
                            for (int index = 0; index < 4; index++) {
                                if (lowerAction.contains(DeepLinks.PATTERNS[index])) {
                                    isDeepLink = true;
                                    break;
                                }
                            }
                            Intent deepLinkIntent;
                            if (isDeepLink) {
                                if (action.toLowerCase().contains("hotels")) {
                                    deepLinkIntent = DeepLinks.createHotelIntent(Uri.parse(action));
                                } else {
                                    deepLinkIntent = DeepLinks.createIntent(Uri.parse(action));
                                }
                            } else {
                                deepLinkIntent = null;
                            }
                            // The deep-link intent wins if one was produced. Otherwise an "http"
                            // action opens a WebFragment inside GenericDetailActivity on that URL.
                            // Any other action leaves the intent empty, so the tail sends it to
                            // MainActivity.
                            if (deepLinkIntent != null) {
                                navigationIntent = deepLinkIntent;
                            } else if (action.startsWith("http")) {
                                navigationIntent.setClass(this, GenericDetailActivity.class);
                                navigationIntent.putExtra("GenericDetailActivity.FragmentClass", WebFragment.class.getName());
                                navigationIntent.putExtra("GenericDetailActivity.FragmentTag", "WebFragment_" + NotificationID);
                                navigationIntent.putExtra("GenericDetailActivity.Title", notificationData.getOrDefault("Title", null));
                                navigationIntent.putExtra("WebFragment.RequestedURL", action);
                            }
                        }
                        break;
                    }
                    default:
                        break;
                }
                uriTypeCode = NotificationTypeCode;
            }
        } else {
            // A push with neither data nor a notification payload posts nothing.
            if (remoteMessage.getNotification() == null) {
                return;
            }
            RemoteMessage.Notification n = remoteMessage.getNotification();
            notificationBuilder.setContentTitle(n.getTitle());
            notificationBuilder.setContentText(n.getBody());
            NotificationCompat.BigTextStyle style = new NotificationCompat.BigTextStyle();
            style.bigText(n.getBody());
            style.setBigContentTitle(n.getTitle());
            notificationBuilder.setStyle(style);
            // The ID comes from the tag, or else from the body. String.valueOf turns a null body
            // into "null" so hashing cannot throw.
            NotificationID = n.getTag() != null ? n.getTag().hashCode() : String.valueOf(n.getBody()).hashCode();
            int iconResID = ParcelReflector.getIconResource(n.getIcon());
            if (iconResID != 0) {
                notificationBuilder.setSmallIcon(iconResID);
            }
            String clickAction = n.getClickAction();
            if (clickAction != null) {
                // The click action is matched case-insensitively, and singular and plural forms
                // are treated alike. Unmatched values leave no component, so the tail opens
                // MainActivity.
                switch (clickAction.toLowerCase()) {
                    case "flight":
                    case "flights":
                        navigationIntent.setClass(this, FlightSearchActivity.class);
                        break;
                    case "hotels":
                    case "hotel":
                        navigationIntent.setClass(this, HotelSearchActivity.class);
                        break;
                    case "car":
                    case "cars":
                        navigationIntent.setClass(this, CarSearchActivity.class);
                        break;
                    case "trip":
                    case "trips":
                    case "mytrips":
                        navigationIntent.setClass(this, MyBookingsActivity.class);
                        break;
                    default:
                        break;
                }
            }
        }

        // Only pushes that chose a specific target activity get the default notification sound set
        // here. Every other push is pointed at MainActivity instead.
        if (navigationIntent.getComponent() != null) {
            notificationBuilder.setSound(defaultSoundUri);
        } else {
            navigationIntent.setClass(this, MainActivity.class);
        }
        // All content PendingIntents share request code 1 and FLAG_UPDATE_CURRENT. Without a data
        // URI that includes the ID, a new notification would match an older one's intent and
        // overwrite its extras, so both would open the same content.
        if (navigationIntent.getData() == null) {
            navigationIntent.setData(Uri.parse("lannelio://notification/" + uriTypeCode.toLowerCase() + "/" + NotificationID));
        }
        PendingIntent pIntentAlarm = PendingIntent.getActivity(
                this,
                1,
                navigationIntent,
                PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
        notificationBuilder.setContentIntent(pIntentAlarm);
        LannelioApplicationImpl application = AppContext.application;
        notificationBuilder.setAutoCancel(true);

        Notification notification = notificationBuilder.build();
        // Paths that set no small icon (an unknown code, an unknown UP component type, or a zero
        // icon result for a push without data) would leave the icon at 0, so a default drawable is
        // filled in on the built notification.
        if (notification.icon == 0) {
            notification.icon = R.drawable.menu_flights;
        }

        // create the channel if missing
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationManager notificationManager = getSystemService(NotificationManager.class);

            // The channel chosen by the type code is checked. When it is missing,
            // NotificationChannels is asked to create it before posting.
            NotificationChannel channel = notificationManager.getNotificationChannel(notification.getChannelId());
            if (channel == null) {
                new NotificationChannels(this).create();
            }
        }

        NotificationManagerCompat poster = NotificationManagerCompat.from(this);
        // Posting with a null tag means a later push with the same NotificationID replaces this
        // one, as intended for the per-flight and per-component IDs.
        poster.notify(null, NotificationID, notification);
    }

    /**
     * A blank token is only logged as an error.
     */
    @Override
    public final void onNewToken(String token) {
        if (StringUtils.isBlank(token)) {
            Log.e("FCMNotificationReceiver", "Empty FCM token");
        } else {
            getSharedPreferences("LannelioAppPrefs", Context.MODE_PRIVATE);
            AppContext.getConfig();
            Enums.SalutationCode[] salutationCodes = AppConfig.salutationCodes;
        }
    }

    /**
     * Looks up a string resource by name in this app's package and returns null when no resource
     * matches (identifier 0). Non-empty args are passed as format arguments, so a resource "%1$s
     * new" with args ["3"] gives "3 new". A null or empty args array returns the string
     * unformatted.
     */
    public final String resolveStringResource(String name, String[] args) {
        int identifier = getResources().getIdentifier(name, "string", getPackageName());
        if (identifier == 0) {
            return null;
        }
        if (args != null && args.length != 0) {
            return getString(identifier, args);
        }
        return getString(identifier);
    }
}
