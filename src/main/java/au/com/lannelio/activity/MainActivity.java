/*
 * Runs the home screen: a ViewPager of six product pages kept in step with a TabLayout, where the
 * cart contents decide which tabs can be chosen. onCreate builds the adapter first and then one
 * tab per page, because tab titles come from the adapter. onResume re-requests home offers when
 * the culture or environment changes, and reloads upcoming trips. It then refreshes the tabs and
 * either sends the user to onboarding or looks up the nearest airport, asking once for location
 * permission. Offers, upcoming trips and the nearest airport are held in three MutableLiveData
 * fields; upcomingTripsData is cleared before each reload.
 */
package au.com.lannelio.activity;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.location.Location;
import android.location.LocationManager;
import android.os.Bundle;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.lifecycle.MutableLiveData;
import androidx.viewpager.widget.ViewPager;

import au.com.lannelio.R;
import au.com.lannelio.activity.bookings.MyBookingsActivity;
import au.com.lannelio.activity.exclusives.ExclusivesFragment;
import au.com.lannelio.activity.onboarding.OnboardingActivity;
import au.com.lannelio.activity.onboarding.compose.OnboardingComposeActivity;
import au.com.lannelio.application.AppContext;
import au.com.lannelio.application.AppSession;
import au.com.lannelio.application.LannelioApplicationImpl;
import au.com.lannelio.appsapi.SSHelper;
import au.com.lannelio.appsapi.generated.dto;
import callbacks.UpcomingTripsCallback;
import au.com.lannelio.config.AppConfig;
import au.com.lannelio.config.AppConfig2;
import au.com.lannelio.models.HomeOfferResponse;
import au.com.lannelio.models.HomeOffers;
import au.com.lannelio.models.flights.Airport;
import au.com.lannelio.models.flights.AirportLookup;
import au.com.lannelio.notifications.FCMNotificationReceiver;

import analytics.Analytics;
import lists.ListUtils;
import net.servicestack.android.AndroidServiceClient;
import collections.CollectionUtils;
import version.AppVersion;
import core.CartHelper;
import core.HotelUpsellCallback;
import drawables.IconDrawable;
import icons.ColorResources;
import net.servicestack.client.JsonSerializers;
import pager.CachedFragmentPagerAdapter;
import permissions.PermissionUtils;
import prompts.PermissionRequester;
import tasks.NearestAirportTask;
import util.ObjectUtils;
import util.StringUtils;
import util.ViewUtils;

import com.google.android.gms.security.ProviderInstaller;
import com.google.android.material.tabs.TabLayout;
import com.google.gson.FieldNamingPolicy;
import com.google.gson.GsonBuilder;
import com.newrelic.agent.android.instrumentation.AsyncTaskInstrumentation;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Set;

public class MainActivity extends BaseActivity2 {
    /**
     * Products that may share a cart with items of the same product: their tab stays enabled when
     * the cart already holds that product.
     */
    public static final String[] combinableTabs = {"flights", "packages", "hotels", "cars"};
    /**
     * Tab order: index i gives page i in the adapter, tab i in the strip, and that tab's icon and
     * title.
     */
    public static final String[] allTabs = {"flights", "packages", "hotels", "cars", "insurance", "things_to_do"};
    public View cartButton;
    public ViewPager viewPager;
    public TabLayout tabLayout;
    public TabPagerAdapter pagerAdapter;
    /**
     * Compared in onResume with the key "<culture>_prod" or "<culture>_dev". A mismatch starts a
     * home offers request, whose callback is handed the new key.
     */
    public String lastConfigKey;
    public HashSet pendingTabs;
    public AlertDialog alertDialog;
    /**
     * Set once a location permission result arrives, so onResume does not ask again during this
     * activity's life.
     */
    public boolean locationPermissionRequested;
    /**
     * Makes sure onFragmentSelected runs once for the first page, as soon as updateTabs finds its
     * fragment created.
     */
    public boolean fragmentInitialized;
    public final MutableLiveData<List<HomeOffers.Group>> offersData = new MutableLiveData<>();
    public Set<String> favouriteAirportCodes;
    public final MutableLiveData<dto.GetUpcomingTripsResponse> upcomingTripsData = new MutableLiveData<>();
    public final MutableLiveData<Airport> flightsData = new MutableLiveData<>();

