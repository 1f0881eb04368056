/*
 * Turns each tracked event into a name and an ordered parameter map and writes it as one info line
 * to the Android log under the tag Analytics. Most public entry points end in logEvent. The
 * screen-level methods start from a map built by screen() from the activity's and fragment's
 * simple class names, then add their own keys. ScreenViewBuilder gathers keys over several calls
 * before send logs them.
 */
package analytics;

import android.app.Activity;
import android.util.Log;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * The app's event tracking (a stand-in for the analytics service): each event is written to the
 * log.
 */
public final class Analytics {
    private static final String TAG = "Analytics";

    private Analytics() {
    }

    /** One tracked event: its name and parameters. */
    public static final class Event {
        public final String name;
        public final Map<String, Object> params;

        /**
         * The copy keeps later changes to the caller's map out of the event, and a null map
         * becomes an empty one.
         */
        Event(String name, Map<String, ?> params) {
            this.name = name;
            this.params = params == null ? new LinkedHashMap<>() : new LinkedHashMap<>(params);
        }

        @Override
        public String toString() {
            // The map's own text form follows the name, e.g. "click {screen_class=MainActivity,
            // label=Book}".
            return name + " " + params;
        }
    }

    public static void logEvent(String name, Map<String, ?> params) {
        Log.i(TAG, new Event(name, params).toString());
    }

    /**
     * This and the six methods after it pass name and params straight to logEvent, so they all log
     * alike.
     */
    public static void logAttributes(String name, Map<String, ?> params) {
        logEvent(name, params);
    }

    public static void logScreenView(String name, Map<String, ?> params) {
        logEvent(name, params);
    }

    public static void push(String name, Map<String, ?> params) {
        logEvent(name, params);
    }

    public static void track(String name, Map<String, ?> params) {
        logEvent(name, params);
    }

    public static void trackEvent(String name, Map<String, ?> params) {
        logEvent(name, params);
    }

    public static void trackLoad(String name, Map<String, ?> params) {
        logEvent(name, params);
    }

    public static void trackScreen(String name, Map<String, ?> params) {
        logEvent(name, params);
    }

    /**
     * A key is added only for a non-null argument, so (null, null) gives an empty map.
     */
    private static Map<String, Object> screen(Activity activity, Object fragment) {
        Map<String, Object> p = new LinkedHashMap<>();
        if (activity != null) p.put("screen_class", activity.getClass().getSimpleName());
        if (fragment != null) p.put("screen_name", fragment.getClass().getSimpleName());
        return p;
    }

    /** An action the user was shown on a screen (a warning, a message). */
    public static void trackAction(Activity activity, Object fragment, String label) {
        Map<String, Object> p = screen(activity, fragment);
        p.put("label", label);
        logEvent("action", p);
    }

    /** A screen shown: the activity and fragment (or dialog) and its name. */
    public static void trackScreen(Activity activity, Object fragment, String screenName) {
        Map<String, Object> p = screen(activity, fragment);
        // This replaces the fragment class name put by screen(); a null screenName still keeps the
        // key, with a null value.
        p.put("screen_name", screenName);
        logEvent("screenview", p);
    }

    /** A dialog shown on a screen (as trackDialog). */
    public static void track(Activity activity, Object fragment, String label) {
        // Unlike track(String, Map), this logs the event named "dialog" with screen and label
        // keys.
        trackDialog(activity, fragment, label);
    }

    public static void trackDialog(Activity activity, Object fragment, String label) {
        Map<String, Object> p = screen(activity, fragment);
        p.put("label", label);
        logEvent("dialog", p);
    }

    public static void trackClick(Activity activity, Object fragment, String category, String label) {
        Map<String, Object> p = screen(activity, fragment);
        // These keys follow the screen keys, so they come last in the logged text.
        p.put("category", category);
        p.put("label", label);
        logEvent("click", p);
    }

    /** Parameters of one event. */
    public static class EventParams {
        /**
         * Nothing in EventParams logs; the caller reads bundle after populate.
         */
        public final Map<String, Object> bundle = new LinkedHashMap<>();

