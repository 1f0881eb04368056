/*
 * Application subclass whose onCreate runs once per process start. It first migrates stored
 * preferences and files when the stored version code is older than the current one, then detects a
 * restored backup through a version marker kept in a separate no-backup preferences file. After
 * that it builds app-wide services and executors, schedules cache trimming, starts monitoring, and
 * restores or creates the singleton session. The locale config and installation id are computed on
 * first access and persisted in the same app preferences file that the migration writes. The
 * memory callbacks drop the API response caches and evict the crossfade drawable cache.
 */
package au.com.lannelio.application;

import util.StringUtils;

import tasks.CarSearchTask;
import tasks.HotelUpsellCallback;

import dates.DateUtils;

import android.content.ComponentCallbacks2;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Build;
import android.util.Log;

import androidx.lifecycle.DefaultLifecycleObserver;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.ProcessLifecycleOwner;

import api.ApiRequest;
import api.ApiResponseCache;

import au.com.lannelio.R;
import au.com.lannelio.activity.account.RefreshRunnable;
import au.com.lannelio.appdb.BookingsDatabase;
import au.com.lannelio.config.AppConfig2;
import au.com.lannelio.config.AppLocaleConfigBuilder;
import au.com.lannelio.config.AppLocaleProvider;
import au.com.lannelio.easywsdl.ExtendedSoapSerializationEnvelope;
import au.com.lannelio.models.mybookings.OfflineBookingsHelper;

import collections.CollectionUtils;

import com.newrelic.agent.android.NewRelic;

import drawables.CrossfadeDrawable;

import filecache.CacheTask;
import filecache.CacheUtils;

import notifications.NotificationChannels;

import version.AppVersion;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.lang.reflect.Constructor;
import java.util.Locale;
import java.util.Map;
import java.util.Objects;
import java.util.UUID;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;

import org.json.JSONObject;

/** 
 * Entry point to application: migrates preferences from older versions and sets up app-wide services
 */
public class LannelioApplicationImpl extends AppContext {

    /**
     * Cached by getInstallationId; null until its first call.
     */
    public String installationId;
    /**
     * Built by getAppLocaleConfig on first call and reused afterwards.
     */
    public AppConfig2 appLocaleConfig;
    public final AppConfig2 getAppLocaleConfig() {
        if (appLocaleConfig == null) {
            SharedPreferences sharedPreferences = AppContext.getContext().getSharedPreferences(
                    "LannelioAppPrefs", Context.MODE_PRIVATE);
            AppLocaleProvider appLocaleProvider = createAppLocaleProvider();
            final String KEY = "application.appLocale.CountryCode";
            String countryCode = sharedPreferences.getString(KEY, null);
            // A null stored code marks a first run or cleared preferences; only then is the
            // country picked by the builder persisted.
            final boolean newInstallation = countryCode == null;
            appLocaleConfig = ((AppLocaleConfigBuilder) appLocaleProvider.getAppLocaleBuilder(countryCode)).build();
            if (newInstallation) {
                SharedPreferences.Editor editor = sharedPreferences.edit();
                editor.putString(KEY, appLocaleConfig.getCountryCode());
                // commit() writes synchronously, so the stored code exists before this method
                // returns.
                editor.commit();
            }
            // Tags monitoring data with the country each time the config is built, which is once
            // while the field stays cached.
            NewRelic.setAttribute("country", appLocaleConfig.getCountryCode());
        }
        return appLocaleConfig;
    }
    public final AppLocaleProvider createAppLocaleProvider() {
        try {
            // The implementation class is named in a string resource and must have a public
            // constructor taking (Context, AppVersion); any reflection failure is rethrown
            // unchecked to the caller.
            Class<?> classIAppLocaleProvider = Class.forName(getString(R.string.IAppLocaleProvider_impl));
            Constructor<?> constructor = classIAppLocaleProvider.getConstructor(new Class[] { Context.class, AppVersion.class });
            AppSession session = AppSession.instance;
            AppVersion appVersion = session.appVersion;
            // Reads AppSession.instance, so the session must already exist; when it has no app
            // version set, its default version is used instead.
            return (AppLocaleProvider) constructor.newInstance(new Object[] { this, appVersion == null ? session.defaultAppVersion : appVersion });
        } catch (Exception e) {
            throw new RuntimeException("Error instantiating IAppLocaleProvider class", e);
        }
    }