    /**
     * Placeholder page for products without a home page here. It reports itself as searchable but
     * never ready, and shows an empty frame.
     */
    public static class EmptyInsuranceFragment extends BaseFragment {
        @Override
        public final boolean isReady() {
            return false;
        }

        @Override
        public final boolean isSearchable() {
            return true;
        }

        @Override
        public final View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
            return layoutInflater.inflate(R.layout.frame_empty, viewGroup, false);
        }
    }

    public final class TabPagerAdapter extends CachedFragmentPagerAdapter {
        public TabPagerAdapter(FragmentManager fragmentManager) {
            super(fragmentManager);
        }

        @Override
        public final void setPrimaryItem(ViewGroup viewGroup, int position, Object object) {
            super.setPrimaryItem(viewGroup, position, object);
            Fragment fragment = (Fragment) object;
        }

        @Override
        public final BaseFragment getItem(int position) {
            // Every page gets the product and a "home" screen category as analytics arguments; the
            // switch then picks the fragment and screen name.
            String product = MainActivity.allTabs[position];
            Bundle bundle = new Bundle();
            bundle.putString("lannelio.gtm.Product", product);
            bundle.putString("lannelio.gtm.ScreenCategory", "home");
            product.getClass();
            BaseFragment fragment;
            // For example, position 0 gives "flights", which falls to the default case: a
            // HomeTabFragment with product "flights" and screen name "flights_home". Position 5,
            // "things_to_do", gets the empty placeholder instead.
            switch (product) {
                case "tours":
                    fragment = new ExclusivesFragment();
                    bundle.putString("lannelio.gtm.ScreenName", "ExclusivesFragment");
                    fragment.setArguments(bundle);
                    return fragment;
                case "insurance":
                case "motorhomes":
                case "things_to_do":
                case "cruises":
                    fragment = new EmptyInsuranceFragment();
                    bundle.putString("lannelio.gtm.ScreenName", product + "_home");
                    fragment.setArguments(bundle);
                    return fragment;
                default:
                    fragment = new HomeTabFragment();
                    bundle.putString("product", product);
                    bundle.putString("lannelio.gtm.ScreenName", product + "_home");
                    fragment.setArguments(bundle);
                    return fragment;
            }
        }

        @Override
        public final int getCount() {
            String[] tabs = MainActivity.combinableTabs;
            // Fixed at six, the length of allTabs.
            return 6;
        }

        @Override
        public final CharSequence getPageTitle(int position) {
            // For example, "things_to_do" becomes "things to do".
            return MainActivity.allTabs[position].replaceAll("_", " ");
        }
    }

    /**
     * Enables or disables each tab from the cart and restyles its icon and label. It moves the
     * selection off a disabled or standalone page, fires the first page's selection once, then
     * sets the action bar logo and the cart button's visibility.
     */
    public final void updateTabs() {
        boolean enabled;
        AppSession appSession = AppSession.instance;
        int visibility = View.VISIBLE;
        int i = 0;
        String[] tabs;
        while (true) {
            tabs = allTabs;
            if (i >= 6) {
                break;
            }
            String product = tabs[i];
            // Example: with a cart holding only a hotel, flights is disabled (combinable but no
            // flights item), hotels is enabled, and insurance is disabled because the cart is not
            // empty.
            int countItems = appSession.countItems(appSession.cartId);
            if (ListUtils.contains(combinableTabs, product)) {
                enabled = countItems == 0 || appSession.hasItem(appSession.cartId, product);
            } else {
                enabled = countItems == 0;
            }
            TabLayout.TabView tabView = this.tabLayout.getTabAt(i).view;
            tabView.setEnabled(enabled);
            // Children are enabled or disabled along with the tab so that the icon and text show
            // the same state. The icon is stretched to full width (-1), 36dp high with a 2dp
            // bottom margin, and the label gets 5dp bottom padding.
            for (int child = 0; child < tabView.getChildCount(); child++) {
                View childAt = tabView.getChildAt(child);
                childAt.setEnabled(enabled);
                if (childAt instanceof ImageView) {
                    ViewGroup.MarginLayoutParams marginLayoutParams = (ViewGroup.MarginLayoutParams) childAt.getLayoutParams();
                    marginLayoutParams.width = -1;
                    marginLayoutParams.height = ViewUtils.dpToPx(36);
                    marginLayoutParams.bottomMargin = ViewUtils.dpToPx(2);
                } else if (childAt instanceof TextView) {
                    childAt.setPadding(childAt.getPaddingLeft(), childAt.getPaddingTop(), childAt.getPaddingRight(), ViewUtils.dpToPx(5));
                }
            }
            i++;
        }
        int currentItem = this.viewPager.getCurrentItem();
        // If the current page is disabled or standalone, the first enabled non-standalone tab is
        // selected. If none qualifies, selectFirstEnabledTab returns -1 and the selection is left
        // as it is. Otherwise the tab strip is brought in line with the pager.
        if (currentItem >= 0 && (!isTabEnabled(tabs[currentItem]) || isStandaloneTab(tabs[currentItem]))) {
            selectFirstEnabledTab();
        } else if (currentItem != this.tabLayout.getSelectedTabPosition()) {
            this.tabLayout.getTabAt(currentItem).select();
        }
        if (!this.fragmentInitialized) {
            // The fragment can still be null before the adapter has created it. The flag then
            // stays false and the next call tries again.
            Fragment fragment = this.pagerAdapter.getFragment(currentItem);
            if (fragment != null) {
                onFragmentSelected(fragment, null);
                this.fragmentInitialized = true;
            }
        }
        AppConfig2 config = AppContext.getConfig();
        // The config title is stripped of HTML and set as the activity title, but title display is
        // turned off so the action bar shows the logo instead.
        setTitle(Html.fromHtml(config.getStringResource(AppConfig2.ConfigKey2.login_dialog_title)).toString());
        ActionBar actionBar = getSupportActionBar();
        actionBar.setDisplayShowTitleEnabled(false);
        actionBar.setDisplayUseLogoEnabled(true);
        actionBar.setLogo(config.getDrawableResourceId(AppConfig2.DrawableResourceIds.vc_text_logo));
        actionBar.setDisplayShowHomeEnabled(true);
        AppSession appSession2 = AppSession.instance;
        int countItems2 = appSession2.countItems(appSession2.cartId);
        View view = this.cartButton;
        // The cart button is hidden while the cart is empty and shown otherwise.
        if (countItems2 <= 0) {
            visibility = View.GONE;
        }
        view.setVisibility(visibility);
    }

    @Override
    public final ArrayList<Fragment> getResumedFragments() {
        ArrayList<Fragment> arrayList = new ArrayList<>();
        if (this.pagerAdapter == null) {
            return arrayList;
        }
        int i = 0;
        while (true) {
            this.pagerAdapter.getClass();
            if (i >= 6) {
                return arrayList;
            }
            Fragment fragment = this.pagerAdapter.getFragment(i);
            if (fragment != null && fragment.isResumed()) {
                arrayList.add(fragment);
            }
            i++;
        }
    }

    @Override
    public final boolean handleAppVersion(AppVersion appVersion) {
        // The update dialog is shown only when the superclass did not handle the version and an
        // update is available. The superclass result is returned either way.
        boolean handled = super.handleAppVersion(appVersion);
        if (!handled && isUpdateAvailable()) {
            showUpdateDialog();
        }
        return handled;
    }

    @Override
    public final void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.activity_main);
        setupToolbar();
        getSupportActionBar().setElevation(0.0f);
        View findViewById = findViewById(R.id.button_cart);
        this.cartButton = findViewById;
        // The cart button gets its own click listener here; updateTabs controls whether it is
        // visible.
        findViewById.setOnClickListener(new DoneClickListener(this, 0));
        this.viewPager = (ViewPager) findViewById(R.id.viewpager);
        this.tabLayout = (TabLayout) findViewById(R.id.tabs);
        this.pagerAdapter = new TabPagerAdapter(getSupportFragmentManager());
        this.viewPager.setAdapter(this.pagerAdapter);
        int i = 0;
        while (true) {
            this.pagerAdapter.getClass();
            if (i >= 6) {
                break;
            }
            String product = allTabs[i];
            int iconSize = 36;
            // The packages icon is requested at 72 and all others at 36.
            if (product.equals("packages")) {
                iconSize = 72;
            }
            IconDrawable icon = ColorResources.getIcon(this, iconSize, product);
            TabLayout.Tab tab = this.tabLayout.newTab();
            tab.setText(this.pagerAdapter.getPageTitle(i));
            tab.setIcon(icon);
            TabLayout tabLayout2 = this.tabLayout;
            // Only the first tab added is selected, so the strip starts on flights, matching the
            // pager's first page.
            tabLayout2.addTab(tab, tabLayout2.getTabCount() == 0);
            i++;
        }
        this.tabLayout.setUnboundedRipple(false);
        // Listeners in both directions keep the tab strip and the pager in step after this point.
        this.tabLayout.addOnTabSelectedListener(new TabSelectedListener(this));
        this.viewPager.addOnPageChangeListener(new PageChangeListener(this));
        // Runs only on a fresh launch, not when state is restored. It sends the home screen view
        // and posts the review prompt 2000 ms later.
        if (bundle == null) {
            SharedPreferences sharedPreferences = getSharedPreferences("LannelioAppPrefs", Context.MODE_PRIVATE);
            int launchCount = sharedPreferences.getInt("review.launchCount", 0);
            Analytics.ScreenViewBuilder screenViewBuilder = new Analytics.ScreenViewBuilder();
            screenViewBuilder.send(this, null, "home", "MainActivity");
            this.viewPager.postDelayed(new ReviewPromptRunnable(0, this, screenViewBuilder), 2000L);
            // The count stops at 2, so launchTime is last written on the second fresh launch
            // (count 1 becoming 2).
            if (launchCount < 2) {
                sharedPreferences.edit().putInt("review.launchCount", launchCount + 1).putLong("review.launchTime", System.currentTimeMillis()).apply();
            }
        }
    }

    @Override
    public final boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_cart, menu);
        super.onCreateOptionsMenu(menu);
        return true;
    }

    @Override
    public final void onPause() {
        super.onPause();
        // Pending tab work is dropped whenever the activity leaves the foreground.
        this.pendingTabs = null;
    }

    @Override
    public final void onPostResume() {
        super.onPostResume();
        View findViewById = findViewById(R.id.activity_root);
        // The root is shown after resume unless an update is in progress.
        if (findViewById != null && findViewById.getVisibility() != View.VISIBLE && !isUpdating) {
            findViewById.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public final void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // 102 is the request code used by onResume. The flag is set whatever the user chose, so
        // the prompt is not repeated.
        if (requestCode == 102) {
            this.locationPermissionRequested = true;
            if (grantResults.length != 0 && ListUtils.allGranted(grantResults)) {
                Location location = null;
                try {
                    // Only the passive provider's cached fix is read. If a SecurityException
                    // occurs, location stays null and no airport lookup runs.
                    location = ((LocationManager) getSystemService("location")).getLastKnownLocation("passive");
                } catch (SecurityException unused) {
                }
                if (location != null) {
                    NearestAirportCallback nearestAirportCallback = new NearestAirportCallback(this, 1);
                    Object airportLookup = AirportLookup.instance;
                    // The nearest airport task runs on this fix, and NearestAirportCallback
                    // receives its result.
                    AsyncTaskInstrumentation.execute(new NearestAirportTask(nearestAirportCallback), new Location[]{location});
                }
            }
        }
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    @Override
    public final void onResume() {
        super.onResume();
        LannelioApplicationImpl app = AppContext.app;
        // Asks Play services to update the security provider in the background;
        // ProviderInstallCallback receives the result.
        ProviderInstaller.installIfNeededAsync(this, new ProviderInstallCallback());
        if (AppConfig.isPriceDropEnabled()) {
            AppSession.instance.app.executeGetSubscriptionListIfNeeded();
        }
        SharedPreferences sharedPreferences = getSharedPreferences("LannelioAppPrefs", Context.MODE_PRIVATE);
        // installTime is stored per build version code and defaults to now. The token fetch gets
        // true when the backend was last updated before this build was installed; a missing update
        // time reads as 0, which also gives true.
        long installTime = sharedPreferences.getLong(String.format(Locale.US, "application.dateInstalledBuild_%d", AppVersion.CURRENT_VERSION_CODE), System.currentTimeMillis());
        long lastUpdateTime = sharedPreferences.getLong("appsBackendLastUpdateTime", 0L);
        FCMNotificationReceiver.fetchToken(getApplicationContext(), lastUpdateTime < installTime);
        SharedPreferences sharedPreferences2 = getSharedPreferences("LannelioAppPrefs", Context.MODE_PRIVATE);
        boolean hasUserChosen = sharedPreferences2.getBoolean("application.hasUserChosen", false);
        AppConfig2 config = AppContext.getConfig();
        // Reload home offers when the culture or server environment has changed
        if (hasUserChosen && !ObjectUtils.isEqual(this.lastConfigKey, String.format("%s_%s", config.getCultureName(), config.isProdWebserviceURL() ? "prod" : "dev"))) {
            AppConfig2 config2 = AppContext.getConfig();
            String stringResource = config2.getStringResource(AppConfig2.ConfigKey2.server_homeoffersv3);
            String format = String.format("%s_%s", config2.getCultureName(), config2.isProdWebserviceURL() ? "prod" : "dev");
            AndroidServiceClient serviceClient = SSHelper.getServiceClient("");
            // Response fields are read in UpperCamelCase, and dates go through the ServiceStack
            // serializer and deserializer.
            serviceClient.setGson(new GsonBuilder().setFieldNamingPolicy(FieldNamingPolicy.UPPER_CAMEL_CASE).registerTypeAdapter(Date.class, JsonSerializers.getDateSerializer()).registerTypeAdapter(Date.class, JsonSerializers.getDateDeserializer()).create());
            serviceClient.getAsync(stringResource, HomeOfferResponse.class, new HomeOffersCallback(this, format));
        }
        AppSession.instance.getClass();
        // Trips are cleared first so that stale trips are not shown if loadUpcomingTrips makes no
        // request, for example when signed out.
        this.upcomingTripsData.setValue(null);
        loadUpcomingTrips();
        updateTabs();
        int lastVersionCode = sharedPreferences2.getInt("onboarding.lastVersionCode", -1);
        // With no choice stored or no onboarding version recorded, any open alert dialog is
        // dismissed (failures, such as a null dialog, are ignored). The compose onboarding then
        // starts and the method returns before any location work.
        if (!hasUserChosen || lastVersionCode <= 0) {
            try {
                this.alertDialog.dismiss();
            } catch (Exception unused) {
            }
            this.alertDialog = null;
            startActivity(new Intent(this, OnboardingComposeActivity.class));
            return;
        }
        // Users whose last onboarding ran on a version below 254 see the older onboarding, which
        // is given that version code.
        if (lastVersionCode < 254) {
            Intent intent = new Intent(this, OnboardingActivity.class);
            intent.putExtra("OnboardingActivity.LastVersionCode", lastVersionCode);
            startActivity(intent);
        } else if (this.flightsData.getValue() == null) {
            Location lastKnownLocation = null;
            try {
                lastKnownLocation = ((LocationManager) getSystemService("location")).getLastKnownLocation("passive");
            } catch (Exception unused2) {
            }
            if (lastKnownLocation != null) {
                NearestAirportCallback nearestAirportCallback = new NearestAirportCallback(this, 1);
                Object airportLookup = AirportLookup.instance;
                AsyncTaskInstrumentation.execute(new NearestAirportTask(nearestAirportCallback), new Location[]{lastKnownLocation});
            } else if (!this.locationPermissionRequested && PermissionUtils.checkSelfPermission(this, "android.permission.ACCESS_COARSE_LOCATION") != 0) {
                PermissionRequester.requestPermissions(102, this, new String[]{"android.permission.ACCESS_COARSE_LOCATION", "android.permission.ACCESS_FINE_LOCATION"});
            }
        }
    }

    @Override
    public final void onRefreshData() {
        super.onRefreshData();
        updateTabs();
        AppSession.instance.getClass();
        this.upcomingTripsData.setValue(null);
        loadUpcomingTrips();
        AppSession.instance.getClass();
    }

    // A tab is enabled while the cart is empty, or, for combinable products, when the cart already holds that product
    public final boolean isTabEnabled(String product) {
        boolean enabled;
        AppSession appSession = AppSession.instance;
        // An empty cart enables all six tabs.
        int countItems = appSession.countItems(appSession.cartId);
        if (ListUtils.contains(combinableTabs, product)) {
            enabled = countItems == 0 || appSession.hasItem(appSession.cartId, product);
        } else {
            enabled = countItems == 0;
        }
        return enabled;
    }

    /**
     * Returns the index it selected, or -1. Example: a cart holding only cars disables flights,
     * packages and hotels, so index 3 (cars) is chosen.
     */
    public final int selectFirstEnabledTab() {
        for (int i = 0; i < 6; i++) {
            String product = allTabs[i];
            if (isTabEnabled(product) && !isStandaloneTab(product)) {
                this.tabLayout.getTabAt(i).select();
                return i;
            }
        }
        return -1;
    }

    public final void showCombineErrorDialog(String product) {
        AppSession appSession = AppSession.instance;
        String cartId = appSession.cartId;
        Object[] formatArgs = new Object[2];
        // The message names the cart's items joined with " & " and the product the user tried to
        // add.
        formatArgs[0] = StringUtils.join(" & ", appSession.getItemNames(cartId));
        formatArgs[1] = product;
        String message = getString(R.string.checkout_cannot_combine_format, formatArgs);
        // For flights or hotels, the cart items go to the matching CartHelper routine. If that
        // throws HotelUpsellCallback, its message replaces the default one; other products keep
        // the default.
        ArrayList items = AppSession.instance.getItems(cartId);
        if (items != null) {
            try {
                switch (product) {
                    case "flights":
                        CartHelper.clearFlights(items);
                        break;
                    case "hotels":
                        CartHelper.clearHotels(items);
                        break;
                }
            } catch (HotelUpsellCallback exception) {
                message = exception.getMessage();
            }
        }
        // OK simply closes the dialog; the neutral button opens the cart given by cartId.
        new AlertDialog.Builder(this).setMessage(message).setPositiveButton(R.string.ok, null).setNeutralButton(R.string.menu_open_cart, new OpenCartListener(this, cartId)).show();
    }

    // Tabs that are skipped when a tab is selected automatically
    public static boolean isStandaloneTab(String product) {
        return CollectionUtils.asList(new String[]{"insurance", "cruises", "motorhomes", "things_to_do"}).contains(product);
    }

    /** the signed-in customer's upcoming trips for the flights tab's strip, from the apps backend */
    private void loadUpcomingTrips() {
        // When signed out, no request is sent and upcomingTripsData keeps whatever value the
        // caller left.
        if (!AppSession.isLoggedIn()) return;
        dto.GetUpcomingTripsRequest request = new dto.GetUpcomingTripsRequest();
        // Flight status and weather are left out, and the stopover grouping duration is set to 0
        // hours.
        request.IncludeFlightStatus = Boolean.FALSE;
        request.IncludeWeather = Boolean.FALSE;
        request.StopOverDurationHoursToGroup = 0;
        SSHelper.getAppsBackendServiceClient().getAsync(request, new UpcomingTripsCallback(this));
    }

    /** a trip picked in the upcoming-trips strip opens it in My Bookings */
    public final void onUpcomingTripSelected(dto.UpcomingTrip trip) {
        Intent intent = new Intent(this, MyBookingsActivity.class);
        intent.putExtra("lannelio.ItineraryID", (int) trip.ItineraryID);   // read as an int, as My bookings keeps its ids
        startActivity(intent);
    }

    @Override
    public final boolean isCartEnabled() {
        return false;
    }
}