        public EventParams populate(Activity activity, Object fragment, String screenName, String screenClass) {
            bundle.putAll(screen(activity, fragment));
            // A null screenName or screenClass leaves the value from screen() in place.
            if (screenName != null) bundle.put("screen_name", screenName);
            if (screenClass != null) bundle.put("screen_class", screenClass);
            return this;
        }
    }

    /**
     * The parameters of a screen view: the screen and activity, then what the caller adds. The
     * field names are all the same map.
     */
    public static class ScreenViewBuilder {
        public final Map<String, Object> params = new LinkedHashMap<>();
        /**
         * Every field refers to the same map, so a put through any of them is seen through all and
         * is logged by send.
         */
        public final Map<String, Object> bundle = params;
        public final Map<String, Object> attributes = params;
        public final Map<String, Object> eventData = params;
        public final Map<String, Object> eventParams = params;
        public final Map<String, Object> screenData = params;
        public final Map<String, Object> screenInfo = params;
        public final Map<String, Object> screenViewParams = params;

        /**
         * Fills in the screen: the fragment's (else the activity's) class as screen name unless
         * screenName is given, and screenClass (else the activity's class).
         */
        public ScreenViewBuilder setScreen(Activity activity, Object fragment, String screenName, String screenClass) {
            // E.g. MainActivity and SearchFragment with both names null give
            // {screen_class=MainActivity, screen_name=SearchFragment}; with screenName "Results"
            // screen_name becomes "Results". With a null fragment and null screenName there is no
            // screen_name key at all.
            params.putAll(screen(activity, fragment));
            if (screenName != null) params.put("screen_name", screenName);
            if (screenClass != null) params.put("screen_class", screenClass);
            return this;
        }

        /**
         * This and the five methods after it only forward to setScreen.
         */
        public ScreenViewBuilder setup(Activity activity, Object fragment, String screenName, String screenClass) {
            return setScreen(activity, fragment, screenName, screenClass);
        }

        public ScreenViewBuilder init(Activity activity, Object fragment, String screenName, String screenClass) {
            return setScreen(activity, fragment, screenName, screenClass);
        }

        public ScreenViewBuilder populate(Activity activity, Object fragment, String screenName, String screenClass) {
            return setScreen(activity, fragment, screenName, screenClass);
        }

        public ScreenViewBuilder attach(Activity activity, Object fragment, String screenName, String screenClass) {
            return setScreen(activity, fragment, screenName, screenClass);
        }

        public ScreenViewBuilder configure(Activity activity, Object fragment, String screenName, String screenClass) {
            return setScreen(activity, fragment, screenName, screenClass);
        }

        public ScreenViewBuilder fromScreen(Activity activity, Object fragment, String screenName, String screenClass) {
            return setScreen(activity, fragment, screenName, screenClass);
        }

        /** Fills in the screen and tracks it as a screen view at once. */
        public void send(Activity activity, Object fragment, String screenName, String screenClass) {
            setScreen(activity, fragment, screenName, screenClass);
            // The map is never cleared, so a second send logs the keys of earlier calls and of
            // setSearch as well.
            logEvent("screenview", params);
        }

        /** Adds the search the screen shows. */
        public ScreenViewBuilder setSearch(Object search) {
            // The search's text is taken now; a null search leaves any earlier value of the key.
            if (search != null) params.put("search", String.valueOf(search));
            return this;
        }

        /**
         * This and the four methods after it only forward to setSearch.
         */
        public ScreenViewBuilder withFlightSearch(Object search) {
            return setSearch(search);
        }

        public ScreenViewBuilder withInsurance(Object search) {
            return setSearch(search);
        }

        public ScreenViewBuilder withCarSearch(Object search) {
            return setSearch(search);
        }

        public ScreenViewBuilder addSearch(Object search) {
            return setSearch(search);
        }

        public ScreenViewBuilder addSearchData(Object search) {
            return setSearch(search);
        }
    }
}