    public final BookingsDatabase getBookingsDatabase() {
        // Uses the disk-IO executor from executors, which onCreate assigns, so this must not be
        // called before onCreate.
        return BookingsDatabase.getInstance(getApplicationContext(), executors.diskIO);
    }

    /**
     * Generated once, then persisted and reused. It changes only if LannelioAppPrefs is cleared.
     * apply() writes asynchronously, but the in-memory field is already set.
     */
    public final String getInstallationId() {
        if (installationId == null) {
            SharedPreferences sharedPreferences = getSharedPreferences("LannelioAppPrefs", Context.MODE_PRIVATE);
            final String KEY = "application.installationId";
            installationId = sharedPreferences.getString(KEY, null);
            if (installationId == null) {
                installationId = UUID.randomUUID().toString();
                sharedPreferences.edit().putString(KEY, installationId).apply();
            }
        }
        return installationId;
    }
    
    @Override
    public final void onCreate() {

        super.onCreate();

        // Publishes this application as the shared context before any migration or service setup
        // runs.
        AppContext.instance = this;
        HotelUpsellCallback.instance = new CarSearchTask(0);

        final int versionCode = AppVersion.CURRENT_VERSION_CODE;
        final String LAST_VERSION_CODE_KEY = "application.lastVersionCode";
        final String FORMAT_DATE_INSTALLED_KEY = "application.dateInstalledBuild_%d";
        SharedPreferences sharedPreferences = getSharedPreferences("LannelioAppPrefs", Context.MODE_PRIVATE);
        // -1 when the key was never written. Every block below except the first also requires
        // previousVersion > 0, so a fresh install runs only the first block, which stores AU
        // unless older user preferences name NZ.
        int previousVersion = sharedPreferences.getInt(LAST_VERSION_CODE_KEY, -1);
        // Migrate stored data from older app versions
        if (versionCode > previousVersion) {
            // One editor collects the app-preference changes of the blocks up to the first commit
            // below.
            SharedPreferences.Editor editor = sharedPreferences.edit();
            // Example: previousVersion -1 or 0 also enters here. The country defaults to AU, and
            // only an old JSON value whose countryCode is NZ keeps NZ; any other value or a parse
            // error becomes AU.
            if (previousVersion <= 30) {
                SharedPreferences sp = getSharedPreferences("LannelioUserPrefs", Context.MODE_PRIVATE);
                final String KEYUSERPREF = "application.appLocaleJSON";
                String countryCode = "AU";
                try {
                    if (!StringUtils.isNullOrEmpty(sp.getString(KEYUSERPREF, null))) {
                        final String KEY_COUNTRY = "countryCode";
                        String sauThumbspJSON = sp.getString(KEYUSERPREF, null);
                        if (!StringUtils.isNullOrEmpty(sauThumbspJSON)) {
                            JSONObject jsoSauBackupState = new JSONObject(sauThumbspJSON);
                            countryCode = jsoSauBackupState.getString(KEY_COUNTRY);
                            if (!"NZ".equals(countryCode)) countryCode = "AU";
                        }
                        // Reached only when the JSON parsed and contained countryCode; a parse
                        // failure jumps to the catch and leaves this flag unwritten.
                        editor.putBoolean("application.hasUserChosen", true);
                    }
                } catch (Exception e) {
                    countryCode = "AU";
                }
                // The old JSON key is removed whatever the outcome, so this import happens at most
                // once.
                sp.edit().remove(KEYUSERPREF).commit();
                editor.putString("application.appLocale.CountryCode", countryCode);
            }
            if (previousVersion > 30 && previousVersion <= 46) {
                // For upgrades from 31 to 46, the presence of a stored country code alone counts
                // as a user choice.
                boolean hasUserChosen = sharedPreferences.contains("application.appLocale.CountryCode");
                editor.putBoolean("application.hasUserChosen", hasUserChosen);
            }

            if (previousVersion > 0 && previousVersion <= 79) {
                // Upgrades from 1 to 79 delete every file directly inside the old bookings
                // directory; getDir creates that directory when it is absent.
                for (File file : getDir("bookings", MODE_PRIVATE).listFiles()) {
                    file.delete();
                }
            }

            if (previousVersion > 0 && previousVersion <= 165) {
                File dir = getDir("bookings_v4", MODE_PRIVATE);
                if (dir.isDirectory() && dir.exists()) {
                    // The old directory is cleaned on its own thread so that onCreate does not
                    // wait for the disk work.
                    new Thread(new DirectoryCleanupRunnable(0, dir)).start();
                }
            }
            
            // commit changes
            editor.commit();
            // After the commit, the preferences are re-read and a fresh editor is started, so the
            // blocks below see the country code and the hasUserChosen flag written above.
            sharedPreferences = getSharedPreferences("LannelioAppPrefs", Context.MODE_PRIVATE);
            editor = sharedPreferences.edit();

            // For upgrades from 1 to 54, per-feature data moves under the country code, but only
            // if a country exists and the user chose it. Example: with NZ,
            // FlightSearch.RecentSearchesList becomes FlightSearch.RecentSearchesList_NZ and the
            // old key is removed.
            if (previousVersion > 0 && previousVersion <= 54) {
                String countryCode = sharedPreferences.getString("application.appLocale.CountryCode", null);
                boolean hasUserChosen = sharedPreferences.getBoolean("application.hasUserChosen", false);
                if (countryCode != null && hasUserChosen) {
                    SharedPreferences sharedPref;
                    SharedPreferences.Editor editor2;
                    {

                        sharedPref = getSharedPreferences("FlightSearch", Context.MODE_PRIVATE);
                        String RecentSearchesList = sharedPref.getString("FlightSearch.RecentSearchesList", null);
                        if (RecentSearchesList != null) {
                            editor2 = sharedPref.edit();
                            editor2.putString("FlightSearch.RecentSearchesList_" + countryCode, RecentSearchesList);
                            editor2.remove("FlightSearch.RecentSearchesList");
                            editor2.commit();
                        }
                    }

                    {

                        sharedPref = getSharedPreferences("HotelSearch", Context.MODE_PRIVATE);
                        String RecentSearchesList = sharedPref.getString("HotelSearch.RecentSearchesList", null);
                        if (RecentSearchesList != null) {
                            editor2 = sharedPref.edit();
                            editor2.putString("HotelSearch.RecentSearchesList_" + countryCode, RecentSearchesList);
                            editor2.remove("HotelSearch.RecentSearchesList");
                            editor2.commit();
                        }
                    }

                    {

                        SharedPreferences source = getSharedPreferences("FavouriteHotels", Context.MODE_PRIVATE);
                        SharedPreferences target = getSharedPreferences("FavouriteHotels_" + countryCode, Context.MODE_PRIVATE);
                        editor2 = target.edit();
                        // Each favourite is stored as a string through toString(), whatever its
                        // original type, in the country-specific file; the source file is then
                        // cleared.
                        for (Map.Entry<String, ?> entry: source.getAll().entrySet()) {
                            editor2.putString(entry.getKey(), entry.getValue().toString());
                        }
                        editor2.commit();
                        source.edit().clear().commit();
                    }
                }
            }

            if (previousVersion > 0 && previousVersion < 161) {
                SharedPreferences mCarSearchPrefs = getSharedPreferences("CarSearch", Context.MODE_PRIVATE);
                // For these version ranges, old search preferences are wiped outright rather than
                // migrated.
                mCarSearchPrefs.edit().clear().commit();
            }

            if (previousVersion > 0 && previousVersion < 230) {
                SharedPreferences mHotelSearchPrefs = getSharedPreferences("HotelSearch", Context.MODE_PRIVATE);
                mHotelSearchPrefs.edit().clear().commit();
                SharedPreferences mPackageSearchPrefs = getSharedPreferences("PackageSearch", Context.MODE_PRIVATE);
                mPackageSearchPrefs.edit().clear().commit();
            }

            if (previousVersion > 0 && previousVersion < 287) {
                // Two editors are used: editor writes the app-preference side and is committed
                // near the end of the migration, while editor2 removes the moved keys from the
                // user preferences and commits within this block.
                SharedPreferences sp = getSharedPreferences("LannelioUserPrefs", Context.MODE_PRIVATE);
                SharedPreferences.Editor editor2 = sp.edit();
                // Copies keys from LannelioUserPrefs into LannelioAppPrefs only when the target lacks
                // them, so existing values are not overwritten. Missing sources default to 0.
                if (!sharedPreferences.contains("onboarding.lastVersionCode")) {
                    editor.putInt("onboarding.lastVersionCode", sp.getInt("onboarding.lastVersionCode", 0));
                    editor2.remove("onboarding.lastVersionCode");
                    if (sp.contains("onboarding.priceDropInfoPopupShown")) {
                        // The fallback only satisfies the getter's signature, because contains()
                        // was checked on the line above.
                        editor.putLong("onboarding.priceDropInfoPopupShown", sp.getLong("onboarding.priceDropInfoPopupShown", System.currentTimeMillis()));
                        editor2.remove("onboarding.priceDropInfoPopupShown");
                    }
                }
                if (!sharedPreferences.contains("review.lastRemindedTime")) {
                    // The four review timestamps are longs and the last two review values are
                    // ints, so each group uses its matching getter. The whole set moves only when
                    // review.lastRemindedTime is absent from the app preferences.
                    for (String name : CollectionUtils.listOf(new String[]{"review.lastRemindedTime", "review.lastNeverTime", "review.lastReviewedTime", "review.launchTime"})) {
                        editor.putLong(name, sp.getLong(name, 0));
                        editor2.remove(name);
                    }
                    for (String name : CollectionUtils.listOf(new String[]{"review.lastReviewedVersion", "review.launchCount"})) {
                        editor.putInt(name, sp.getInt(name, 0));
                        editor2.remove(name);
                    }
                }
                final String KEY_ASKED_EMAIL = "login.email";
                final String KEY_REMEMBER_ME = "application.rememberMe.email";
                // Always copies the login email into the remember-me key, overwriting any value
                // already there.
                editor.putString(KEY_REMEMBER_ME, sp.getString(KEY_ASKED_EMAIL, null));
                editor2.commit();
                SharedPreferences sharedPreferencesNoBackup = getSharedPreferences("LannelioNoBackupPrefs", Context.MODE_PRIVATE);
                // Resets the no-backup file so it holds only the current version code, which makes
                // the restore check below see no restore on this launch.
                sharedPreferencesNoBackup.edit().clear().putInt("bu.versionCode", versionCode).commit();
            }

            if (previousVersion > 0 && previousVersion < 299) {
                try {
                    // Any failure, including a null result from listFiles(), is caught and logged
                    // so the rest of the migration still runs.
                    for (File file : OfflineBookingsHelper.bookingsDir(this).listFiles()) {
                        if (file.getName().endsWith("_index2.json")) {
                            file.delete();
                        }
                    }
                } catch (Exception e) {
                    Log.e("TravelApplication", "Error cleaning old mybookings json index", e);
                }
            }

            if (previousVersion > 0 && previousVersion < 393) {
                try {
                    // The same sweep, this time for serialized booking files ending in .ser, for
                    // upgrades from 1 to 392.
                    for (File file : OfflineBookingsHelper.bookingsDir(this).listFiles()) {
                        if (file.getName().endsWith(".ser")) {
                            file.delete();
                        }
                    }
                } catch (Exception e) {
                    Log.e("TravelApplication", "Error cleaning old mybookings xml details", e);
                }
            }

            if (previousVersion > 0 && previousVersion < 447) {
                SharedPreferences sp = getSharedPreferences("LannelioUserPrefs", Context.MODE_PRIVATE);
                sp.edit().remove("lp.consumerProfile").commit();
            }

            if (previousVersion > 0 && previousVersion < 502) {
                SharedPreferences sp = getSharedPreferences("LannelioUserPrefs", Context.MODE_PRIVATE);
                // Clears stored login state for upgrades from 1 to 501; lp.consumerProfile is
                // removed again here so that upgrades from 447 to 501 lose it too.
                sp.edit()
                        .remove("lp.consumerProfile")
                        .remove("login.customerRefID")
                        .remove("login.email")
                        .remove("login.guestCanAccessBookings")
                        .remove("application.rememberMe.email")
                        .commit();
            }

            // Records the current version, so the next launch skips all migration unless the
            // version code rises.
            editor.putInt(LAST_VERSION_CODE_KEY, versionCode);
            if (previousVersion > 0) {
                // Example: upgrading from 300 builds the key application.dateInstalledBuild_300,
                // which gets the placeholder 1L only if that build never stored a time. Locale.US
                // keeps the digits ASCII whatever the device locale.
                String key = String.format(Locale.US, FORMAT_DATE_INSTALLED_KEY, previousVersion);
                if (!sharedPreferences.contains(key)) {
                    editor.putLong(key, 1L);
                }
            }
            // The current build's key always gets the current time on an upgrade or first launch,
            // overwriting any earlier value.
            editor.putLong(String.format(Locale.US, FORMAT_DATE_INSTALLED_KEY, versionCode), System.currentTimeMillis());
            editor.commit();

            SharedPreferences sharedPref = getSharedPreferences("LannelioUserPrefs", Context.MODE_PRIVATE);
            SharedPreferences.Editor editor2 = sharedPref.edit();
            // Resets the update reminder time to 0 after every version change.
            editor2.putLong("home.updateReminderTime", 0);
            editor2.commit();

            SharedPreferences mSessionExpiryPrefs = getSharedPreferences("LannelioSessionExpiryPrefs", Context.MODE_PRIVATE);
            // apply() performs the clear asynchronously, unlike the commit() calls above.
            mSessionExpiryPrefs.edit().clear().apply();
        }

        SharedPreferences sharedPreferencesNoBackup = getSharedPreferences("LannelioNoBackupPrefs", Context.MODE_PRIVATE);
        // -1 when the marker has never been written to the no-backup file.
        int lastRestoredVersionCode = sharedPreferencesNoBackup.getInt("bu.versionCode", -1);
        // LannelioAppPrefs showing a prior version while the no-backup marker is missing is treated
        // as a restored backup. In that case the install date is reset and the login email is
        // refilled from remember-me, with the customer id and status cleared.
        boolean backupRestored = (lastRestoredVersionCode < 0 && previousVersion > 0);
        // Example: versionCode 500 with marker -1 and previousVersion 480 counts as a restore.
        // With previousVersion -1 it is a fresh install, so only the marker is written.
        if (versionCode > lastRestoredVersionCode) {
            if (backupRestored) {
                SharedPreferences.Editor sbe = sharedPreferences.edit();
                // Replaces any restored install time for the current build with the time of this
                // launch.
                sbe.putLong(String.format(Locale.US, FORMAT_DATE_INSTALLED_KEY, versionCode), System.currentTimeMillis());
                sbe.commit();
                SharedPreferences sp = getSharedPreferences("LannelioUserPrefs", Context.MODE_PRIVATE);
                final String KEY_ASKED_EMAIL = "login.email";
                final String KEY_REMEMBER_ME = "application.rememberMe.email";
                final String KEY_CUSTOMER_REF_ID = "login.customerRefID";
                final String KEY_CUSTOMER_STATUS = "login.customerStatus";
                String strAskedEmail = sp.getString(KEY_ASKED_EMAIL, null);
                // Only a null or empty login email is refilled from remember-me; a stored email
                // keeps its customer id and status.
                if (StringUtils.isNullOrEmpty(strAskedEmail)) {
                    SharedPreferences.Editor spe = sp.edit();
                    String strRememberMe = sharedPreferences.getString(KEY_REMEMBER_ME, null);
                    spe.putString(KEY_ASKED_EMAIL, strRememberMe);
                    spe.putString(KEY_CUSTOMER_REF_ID, null);
                    spe.putString(KEY_CUSTOMER_STATUS, null);
                    spe.commit();
                }
            }
            SharedPreferences.Editor spe = sharedPreferencesNoBackup.edit();
            // Written after the restore handling, so it runs once per version; later launches find
            // the marker equal to versionCode and skip this block.
            spe.putInt("bu.versionCode", versionCode);
            spe.commit();
        }

        // Channels are created after an upgrade or a restore, and only on API 26 and later, which
        // is where notification channels exist.
        if ((versionCode > previousVersion || versionCode > lastRestoredVersionCode) && Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) new NotificationChannels(this).create();

        services = new AppServices(this);
        // Must be set before the lifecycle observer and getBookingsDatabase use executors.
        executors = new AppExecutors();

        // Schedule a background trim of the file cache
        try {
            File cacheFolder = CacheUtils.getCacheDir(this);
            CacheTask cacheTask = new CacheTask();
            // The cache folder and two long values go positionally in an untyped array together
            // with the action code.
            Object[] taskArgs = {cacheFolder, 20000000L, 15000000L};
            cacheTask.action = 2;
            cacheTask.args = taskArgs;
            // Creates the shared single-thread scheduler only if none is set, then runs the task
            // with zero delay on it.
            if (CacheUtils.executor == null) {
                CacheUtils.executor = Executors.newSingleThreadScheduledExecutor();
            }
            CacheUtils.executor.schedule(cacheTask, 0L, TimeUnit.MILLISECONDS);
        } catch (Exception e) {
            // Failures are passed to CacheUtils instead of aborting onCreate.
            CacheUtils.handleException(e);
        }

        // Set before the session is built and the refresh task below is queued.
        ApiRequest.userAgent = ExtendedSoapSerializationEnvelope.getUserAgent();

        File storagePath = getApplicationContext().getCacheDir();
        // The cache directory is cleaned on a separate thread.
        new Thread(new DirectoryCleanupRunnable(2, storagePath)).start();

        NewRelic.withApplicationToken(
                getString(R.string.newrelic_application_token)
        ).start(getApplicationContext());

        // Restore the most recent saved session when it is recent enough, otherwise start a new one
        Context applicationContext = getApplicationContext();
        // Guards the singleton: the session may be set up only once per process.
        if (AppSession.instance != null) {
            throw new IllegalStateException("Session already created");
        }
        System.currentTimeMillis();
        File[] sessionFiles = applicationContext.getDir("session", MODE_PRIVATE).listFiles();
        final AppSession session;
        // listFiles() returns null when the directory cannot be read; null and empty both lead to
        // a brand-new session.
        if (sessionFiles != null && sessionFiles.length != 0) {
            boolean doNotRestore = false;
            for (File file : sessionFiles) {
                // A file named donotrestore prevents a restore; a new session is built from the
                // existing files instead.
                if (file.getName().equals("donotrestore")) {
                    doNotRestore = true;
                    break;
                }
            }
            if (doNotRestore) {
                session = AppSession.createNew(sessionFiles, applicationContext);
            } else {
                // Linear scan for the most recently modified file; for example, times 100, 300 and
                // 200 select the second file.
                File latest = sessionFiles[0];
                for (int index = 1; index < sessionFiles.length; index++) {
                    if (latest.lastModified() < sessionFiles[index].lastModified()) {
                        latest = sessionFiles[index];
                    }
                }
                // The newest file is restored only if written within the last 24 h and not before
                // the session cutoff date.
                if (latest.lastModified() >= System.currentTimeMillis() - DateUtils.DAY_IN_MILLIS
                        && latest.lastModified() >= AppContext.getSessionCutoffDate().getTime()) {
                    AppSession restored;
                    FileInputStream fileStream = null;
                    try {
                        latest.toString();
                        fileStream = new FileInputStream(latest);
                        ObjectInputStream objectStream = new ObjectInputStream(fileStream);
                        // If the file holds some other type, the cast throws and the catch falls
                        // back to a new session.
                        AppSession restoredSession = (AppSession) objectStream.readObject();
                        objectStream.close();
                        // Session files are deleted only after a successful read, so a failed read
                        // leaves them for createNew.
                        for (File file : sessionFiles) {
                            file.delete();
                        }
                        // The deserialized session is initialised with the context before it is
                        // published as the singleton.
                        restoredSession.init(applicationContext);
                        AppSession.instance = restoredSession;
                        System.currentTimeMillis();
                        restored = AppSession.instance;
                    } catch (Exception e) {
                        Log.e("Session", "Exception during deserialization: ", e);
                        restored = AppSession.createNew(sessionFiles, applicationContext);
                    } finally {
                        // Closes the file stream on every path; closing it a second time does
                        // nothing, and any error here is ignored.
                        if (fileStream != null) {
                            try {
                                fileStream.close();
                            } catch (IOException ignored) {
                            }
                        }
                    }
                    session = restored;
                } else {
                    session = AppSession.createNew(sessionFiles, applicationContext);
                }
            }
        } else {
            // With no session files at all, a fresh session is published and then initialised
            // directly.
            AppSession.instance = new AppSession();
            AppSession.instance.init(applicationContext);
            session = AppSession.instance;
        }

        // Queued only after the session exists, on the background executor.
        executors.background.execute(new RefreshRunnable(this, 1));
            
        // The observer is bound to whichever session was chosen above.
        session.addObserver(new SessionObserver(this, session));

        // Observes the whole process rather than a single activity; onStop fires when the app as a
        // whole leaves the foreground.
        ProcessLifecycleOwner.get().getLifecycle().addObserver(new DefaultLifecycleObserver() {
            @Override
            public final void onCreate(LifecycleOwner owner) {
            }

            @Override
            public final void onResume(LifecycleOwner owner) {
            }

            @Override
            public final void onStart(LifecycleOwner owner) {
                Objects.toString(owner);
            }

            @Override
            public final void onPause(LifecycleOwner owner) {
            }

            @Override
            public final void onStop(LifecycleOwner owner) {
                Objects.toString(owner);
                // Each move to the background queues a LifecycleTask on the background executor.
                LannelioApplicationImpl.this.executors.background.execute(new LifecycleTask());
            }

            @Override
            public final void onDestroy(LifecycleOwner owner) {
                Objects.toString(owner);
            }

        });
    }

    /**
     * Recursive: subdirectories are processed first and then judged by their own age. The return
     * value counts removed files and directories alike, and input that is not a directory returns
     * 0.
     */
    public static int deleteFilesOlderThan(int days, File file) {
        long millis = System.currentTimeMillis();
        // The cast to long before multiplying prevents int overflow; for example, days = 30 gives
        // 2,592,000,000 ms, which is above Integer.MAX_VALUE.
        long diff = (long)days * (24 * 60 * 60 * 1000);
        long comp = millis - diff;
        int count = 0;
        boolean isDir = file.isDirectory();
        if (isDir) {
            if (file.getName().equals("aquery")) {
                // don't clean the aquery folder
                return count;
            }
            try {
                // listFiles() can return null; the resulting exception is caught and logged,
                // ending the sweep of this directory with the count gathered so far.
                for (File f : file.listFiles()) {
                    boolean fIsDir = f.isDirectory();
                    if (fIsDir) {
                        count += deleteFilesOlderThan(days, f);
                    }
                    // File.delete() fails on a non-empty directory, so an old directory is removed
                    // only if the recursion emptied it.
                    if (f.lastModified() < comp) {
                        if (f.delete()) {
                            if (fIsDir) {
                                f.getName();
                            }
                            count++;
                        }
                    } else {
                        if (fIsDir) {
                            f.getName();
                        }
                    }
                }
            } catch (Exception e) {
                // Only the message is logged; the partial count is still returned.
                Log.e("TravelApplication", String.format("Failed to clean the cache, error %s", e.getMessage()));
            }
        }
        return count;
    }

    @Override
    public final void onLowMemory() {
        super.onLowMemory();
        // Dropping these references lets the garbage collector reclaim the cached API responses.
        ApiResponseCache.secondaryCache = null;
        ApiResponseCache.primaryCache = null;
        ApiResponseCache.extraCache = null;
        CrossfadeDrawable.cache.evictAll();
    }

    @Override
    public final void onTrimMemory(int level) {
        super.onTrimMemory(level);
        // Caches are dropped only at TRIM_MEMORY_MODERATE and higher levels such as
        // TRIM_MEMORY_COMPLETE; lower levels leave them in place.
        if (level >= ComponentCallbacks2.TRIM_MEMORY_MODERATE) {
            ApiResponseCache.secondaryCache = null;
            ApiResponseCache.primaryCache = null;
            ApiResponseCache.extraCache = null;
            CrossfadeDrawable.cache.evictAll();
        }
    }

    public static final int INITIAL_VALUE;
    static {
        INITIAL_VALUE = 0;
    }

}
